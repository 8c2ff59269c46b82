package nl.renvara.libraries.chat;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;

import java.util.Calendar;

import nl.renvara.libraries.R;
import nl.renvara.libraries.auth.GoogleSignInActivity;
import nl.renvara.libraries.model.ChatMessage;

class SendClickListener implements View.OnClickListener {
    final Fragmentchat fragment;
    final View view;
    SendClickListener(Fragmentchat fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }
    @Override
    public void onClick(View view) {
        DatabaseReference newChat = fragment.chatRef.push();
        // Uses the fragment's root view captured at construction, because the view passed to
        // onClick is the clicked button.
        TextView enteredText = (TextView) this.view.findViewById(R.id.yourmessage);
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

        if (currentUser != null) {
            // Only empty text is skipped. Text made only of whitespace is still sent.
            if (enteredText.getText() != null && !enteredText.getText().toString().equals("")) {

                String enteredTextString = enteredText.getText().toString();
                // The time is the device clock, in epoch milliseconds, at the moment of sending. A
                // user without a photo sends none.
                newChat.setValue(new ChatMessage(currentUser.getUid(), currentUser.getDisplayName(), currentUser.getPhotoUrl() == null ? null : currentUser.getPhotoUrl().toString(), Calendar.getInstance().getTimeInMillis(), enteredTextString));
                // The field is cleared only after the message has been passed for writing.
                enteredText.setText("");
            }
        } else {
            // With no signed-in user the typed text is kept, and an Intent for
            // GoogleSignInActivity is handed to the fragment.
            Toast.makeText(fragment.getContext(), R.string.loginfirst, Toast.LENGTH_SHORT).show();
            //ask for login
            Intent signinIntent = new Intent(fragment.getContext(), GoogleSignInActivity.class);
            fragment.startActivity(signinIntent);
        }


    }
}
