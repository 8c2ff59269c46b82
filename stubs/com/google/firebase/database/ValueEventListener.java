/*
 * Stand-in for Firebase's listener of the data at a location (see FirebaseDatabase).
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
