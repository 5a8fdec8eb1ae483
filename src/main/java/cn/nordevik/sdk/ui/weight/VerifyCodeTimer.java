package cn.nordevik.sdk.ui.weight;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

/**
 * Sixty-second countdown on a verification-code button, disabled while counting and re-enabled
 * with a label at the end.
 */
public class VerifyCodeTimer extends CountDownTimer {
    public TextView view;
    private boolean finished;
    private String finishText;

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * @param millisInFuture The number of millis in the future from the call
     *                       to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                       is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
        // With this constructor view stays null, so onTick and onFinish would throw unless view is
        // set first.
        super(millisInFuture, countDownInterval);
    }

    public VerifyCodeTimer(TextView view) {
        super(1000 * 60, 1000);
        this.view = view;
        // The view is disabled when the timer is built, not when start() is called.
        view.setEnabled(false);
    }

    public VerifyCodeTimer(Button view,String finishTxt) {
        super(1000 * 60, 1000);
        this.view = view;
        this.finishText = finishTxt;
        view.setEnabled(false);
    }

    @Override
    public void onTick(long l) {
        // Shows whole seconds left, rounded down; e.g. 59999 ms shows "59秒".
        view.setText(l / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        finished = true;
        // Falls back to the default label when no finish text was given or it is empty.
        if (!TextUtils.isEmpty(finishText)) {
            view.setText(finishText);
        } else {
            view.setText("获取验证码");
        }
    }
}
