package nl.renvara.libraries;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the publisher's apps in the app store.
 */
class MoreApps {

    /**
     * The store's search for the given publisher's apps. Without a publisher name it opens this
     * app's own store page, which links to the publisher's other apps. The intent starts a new task
     * so that an application context can start it.
     */
    static Intent createIntent(Context context, String publisher) {
        String uri = publisher.isEmpty() ?
            "market://details?id=" + context.getPackageName() :
            "market://search?q=pub:" + Uri.encode(publisher);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

}
