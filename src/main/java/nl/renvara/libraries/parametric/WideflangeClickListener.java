/*
 * Sets the activity's section type to wide flange on click, then has the activity apply that
 * choice for the clicked view.
 */
package nl.renvara.libraries.parametric;

import android.view.View;
import android.view.View.OnClickListener;

class WideflangeClickListener implements OnClickListener {
	ParametricActivity activity;

	WideflangeClickListener(ParametricActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		activity.sectionType = SectionType.st_Wideflange;
		activity.selectSectionType(v);
	}
}
