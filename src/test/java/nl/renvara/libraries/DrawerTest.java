/*
 * Robolectric tests of the navigation drawer rows: the signed-in header's photo, the preferences
 * screen and its US-units switch, the store link and the invitation share. Rows are driven by
 * position through tap, which clicks the view the adapter builds for that position. The @After
 * method resets metric units and signs out, because one test turns on US units and another signs
 * in.
 */
package nl.renvara.libraries;

import static nl.renvara.libraries.LibraryTest.details;
import static nl.renvara.libraries.LibraryTest.open;
import static nl.renvara.libraries.LibraryTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @After
    public void metric() {
        // The preferences test leaves US units on, which would change every later dimension label.
        GlobalState.units.setImperial(false);
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void signedInHeaderShowsTheUsersPhoto() {
        FirebaseAuth.getInstance().signIn("ann@example.com");
        AMain main = LibraryTest.start();
        // Runs AsyncTasks inline; set before the header row is built so the photo load started
        // while binding it completes within the following idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ImageView photo = main.drawerAdapter.getView(0, null, main.drawerList).findViewById(R.id.circleView);
        LibraryTest.idle();
        // A width of 48 shows the loaded photo reached the header's image view.
        assertEquals(48, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }

    /** Taps the drawer's row at position. */
    static void tap(AMain main, int position) {
        // Uses the position as the item id as well.
        main.drawerList.performItemClick(main.drawerAdapter.getView(position, null, main.drawerList), position, position);
    }

    @Test
    public void usUnitsChosenInThePreferencesShowInTheDetails() {
        AMain main = LibraryTest.start();
        // Position 7 opens the preferences for a result with request code 3.
        tap(main, 7);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(3, started.requestCode);
        APreferences preferences = Robolectric.buildActivity(APreferences.class, started.intent).setup().get();
        // Show hints is checked by default while US units starts unchecked.
        assertTrue(((CheckBoxPreference) preferences.findPreference("op_ShowHints")).isChecked());
        CheckBoxPreference usUnits = (CheckBoxPreference) preferences.findPreference("op_USUnits");
        assertFalse(usUnits.isChecked());
        usUnits.setChecked(true);
        preferences.finish();
        // The preferences screen returns RESULT_CANCELED, yet the details opened afterwards use
        // inches, so the switch takes effect through the stored preference and not through the
        // result.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        open(main, "IPE");
        open(main, "IPE 100");
        ItemDetailActivity detail = details(shadowOf(main).getNextStartedActivity());
        RecyclerView list = detail.findViewById(R.id.titem_list);
        assertEquals("[in\u00B2]", text(list.getChildAt(1), R.id.tvDimension));
    }

    @Test
    public void moreAppsOpensTheStoreFromANewTask() {
        AMain main = LibraryTest.start();
        // Position 8 opens this app's store page with ACTION_VIEW and FLAG_ACTIVITY_NEW_TASK set.
        tap(main, 8);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=nl.renvara.libraries"), intent.getData());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void inviteSharesTheMessageAndDeepLink() {
        AMain main = LibraryTest.start();
        // Position 6 starts a wrapping intent with request code 2; the ACTION_SEND it carries in
        // EXTRA_INTENT holds the invitation message, one space, then the deep link.
        tap(main, 6);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2, started.requestCode);
        Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(main.getString(R.string.invitation_message) + " " + main.getString(R.string.invitation_deeplink),
            send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
