/*
 * Builds a short name for the current section from its dimensions, packs the name and the computed
 * section properties into a result intent as strings, and closes the activity.
 */
package nl.renvara.libraries.parametric;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class ConfirmClickListener implements OnClickListener {
	ParametricActivity activity;

	ConfirmClickListener(ParametricActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		// Dimensions of 1 or less in internal units close the screen without setting a result or
		// building a name.
		if (activity.sectionHeight <= 1 || activity.sectionWidth <= 1) {
			activity.finish();
			return;
		}
		String nickNameUnformatted;
		String nickName;
		if (activity.sectionType == SectionType.st_Circle) {

			// Circular names start with the literal &empty; entity text; each dimension is
			// multiplied by the unit factor to turn internal values back into display units.
			nickNameUnformatted = "&empty;"
					+ activity.numberFormat.format(activity.sectionWidth * activity.unit.factor);
			if (activity.sectionWidth != activity.sectionHeight)
				nickNameUnformatted = nickNameUnformatted
						+ "x"
						+ activity.numberFormat.format(activity.sectionHeight * activity.unit.factor);
			if (activity.flangeThickness > 0)
				nickNameUnformatted = nickNameUnformatted
						+ "/"
						+ activity.numberFormat.format(activity.flangeThickness * activity.unit.factor);
		} else {
			// Every other section type is named R plus width x height, without any thickness.
			nickNameUnformatted = "R"
					+ activity.numberFormat.format(activity.sectionWidth * activity.unit.factor);
			nickNameUnformatted = nickNameUnformatted
					+ "x" + activity.numberFormat.format(activity.sectionHeight * activity.unit.factor);
		}
		// Drops every .00 occurrence, so a formatted R100.00x50.00 becomes R100x50.
		nickName = nickNameUnformatted.replace(".00", "");

		Bundle conData = new Bundle();
		conData.putString("Name", nickName);
		conData.putString("A", Double.toString(activity.area));
		conData.putString("Weight", Double.toString(activity.weight));
		conData.putString("Avzel", Double.toString(activity.shearAreaZ));
		conData.putString("Avyel", Double.toString(activity.shearAreaY));
		conData.putString("Wyel", Double.toString(activity.elasticModulusY));
		conData.putString("Wzel", Double.toString(activity.elasticModulusZ));
		conData.putString("Iy", Double.toString(activity.inertiaY));
		conData.putString("Iz", Double.toString(activity.inertiaZ));
		Intent intent = new Intent().putExtras(conData);
		activity.setResult(Activity.RESULT_OK, intent);

		activity.finish();
	}
}
