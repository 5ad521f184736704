/*
 * Shows one lesson, either as a bundled PDF asset or in a WebView, and attaches Firebase Realtime
 * Database counters for views, shares, likes and comments keyed by the lesson title from the
 * launching intent. onCreate reads the intent extras and picks a user key: the Firebase uid, or
 * the device ANDROID_ID when signed out. It then starts the view transaction and live listeners
 * through totalview, and chooses between PDF display, an external app or in-app browsing.
 * Bookmarks live in SharedPreferences as two index-aligned JSON string lists, one of URLs and one
 * of titles. The options menu is rebuilt through invalidateOptionsMenu whenever a page starts or
 * finishes loading, so the star icon and bookmark item follow current_page_url and the start flag.
 * The comment dialog from ajout_commenter writes comments under Comment_post/<title>/<push key>,
 * iniRvComment redisplays them, and onDestroy removes the value listeners both of these flows
 * registered.
 */
package com.rendatec.of_science;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rendatec.of_science.ADS.AdsManger;
import com.bumptech.glide.Glide;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Most fields are assigned in onCreate or ajout_commenter and read later by asynchronous WebView,
 * Firebase and dialog callbacks. Those callbacks reach the fields through the activity instance,
 * so the order in which onCreate assigns views matters for callbacks that fire early.
 */
public class Webview extends AppCompatActivity {
    WebView webView, siteWebView;
    private ActionBar actionBar;
    ProgressBar progress_send;
    public AdsManger adsManager;
    RelativeLayout relatBanner;
    String html;
    public static final String PREFERENCES = "PREFERENCES_NAME";
    /**
     * WEB_LINKS and WEB_TITLE hold two JSON arrays that are kept the same length and order: entry
     * i of the titles list labels entry i of the links list. Every write in onOptionsItemSelected
     * updates both keys in the same editor so they stay aligned.
     */
    public static final String WEB_LINKS = "links";
    public static final String WEB_TITLE = "title_fav";
    public AdView adView;
    Dialog dialog_comment;
    private ProgressBar progressBar;
    TextToSpeech tts;
    /**
     * Stays "0" when a connection existed at creation; isNetworkAvailable1 sets it to "false"
     * otherwise. onCreate only compares it with "0", so any other value counts as offline.
     */
    String internet = "0";
    /**
     * "1" from onPageStarted until onPageFinished sets "0"; it is empty before the first load.
     * onCreateOptionsMenu hides the bookmark item only while it is "1".
     */
    String start = "";
    private String mTitle = "";
    private String mUrl = "";
    /**
     * Replaced by the "url" extra in onCreate and by every onPageStarted, so it always holds the
     * page currently shown; it is the key used to look up and toggle bookmarks.
     */
    String current_page_url = "https://lessons.example";
    Globalv globalv;
    /**
     * Static count of comment nodes for the current title, written by the comment-count listener.
     * It is null until the first snapshot arrives, which is why the places that compare it with 0
     * wrap the comparison in try/catch.
     */
    public static Integer tottal_comments;
    Integer total_comments = 0;
    /**
     * Lesson title used as the child key under Activity_Luctur and Comment_post, and as the shared
     * text and bookmark fallback title. Because it is static, the most recently created Webview
     * instance sets the value every instance sees.
     */
    public static String Title;
    FirebaseAuth auth;
    EditText editTextComment;
    ImageView btnAddComment;
    String pageTitle;
    LinearLayout commentaire_layout;
    LinearLayout comment_bottom_lyout;
    LinearLayout comment_empty;
    LinearLayout comment;
    CircleImageView imgCurrentUser;
    CommentAdapter commentAdapter;
    List<Comment> listComment;
    int pageNum;
    PDFView pdfView;
    String ifPDF;
    LinearLayout coordinatorLayout;
    /**
     * Child key under lik that stores this user's like flag; onCreate sets it to the Firebase uid
     * or, when signed out, the ANDROID_ID.
     */
    String usermy = "test";
    String uname = "";
    String uid = "";
    String uimg = "";
    /**
     * Push key of the comment being sent, generated on each send click and read by the callbacks
     * that build and store the Comment.
     */
    String key;
    int check;


    LinearLayout like, shered, commente, wiebview;
    TextView lik_text, total_vu;
    TextView text_total_lik, text_total_comment, text_total_sherd;
    FirebaseDatabase firebaseDatabase;
    /**
     * Created at field initialization, before onCreate; every database path in this class is built
     * from this root reference.
     */
    DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();
    SwipeRefreshLayout mSwipeRefreshLayout;
    ImageView like_img;
    RecyclerView RvComment;
    /**
     * Kept so onDestroy can detach them; without removal the listeners would keep updating views
     * of a finished activity.
     */
    ValueEventListener lucturListener, commentCountListener, commentsListener;

    /**
     * While 0, signed-out users get the login prompt before their comment is posted.
     */
    int dialogcomment = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        // Runs first so the internet flag is set before siteWebView's visibility is decided near
        // the end of onCreate.
        isNetworkAvailable1();
        webView = findViewById(R.id.webView);
        pdfView = findViewById(R.id.pdfView);

