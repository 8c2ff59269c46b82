/*
 * Shows the properties of one steel profile, passed as the "parent_item" argument, as a list with
 * a drawing of the cross-section at the top. After the view is created, it queries the details
 * node for entries whose "parent" equals the profile key, keeps that query synced, and sends
 * results to a DetailsValueListener. publishProperties turns a set of MeasuredItems into the list
 * and fills the extras that are returned to the calling activity. convertValue and formatExponent
 * render values in the current unit system, and onDestroy detaches the query listener.
 */
package nl.renvara.libraries;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import nl.renvara.libraries.model.MeasuredItem;
import nl.renvara.libraries.model.TreeItem;
import nl.renvara.libraries.parametric.SectionType;

/**
 * A fragment representing a single Item detail screen.
 */
public class ItemDetailFragment extends Fragment {

    /**
     * Starts empty. publishProperties fills it, and its null first entry is what PropertyAdapter
     * draws as the section.
     */
    PropertyAdapter adapter = new PropertyAdapter(this, new ArrayList<MeasuredItem>());

    /**
     * The item whose details this fragment shows.
     */
    TreeItem parentItem;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ItemDetailFragment() {
    }

    /**
     * Swaps a trailing suffix: ("5.000", ".000", "k") gives "5k", and a string that does not end
     * with the suffix comes back unchanged.
     */
    private String replaceSuffix(String number, String suffix, String newSuffix){
        if (number.endsWith(suffix)){
            return number.substring(0, number.length() - suffix.length()) + newSuffix;
        } else {
            return number;
        }
    }

    /**
     * Rewrites trailing groups of ".000" as a power of ten, trying the longest group first. So
     * "2.000.000" becomes "2 x 10⁶" and not "2.000 x 10³". Once one group has matched, the string
     * ends with the exponent, so no shorter group can match. Values such as "1.500" or "1,000" are
     * left as they are.
     */
    String formatExponent(String number) {
        number = replaceSuffix(number, ".000.000.000.000.000.000.000", " x 10^21");
        number = replaceSuffix(number, ".000.000.000.000.000.000", " x 10^18");
        number = replaceSuffix(number, ".000.000.000.000.000", " x 10^15");
        number = replaceSuffix(number, ".000.000.000.000", " x 10^12");
        number = replaceSuffix(number, ".000.000.000", " x 10\u2079");
        number = replaceSuffix(number, ".000.000", " x 10\u2076");
        number = replaceSuffix(number, ".000", " x 10\u00b3");
        return number;
    }

    /**
     * The listener and query registered in onViewCreated, kept so removeListener can detach them.
     */
    private ValueEventListener valueListener = null;
    private Query activeQuery = null;

