/* Stand-in for com.google.firebase:firebase-database (see FirebaseDatabase): a failed read. */
package com.google.firebase.database;

/**
 * Carries no code or message, unlike the library's.
 */
public class DatabaseError {
}
