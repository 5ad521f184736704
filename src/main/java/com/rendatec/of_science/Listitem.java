/*
 * Shows a scrollable list of lesson titles read line by line from an asset text file, with a
 * banner ad, a toolbar title chosen from the asset name, and a pull-to-refresh that restarts the
 * screen. The launching intent supplies three strings: the list asset name, the asset folder that
 * holds the lesson pages, and a value passed on unchanged to the viewer. Tapping a row first runs
 * an interstitial ad through the ads manager; only when it reports finished is the row position
 * turned into a two-digit page file and opened in Webview. The options menu starts another screen,
 * shows text assets in dialogs, or goes back.
 */
package com.rendatec.of_science;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rendatec.of_science.ADS.AdsManger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Listitem extends AppCompatActivity {
     /**
      * index is the asset path of the title list and also picks the toolbar title, html is the
      * asset folder holding the numbered lesson pages, and ifPDF is only forwarded to Webview.
      */
     String index,html,ifPDF;
     ListView listView;
     SwipeRefreshLayout mSwipeRefreshLayout;
     RelativeLayout relatBanner;

     /**
      * Holds one entry per line of the index asset, and it is the adapter's backing list, so row
      * position n is line n of the file.
      */
     ArrayList<String> listIndex = new ArrayList<String>();
    /**
     * Set to "Index" in list_index and read again at click time to decide whether the row position
     * becomes a page number.
     */
    String List_Type;
    ArrayAdapter<String> arrayAdapter;

    /**
     * Shared by the banner setup in onCreate and the interstitial shown on every row tap.
     */
    public AdsManger adsManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_list_item);



        relatBanner = findViewById(R.id.banner);
        // Created before any list click can happen, because the click handler uses it to gate
        // navigation.
        adsManager = new AdsManger(this);
        adsManager.ShowBannerGlobal(relatBanner);

        // The three extras must be present. A missing key gives a null field, and index is
        // dereferenced further down in this method.
        Intent in = getIntent();
        html = in.getExtras().getString("html");
        index = in.getExtras().getString("index");
        ifPDF = in.getExtras().getString("ifPDF");
        listView = findViewById(R.id.listview);

        // Must run after listView and index are assigned, since it opens the index asset and sets
        // the adapter on that view.
        list_index();



        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The first matching substring wins, so order matters: an asset name containing both "fr"
        // and "math" gets the first title. A name matching none of these gets the final default
        // title.
        if (index.contains("fr")) {
            getSupportActionBar().setTitle("الفرنسية");
        } else if (index.contains("lam")) {
            getSupportActionBar().setTitle("التربية الإسلامية");
        }
        else if (index.contains("ar")) {
            getSupportActionBar().setTitle("العربية");
        }
        else if (index.contains("ijtima3iyat")) {
            getSupportActionBar().setTitle("اجتماعيات");
        }
        else if (index.contains("falssafa")) {
            getSupportActionBar().setTitle("الفلسفة");
        }
        else if (index.contains("math")) {
            getSupportActionBar().setTitle("الرياضيات");
        }
        else if (index.contains("svt")) {
            getSupportActionBar().setTitle("علوم.ح.أ");
        }
        else if (index.contains("pc")) {
            getSupportActionBar().setTitle("فزياء-كيمياء");
        }

        else if (index.contains("english")) {
            getSupportActionBar().setTitle("الإنجليزية");
        }

        else {
            getSupportActionBar().setTitle("دروس 2 باك علوم");

        }

        toolbar.setNavigationIcon(R.drawable.ic_back);
        // The toolbar's back arrow behaves exactly like the system back action.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        mSwipeRefreshLayout = findViewById(R.id.swipeToRefresh_webview);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reload the screen by restarting this activity with the same intent
                finish();
               startActivity(getIntent());

                // Clears the spinner on this instance; the restarted activity builds its own list
                // from the same extras.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });


    }

    /**
     * Rebuilds the list from scratch each call. The clear keeps rows from doubling if it runs
     * again on the same instance.
     */
    public void list_index(){
        listIndex.clear();
        List_Type = "Index";
        try {
            // The index string is a path inside the app's assets, not a file on storage.
            InputStream ims = getAssets().open(index);
            InputStreamReader isr = new InputStreamReader(ims);
            BufferedReader buffreader = new BufferedReader(isr);
            String line;
            while ((line = buffreader.readLine()) != null) {
                listIndex.add(line);
            }
            buffreader.close();

        } catch (IOException ex) {
            // On a read failure, the lines read so far stay in the list (none if open failed), and
            // the adapter is still attached, so the screen shows a partial or empty list instead
            // of crashing.
            ex.printStackTrace();
        }
        // Each string fills the TextView with id title inside a row_layout row.
        arrayAdapter = new ArrayAdapter<String>(this, R.layout.row_layout, R.id.title, listIndex);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Navigation runs inside the ad callback, so the lesson opens only after the ads
                // manager calls onAdfinished. view and position are final so this inner class can
                // read them.
                adsManager.showinterGlobal(new AdsManger.AdFinished() {
                    @Override
                    public void onAdfinished() {
                        // The title comes from the tapped row's own TextView, so it matches the
                        // displayed line text.
                        String title = "" + ((TextView) view.findViewById(R.id.title)).getText();
                        int page = 0;
                        if (List_Type.equals("Index")) {
                            // Rows map to pages starting from one, so row 0 opens page 1. If
                            // List_Type were ever anything but "Index", page would stay 0 and point
                            // at page 00.
                            page = position + 1;
                        }

                        // Lesson pages are named with two digits: 01.html ... 09.html, 10.html ...
                        Intent intent = new Intent(Listitem.this, Webview.class);
                        intent.putExtra("Title", title);
                        // Pads single digits to two characters: page = 3 gives "03.html", and page = 12
                        // gives "12.html".
                        if (page > 9) {
                            intent.putExtra("url", "file:///android_asset/" + html + "/" + page + ".html");
                            intent.putExtra("ifPDF", ifPDF);

                        } else {
                            intent.putExtra("url", "file:///android_asset/" + html + "/0" + page + ".html");
                            intent.putExtra("ifPDF", ifPDF);

                        }
                        // Starts the viewer on top of this screen, so back returns to the list.
                        startActivity(intent);
                    }
                });



            }



        });
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.awla, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();


        // This branch does not return early. The later ids cannot match, so control reaches the
        // super call and its result is returned.
        if (id == R.id.btn_compt) {
            Intent intent = new Intent(getApplicationContext(),Updat_portfile.class);
            startActivity(intent);
        }


        // The help, developer, app and privacy branches share one pattern: read an asset fully,
        // show it as HTML in a dialog with a single close button, and return true even if the read
        // failed.
        if (id == R.id.help) {
            try {
                InputStream ims = getAssets().open("help.txt");
                InputStreamReader isr = new InputStreamReader(ims);
                BufferedReader buffreader = new BufferedReader(isr);
                String line;
                StringBuilder text = new StringBuilder();
                while ((line = buffreader.readLine()) != null) {
                    // Newlines are appended but HTML rendering treats them as plain whitespace, so
                    // line breaks come only from tags inside the asset.
                    text.append(line + "\n");
                }
                buffreader.close();
                final AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("مساعدة");
                alert.setIcon(R.drawable.book);
                // Html.fromHtml turns the tags into styled text for the dialog message.
                alert.setMessage(Html.fromHtml("" + text));
                // The empty listener still closes the dialog, since a dialog button dismisses it
                // by default.
                alert.setNegativeButton("إغلاق", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).show();


            } catch (IOException ex) {
                ex.printStackTrace();
            }

            return true;
        }

        if (id == R.id.abutmy) {
            try {
                InputStream ims = getAssets().open("abutmy.txt");
                InputStreamReader isr = new InputStreamReader(ims);
                BufferedReader buffreader = new BufferedReader(isr);
                String line;
                StringBuilder text = new StringBuilder();
                while ((line = buffreader.readLine()) != null) {
                    text.append(line + "\n");
                }
                buffreader.close();
                final AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("عن المطوّر");
                alert.setIcon(R.drawable.image_dev);
                alert.setMessage(Html.fromHtml("" + text));
                alert.setNegativeButton("إغلاق", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            return true;
        }

        if (id == R.id.abutapp) {
            try {
                InputStream ims = getAssets().open("abutapp.html");
                InputStreamReader isr = new InputStreamReader(ims);
                BufferedReader buffreader = new BufferedReader(isr);
                String line;
                StringBuilder text = new StringBuilder();
                while ((line = buffreader.readLine()) != null) {
                    text.append(line + "\n");
                }
                buffreader.close();
                final AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("عن التطبيق");
                alert.setIcon(R.drawable.book);
                alert.setMessage(Html.fromHtml("" + text));
                alert.setNegativeButton("إغلاق", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            return true;
        }

        // Same effect as the toolbar back arrow: finishes this screen through the normal back
        // handling.
        if (id == R.id.Close) {
            onBackPressed();
            return true;
        }

        if (id == R.id.terme) {
            try {
                InputStream ims = getAssets().open("terme.html");
                InputStreamReader isr = new InputStreamReader(ims);
                BufferedReader buffreader = new BufferedReader(isr);
                String line;
                StringBuilder text = new StringBuilder();
                while ((line = buffreader.readLine()) != null) {
                    text.append(line + "\n");
                }
                buffreader.close();
                // This branch builds its dialog with the platform android.app.AlertDialog, while
                // the other dialogs use the androidx version imported at the top.
                final android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this);
                alert.setTitle("سياسة الخصوصية");
                alert.setIcon(R.drawable.ic_book);
                alert.setMessage(Html.fromHtml("" + text));
                alert.setNegativeButton("إغلاق", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();


            } catch (IOException ex) {
                ex.printStackTrace();
            }

            return true;
        }


        // Ids not handled above, including btn_compt, go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
