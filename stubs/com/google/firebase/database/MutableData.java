// Stand-in for firebase-database's MutableData: the value a transaction works on.
package com.google.firebase.database;

public class MutableData {
    final Object[] box;
    final String[] path;

    MutableData(Object[] box, String[] path) {
        this.box = box;
        this.path = path;
    }

    public MutableData child(String pathString) {
        return new MutableData(box, FirebaseDatabase.join(path, pathString));
    }

    public <T> T getValue(Class<T> valueType) {
        return FirebaseDatabase.convert(FirebaseDatabase.get(box[0], path), valueType);
    }

    public void setValue(Object value) {
        box[0] = FirebaseDatabase.put(box[0], path, 0, FirebaseDatabase.normalize(value));
    }
}
