package nl.renvara.libraries.parametric;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Any edit rereads all four fields, and empty or unparsable text counts as 0.
 */
class DimensionTextWatcher implements TextWatcher {
	ParametricActivity activity;
	EditText flangeWidthInput;
	EditText outerInput;
	EditText flangeInput;
	EditText webInput;

	DimensionTextWatcher(ParametricActivity pActivity, EditText pOuterInput,
			EditText pFlangeInput, EditText pFlangeWidthInput, EditText pWebInput) {
		activity = pActivity;
		outerInput = pOuterInput;
		flangeInput = pFlangeInput;
		flangeWidthInput = pFlangeWidthInput;
		webInput = pWebInput;

	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			// Dividing converts display units to stored units, so factor 10 turns 200 into 20.
			activity.sectionHeight = Double.valueOf(outerInput.getText().toString())
					/ activity.unit.factor;
		} catch (Exception ex) {
			activity.sectionHeight = 0;
		}
		try {
			try {
				activity.sectionWidth = Double.valueOf(flangeInput.getText().toString())
						/ activity.unit.factor;
			} catch (Exception ex) {
				activity.sectionWidth = 0;
			}
			try {
				activity.webThickness = Double.valueOf(flangeWidthInput.getText()
						.toString())
						/ activity.unit.factor;
			} catch (Exception ex) {
				activity.webThickness = 0;
			}
			// wall thicker than half the width is not possible
			if (activity.sectionWidth - activity.webThickness * 2 < 0)
				flangeWidthInput.setText("");
			try {
				activity.flangeThickness = Double.valueOf(webInput.getText().toString())
						/ activity.unit.factor;
			} catch (Exception ex) {
				activity.flangeThickness = 0;
			}
			if (activity.sectionHeight - (activity.flangeThickness * 2) < 0)
				webInput.setText("");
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
