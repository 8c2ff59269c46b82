/*
 * Starts drawing a new gap (inner ring) when the gap button is pressed. It creates an empty
 * Polygon, makes it the editor's active beam, adds it to innerRings rather than outerRings and
 * switches the tool mode to INSERTBEAM_P2.
 */
package nl.renvara.libraries.freeform;

import android.view.View;
import android.widget.Toast;

import nl.renvara.libraries.R;
import nl.renvara.libraries.freeform.beams.EditorContext;
import nl.renvara.libraries.freeform.beams.Polygon;
import nl.renvara.libraries.freeform.beams.ToolMode;

class AddGapClickListener implements View.OnClickListener {

    final ModelerActivity activity;

    AddGapClickListener(ModelerActivity activity){
        this.activity= activity;
    }

    @Override
    public void onClick(View view) {

        EditorContext.editor.activeBeam = new Polygon();
        EditorContext.editor.innerRings.add(EditorContext.editor.activeBeam);
        EditorContext.editor.toolMode = ToolMode.INSERTBEAM_P2;
        if (activity.showHints)
            Toast.makeText(activity.getApplicationContext(),R.string.hint_AddGap,Toast.LENGTH_SHORT).show();
    }
}
