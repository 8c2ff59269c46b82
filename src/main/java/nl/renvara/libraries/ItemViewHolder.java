/*
 * Holds the views of one catalogue row, looked up once from the row layout's ids, plus the
 * TreeItem bound to it. ItemAdapter sets that item on each bind, and the row's click listeners
 * read it.
 */
package nl.renvara.libraries;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import nl.renvara.libraries.model.TreeItem;

public class ItemViewHolder extends RecyclerView.ViewHolder {

	public final ImageView image;
    public final TextView title;
    public final ImageButton favouriteButton;
	public final View itemView;
	public TreeItem item;
	final ItemAdapter adapter;

	public ItemViewHolder(ItemAdapter adapter, View view) {
		super(view);
        this.adapter = adapter;
		itemView = view;
		image = (ImageView) itemView.findViewById(R.id.img);
        title = (TextView) itemView.findViewById(R.id.content);
		favouriteButton = (ImageButton) itemView.findViewById(R.id.btn_favourite);
	}

    @Override
	public String toString() {
		// Adds the row's title, in quotes, to the default description, which makes holders easy to
		// tell apart when logged.
		return super.toString() + " '" + title.getText() + "'";
	}

}
