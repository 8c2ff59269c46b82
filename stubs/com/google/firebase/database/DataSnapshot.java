/*
 * Stand-in for a Firebase database snapshot (see FirebaseDatabase): the data at a location at one
 * moment. Only the members the project calls.
 */
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** Whether there is data here. */
    public boolean exists() {
        return value != null;
    }

    /** The data: a map of the children, a string, boolean, Long or Double, or null. */
    public Object getValue() {
        return value;
    }

    /** The key of the location. */
    public String getKey() {
        return key;
    }

    /** The children, in the order of the query. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return children;
    }

    /** The data as the given type; a bean is made with its no-argument constructor and setters. */
    public <T> T getValue(Class<T> type) {
        return type.cast(convert(value, type));
    }

    private static Object convert(Object v, Class<?> type) {
        if (v == null) {
            if (type.isPrimitive()) {
                throw new IllegalArgumentException("No value for " + type);
            }
            return null;
        }
        if (type == Object.class || type.isInstance(v) && !(v instanceof Number)) {
            return v;
        }
        if (v instanceof Number) {
            Number n = (Number) v;
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
            if (type == Number.class) return n;
        }
        if (type == boolean.class && v instanceof Boolean) {
            return v;
        }
        if (!(v instanceof Map) || type.isPrimitive() || type == String.class || type == Boolean.class) {
            throw new IllegalArgumentException("Failed to convert a " + v.getClass().getSimpleName() + " to " + type.getSimpleName());
        }
        try {
            Object bean = type.getConstructor().newInstance();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                String name = (String) e.getKey();
                String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                for (Method m : type.getMethods()) {
                    if (m.getName().equals(setter) && m.getParameterTypes().length == 1) {
                        m.invoke(bean, convert(e.getValue(), m.getParameterTypes()[0]));
                        break;
                    }
                }
            }
            return bean;
        } catch (IllegalArgumentException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new IllegalArgumentException("Cannot make a " + type.getSimpleName(), ex);
        }
    }
}
