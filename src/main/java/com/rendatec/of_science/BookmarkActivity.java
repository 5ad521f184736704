/*
 * Lists bookmarked lessons that Webview saved in shared preferences as two parallel JSON string
 * arrays, one of links and one of titles, decoded with Gson. Tapping a row opens Webview with the
 * link and title at that position, plus an ifPDF flag found by probing whether a PDF asset exists
 * beside the page.
 */
package com.rendatec.of_science;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;

public class BookmarkActivity extends AppCompatActivity {
    ListView listView;
    ArrayList<String> links = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);

        SharedPreferences sharedPreferences = getSharedPreferences(Webview.PREFERENCES, Context.MODE_PRIVATE);
        String json = sharedPreferences.getString(Webview.WEB_LINKS, null);
        String json_Title = sharedPreferences.getString(Webview.WEB_TITLE, null);
        // Both arrays must be present, otherwise both lists stay empty and no rows show. Rows are
        // paired by index, so the two arrays must be stored in the same order.
        if (json != null && json_Title != null) {
            links = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
            titles = new Gson().fromJson(json_Title, new TypeToken<ArrayList<String>>() {
            }.getType());
        }

        listView = findViewById(R.id.listview);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.row_layout, R.id.title, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String link = links.get(position);
                // ifPDF stays "html" whenever opening the PDF asset throws IOException.
                String ifPDF = "html";
                try {
                    getAssets().open(link.replace("file:///android_asset/", "").replace(".html", ".pdf")).close();
                    ifPDF = "pdf";
                } catch (IOException e) {
                }
                Intent intent = new Intent(BookmarkActivity.this, Webview.class);
                intent.putExtra("url", link);
                intent.putExtra("Title", titles.get(position));
                intent.putExtra("ifPDF", ifPDF);
                startActivity(intent);
            }
        });
    }
}
