/*
 * Floating in-app log console that runs logcat on a background thread, filters the lines, and
 * shows them in a draggable overlay window. Creating an instance inflates the layout and adds it
 * to the Activity's window manager at once. show2 re-adds or updates the window and posts
 * MSG_REFRESH, and LogHandler then starts a LogcatReader. The reader posts each line back as
 * message 101, and LogHandler stores the lines that match keyword and filterText in logLines and
 * shows them through appendLog. The search button replays the stored lines through filterLogs,
 * save writes the displayed text to a file, and close stops reading and removes the window.
 */
package cn.nordevik.sdk.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.nordevik.sdk.ui.ResourceNames;
import cn.nordevik.sdk.util.FileIo;
import cn.nordevik.sdk.util.Logger2;
import cn.nordevik.sdk.util.ResourceUtil2;

public class FloatLogView implements View.OnClickListener, View.OnTouchListener {

    /**
     * At most one instance, tied to one Activity; getInstance replaces it when called with a
     * different Activity.
     */
    private static FloatLogView instance;

    private Activity activity;
    private View rootView;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private TextView logTextView;
    private ImageView closeButton;
    private TextView saveButton;
    private ImageView searchButton;
    private EditText searchEdit;
    /**
     * Holds only the lines that passed the filters when they arrived, so clearing a filter later
     * cannot bring back lines dropped while it was active.
     */
    List<String> logLines;

    private int touchSlop;
    private float downX, downY;
    private float lastRawX, lastRawY;
    private float startRawX, startRawY;
    private int screenWidth, screenHeight;
    private boolean moved = false;

    /**
     * These values must match the literal cases 100 and 101 in LogHandler and the 101 that
     * LogcatReader posts.
     */
    private final int MSG_REFRESH = 100;
    private final int MSG_LOG_LINE = 101;
    private long lastSaveTime = 0;
    public String keyword = "";
    String filterText = "";
    boolean running = true;
    /**
     * Tags passed to logcat as filterspecs; the trailing *:S silences every tag not listed.
     */
    String logcatCommand = "logcat qinaxi_sdk naf_sdk TeaLog DAQIAN_plugin naf_http bqi_sdk pb_sdk " +
            "fusion_sdk motitor_sdk *:S";

    Handler handler = new LogHandler(this);

    public FloatLogView(Activity activity) {
        this.activity = activity;
        initWindow();
    }

    public static FloatLogView getInstance(Activity activity) {
        if (instance == null) {
            instance = new FloatLogView(activity);
        }
        // Removes the old Activity's window before building a new instance bound to the new
        // Activity.
        if (FloatLogView.instance.activity != activity) {
            FloatLogView.instance.hide();
            instance = new FloatLogView(activity);
        }
        return FloatLogView.instance;
    }

    private void initWindow() {
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_TOUCH_MODAL passes touches outside the window's bounds to the windows behind
        // it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = screenHeight / 2;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // When the Activity is finishing, no view is created and rootView stays null; show2 and
        // hide check for that.
        if (activity != null && !activity.isFinishing()) {
            initView();
        }
    }

