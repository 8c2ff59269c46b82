/*
 * Stand-in for a Firebase user (see FirebaseAuth), made from a Google account's email address.
 * The uid stays the same for the same account, so stored data follows the user. A device account
 * has no picture: the photo is photo.png beside this class, a plain placeholder (one blue disc),
 * handed out as the address of that classpath resource so that java.net.URL can open it.
 */
package com.google.firebase.auth;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseUser {
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getUid() {
        return UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    /** The display name: the email address up to its "@". */
    public String getDisplayName() {
        return email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
    }

    public Uri getPhotoUrl() {
        return Uri.parse(FirebaseUser.class.getResource("photo.png").toString());
    }

    public String getEmail() {
        return email;
    }
}
