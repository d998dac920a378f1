/* Stand-in for com.google.firebase:firebase-database (see FirebaseDatabase): the value at a path. */
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** Keys in Firebase's order: those that are 32-bit integers first, by number, then the others as strings. */
    static List<String> keys(JSONObject object) {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = object.keys(); it.hasNext(); ) keys.add(it.next());
        keys.sort((a, b) -> {
            Integer x = asInt(a), y = asInt(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null || y != null) return x != null ? -1 : 1;
            return a.compareTo(b);
        });
        return keys;
    }

    private static Integer asInt(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Iterable<DataSnapshot> getChildren() {
        if (!(value instanceof JSONObject)) return Collections.emptyList();
        List<DataSnapshot> children = new ArrayList<>();
        for (String key : keys((JSONObject) value)) children.add(new DataSnapshot(((JSONObject) value).opt(key)));
        return children;
    }

    /** Makes the class with its no-argument constructor and fills it through the setter each key names. */
    public <T> T getValue(Class<T> type) {
        // Any value that is not a JSON object gives null here, such as a string or number leaf;
        // the library converts a leaf to the class asked for, so getValue(String.class) on a
        // string gives that string.
        if (!(value instanceof JSONObject)) return null;
        JSONObject object = (JSONObject) value;
        try {
            T result = type.getConstructor().newInstance();
            for (Method method : type.getMethods()) {
                String name = method.getName();
                if (!name.startsWith("set") || name.length() < 4 || method.getParameterTypes().length != 1) continue;
                String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                Object field = object.opt(key);
                if (field == null || field == JSONObject.NULL) continue;
                Class<?> param = method.getParameterTypes()[0];
                // A value that is not a number, sent to a numeric setter, throws
                // ClassCastException here, where the library throws DatabaseException.
                if (param == int.class || param == Integer.class) field = ((Number) field).intValue();
                else if (param == long.class || param == Long.class) field = ((Number) field).longValue();
                else if (param == double.class || param == Double.class) field = ((Number) field).doubleValue();
                else if (param == String.class) field = field.toString();
                method.invoke(result, field);
            }
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make " + type.getName(), e);
        }
    }
}
