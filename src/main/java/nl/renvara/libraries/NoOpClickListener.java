/*
 * Click handler for property rows that ignores every click, so tapping a row has no effect.
 */
package nl.renvara.libraries;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final PropertyAdapter adapter;

    NoOpClickListener(PropertyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Clicking a property row does nothing.
    }
}
