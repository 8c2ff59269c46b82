/*
 * Robolectric tests of favorite profiles kept in the realtime database under users, the user's
 * uid, favorites/items, one key per profile with the value true. Starring a row writes its key,
 * unstarring removes it, and the toolbar's favorites item lists the starred profiles, is shown
 * only when there are some, and follows sign-in, sign-out and a change of user. Keys without a
 * matching profile are deleted when favorites load. Each test starts signed out, and the @After
 * destroys the started activities before signing out and clearing users, so old activities do not
 * react to that cleanup.
 */
package nl.renvara.libraries;

import static nl.renvara.libraries.LibraryTest.idle;
import static nl.renvara.libraries.LibraryTest.names;
import static nl.renvara.libraries.LibraryTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Arrays;
import java.util.Collections;

import nl.renvara.libraries.auth.GoogleSignInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    final DatabaseReference users = FirebaseDatabase.getInstance().getReference().child("users");

    @Before
    public void signedOut() {
        FirebaseAuth.getInstance().signOut();
        idle();
    }

    @After
    public void forget() {
        // Destroyed first, so the sign-out and the removal below are not seen by sign-in listeners
        // of this test's activities.
        LibraryTest.destroyStarted();
        FirebaseAuth.getInstance().signOut();
        users.removeValue();
        idle();
    }

    /**
     * Signs in before starting, so the activity already has a user when it is created.
     */
    static AMain signedIn() {
        FirebaseAuth.getInstance().signIn("ann@example.com");
        return LibraryTest.start();
    }

    DatabaseReference favorites() {
        // Built from the current user's uid, so it needs a signed-in user and points at a
        // different node after a change of user.
        return users.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("favorites/items");
    }

    /** The value stored at ref, null when none. */
    static Object stored(DatabaseReference ref) {
        // The one-element array lets the anonymous listener hand its value back.
        final Object[] value = new Object[1];
        ValueEventListener listener = new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            public void onCancelled(DatabaseError error) {
            }
        };
        ref.addValueEventListener(listener);
        // Idle delivers the current snapshot; the listener is removed afterwards so later writes
        // do not keep updating a value no one reads.
        idle();
        ref.removeEventListener(listener);
        return value[0];
    }

    static ImageButton star(AMain main, String name) {
        RecyclerView list = main.findViewById(R.id.item_list);
        // The tall layout makes the rows children of the list, so a row's child index can equal
        // its index in names.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(names(main).indexOf(name)).findViewById(R.id.btn_favourite);
    }

    static void tapStar(AMain main, String name) {
        star(main, name).performClick();
        idle();
    }

    static boolean starred(AMain main, String name) {
        // Tells a lit star from an unlit one by the resource its drawable was created from.
        return shadowOf(star(main, name).getDrawable()).getCreatedFromResId() == android.R.drawable.star_on;
    }

    static boolean menuShown(AMain main) {
        return main.toolbar.getMenu().findItem(R.id.menu_favorites).isVisible();
    }

    static void showFavorites(AMain main) {
        // Runs the favorites menu item as a tap would, then idles so the list is replaced before
        // the caller reads it.
        main.toolbar.getMenu().performIdentifierAction(R.id.menu_favorites, 0);
        idle();
    }

    @Test
    public void starredProfilesAreListedAsFavoritesUntilUnstarred() {
        AMain main = signedIn();
        // Hidden while the user has no favorites, shown once one is starred.
        assertFalse(menuShown(main));
        open(main, "IPE");
        tapStar(main, "IPE 100");
        tapStar(main, "IPE 200");
        assertTrue(starred(main, "IPE 200"));
        assertFalse(starred(main, "IPE 300"));
        assertTrue(menuShown(main));
        showFavorites(main);
        assertEquals("Favorites", main.toolbar.getTitle().toString());
        assertEquals(Arrays.asList("IPE 100", "IPE 200"), names(main));
        tapStar(main, "IPE 100");
        assertEquals(Arrays.asList("IPE 200"), names(main));
        // The key is the lower-case name without its space, so "IPE 100" is stored as ipe100 and
        // is removed on unstar while ipe200 stays true.
        assertNull(stored(favorites().child("ipe100")));
        assertEquals(true, stored(favorites().child("ipe200")));
    }

    @Test
    public void signedOutStarAsksToSignInAndStoresNothing() {
        AMain main = LibraryTest.start();
        open(main, "IPE");
        tapStar(main, "IPE 100");
        // Signed out, a star tap opens the sign-in screen and shows a toast instead of writing.
        assertEquals(GoogleSignInActivity.class.getName(),
            shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Please sign in first", ShadowToast.getTextOfLatestToast());
        // Nothing at all exists under users afterwards.
        assertNull(stored(users));
        assertFalse(starred(main, "IPE 100"));
    }

    @Test
    public void aKeyWhoseProfileIsGoneIsDeleted() {
        FirebaseAuth.getInstance().signIn("ann@example.com");
        // "gone" matches no profile; it is written before start so the first load of favorites has
        // to deal with it.
        favorites().updateChildren(Collections.<String, Object>singletonMap("gone", true));
        favorites().updateChildren(Collections.<String, Object>singletonMap("hea100", true));
        AMain main = LibraryTest.start();
        showFavorites(main);
        assertEquals(Arrays.asList("HEA 100"), names(main));
        // The unknown key is removed from the database and kept out of main.favorites, which holds
        // only hea100.
        assertNull(stored(favorites().child("gone")));
        assertEquals(Collections.singleton("hea100"), main.favorites);
        // one that arrives while the favorites are shown adds no row
        favorites().updateChildren(Collections.<String, Object>singletonMap("gone", true));
        idle();
        assertEquals(Arrays.asList("HEA 100"), names(main));
    }

    @Test
    public void shownFavoritesFollowAChangeOfUser() {
        // The second user's favorite is written while that user is signed in, then they sign out
        // before the first user starts the app.
        FirebaseAuth.getInstance().signIn("bob@example.com");
        favorites().updateChildren(Collections.<String, Object>singletonMap("hea100", true));
        FirebaseAuth.getInstance().signOut();
        AMain main = signedIn();
        open(main, "IPE");
        tapStar(main, "IPE 100");
        showFavorites(main);
        assertEquals(Arrays.asList("IPE 100"), names(main));
        FirebaseAuth.getInstance().signOut();
        // Switching user while favorites are shown replaces the list with the new user's favorites
        // without reopening it.
        FirebaseAuth.getInstance().signIn("bob@example.com");
        idle();
        assertEquals(Arrays.asList("HEA 100"), names(main));
    }

    @Test
    public void signOutClearsTheStarsAndTheFavoritesItem() {
        AMain main = signedIn();
        open(main, "HEA");
        tapStar(main, "HEA 200");
        assertTrue(starred(main, "HEA 200"));
        FirebaseAuth.getInstance().signOut();
        idle();
        // Sign-out clears the stars and hides the favorites item; signing in again reloads the
        // stars from the database.
        assertFalse(starred(main, "HEA 200"));
        assertFalse(menuShown(main));
        // Signing in again brings the user's favorites back
        FirebaseAuth.getInstance().signIn("ann@example.com");
        idle();
        assertTrue(starred(main, "HEA 200"));
    }
}
