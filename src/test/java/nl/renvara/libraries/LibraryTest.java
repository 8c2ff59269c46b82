/*
 * Shared helpers for the app's Robolectric tests, and tests of browsing the profile tree, the
 * details screen, picking a section for a calling app, natural sorting, unit conversion and
 * exponent formatting. start builds and resumes the main activity, remembers its controller for
 * destroyStarted, and idles the main looper; open and details lay lists out at a fixed size so
 * rows exist as children before they are clicked or read. Tests elsewhere call these helpers
 * statically. The @After method switches units back to metric, because two tests here change them.
 */
package nl.renvara.libraries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nl.renvara.libraries.model.MeasuredItem;
import nl.renvara.libraries.model.TreeItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    static void idle() {
        // Runs everything queued on the main looper, so posted work and listener callbacks finish
        // before assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Started screens, to be destroyed so that their sign-in listeners stop. */
    static final List<ActivityController<AMain>> started = new ArrayList<>();

    static AMain start() {
        // setup takes the activity through its start-up calls up to resumed.
        ActivityController<AMain> controller = Robolectric.buildActivity(AMain.class).setup();
        // Remembered so that FavoritesTest can destroy every started activity when it tears down.
        started.add(controller);
        idle();
        return controller.get();
    }

    static void destroyStarted() {
        for (ActivityController<AMain> controller : started) {
            controller.destroy();
        }
        // Cleared so that a later call destroys only activities started after this one.
        started.clear();
    }

    static List<String> names(AMain main) {
        List<String> names = new ArrayList<>();
        // In the adapter's order, which is the order rows are shown in.
        for (TreeItem item : main.itemAdapter.items) {
            names.add(item.getName());
        }
        return names;
    }

    /** Opens the named row of the list, as a tap on it does. */
    static void open(AMain main, String name) {
        RecyclerView list = main.findViewById(R.id.item_list);
        // Without measure and layout the list has no children; the row is then found at its item
        // index.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(names(main).indexOf(name)).performClick();
        idle();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static ItemDetailActivity details(Intent intent) {
        // Built from the intent the main activity started, as the system would; the 480 x 4000
        // layout leaves room for every property row.
        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
        idle();
        RecyclerView list = detail.findViewById(R.id.titem_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return detail;
    }

    @After
    public void metric() {
        // The units live in shared global state, so a test left in imperial would change the
        // labels of later tests.
        GlobalState.units.setImperial(false);
    }

    @Test
    public void browsesCategoriesAndBacksUp() {
        AMain main = start();
        List<String> root = Arrays.asList("Angles", "HEA", "IPE");
        assertEquals(root, names(main));
        assertEquals("Steel profiles", main.toolbar.getTitle().toString());
        open(main, "IPE");
        assertEquals(Arrays.asList("IPE 100", "IPE 200", "IPE 300"), names(main));
        assertEquals("IPE", main.toolbar.getTitle().toString());
        // Opening a category only replaces the list; no activity starts until a leaf is opened.
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onBackPressed();
        idle();
        assertEquals(root, names(main));
        // The first back goes up to the root list; only back from the root finishes the activity.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void leafOpensDetailsInMetricOrUsUnits() {
        for (boolean us : new boolean[] {false, true}) {
            // Written before start so the activity starts in the chosen unit system.
            PreferenceManager.getDefaultSharedPreferences(Robolectric.setupActivity(Activity.class))
                .edit().putBoolean("op_USUnits", us).commit();
            AMain main = start();
            open(main, "IPE");
            open(main, "IPE 100");
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(ItemDetailActivity.class.getName(), intent.getComponent().getClassName());
            ItemDetailActivity detail = details(intent);
            RecyclerView list = detail.findViewById(R.id.titem_list);
            // Row 0 draws the section, then the properties follow in natural order
            assertEquals(1, ((ViewGroup) list.getChildAt(0).findViewById(R.id.frm_CustomRectangle)).getChildCount());
            View area = list.getChildAt(1);
            assertEquals("A", text(area, R.id.tvName));
            // The same area shows as 1,032 in square millimetres and 1.6 in square inches.
            assertEquals(us ? "1.6" : "1,032", text(area, R.id.tvValue));
            assertEquals(us ? "[in\u00B2]" : "[mm\u00B2]", text(area, R.id.tvDimension));
            // OK is hidden here because no app called for a result.
            assertEquals(View.GONE, detail.findViewById(R.id.btnOK).getVisibility());
        }
    }

    @Test
    public void aRowBoundAgainToAnItemWithoutImageShowsNone() {
        AMain main = start();
        RecyclerView list = main.findViewById(R.id.item_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        ItemViewHolder row = (ItemViewHolder) list.getChildViewHolder(list.getChildAt(0));
        assertNotNull(row.image.getDrawable());
        TreeItem plain = new TreeItem();
        plain.setName("Plates");
        main.itemAdapter.items.set(0, plain);
        // Rebinding the row to an item without an image must clear the old image, otherwise a
        // reused row would keep the previous item's picture.
        main.itemAdapter.bindItem(row, 0);
        assertNull(row.image.getDrawable());
    }

    @Test
    public void picksASectionForTheCallingApp() {
        AMain main = start();
        // With a calling activity the leaf opens the details for a result, request code 0, and the
        // details show an OK button.
        shadowOf(main).setCallingActivity(new ComponentName("other.app", "other.app.Main"));
        open(main, "IPE");
        open(main, "IPE 100");
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        ItemDetailActivity detail = details(started.intent);
        View ok = detail.findViewById(R.id.btnOK);
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();
        assertTrue(detail.isFinishing());
        // Feeds the details' result back to the main activity, which then finishes with RESULT_OK
        // and passes the section on.
        shadowOf(main).receiveResult(started.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(main.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        Bundle result = shadowOf(main).getResultIntent().getExtras();
        assertEquals("IPE 100", result.getString("Name"));
        assertEquals("1710000", result.getString("Iy"));
        // Dimension labels in the result use plain digits such as [mm4], not the superscripts
        // shown on screen.
        assertEquals("[mm4]", result.getString("IyDimension"));
        // Avz goes back under the key Avzel
        assertEquals("508", result.getString("Avzel"));
        assertFalse(result.containsKey("Avz"));
        assertEquals("[mm2]", result.getString("AvzDimension"));
    }

    @Test
    public void namesSortNaturallyIgnoringCase() {
        List<TreeItem> items = new ArrayList<>();
        for (String name : new String[] {"IPE 100", "ipe 80", "HEA 1000", "HEA 200"}) {
            TreeItem item = new TreeItem();
            item.setName(name);
            items.add(item);
        }
        Collections.sort(items);
        List<String> names = new ArrayList<>();
        for (TreeItem item : items) {
            names.add(item.getName());
        }
        // Digit runs compare by value and letters ignore case: HEA 200 comes before HEA 1000, and
        // ipe 80 before IPE 100.
        assertEquals(Arrays.asList("HEA 200", "HEA 1000", "ipe 80", "IPE 100"), names);
        MeasuredItem w2 = new MeasuredItem();
        w2.setName("W2");
        MeasuredItem w10 = new MeasuredItem();
        w10.setName("w10");
        // MeasuredItem follows the same rule, so W2 sorts before w10.
        assertTrue(w2.compareTo(w10) < 0);
    }

    @Test
    public void convertsEachDimensionInBothUnitSystems() {
        ItemDetailFragment fragment = new ItemDetailFragment();
        // Each case is the stored dimension label, a value, the metric label, the US label and the
        // expected US value, e.g. 1000 mm2 becomes 1.55 in², and 250 mm becomes 9.843 in.
        Object[][] cases = {
            {"[ kN/m ]", 10f, "[kN/m]", "[klf]", 0.685f},
            {"[mm2]", 1000f, "[mm\u00B2]", "[in\u00B2]", 1.55f},
            {"[mm3]", 1e6f, "[mm\u00B3]", "[in\u00B3]", 61.024f},
            {"[mm4]", 1e8f, "[mm\u2074]", "[in\u2074]", 240.251f},
            {"[mm6]", 1e12f, "[mm\u2076]", "[in\u2076]", 3723.897f},
            {"[mm9]", 1e15f, "[mm\u2079]", "[in\u2079]", 227.246f},
            {"[mm]", 250f, "[mm]", "[in]", 9.843f},
            {"[kg/m]", 100f, "[kg/m]", "[lb/ft]", 67.197f},
            {"[ - ]", 1.23456f, "[-]", "[-]", 1.235f}};
        for (boolean us : new boolean[] {false, true}) {
            GlobalState.units.setImperial(us);
            for (Object[] c : cases) {
                PropertyItem converted = fragment.convertValue((Float) c[1], (String) c[0]);
                assertEquals(c[us ? 3 : 2], converted.name);
                // Metric values pass through unchanged, except the dimensionless case, which comes
                // back as 1.235 from 1.23456 in both systems.
                float expected = (us || c[0].equals("[ - ]")) ? (Float) c[4] : (Float) c[1];
                assertEquals((String) c[0], expected, converted.value, 1e-3);
            }
        }
    }

    @Test
    public void formatsGroupedThousandsAsPowersOfTen() {
        ItemDetailFragment fragment = new ItemDetailFragment();
        // Dot-grouped numbers whose groups after the first are all zeros become powers of ten: one
        // group gives 10³, two 10⁶, three 10⁹, and four is written 10^12.
        assertEquals("1 x 10\u00b3", fragment.formatExponent("1.000"));
        assertEquals("2 x 10\u2076", fragment.formatExponent("2.000.000"));
        assertEquals("1 x 10\u2079", fragment.formatExponent("1.000.000.000"));
        assertEquals("3 x 10^12", fragment.formatExponent("3.000.000.000.000"));
        // A nonzero group leaves the text as it is, and so do comma-grouped numbers.
        assertEquals("12.345", fragment.formatExponent("12.345"));
        assertEquals("2,000,000", fragment.formatExponent("2,000,000"));
    }
}
