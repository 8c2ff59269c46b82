package nl.renvara.libraries;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import nl.renvara.libraries.model.MeasuredItem;

/**
 * Row holder for tdetailproperty_list_content. item is replaced on each bind.
 */
public class PropertyViewHolder extends RecyclerView.ViewHolder {

    public final TextView name;
    public final TextView dimension;
    public final TextView value;
    public final View itemView;
    public MeasuredItem item;
    final PropertyAdapter adapter;

    public PropertyViewHolder(PropertyAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        itemView = view;
        name = (TextView) itemView.findViewById(R.id.tvName);
        dimension = (TextView) itemView.findViewById(R.id.tvDimension);
        value = (TextView) itemView.findViewById(R.id.tvValue);
    }

}
