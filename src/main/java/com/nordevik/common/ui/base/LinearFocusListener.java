/*
 * Shows the bar that BaseFragment.addFocusIndicator placed in a LinearLayout while its EditText
 * has focus, and hides it otherwise.
 */
package com.nordevik.common.ui.base;

import android.view.View;

class LinearFocusListener implements View.OnFocusChangeListener {
    final BaseFragment fragment;
    final View focusView;

    LinearFocusListener(BaseFragment fragment, View focusView) {
        this.fragment = fragment;
        this.focusView = focusView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            focusView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the bar's space, so siblings do not shift on focus
            // changes.
            focusView.setVisibility(View.INVISIBLE);
        }
    }
}
