package nl.renvara.libraries.chat;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.Query;

import nl.renvara.libraries.R;
import nl.renvara.libraries.model.ChatMessage;

class ChatMessageAdapter extends FirebaseListAdapter<ChatMessage> {
    final Fragmentchat fragment;
    ChatMessageAdapter(Fragmentchat fragment, Query query, Class<ChatMessage> modelClass, int layout, Activity activity) {
        super(query, modelClass,layout, activity);
        this.fragment = fragment;
    }

    /**
     * Rows are recycled, so each bind overwrites the sender and message text.
     */
    @Override
    protected void populateView(View view, ChatMessage chatMessage) {

        ((TextView)view.findViewById(R.id.chatsender)).setText(chatMessage.getUsrName());

        ((TextView) view.findViewById(R.id.chatmessage)).setText(chatMessage.getMsg());

        ImageView imgView = (ImageView) view.findViewById(R.id.chatimg);

        // Each bind with an image URL starts a new download, including when a row scrolls back
        // into view. The row's earlier picture is cleared, and only the download of its latest
        // bind, kept as the view's tag, may show one.
        imgView.setImageDrawable(null);
        imgView.setTag(null);
        if(chatMessage.getUsrImg() != null){
            ImageLoadTask task = new ImageLoadTask(fragment, imgView);
            imgView.setTag(task);
            task.execute(chatMessage.getUsrImg());
        }

    }


}
