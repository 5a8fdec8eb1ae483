/*
 * Focus listener for a LinearLineLayout's EditText children that shows the layout's shared line
 * image on focus and makes it invisible, still taking its space, when focus is lost.
 */
package cn.nordevik.sdk.ui.weight;

import android.view.View;

class LinearFocusListener implements View.OnFocusChangeListener {
    final LinearLineLayout llRoot;

    LinearFocusListener(LinearLineLayout ll) {
        llRoot = ll;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            llRoot.line.setVisibility(View.VISIBLE);
        } else {
            llRoot.line.setVisibility(View.INVISIBLE);
        }
    }
}
