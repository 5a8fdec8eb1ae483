/*
 * Shows the same short toast as ReloginHintRunnable, but through the owning FloatView's activity
 * field, so it serves FloatView rather than FloatView3.
 */
package cn.nordevik.sdk.ui.floatview;

import android.widget.Toast;

class ReloginHintTask implements Runnable {
    private  FloatView owner;
    public ReloginHintTask(FloatView owner) {
        this.owner=owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity,
                "重新开启应用或登陆将再次显示悬浮按钮", Toast.LENGTH_SHORT).show();
    }
}