    /**
     * Converts a value whose dimension label is, for example, "[mm4]" into the current unit
     * system, and rounds it to three decimals. Spaces are stripped from the label first, so "[mm
     * 4]" matches as well. The returned item carries the display unit as its name.
     */
    PropertyItem convertValue(Float value, String dim) {
        String newDim = dim.replace(" ", "");
        PropertyItem result = new PropertyItem(this);
        result.value = value;
        result.name = newDim;
        if (newDim.equals("[kN/m]")) {
            result.name = GlobalState.units.distributedLoadUnit;
            // The product is rounded in double and narrowed to float only afterwards. With the
            // metric factor of 1, 12.3456 gives Math.round(12345.6) = 12346, which becomes 12.346.
            result.value = (float)(Math.round(Double.valueOf(value) * GlobalState.units.distributedLoadFactor * 1000) / 1000d);
        } else if (newDim.equals("[mm2]")) {
            result.name = GlobalState.units.areaUnit;
            result.value = (float)(Math.round(Double.valueOf(value) * GlobalState.units.areaFactor * 1000) / 1000d);
        } else if (newDim.equals("[mm3]")) {
            result.name = GlobalState.units.sectionModulusUnit;
            result.value = (float)(Math.round(Double.valueOf(value) * GlobalState.units.sectionModulusFactor * 1000) / 1000d);
        } else if (newDim.equals("[mm4]")) {
            result.name = GlobalState.units.inertiaUnit;
            result.value = (float)(Math.round(Double.valueOf(value) * GlobalState.units.inertiaFactor * 1000) / 1000d);
        } else if (newDim.equals("[mm6]")) {
            result.name = GlobalState.units.warpingUnit;
            result.value = (float)(Math.round(Double.valueOf(value) * GlobalState.units.warpingFactor * 1000) / 1000d);
        } else if (newDim.equals("[mm9]")) {
            result.name = GlobalState.units.warpingConstantUnit;
            result.value = (float)(Math.round(Double.valueOf(value) * GlobalState.units.warpingConstantFactor * 1000) / 1000d);
        } else if (newDim.equals("[mm]")) {
            result.name = GlobalState.units.millimetreUnit;
            // Imperial example: 100 mm × 0.0393701 = 3.93701; times 1000 that rounds to 3937, so
            // the result is 3.937 with the unit [in].
            result.value = (float)(Math.round(Double.valueOf(value) * GlobalState.units.millimetreFactor * 1000) / 1000d);
        } else if (newDim.equals("[kg/m]")) {
            result.name = GlobalState.units.linearWeightUnit;
            result.value = (float)(Math.round(Double.valueOf(value) * GlobalState.units.linearWeightFactor * 1000) / 1000d);
        }else {
            // An unknown dimension keeps its label (with spaces removed) and its value, which is
            // only rounded.
            result.value = (float)(Math.round(Double.valueOf(value) * 1000) / 1000d);
        }
        return result;
    }

