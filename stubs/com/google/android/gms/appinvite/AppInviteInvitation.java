/*
 * Stand-in for Google's app invites, which no registry serves: the builder makes a plain share
 * intent (the system's chooser over ACTION_SEND) whose text carries the message and the deep link,
 * with the title as subject and chooser title. Only the members the project calls.
 */
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

public class AppInviteInvitation {

    public static class IntentBuilder {

        private final String title;
        private String message = "";
        private Uri deepLink;

        public IntentBuilder(String title) {
            this.title = title;
        }

        public IntentBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public IntentBuilder setDeepLink(Uri deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        public Intent build() {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, title);
            send.putExtra(Intent.EXTRA_TEXT, deepLink == null ? message : message + " " + deepLink);
            return Intent.createChooser(send, title);
        }
    }
}
