/*
 * Handles the result of loading the children of a category from Firebase. A non-empty result
 * becomes the new item list: the category is pushed to history, the toolbar shows its name (or the
 * steel caption at the root, where category is null), and the children are keyed, sorted and
 * shown. An empty result for a real category means it has no children, so ads are loaded and the
 * tool for that category is launched instead.
 */
package nl.renvara.libraries;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Collections;

import nl.renvara.libraries.model.TreeItem;

class CategoryValueListener implements ValueEventListener {

	final AMain main;
	/**
	 * The category whose children were asked for, with null meaning the root level. It is compared
	 * by reference with AMain.currentParent, so a result that arrives after the user has opened
	 * another level is dropped.
	 */
	final TreeItem category;
	
	CategoryValueListener(AMain main, TreeItem category) {
		this.main = main;
		this.category = category;
	}
	
	@Override
	public void onDataChange(DataSnapshot snapshot) {
		// Only handle the result while this category is still the current one
        if ((main.itemListener != null) && (category == main.currentParent)) {   		
            main.loadingBar.setVisibility(View.INVISIBLE);
            // If we have found sub items ...
            if (snapshot.getValue() != null) {
                // Refresh screen
                main.addToHistory(category);
                // Leaving favorites mode here means FavoritesChildListener stops fetching favorite
                // profiles into this same list.
                main.showingFavorites = false;
                main.toolbar.setTitle(
                    (category != null) ? 
                        category.getName() : 
                        main.getResources().getString(R.string.drawer_steel));
                // The list is cleared before it is refilled so it holds only this level's
                // children. setKey copies each Firebase child key onto its item, because star
                // toggling and favorites lookups work by getKey.
                main.itemAdapter.items.clear();
                for (DataSnapshot childSnapshot : snapshot.getChildren()) {
                    TreeItem item = childSnapshot.getValue(TreeItem.class);
                    item.setKey(childSnapshot.getKey());
                    main.itemAdapter.items.add(item);
                }
                // Rows follow TreeItem's own ordering, not the order of the snapshot.
                Collections.sort(main.itemAdapter.items);
                main.itemAdapter.notifyDataSetChanged();
            }
            // If we have NOT found sub items and we have a category ...
            else if (category != null) {
                // Load ads
                main.loadAds();
                // Launch the tool    	 
                main.launchTool(category);
            }
        }		
	}
	
	@Override
	public void onCancelled(DatabaseError error) {
        // On cancel only the spinner is hidden, and the list keeps what it showed before.
        main.loadingBar.setVisibility(View.INVISIBLE);		
	}
	
}
