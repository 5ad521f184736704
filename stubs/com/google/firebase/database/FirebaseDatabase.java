// Stand-in for firebase-database (not served here): a small in-memory replacement, one tree per process, events posted to the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Stream;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    static final Gson GSON = new Gson();
    Object root;
    final List<Watch> watches = new ArrayList<>();
    long lastPush;

    static class Watch {
        final Query query;
        final ValueEventListener listener;
        Object last;

        Watch(Query query, ValueEventListener listener, Object last) {
            this.query = query;
            this.listener = listener;
            this.last = last;
        }
    }

    public static FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    /**
     * Keys are "-" plus the base-36 millisecond time, bumped to keep increasing, instead of
     * firebase-database's 20-character push ids with a random tail. They still sort in creation
     * order while their length stays the same.
     */
    String pushKey() {
        lastPush = Math.max(System.currentTimeMillis(), lastPush + 1);
        return "-" + Long.toString(lastPush, 36);
    }

    void write(String[] path, Object value) {
        root = put(root, path, 0, normalize(value));
        for (Watch w : watches) {
            Object now = w.query.read();
            if (!Objects.equals(now, w.last)) {
                w.last = now;
                w.query.deliver(w.listener, now);
            }
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static String[] join(String[] path, String child) {
        return Stream.concat(Arrays.stream(path), Arrays.stream(child.split("/"))).filter(s -> !s.isEmpty()).toArray(String[]::new);
    }

    static String last(String[] path) {
        return path.length == 0 ? null : path[path.length - 1];
    }

    static Object get(Object node, String[] path) {
        for (String k : path) node = node instanceof Map ? ((Map<?, ?>) node).get(k) : null;
        return node;
    }

    // Copy-on-write, so snapshots already handed out never change; emptied maps vanish.
    @SuppressWarnings("unchecked")
    static Object put(Object node, String[] path, int i, Object value) {
        if (i == path.length) return value;
        if (value == null && !(node instanceof Map)) return node;
        TreeMap<String, Object> m = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        Object c = put(m.get(path[i]), path, i + 1, value);
        if (c == null) m.remove(path[i]);
        else m.put(path[i], c);
        return m.isEmpty() ? null : m;
    }

    // Leaves become String, Boolean, Long (integral numbers) or Double; objects become maps of their fields.
    static Object normalize(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            return d == Math.rint(d) ? (Object) (long) d : d;
        }
        if (v instanceof Number) return ((Number) v).longValue();
        // Objects go through their Gson fields, whereas firebase-database maps public getters and
        // fields and honors its own annotations.
        if (!(v instanceof Map)) v = GSON.fromJson(GSON.toJson(v), Map.class);
        TreeMap<String, Object> m = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
            Object c = normalize(e.getValue());
            if (c != null) m.put(String.valueOf(e.getKey()), c);
        }
        return m.isEmpty() ? null : m;
    }

    static <T> T convert(Object v, Class<T> c) {
        if (v == null) return null;
        if (c == Integer.class) v = ((Number) v).intValue();
        else if (c == Long.class) v = ((Number) v).longValue();
        else if (v instanceof Map) return GSON.fromJson(GSON.toJsonTree(v), c);
        return c.cast(v);
    }
}
