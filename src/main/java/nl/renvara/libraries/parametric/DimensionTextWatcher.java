/*
 * Re-reads all four dimension fields after any text change, converts them to internal units by
 * dividing by the activity's unit factor, and stores them on the activity before asking it to
 * recompute the section. Empty or unparseable fields count as 0.
 */
package nl.renvara.libraries.parametric;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class DimensionTextWatcher implements TextWatcher {
	ParametricActivity activity;
	EditText webInput;
	EditText heightInput;
	EditText widthInput;
	EditText flangeInput;

	DimensionTextWatcher(ParametricActivity pActivity, EditText pHeightInput,
			EditText pWidthInput, EditText pWebInput, EditText pFlangeInput) {
		activity = pActivity;
		heightInput = pHeightInput;
		widthInput = pWidthInput;
		webInput = pWebInput;
		flangeInput = pFlangeInput;

	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			// With a unit factor of 10, typing 200 stores 20.
			activity.sectionHeight = Double.valueOf(heightInput.getText().toString())
					/ activity.unit.factor;
		} catch (Exception ex) {
			activity.sectionHeight = 0;
		}
		try {
			try {
				activity.sectionWidth = Double.valueOf(widthInput.getText().toString())
						/ activity.unit.factor;
			} catch (Exception ex) {
				activity.sectionWidth = 0;
			}
			try {
				activity.webThickness = Double.valueOf(webInput.getText()
						.toString())
						/ activity.unit.factor;
			} catch (Exception ex) {
				activity.webThickness = 0;
			}
			// wall thicker than half the width is not possible
			if (activity.sectionWidth - activity.webThickness * 2 < 0)
				webInput.setText("");
			try {
				activity.flangeThickness = Double.valueOf(flangeInput.getText().toString())
						/ activity.unit.factor;
			} catch (Exception ex) {
				activity.flangeThickness = 0;
			}
			// Same check for the flange: a flange thicker than half the height clears the flange
			// field.
			if (activity.sectionHeight - (activity.flangeThickness * 2) < 0)
				flangeInput.setText("");
			// Any exception from the clearing or from the recompute is swallowed by the outer try,
			// and the change is ignored.
			activity.updateSection();
		} catch (Exception ex) {
			return;
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
