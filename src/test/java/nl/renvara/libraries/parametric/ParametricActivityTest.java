/*
 * Robolectric tests drive ParametricActivity through its four dimension fields and its buttons,
 * then read back the shown property text, the activity's public section fields and the result
 * intent of the confirm button. Each test builds a fresh activity with open(). It types values
 * with enter(), which sets height, width, web thickness and flange thickness in that order. It
 * checks the results right after the text changes, without pressing any compute button.
 */
package nl.renvara.libraries.parametric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nl.renvara.libraries.R;

@RunWith(RobolectricTestRunner.class)
public class ParametricActivityTest {

	/**
	 * setup() takes the activity through create, start and resume, so its views and listeners
	 * exist before enter() sets any text.
	 */
	private static ParametricActivity open() {
		return Robolectric.buildActivity(ParametricActivity.class).setup().get();
	}

	private static void enter(Activity a, String h, String b, String tw, String tf) {
		((EditText) a.findViewById(R.id.etHeight)).setText(h);
		((EditText) a.findViewById(R.id.etWidth)).setText(b);
		((EditText) a.findViewById(R.id.etWebThickness)).setText(tw);
		((EditText) a.findViewById(R.id.etFlangeThickness)).setText(tf);
	}

	private static String shown(Activity a) {
		return ((TextView) a.findViewById(R.id.tvProperties)).getText().toString();
	}

	@Test
	public void sizesWideflangeAndConfirmReturnsItsProperties() {
		ParametricActivity a = open();
		enter(a, "200", "100", "5.6", "8.5");
		// Wideflange area: two flanges of 100 x 8.5 give 1700, and the web of (200 - 2 x 8.5) x
		// 5.6 gives 1024.8, so 2724.8 mm²; these two parts are the shear areas checked below.
		assertTrue(shown(a), shown(a).startsWith("A = 2724.80 [mm\u00B2]\n"));

		a.findViewById(R.id.btnConfirm).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Bundle out = shadowOf(a).getResultIntent().getExtras();
		assertEquals("R100x200", out.getString("Name"));
		assertEquals(2724.8, Double.parseDouble(out.getString("A")), 1e-9);
		// The weight is 2724.8 mm², or 0.0027248 m², times 7850, giving 21.38968.
		assertEquals(21.38968, Double.parseDouble(out.getString("Weight")), 1e-6);
		assertEquals(1024.8, Double.parseDouble(out.getString("Avzel")), 1e-9);
		assertEquals(1700, Double.parseDouble(out.getString("Avyel")), 1e-9);
		// Iy = (100 x 200³ - 94.4 x 183³) / 12; Wyel = Iy / 100 and Wzel = Iz / 50, that is half
		// the height and half the width.
		assertEquals(18455902.2667, Double.parseDouble(out.getString("Iy")), 1e-3);
		assertEquals(1419344.8107, Double.parseDouble(out.getString("Iz")), 1e-3);
		assertEquals(184559.0227, Double.parseDouble(out.getString("Wyel")), 1e-3);
		assertEquals(28386.8962, Double.parseDouble(out.getString("Wzel")), 1e-3);
	}

	@Test
	public void angleLegsCountTheirOverlapOnceAboutTheCentroid() {
		ParametricActivity a = open();
		enter(a, "100", "50", "10", "10");
		a.findViewById(R.id.btnAngle).performClick();
		assertTrue(a.findViewById(R.id.btnAngle).isSelected());
		assertFalse(a.findViewById(R.id.btnWideflange).isSelected());
		// vertical leg 100 x 10 plus the rest of the bottom leg 40 x 10
		assertEquals(1400, a.area, 1e-9);
		// Each modulus divides by the distance to the farther edge: 1415238.0952 / (100 - 37.14) =
		// 22515.15.
		assertEquals(1415238.0952, a.inertiaY, 1e-3);
		assertEquals(240238.0952, a.inertiaZ, 1e-3);
		assertEquals(22515.1515, a.elasticModulusY, 1e-3); // centroid 37.14 above the bottom
		assertEquals(6345.9119, a.elasticModulusZ, 1e-3); // centroid 12.14 from the left
		// Shear areas are the full height times the web thickness, 100 x 10, and the width times
		// the flange thickness, 50 x 10.
		assertEquals(1000, a.shearAreaZ, 1e-9);
		assertEquals(500, a.shearAreaY, 1e-9);
		assertTrue(shown(a).startsWith("A = 1400.00 "));

		// Switching the shape recomputes at once from the same inputs: 2 x 50 x 10 + 80 x 10 =
		// 1800.
		a.findViewById(R.id.btnWideflange).performClick();
		assertEquals(2 * 50 * 10 + 80 * 10, a.area, 1e-9);
	}

	@Test
	public void inchUnitsConvertFieldsNamesAndShownValues() {
		// The preference is committed before open() so that the activity built next finds inch
		// units.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putBoolean("op_USUnits", true).commit();
		ParametricActivity a = open();
		enter(a, "8", "4", "0.25", "0.5");
		// Typed inches are stored in millimetres: 8 x 25.4 = 203.2.
		assertEquals(203.2, a.sectionHeight, 1e-3);
		assertEquals(5.75, a.area / (25.4 * 25.4), 1e-6); // 2 x 4 x 0.5 + 7 x 0.25 in2
		assertTrue(shown(a), shown(a).startsWith("A = 5.75 [in\u00B2]\n"));
		a.findViewById(R.id.btnConfirm).performClick();
		// The name keeps the typed inch values, width before height.
		assertEquals("R4x8", shadowOf(a).getResultIntent().getStringExtra("Name"));
	}

	@Test
	public void watcherReadsEmptyAsZeroAndClearsTooThickWalls() {
		ParametricActivity a = open();
		enter(a, "200", "100", "60", "8.5");
		assertEquals("", ((EditText) a.findViewById(R.id.etWebThickness)).getText().toString());
		assertEquals(0, a.webThickness, 0);

		enter(a, "200", "100", "5.6", "120");
		assertEquals("", ((EditText) a.findViewById(R.id.etFlangeThickness)).getText().toString());
		assertEquals(0, a.flangeThickness, 0);
		// With the flange thickness read as 0, the section is the 200 x 5.6 web alone, 1120.
		assertEquals(200 * 5.6, a.area, 1e-9);

		((EditText) a.findViewById(R.id.etHeight)).setText("");
		assertEquals(0, a.sectionHeight, 0);
		assertEquals("", shown(a));
	}
}
