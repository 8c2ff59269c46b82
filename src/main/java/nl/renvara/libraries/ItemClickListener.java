/*
 * Opens the tapped row's item through AMain.openItem. holder.item is read at click time, so a
 * recycled row opens the item it currently shows.
 */
package nl.renvara.libraries;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

	final ItemAdapter adapter;
    final ItemViewHolder holder;

	ItemClickListener(ItemAdapter adapter, ItemViewHolder holder) {
		this.adapter = adapter;
        this.holder = holder;
	}

    @Override
    public void onClick(View view) {
        adapter.main.openItem(holder.item);
    }
    
}
