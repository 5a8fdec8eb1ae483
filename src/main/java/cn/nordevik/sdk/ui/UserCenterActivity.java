/*
 * Full-screen user-center screen that shows server pages in a WebView placed inside a drawer. A
 * JavaScript bridge on that WebView receives the activity's UserCenterHandler. onCreate builds the
 * drawer and WebView, reads the page URLs from ServerConfig and schedules message 1, which sizes
 * and opens the drawer and loads either the intent URL or the default one. The rest of the class
 * serves web file inputs: pending file-chooser callbacks are held in filePathCallback or
 * filePathCallbacks, and the camera, gallery or video apps are launched. onActivityResult then
 * answers or cancels each callback, so the page is not left waiting.
 */
package cn.nordevik.sdk.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.core.ServerConfig;
import cn.nordevik.sdk.core.NetUtils;
import cn.nordevik.sdk.ui.floatview.FloatViewManager;
import cn.nordevik.sdk.util.Logger2;
import com.nordevik.common.utils.misc.UiUtil;
import cn.nordevik.sdk.util.UriUtils;
import cn.nordevik.sdk.web.JsBridge;

import java.io.File;
import java.lang.reflect.Field;

/*
  用户中心，通过网页展示
 */
public class UserCenterActivity extends BaseActivity {
    /**
     * Intent extra key for a page URL that overrides the default user-center address.
     */
    public static final String EXTRA_BUNDLE_URL = "bundle_url";
    /**
     * Created once in initMenu, then configured and loaded by setupWebView and destroyed in
     * onDestroy.
     */
    WebView webView;//账号管理页面
    /**
     * Drawer content that holds the WebView; adjustDrawerWidth resizes it according to
     * orientation.
     */
    FrameLayout menuFrame;
    DrawerLayout drawerLayout;

    /**
     * Default address chosen in loadConfig. Message 1 uses it only when no URL came with the
     * intent.
     */
    String userCenterUrl;
    private String feedbackUrl;
    private String serviceUrl;
    private String shareUrl;

    /**
     * Loaded by initDrawables when message 1 runs, and set to null in onDestroy.
     */
    private Drawable iconHome, iconRefresh, iconForward, iconClose, iconMore, iconShare, iconCall, iconMessage;

    /**
     * Zero until message 1 assigns the parsed theme colour.
     */
    int themeColor = 0;


    /**
     * Page to load. It is set from the intent extra at the end of onCreate, or filled with
     * userCenterUrl by message 1 when it is still empty.
     */
    public String url;

    /**
     * Built at field initialisation, so loadConfig can post to it and setupWebView can pass it to
     * JsBridge. onDestroy clears its queue and sets it to null.
     */
    Handler handler = new Handler(new UserCenterHandler(this));


