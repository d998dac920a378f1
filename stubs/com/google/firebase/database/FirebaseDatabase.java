/*
 * Stand-in for com.google.firebase:firebase-database, which no registry here serves. It reads the
 * database from a JSON file laid out as a Realtime Database export; the system property
 * "firebase.database.file" names the file.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
