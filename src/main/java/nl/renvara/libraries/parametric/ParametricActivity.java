package nl.renvara.libraries.parametric;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import nl.renvara.libraries.GlobalState;
import nl.renvara.libraries.R;
import nl.renvara.libraries.UnitSystem;

/**
 * Sizes a wideflange or an angle from four dimensions, draws it and shows its properties. All
 * values are kept in millimetres; the fields show them in the display unit.
 */
public class ParametricActivity extends AppCompatActivity {
	/** Display units per stored millimetre. */
	static class LengthUnit {
		double factor;

		LengthUnit(double pFactor) {
			factor = pFactor;
		}
	}

	static final double STEEL_DENSITY = 7850; // kg/m3

	SectionType sectionType = SectionType.st_Wideflange;
	double sectionHeight;
	double sectionWidth;
	double webThickness;
	double flangeThickness;
	DecimalFormat numberFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
	LengthUnit unit;

	double area;
	double weight;
	double shearAreaY;
	double shearAreaZ;
	double elasticModulusY;
	double elasticModulusZ;
	double inertiaY;
	double inertiaZ;

	SectionView sectionView;
	TextView propertiesView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parametric);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

		GlobalState.units.setImperial(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("op_USUnits", false));
		unit = new LengthUnit(GlobalState.units.millimetreFactor);
		((TextView) findViewById(R.id.tvDimensions)).setText(getString(R.string.parametric_dimensions, GlobalState.units.millimetreUnit));

		sectionView = new SectionView(this);
		((FrameLayout) findViewById(R.id.frmSection)).addView(sectionView);
		propertiesView = (TextView) findViewById(R.id.tvProperties);

		EditText height = (EditText) findViewById(R.id.etHeight);
		EditText width = (EditText) findViewById(R.id.etWidth);
		EditText web = (EditText) findViewById(R.id.etWebThickness);
		EditText flange = (EditText) findViewById(R.id.etFlangeThickness);
		DimensionTextWatcher watcher = new DimensionTextWatcher(this, height, width, web, flange);
		height.addTextChangedListener(watcher);
		width.addTextChangedListener(watcher);
		web.addTextChangedListener(watcher);
		flange.addTextChangedListener(watcher);

		findViewById(R.id.btnWideflange).setOnClickListener(new WideflangeClickListener(this));
		findViewById(R.id.btnAngle).setOnClickListener(new AngleClickListener(this));
		findViewById(R.id.btnConfirm).setOnClickListener(new ConfirmClickListener(this));
		selectSectionType(findViewById(R.id.btnWideflange));
	}

	/**
	 * Marks the clicked type button and recomputes the section for the type already set.
	 */
	void selectSectionType(View v) {
		findViewById(R.id.btnWideflange).setSelected(false);
		findViewById(R.id.btnAngle).setSelected(false);
		v.setSelected(true);
		updateSection();
	}

	/**
	 * Computes the properties from plain rectangles (no root radii), redraws and shows them.
	 */
	void updateSection() {
		double h = sectionHeight, b = sectionWidth, tw = webThickness, tf = flangeThickness;
		double centroidY; // from the top edge, as SectionView measures it
		if (sectionType == SectionType.st_Angle) {
			// vertical leg h x tw at the left, plus the rest of the bottom leg (b - tw) x tf
			double legArea = h * tw, footArea = (b - tw) * tf;
			area = legArea + footArea;
			double yBar = (legArea * h / 2 + footArea * tf / 2) / area; // from the bottom
			double xBar = (legArea * tw / 2 + footArea * (b + tw) / 2) / area; // from the left
			inertiaY = tw * h * h * h / 12 + legArea * (h / 2 - yBar) * (h / 2 - yBar)
					+ (b - tw) * tf * tf * tf / 12 + footArea * (tf / 2 - yBar) * (tf / 2 - yBar);
			inertiaZ = h * tw * tw * tw / 12 + legArea * (tw / 2 - xBar) * (tw / 2 - xBar)
					+ tf * (b - tw) * (b - tw) * (b - tw) / 12
					+ footArea * ((b + tw) / 2 - xBar) * ((b + tw) / 2 - xBar);
			elasticModulusY = inertiaY / Math.max(yBar, h - yBar);
			elasticModulusZ = inertiaZ / Math.max(xBar, b - xBar);
			shearAreaZ = h * tw;
			shearAreaY = b * tf;
			centroidY = h - yBar;
		} else {
			double webHeight = h - 2 * tf;
			area = 2 * b * tf + webHeight * tw;
			inertiaY = (b * h * h * h - (b - tw) * webHeight * webHeight * webHeight) / 12;
			inertiaZ = (2 * tf * b * b * b + webHeight * tw * tw * tw) / 12;
			elasticModulusY = inertiaY / (h / 2);
			elasticModulusZ = inertiaZ / (b / 2);
			shearAreaZ = webHeight * tw;
			shearAreaY = 2 * b * tf;
			centroidY = h / 2;
		}
		weight = area * 1e-6 * STEEL_DENSITY;

		sectionView.setDimensions(b, tw, h, tf, centroidY, sectionType);
		UnitSystem u = GlobalState.units;
		// Until height, width and a wall are entered there is nothing to show.
		if (area <= 0 || h <= 0 || b <= 0)
			propertiesView.setText("");
		else
			propertiesView.setText("A = " + numberFormat.format(area * u.areaFactor) + " " + u.areaUnit
				+ "\nG = " + numberFormat.format(weight * u.linearWeightFactor) + " " + u.linearWeightUnit
				+ "\nAvy = " + numberFormat.format(shearAreaY * u.areaFactor) + " " + u.areaUnit
				+ "\nAvz = " + numberFormat.format(shearAreaZ * u.areaFactor) + " " + u.areaUnit
				+ "\nIy = " + numberFormat.format(inertiaY * u.inertiaFactor) + " " + u.inertiaUnit
				+ "\nIz = " + numberFormat.format(inertiaZ * u.inertiaFactor) + " " + u.inertiaUnit
				+ "\nWy = " + numberFormat.format(elasticModulusY * u.sectionModulusFactor) + " " + u.sectionModulusUnit
				+ "\nWz = " + numberFormat.format(elasticModulusZ * u.sectionModulusFactor) + " " + u.sectionModulusUnit);
	}
}
