/*
 * RecyclerView adapter for the catalogue rows. It shows a shared list of TreeItems that other
 * listeners clear, fill and sort in place before calling notifyDataSetChanged. Each row gets its
 * title, an image looked up by name among the app's drawables, a click handler, and a star that
 * reflects AMain.favorites at bind time.
 */
package nl.renvara.libraries;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import nl.renvara.libraries.model.TreeItem;

public class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

	public ItemAdapter(AMain main, List<TreeItem> items) {
		this.main = main;
		this.items = items;
	}
	    	
	final AMain main;

    /**
     * The list is held by reference, so CategoryValueListener, the favorites listeners and this
     * adapter all read and change the same list.
     */
    final List<TreeItem> items;
	
	@Override
	public int getItemCount() {
		return items.size();
	}

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }
    
	public void bindItem(final ItemViewHolder holder, int position) {
		// The holder stores the item, and both listeners created below read holder.item when a tap
		// happens.
		holder.item = items.get(position);
        holder.title.setText(holder.item.getName());
        // Setting the image
		try {
			// With a null img or an unknown name (id 0) the row shows no image, not the picture of
			// the item it showed before.
			holder.image.setImageDrawable(null);
			if (holder.item.getImg() != null) {
				// getIdentifier maps an img name such as "beamtype_h" to a drawable id in this
				// package, and returns 0 when no such drawable exists.
				int id = main.getResources().getIdentifier(
					holder.item.getImg(), 
				    "drawable", 
				    main.getApplicationContext().getPackageName());
				if (id != 0) {
					holder.image.setImageDrawable(main.getResources().getDrawable(id));
				}
			}
		} 
        catch (Exception ex) {
			ex.printStackTrace();
		}
		// Setting the click listener
		holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
		// Setting the favourite button
		holder.favouriteButton.setImageResource(
			main.favorites.contains(holder.item.getKey()) ?
				android.R.drawable.star_on :
				android.R.drawable.star_off);
		holder.favouriteButton.setOnClickListener(
                new FavoriteClickListener(this, holder));
	}

    public ItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.titem_list_content, parent, false);
        return new ItemViewHolder(this, view);
    }
	
}
