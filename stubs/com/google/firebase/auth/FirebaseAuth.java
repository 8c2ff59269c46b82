/*
 * Stand-in for Firebase authentication, which no registry serves: it holds the signed-in user in
 * memory and calls its listeners back on the main looper, when added and on every change. The
 * Google sign-in that hands it an account is GoogleSignInActivity's account lookup. Only the
 * members the project calls, plus signing in and out.
 */
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static FirebaseAuth instance;
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        post(listener);
    }

    public synchronized void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    /** Signs in the user of this Google account's email address. */
    public synchronized void signIn(String email) {
        currentUser = new FirebaseUser(email);
        changed();
    }

    public synchronized void signOut() {
        currentUser = null;
        changed();
    }

    private void changed() {
        for (AuthStateListener listener : listeners) {
            post(listener);
        }
    }

    private void post(final AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                boolean listening;
                synchronized (FirebaseAuth.this) {
                    listening = listeners.contains(listener);
                }
                if (listening) {
                    listener.onAuthStateChanged(FirebaseAuth.this);
                }
            }
        });
    }
}
