/*
 * Resolves one favorite key to its profile while the favorites list loads. A profile that exists
 * is added to the item list, which is then re-sorted and redrawn. A missing profile means the
 * favorite is stale, so its key is deleted from the signed-in user's favorites in Firebase. The
 * loading spinner is hidden on every outcome, including cancellation.
 */
package nl.renvara.libraries;

import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Collections;

import nl.renvara.libraries.model.TreeItem;

class FavoritesValueListener implements ValueEventListener {

	final AMain main;
	/**
	 * The favorite key is kept because a snapshot that does not exist still has to be deleted
	 * under this exact key.
	 */
	final String favoriteKey;
	
	FavoritesValueListener(AMain main, String favoriteKey) { 
		this.main = main;
		this.favoriteKey = favoriteKey;
	}
	
	@Override
	public void onDataChange(DataSnapshot snapshot) {
        main.loadingBar.setVisibility(View.INVISIBLE);
        if (snapshot.exists()) {
            TreeItem item = snapshot.getValue(TreeItem.class);
            item.setKey(snapshot.getKey());              	
            main.itemAdapter.items.add(item);
            Collections.sort(main.itemAdapter.items);
            main.itemAdapter.notifyDataSetChanged();
        }
        else {
    	    // Deleting needs the user id. If no user is signed in any more, the stale key stays in
    	    // place.
    	    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
    	    if (user != null) {
    	        main.rootRef
                    .child("users")
    	            .child(user.getUid())
    	            .child("favorites/items")
    	            .child(favoriteKey).removeValue();
    	    }
        }				
	}
	
	@Override
	public void onCancelled(DatabaseError error) {
        main.loadingBar.setVisibility(View.INVISIBLE);
	}
	
}
