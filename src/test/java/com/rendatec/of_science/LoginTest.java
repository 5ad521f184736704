/*
 * Exercises the sign-in screen through its three routes (phone number with code, Google and
 * Facebook), plus the already-signed-in and offline cases. The helpers click a view and drain the
 * looper, read the feedback line, read the latest snackbar text, or return the next started class
 * name. sendNumber is the shared phone step: it types a local number, confirms the dialog that
 * repeats it, and returns the six-digit code taken from a log line, so verification can run with
 * the right code or a wrong one. The tests switch offline in two ways: the internet field on the
 * application object and the shadow ConnectivityManager.
 */
package com.rendatec.of_science;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import java.util.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {
    /**
     * Snackbar text shown whenever a route is refused for lack of internet.
     */
    static final String OFFLINE = "تحتاج إلى تفعيل الانترنيت ";

    static LoginActivity_phone open() {
        // Unlike click, this does not call idle(); callers drain the looper when they need queued
        // work to finish.
        return Robolectric.buildActivity(LoginActivity_phone.class).setup().get();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String feedback(Activity a) {
        return ((TextView) a.findViewById(R.id.login_form_feedback)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static String snack(Activity a) {
        idle();
        ViewGroup c = a.findViewById(android.R.id.content);
        // The newest child of the content view is searched for the snackbar text view; null means
        // none was found there.
        TextView t = c.getChildAt(c.getChildCount() - 1).findViewById(R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Returns only the class name of the next started intent, or null when nothing was
        // started.
        return i == null ? null : i.getComponent().getClassName();
    }

    static String sendNumber(LoginActivity_phone a) {
        type(a, R.id.phoneText, "0612345678");
        click(a, R.id.sendButton);
        var d = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog must repeat the number as it was typed before its positive button
        // sends it.
        assertTrue(shadowOf(d).getMessage().toString().contains("0612345678"));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        String msg = ShadowLog.getLogsForTag("FirebaseAuthStub").get(0).msg;
        // The number sent is the typed one with its leading 0 replaced by +212, so 0612345678
        // becomes +212612345678.
        assertTrue(msg.startsWith("code for +212612345678: "));
        // The code is the last six characters of the log message.
        return msg.substring(msg.length() - 6);
    }

    // Refusals of the number and the code, a failed verification; "change number" goes back.
    @Test
    public void phoneRefusals() {
        var a = open();
        click(a, R.id.phone_login);
        assertTrue(shown(a, R.id.phon_send));
        // Choosing phone shows the number form and launches an IntentSender request with request
        // code 1.
        assertEquals(1, shadowOf(a).getLastIntentSenderRequest().requestCode);
        click(a, R.id.sendButton);
        assertEquals("المرجو كتابة رقم هاتفكم", feedback(a));
        // "06123" is refused as badly formed, and an empty field gets its own message. A
        // five-digit code is refused in the same way, and no user is signed in after these
        // refusals.
        type(a, R.id.phoneText, "06123");
        click(a, R.id.sendButton);
        assertEquals("المرجو كتابة رقمكم بشكل صحيح", feedback(a));
        sendNumber(a);
        assertTrue(shown(a, R.id.verfiey));
        click(a, R.id.verifyButton);
        assertEquals("المرجو كتابة كود التفعيل", feedback(a));
        type(a, R.id.codeText, "12345");
        click(a, R.id.verifyButton);
        assertEquals("المرجو كتابة كودالتفعيل بشكل صحيح", feedback(a));
        assertNull(FirebaseAuth.getInstance().getUid());
        ((ViewGroup) a.findViewById(R.id.verfiey)).getChildAt(3).performClick();
        assertTrue(shown(a, R.id.phon_send));
        assertFalse(shown(a, R.id.verfiey));
        // With no active network, sending still opens the confirm dialog. The confirmation then
        // ends in the generic error text, and the progress bar is hidden again.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(a, R.id.sendButton);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("حدث خطأ، حاول مرة أخرى", feedback(a));
        assertFalse(shown(a, R.id.login_progress_bar));
    }

    // The right code signs in, the new user is saved and SetupProfileActivity opens; sign out.
    @Test
    public void phoneSignInSavesNewUser() {
        var a = open();
        click(a, R.id.phone_login);
        String code = sendNumber(a);
        type(a, R.id.codeText, code);
        click(a, R.id.verifyButton);
        String uid = FirebaseAuth.getInstance().getUid();
        var user = (Map<?, ?>) read("users/" + uid);
        // A new user is stored with an empty name, the +212 number, rest 0 and an https profile
        // image url. SetupProfileActivity then starts and the login screen finishes.
        assertEquals(List.of(uid, "", "+212612345678", 0L), List.of(user.get("uid"), user.get("name"), user.get("phoneNumber"), user.get("rest")));
        assertTrue(user.get("profileImage").toString().startsWith("https://"));
        assertEquals(SetupProfileActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());
        ((ViewGroup) a.findViewById(R.id.verfiey)).getChildAt(4).performClick();
        assertNull(FirebaseAuth.getInstance().getUid());
    }

    static Intent googleResult(String token) {
        // The account is put under the googleSignInAccount extra, the key the activity result is
        // read from.
        var acc = GoogleSignInAccount.zaa("1", token, null, null, null, null, null, 0L, "1", new HashSet<>());
        return new Intent().putExtra("googleSignInAccount", acc);
    }

    // Google refused offline; its sign-in intent, a cancelled result, then an account signs in a new user.
    @Test
    public void googleSignIn() {
        var g = app();
        var a = open();
        // With internet set to 0, the Google button only shows the offline snackbar and starts
        // nothing. With 1, it starts sign-in for a result with request code 112.
        g.internet = 0;
        click(a, R.id.google_login);
        assertEquals(OFFLINE, snack(a));
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        g.internet = 1;
        click(a, R.id.google_login);
        assertEquals(112, shadowOf(a).getNextStartedActivityForResult().requestCode);
        // A cancelled result leaves nobody signed in. An OK result carrying an account signs in
        // and writes the user's uid under users.
        a.onActivityResult(112, Activity.RESULT_CANCELED, new Intent());
        assertNull(FirebaseAuth.getInstance().getUid());
        a.onActivityResult(112, Activity.RESULT_OK, googleResult("gtok"));
        idle();
        String uid = FirebaseAuth.getInstance().getUid();
        assertEquals(uid, read("users/" + uid + "/uid"));
        assertEquals(SetupProfileActivity.class.getName(), started(a));
    }

    // A known user gets the toast and the screen closes, once.
    @Test
    public void knownUserClosesWithToast() {
        var auth = FirebaseAuth.getInstance();
        // Signing in, writing a name and signing out leaves a user who already exists when the
        // same Google token signs in again.
        auth.signInWithCredential(GoogleAuthProvider.getCredential("gtok", null));
        db().child("users/" + auth.getUid() + "/name").setValue("Ali");
        auth.signOut();
        idle();
        var a = open();
        a.onActivityResult(112, Activity.RESULT_OK, googleResult("gtok"));
        idle();
        assertEquals("تم التسجيل بنجاح", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // A known user gets the toast, and the screen finishes without starting
        // SetupProfileActivity.
        assertNull(started(a));
        ShadowToast.reset();
        // A later change to another user's record must not show the toast again, so the toast
        // comes only from the first read.
        db().child("users/u2/name").setValue("Sara");
        idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    // The Facebook button is tapped; FacebookActivity is started for its result.
    static Intent tapFacebook(Activity a) {
        click(a, R.id.fb_login);
        Intent f = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), f.getComponent().getClassName());
        return f;
    }

    // FacebookActivity's cancel and error show a snackbar (offline nothing reaches Facebook); its success signs in.
    @Test
    public void facebookLogin() {
        var g = app();
        var a = open();
        // receiveResult sends the result back to the activity under the request code of the
        // FacebookActivity intent.
        shadowOf(a).receiveResult(tapFacebook(a), Activity.RESULT_CANCELED, null);
        assertEquals("تراجع عن التسجيل", snack(a));
        // An OK result with an empty intent carries no login result and is reported as an error.
        shadowOf(a).receiveResult(tapFacebook(a), Activity.RESULT_OK, new Intent());
        assertTrue(snack(a).startsWith("خطأ"));
        g.internet = 0;
        // 0xface is passed directly as the request code. While offline, a cancel shows the offline
        // message instead of the cancel text.
        a.onActivityResult(0xface, Activity.RESULT_CANCELED, null);
        assertEquals(OFFLINE, snack(a));
        g.internet = 1;
        Intent f = tapFacebook(a);
        // The request is taken from the launched intent so that the token can reuse its
        // application id and permissions.
        LoginClient.Request req = f.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        var tok = new AccessToken("fbtok", req.getApplicationId(), "42", req.getPermissions(), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        // The token result is wrapped in the extra that the result intent is read from; it leads
        // to a Firebase sign-in and a saved user.
        shadowOf(a).receiveResult(f, Activity.RESULT_OK, new Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(req, tok)));
        idle();
        String uid = FirebaseAuth.getInstance().getUid();
        assertEquals(uid, read("users/" + uid + "/uid"));
        assertEquals(SetupProfileActivity.class.getName(), started(a));
    }

    // Signed in goes to SetupProfileActivity; back leaves the number form, then closes.
    @Test
    public void signedInAndBack() {
        // An existing session skips the choice screen and goes straight to SetupProfileActivity.
        signIn();
        var a = open();
        assertEquals(SetupProfileActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());
        FirebaseAuth.getInstance().signOut();
        a = open();
        click(a, R.id.phone_login);
        // The first back returns from the number form to the choice panel and keeps the screen
        // open. A second back finishes it.
        click(a, R.id.back);
        assertTrue(shown(a, R.id.chose_logig));
        assertFalse(shown(a, R.id.phon_send));
        assertFalse(a.isFinishing());
        click(a, R.id.back);
        assertTrue(a.isFinishing());
    }

    // The receiver sets internet 0 without a network; the phone choice is then refused.
    @Test
    public void noNetworkRefusesPhoneChoice() {
        var g = app();
        // The application has a ConnectivityChangeReceiver registered. A connectivity broadcast
        // with no active network sets internet to 0.
        assertTrue(shadowOf(g).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof ConnectivityChangeReceiver));
        shadowOf(g.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        g.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(0, g.internet);
        var a = open();
        click(a, R.id.phone_login);
        // While offline, the phone choice shows the snackbar, keeps the number form hidden and
        // starts no IntentSender request.
        assertEquals(OFFLINE, snack(a));
        assertFalse(shown(a, R.id.phon_send));
        assertNull(shadowOf(a).getLastIntentSenderRequest());
    }
}
