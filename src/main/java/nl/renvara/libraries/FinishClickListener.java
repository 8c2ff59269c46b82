/*
 * Click handler that finishes the activity hosting the detail fragment, closing the whole screen
 * rather than only the fragment.
 */
package nl.renvara.libraries;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final ItemDetailFragment fragment;

    FinishClickListener(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
