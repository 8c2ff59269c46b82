/*
 * Stand-in for a Firebase database error (see FirebaseDatabase). The in-memory stand-in refuses no
 * read, so it never hands one on.
 */
package com.google.firebase.database;

public class DatabaseError {
}
