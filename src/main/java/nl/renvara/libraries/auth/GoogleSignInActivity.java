package nl.renvara.libraries.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import nl.renvara.libraries.R;

/**
 * Shows who is signed in and signs in with the device's Google account, or out. With no Google
 * account on the device it says so and nobody is signed in.
 */
public class GoogleSignInActivity extends AppCompatActivity
        implements View.OnClickListener, FirebaseAuth.AuthStateListener {

    TextView status;
    View signInButton;
    View signOutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_sign_in);
        status = (TextView) findViewById(R.id.status);
        signInButton = findViewById(R.id.sign_in_button);
        signOutButton = findViewById(R.id.sign_out_button);
        signInButton.setOnClickListener(this);
        signOutButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FirebaseAuth.getInstance().addAuthStateListener(this);
    }

    @Override
    protected void onStop() {
        FirebaseAuth.getInstance().removeAuthStateListener(this);
        super.onStop();
    }

    @Override
    public void onAuthStateChanged(FirebaseAuth auth) {
        FirebaseUser user = auth.getCurrentUser();
        status.setText(user != null ? getString(R.string.signed_in_as, user.getEmail()) : getString(R.string.signed_out));
        signInButton.setVisibility(user == null ? View.VISIBLE : View.GONE);
        signOutButton.setVisibility(user != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view == signInButton) {
            Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
            if (accounts.length == 0) {
                status.setText(R.string.no_google_account);
            } else {
                FirebaseAuth.getInstance().signIn(accounts[0].name);
            }
        } else {
            FirebaseAuth.getInstance().signOut();
        }
    }
}
