/*
 * Hosts an H5 game in an X5WebView and relays calls between the page and the SdkInterfaceImpl
 * singleton. onCreate asks the SDK for the game URL, attaches the JS bridge, and registers an SDK
 * listener. All WebView work is posted to a main-looper Handler. SDK results such as login,
 * payment, logout and real-name data go back to the page as jsBridge({callback, token, param})
 * calls. Each token is the one GameJSInterface stored when the page made the matching request.
 * Every lifecycle callback is forwarded to the SDK, and login requests wait until SDK init has
 * succeeded.
 */
package com.evtalix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.game.base.lib.ISdkListener;
import com.game.base.lib.SdkCallback;
import com.game.base.lib.SdkInterfaceImpl;
import com.game.base.lib.SoftKeyBoardListener;
import com.nordevik.common.utils.misc.FLogger;
import cn.nordevik.sdk.util.ResourceUtil2;
import com.evtalix.sdk.view.X5WebView;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends Activity {

    private static final String TAG = "h5game_log";
    private X5WebView mWebView;
    GameJSInterface gameJSInterface;


    /**
     * Message codes for handler: TYPE_LOAD_H5_URL, TYPE_LOAD_H5_JS and TYPE_TOAST_MSG carry a
     * String in obj, while TYPE_LOGIN and TYPE_GET_H5URL are sent empty as delayed retries.
     */
    private final int TYPE_LOAD_H5_URL = 1;
    private final int TYPE_LOAD_H5_JS = 2;
    private final int TYPE_TOAST_MSG = 3;
    private final int TYPE_LOGIN = 4;
    private final int TYPE_GET_H5URL = 5;

    /**
     * Set to true by the SDK listener's onLogout callback.
     */
    boolean hasLogout = false;
    /**
     * Bound to the main looper, so every message is handled on the UI thread whatever thread posts
     * it. URL loads, scripts, toasts and retries from getUrl, evaluateJavascript and askLogin all
     * arrive here.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TYPE_LOAD_H5_URL:
                    String url = (String) msg.obj;
                    // An empty URL is dropped silently; getUrl already filters empty URLs before
                    // posting.
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    if (mWebView == null) {
                        Toast.makeText(GameActivity.this, "webview加载异常，请重启进入游戏", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mWebView.loadUrl(url);

                    break;
                case TYPE_LOAD_H5_JS:
                    String jsMethod = (String) msg.obj;
                    if (mWebView == null) {
                        Toast.makeText(GameActivity.this, "webview加载异常，请重启进入游戏", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    FLogger.d("evaluateJavascript jsMethod:" + jsMethod);
                    // On API levels above 19 the script runs through evaluateJavascript and its
                    // result is only logged. Older levels load it as a javascript: URL, which runs
                    // the same code but gives no result back.
                    if (Build.VERSION.SDK_INT > 19) {
                        mWebView.evaluateJavascript(jsMethod, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                FLogger.d("onReceiveValue  s:" + s);
                            }
                        });
                    } else {
                        String loadJsStr = "javascript:" + jsMethod;
                        mWebView.loadUrl(loadJsStr);
                    }
                    break;
                case TYPE_TOAST_MSG:
                    String value = (String) msg.obj;
                    Toast.makeText(GameActivity.this, value, Toast.LENGTH_SHORT).show();
                    break;
                case TYPE_LOGIN:
                    askLogin();
                    break;
                case TYPE_GET_H5URL://定时去拉取链接
                    getUrl();
                    break;
            }
        }
    };
    /**
     * Number of getUrl attempts made. The guard lets calls through while it is 0 to 5, so at most
     * six requests are sent: the sixth raises it to 6, and the seventh call only shows a toast.
     */
    private int tryTimes = 0;
    private ImageView mImageViewv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil2.getLayoutId(this, "activity_game"));
        mWebView = (X5WebView) findViewById(ResourceUtil2.getId(this, "dx_webview"));
        mImageViewv = (ImageView) findViewById(ResourceUtil2.getId(this, "dx_bg_iv"));

        // The URL load is posted through handler, and onCreate itself runs on the main thread, so
        // the load cannot run before init below has attached the JS interface.
        getUrl();

        init();

        SoftKeyBoardListener.setListener(GameActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Log.d(TAG, "keyBoardShow");
            }

            @Override
            public void keyBoardHide(int height) {
                Log.d(TAG, "keyBoardHide");
                View focusView = getCurrentFocus();
                if (focusView != null) {
                    focusView.clearFocus();
                }
                // Re-running the focus handler with true restores immersive mode after the
                // keyboard closes. It also forwards a focus event to the SDK.
                onWindowFocusChanged(true);
            }
        });
    }

    /**
     * Code 1 with a non-empty "url" field posts that URL for loading. Any other code toasts the
     * "msg" field if it has one and schedules another attempt after 2000 ms. Code 1 with an empty
     * url, or with data that fails to parse, neither loads a page nor retries.
     */
    void getUrl() {
        if (tryTimes > 5) {
            Toast.makeText(GameActivity.this, "请检查网络后重启试一下...", Toast.LENGTH_SHORT).show();
            return;
        }
        tryTimes++;
        SdkInterfaceImpl.getInstance().getUrl(GameActivity.this, new SdkCallback() {
            @Override
            public void callback(int code, String data) {
                if (code == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String url = jsonObject.optString("url");
                        if (!TextUtils.isEmpty(url)) {
                            Message message = new Message();
                            message.obj = url;
                            message.what = TYPE_LOAD_H5_URL;
                            handler.sendMessage(message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String msg = jsonObject.optString("msg");
                        if (!TextUtils.isEmpty(msg)) {
                            Message message = new Message();
                            message.obj = msg;
                            message.what = TYPE_TOAST_MSG;
                            handler.sendMessage(message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    handler.sendEmptyMessageDelayed(TYPE_GET_H5URL, 2000);
                }
            }
        });
    }


    /**
     * Set to true only by the SDK's initSuc callback; askLogin reads it before starting a login.
     */
    boolean initSuccess = false;

    public boolean isInitSuccess() {
        return initSuccess;
    }

    /**
     * The bridge is created first so that gameJSInterface exists before any listener callback
     * below dereferences it. The WebViewClient hides the splash image dx_bg_iv once any page
     * finishes loading.
     */
    private void init() {


        if (gameJSInterface == null) {
            gameJSInterface = new GameJSInterface(GameActivity.this, mWebView);
        }

        SdkInterfaceImpl.getInstance().init(this, new ISdkListener() {

            @Override
            public void initSuc(String msg) {
                initSuccess = true;
            }

            @Override
            public void initFailed(String msg) {
                if (TextUtils.isEmpty(msg)) {
                    msg = "初始化失败";
                }
                Toast.makeText(GameActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onExit() {
                // finish alone would leave the process alive; System.exit then terminates it.
                finish();
                System.exit(0);
            }

            @Override
            public void onShowVisitors() {

            }

            @Override
            public void onPaySuc(String msg) {
                // Both payment outcomes reach the page as callback 3, with the SDK message as
                // param. getToken removes the stored token, so a second result for the same
                // request finds no token.
                evaluateJavascript(3, gameJSInterface.getToken(3), msg);
            }

            @Override
            public void onPayFail(String msg) {
                evaluateJavascript(3, gameJSInterface.getToken(3), msg);
            }

            @Override
            public void onLoginSuc(String data) {
                FLogger.d("onLoginSuc:" + data);

                // The login data reaches the page after a 1000 ms delay rather than immediately.
                evaluateJavascript(1, gameJSInterface.getToken(1), data, 1000);
            }

            @Override
            public void onLoginFailed(String msg) {
                if (TextUtils.isEmpty(msg)) {
                    msg = "登录失败";
                }
                Toast.makeText(GameActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLogout(boolean result) {
                FLogger.d("onLogout:" + result);
                hasLogout = true;
                evaluateJavascript(2, gameJSInterface.getToken(2), "");
            }

            @Override
            public void onResult(int code, String result) {
                // Only result code 5 is passed on, as callback 4, the slot GameJSInterface uses
                // for real-name queries.
                if (code == 5) {
                    evaluateJavascript(4, gameJSInterface.getToken(4), result);
                }
            }

        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "Page Finished");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImageViewv.setVisibility(View.GONE);
                    }
                });

            }

        });

        // Removes all cookies at every init, so each launch starts with no cookies in the WebView.
        // The CookieSyncManager instance is created before CookieManager is used.
        clearWebViewCache();
    }

    /**
     * Builds the call and posts it to run after delay ms. For example, type 3, token "t1" and str
     * "ok" give jsBridge({"callback":3,"token":"t1","param":"ok"}). A null token leaves out the
     * "token" key, because org.json removes a key when put is given null.
     */
    public void evaluateJavascript(int type, String token, String str, long delay) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("callback", type);
            jsonObject.put("token", token);
            jsonObject.put("param", str);

            String jsMethod = "jsBridge(" + jsonObject.toString() + ")";
            Message msg = new Message();
            msg.obj = jsMethod;
            msg.what = TYPE_LOAD_H5_JS;
            handler.sendMessageDelayed(msg, delay);
        } catch (JSONException e) {
            e.printStackTrace();
            FLogger.d("evaluateJavascript err" + e.getMessage());
        }
    }

    /**
     * Same as the four-argument form with no delay.
     */
    public void evaluateJavascript(int type, String token, String str) {
        evaluateJavascript(type, token, str, 0);
    }

    private void clearWebViewCache() {
        //清空cookie
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkInterfaceImpl.getInstance().onActivityResult(GameActivity.this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is never called, so Back does not close the activity directly. Closing happens
        // only if the SDK later invokes the listener's onExit.
        SdkInterfaceImpl.getInstance().onBackPressed(GameActivity.this);
        SdkInterfaceImpl.getInstance().exit(GameActivity.this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkInterfaceImpl.getInstance().onConfigurationChanged(GameActivity.this, newConfig);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkInterfaceImpl.getInstance().onStart(GameActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkInterfaceImpl.getInstance().onPause(GameActivity.this);
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkInterfaceImpl.getInstance().onResume(GameActivity.this);
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkInterfaceImpl.getInstance().onNewIntent(GameActivity.this, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SdkInterfaceImpl.getInstance().onRequestPermissionsResult(GameActivity.this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkInterfaceImpl.getInstance().onStop(GameActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the SDK tear down first, then destroys the WebView.
        SdkInterfaceImpl.getInstance().onDestroy(GameActivity.this);

        if (mWebView != null) {
            mWebView.destroy();
        }
        gameJSInterface = null;
        if (handler != null) {

            // Cancels pending login retries, script calls and URL loads, so none of them reach the
            // destroyed WebView.
            handler.removeMessages(TYPE_LOGIN);
            handler.removeMessages(TYPE_LOAD_H5_JS);
            handler.removeMessages(TYPE_LOAD_H5_URL);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkInterfaceImpl.getInstance().onRestart(GameActivity.this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideNavigationBarStatusBar(hasFocus);
        SdkInterfaceImpl.getInstance().onWindowFocusChanged(GameActivity.this, hasFocus);
    }

    /**
     * @param hasFocus 是否聚焦
     */
    public void hideNavigationBarStatusBar(boolean hasFocus) {
        // Applied only when focus is gained; losing focus leaves the current flags as they are.
        // The flags hide both system bars and lay content out as if the bars were absent, and the
        // sticky mode brings the bars back only briefly after a swipe.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Returns packageInfo.versionCode as a string, or "1" if the package lookup throws.
     */
    public String getVersionName(Context context) {
        String versionName = "1";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

            versionName = packageInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public void askLogin() {
        // If init has not succeeded yet, TYPE_LOGIN is re-posted every 1000 ms and each delivery
        // calls askLogin again. This repeats with no limit until initSuc sets the flag.
        if (initSuccess) {//防止SDK还没初始化完成就请求
            SdkInterfaceImpl.getInstance().login(GameActivity.this);
        } else {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(TYPE_LOGIN, 1000);
            }
        }
    }
}
