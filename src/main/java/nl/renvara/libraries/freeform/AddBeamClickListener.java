/*
 * Starts drawing a new solid outer ring when the add button is pressed. It creates an empty
 * Polygon, makes it the editor's active beam, adds it to outerRings and switches the tool mode so
 * later canvas touches place its points.
 */
package nl.renvara.libraries.freeform;

import android.view.View;
import android.widget.Toast;

import nl.renvara.libraries.R;
import nl.renvara.libraries.freeform.beams.EditorContext;
import nl.renvara.libraries.freeform.beams.Polygon;
import nl.renvara.libraries.freeform.beams.ToolMode;

class AddBeamClickListener implements View.OnClickListener {

    final ModelerActivity activity;

    AddBeamClickListener(ModelerActivity activity){
        this.activity= activity;
    }

    @Override
    public void onClick(View view) {

        EditorContext.editor.activeBeam = new Polygon();
        EditorContext.editor.outerRings.add(EditorContext.editor.activeBeam);
        EditorContext.editor.toolMode = ToolMode.INSERTBEAM_P1;
        if (activity.showHints)
            Toast.makeText(activity.getApplicationContext(),R.string.hint_addMaterial,Toast.LENGTH_SHORT).show();
    }
}
