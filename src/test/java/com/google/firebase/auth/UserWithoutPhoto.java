package com.google.firebase.auth;

import android.net.Uri;

import java.lang.reflect.Field;

/** For tests: a signed-in user whose Google account has no photo, as a real account may be. */
public class UserWithoutPhoto extends FirebaseUser {

    UserWithoutPhoto(String email) {
        super(email);
    }

    @Override
    public Uri getPhotoUrl() {
        return null;
    }

    /** Signs this user in; the stand-in itself gives every account the placeholder photo. */
    public static void signIn(String email) throws Exception {
        Field current = FirebaseAuth.class.getDeclaredField("currentUser");
        current.setAccessible(true);
        current.set(FirebaseAuth.getInstance(), new UserWithoutPhoto(email));
    }
}
