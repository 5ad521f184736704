// Stand-in for firebase-auth's GoogleAuthProvider.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    /**
     * The access token is ignored, whereas firebase-auth's credential keeps both tokens.
     */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google", idToken);
    }
}
