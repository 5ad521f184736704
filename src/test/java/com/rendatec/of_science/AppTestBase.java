package com.rendatec.of_science;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.rendatec.of_science.ADS.AdsManger;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Helpers for the tests: the shared database, the main looper, and a clean process state after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static DatabaseReference db() {
        return FirebaseDatabase.getInstance().getReference();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Globalv app() {
        return (Globalv) RuntimeEnvironment.getApplication();
    }

    // A pull to refresh on the SwipeRefreshLayout (its listener has no getter).
    static void refresh(View layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    // A tap on a link inside a WebView: its client is asked as the WebView asks it.
    static boolean tap(WebView view, String url) {
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        boolean handled = shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request);
        idle();
        return handled;
    }

    // Signs a user in through the auth stand-in and gives the uid.
    static String signIn() {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null));
        return FirebaseAuth.getInstance().getUid();
    }

    // The value stored at path, read as the app reads it.
    static Object read(String path) {
        Object[] value = new Object[1];
        db().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot s) { value[0] = s.getValue(); }
            public void onCancelled(DatabaseError e) { }
        });
        idle();
        return value[0];
    }

    // The stand-ins and AdsManger keep process-wide state; the next test starts with a new Globalv on empty ones.
    @After
    public void resetProcessState() throws Exception {
        // Material's SnackbarManager too: a snackbar left current by a closed screen would hold back the next one.
        String[][] singletons = {{FirebaseDatabase.class.getName(), "instance"}, {FirebaseAuth.class.getName(), "instance"},
                {"com.google.android.material.snackbar.SnackbarManager", "snackbarManager"}};
        for (String[] singleton : singletons) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        AdsManger.not_ads = 0;
        AdsManger.uid_not_ads = 0;
        AdsManger.uid = "";
        AdsManger.myname = "";
        AdsManger.img = "";
        AdsManger.rendBanner = 0;
    }
}