    /**
     * A null or empty url adds no extra, so the activity falls back to userCenterUrl.
     */
    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(EXTRA_BUNDLE_URL, url);
        }

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Defaults to (false, 0), so the restore below is skipped on API levels other than 26 and
        // 27.
        Pair<Boolean, Integer> savedOrientationResult = new Pair<>(false, 0);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            // 切换为不固定
            savedOrientationResult = fixOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            Log.i("FIX", "onCreate fixOrientation when Oreo, result = " + savedOrientationResult);
        }

        // BaseActivity.onCreate repeats the same swap, but by then it saves the already-cleared
        // value. The original orientation is therefore put back only by the restore below.
        super.onCreate(savedInstanceState);

        if (savedOrientationResult.first) {
            fixOrientation(savedOrientationResult.second);
        }

        // Must run before loadConfig, because the message that loadConfig queues uses
        // drawerLayout, menuFrame and webView.
        initMenu();


        this.loadConfig();

        // Read after message 1 has been queued. That message is delayed and runs on this thread's
        // looper, so it cannot run before onCreate returns and always sees this value.
        String s = getIntent().getStringExtra(EXTRA_BUNDLE_URL);
        if (!TextUtils.isEmpty(s)) {
            this.url = s;
        }

    }


    /*
        恢复可能被误修改的屏幕方向
     */
    private Pair<Boolean, Integer> fixOrientation(int orientation) {
        Field field;
        try {
            // Same reflective swap as in BaseActivity: writes the given value into the private
            // screenOrientation and returns (true, old value), or (false, 0) on any exception.
            field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            int savedOrientation = o.screenOrientation;
            o.screenOrientation = orientation;
            field.setAccessible(false);
            return new Pair<>(true, savedOrientation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Pair<>(false, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();

        iconHome = null;
        iconRefresh = null;
        iconForward = null;
        iconClose = null;
        iconMore = null;
        iconShare = null;
        iconCall = null;
        iconMessage = null;
        if (handler != null) {
            // Removing queued messages 1 to 5 keeps a pending message 1 from touching the WebView
            // after it is destroyed below.
            handler.removeMessages(2);
            handler.removeMessages(3);
            handler.removeMessages(5);
            handler.removeMessages(4);
            handler.removeMessages(1);

            handler = null;
        }

        if (webView != null) {
            webView.destroy();
        }

    }

    @Override
    public void onBackPressed() {
        // Closing the drawer goes together with finishing the activity, and the floating view is
        // shown again on the way out. super.onBackPressed is not called.
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
            finish();
            FloatViewManager.getInstance().showFloat(this, true, false);
        }
    }

    public void initMenu() {

        drawerLayout = new DrawerLayout(this);
        // The START gravity in dlp is what marks menuFrame as a drawer rather than main content,
        // so openDrawer can slide it in.
        DrawerLayout.LayoutParams dlp = new DrawerLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dlp.gravity = Gravity.START;
        dlp.setLayoutDirection(Gravity.NO_GRAVITY);
        drawerLayout.setBackgroundColor(Color.TRANSPARENT);

        menuFrame = new FrameLayout(this);
        menuFrame.setTag("menu_frame");
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flp.gravity = Gravity.START;
        flp.setLayoutDirection(Gravity.NO_GRAVITY);
        menuFrame.setBackgroundColor(Color.TRANSPARENT);
        // Clickable, so touches on the frame are consumed instead of reaching views behind the
        // drawer.
        menuFrame.setClickable(true);

        webView = new WebView(this);
        menuFrame.addView(webView, flp);
        drawerLayout.addView(menuFrame, dlp);
        this.setContentView(drawerLayout);
    }


    private void loadConfig() {

        // 按红包开关选择用户中心地址
        if (HYService.channelInfo != null) {
            // A value of 1 selects buildUrl(2, ""). Any other value, or a null channelInfo,
            // selects buildUrl(1, "").
            if (HYService.channelInfo.getHongbao() == 1) {
                userCenterUrl = ServerConfig.getInstance().buildUrl(2, "");
            } else {
                userCenterUrl = ServerConfig.getInstance().buildUrl(1, "");
            }
        } else {
            userCenterUrl = ServerConfig.getInstance().buildUrl(1, "");
        }
        feedbackUrl = ServerConfig.getInstance().buildUrl(9, "");
        serviceUrl = ServerConfig.getInstance().buildUrl(10, "");
        shareUrl = ServerConfig.getInstance().buildUrl(11, "");


        // Posts message 1 after 500 ms. UserCenterHandler then finishes setup using the URLs set
        // here.
        handler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * 根据屏幕方向调整菜单宽度
     */
    final void adjustDrawerWidth() {
        // Locked closed, so the user cannot open or close it by swiping, while openMenu can still
        // open it from code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) menuFrame.getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape uses four fifths of the screen width, and the integer division runs first.
            // For example, 1920 / 5 * 4 = 1536 and 1081 / 5 * 4 = 864.
            params.width = UiUtil.getScreenWidth(this) / 5 * 4;
            Logger2.log("info", "landscape");
        } else {
            params.width = UiUtil.getScreenWidth(this);
            Logger2.log("info", "portrait");
        }
        menuFrame.setLayoutParams(params);
    }

    void setupWebView(View layout, String url) {
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        JsBridge jsBridge = new JsBridge(this, handler);
        // The same JsBridge object is registered under two JavaScript names, so pages can reach it
        // as either GAMESDK or QXSDK.
        webView.addJavascriptInterface(jsBridge, "GAMESDK");
        webView.addJavascriptInterface(jsBridge, "QXSDK");

        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);

        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);

        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // createInstance must come before getInstance, which throws if no instance exists yet.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        // The mixed-content setting is applied only from API 22 upward.
        if (Build.VERSION.SDK_INT > 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.setWebChromeClient(new FileChooserChromeClient(this));

        // With no network, a fixed error text is rendered as HTML instead of loading the URL.
        if (NetUtils.isNetworkConnected(this)) {
            Logger2.log(url);
            webView.loadUrl(url);
        } else {
            String data = "网络异常,请检查重试";
            webView.loadData(data, "text/html; charset=UTF-8", null);
        }
    }

    public boolean openMenu() {
        drawerLayout.addDrawerListener(new UserCenterDrawerListener(this));
        // Child 0 is menuFrame, the only child that initMenu adds to the drawer.
        drawerLayout.openDrawer(drawerLayout.getChildAt(0));
        return true;
    }

    /**
     * Each icon is looked up by name among the drawable resources of the given activity's package.
     * A name with no match yields id 0, and getDrawable then throws.
     */
    void initDrawables(Activity activity) {
        iconHome = activity.getResources().getDrawable(activity.getResources().getIdentifier(ResourceNames.getInstance().getUiResourceNames().getHomeIcon(), "drawable", activity.getPackageName()));
        iconRefresh = activity.getResources().getDrawable(activity.getResources().getIdentifier(ResourceNames.getInstance().getUiResourceNames().getRefreshIcon(), "drawable", activity.getPackageName()));
        iconForward = activity.getResources().getDrawable(activity.getResources().getIdentifier(ResourceNames.getInstance().getUiResourceNames().getForwardIcon(), "drawable", activity.getPackageName()));
        iconClose = activity.getResources().getDrawable(activity.getResources().getIdentifier(ResourceNames.getInstance().getUiResourceNames().getCloseIcon(), "drawable", activity.getPackageName()));
        iconMore = activity.getResources().getDrawable(activity.getResources().getIdentifier(ResourceNames.getInstance().getUiResourceNames().getMoreIcon(), "drawable", activity.getPackageName()));
        iconShare = activity.getResources().getDrawable(activity.getResources().getIdentifier(ResourceNames.getInstance().getUiResourceNames().getShareIcon(), "drawable", activity.getPackageName()));
        iconCall = activity.getResources().getDrawable(activity.getResources().getIdentifier(ResourceNames.getInstance().getUiResourceNames().getCallIcon(), "drawable", activity.getPackageName()));
        iconMessage = activity.getResources().getDrawable(activity.getResources().getIdentifier(ResourceNames.getInstance().getUiResourceNames().getMessageIcon(), "drawable", activity.getPackageName()));
        setDrawableBounds(iconHome);
        setDrawableBounds(iconRefresh);
        setDrawableBounds(iconForward);
        setDrawableBounds(iconClose);
        setDrawableBounds(iconMore);
        setDrawableBounds(iconShare);
        setDrawableBounds(iconCall);
        setDrawableBounds(iconMessage);
    }

    /**
     * A drawable needs bounds before it is drawn. Here they span its minimum width and height from
     * the origin.
     */
    private void setDrawableBounds(Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
    }

    /**
     * 弹出选择对话框，可选择拍照或选择文件
     */
    final void showChooser() {
        // The name is a bare millisecond timestamp with no extension, unlike the .png names in
        // openCamera. A REQUEST_ALBUM result without data falls back to this file.
        this.photoName = String.valueOf(System.currentTimeMillis());
        if (!photoDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            photoDir.mkdirs();
        }

        Uri imageCaptureUri = Uri.fromFile(new File(photoDir, this.photoName));

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageCaptureUri);

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("*/*");

        Intent chooser = Intent.createChooser(i, "选择操作");
        // The camera intent is offered as an extra choice beside the generic content picker, and
        // whichever is picked reports back as REQUEST_ALBUM.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});

        this.startActivityForResult(chooser, REQUEST_ALBUM);

    }

    /**
     * 录制视频
     */
    final void startVideoCapture() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 requests high quality and the limit is 10 seconds. The result returns as
        // REQUEST_VIDEO.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(intent, REQUEST_VIDEO);
    }

    /**
     * 弹出对话框
     * 没有按钮的形式 干脆在OnClickListener 中做逻辑调整
     */
    final void showPickDialog() {
        // Cancelling goes to UserCenterCancelListener and picking an entry goes to
        // UserCenterOkClickListener. Index 0 is the shooting entry and index 1 the album entry.
        String[] items = {"拍摄", "从相册中选择"};
        new AlertDialog.Builder(this)
                .setOnCancelListener(new UserCenterCancelListener(this))
                .setItems(items, new UserCenterOkClickListener(this))
                .show();
    }

    /**
     * 打开相册
     */
    final void openGallery() {
        // Without mounted external storage, checkSdCard has already cancelled the pending web
        // callback, so returning here leaves nothing waiting.
        if (!this.checkSdCard()) {
            return;
        }


        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_PICK);
        i.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        this.startActivityForResult(i, REQUEST_ALBUM);
    }

    /**
     * 打开相机
     */
    final void openCamera() {

        if (!this.checkSdCard()) {
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // onActivityResult rebuilds this same path from photoDir and photoName, so the name must
        // not change before the result arrives.
        this.photoName = System.currentTimeMillis() + ".png";
        if (!photoDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            photoDir.mkdirs();
        }
        File file = new File(this.photoDir, this.photoName);
        // From API 24 the camera gets a content URI from the FileProvider registered under the
        // package name plus a fixed suffix, together with a read grant. Older versions get a plain
        // file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(this, this.getPackageName() + ".daqian.fileProvider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        this.startActivityForResult(intent, REQUEST_PHOTO);
    }

    /**
     * 检查SD卡
     */
    private boolean checkSdCard() {
        // Any state other than MEDIA_MOUNTED, including read-only storage, counts as missing.
        boolean sdCardExists = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (!sdCardExists) {
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
            cancelFileCallback();
        }
        return sdCardExists;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, including a cancelled camera or picker, answers the page with null so
        // its file input is released.
        if (resultCode != Activity.RESULT_OK) {
            cancelFileCallback();
            return;
        }

        switch (requestCode) {
            case REQUEST_PHOTO: {
                // The camera writes to the EXTRA_OUTPUT path, so the photo is read back from
                // photoDir/photoName rather than from data.
                handleFileResult(new File(this.photoDir, this.photoName));
            }
            break;
            case REQUEST_ALBUM: {
                // No data URI is treated as a capture through the camera entry in showChooser,
                // whose output is at photoDir/photoName.
                if (data == null || data.getData() == null) {
                    handleFileResult(new File(this.photoDir, this.photoName));
                    break;
                }
                // UriUtils turns the content URI into a filesystem path. If that path does not
                // name an existing file, handleFileResult cancels the callback.
                String path = UriUtils.getPathFromUri(this, data.getData());
                handleFileResult(new File(path));
            }
            break;
            case REQUEST_VIDEO: {
                // Video results are passed on as the returned URI rather than as a File. Whichever
                // callback style is pending is answered and then cleared.
                if (filePathCallback == null && filePathCallbacks == null) {
                    return;
                }
                Uri uri = null;
                if (data != null && resultCode == RESULT_OK) {
                    uri = data.getData();
                }
                // The array-style callback takes priority when both are set.
                if (filePathCallbacks != null) {
                    if (resultCode == RESULT_OK) {
                        filePathCallbacks.onReceiveValue(new Uri[]{uri});
                        filePathCallbacks = null;
                    } else {
                        filePathCallbacks.onReceiveValue(new Uri[]{});
                        filePathCallbacks = null;
                    }
                    return;
                }

                if (filePathCallback != null) {
                    if (resultCode == RESULT_OK) {
                        filePathCallback.onReceiveValue(uri);
                        filePathCallback = null;
                    } else {
                        filePathCallback.onReceiveValue(Uri.EMPTY);
                        filePathCallback = null;
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PermissionHelper.REQUEST_PERMISSIONS:
                // A denied entry (-1) whose rationale is not to be shown means the system will not
                // ask again, so a toast points the user to the phone settings. The first such
                // entry ends the loop.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == -1) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {

                            Toast.makeText(this, "去\"手机设置\"开启相机和存储权限", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 把选中的文件回传给网页
     */
    void handleFileResult(File file) {
        // API 21 and up answer filePathCallbacks with a one-element array, and older versions
        // answer filePathCallback with a single URI. Each callback is cleared after use so a later
        // result cannot answer it twice. A path that is not an existing regular file cancels
        // instead.
        if (file.isFile()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                if (filePathCallbacks == null) {
                    return;
                }
                Uri fileUri = Uri.fromFile(file);
                Uri[] uris = new Uri[]{fileUri};
                this.filePathCallbacks.onReceiveValue(uris);
                this.filePathCallbacks = null;
            } else {
                if (filePathCallback == null) {
                    return;
                }
                Uri fileUri = Uri.fromFile(file);
                this.filePathCallback.onReceiveValue(fileUri);
                this.filePathCallback = null;
            }
        } else {
            cancelFileCallback();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. With no history left, the activity finishes and
        // the key still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Camera and external-storage permissions for the capture and gallery paths. Results arrive in
     * onRequestPermissionsResult under REQUEST_PERMISSIONS.
     */
    static class PermissionHelper {

        public static final int REQUEST_PERMISSIONS = 12345;

        private static final String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        public static boolean hasPermissions(Activity activity) {
            // Below API 23 permissions are granted at install time, so this always returns true
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (int i = 0; i < permissions.length; i++) {
                    if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Returns true when everything is already granted. Otherwise it starts the system request
         * and returns false, and the outcome is delivered later.
         */
        public static boolean requestPermissions(Activity activity) {
            if (hasPermissions(activity)) {
                return true;
            }
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSIONS);
            return false;
        }
    }

    /**
     * Answering with null is how a WebView file input is cancelled. Only the callback style that
     * matches the running API level is answered and cleared.
     */
    final void cancelFileCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(null);
                filePathCallbacks = null;
            }
        } else {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }


    /**
     * Pending single-URI file-chooser callback; null when nothing is waiting.
     */
    ValueCallback<Uri> filePathCallback;
    /**
     * Pending array-style file-chooser callback; null when nothing is waiting.
     */
    ValueCallback<Uri[]> filePathCallbacks;

    /**
     * Captured photos go to the public DCIM directory, which showChooser and openCamera create if
     * it is missing.
     */
    private final File photoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    /**
     * Set before each capture and read back in onActivityResult to rebuild the output path.
     */
    private String photoName;


    /**
     * Request codes for onActivityResult. REQUEST_ALBUM is shared by the gallery and the combined
     * chooser.
     */
    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_ALBUM = 2;

    private static final int REQUEST_VIDEO = 120;
}
