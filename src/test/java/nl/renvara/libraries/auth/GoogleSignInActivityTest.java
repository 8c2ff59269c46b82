/*
 * Drives the sign-in screen through clicks on its buttons and checks the outcome three ways: the
 * current Firebase user, the status text and which button is visible. Each test starts signed out
 * with a fresh activity, and each click drains the main looper so the sign-in or sign-out work has
 * finished before anything is asserted.
 */
package nl.renvara.libraries.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import nl.renvara.libraries.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleSignInActivityTest {
    GoogleSignInActivity activity;

    /**
     * Signing out comes before building the activity, so the screen is created in its signed-out
     * state whatever an earlier test left behind.
     */
    @Before
    public void signedOut() {
        FirebaseAuth.getInstance().signOut();
        activity = Robolectric.buildActivity(GoogleSignInActivity.class).setup().get();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String status() {
        return ((TextView) activity.findViewById(R.id.status)).getText().toString();
    }

    @Test
    public void signsInWithTheDeviceAccountAndOut() {
        // Registers one account of type com.google on the shadowed account manager; the sign-in is
        // then expected to report that account name as the user's email.
        shadowOf(AccountManager.get(activity)).addAccount(new Account("jan.smit@gmail.com", "com.google"));
        click(R.id.sign_in_button);
        assertEquals("jan.smit@gmail.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals("Signed in as jan.smit@gmail.com", status());
        assertEquals(View.GONE, activity.findViewById(R.id.sign_in_button).getVisibility());

        click(R.id.sign_out_button);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("Signed out", status());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sign_in_button).getVisibility());
    }

    @Test
    public void withoutAnAccountSaysSoAndStaysSignedOut() {
        click(R.id.sign_in_button);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("No Google account on this device", status());
        assertEquals(View.GONE, activity.findViewById(R.id.sign_out_button).getVisibility());
    }
}
