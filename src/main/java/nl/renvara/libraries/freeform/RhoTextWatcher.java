/*
 * Keeps the weight label in step with the density field on the properties screen. After each edit
 * it parses the field, stores the value in the shared solver and rewrites the weight. If parsing
 * fails, as with an empty field, the weight shows 0 and materialDensity keeps its previous value.
 */
package nl.renvara.libraries.freeform;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import nl.renvara.libraries.R;
import nl.renvara.libraries.freeform.beams.EditorContext;
import nl.renvara.libraries.freeform.beams.Units;

class RhoTextWatcher implements TextWatcher {

    final ModelerPropertiesActivity activity;

    RhoTextWatcher(ModelerPropertiesActivity activity){
        this.activity = activity;
    }

    /**
     * Only afterTextChanged does any work; this callback and onTextChanged are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The catch also covers a missing solver, in which case the weight label shows 0.
        try{
            // The typed density is divided by Units.densityFactor before it is stored in
            // solver.materialDensity. The weight is solver.area times that value.
            EditorContext.editor.solver.materialDensity = Double.valueOf(((EditText)activity.findViewById(R.id.et_etRhoMaterial)).getText().toString())/Units.densityFactor;
            ((TextView)activity.findViewById(R.id.tvWeight)).setText(Units.formatWithUnit((EditorContext.editor.solver.area* EditorContext.editor.solver.materialDensity),0,Units.lineLoadUnit,false));
        } catch (Exception e) {
            ((TextView)activity.findViewById(R.id.tvWeight)).setText("0");
        }
    }
}
