/*
 * Toggles a list item's favorite flag in Firebase when its star is tapped. For a signed-in user,
 * the item key is either removed from users/<uid>/favorites/items or set to true there.
 * AMain.favorites is not changed here; FavoritesChildListener changes it through its add and
 * remove callbacks. Without a user, a login hint is shown and the sign-in screen opens.
 */
package nl.renvara.libraries;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.HashMap;
import java.util.Map;

import nl.renvara.libraries.auth.GoogleSignInActivity;

class FavoriteClickListener implements View.OnClickListener {

    final ItemAdapter adapter;
    final ItemViewHolder holder;

    FavoriteClickListener(ItemAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }



    @Override
    public void onClick(View view) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            // The action depends on the local AMain.favorites set, not on a fresh database read: a
            // key already in the set is removed, and any other key is added.
            if (adapter.main.favorites.contains(holder.item.getKey())) {
                adapter.main.rootRef
                    .child("users")
                    .child(user.getUid())
                    .child("favorites/items")
                    .child(holder.item.getKey()).removeValue();
            }
            else {
                // updateChildren with a one-entry map adds this key and leaves the user's other
                // favorites in place, which a setValue on the parent node would overwrite.
                Map<String, Object> childUpdates =
                    new HashMap<>();
                childUpdates.put(holder.item.getKey(), true);
                adapter.main.rootRef
                    .child("users")
                    .child(user.getUid())
                    .child("favorites/items")
                    .updateChildren(childUpdates);
            }
            // Redraws every row, and each row rebinds its star from AMain.favorites.
            adapter.main.itemAdapter.notifyDataSetChanged();
        }
        else {
            Toast.makeText(
                adapter.main,
                R.string.loginfirst,
                Toast.LENGTH_SHORT).show();
            Intent intent =
                new Intent(adapter.main.getApplicationContext(),
                    GoogleSignInActivity.class);
            adapter.main.startActivity(intent);
        }
    }

}
