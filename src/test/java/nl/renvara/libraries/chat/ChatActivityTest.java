package nl.renvara.libraries.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.g;
import com.google.firebase.database.l;

import nl.renvara.libraries.R;
import nl.renvara.libraries.model.ChatMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    final g moves = l.a().b().a("tests/chatmoves");

    @Before
    public void signedOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @After
    public void removeWritten() {
        moves.b();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each item's message names its key, so "key=msg" pairs show whether the two lists are aligned. */
    static String shown(FirebaseListAdapter<ChatMessage> adapter) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < adapter.keys.size(); i++) {
            s.append(adapter.keys.get(i)).append('=').append(adapter.items.get(i).getMsg()).append(' ');
        }
        return s.toString().trim();
    }

    void write(String key, long time, String msg) {
        moves.a(key).a(new ChatMessage("u", "n", null, time, msg));
        idle();
    }

    @Test
    public void childListenerKeepsItemsAndKeysAlignedOnAddChangeMoveAndRemove() {
        write("a", 1, "a");
        write("c", 3, "c");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatMessageAdapter adapter = new ChatMessageAdapter(null, moves.e("time"), ChatMessage.class, R.layout.tchatmessage_content, activity);
        idle();
        assertEquals("a=a c=c", shown(adapter));

        write("b", 2, "b");
        assertEquals("a=a b=b c=c", shown(adapter));

        write("b", 2, "b2");
        assertEquals("a=a b=b2 c=c", shown(adapter));

        write("a", 4, "a2");
        assertEquals("b=b2 c=c a=a2", shown(adapter));

        write("c", 0, "c2");
        assertEquals("c=c2 b=b2 a=a2", shown(adapter));

        moves.a("b").b();
        idle();
        assertEquals("c=c2 a=a2", shown(adapter));
        assertEquals(2, adapter.getCount());
        adapter.stopListening();
    }
}
