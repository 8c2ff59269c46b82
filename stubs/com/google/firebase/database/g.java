/*
 * Stand-in for a Firebase database reference (see l): a location that can be read as a query and
 * written. Only the members the project calls, under the names it calls them.
 */
package com.google.firebase.database;

import java.util.Map;

/** A reference. */
public class g extends p {

    g(l db, String path) {
        super(db, path, null, null, 0);
    }

    /** The child at a relative path. */
    public g a(String child) {
        String joined = (path + "/" + child).replaceAll("/+", "/");
        return new g(db, joined.replaceAll("^/|/$", ""));
    }

    /** A new child with a unique, time-ordered key. */
    public g a() {
        return a(db.pushKey());
    }

    /** Sets the value here: a map, string, boolean, number, or a bean through its getters. */
    public void a(Object value) {
        db.set(path, value);
    }

    /** Sets the given children, keeping the others. */
    public void a(Map<String, Object> children) {
        db.update(path, children);
    }

    /** Removes the value here. */
    public void b() {
        db.set(path, null);
    }
}
