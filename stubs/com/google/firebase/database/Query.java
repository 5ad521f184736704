// Stand-in for firebase-database's Query: a location, optionally filtered with orderByChild(k).equalTo(v).
package com.google.firebase.database;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase db;
    final String[] path;
    final String orderBy;
    final boolean filtered;
    final String equal;

    Query(FirebaseDatabase db, String[] path, String orderBy, boolean filtered, String equal) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.filtered = filtered;
        this.equal = equal;
    }

    /**
     * This only narrows results together with equalTo. Children stay in key order, whereas
     * firebase-database sorts them by this child's value.
     */
    public Query orderByChild(String key) {
        return new Query(db, path, key, false, null);
    }

    public Query equalTo(String value) {
        return new Query(db, path, orderBy, true, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Object now = read();
        db.watches.add(new FirebaseDatabase.Watch(this, listener, now));
        deliver(listener, now);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        db.watches.removeIf(w -> w.listener == listener && Arrays.equals(w.query.path, path)
                && Objects.equals(w.query.orderBy, orderBy) && Objects.equals(w.query.equal, equal));
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener, read());
    }

    @SuppressWarnings("unchecked")
    Object read() {
        Object v = FirebaseDatabase.get(db.root, path);
        if (!filtered) return v;
        if (!(v instanceof Map)) return null;
        TreeMap<String, Object> m = new TreeMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet())
            if (Objects.equals(FirebaseDatabase.get(e.getValue(), new String[]{orderBy}), equal)) m.put(e.getKey(), e.getValue());
        return m.isEmpty() ? null : m;
    }

    void deliver(ValueEventListener listener, Object value) {
        DataSnapshot s = new DataSnapshot(FirebaseDatabase.last(path), value);
        FirebaseDatabase.post(() -> listener.onDataChange(s));
    }
}
