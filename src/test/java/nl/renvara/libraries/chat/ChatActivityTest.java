/*
 * Exercises the chat screen and its list adapter against the Firebase database: seeded messages
 * under libraries/chats are listed in order, a send writes a message carrying the signed-in user's
 * details, and signed-out or empty sends write nothing. Helpers open the activity, type and send,
 * build list rows and read stored values, each draining the main looper so database callbacks and
 * posted work have run before asserting. Messages a test writes are removed in a finally block, or
 * after every test for the tests/chatmoves path, so each test again starts from three stored
 * chats.
 */
package nl.renvara.libraries.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserWithoutPhoto;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

import nl.renvara.libraries.R;
import nl.renvara.libraries.auth.GoogleSignInActivity;
import nl.renvara.libraries.model.ChatMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    final DatabaseReference moves = FirebaseDatabase.getInstance().getReference().child("tests/chatmoves");
    ActivityController<ChatActivity> controller;
    ChatActivity chat;

    @Before
    public void signedOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @After
    public void removeWritten() {
        // The activity, if one was opened, is destroyed before the scratch path is cleared; the
        // idle lets the removal run before the next test.
        if (controller != null) {
            controller.destroy();
        }
        moves.removeValue();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each item's message names its key, so "key=msg" pairs show whether the two lists are aligned. */
    static String shown(FirebaseListAdapter<ChatMessage> adapter) {
        // For keys a and b with messages a and b2 this yields "a=a b=b2"; the space after the last
        // pair is trimmed off.
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < adapter.keys.size(); i++) {
            s.append(adapter.keys.get(i)).append('=').append(adapter.items.get(i).getMsg()).append(' ');
        }
        return s.toString().trim();
    }

    void open() {
        controller = Robolectric.buildActivity(ChatActivity.class).setup();
        chat = controller.get();
        idle();
    }

    FirebaseListAdapter<ChatMessage> adapter() {
        return ((Fragmentchat) chat.getSupportFragmentManager().findFragmentById(R.id.fragmentchat)).adapter;
    }

    TextView field() {
        return (TextView) chat.findViewById(R.id.yourmessage);
    }

    /**
     * Sends whatever text is in the field and then drains the looper, so any write and the list
     * update it causes have happened before the caller asserts.
     */
    void send(String text) {
        field().setText(text);
        chat.findViewById(R.id.btnSend).performClick();
        idle();
    }

    View row(int i) {
        ListView list = (ListView) chat.findViewById(R.id.lvChat);
        // Passing no view to reuse makes the adapter build and bind a fresh row for position i on
        // every call.
        return list.getAdapter().getView(i, null, list);
    }

    String row(int i, int id) {
        return ((TextView) row(i).findViewById(id)).getText().toString();
    }

    static DataSnapshot stored(String path) {
        // The one-element array lets the anonymous listener hand its snapshot back. Adding the
        // listener, idling and removing it reads the value once; if no callback arrives during
        // that idle the method returns null.
        final DataSnapshot[] read = new DataSnapshot[1];
        ValueEventListener reader = new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot;
            }

            public void onCancelled(DatabaseError error) {
            }
        };
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child(path);
        ref.addValueEventListener(reader);
        idle();
        ref.removeEventListener(reader);
        return read[0];
    }

    @Test
    public void listsTheSeededMessagesInOrderAndSendsOneSignedIn() {
        open();
        assertEquals(3, adapter().getCount());
        assertEquals("Henk", row(0, R.id.chatsender));
        assertEquals("Which IPE carries 5 m with 10 kN/m?", row(0, R.id.chatmessage));
        assertEquals("IPE 200 should do; check the deflection.", row(1, R.id.chatmessage));
        assertEquals("Thanks, the detail screen shows Iy.", row(2, R.id.chatmessage));

        FirebaseAuth.getInstance().signIn("jan.smit@gmail.com");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // The clock is read before the send so the stored time can be bounded on both sides.
        long before = System.currentTimeMillis();
        send("Try HEA 180");
        // The sent message is the fourth entry, index 3, after the three seeded ones, and its key
        // locates it in the database.
        String key = adapter().keys.get(3);
        try {
            ChatMessage sent = stored("libraries/chats/" + key).getValue(ChatMessage.class);
            assertEquals(user.getUid(), sent.getUsrKey());
            // The stored sender name is the part of the email before the at sign.
            assertEquals("jan.smit", sent.getUsrName());
            assertEquals(user.getPhotoUrl().toString(), sent.getUsrImg());
            assertTrue(sent.getTime() >= before && sent.getTime() <= System.currentTimeMillis());
            assertEquals("Try HEA 180", sent.getMsg());
            assertEquals("jan.smit", row(3, R.id.chatsender));
            assertEquals("Try HEA 180", row(3, R.id.chatmessage));
            // Running async tasks on the calling thread lets the photo download for row 3 finish
            // before its drawable is checked.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            View sentRow = row(3);
            ImageView photo = (ImageView) sentRow.findViewById(R.id.chatimg);
            idle();
            assertNotNull(((BitmapDrawable) photo.getDrawable()).getBitmap());
            // the row bound again to a message without photo shows none, not even once the
            // download of its earlier bind ends
            List<Runnable> downloads = new ArrayList<>();
            // Collecting the tasks instead holds the downloads back, so row 3's download is still
            // pending when the same view is rebound to row 0; running them afterwards shows the
            // late result is not applied to the reused row.
            ShadowPausedAsyncTask.overrideExecutor(downloads::add);
            ListView list = (ListView) chat.findViewById(R.id.lvChat);
            list.getAdapter().getView(3, sentRow, list);
            list.getAdapter().getView(0, sentRow, list);
            assertNull(photo.getDrawable());
            for (Runnable download : downloads) {
                download.run();
            }
            idle();
            assertNull(photo.getDrawable());
            assertEquals("", field().getText().toString());
        } finally {
            // Deleting the sent message restores the three seeded chats even when an assertion
            // above failed.
            FirebaseDatabase.getInstance().getReference().child("libraries/chats/" + key).removeValue();
            idle();
        }
    }

    @Test
    public void aUserWithoutPhotoSendsNone() throws Exception {
        // The user without a photo is signed in before the activity opens; the stored message must
        // then carry no image link.
        UserWithoutPhoto.signIn("piet@example.com");
        open();
        send("No photo here");
        String key = adapter().keys.get(3);
        try {
            assertNull(stored("libraries/chats/" + key).getValue(ChatMessage.class).getUsrImg());
            assertEquals("No photo here", row(3, R.id.chatmessage));
        } finally {
            FirebaseDatabase.getInstance().getReference().child("libraries/chats/" + key).removeValue();
            FirebaseAuth.getInstance().signOut();
            idle();
        }
    }

    @Test
    public void aViewMadeAgainShowsTheMessages() {
        open();
        // as when the fragment outlives its view, which the fragment manager then makes again
        Fragment fragment = chat.getSupportFragmentManager().findFragmentById(R.id.fragmentchat);
        // onCreateView is called directly with no container or saved state, and the list in the
        // new view must still have an adapter holding the three messages.
        View again = fragment.onCreateView(chat.getLayoutInflater(), null, null);
        assertEquals(3, ((ListView) again.findViewById(R.id.lvChat)).getAdapter().getCount());
    }

    @Test
    public void emptyTextIsNotSent() {
        FirebaseAuth.getInstance().signIn("jan.smit@gmail.com");
        open();
        send("");
        // The whole chats node is read as a map; exactly three entries means the empty send wrote
        // nothing.
        assertEquals(3, stored("libraries/chats").getValue(java.util.Map.class).size());
        assertEquals(3, adapter().getCount());
    }

    @Test
    public void signedOutSendAsksToSignInAndKeepsTheText() {
        open();
        send("Hello");
        assertEquals(chat.getString(R.string.loginfirst), ShadowToast.getTextOfLatestToast());
        // The next started activity must be the sign-in screen, and the typed text must stay in
        // the field.
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(GoogleSignInActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Hello", field().getText().toString());
        assertEquals(3, stored("libraries/chats").getValue(java.util.Map.class).size());
    }

    void write(String key, long time, String msg) {
        // Fixed sender values and no image leave only key, time and message varying between
        // writes.
        moves.child(key).setValue(new ChatMessage("u", "n", null, time, msg));
        idle();
    }

    @Test
    public void childListenerKeepsItemsAndKeysAlignedOnAddChangeMoveAndRemove() {
        write("a", 1, "a");
        write("c", 3, "c");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter orders the scratch path by time and is built with a plain activity; the two
        // existing children arrive during the idle below.
        ChatMessageAdapter adapter = new ChatMessageAdapter(null, moves.orderByChild("time"), ChatMessage.class, R.layout.tchatmessage_content, activity);
        idle();
        assertEquals("a=a c=c", shown(adapter));

        write("b", 2, "b");
        assertEquals("a=a b=b c=c", shown(adapter));

        // Changing only b's message keeps its place and key, and the item at that key is replaced.
        write("b", 2, "b2");
        assertEquals("a=a b=b2 c=c", shown(adapter));

        // a's time rises to 4, past c's 3, so a moves to the end together with its key.
        write("a", 4, "a2");
        assertEquals("b=b2 c=c a=a2", shown(adapter));

        // c's time drops to 0, below b's 2, so c moves to the front.
        write("c", 0, "c2");
        assertEquals("c=c2 b=b2 a=a2", shown(adapter));

        moves.child("b").removeValue();
        idle();
        assertEquals("c=c2 a=a2", shown(adapter));
        assertEquals(2, adapter.getCount());
        // Stops the adapter's listening before the after-step clears the scratch path.
        adapter.stopListening();
    }
}
