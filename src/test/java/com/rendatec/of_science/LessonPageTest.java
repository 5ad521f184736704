/*
 * Drives the lesson screen, Webview, through Robolectric and checks its views, its stored counters
 * and the intents it starts. Each test builds the launch intent with lesson() and opens it with
 * open(), which creates and resumes the activity and then drains the main looper so database
 * callbacks reach the views. Counters are seeded and read through db() and read(). Order matters
 * inside a test, because each started() call takes one queued intent off the list.
 */
package com.rendatec.of_science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;




import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LessonPageTest extends AppTestBase {
    /**
     * FR is a bundled asset page. T is the lesson title, which also serves as the key in database
     * paths such as Activity_Luctur/T/total_view.
     */
    static final String FR = "file:///android_asset/fr/01.html", T = "الفرنسية - الدرس 1";

    /**
     * These three extras are the ones the screen reads. Title feeds the toolbar and the database
     * key, url is the page to load, and ifPDF chooses between the WebView ("html") and the PDF
     * view ("pdf").
     */
    static Intent lesson(String title, String url, String ifPDF) {
        return new Intent(RuntimeEnvironment.getApplication(), Webview.class)
                .putExtra("Title", title).putExtra("url", url).putExtra("ifPDF", ifPDF);
    }

    /**
     * setup() runs create, start and resume. The idle() after it lets queued callbacks, such as
     * the counter listeners, update the views before the caller asserts.
     */
    static Webview open(Intent i) {
        Webview w = Robolectric.buildActivity(Webview.class, i).setup().get();
        idle();
        return w;
    }

    /**
     * Registers an activity of another package for this intent, so that intents matching it
     * resolve to an installed target.
     */
    static void resolver(Intent i) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "other.app";
        ri.activityInfo.name = "other.app.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(i, ri);
    }

    static String text(Webview w, int id) {
        return ((TextView) w.findViewById(id)).getText().toString();
    }

    /**
     * Reads back the resource id that the like ImageView's drawable was created from, so it can be
     * compared with R.drawable constants.
     */
    static int icon(Webview w) {
        return shadowOf(((ImageView) w.findViewById(R.id.like)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Each call takes the oldest queued started intent, so two calls in a row see two different
     * starts. Null means nothing more was started.
     */
    static Intent started(Webview w) {
        return shadowOf(w).getNextStartedActivity();
    }

    @Test
    public void openingALessonShowsItAndCountsTheView() {
        // One comment is seeded before opening, which makes the comment counter read 1.
        db().child("Comment_post/" + T + "/c1/comment").setValue("x");
        Webview w = open(lesson(T, FR, "html"));
        assertEquals(FR, shadowOf((WebView) w.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.GONE, w.findViewById(R.id.pdfView).getVisibility());
        assertEquals(T, w.getSupportActionBar().getTitle());
        // The view count is shown in compact form, so a count in the 9290s appears as 9.29k. The
        // raw stored value is checked after the second open.
        assertEquals("9.29k", text(w, R.id.total_vu));
        assertEquals("575", text(w, R.id.text_total_lik));
        assertEquals("621", text(w, R.id.text_total_sherd));
        assertEquals("1", text(w, R.id.text_total_comment));
        // Opening the same lesson again counts another view, which is why the stored total read
        // next is 9291.
        open(lesson(T, FR, "html"));
        assertEquals(9291L, read("Activity_Luctur/" + T + "/total_view"));

        // A link inside the page loads there: the progress bar shows, then the http page's title reaches the toolbar.
        WebView v = w.findViewById(R.id.webView);
        // The client is taken from the shadow so that page start and page finish can be fired by
        // hand below.
        WebViewClient client = shadowOf(v).getWebViewClient();
        String next = "https://lessons.example/2.html";
        // An ordinary https link stays inside the WebView: tap is expected to return true, and no
        // activity is started.
        assertTrue(tap(v, next));
        assertNull(started(w));
        client.onPageStarted(v, next, null);
        assertEquals(View.VISIBLE, w.findViewById(R.id.progressBar).getVisibility());
        client.onPageFinished(v, next);
        assertEquals(View.GONE, w.findViewById(R.id.progressBar).getVisibility());
        assertEquals(next, w.getSupportActionBar().getTitle()); // Robolectric's WebView gives the url as title
        // After the page finishes, the screen loads a javascript: url into the WebView, and that
        // becomes the last loaded url.
        assertTrue(shadowOf(v).getLastLoadedUrl().startsWith("javascript:"));

        // Setting ifPDF to "pdf" swaps the visibility: the WebView is hidden and the PDF view is
        // shown.
        Webview pdf = open(lesson("pc1", "file:///android_asset/pc/01.html", "pdf"));
        assertEquals(View.GONE, pdf.findViewById(R.id.webView).getVisibility());
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.pdfView).getVisibility());

        // A closed page no longer follows its counters.
        ActivityController<Webview> c = Robolectric.buildActivity(Webview.class, lesson(T, FR, "html")).setup();
        idle();
        c.pause().stop().destroy();
        // These writes come after destroy. The texts stay unchanged, which shows the listeners
        // were removed; live listeners would have set total_vu from 1 and the comment count to 2.
        db().child("Activity_Luctur/" + T + "/total_view").setValue(1);
        db().child("Comment_post/" + T + "/c2/comment").setValue("y");
        idle();
        assertEquals("9.29k", text(c.get(), R.id.total_vu));
        assertEquals("1", text(c.get(), R.id.text_total_comment));
    }

    @Test
    public void likeTogglesTheUsersLikeAndTheTotal() {
        Webview w = open(lesson(T, FR, "html"));
        // The first click on likee adds the user's like. The total goes from 575 to 576, the icon
        // becomes ic_like_true, and the text names the user plus the 575 others. The second click
        // undoes all three.
        w.findViewById(R.id.likee).performClick();
        idle();
        assertEquals(576L, read("Activity_Luctur/" + T + "/lik/total_lik"));
        assertEquals(R.drawable.ic_like_true, icon(w));
        assertEquals("أنت و 575 من الأشخاص الآخرين", text(w, R.id.like_text));
        w.findViewById(R.id.likee).performClick();
        idle();
        assertEquals(575L, read("Activity_Luctur/" + T + "/lik/total_lik"));
        assertEquals(R.drawable.ic_like_false, icon(w));
        assertEquals("575 إعجاب", text(w, R.id.like_text));
    }

    @Test
    public void shareOpensAChooserAndCountsTheShare() {
        // The chooser needs a resolvable ACTION_SEND text/plain target before it can start.
        resolver(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        Webview w = open(lesson(T, FR, "html"));
        w.findViewById(R.id.sherd).performClick();
        idle();
        // The started intent is the chooser. The share text sits in the EXTRA_TEXT of the wrapped
        // intent and must carry the app name, the lesson title and the store link.
        Intent c = started(w);
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        String s = ((Intent) c.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(s.contains(w.getString(R.string.app_name)) && s.contains(T)
                && s.contains("play.google.com/store/apps/details?id=com.rendatec.of_science"));
        // Each share raises the shown share count, here from 621 to 622.
        assertEquals("622", text(w, R.id.text_total_sherd));
    }

    @Test
    public void pageScriptToastsAndSpeaksText() {
        Webview w = open(lesson("en1", "file:///android_asset/english/01.html", "html"));
        // The page's script bridge is registered under the name "Android" and is taken from the
        // shadow so it can be called directly.
        Webview.WebAppInterface js = (Webview.WebAppInterface)
                shadowOf((WebView) w.findViewById(R.id.webView)).getJavascriptInterface("Android");
        js.showToast("Hello");
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        assertEquals("Hello", shadowOf(w.tts).getLastSpokenText());
        // An empty text makes the speech fall back to a fixed phrase instead of speaking nothing.
        js.showToast("");
        assertEquals("Content not available", shadowOf(w.tts).getLastSpokenText());
    }

    @Test
    public void outsideLinksAndDownloadsGoToActionView() {
        String fb = "https://www.facebook.com/page";
        // Opening a facebook.com url directly hands it to another app through ACTION_VIEW and
        // finishes the lesson screen. The same url tapped inside a page, and any download, are
        // also sent out through ACTION_VIEW.
        resolver(new Intent(Intent.ACTION_VIEW, Uri.parse(fb)));
        Webview w = open(lesson(T, fb, "html"));
        Intent v = started(w);
        assertEquals(Intent.ACTION_VIEW, v.getAction());
        assertEquals(fb, v.getDataString());
        assertTrue(w.isFinishing());

        Webview p = open(lesson(T, FR, "html"));
        assertTrue(tap(p.findViewById(R.id.webView), fb));
        v = started(p);
        assertEquals(Intent.ACTION_VIEW, v.getAction());
        assertEquals(fb, v.getDataString());
        shadowOf((WebView) p.findViewById(R.id.webView)).getDownloadListener()
                .onDownloadStart("https://lessons.example/a.pdf", "", "", "application/pdf", 1);
        v = started(p);
        assertEquals(Intent.ACTION_VIEW, v.getAction());
        assertEquals("https://lessons.example/a.pdf", v.getDataString());
    }

    @Test
    public void offlineWebPageShowsTheNoInternetDialog() {
        // A null active network makes the screen treat the device as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With an https url and no network, the dialog shows and the WebView stays hidden. The
        // dialog's exit button opens wireless settings, and its cancel button finishes the screen.
        Webview w = open(lesson(T, "https://lessons.example/p.html", "html"));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(View.GONE, w.findViewById(R.id.webView).getVisibility());
        d.findViewById(R.id.exit).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started(w).getAction());
        d.findViewById(R.id.cancel).performClick();
        assertTrue(w.isFinishing());
    }

    @Test
    public void siteLinkOpensInANewLessonPage() {
        Webview w = open(lesson(T, FR, "html"));
        // mysit is a second WebView on the lesson screen. A link tapped in it opens a fresh
        // Webview carrying the current title and ifPDF "html", and the new screen loads the tapped
        // url.
        WebView mysit = w.findViewById(R.id.mysit);
        String url = "https://lessons.example/apps/app_english/site/l2.html";
        assertTrue(tap(mysit, url));
        Intent i = started(w);
        assertEquals(Webview.class.getName(), i.getComponent().getClassName());
        assertEquals(T, i.getStringExtra("Title"));
        assertEquals("html", i.getStringExtra("ifPDF"));
        Webview n = open(i);
        assertEquals(url, shadowOf((WebView) n.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void menuItemsAndPullToRefresh() throws Exception {
        resolver(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        Intent in = lesson(T, FR, "html");
        Webview w = open(in);
        // Menu items are passed straight to onOptionsItemSelected as RoboMenuItem objects, so no
        // menu has to be inflated.
        w.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        String s = ((Intent) started(w).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(s.contains(w.getString(R.string.app_name)) && s.contains("details?id=com.rendatec.of_science"));

        w.onOptionsItemSelected(new RoboMenuItem(R.id.help));
        // help shows an androidx AlertDialog, so its message is read from android.R.id.message.
        // terme is read through the framework alert dialog shadow instead.
        androidx.appcompat.app.AlertDialog h = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) h.findViewById(android.R.id.message)).getText().toString().contains("اختر المادة ثم الدرس"));
        w.onOptionsItemSelected(new RoboMenuItem(R.id.terme));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("سياسة الخصوصية"));
        w.onOptionsItemSelected(new RoboMenuItem(R.id.btn_compt));
        assertEquals(Updat_portfile.class.getName(), started(w).getComponent().getClassName());

        // Pull to refresh restarts the screen. It finishes and starts exactly one new Webview with
        // the same Title and url, and nothing else is queued after it.
        refresh(w.findViewById(R.id.refresh));
        assertTrue(w.isFinishing());
        Intent r = started(w);
        assertEquals(Webview.class.getName(), r.getComponent().getClassName());
        assertEquals(T, r.getStringExtra("Title"));
        assertEquals(FR, r.getStringExtra("url"));
        assertNull(started(w));
    }
}
