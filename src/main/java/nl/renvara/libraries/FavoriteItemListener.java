/*
 * Loads one favorited profile and adds it to the item list, then re-sorts and redraws the list.
 * FavoritesChildListener attaches one instance per favorite key while favorites are shown, and the
 * parent reference is used only to reach AMain.
 */
package nl.renvara.libraries;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Collections;

import nl.renvara.libraries.model.TreeItem;

class FavoriteItemListener implements ValueEventListener {

	final FavoritesChildListener parent;
	
	FavoriteItemListener(FavoritesChildListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onDataChange(DataSnapshot subSnapshot) {
		// A key whose profile no longer exists adds nothing.
		if (!subSnapshot.exists()) {
			return;
		}
		// The snapshot key is the profile key, and it is stored so the star and click handlers can
		// identify the item.
		TreeItem item = subSnapshot.getValue(TreeItem.class);
		item.setKey(subSnapshot.getKey());
		parent.main.itemAdapter.items.add(item);
		Collections.sort(parent.main.itemAdapter.items);
		parent.main.itemAdapter.notifyDataSetChanged();		
	}
	
	@Override
	public void onCancelled(DatabaseError error) {
	}
	
}