        globalv = (Globalv) getApplication();
        auth = FirebaseAuth.getInstance();
        // A signed-out user is identified by the ANDROID_ID, so likes and comments made before and
        // after signing in are stored under different keys until iniRvComment rewrites comment
        // ownership.
        if (auth.getUid() == null) {
            uid = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
            usermy = uid;

        } else {
            uid = auth.getUid();
            usermy = uid;
        }

        text_total_lik = findViewById(R.id.text_total_lik);
        text_total_comment = findViewById(R.id.text_total_comment);
        text_total_sherd = findViewById(R.id.text_total_sherd);
        total_vu = findViewById(R.id.total_vu);
        // totalview runs before the Title line below, so it reads the raw "Title" extra without
        // the default value used there.
        totalview();

        lik_text = findViewById(R.id.like_text);
        like_img = findViewById(R.id.like);
        like = findViewById(R.id.likee);
        commente = findViewById(R.id.comment);
        shered = findViewById(R.id.sherd);
        wiebview = findViewById(R.id.wiebview);

        // The share text combines the app name, the lesson title and a store link built from the
        // package name.
        shered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sent = new Intent(Intent.ACTION_SEND);
                sent.setType("text/plain");

                sent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\n =>: " + Title +
                        "\n " + "حمل هذا التطبيق" + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());

                // The share counter is incremented only when a chooser was actually launched, not
                // when the user completes a share.
                if (sent.resolveActivity(getPackageManager()) != null) {
                    startActivity(Intent.createChooser(sent, "مشاركة التطبيق"));
                    total_sherd();

                }

            }
        });

        commente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ajout_commenter();
            }
        });

        // getExtras() must be non-null here, and the "ifPDF" extra must be present because
        // contains is called on it below; the default title applies only when the "Title" key is
        // absent.
        Title = getIntent().getExtras().getString("Title", "جاري البحث");
        current_page_url = getIntent().getStringExtra("url");
        ifPDF = getIntent().getStringExtra("ifPDF");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Title);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (getIntent().getExtras() != null) {
            current_page_url = getIntent().getStringExtra("url");

        }

        // Only URLs containing "http" trigger the connectivity check; asset URLs load offline.
        // When offline, isNetworkAvailable hides webView and shows the blocking dialog.
        if (current_page_url.contains("http")) {
            isNetworkAvailable();
        }


        if (ifPDF.contains("pdf")) {
            String url_dir = "file:///android_asset/";

            String pdf1 = current_page_url.replace(url_dir, "");

            final String newUrl = pdf1.replace(".html", ".pdf");

            pdfView.fromAsset(newUrl)
                    .load();

            webView.setVisibility(View.GONE);


        } else if (ifPDF.contains("html")) {
            pdfView.setVisibility(View.GONE);

        }


        progressBar = findViewById(R.id.progressBar);

        // These hosts are handed to an installed app; the activity finishes only when some app
        // resolves the intent, otherwise neither branch loads the page.
        if ((current_page_url.contains("facebook.com") || current_page_url.contains("youtube.com"))
                || current_page_url.contains("play.google.com") || current_page_url.contains("www.instagram.com")) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(current_page_url));
            if (browserIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(browserIntent);
                finish();
            }
        } else {
            // loadUrl is issued first, then initWebView installs the client, the JavaScript bridge
            // and the settings on the same view.
            webView.loadUrl(current_page_url);

            initWebView();
        }


        coordinatorLayout = findViewById(R.id.main_content);
        siteWebView = findViewById(R.id.mysit);
        // siteWebView stays visible only when a connection was found at creation time.
        if (!internet.equals("0")) {
            siteWebView.setVisibility(View.GONE);
        }

        siteWebView.getSettings().setJavaScriptEnabled(true);
        siteWebView.loadUrl("https://lessons.example/apps/app_english/site/index.html");
        siteWebView.getSettings().setBuiltInZoomControls(true);
        siteWebView.getSettings().setDisplayZoomControls(false);
        // Every link tapped inside siteWebView opens a new Webview activity with that URL, the
        // current Title and ifPDF "html"; returning true keeps the embedded view on its own page.
        siteWebView.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Intent intent = new Intent(Webview.this, Webview.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("Title", Title);
                bundle.putString("ifPDF", "html");
                intent.putExtras(bundle);
                startActivity(intent);

                return true;
            }

        });


        relatBanner = findViewById(R.id.banner);

        adsManager = new AdsManger(this);
        adsManager.ShowBannerGlobal(relatBanner);
        // Initialization is asynchronous; speech requested through ConvertTextToSpeech before
        // onInit reports success is not guaranteed to play.
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int resultStatus = tts.setLanguage(Locale.US);
                    tts.setSpeechRate(0.4f);

                    // An unsupported or missing US English voice is only logged; the engine stays
                    // usable for later speak calls.
                    if (resultStatus == TextToSpeech.LANG_MISSING_DATA || resultStatus == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("error", "This Language is not supported");
                    }
                } else
                    Log.e("error", "Initilization Failed!");
            }
        });


        mSwipeRefreshLayout = findViewById(R.id.refresh);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Restarting with the same intent repeats the whole onCreate flow, including another
        // total_view increment through totalview.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refreshes by restarting the activity with the same intent.
                        Webview.this.finish();
                        startActivity(Webview.this.getIntent());
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );


    }

    /**
     * Installs the WebViewClient that tracks load state for the menu, routes some hosts to
     * external apps, and configures JavaScript, the "Android" bridge, caching, downloads and
     * back-key history.
     */
    private void initWebView() {
        webView.setWebViewClient(new WebViewClient() {



            // Marking the load as running and invalidating the menu hides the bookmark item while
            // the page loads, so a half-loaded URL cannot be bookmarked.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mUrl = view.getUrl();
                start = "1";
                super.onPageStarted(view, url, favicon);

                progressBar.setVisibility(View.VISIBLE);
                current_page_url = url;
                invalidateOptionsMenu();

            }

            // WebView calls this request-based overload on API 24 and later. Store, Facebook and
            // YouTube links go to an external app; every other URL is loaded in this same view,
            // and true is always returned because the method performs the load itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (String.valueOf(request.getUrl()).contains("play.google.com")
                            || String.valueOf(request.getUrl()).contains("facebook.com")
                            || String.valueOf(request.getUrl()).contains("youtube.com")) {

                        Intent i = new Intent(Intent.ACTION_VIEW, request.getUrl());
                        view.getContext().startActivity(i);

                    } else {

                        view.loadUrl(String.valueOf(request.getUrl()));
                    }
                }
                return true;
            }

            // Clearing start and invalidating the menu brings the bookmark item back; the toolbar
            // title switches to the page's own title only for http pages, while asset pages keep
            // the intent title.
            @Override
            public void onPageFinished(WebView view, String url) {


                if (current_page_url.contains("http") == true) {
                    mTitle = view.getTitle();
                    getSupportActionBar().setTitle(mTitle);
                }
                start = "0";
                super.onPageFinished(view, url);

                progressBar.setVisibility(View.GONE);
                invalidateOptionsMenu();
                webView.loadUrl("javascript:(function() { " +
                        "document.getElementById('').style.display='none';" +
                        "})()");
            }

            // Errors only stop the spinner; start is left at "1", so the bookmark item stays
            // hidden until some later page finishes.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressBar.setVisibility(View.GONE);
                invalidateOptionsMenu();
            }

            // The String overload is the one WebView calls below API 24; returning false lets the
            // WebView load the URL itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });


        // Cache and history are cleared on every open, so canGoBack in the key listener reflects
        // only navigation inside this activity.
        webView.clearCache(true);
        webView.clearHistory();


        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts can call Android.showToast(text), which shows a toast and speaks the text
        // through the TextToSpeech engine.
        webView.addJavascriptInterface(new WebAppInterface(getApplication()), "Android");
        WebSettings settings = webView.getSettings();

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_CACHE_ELSE_NETWORK serves cached resources even when they are stale and uses the
        // network only when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setAppCacheEnabled(true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setEnableSmoothTransition(true);
        settings.setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        // Downloads are not handled in-app; the URL is passed as an ACTION_VIEW intent to whatever
        // app handles it.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri source = Uri.parse(url);

                // Hand the download link to an external app
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);

                browserIntent.setData(source);
                startActivity(browserIntent);
            }
        });

        // The back key first steps back through WebView history; when there is none, false lets
        // the activity handle it, and onBackPressed finishes.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) v;

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (webView.canGoBack()) {
                                webView.goBack();
                                return true;
                            }
                            break;
                    }
                }

                return false;
            }
        });

    }

    /**
     * Runs initially and after each invalidateOptionsMenu, so the bookmark item's visibility and
     * star icon are recomputed from the start flag and the saved links every time.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.browser, menu);

        SharedPreferences sharedPreferences = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String json = sharedPreferences.getString(WEB_LINKS, null);


        if (start.equals("1")) {
            menu.findItem(R.id.action_bookmark).setVisible(false);

        } else {
            menu.findItem(R.id.action_bookmark).setVisible(true);

        }

        // The first menu item shows the filled star when current_page_url is already in the saved
        // links list, and the empty star otherwise or when nothing has been saved.
        if (json != null) {

            ArrayList<String> links;

            links = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());

            if (links.contains(current_page_url)) {

                menu.getItem(0).setIcon(R.drawable.ic_star1);
            } else {

                menu.getItem(0).setIcon(R.drawable.ic_star);

            }

        } else {

            menu.getItem(0).setIcon(R.drawable.ic_star);

        }


        return true;


    }

    /**
     * Share, help and privacy return true. btn_compt and the bookmark branch do not return and
     * fall through to super.onOptionsItemSelected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.share) {

            Intent sent = new Intent(Intent.ACTION_SEND);
            sent.setType("text/plain");

            sent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + this.getPackageName());

            if (sent.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(sent, "مشاركة التطبيق"));
            }
            return true;
        } else if (id == R.id.help) {
            try {
                InputStream is = getAssets().open("help.txt");
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String line;
                StringBuilder buffer = new StringBuilder();
                while ((line = br.readLine()) != null) {
                    buffer.append(line + "\n");

                }
                br.close();
                AlertDialog.Builder alert = new AlertDialog.Builder(Webview.this);
                alert.setTitle("مساعدة");
                alert.setIcon(R.drawable.book);
                alert.setMessage(Html.fromHtml("" + buffer));
                alert.setNegativeButton("إغلاق", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();


            } catch (IOException e) {
                e.printStackTrace();
            }

            return true;
        } else if (id == R.id.btn_compt) {

            Intent myIntent = new Intent(getApplicationContext(), Updat_portfile.class);
            startActivity(myIntent);
        }
        // Toggles current_page_url in the bookmark lists and shows a snackbar whose action opens
        // BookmarkActivity after an interstitial ad.
        if (item.getItemId() == R.id.action_bookmark) {

            SharedPreferences sharedPreferences = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            String json = sharedPreferences.getString(WEB_LINKS, null);
            String json_Title = sharedPreferences.getString(WEB_TITLE, null);
            String text_added;
            // If either preference key is missing, the else branch below rewrites both keys with
            // one-entry lists, discarding whichever list did exist.
            if (json != null && json_Title != null) {

                ArrayList<String> links;
                ArrayList<String> titles;

                links = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
                }.getType());
                titles = new Gson().fromJson(json_Title, new TypeToken<ArrayList<String>>() {
                }.getType());
                // The title is removed first, by the position of the URL; removing the URL first
                // would lose that index and break the alignment between the lists. indexOf returns
                // an int, so remove(int) removes by position.
                if (links.contains(current_page_url)) {
                    titles.remove(links.indexOf(current_page_url));
                    links.remove(current_page_url);
                    SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
                    preferencesEditor.putString(WEB_LINKS, new Gson().toJson(links));
                    preferencesEditor.putString(WEB_TITLE, new Gson().toJson(titles));
                    preferencesEditor.apply();
                    text_added = "تم حذف العنوان من المفضلة";

                } else {

                    links.add(current_page_url);

                    // For web pages the stored title is the loaded page's title; for asset lessons
                    // it is the intent title, matching what the toolbar shows.
                    if (current_page_url.contains("http") == true) {
                        titles.add(webView.getTitle());
                        SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
                        preferencesEditor.putString(WEB_LINKS, new Gson().toJson(links));
                        preferencesEditor.putString(WEB_TITLE, new Gson().toJson(titles));
                        preferencesEditor.apply();

                    } else {
                        titles.add(Title);
                        SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
                        preferencesEditor.putString(WEB_LINKS, new Gson().toJson(links));
                        preferencesEditor.putString(WEB_TITLE, new Gson().toJson(titles));
                        preferencesEditor.apply();


                    }

                    text_added = "تمت إضافة العنوان الى المفضلة";
                }


            } else {

                // First bookmark ever: both lists are created with the single current entry at
                // index 0.
                ArrayList<String> links = new ArrayList<>();
                ArrayList<String> titles = new ArrayList<>();
                links.add(current_page_url);
                titles.add(Title);

                SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
                preferencesEditor.putString(WEB_LINKS, new Gson().toJson(links));
                preferencesEditor.putString(WEB_TITLE, new Gson().toJson(titles));
                preferencesEditor.apply();
                text_added = "المفضلة";


            }

            // The snackbar attaches to the main_content layout; its action waits for the
            // interstitial to finish before starting BookmarkActivity.
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, text_added, Snackbar.LENGTH_LONG)
                    .setAction("المفضلة", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            adsManager.showinterGlobal(new AdsManger.AdFinished() {
                                @Override
                                public void onAdfinished() {
                                    startActivity(new Intent(Webview.this, BookmarkActivity.class));

                                }
                            });

                        }
                    });
            snackbar.setActionTextColor(getResources().getColor(R.color.colorYellow));
            snackbar.show();
            // Rebuilding the menu flips the star icon to reflect the toggle just saved.
            invalidateOptionsMenu();


        }
        else if (id == R.id.terme) {
            try {
                InputStream is = getAssets().open("terme.html");
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String line;
                StringBuilder buffer = new StringBuilder();
                while ((line = br.readLine()) != null) {
                    buffer.append(line + "\n");

                }
                br.close();
                android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(Webview.this);
                alert.setTitle("سياسة الخصوصية");
                alert.setIcon(R.drawable.ic_book);
                alert.setMessage(Html.fromHtml("" + buffer));
                alert.setNegativeButton("إغلاق", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();


            } catch (IOException e) {
                e.printStackTrace();
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class WebAppInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface(Context c) {
            mContext = c;
        }


        /**
         * Show a toast from the web page
         */
        @JavascriptInterface
        public void showToast(String toast) {

            // Calls arrive on the WebView's JavaScript bridge thread, not the main thread.
            Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();

            ConvertTextToSpeech(toast);

        }

    }

    /**
     * QUEUE_FLUSH drops anything still being spoken so only the latest text plays; null or empty
     * text is replaced by a fixed English fallback sentence before speaking.
     */
    @SuppressWarnings("deprecation")
    public void ConvertTextToSpeech(String text) {

        if (text == null || "".equals(text)) {

            text = "Content not available";

            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);

        } else

            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);

    }


    /**
     * Returns true when the active network reports connected. Otherwise it hides webView and shows
     * the no-internet dialog as a side effect before returning false.
     */
    public boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {

            return true;

        }


        webView.setVisibility(View.GONE);

        showNoInternetDialog();

        return false;
    }

    /**
     * Same connectivity test as isNetworkAvailable, but its only side effect when offline is
     * setting internet to "false".
     */
    public boolean isNetworkAvailable1() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {

            return true;

        }

        internet = "false";

        return false;
    }


    /**
     * Non-cancelable dialog built on the shared dialog_costum layout, with the rating bar hidden
     * and the offline icon shown.
     */
    private void showNoInternetDialog() {
        final Dialog dialog_exit = new Dialog(this);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_costum);
        dialog_exit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RatingBar ratingBar = dialog_exit.findViewById(R.id.ratingBar);
        ratingBar.setVisibility(View.GONE);

        TextView title = dialog_exit.findViewById(R.id.textView_Title);
        title.setText("المرجو تشغيل الأنترنيت");

        TextView message = dialog_exit.findViewById(R.id.textView);
        message.setText("خطأ الاتصال بالأنترنيت");
        ImageView ic_no_internet = dialog_exit.findViewById(R.id.nointernet);
        ic_no_internet.setVisibility(View.VISIBLE);

        Button no = dialog_exit.findViewById(R.id.cancel);
        no.setText("ليس الآن");
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Declining closes the dialog and the activity, since with no connection the page
                // cannot load.
                dialog_exit.dismiss();

                Webview.this.finish();
            }
        });


        Button yes = dialog_exit.findViewById(R.id.exit);
        yes.setText("تشغيل ");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the wireless settings but leaves the dialog showing; the page is not
                // reloaded on return.
                Intent settingsIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                Webview.this.startActivity(settingsIntent);


            }
        });


        dialog_exit.show();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Listeners are removed by the "Title" extra, the same path totalview used to register them;
     * commentsListener is attached only once the comment dialog has been opened, hence its null
     * check.
     */
    @Override
    protected void onDestroy() {
        tts.shutdown();
        String title = getIntent().getStringExtra("Title");
        rootRef.child("Activity_Luctur").child(title).removeEventListener(lucturListener);
        rootRef.child("Comment_post").child(title).removeEventListener(commentCountListener);
        if (commentsListener != null) {
            rootRef.removeEventListener(commentsListener);
        }
        super.onDestroy();
    }

    /**
     * Finishes directly, without WebView history; only the hardware back key, through the key
     * listener, steps back through pages.
     */
    @Override
    public void onBackPressed() {

        finish();


    }

    /**
     * Atomically increments Activity_Luctur/<Title>/total_sherd, starting at 1 when absent, so
     * concurrent shares from different devices are not lost.
     */
    public void total_sherd() {

        rootRef.child("Activity_Luctur/" + Title)
                .runTransaction(new Transaction.Handler() {
                    @Override
                    public Transaction.Result doTransaction(MutableData mutableData) {


                        Integer total_sherd = mutableData.child("total_sherd").getValue(Integer.class);

                        if (total_sherd == null) {

                            mutableData.child("total_sherd").setValue(1);

                        } else {

                            total_sherd = total_sherd + 1;

                            // Set value and report transaction success
                            mutableData.child("total_sherd").setValue(total_sherd);

                        }

                        return Transaction.success(mutableData);
                    }


                    @Override
                    public void onComplete(DatabaseError databaseError, boolean b,
                                           DataSnapshot dataSnapshot) {
                        // Transaction completed
                        System.out.println("Transaction completed");


                    }
                });

    }

    /**
     * Counts this view, then attaches two live listeners: one for the lesson's like, share and
     * view counters, and one for the number of comments.
     */
    public void totalview() {

        // Takes the raw "Title" extra; all paths below and in onDestroy depend on it matching.
        Title = getIntent().getStringExtra("Title");


        rootRef.child("Activity_Luctur/" + Title)
                .runTransaction(new Transaction.Handler() {
                    @Override
                    public Transaction.Result doTransaction(MutableData mutableData) {


                        Integer total_view = mutableData.child("total_view").getValue(Integer.class);

                        // A lesson with no total_view yet is seeded with fixed starting values for
                        // views, shares and total likes. Later opens add 1, so the second open of
                        // a new lesson stores 9291.
                        if (total_view == null) {

                            mutableData.child("total_view").setValue(9290);
                            mutableData.child("total_sherd").setValue(621);
                            mutableData.child("lik").child("total_lik").setValue(575);

                        } else {

                            total_view = total_view + 1;

                            // Set value and report transaction success
                            mutableData.child("total_view").setValue(total_view);

                        }

                        return Transaction.success(mutableData);
                    }


                    @Override
                    public void onComplete(DatabaseError databaseError, boolean b,
                                           DataSnapshot dataSnapshot) {
                        // Transaction completed
                        System.out.println("Transaction completed");


                    }
                });


        // The snapshot fires once with the current data and again after every change, including
        // the increments made by the transactions in this class.
        lucturListener = rootRef.child("Activity_Luctur").child(Title).addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.

                Integer total_like = dataSnapshot.child("lik").child("total_lik").getValue(Integer.class);
                Integer userLike = dataSnapshot.child("lik").child(String.valueOf(usermy)).getValue(Integer.class);

                Integer totall_shered = dataSnapshot.child("total_sherd").getValue(Integer.class);

                if (totall_shered == null) {
                    text_total_sherd.setText("0");
                } else {
                    text_total_sherd.setText("" + prettyCount(totall_shered));
                }
                //---- TOTAL LIK ----//
                if (total_like == null) {
                    text_total_lik.setText("0");
                } else {
                    text_total_lik.setText("" + prettyCount(total_like));
                }

                // Chooses the like caption: a prompt when this user has no flag or the total is 0,
                // a "you and others" text when the user liked and others did, a "you like this"
                // text when the user is the only liker, and otherwise the formatted total.
                if (userLike == null || total_like == 0) {
                    lik_text.setText("سجل إعجابك بهذا الدرس");
                } else if (userLike == 1 && total_like > 1) {

                    like_img.setImageResource(R.drawable.ic_like_true);
                    // Example: with total_lik 5 and this user's flag 1, others is 4 and the
                    // caption names 4 other people.
                    Integer others = total_like - 1;

                    lik_text.setText("أنت و " + others + " من الأشخاص الآخرين");

                } else if (userLike == 1 && total_like == 1) {

                    like_img.setImageResource(R.drawable.ic_like_true);
                    lik_text.setText("أنت معجب بهذا الدرس");

                } else {

                    like_img.setImageResource(R.drawable.ic_like_false);

                    lik_text.setText(prettyCount(total_like) + " إعجاب");


                }


                // Each snapshot installs a fresh click listener; a View holds one click listener,
                // so the previous one is replaced rather than added to.
                like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Title = getIntent().getStringExtra("Title");

                        // Runs as a transaction so simultaneous likes from several devices each
                        // see the latest total before toggling.
                        rootRef.child("Activity_Luctur/" + Title)
                                .runTransaction(new Transaction.Handler() {
                                    // chosen in doTransaction (a worker thread), shown in onComplete
                                    int likeIcon;

                                    @Override
                                    public Transaction.Result doTransaction(MutableData mutableData) {

                                        Integer total_lik = mutableData.child("lik").child("total_lik").getValue(Integer.class);
                                        Integer userLike = mutableData.child("lik").child(String.valueOf(usermy)).getValue(Integer.class);

                                        // toggle this user's like and adjust the total
                                        if (userLike == null) {
                                            mutableData.child("lik").child(String.valueOf(usermy)).setValue(1);
                                            if (total_lik == null) {
                                                mutableData.child("lik").child("total_lik").setValue(1);
                                            } else {
                                                total_lik = total_lik + 1;
                                                // Set value and report transaction success
                                                mutableData.child("lik").child("total_lik").setValue(total_lik);

                                            }
                                            likeIcon = R.drawable.ic_like_true;

                                        } else if (userLike == 1) {
                                            // A flag of 1 becomes 0 and the total drops by 1; a
                                            // flag of 0 becomes 1 and the total rises by 1. The
                                            // user's key is never deleted, which is why 0 and null
                                            // are separate cases.
                                            mutableData.child("lik").child(String.valueOf(usermy)).setValue(0);
                                            mutableData.child("lik").child("total_lik").setValue(total_lik - 1);
                                            likeIcon = R.drawable.ic_like_false;

                                        } else if (userLike == 0) {
                                            mutableData.child("lik").child(String.valueOf(usermy)).setValue(1);
                                            mutableData.child("lik").child("total_lik").setValue(total_lik + 1);
                                            likeIcon = R.drawable.ic_like_true;

                                        }

                                        // Set value and report transaction success
                                        return Transaction.success(mutableData);
                                    }

                                    @Override
                                    public void onComplete(DatabaseError databaseError, boolean b,
                                                           DataSnapshot dataSnapshot) {
                                        // Transaction completed
                                        System.out.println("Transaction completed");
                                        // likeIcon stays 0 when the stored flag was neither null,
                                        // 0 nor 1, in which case the icon is left unchanged.
                                        if (likeIcon != 0) {
                                            like_img.setImageResource(likeIcon);
                                        }

                                    }
                                });

                    }
                });


                // -----Total view-----//
                Integer totall_view = dataSnapshot.child("total_view").getValue(Integer.class);

                // Views are shown through prettyCount, so for example 9291 appears as 9.29k.
                total_vu.setText(prettyCount(totall_view));

                //---- END ----//


            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        // Updates the comment count whenever the comments change
        commentCountListener = rootRef.child("Comment_post").child(Title).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The count is the number of child nodes under Comment_post/<title>;
                // ajout_commenter reads it to decide whether to hide the empty-list placeholder.
                tottal_comments = (int) dataSnapshot.getChildrenCount();
                if (tottal_comments == null) {
                    text_total_comment.setText("0");
                } else {
                    text_total_comment.setText("" + prettyCount(tottal_comments));
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    // comment
    private void iniRvComment() {

        // set layout
        RvComment.setLayoutManager(new LinearLayoutManager(this));
        // iniRvComment runs each time the comment dialog opens, so the previous root listener is
        // removed first to keep a single listener active.
        if (commentsListener != null) {
            rootRef.removeEventListener(commentsListener);
        }
        // The listener is on the database root, so any change anywhere in the database rebuilds
        // the list; only the Comment_post/<Title> children are read from the snapshot.
        commentsListener = rootRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // A new list and a new adapter are built on every change and bound to the
                // RecyclerView of the most recently opened dialog.
                listComment = new ArrayList<>();

                for (DataSnapshot checkCom : dataSnapshot.child("Comment_post").child(Title).getChildren()) {
                    Comment comment = checkCom.getValue(Comment.class);
                    listComment.add(comment);


                }
                commentAdapter = new CommentAdapter(Webview.this, listComment);

                RvComment.setAdapter(commentAdapter);

                // Comments whose uid equals the signed-in Firebase uid get their uname and uimg
                // overwritten with the current AdsManger.myname and AdsManger.img. When signed
                // out, auth.getUid() is null, so the query matches comments whose uid is null.
                rootRef.child("Comment_post").child(Title).orderByChild("uid").equalTo(auth.getUid())
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot snapshot) {
                                if (snapshot.exists()) {
                                    for (DataSnapshot noteDataSnapshot : snapshot.getChildren()) {

                                        String key = noteDataSnapshot.getKey();
                                        rootRef.child("Comment_post").child(Title).child(key).child("uname").setValue(AdsManger.myname);
                                        rootRef.child("Comment_post").child(Title).child(key).child("uimg").setValue(AdsManger.img);


                                    }
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {
                            }
                        });


                // Comments stored under this device's ANDROID_ID, written while signed out, are
                // moved to AdsManger.uid once the user is signed in, so they are matched by the
                // query above on later passes.
                String userId = Settings.Secure.getString(Webview.this.getContentResolver(), Settings.Secure.ANDROID_ID);
                rootRef.child("Comment_post").child(Title).orderByChild("uid").equalTo(userId)
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot snapshot) {
                                if (snapshot.exists()) {
                                    for (DataSnapshot noteDataSnapshot : snapshot.getChildren()) {

                                        String key = noteDataSnapshot.getKey();
                                        if (auth.getUid() != null) {


                                            rootRef.child("Comment_post").child(Title).child(key).child("uid").setValue(AdsManger.uid);
                                        }


                                    }
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {
                            }
                        });

                // The adapter reports a comment's push key; confirming the dialog deletes
                // Comment_post/<Title>/<key>, and the root listener then rebuilds the list without
                // it.
                commentAdapter.OnRecyclerViewClickListener(new CommentAdapter.OnRecyclerViewClickListener() {
                    @Override
                    public void OnItemClick(String key) {
                        final Dialog dialog = new Dialog(Webview.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.dialog_costum);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
                        ratingBar.setVisibility(View.GONE);

                        TextView title = dialog.findViewById(R.id.textView_Title);
                        title.setText("هل فعلا تريد حذف تعليقك");

                        TextView message = dialog.findViewById(R.id.textView);
                        message.setText("أنت على وشك حذف هذا التعليق من القائمة");
                        ImageView ic_no_internet = dialog.findViewById(R.id.nointernet);
                        ic_no_internet.setVisibility(View.VISIBLE);
                        ic_no_internet.setImageResource(R.drawable.ic_delete);


                        Button no = dialog.findViewById(R.id.cancel);
                        no.setText("ليس الآن");
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                dialog.dismiss();
                            }
                        });


                        Button yes = dialog.findViewById(R.id.exit);
                        yes.setText("متأكد ");
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                rootRef.child("Comment_post").child(Title).child(key).removeValue();
                                Snackbar.make(findViewById(android.R.id.content), "تم حذف تعليقك بنجاح", Snackbar.LENGTH_LONG).show();


                            }
                        });


                        dialog.show();
                    }
                });

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }


    /**
     * Takes a number and returns it in string form; from 1000 upwards it is
     * rounded off and given a suffix.
     * <p>
     * eg number 8200000 returns string 8.20M
     *
     * @param numValue The value to format.
     * @return The formatted number.
     */


    public String prettyCount(Number numValue) {
        char[] suffix = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long numValue1 = numValue.longValue();
        // For 0, log10 gives negative infinity and the int cast yields Integer.MIN_VALUE, so the
        // else branch formats "0". A null argument is not accepted because longValue is called on
        // it directly.
        int value = (int) Math.floor(Math.log10(numValue1));
        int base = value / 3;
        // Suffixes cover exponents 3 through 20; for example 1500 gives value 3 and base 1, hence
        // "1.50k". Values below 1000 take the else branch.
        if (value >= 3 && base < suffix.length) {

            return new DecimalFormat("#0.00").format(numValue1 / Math.pow(10, base * 3)) + suffix[base];
        } else {
            // The default DecimalFormat groups digits by locale, so 575 stays "575".
            return new DecimalFormat().format(numValue1);
        }
    }

    /**
     * Opens the full-screen comment dialog, wires the send button, and calls iniRvComment to fill
     * its list. Nothing opens when globalv.internet is 0.
     */
    public void ajout_commenter() {
        if (globalv.internet == 0) {
            Toast.makeText(Webview.this, "تحتاج إلى تفعيل الانترنيت!!", Toast.LENGTH_LONG).show();
        } else {
            dialog_comment = new Dialog(this);
            dialog_comment = new Dialog(this, R.style.AppTheme_NoActionBar);
            dialog_comment.setCancelable(true);
            dialog_comment.setContentView(R.layout.ajouter_commenter);

            comment_empty = dialog_comment.findViewById(R.id.comment_empty);

            // Before the first count snapshot tottal_comments is null; unboxing it throws, the
            // catch swallows the exception, and the placeholder stays visible.
            try {
                if (tottal_comments != 0) {
                    comment_empty.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            progress_send = dialog_comment.findViewById(R.id.progress_send);
            progress_send.setVisibility(View.GONE);
            comment_bottom_lyout = dialog_comment.findViewById(R.id.comment_bottom_lyout);
            commentaire_layout = dialog_comment.findViewById(R.id.commentaire_layout_recycle);
            RvComment = dialog_comment.findViewById(R.id.rv_comment);
            editTextComment = dialog_comment.findViewById(R.id.post_detail_comment);
            btnAddComment = dialog_comment.findViewById(R.id.post_detail_add_comment_btn);
            imgCurrentUser = dialog_comment.findViewById(R.id.post_detail_currentuser_img);
            auth = FirebaseAuth.getInstance();
            if (auth.getUid() == null) {

                imgCurrentUser.setImageResource(R.drawable.add_image);
            } else {


                Glide.with(getApplication()).load(AdsManger.img).into(imgCurrentUser);
            }
            btnAddComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    adsManager = new AdsManger(Webview.this.getApplicationContext());
                    // Identity is recomputed on each click: signed-out users get the ANDROID_ID, a
                    // fixed guest name and a drawable URI as image, while signed-in users get the
                    // Firebase uid and the AdsManger name and image.
                    if (auth.getUid() == null) {
                        uid = Settings.Secure.getString(Webview.this.getContentResolver(), Settings.Secure.ANDROID_ID);

                        imgCurrentUser.setImageResource(R.drawable.add_image);

                        uname = "زائر غير مسجل";
                        uimg = "drawable://" + R.drawable.add_image;

                    } else {
                        uname = AdsManger.myname;
                        uimg = AdsManger.img;
                        uid = auth.getUid();
                        Glide.with(getApplication()).load(uimg).into(imgCurrentUser);
                    }

                    final String comment_content = editTextComment.getText().toString();
                    //check empty comment
                    if (comment_content.isEmpty()) {
                        editTextComment.setError("خانة التعليق فارغة");
                        InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        return;
                    }


                    // push().getKey() produces the key locally without a network round trip, so it
                    // exists even when the connectivity check below fails.
                    key = rootRef.child("Comment_post").child(Title)
                            .push().getKey();
                    if (globalv.getInternet() == 0) {
                        Snackbar.make(findViewById(android.R.id.content), "تحتاج الى تفعيل الانترنيت", Snackbar.LENGTH_LONG).show();
                    } else {
                        // Signed-out users first see a prompt: yes opens the phone login screen
                        // without posting, and no posts the comment as a guest.
                        if ((auth.getUid() == null && dialogcomment == 0)) {
                            final Dialog dialog = new Dialog(Webview.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.dialogforcomment);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                            Button yes = dialog.findViewById(R.id.yes);
                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    Intent myIntent = new Intent(Webview.this, LoginActivity_phone.class);
                                    startActivity(myIntent);
                                }
                            });

                            Button no = dialog.findViewById(R.id.cancel);
                            no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    dialog.dismiss();

                                    // Show ProgressBar
                                    progress_send.setVisibility(View.VISIBLE);


                                    // The push key is stored both as the node name and inside the
                                    // Comment, so the adapter can hand it back for deletion.
                                    Comment comment = new Comment(comment_content, uid, uimg, uname, key);


                                    rootRef.child("Comment_post").child(Title).child(key).setValue(comment)
                                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    progress_send.setVisibility(View.GONE);
                                                    editTextComment.setText("");
                                                    try {
                                                        if (tottal_comments != 0) {
                                                            comment_empty.setVisibility(View.GONE);
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            })
                                            .addOnFailureListener(new OnFailureListener() {
                                                @Override
                                                public void onFailure(Exception e) {
                                                    progress_send.setVisibility(View.GONE);
                                                    Snackbar.make(findViewById(android.R.id.content), "لم يتم إرسال تعليقك", Snackbar.LENGTH_LONG).show();
                                                }
                                            });


                                    InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);


                                }
                            });


                            dialog.show();


                        } else {

                            // Signed-in users, or any user once dialogcomment is nonzero, post
                            // directly; success clears the input, and failure shows a snackbar and
                            // keeps the text.
                            Comment comment = new Comment(comment_content, uid, uimg, uname, key);


                            rootRef.child("Comment_post").child(Title).child(key).setValue(comment)
                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            progress_send.setVisibility(View.GONE);
                                            editTextComment.setText("");
                                            try {
                                                if (tottal_comments != 0) {
                                                    comment_empty.setVisibility(View.GONE);
                                                }
                                            } catch (Exception e) {
                                            }


                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(Exception e) {
                                            progress_send.setVisibility(View.GONE);
                                            Snackbar.make(findViewById(android.R.id.content), "لم يتم إرسال تعليقك", Snackbar.LENGTH_LONG).show();
                                        }
                                    });


                            InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }


                }


            });
            // Runs after the dialog's views are assigned, because iniRvComment binds to this
            // dialog's RecyclerView.
            iniRvComment();


            dialog_comment.setTitle("");
            dialog_comment.show();
        }
    }

    /**
     * Enables DOM storage and the application cache at the package's cache directory, for example
     * /data/data/<package>/cache, and sets LOAD_DEFAULT so cached entries are used only while
     * valid.
     */
    private void html5() {

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCachePath("/data/data/" + getPackageName() + "/cache");
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

    }

}
