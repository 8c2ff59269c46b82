/*
 * Stand-in for a Firebase database query (see FirebaseDatabase): a location with an order, a filter
 * and a limit. Only the members the project calls.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase db;
    final String path;
    private final String orderBy;
    private final String equal;
    private final int last;

    Query(FirebaseDatabase db, String path, String orderBy, String equal, int last) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.equal = equal;
        this.last = last;
    }

    /** Orders the children by the value of their child of this name. */
    public Query orderByChild(String child) {
        return new Query(db, path, child, equal, last);
    }

    /** Keeps the children whose ordering value equals this one. */
    public Query equalTo(String value) {
        return new Query(db, path, orderBy, value, last);
    }

    /** Keeps the last n children. */
    public Query limitToLast(int n) {
        return new Query(db, path, orderBy, equal, n);
    }

    /** Keeps the location synced; every location of the stand-in always is. */
    public void keepSynced(boolean keepSynced) {
    }

    /** Adds a listener of the data; it gets the current data, then every change. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(this, listener);
        return listener;
    }

    /** Adds a listener of the children; it gets each child, then every change of them. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        db.listen(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        db.unlisten(listener);
    }

    /** The last part of the path, null at the root. */
    String key() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** A copy of the node as this query sees it: children filtered and in order. */
    Object result(Object node) {
        if (!(node instanceof Map)) {
            return orderBy == null && equal == null && last == 0 ? node : null;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>(copy(node).entrySet());
        Collections.sort(children, new Comparator<Map.Entry<String, Object>>() {
            public int compare(Map.Entry<String, Object> x, Map.Entry<String, Object> y) {
                int c = orderBy == null ? 0 : compareValues(sortValue(x), sortValue(y));
                return c != 0 ? c : x.getKey().compareTo(y.getKey());
            }
        });
        Map<String, Object> result = new LinkedHashMap<>();
        int skip = last > 0 ? children.size() - last : 0;
        for (Map.Entry<String, Object> child : children) {
            if ((equal == null || equal.equals(sortValue(child))) && skip-- <= 0) {
                result.put(child.getKey(), child.getValue());
            }
        }
        return result.isEmpty() ? null : result;
    }

    private Object sortValue(Map.Entry<String, Object> child) {
        if (orderBy == null) {
            return child.getKey();
        }
        return child.getValue() instanceof Map ? ((Map<?, ?>) child.getValue()).get(orderBy) : null;
    }

    /** null, then booleans, numbers, strings and objects. */
    private static int compareValues(Object x, Object y) {
        int c = Integer.compare(rank(x), rank(y));
        if (c != 0 || x == null || x instanceof Map) {
            return c;
        }
        if (x instanceof Number) {
            return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        }
        return x instanceof Boolean ? ((Boolean) x).compareTo((Boolean) y) : ((String) x).compareTo((String) y);
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
    }

    /** Deep copy with every object's children in key order. */
    static Map<String, Object> copy(Object node) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : new TreeMap<>((Map<?, ?>) node).entrySet()) {
            Object v = e.getValue();
            result.put((String) e.getKey(), v instanceof Map ? copy(v) : v);
        }
        return result;
    }
}
