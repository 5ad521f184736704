/*
 * Robolectric tests of lesson comments in Webview: the comment dialog, posting as a signed-in user
 * or as a visitor, refusal when offline or empty, deleting one's own comment, and CommentAdapter's
 * time-ago labels. Comments are stored under Comment_post/<lesson title>/<key>, so C is the node
 * for the title T the screen is opened with. The helpers open Webview for T, open the dialog from
 * its comment button, lay out the RecyclerView so its rows exist as child views, and post text
 * through the dialog's field and button.
 */
package com.rendatec.of_science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CommentsTest extends AppTestBase {
    /**
     * C must use the same title as the Title extra in webview(), because comments are grouped by
     * lesson title.
     */
    static final String T = "الدرس 1", C = "Comment_post/" + T + "/";

    static Activity webview() {
        Intent i = new Intent(app(), Webview.class).putExtra("Title", T)
                .putExtra("url", "file:///android_asset/fr/01.html").putExtra("ifPDF", "html");
        Activity a = Robolectric.buildActivity(Webview.class, i).setup().get();
        idle();
        return a;
    }

    static Dialog open(Activity a) {
        a.findViewById(R.id.comment).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static String signedInUser() {
        String uid = signIn();
        db().child("users/" + uid).setValue(Map.of("uid", uid, "name", "Sara", "phoneNumber", "+212600000001", "profileImage", "p.png", "rest", 0));
        return uid;
    }

    static void seed(String key, String uid, String name, String text) {
        db().child(C + key).setValue(Map.of("key", key, "uid", uid, "uname", name, "content", text));
    }

    static List<View> rows(Dialog d) {
        RecyclerView rv = d.findViewById(R.id.rv_comment);
        // RecyclerView creates child rows only after measure and layout, and a 999 by 999 area
        // leaves room for every row these tests create.
        int m = View.MeasureSpec.makeMeasureSpec(999, View.MeasureSpec.EXACTLY);
        rv.measure(m, m);
        rv.layout(0, 0, 999, 999);
        List<View> r = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) r.add(rv.getChildAt(i));
        return r;
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void post(Dialog d, String s) {
        ((EditText) d.findViewById(R.id.post_detail_comment)).setText(s);
        d.findViewById(R.id.post_detail_add_comment_btn).performClick();
        idle();
    }

    // A signed-in user sees the comments and posts under their name; the count follows.
    @Test
    public void signedInUserSeesCommentsAndPosts() {
        seed("k1", "u2", "Ali", "hello");
        String uid = signedInUser();
        Activity a = webview();
        // The count of 1 comes from the seeded comment, before the dialog is even opened.
        assertEquals("1", text(a, R.id.text_total_comment));
        Dialog d = open(a);
        View r = rows(d).get(0);
        assertEquals("Ali", text(r, R.id.comment_username));
        assertEquals("hello", text(r, R.id.comment_content));
        post(d, "merci");
        // The new comment gets a generated key, so removing k1 leaves it as the only entry.
        Map<?, ?> all = (Map<?, ?>) read(C);
        all.remove("k1");
        Map<?, ?> mine = (Map<?, ?>) all.values().iterator().next();
        assertEquals("merci", mine.get("content"));
        assertEquals("Sara", mine.get("uname"));
        assertEquals(uid, mine.get("uid"));
        assertEquals("2", text(a, R.id.text_total_comment));
        assertEquals(2, rows(d).size());
    }

    // A visitor is asked to sign in; yes opens LoginActivity_phone, no posts as visitor.
    @Test
    public void visitorIsAskedToSignInOrPostsAsVisitor() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
        Activity a = webview();
        Dialog d = open(a);
        post(d, "salam");
        // Answering yes opens the login screen, and the database stays empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(LoginActivity_phone.class.getName(), started(a));
        assertNull(read("Comment_post"));
        // The second attempt is answered with cancel, which posts as a visitor whose uid is the
        // device id set at the start of the test.
        post(d, "salam");
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        idle();
        Map<?, ?> c = (Map<?, ?>) ((Map<?, ?>) read(C)).values().iterator().next();
        assertEquals("salam", c.get("content"));
        assertEquals("زائر غير مسجل", c.get("uname"));
        assertEquals("drawable://2131165270", c.get("uimg"));
        assertEquals("dev1", c.get("uid"));
    }

    // Offline and empty comments are refused.
    @Test
    public void offlineAndEmptyCommentsAreRefused() {
        Activity a = webview();
        app().internet = 0;
        // Offline, no dialog opens and a toast is shown instead.
        assertNull(open(a));
        assertEquals("تحتاج إلى تفعيل الانترنيت!!", ShadowToast.getTextOfLatestToast());
        app().internet = 1;
        Dialog d = open(a);
        post(d, "");
        // Empty text puts an error on the field, and the same dialog stays the latest one.
        assertEquals("خانة التعليق فارغة", ((EditText) d.findViewById(R.id.post_detail_comment)).getError().toString());
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    // Only one's own comment can be deleted, also in a recycled row; a long press on one's avatar opens Updat_portfile.
    @Test
    public void ownCommentIsDeletedAfterConfirm() {
        String uid = signedInUser();
        seed("k1", uid, "Sara", "mine");
        seed("k2", "u2", "Ali", "other");
        Activity a = webview();
        Dialog d = open(a);
        View own = null, other = null;
        for (View r : rows(d)) if (text(r, R.id.comment_content).equals("mine")) own = r; else other = r;
        // Delete on another user's row opens no confirmation, so the comment dialog is still the
        // latest dialog.
        other.findViewById(R.id.delet).performClick();
        idle();
        assertSame(d, ShadowDialog.getLatestDialog());
        own.findViewById(R.id.delet).performClick();
        idle();
        // Confirming with exit removes k1 only, and k2 remains.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        idle();
        assertNull(read(C + "k1"));
        assertEquals("other", ((Map<?, ?>) read(C + "k2")).get("content"));
        assertEquals("تم حذف تعليقك بنجاح", text(a, R.id.snackbar_text));
        // A long press on one's own avatar opens Updat_portfile.
        own.findViewById(R.id.comment_user_img).performLongClick();
        assertEquals(Updat_portfile.class.getName(), started(a));
        // The own row's holder, bound again to the other comment, keeps no delete or long-press handler.
        RecyclerView rv = d.findViewById(R.id.rv_comment);
        ((CommentAdapter) rv.getAdapter()).onBindViewHolder((CommentAdapter.CommentViewHolder) rv.getChildViewHolder(own), 0);
        // After the deletion, adapter position 0 holds the other user's comment, so the rebound
        // own row now shows "other".
        assertEquals("other", text(own, R.id.comment_content));
        assertFalse(own.findViewById(R.id.delet).hasOnClickListeners());
        own.findViewById(R.id.comment_user_img).performLongClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // The "time ago" label of each bucket, singular, dual and plural.
    @Test
    public void timeAgoLabels() throws Exception {
        // Each value lies inside one label bucket. For example, 90 s gives the singular minute,
        // 150 s the dual, 330 s "5 دقائق", and 120000 s, about 1.4 days, the singular day. The
        // singular and dual labels begin with a space and carry no number.
        long[] secs = {10, 90, 150, 330, 1830, 3030, 5000, 9000, 19800, 120000, 216000, 475200, 900000, 1500000,
                2100000, 4000000, 6500000, 14000000, 45000000, 75000000, 170000000};
        String[] want = {"الآن", " دقيقة", " دقيقتين", "5 دقائق", "30 دقيقة", "50 دقيقة", " ساعة", " ساعتين", "5 ساعات",
                " يوم", " يومين", "5 أيام", " أسبوع", " أسبوعين", "3 أسابيع", " شهر", " شهرين", "5 أشهر", " سنة",
                " سنتين", "5 سنوات"};
        // timestamp is private and set to the current time by the constructor, so reflection is
        // used to move it back by s seconds.
        Field ts = Comment.class.getDeclaredField("timestamp");
        ts.setAccessible(true);
        List<Comment> list = new ArrayList<>();
        for (long s : secs) {
            Comment c = new Comment("t", "u", "", "n", "k");
            ts.setLong(c, System.currentTimeMillis() - s * 1000);
            list.add(c);
        }
        CommentAdapter ad = new CommentAdapter(app(), list);
        for (int i = 0; i < secs.length; i++) {
            // A fresh holder is created for each row, and the FrameLayout serves only as the
            // parent for inflation.
            CommentAdapter.CommentViewHolder h = ad.onCreateViewHolder(new FrameLayout(app()), 0);
            ad.onBindViewHolder(h, i);
            // The seconds value is used as the assertion message, so a failure names the bucket
            // that broke.
            assertEquals(secs[i] + " s", want[i], h.tv_date.getText().toString());
        }
    }
}
