/*
 * Stand-in for the Firebase realtime database, which no registry serves: one JSON-like tree kept in
 * memory, seeded once from seed.json beside this file. Listeners are called back on the main
 * looper, as the real service does. Only the members the project calls.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class FirebaseDatabase {
    private static final String PUSH_CHARS =
        "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new HashMap<>();
    private final List<Listen> listens = new ArrayList<>();
    private final Random random = new Random();
    private final int[] pushRandom = new int[12];
    private long lastPush;

    /** One listener on one query, with the data it was last given. */
    private static class Listen {
        final Query query;
        final Object listener;
        Object last;

        Listen(Query query, Object listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    /** The database, seeded on first use. */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            instance.update("", seed());
        }
        return instance;
    }

    /** Reference to the root. */
    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    private static Map<String, Object> seed() {
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("seed.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return fromJson(new JSONObject(out.toString("UTF-8")));
        } catch (Exception ex) {
            throw new IllegalStateException("seed.json of the database stand-in not readable", ex);
        }
    }

    private static Map<String, Object> fromJson(JSONObject json) throws Exception {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object v = json.get(key);
            if (v instanceof JSONArray) {
                JSONObject o = new JSONObject();
                for (int i = 0; i < ((JSONArray) v).length(); i++) {
                    o.put(String.valueOf(i), ((JSONArray) v).get(i));
                }
                v = o;
            }
            map.put(key, v instanceof JSONObject ? fromJson((JSONObject) v) : v);
        }
        return map;
    }

    /** Stored form of a value: maps, strings, booleans, Long and Double; a bean becomes a map. */
    static Object normalize(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean) {
            return v;
        }
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) ((Number) v).longValue() : (Object) d;
        }
        Map<String, Object> map = new HashMap<>();
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                Object c = normalize(e.getValue());
                if (c != null) {
                    map.put(String.valueOf(e.getKey()), c);
                }
            }
        } else {
            // A bean is read only through its public get and is methods. Public fields and
            // annotations such as @Exclude are ignored here, though Firebase's mapper honours
            // them. A List is taken apart like a bean here, while Firebase stores it as children
            // keyed by index.
            for (Method m : v.getClass().getMethods()) {
                String n = m.getName();
                int start = n.startsWith("get") ? 3 : n.startsWith("is") ? 2 : 0;
                if (start > 0 && n.length() > start && m.getParameterTypes().length == 0
                        && !Modifier.isStatic(m.getModifiers()) && m.getDeclaringClass() != Object.class) {
                    try {
                        Object c = normalize(m.invoke(v));
                        if (c != null) {
                            map.put(Character.toLowerCase(n.charAt(start)) + n.substring(start + 1), c);
                        }
                    } catch (Exception ex) {
                        throw new IllegalArgumentException("Cannot read " + n, ex);
                    }
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    /** The raw stored node at a path, or null. */
    synchronized Object get(String path) {
        Object node = root;
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(part);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private void put(String path, Object value) {
        String[] parts = path.split("/");
        List<Map<String, Object>> chain = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        Map<String, Object> node = root;
        for (String part : parts) {
            if (part.isEmpty()) {
                continue;
            }
            chain.add(node);
            keys.add(part);
            Object next = node.get(part);
            if (!(next instanceof Map)) {
                next = new HashMap<String, Object>();
                node.put(part, next);
            }
            node = (Map<String, Object>) next;
        }
        if (keys.isEmpty()) {
            root.clear();
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
            return;
        }
        Map<String, Object> parent = chain.get(chain.size() - 1);
        String key = keys.get(keys.size() - 1);
        if (value == null) {
            parent.remove(key);
        } else {
            parent.put(key, value);
        }
        // No empty objects are kept: emptied parents go too.
        for (int i = chain.size() - 1; i > 0 && chain.get(i).isEmpty(); i--) {
            chain.get(i - 1).remove(keys.get(i - 1));
        }
    }

    /** Sets the value at a path; null removes it. */
    synchronized void set(String path, Object value) {
        put(path, normalize(value));
        changed();
    }

    /** Sets each child of a path; a child's key may itself be a path. */
    synchronized void update(String path, Map<String, ?> children) {
        for (Map.Entry<String, ?> e : children.entrySet()) {
            put(path + "/" + e.getKey(), normalize(e.getValue()));
        }
        changed();
    }

    /** A unique key that sorts after every key pushed before it. */
    synchronized String pushKey() {
        long now = System.currentTimeMillis();
        if (now == lastPush) {
            int i = pushRandom.length - 1;
            for (; pushRandom[i] == 63; i--) {
                pushRandom[i] = 0;
            }
            pushRandom[i]++;
        } else {
            for (int i = 0; i < pushRandom.length; i++) {
                pushRandom[i] = random.nextInt(64);
            }
        }
        lastPush = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--, now /= 64) {
            id[i] = PUSH_CHARS.charAt((int) (now % 64));
        }
        for (int i = 0; i < 12; i++) {
            id[8 + i] = PUSH_CHARS.charAt(pushRandom[i]);
        }
        return new String(id);
    }

    synchronized void listen(Query query, Object listener) {
        Listen listen = new Listen(query, listener);
        listens.add(listen);
        deliver(listen, listener instanceof ChildEventListener ? new LinkedHashMap<String, Object>() : null, true);
    }

    synchronized void unlisten(Object listener) {
        for (Iterator<Listen> it = listens.iterator(); it.hasNext(); ) {
            // Matches on the listener alone, so the listener leaves every query it was added to,
            // whichever query's removeEventListener was called; Firebase removes it only from that
            // query.
            if (it.next().listener == listener) {
                it.remove();
            }
        }
    }

    private void changed() {
        for (Listen listen : listens) {
            deliver(listen, listen.last, false);
        }
    }

    /** Posts to the main looper the events that lead a listener from old data to the current. */
    @SuppressWarnings("unchecked")
    private void deliver(final Listen listen, Object old, boolean first) {
        Object now = listen.query.result(get(listen.query.path));
        if (listen.listener instanceof ValueEventListener) {
            if (!first && Objects.equals(old, now)) {
                return;
            }
            listen.last = now;
            final DataSnapshot snapshot = new DataSnapshot(listen.query.key(), now);
            post(listen, new Runnable() {
                public void run() {
                    ((ValueEventListener) listen.listener).onDataChange(snapshot);
                }
            });
            return;
        }
        final ChildEventListener listener = (ChildEventListener) listen.listener;
        Map<String, Object> before = (Map<String, Object>) old;
        Map<String, Object> after = now instanceof Map ? (Map<String, Object>) now : new LinkedHashMap<String, Object>();
        listen.last = after;
        for (Map.Entry<String, Object> e : before.entrySet()) {
            if (!after.containsKey(e.getKey())) {
                final DataSnapshot snapshot = new DataSnapshot(e.getKey(), e.getValue());
                post(listen, new Runnable() {
                    public void run() {
                        listener.onChildRemoved(snapshot);
                    }
                });
            }
        }
        List<String> oldOrder = new ArrayList<>(before.keySet());
        oldOrder.retainAll(after.keySet());
        List<String> newOrder = new ArrayList<>(after.keySet());
        newOrder.retainAll(before.keySet());
        String previous = null;
        for (Map.Entry<String, Object> e : after.entrySet()) {
            final String key = e.getKey();
            final String previousKey = previous;
            final DataSnapshot snapshot = new DataSnapshot(key, e.getValue());
            previous = key;
            if (!before.containsKey(key)) {
                post(listen, new Runnable() {
                    public void run() {
                        listener.onChildAdded(snapshot, previousKey);
                    }
                });
            } else if (!Objects.equals(before.get(key), e.getValue())) {
                int o = oldOrder.indexOf(key), n = newOrder.indexOf(key);
                if (!Objects.equals(o > 0 ? oldOrder.get(o - 1) : null, n > 0 ? newOrder.get(n - 1) : null)) {
                    post(listen, new Runnable() {
                        public void run() {
                            listener.onChildMoved(snapshot, previousKey);
                        }
                    });
                }
                post(listen, new Runnable() {
                    public void run() {
                        listener.onChildChanged(snapshot, previousKey);
                    }
                });
            }
        }
    }

    private void post(final Listen listen, final Runnable event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                boolean listening;
                synchronized (FirebaseDatabase.this) {
                    listening = listens.contains(listen);
                }
                if (listening) {
                    event.run();
                }
            }
        });
    }
}
