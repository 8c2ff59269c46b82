/*
 * Consumes every toolbar menu click on the editor screen by returning true, without acting on it.
 */
package nl.renvara.libraries.freeform;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {

    final ModelerActivity activity;

    ToolbarMenuListener(ModelerActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return true;
    }
}
