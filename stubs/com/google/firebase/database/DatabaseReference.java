// Stand-in for firebase-database's DatabaseReference: reads and writes one location of the in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, String[] path) {
        super(db, path, null, false, null);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(db, FirebaseDatabase.join(path, pathString));
    }

    public DatabaseReference push() {
        return child(db.pushKey());
    }

    public String getKey() {
        return FirebaseDatabase.last(path);
    }

    public Task<Void> setValue(Object value) {
        db.write(path, value);
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        done.setResult(null);
        return done.getTask();
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /**
     * doTransaction runs exactly once, right away, on the calling thread, whereas
     * firebase-database may retry it on a background thread.
     */
    public void runTransaction(Transaction.Handler handler) {
        Transaction.Result result = handler.doTransaction(new MutableData(new Object[]{read()}, new String[0]));
        db.write(path, result.value);
        DataSnapshot s = new DataSnapshot(getKey(), read());
        FirebaseDatabase.post(() -> handler.onComplete(null, true, s));
    }
}
