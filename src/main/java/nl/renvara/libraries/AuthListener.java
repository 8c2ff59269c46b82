/*
 * Reacts to Firebase sign-in changes. A signed-in user has their favorites attached through AMain,
 * and a sign-out empties the favorites set. In both cases the drawer, the item list and the
 * options menu are then refreshed to match.
 */
package nl.renvara.libraries;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

class AuthListener implements FirebaseAuth.AuthStateListener {

	final AMain main;
	
	AuthListener(AMain main) {
		this.main = main;
		
	}
	
    @Override
    public void onAuthStateChanged(FirebaseAuth auth) {
        FirebaseUser user = auth.getCurrentUser();
        if (user != null) {
            main.attachFavorites(user);
        }
        else {
        	main.favorites.clear();
        }
        main.drawerAdapter.notifyDataSetChanged();
        main.itemAdapter.notifyDataSetChanged();
        main.invalidateOptionsMenu();
    }
    
}
