/*
 * Keeps AMain.favorites in step with the child events of a favorites node in Firebase, where each
 * child key is an item key. A key that is added is recorded, and in favorites mode its profile is
 * fetched through FavoriteItemListener. A key that is removed is dropped, and in favorites mode
 * every row whose key is no longer a favorite is pruned from the list. Child changes, moves and
 * cancellation are ignored.
 */
package nl.renvara.libraries;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

class FavoritesChildListener implements ChildEventListener {

	final AMain main;
	
	FavoritesChildListener(AMain main) {
		this.main = main;
	}

    @Override
    public void onChildAdded(DataSnapshot snapshot, String previousKey) {
        main.favorites.add(snapshot.getKey());
        main.itemAdapter.notifyDataSetChanged();
        main.invalidateOptionsMenu();
        if (main.showingFavorites) {
        	// The favorite key is used directly as a child of itemsRef, so favorite keys and item
        	// keys must match.
        	main.itemsRef.child(snapshot.getKey()).addValueEventListener(new FavoriteItemListener(this));
        }
    }

    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousKey) {
    }

    @Override
    public void onChildRemoved(DataSnapshot snapshot) {
        // A removal for a key that is not in the set does nothing, not even a redraw.
        if (main.favorites.contains(snapshot.getKey())) {
        	main.favorites.remove(snapshot.getKey());
            if (main.showingFavorites) {
                // The loop walks backwards so that removing by index does not shift rows still
                // waiting to be checked. Removing index 3 of 5 leaves indices 0 to 2 unchanged.
                for (int i = main.itemAdapter.items.size() - 1; i >= 0; i--) {
                    if (!main.favorites.contains(main.itemAdapter.items.get(i).getKey())) {
                    	main.itemAdapter.items.remove(i);
                    }
                }
            }	        		        		           
            main.itemAdapter.notifyDataSetChanged();
            main.invalidateOptionsMenu();
        }
    }

    @Override
    public void onChildMoved(DataSnapshot snapshot, String previousKey) {
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
    
}
