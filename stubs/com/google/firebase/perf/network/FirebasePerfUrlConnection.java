// Stand-in for firebase-perf's FirebasePerfUrlConnection: no monitoring, the connection is handed back as is.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
