/*
 * Drives the contextual action bar while a single point is selected. Delete removes the selected
 * node from each ring containing it, except rings that have only three points or fewer. It then
 * clears the node and closes the mode. Destroying the mode resets the selection, tool mode and
 * drag mode, redraws, and nulls the activity's reference.
 */
package nl.renvara.libraries.freeform;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import nl.renvara.libraries.R;
import nl.renvara.libraries.freeform.beams.DragMode;
import nl.renvara.libraries.freeform.beams.EditorContext;
import nl.renvara.libraries.freeform.beams.Polygon;
import nl.renvara.libraries.freeform.beams.ToolMode;

public final class OtherActionCallback implements ActionMode.Callback {

    final ModelerActivity activity;

    public OtherActionCallback(ModelerActivity activity){
        this.activity = activity;
    }

    @Override //clicking on a context menu item
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {

        try {
            final int id = item.getItemId();

            if (id == R.id.contextMenu_Delete) {
                if (EditorContext.editor.selectedNode != null){
                    // Outer and inner rings are copied into one list so both are scanned in a
                    // single loop. Only each ring's points change, never these lists.
                    final List<Polygon> highLightedRings = new ArrayList<>();
                    highLightedRings.addAll(EditorContext.editor.outerRings);
                    highLightedRings.addAll(EditorContext.editor.innerRings);
                    for(Polygon pline : highLightedRings) {
                        if (pline.points.contains(EditorContext.editor.selectedNode)) {
                            // A ring of 3 points keeps the node and shows a toast. Deleting a
                            // triangle's corner leaves the triangle unchanged, while a square
                            // loses the point and becomes a triangle.
                            if (pline.points.size() <= 3)
                                Toast.makeText(activity.getApplicationContext(),"Cannot remove point if the pline contains less than 3 nodes",Toast.LENGTH_LONG).show();
                            else
                                pline.points.remove(EditorContext.editor.selectedNode);
                        }
                    }
                    // The node is cleared even when a ring refused the removal, so the mode still
                    // closes below.
                    EditorContext.editor.selectedNode = null;
                }
            }
        } catch (Exception ignored) {}
        activity.canvasView.invalidate();
        // finish leads to onDestroyActionMode, which resets the rest of the editor state.
        if (EditorContext.editor.selectedNode == null) actionMode.finish();
        return true;
    }

    @Override //Create action view menu.
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        activity.getMenuInflater().inflate(R.menu.menu_editotherstuff, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        EditorContext.editor.clearSelection();
        EditorContext.editor.toolMode = ToolMode.NOTHING;
        EditorContext.editor.dragMode = DragMode.NOTHING;
        activity.canvasView.invalidate();
        activity.pointActionMode = null;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Returning false tells the framework that the menu was not changed.
        return false;
    }
}
