// Stand-in for firebase-auth (not served here): a plain in-process sign-in service.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Unlike firebase-auth, no server checks anything. The provider and token, or a verified phone
 * number, key an in-memory account made on first sign-in, and the signed-in user is lost when the
 * process ends.
 */
public class FirebaseAuth {
    private static FirebaseAuth instance;
    FirebaseUser currentUser;
    final Map<String, FirebaseUser> users = new HashMap<>();
    final Map<String, String[]> sentCodes = new HashMap<>();

    public static FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        TaskCompletionSource<AuthResult> result = new TaskCompletionSource<>();
        String phone = null;
        if (credential instanceof PhoneAuthCredential) {
            String[] sent = sentCodes.get(credential.token);
            if (sent == null || !sent[1].equals(((PhoneAuthCredential) credential).code)) {
                result.setException(new FirebaseAuthInvalidCredentialsException("The verification code is invalid."));
                return result.getTask();
            }
            phone = sent[0];
        }
        String key = phone != null ? "phone:" + phone : credential.provider + ":" + credential.token;
        String number = phone;
        // Google and Facebook accounts carry an address; here it is made from the new uid.
        FirebaseUser user = users.computeIfAbsent(key, k -> {
            String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
            return new FirebaseUser(uid, number, number == null ? uid + "@" + credential.provider + ".invalid" : null);
        });
        currentUser = user;
        result.setResult(() -> user);
        return result.getTask();
    }
}
