package nl.renvara.libraries.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.bf;
import android.support.v7.a.ah;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import nl.renvara.libraries.AMain;

public class ChatActivity extends ah {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(nl.renvara.libraries.R.layout.activity_chat);
        Toolbar toolbar = (Toolbar) findViewById(nl.renvara.libraries.R.id.toolbar);
        a(toolbar);

        android.support.v7.a.a ab = h();
        if (ab != null) {
            ab.a(true);
        }
    }

    /**
     * Only the home item is consumed here, and a new Intent for AMain is built for it. Every other
     * item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            bf.b(this, new Intent(this, AMain.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
