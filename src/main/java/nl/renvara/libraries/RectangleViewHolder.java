/*
 * View holder for PropertyAdapter's drawing row; rectangle is the frame that receives a new
 * SectionView on each bind.
 */
package nl.renvara.libraries;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

public class RectangleViewHolder extends RecyclerView.ViewHolder {

    public final FrameLayout rectangle;
    public final View itemView;
    final PropertyAdapter adapter;

    public RectangleViewHolder(PropertyAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        itemView = view;
        rectangle = (FrameLayout) itemView.findViewById(R.id.frm_CustomRectangle);
    }

}
