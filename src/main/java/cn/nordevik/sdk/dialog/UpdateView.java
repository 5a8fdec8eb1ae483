/*
 * A card that prompts for an app update and shows the download progress. The action button moves
 * through a four-value state: idle, downloading, paused and completed. Each tap changes the
 * button's text and colour and calls the matching UpdateActionListener method. Outside code sends
 * byte counts through updateProgress, which fills the progress views created on the first tap and
 * switches to the install label once loaded equals total. The listener is set by setUpdateInfo,
 * and a null listener only stops the callbacks, not the changes to the view.
 */
package cn.nordevik.sdk.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordevik.common.ui.base.BaseCardView;
import com.nordevik.common.utils.misc.FLogger;

import java.text.DecimalFormat;
import java.util.Locale;

public class UpdateView extends BaseCardView implements View.OnClickListener {
    private LinearLayout contentLayout;
    private TextView messageView;
    private TextView actionButton;
    private ImageView closeButton;
    /**
     * Receives every user action. It may be null, and each call site checks for that.
     */
    UpdateActionListener listener;
    private TextView titleView, sizeView, percentView;
    private ProgressBar progressBar;
    private final static int STATE_IDLE = -1;
    private final static int STATE_DOWNLOADING = 1;
    private final static int STATE_PAUSED = 2;
    private final static int STATE_COMPLETED = 3;
    /**
     * Starts at STATE_IDLE, so the first tap on the action button builds the progress views.
     */
    private int state = STATE_IDLE;
    private int reserved = 0;

    public UpdateView(Context context) {
        super(context);
    }

    @Override
    protected void initContent() {
        RelativeLayout topPanel = new RelativeLayout(getContext());
        topPanel.setId(nextId());
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dpToPx(26));

        titleView = new TextView(getContext());
        titleView.setText("发现新版本");
        titleView.setTextSize(dpToPx(6));
        titleView.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topPanel.addView(titleView, titleParams);

