/*
 * Stand-in for Firebase's listener of the children at a location (see l). The added, changed and
 * moved events carry the key of the child before, or null for the first child.
 */
package com.google.firebase.database;

public interface ChildEventListener {
    /** A child was added. */
    void a(DataSnapshot snapshot, String previousChildKey);

    /** A child's data changed. */
    void b(DataSnapshot snapshot, String previousChildKey);

    void onChildRemoved(DataSnapshot snapshot);

    /** A child moved to another position. */
    void c(DataSnapshot snapshot, String previousChildKey);

    void onCancelled(DatabaseError error);
}
