/*
 * Runnable that sets the owning FloatButton to GONE, which takes it out of layout as well as out
 * of sight.
 */
package cn.nordevik.sdk.ui.floatview;

import android.view.View;

class HideViewTask implements Runnable {
    private FloatButton owner;
    public HideViewTask(FloatButton owner){
        this.owner=owner;
    };
    @Override
    public void run() {
        owner.setVisibility(View.GONE);
    }
}