        closeButton = new ImageView(getContext());
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setOnClickListener(this);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topPanel.addView(closeButton, closeParams);
        getContainer().addView(topPanel, relativeParams);

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setId(nextId());
        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(100));
        containerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        containerLayoutParams.setMargins(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));


        messageView = new TextView(getContext());
        messageView.setId(nextId());
        messageView.setText("检测到新版本");
        messageView.setTextSize(dpToPx(6));
        messageView.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        messageParams.setMargins(dpToPx(20), dpToPx(20), dpToPx(20), dpToPx(20));
        messageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentLayout.addView(messageView, messageParams);
        // The rule is added after the params were first set up but before addView, so the content
        // column is placed below the title bar.
        containerLayoutParams.addRule(RelativeLayout.BELOW, topPanel.getId());
        getContainer().addView(contentLayout, containerLayoutParams);

        actionButton = new TextView(getContext());
        bindClickListener(actionButton);
        actionButton.setTextColor(Color.GREEN);
        actionButton.setText("立即更新");
        actionButton.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);

        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnParams.topMargin = dpToPx(10);
        btnParams.addRule(RelativeLayout.BELOW, contentLayout.getId());
        getContainer().addView(actionButton, btnParams);

    }

    private void bindClickListener(TextView actionButton) {
        actionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == actionButton) {
            switch (state) {
                case STATE_IDLE:
                    createCardBackground();
                    break;
                case STATE_DOWNLOADING:
                    // pause downloading
                    resumeDownload();
                    break;
                case STATE_PAUSED:
                    // resume downloading
                    pauseDownload();
                    break;
                case STATE_COMPLETED:
                    // install apk
                    install();
                    break;
            }
        } else if (v == closeButton) {
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    private void install() {
        if (listener != null) {
            listener.onInstall();
        }
    }

    /**
     * Replaces the message with a size line, a horizontal progress bar with a 0 to 100 scale and a
     * percent line, then reports onStart. onClick reaches this only from STATE_IDLE and leaves
     * STATE_DOWNLOADING, so taps add these views to contentLayout just once.
     */
    public void createCardBackground() {

        actionButton.setText("暂停下载");
        actionButton.setTextColor(Color.BLUE);
        actionButton.setTextSize(dpToPx(5));
        state = STATE_DOWNLOADING;
        messageView.setVisibility(View.GONE);
        // The view is created only on first use, so a later call reuses the same instance.
        if (sizeView == null) {
            sizeView = new TextView(getContext());
        }
        sizeView.setText(" 正在下载新版本 ：");
        sizeView.setTextColor(Color.GRAY);
        LinearLayout.LayoutParams sizeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(sizeView, sizeParams);

        if (progressBar == null) {
            progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        }
        progressBar.setMax(100);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        contentLayout.addView(progressBar, progressParams);
        if (percentView == null) {
            percentView = new TextView(getContext());
        }
        percentView.setTextColor(Color.GRAY);
        percentView.setTextSize(dpToPx(5));
        LinearLayout.LayoutParams percentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(percentView, percentParams);
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * Sets STATE_PAUSED and the "continue" label, so updateProgress ignores reports until
     * pauseDownload sets STATE_DOWNLOADING again.
     */
    public void resumeDownload() {
        actionButton.setTextColor(Color.RED);

        actionButton.setText("继续下载");
        state = STATE_PAUSED;
        if (listener != null) {
            listener.onResume();
        }
    }

    public void pauseDownload() {
        actionButton.setTextColor(Color.BLUE);
        state = STATE_DOWNLOADING;
        actionButton.setText("暂停下载");
        if (listener != null) {
            listener.onPause();
        }
    }

    /**
     * An empty or null title or description keeps the default text set in initContent. The
     * listener is always replaced, even with null.
     */
    public void setUpdateInfo(String title, String desc, UpdateActionListener listener) {
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);
        if (!TextUtils.isEmpty(desc))
            messageView.setText(desc);
        this.listener = listener;
    }

    /**
     * Ignores reports while both sizes are zero, before the progress views exist, or while paused
     * or completed. Byte counts become megabytes rounded to two decimals, and the percent is taken
     * from those rounded values. For example, 5,242,880 of 10,485,760 bytes gives 5.0M/10.0M, a
     * progress of 0.5, the text 50.00 % and a bar value of 50.
     */
    public void updateProgress(long loadedSize, long totalSize) {
        if (totalSize == loadedSize && totalSize == 0) {
            return;
        }
        if (progressBar != null) {
            if (state == STATE_PAUSED || state == STATE_COMPLETED) {
                return;
            }
            float loadedMByte = (float) ((float) Math.round(loadedSize / 1024.0 / 1024.0 * 100) / 100.0);
            float totalMByte = (float) ((float) Math.round(totalSize / 1024.0 / 1024.0 * 100) / 100.0);
            float progress = loadedMByte / totalMByte;
            FLogger.d("sdk", "loadedSize==" + loadedMByte + ",totalSize==" + totalMByte + ",percent==" + progress);
            DecimalFormat formatter = new DecimalFormat("0.0");
            String percentValue = formatter.format(progress * 100);
            if (percentView != null) {
                percentView.setText(percentValue + "%");
            }
            if (sizeView != null) {
                sizeView.setText(loadedMByte + "M/" + totalMByte + "M");
            }
            percentView.setText(String.format(Locale.CHINA, "已经下载：%.2f %%", progress * 100));
            // Completion needs the exact byte counts to be equal, while the bar follows the
            // rounded megabyte values and can show 100 a little earlier.
            if (loadedSize == totalSize) {
                state = STATE_COMPLETED;
            }
            if (state == STATE_COMPLETED) {

                actionButton.setTextColor(Color.RED);
                actionButton.setText("安  装");
            }
            if (progressBar != null)
                progressBar.setProgress((int) (progress * 100));
        }
    }

    /**
     * Callbacks fired by this view's buttons: onStart after the first tap on the action button,
     * onResume and onPause as the state toggles, onInstall in STATE_COMPLETED, and onClose from
     * the close button.
     */
    interface UpdateActionListener {

        void onResume();

        void onStart();

        void onRetry();

        void onPause();

        void onClose();

        void onInstall();
    }
}
