/*
 * Home screen listing subjects from the fixed subjects table. Each row shows the table's label
 * column, and a tap opens Listitem with that row's index asset, asset folder and ifPDF value.
 */
package com.rendatec.of_science;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Homee extends AppCompatActivity {
    public static String pub_admob;
    ListView listView;

    // label, index asset, asset folder, ifPDF
    String[][] subjects = {
            {"الفرنسية", "fr/index.txt", "fr", "html"},
            {"التربية الإسلامية", "lam/index.txt", "lam", "html"},
            {"العربية", "ar/index.txt", "ar", "html"},
            {"اجتماعيات", "ijtima3iyat/index.txt", "ijtima3iyat", "html"},
            {"الفلسفة", "falssafa/index.txt", "falssafa", "html"},
            {"الرياضيات", "math/index.txt", "math", "html"},
            {"علوم.ح.أ", "svt/index.txt", "svt", "html"},
            {"فزياء-كيمياء", "pc/index.txt", "pc", "pdf"},
            {"الإنجليزية", "english/index.txt", "english", "html"}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homee);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);

        // Labels are built in table order, so list position i in the click handler maps straight
        // to subjects[i]; reordering one without the other would open the wrong subject.
        String[] labels = new String[subjects.length];
        for (int i = 0; i < subjects.length; i++) {
            labels[i] = subjects[i][0];
        }
        listView = findViewById(R.id.listview);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.row_layout, R.id.title, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Homee.this, Listitem.class);
                intent.putExtra("index", subjects[position][1]);
                intent.putExtra("html", subjects[position][2]);
                // Of the table's rows, only the pc row passes "pdf"; every other subject passes
                // "html".
                intent.putExtra("ifPDF", subjects[position][3]);
                startActivity(intent);
            }
        });
    }
}
