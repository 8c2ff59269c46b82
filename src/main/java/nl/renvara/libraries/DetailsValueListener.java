/*
 * Fills an item detail fragment's property list from a Firebase query result. It walks into the
 * first child of the snapshot. For each entry under that child's "props" key, it reads a
 * MeasuredItem, names it after the entry's key and appends it to the fragment's list, then
 * publishes the whole list. An empty result shows a short toast, and a cancelled query only hides
 * the progress bar.
 */
package nl.renvara.libraries;

import android.view.View;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Iterator;

import nl.renvara.libraries.model.MeasuredItem;

class DetailsValueListener implements ValueEventListener {

    final ItemDetailFragment fragment;

    DetailsValueListener(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // The progress bar is hidden first on every data callback, so it goes away whether or not
        // any data arrived.
        fragment.progressBar.setVisibility(View.INVISIBLE);
        if (dataSnapshot.exists()) {
            // Only the first matching entry is read
            Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();
            if (iterator.hasNext()) {
                DataSnapshot level = iterator.next();
                Iterator<DataSnapshot> subIterator = level.getChildren().iterator();
                while (subIterator.hasNext()) {
                    DataSnapshot detail = subIterator.next();
                    if (detail.getKey().equals("props")) {
                        Iterator<DataSnapshot> propIterator = detail.getChildren().iterator();
                        while (propIterator.hasNext()) {
                            DataSnapshot prop = propIterator.next();
                            try {
                                MeasuredItem item = prop.getValue(MeasuredItem.class);
                                item.setName(prop.getKey());
                                fragment.properties.add(item);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Publishes the fragment's accumulated list, which this listener only
                        // appends to and never clears.
                        fragment.publishProperties(fragment.properties);
                    }
                }
            }
        } else {
            // No results
            Toast.makeText(fragment.getActivity(), "No results", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        fragment.progressBar.setVisibility(View.INVISIBLE);
    }

}
