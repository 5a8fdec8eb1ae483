/*
 * Runnable that shows a short toast saying the floating button will appear again after the app is
 * reopened or the user logs in; as Toast requires, it must run on a thread with a Looper.
 */
package cn.nordevik.sdk.ui.floatview;

import android.widget.Toast;

class ReloginHintRunnable implements Runnable{
    private FloatView3 owner;
    public ReloginHintRunnable(FloatView3 owner) {
        this.owner=owner;
    }
    @Override
    public void run() {
        Toast.makeText(owner.getContext(), "重新开启应用或登陆将再次显示悬浮按钮",
                Toast.LENGTH_SHORT).show();
    }
}
