/*
 * Sets the activity's section type to angle on click, then has the activity apply that choice for
 * the clicked view.
 */
package nl.renvara.libraries.parametric;

import android.view.View;
import android.view.View.OnClickListener;

class AngleClickListener implements OnClickListener {
	ParametricActivity activity;

	AngleClickListener(ParametricActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		activity.sectionType = SectionType.st_Angle;
		activity.selectSectionType(v);
	}
}