    void initView() {
        rootView = LayoutInflater.from(activity).inflate(ResourceUtil2.getLayoutId(activity,ResourceNames.getInstance().getLayouts().getFloatLogLayout()),null);
        logTextView = rootView.findViewById(ResourceUtil2.getViewId(activity,"tv_float_log_tv"));
        closeButton = rootView.findViewById(ResourceUtil2.getViewId(activity,"tv_flaot_log_close_iv"));
        saveButton = rootView.findViewById(ResourceUtil2.getViewId(activity,"tv_float_log_save_tv"));
        searchButton = rootView.findViewById(ResourceUtil2.getViewId(activity,"img_search_enter_iv"));
        searchEdit = rootView.findViewById(ResourceUtil2.getViewId(activity,"et_search_content_et"));

        closeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        logTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        rootView.setOnTouchListener(this);

        logLines = new ArrayList<>();
        try {
            // The window is added here, so the console appears when the instance is built, before
            // any show2 call.
            windowManager.addView(rootView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void show2() {
        try {
            if (rootView != null) {
                // A view that is already attached is only updated; a detached one, for example
                // after hide, is added again.
                if (rootView.getParent() != null) {
                    windowManager.updateViewLayout(rootView, layoutParams);
                } else {
                    windowManager.addView(rootView, layoutParams);
                }
                // Each call posts MSG_REFRESH, and LogHandler starts one more reader thread for
                // each of them.
                handler.sendEmptyMessage(MSG_REFRESH);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        if (rootView != null && rootView.getParent() != null && windowManager != null) {
            windowManager.removeViewImmediate(rootView);
        }
    }

    public void release() {
        if (handler != null) {
            handler = null;
        }
    }

    public void stopLogging() {
        // LogcatReader checks this flag only between logcat processes, so it keeps reading the
        // current process until that process's output ends.
        running = false;
    }

    void scrollToBottom() {
        // Estimated content height. Example: 40 lines of 30 px make 1200 px, so a 500 px view
        // scrolls by 700 px.
        int line = logTextView.getLineCount() * logTextView.getLineHeight();
        if (line > logTextView.getHeight()) {
            int offset = line - logTextView.getHeight();
            logTextView.scrollTo(0, offset);
        }
    }

    private int getStatusBarHeight() {
        // The top of the visible display frame, subtracted from raw touch Y so that it matches
        // layoutParams.y.
        View rootView = this.rootView.getRootView();
        Rect visibleFrame = new Rect();
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        return visibleFrame.top;
    }

    void appendLog(String log) {
        // The priority is found from the letter between spaces as logcat prints it, so any line
        // that contains " E " or " W " gets coloured. Every entry starts after a blank line.
        if (log.contains(" E ")) {
            logTextView.append("\n\n");
            appendError(log);
        } else if (log.contains(" W ")) {
            logTextView.append("\n\n");
            appendWarning(log);
        } else {
            logTextView.append("\n\n" + log);
        }
    }

    private void appendWarning(String log) {
        appendHtml(log, "#ba8a27");
    }

    private void appendError(String log) {
        appendHtml(log,"red");
    }

    private void appendHtml(String log,String color){

        // The split point is the first "http" anywhere in the line. The text before it is
        // coloured, and everything from there to the end becomes both the link target and the link
        // text.
        if (log.contains("http://") || log.contains("https://")) {
            String url = log.substring(log.indexOf("http"));
            logTextView.append(Html.fromHtml("<font color='" + color + "'>" + log.substring(0, log.indexOf("http")) + "</font>"));
            logTextView.append(Html.fromHtml("<a href='" + url + "'>" + url + "</a>"));
        } else {
            logTextView.append(Html.fromHtml("<font color='" + color + "'>" + log + "</font>"));
        }
    }

    private void filterLogs(String filterText) {
        this.filterText = filterText;
        // Clears the view and replays the stored lines; an empty filter matches every line because
        // contains("") is true. The new filterText also applies to lines that LogHandler receives
        // later.
        logTextView.setText("--------------search info------------\n");
        for (String item : logLines) {
            if (item.contains(filterText)) {
                appendLog(item);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The finger's offset inside the window, kept so the window follows the finger
                // without jumping.
                downX = event.getX();
                downY = event.getY();
                lastRawX = event.getRawX();
                lastRawY = event.getRawY() - getStatusBarHeight();
                startRawX = event.getRawX();
                startRawY = event.getRawY() - getStatusBarHeight();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved) {
                    // moved becomes true once the finger leaves the touch slop and stays true
                    // until the next ACTION_DOWN.
                    moved = !isTapWithinSlop(startRawX - event.getRawX(), startRawY - (event.getRawY() - getStatusBarHeight()));
                }
                lastRawX = event.getRawX();
                float raw_y = event.getRawY() - getStatusBarHeight();
                lastRawY = raw_y;

                int y = (int) (lastRawY - downY);
                // Example: a finger 30 px from the window's left edge at raw X 500 puts the window
                // at x 470.
                int x = (int) (lastRawX - downX);

                layoutParams.x = x;
                layoutParams.y = y;
                windowManager.updateViewLayout(rootView, layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                // Snaps to the nearer side: on a screen 1080 px wide, x 600 becomes 1080 and x 400
                // becomes 0.
                if (layoutParams.x >= screenWidth / 2) {
                    layoutParams.x = screenWidth;
                } else if (layoutParams.x < screenWidth / 2) {
                    layoutParams.x = 0;
                }
                windowManager.updateViewLayout(rootView, layoutParams);
                break;
        }
        // Returns false so the event is not consumed and the view's own touch handling still runs.
        return false;
    }

    private boolean isTapWithinSlop(float distanceX, float distanceY) {
        // True only when both distances are within touchSlop. Example: with a slop of 8, distances
        // 5 and -7 give true.
        boolean x = Math.abs(distanceX) > touchSlop;
        boolean y = Math.abs(distanceY) > touchSlop;
        return !x && !y;
    }


    private int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        if (closeButton == v) {
            stopLogging();
            hide();
        } else if (saveButton == v) {
            long current = System.currentTimeMillis();
            // A click within 10 s of the previous one is ignored and also restarts the 10 s
            // window, so repeated quick clicks keep being ignored.
            if (current - lastSaveTime < 10 * 1000) {
                lastSaveTime = current;
                return;
            }
            lastSaveTime = current;
            try {
                // The file goes under external storage in Android/data/<package>/files/log/, named
                // with the current time in milliseconds plus _log.txt. It contains whatever the
                // TextView shows at that moment, including a search header.
                String str = Environment.getExternalStorageDirectory() + File.separator + "Android"
                        + File.separator + "data" + File.separator + activity.getPackageName() + File.separator
                        + "files" + File.separator + "log/";
                boolean ok = FileIo.write(logTextView.getText().toString(),
                        str + System.currentTimeMillis() + "_log.txt");
                if (ok) {
                    // The toast appears only on success; failures are only logged.
                    Toast.makeText(activity, "保存日志成功", Toast.LENGTH_LONG).show();
                }
                Logger2.debug("save log is:" + ok);
            } catch (Exception e) {
                Logger2.debug("save log err:" + e.getMessage());
            }
        } else if (searchButton == v) {
            String text = searchEdit.getText().toString().trim();
            filterLogs(text);
        }
    }
}
