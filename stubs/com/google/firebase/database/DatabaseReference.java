/* Stand-in for com.google.firebase:firebase-database (see FirebaseDatabase): a path in the tree. */
package com.google.firebase.database;

import java.util.Arrays;

public class DatabaseReference extends Query {
    DatabaseReference(String[] path) {
        super(path, null, null);
    }

    /**
     * Slashes aren't split and keys aren't validated, unlike the library.
     */
    public DatabaseReference child(String key) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = key;
        return new DatabaseReference(childPath);
    }

    public Query orderByChild(String key) {
        return new Query(path, key, null);
    }
}
