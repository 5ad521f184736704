/*
 * Covers the subject list, the lesson list, bookmarks and the profile screen. open() builds any
 * activity and drains the looper. list() opens Listitem with three extras: an index asset path,
 * the asset folder for pages, and ifPDF "html". click() taps an adapter row and returns the intent
 * that tap started. Bookmarks are checked in the shared preferences that Webview writes, so one
 * test spans two Webview instances and BookmarkActivity.
 */
package com.rendatec.of_science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.rendatec.of_science.ADS.AdsManger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ListScreensTest extends AppTestBase {

    static <T extends Activity> T open(Class<T> c, Intent in) {
        T a = Robolectric.buildActivity(c, in).setup().get();
        idle();
        return a;
    }

    static Listitem list(String index, String html) {
        return open(Listitem.class, new Intent(RuntimeEnvironment.getApplication(), Listitem.class)
                .putExtra("index", index).putExtra("html", html).putExtra("ifPDF", "html"));
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static Intent click(Activity a, ListView lv, int i) {
        // The row view is built from the adapter, and its position also serves as the id, matching
        // what a real tap passes to the item click listener.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        idle();
        return next(a);
    }

    @Test
    public void pickingASubjectOpensItsList() {
        Homee home = open(Homee.class, new Intent());
        Intent in = click(home, home.listView, 7);
        assertEquals(Listitem.class.getName(), in.getComponent().getClassName());
        assertEquals("pc/index.txt", in.getStringExtra("index"));
        assertEquals("pc", in.getStringExtra("html"));
        assertEquals("pdf", in.getStringExtra("ifPDF"));
    }

    @Test
    public void listShowsIndexLinesAndBackLeaves() throws Exception {
        Listitem a = list("svt/index.txt", "svt");
        List<String> lines = new ArrayList<>();
        // The expected rows are read straight from the same asset file, so the list must keep
        // every line in file order; svt/index.txt gives 10 rows.
        BufferedReader r = new BufferedReader(new InputStreamReader(a.getAssets().open("svt/index.txt")));
        for (String l; (l = r.readLine()) != null; ) lines.add(l);
        assertEquals(10, a.listView.getAdapter().getCount());
        assertEquals(lines, a.listIndex);
        assertEquals("علوم.ح.أ", a.getSupportActionBar().getTitle());
        Toolbar bar = a.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked, which includes the navigation button;
        // the list must then be finishing.
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        assertTrue(a.isFinishing());
    }

    // The title rule, first match wins, else the default title
    @Test
    public void titleFollowsIndexName() {
        String[][] cases = {{"pc/index.txt", "فزياء-كيمياء"}, {"lam/index.txt", "التربية الإسلامية"},
                {"ar/index.txt", "العربية"}, {"help.txt", "دروس 2 باك علوم"}};
        // The "x" folder has no effect on the title, which depends only on the index path.
        // help.txt matches no rule, so it gets the default title.
        for (String[] c : cases) assertEquals(c[1], list(c[0], "x").getSupportActionBar().getTitle());
    }

    @Test
    public void tappingARowOpensItsPage() {
        Listitem a = list("svt/index.txt", "svt");
        Intent in = click(a, a.listView, 0);
        assertEquals(Webview.class.getName(), in.getComponent().getClassName());
        assertEquals(a.listIndex.get(0), in.getStringExtra("Title"));
        // Row position i maps to the two-digit file number i + 1, so row 0 opens svt/01.html and
        // row 9 opens svt/10.html.
        assertEquals("file:///android_asset/svt/01.html", in.getStringExtra("url"));
        assertEquals("html", in.getStringExtra("ifPDF"));
        in = click(a, a.listView, 9);
        assertEquals(a.listIndex.get(9), in.getStringExtra("Title"));
        assertEquals("file:///android_asset/svt/10.html", in.getStringExtra("url"));
    }

    @Test
    public void pullToRefreshRestartsList() throws Exception {
        Listitem a = list("fr/index.txt", "fr");
        // The refresh starts a new list with the same three extras and finishes the current one,
        // rather than reloading in place.
        refresh(a.findViewById(R.id.swipeToRefresh_webview));
        assertTrue(a.isFinishing());
        Intent in = next(a);
        assertEquals(Listitem.class.getName(), in.getComponent().getClassName());
        assertEquals("fr/index.txt", in.getStringExtra("index"));
        assertEquals("fr", in.getStringExtra("html"));
        assertEquals("html", in.getStringExtra("ifPDF"));
    }

    @Test
    public void listMenuDialogsCloseAndAccount() {
        Listitem a = list("fr/index.txt", "fr");
        // clickMenuItem goes through the activity's own options menu handling. Close finishes the
        // list.
        shadowOf(a).clickMenuItem(R.id.help);
        TextView msg = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(msg.getText().toString().contains("اختر المادة ثم الدرس"));
        shadowOf(a).clickMenuItem(R.id.terme);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("يمكنك تعديل اسمك"));
        shadowOf(a).clickMenuItem(R.id.btn_compt);
        assertEquals(Updat_portfile.class.getName(), next(a).getComponent().getClassName());
        shadowOf(a).clickMenuItem(R.id.Close);
        assertTrue(a.isFinishing());
    }

    // A lesson page and a page from its site panel are starred, the second is removed; each row left opens its own page
    @Test
    public void bookmarkAddListReopenRemove() {
        String url = "file:///android_asset/fr/01.html", site = "https://lessons.example/apps/app_english/site/l2.html";
        Intent page = new Intent(RuntimeEnvironment.getApplication(), Webview.class)
                .putExtra("Title", "الدرس 1").putExtra("url", url).putExtra("ifPDF", "html");
        Webview w = open(Webview.class, page);
        Toolbar bar = w.findViewById(R.id.toolbar);
        shadowOf(w).clickMenuItem(R.id.action_bookmark);
        idle();
        SharedPreferences p = w.getSharedPreferences(Webview.PREFERENCES, Context.MODE_PRIVATE);
        // Bookmarks are stored as two parallel JSON arrays, one of urls and one of titles. After
        // one star each holds a single entry, and the star icon becomes ic_star1.
        assertEquals("[\"" + url + "\"]", p.getString(Webview.WEB_LINKS, null));
        assertEquals("[\"الدرس 1\"]", p.getString(Webview.WEB_TITLE, null));
        assertEquals(R.drawable.ic_star1, star(bar));

        // The site link opens a second Webview. Its page is starred and then unstarred, which
        // leaves the url list back at one entry.
        tap(w.findViewById(R.id.mysit), site);
        Webview s = open(Webview.class, next(w));
        shadowOf(s).clickMenuItem(R.id.action_bookmark);
        idle();
        assertEquals("[\"" + url + "\",\"" + site + "\"]", p.getString(Webview.WEB_LINKS, null));
        shadowOf(s).clickMenuItem(R.id.action_bookmark);
        idle();
        assertEquals(R.drawable.ic_star, star(s.findViewById(R.id.toolbar)));
        // The snackbar shown after the removal carries an action that opens BookmarkActivity.
        s.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        idle();
        Intent in = next(s);
        assertEquals(BookmarkActivity.class.getName(), in.getComponent().getClassName());
        BookmarkActivity b = open(BookmarkActivity.class, in);
        assertEquals(1, b.listView.getAdapter().getCount());
        in = click(b, b.listView, 0);
        assertEquals(Webview.class.getName(), in.getComponent().getClassName());
        assertEquals(url, in.getStringExtra("url"));
        assertEquals("الدرس 1", in.getStringExtra("Title"));
        assertEquals("html", in.getStringExtra("ifPDF"));
        // Unstarring from the first screen empties both arrays to "[]" and restores the plain star
        // on that screen's toolbar.
        shadowOf(w).clickMenuItem(R.id.action_bookmark);
        idle();
        assertEquals("[]", p.getString(Webview.WEB_LINKS, null));
        assertEquals("[]", p.getString(Webview.WEB_TITLE, null));
        assertEquals(R.drawable.ic_star, star(bar));
    }

    static int star(Toolbar bar) {
        // Item 0 of the toolbar menu is the bookmark action. The resource its icon was created
        // from tells whether the page is starred.
        return shadowOf(bar.getMenu().getItem(0).getIcon()).getCreatedFromResId();
    }

    @Test
    public void profileNameChangeReachesAdsManger() {
        Updat_portfile v = open(Updat_portfile.class, new Intent());
        // With no user signed in, the profile screen sends the user to the phone login and closes.
        assertEquals(LoginActivity_phone.class.getName(), next(v).getComponent().getClassName());
        assertTrue(v.isFinishing());
        String uid = signIn();
        // The user record is written before the second open, so the name field starts as "Ali".
        db().child("users/" + uid).setValue(Map.of("uid", uid, "name", "Ali", "phoneNumber", "+212600000000",
                "profileImage", "img", "rest", 0));
        idle();
        Updat_portfile a = open(Updat_portfile.class, new Intent());
        EditText name = a.findViewById(R.id.profile_name);
        assertEquals("Ali", name.getText().toString());
        name.setText("Omar");
        a.findViewById(R.id.save_profile).performClick();
        idle();
        assertEquals("Omar", read("users/" + uid + "/name"));
        // A new AdsManger reads the saved name into its static myname field once the looper runs.
        new AdsManger(a);
        idle();
        assertEquals("Omar", AdsManger.myname);
    }
}
