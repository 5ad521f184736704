// Stand-in for firebase-auth's AuthCredential: which provider, and its token (or verification id).
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
