/*
 * RecyclerView adapter for a profile's properties. A null at position 0 is drawn as the
 * cross-section: its size comes from the b, tw, h and tf properties and its shape from the
 * profile's image name. Every other entry becomes a row showing the name, the converted value and
 * the unit. Each value is parsed, converted to the current unit system, formatted for the default
 * locale, and then shortened to a power of ten by ItemDetailFragment.
 */
package nl.renvara.libraries;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.NumberFormat;
import java.util.List;

import nl.renvara.libraries.model.MeasuredItem;
import nl.renvara.libraries.parametric.SectionView;

public class PropertyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final ItemDetailFragment fragment;
    final List<MeasuredItem> items;

    public PropertyAdapter(ItemDetailFragment fragment, List<MeasuredItem> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is used only for a null at position 0; every other position is type 1.
        int result = 1;
        if (position == 0) {
            if (items.get(position) == null) {
                result = 0;
            }
        }
        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            final View view = inflater.inflate(R.layout.tdetailproperty_visual_content, parent, false);
            result = new RectangleViewHolder(this, view);
        } else {
            final View view = inflater.inflate(R.layout.tdetailproperty_list_content, parent, false);
            result = new PropertyViewHolder(this, view);
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            RectangleViewHolder h = (RectangleViewHolder) holder;
            // If b, tw, h or tf is missing, findProperty returns null and the call throws. The
            // drawing is then skipped and the frame keeps whatever it held before.
            try {
                SectionView sv = new SectionView(fragment.getContext());
                sv.setDimensions(fragment.findProperty("b").getFloatVal(), fragment.findProperty("tw").getFloatVal(), fragment.findProperty("h").getFloatVal(), fragment.findProperty("tf").getFloatVal(), 0d, fragment.sectionTypeFor(fragment.parentItem.getImg()));
                // Earlier drawings are removed first, so a rebound row holds exactly one section
                // view.
                h.rectangle.removeAllViews();
                h.rectangle.addView(sv);
            } catch (Exception ex) {
                // Do not add the view.
            }
        } else {
            PropertyViewHolder h = (PropertyViewHolder) holder;
            h.item = items.get(position);
            h.name.setText(h.item.getName());
            // An empty "[]" unit label is blanked out for dimensionless values, and the label is
            // replaced below if the conversion succeeds.
            h.dimension.setText(h.item.getDim().replace("[]", ""));
            String value = h.item.getVal();
            // Parses the value as written, then with "," turned into "." ("1,5" becomes 1.5). If
            // both fail, the raw text is shown with the original unit.
            try {
                PropertyItem addedItem = fragment.convertValue(Float.valueOf(h.item.getVal()), h.item.getDim());
                // NumberFormat uses the default locale. Where "." is the grouping separator,
                // 2000000 prints as "2.000.000", which formatExponent turns into "2 x 10⁶".
                value = NumberFormat.getNumberInstance().format(addedItem.value);
                h.dimension.setText(addedItem.name);
            } catch (Exception ex1) {
                try {
                    PropertyItem addedItem = fragment.convertValue(Float.valueOf(h.item.getVal().replace(",", ".")), h.item.getDim());
                    value = NumberFormat.getNumberInstance().format(addedItem.value);
                    h.dimension.setText(addedItem.name);
                } catch (Exception ex) {
                    // Nothing to do.
                }
            }
            value = fragment.formatExponent(value);
            h.value.setText(value);
            h.itemView.setOnClickListener(new NoOpClickListener(this));
        }
    }
}
