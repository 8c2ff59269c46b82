/*
 * Consumes every toolbar menu click on the properties screen by returning true, without any other
 * action.
 */
package nl.renvara.libraries.freeform;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

class PropertiesMenuListener implements Toolbar.OnMenuItemClickListener {

    final ModelerPropertiesActivity activity;

    PropertiesMenuListener(ModelerPropertiesActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return true;
    }
}
