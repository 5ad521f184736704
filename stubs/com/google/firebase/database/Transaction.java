// Stand-in for firebase-database's Transaction.
package com.google.firebase.database;

public class Transaction {

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final Object value;

        Result(Object value) {
            this.value = value;
        }
    }

    /**
     * This stub offers only success; firebase-database also has Transaction.abort().
     */
    public static Result success(MutableData resultData) {
        return new Result(resultData.box[0]);
    }
}
