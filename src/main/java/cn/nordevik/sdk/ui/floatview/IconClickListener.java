/*
 * Click listener for the close button made by AddIconTask; it asks that task's FloatView2 to
 * remove itself from the window.
 */
package cn.nordevik.sdk.ui.floatview;

import android.view.View;

class IconClickListener implements View.OnClickListener {
    final AddIconTask task;

    IconClickListener(AddIconTask addIconTask) {
        this.task = addIconTask;
    }

    @Override
    public void onClick(View view) {
        task.floatView.removeFromWindow();
    }
}
