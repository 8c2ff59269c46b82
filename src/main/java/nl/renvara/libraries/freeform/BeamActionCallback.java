/*
 * Drives the contextual action bar shown while rings are selected. Delete removes each selected
 * ring from whichever ring list holds it and empties the selection. Add-vertex applies only to a
 * single selected ring: it makes that ring the active beam and switches to vertex insertion.
 * Destroying the mode resets the selection, tool mode and drag mode, redraws, and nulls the
 * activity's reference so a new mode can start.
 */
package nl.renvara.libraries.freeform;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import nl.renvara.libraries.R;
import nl.renvara.libraries.freeform.beams.DragMode;
import nl.renvara.libraries.freeform.beams.EditorContext;
import nl.renvara.libraries.freeform.beams.Polygon;
import nl.renvara.libraries.freeform.beams.ToolMode;

public final class BeamActionCallback implements ActionMode.Callback {

    final ModelerActivity activity;

    public BeamActionCallback(ModelerActivity activity){
        this.activity = activity;
    }

    @Override //clicking on a context menu item
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {

        try {
            final int selectedItem = item.getItemId();

            if (selectedItem == R.id.contextMenu_Delete) {
                // Both lists are checked, so a ring is removed whether it is solid or a gap. The
                // loop iterates selectedRings, not the lists it changes.
                for(Polygon pline : EditorContext.editor.selectedRings) {
                    if (EditorContext.editor.outerRings.contains(pline)) EditorContext.editor.outerRings.remove(pline);
                    if (EditorContext.editor.innerRings.contains(pline)) EditorContext.editor.innerRings.remove(pline);
                }
                EditorContext.editor.selectedRings.clear();
            } else if (selectedItem == R.id.contextMenu_AddVertex) {
                // With zero or several rings selected, this item does nothing.
                if (EditorContext.editor.selectedRings.size() == 1){
                    EditorContext.editor.activeBeam = EditorContext.editor.selectedRings.get(0);
                    EditorContext.editor.toolMode = ToolMode.ADD_VORTEX;
                }
            }
        } catch (Exception ignored) {}
        activity.canvasView.invalidate();
        try{
            // The mode closes itself once nothing is selected, such as right after a delete.
            if (EditorContext.editor.selectedRings.size() == 0) actionMode.finish();
        } catch (Exception e) {
        }
        return true;
    }

    @Override //Create action view menu.
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        activity.getMenuInflater().inflate(R.menu.menu_editbeams, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        EditorContext.editor.clearSelection();
        EditorContext.editor.toolMode = ToolMode.NOTHING;
        EditorContext.editor.dragMode = DragMode.NOTHING;
        activity.canvasView.invalidate();
        activity.beamActionMode = null;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Returning false tells the framework that the menu was not changed.
        return false;
    }
}
