package nl.renvara.libraries.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import nl.renvara.libraries.R;
import nl.renvara.libraries.model.ChatMessage;

public class Fragmentchat extends Fragment {

    FirebaseListAdapter<ChatMessage> adapter;
    FirebaseAuth.AuthStateListener authListener;
    DatabaseReference chatRef;
    ListView listView;

    public Fragmentchat() {
        // The adapter reads this same reference and SendClickListener writes through it, so
        // changing the path moves both.
        chatRef = FirebaseDatabase.getInstance().getReference().child("libraries/chats");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragmentchat, container, false);
        listView = (ListView) view.findViewById(R.id.lvChat);
        initAdapter();
        view.findViewById(R.id.btnSend).setOnClickListener(new SendClickListener(this,view));
        return view;
    }
    void stopAdapter() {
        if (adapter != null) {
            adapter.stopListening();
        }
    }

    void initAdapter() {
        // The adapter is built only once, because its constructor registers a database listener
        // and another adapter would register a second one.
        if (adapter == null) {
            // Query limited to 100 messages
            Query query = chatRef.limitToLast(100);

            // The fragment is passed on so the per-row image tasks can hold it.
            adapter = new ChatMessageAdapter(this, query, ChatMessage.class, R.layout.tchatmessage_content, getActivity());
        }
        // A view made again for the same fragment shows the same adapter.
        listView.setAdapter(adapter);
    }


    @Override
    public void onDestroy() {
        //close listeners
        stopAdapter();
        // authListener is removed only when one was set.
        if (authListener != null) {
            FirebaseAuth.getInstance().removeAuthStateListener(authListener);
        }

        super.onDestroy();
    }
}