    /**
     * Lays out the list from a set of properties. Each property is added to the adapter and
     * exported to resultExtras as its value plus a "<name>Dimension" entry. Its text is then
     * parsed to a float, first as written and then with "," turned into "."; if both attempts
     * fail, the float value is left untouched. The set has no order of its own, so the list is
     * sorted using MeasuredItem's ordering.
     */
    void publishProperties(HashSet<MeasuredItem> props) {
        // A null at index 0 gives the first row view type 0 in PropertyAdapter, which is the
        // section drawing.
        adapter.items.add(0, null);
        for (MeasuredItem item : props) {
            adapter.items.add(item);
            // The Avz value is exported under "Avzel", while its dimension entry is still keyed
            // "AvzDimension".
            if (item.getName().equals("Avz")) {
                resultExtras.putString("Avzel", item.getVal());
            } else {
                resultExtras.putString(item.getName(), item.getVal());
            }
            resultExtras.putString(item.getName() + "Dimension", item.getDim());
            try {
                // "12.5" parses on the first try; "12,5" fails there and parses as 12.5 on the
                // second.
                float val = Float.parseFloat(item.getVal());
                item.setFloatVal(val);
            } catch (Exception ex1) {
                try {
                    float val = Float.parseFloat(item.getVal().replace(",", "."));
                    item.setFloatVal(val);
                } catch (Exception ex) {
                    // Nothing to do
                }
            }
        }
        Collections.sort(adapter.items);

        adapter.notifyDataSetChanged();
        // Each publish sets RESULT_OK with the extras gathered so far, so the caller receives
        // whatever the latest publish left.
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtras(resultExtras));
    }

    /**
     * Detaches only when both the query and the listener are set, then forgets both, so a later
     * call does nothing.
     */
    private void removeListener() {
        if (activeQuery != null) {
            if (valueListener != null) {
                activeQuery.removeEventListener(valueListener);
            }
        }
        valueListener = null;
        activeQuery = null;
    }

    /**
     * Spinner from the hosting activity's layout, not the fragment's; it is made visible when the
     * details query starts.
     */
    ProgressBar progressBar;

    /**
     * Extras for the calling activity. They are cleared in onCreateView and then filled there and
     * in publishProperties.
     */
    Bundle resultExtras = new Bundle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.titem_detail, container, false);

        // The fragment needs arguments holding a TreeItem under "parent_item". Its name drives the
        // title and the extras, and its key drives the query.
        parentItem = (TreeItem) getArguments().getSerializable("parent_item");

        // Show the item name as the toolbar title, or in a TextView.
        CollapsingToolbarLayout appBarLayout = (CollapsingToolbarLayout) getActivity().findViewById(R.id.toolbar_layout);
        // In a layout without the collapsing toolbar, the name goes into the titem_detail
        // TextView, and only if it is not null.
        if (appBarLayout != null) {
            appBarLayout.setTitle(parentItem.getName());
            appBarLayout.setExpandedTitleColor(Color.WHITE);
        } else {
            if (parentItem.getName() != null) {
                ((TextView) rootView.findViewById(R.id.titem_detail)).setText(parentItem.getName());
            }
        }

        // Cleared so extras from an earlier view of this fragment are not returned. Filename,
        // image and Name all carry the profile name.
        resultExtras.clear();
        resultExtras.putString("Filename", parentItem.getName());
        resultExtras.putString("image", parentItem.getName());
        resultExtras.putString("Name", parentItem.getName());

        return rootView;
    }

    /**
     * Stores the new listener in valueListener and also returns it, so removeListener can detach
     * it later.
     */
    ValueEventListener createListener(){
        valueListener = new DetailsValueListener(this);
        return valueListener;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.titem_list);
        assert recyclerView != null;
        recyclerView.setAdapter(adapter);
        FloatingActionButton fab = (FloatingActionButton) getView().findViewById(R.id.btnOK);

        // The confirm button appears only when the "isForExternalApp" argument is true, and its
        // click goes to FinishClickListener.
        if (getArguments().getBoolean("isForExternalApp")) {
            fab.setVisibility(View.VISIBLE);
            fab.setOnClickListener(new FinishClickListener(this));
        } else {
            fab.setVisibility(View.GONE);
        }

        // Shown before the query is attached, so the spinner is visible while the first result is
        // pending.
        progressBar = (ProgressBar) getActivity().findViewById(R.id.loading);
        progressBar.setVisibility(View.VISIBLE);

        // Selects the detail entries whose "parent" child equals the profile key. keepSynced keeps
        // this query's data in Firebase's local cache and up to date.
        activeQuery = detailsRef.orderByChild("parent").equalTo(parentItem.getKey());
        activeQuery.keepSynced(true);
        activeQuery.addValueEventListener(createListener());
    }

    SectionType sectionTypeFor(String key) {
        SectionType result = null;
        switch (key.toLowerCase()) {
            case "beamtype_h":
            case "beamtype_i":
            case "beamtype_taper":
                result = SectionType.st_Wideflange;
                break;
            case "beamtype_l":
                result = SectionType.st_Angle;
                break;
            case "beamtype_rhs":
            case "beamtype_shs":
                result = SectionType.st_Rectangle;
                break;
            case "beamtype_chs":
                result = SectionType.st_Circle;
                break;
            case "beamtype_u":
                result = SectionType.st_CSection;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Linear search of properties by exact name, returning the first match in set iteration order.
     * result is reset to null on each miss, so the method returns null when nothing matches.
     */
    MeasuredItem findProperty(String propName){
        MeasuredItem result = null;
        Iterator<MeasuredItem> iterator = properties.iterator();
        while (iterator.hasNext()) {
            result = iterator.next();
            if (result.getName() != null && result.getName().equals(propName)){
                break;
            } else {
                result = null;
            }
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the Firebase listener so its callbacks no longer reach this fragment after it
        // is destroyed.
        removeListener();
    }

    /**
     * The set that findProperty searches, kept apart from adapter.items.
     */
    HashSet<MeasuredItem> properties = new HashSet<>();

    /**
     * Both references are built when each fragment is created. detailsRef points at
     * libraries/steel/profiles/details.
     */
    DatabaseReference profilesRef = FirebaseDatabase.getInstance().getReference().child("libraries/steel/profiles");
    DatabaseReference detailsRef = profilesRef.child("details");
}
