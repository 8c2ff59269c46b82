/*
 * Stand-in for a Firebase database reference (see FirebaseDatabase): a location that can be read as
 * a query and written. Only the members the project calls.
 */
package com.google.firebase.database;

import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path, null, null, 0);
    }

    /** The child at a relative path. */
    public DatabaseReference child(String child) {
        String joined = (path + "/" + child).replaceAll("/+", "/");
        return new DatabaseReference(db, joined.replaceAll("^/|/$", ""));
    }

    /** A new child with a unique, time-ordered key. */
    public DatabaseReference push() {
        return child(db.pushKey());
    }

    /** Sets the value here: a map, string, boolean, number, or a bean through its getters. */
    public void setValue(Object value) {
        db.set(path, value);
    }

    /** Sets the given children, keeping the others. */
    public void updateChildren(Map<String, Object> children) {
        db.update(path, children);
    }

    /** Removes the value here. */
    public void removeValue() {
        db.set(path, null);
    }
}
