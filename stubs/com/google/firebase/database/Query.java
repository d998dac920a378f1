/* Stand-in for com.google.firebase:firebase-database (see FirebaseDatabase): a read of a path. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Query {
    final String[] path;
    private final String orderKey;
    private final Double equalValue;
    /** Each attached listener with the query it listens to, kept until removeEventListener. */
    private static final Map<ValueEventListener, Query> attached = new LinkedHashMap<>();

    Query(String[] path, String orderKey, Double equalValue) {
        this.path = path;
        this.orderKey = orderKey;
        this.equalValue = equalValue;
    }

    public Query equalTo(double value) {
        return new Query(path, orderKey, value);
    }

    /** Attaches the listener and hands it the file's data on the main thread, after this returns. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        // The map is keyed by listener alone, so attaching one listener to a second query drops
        // the first, and removeEventListener on any query detaches it; the library tracks each
        // query's listeners apart.
        attached.put(listener, this);
        deliver(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        attached.remove(listener);
    }

    /** Called by tests once the file has changed: every attached listener gets the new data, as the database pushes changes. */
    public static void changed() {
        for (Map.Entry<ValueEventListener, Query> entry : new ArrayList<>(attached.entrySet())) {
            entry.getValue().deliver(entry.getKey());
        }
    }

    /** Reads the file now and posts the snapshot to the listener, unless it is removed before then. */
    private void deliver(ValueEventListener listener) {
        Object value;
        try {
            value = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("firebase.database.file"))), StandardCharsets.UTF_8));
            for (int i = 0; i < path.length && value != null; i++) {
                value = value instanceof JSONObject ? ((JSONObject) value).opt(path[i]) : null;
            }
            if (value instanceof JSONObject && equalValue != null) {
                JSONObject children = (JSONObject) value;
                JSONObject kept = new JSONObject();
                for (String key : DataSnapshot.keys(children)) {
                    Object child = children.get(key);
                    Object field = child instanceof JSONObject ? ((JSONObject) child).opt(orderKey) : null;
                    if (field instanceof Number && ((Number) field).doubleValue() == equalValue) kept.put(key, child);
                }
                value = kept;
            }
        } catch (IOException | JSONException | RuntimeException e) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (attached.containsKey(listener)) listener.onCancelled(new DatabaseError());
            });
            return;
        }
        DataSnapshot snapshot = new DataSnapshot(value);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (attached.containsKey(listener)) listener.onDataChange(snapshot);
        });
    }
}
