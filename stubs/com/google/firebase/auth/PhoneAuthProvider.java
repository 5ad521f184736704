// Stand-in for firebase-auth's PhoneAuthProvider: the SMS code is written to the log (tag FirebaseAuthStub) instead of sent.
package com.google.firebase.auth;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseNetworkException;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static PhoneAuthProvider getInstance() {
        return new PhoneAuthProvider();
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    /**
     * Timeout and unit are ignored, and onVerificationCompleted is never called. Firebase-auth may
     * complete on its own through instant verification or SMS auto-retrieval. Here the number must
     * also be + followed by 8 to 15 digits.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!phoneNumber.matches("\\+\\d{8,15}")) {
            main.post(() -> callbacks.onVerificationFailed(
                    new FirebaseAuthInvalidCredentialsException("The format of the phone number provided is incorrect.")));
            return;
        }
        if (activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo() == null) {
            main.post(() -> callbacks.onVerificationFailed(new FirebaseNetworkException("A network error has occurred.")));
            return;
        }
        String code = String.format(Locale.ROOT, "%06d", ThreadLocalRandom.current().nextInt(1000000));
        String verificationId = UUID.randomUUID().toString();
        FirebaseAuth.getInstance().sentCodes.put(verificationId, new String[]{phoneNumber, code});
        Log.i("FirebaseAuthStub", "code for " + phoneNumber + ": " + code);
        ForceResendingToken token = new ForceResendingToken();
        main.post(() -> callbacks.onCodeSent(verificationId, token));
    }
}
