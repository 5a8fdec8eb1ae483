/*
 * Launch screen that shows an optional splash image and, until the user accepts the protocol, an
 * agreement panel; after that it starts the game's entry activity. onCreate binds the views,
 * starts an async fetch of the agreement config and runs initSdkFlow. initSdkFlow either hands
 * control to a channel module's lifecycle proxy or runs showSplashPic. tryEnterMain and
 * goToCpLauncher allow the jump only if the cached "agreen_protocol" flag is set or the config's
 * agreement mode allows it. The jump is posted as MSG_GO_MAIN to a main-looper handler served by
 * WelcomeHandler, and lifecycle callbacks from onStart onward are forwarded to the proxy when one
 * exists.
 */
package com.nordevik.common.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtato.monitor.sdk.MonitorManage;
import com.nordevik.common.abs.CommonParams;
import com.nordevik.common.bean.ConfigBean;
import com.nordevik.common.utils.misc.FLogger;
import com.nordevik.sdk.proxy.HYGameSdk;
import com.nordevik.shell.module.ICommonInterface;
import com.nordevik.shell.module.ModuleManager;

import cn.nordevik.sdk.net2.ApiClient;
import cn.nordevik.sdk.net2.ServerConfig;

import fusion.device.communal.utils.various.CollectConfigUtil;
import com.nordevik.common.utils.misc.AppMetaDataUtil;
import com.nordevik.common.utils.misc.ResourceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HYWelcomeActivity extends Activity implements   View.OnClickListener{
    /**
     * These are consecutive handler message codes starting at 1001, so MSG_GO_LAUNCHER is 1004.
     * onDestroy removes all four before it drops the handler.
     */
    static final int MSG_CLEAR_SPLASH = 1001;
    static final int MSG_GO_MAIN = MSG_CLEAR_SPLASH + 1;
    static final int MSG_SHOW_CONTENT = MSG_GO_MAIN + 1;
    static final int MSG_GO_LAUNCHER = MSG_SHOW_CONTENT + 1;

    String logTag = HYWelcomeActivity.class.getName();

    /**
     * Read from the meta-data key "<key>_splash_pic", false if absent; when false, splashDismissed
     * is set true straight away.
     */
    private boolean hasSplashPic = false;
    /**
     * With this empty array, requestPermissions finds nothing denied and goes straight on to
     * initSdkFlow.
     */
    String[] permissions = new String[0];
    List<String> deniedPermissions = new ArrayList<>();
    private final int requestCode = 100;
    /**
     * Read once when the activity is constructed; showSplashPic and startEntryActivity call
     * HYGameSdk.getKey() again instead of using this field.
     */
    private String gameKey = HYGameSdk.getKey();;
    boolean splashDismissed = false;
    /**
     * Set by onPause and cleared by onResume. While it is true, goToCpLauncher delays MSG_GO_MAIN
     * by 2000 ms.
     */
    boolean paused;
    /**
     * Bound to the main looper, so messages run on the UI thread whichever thread sends them. It
     * is nulled in onDestroy, which is why every send checks for null first.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new WelcomeHandler(this));
    /**
     * Stays null unless the channel module is an IwelcomeActivityProxy; every forwarding callback
     * checks for null.
     */
    private IwelcomeActivityProxy.IwelcomeActivityLifeCycle lifeCycle;
    /**
     * Marks a config fetch in flight so requestAgreement does not send a second one.
     */
    volatile boolean agreementRequesting = false;
    /**
     * Agreement config; while it is null, the cancel button does nothing and both links retry the
     * fetch.
     */
    ConfigBean config;
    /**
     * Set when goToCpLauncher first posts the jump, so any later call returns early. It is kept
     * across recreation under the key "go_main".
     */
    boolean jumpedToMain = false;
    LinearLayout contentLayout;
    Button okButton;
    Button cancelButton;
    TextView userAgreementText;
    TextView privacyText;
    TextView descText;
    TextView titleText;
    /**
     * Loaded by name on first use in startEntryActivity and reused after that.
     */
    Class<?> entryClass;
    RelativeLayout rootLayout;

    /**
     * Reveals the panel that onCreate hid, filling its title and description only once config has
     * loaded.
     */
    final void showProtocolInfo() {
        contentLayout.setVisibility(View.VISIBLE);
        if (config != null) {
            descText.setText(config.getDesc());
            titleText.setText(config.getTitle());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, which fixes the window's features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The layout and view ids are resolved by name through ResourceHelper rather than through
        // generated R constants.
        setContentView(ResourceHelper.getInstance().getLayoutId("base_help"));
        rootLayout = (RelativeLayout) findViewById(ResourceHelper.getInstance().getIdId("rl_content"));
        contentLayout = (LinearLayout) findViewById(ResourceHelper.getInstance().getIdId("ll_content"));
        // INVISIBLE still reserves the panel's layout space until showProtocolInfo reveals it.
        contentLayout.setVisibility(View.INVISIBLE);
        descText = (TextView) findViewById(ResourceHelper.getInstance().getIdId("tv_desc"));
        titleText = (TextView) findViewById(ResourceHelper.getInstance().getIdId("tv_title"));
        privacyText = (TextView) findViewById(ResourceHelper.getInstance().getIdId("tv_privacy"));
        userAgreementText = (TextView) findViewById(ResourceHelper.getInstance().getIdId("tv_user_agreement"));
        okButton = (Button) findViewById(ResourceHelper.getInstance().getIdId("btn_ok"));
        cancelButton = (Button) findViewById(ResourceHelper.getInstance().getIdId("btn_cancle"));
        privacyText.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The config fetch starts before the SDK flow so the two can overlap; tryEnterMain fetches
        // again if config is still missing.
        requestAgreement();
        initSdkFlow();
    }

    private void requestPermissions(Context context) {
        Log.e("SplashScreenActivity", "setPermission");
        // Cleared first so a repeated call does not keep permissions denied earlier.
        deniedPermissions.clear();

        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this,
                    permissions[i]) != PackageManager.PERMISSION_GRANTED)
                deniedPermissions.add(permissions[i]);
        }

        // If any permission is denied, the whole array is requested under request code 100 and
        // start-up continues in onRequestPermissionsResult; otherwise it continues at once.
        if (deniedPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    permissions,
                    requestCode);
        } else {
            initSdkFlow();
        }
    }

    // 初始化SDK
    public  void initSdkFlow() {
        // Looks up the channel module for this activity. If the module is an
        // IwelcomeActivityProxy, its lifecycle object takes over the splash; otherwise the
        // built-in splash runs.
        ICommonInterface ici = ModuleManager.getInstance().getModule(this);
        FLogger.e("sdk", "onCreate");
        if (ici != null) {
            FLogger.e("sdk", "" + ici.getModuleName());
        } else {
            FLogger.e("sdk", "");
        }
        // For example, a key "abc" gives the meta-data name "abc_splash_pic".
        hasSplashPic = AppMetaDataUtil.getBoolean(this, String.format(Locale.CHINA, "%s_splash_pic", gameKey), false);
        if (!hasSplashPic) {
            splashDismissed = true;
        }

        if (ici instanceof IwelcomeActivityProxy) {
            IwelcomeActivityProxy welcomeActivityProxy = (IwelcomeActivityProxy) ici;
            FLogger.d("welcomeActivityProxy", welcomeActivityProxy + "");
            lifeCycle = welcomeActivityProxy.getProxy();
            FLogger.d("welcomeActivityProxy", lifeCycle + "");
            // lifeCycle is stored before this call, so later lifecycle callbacks reach the proxy.
            // The proxy reports back through CommonResultCallback.
            lifeCycle.welcomeActivityOnCreate(this, new CommonResultCallback(this));
        } else {
            showSplashPic();
        }
    }


    /**
     * Fades the root layout from 50% to full opacity using the orientation-specific image, and
     * SplashAnimationListener receives the animation events. With no splash pic, or when the image
     * is missing, it calls tryEnterMain directly.
     */
    final void showSplashPic() {
        //定义动画效果，渐显
        if (hasSplashPic) {
            Animation aa = new AlphaAnimation(0.5f, 1.0f);
            //获取在配置文件配置的显示时长
            try {
                // The duration comes from the meta-data key "<key>_splash_time"; it is 1500 ms
                // when that key is absent or the package lookup fails.
                aa.setDuration(getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getInt(HYGameSdk.getKey() + "_splash_time", 1500));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                aa.setDuration(1500);
            }
            aa.setAnimationListener(new SplashAnimationListener(this));

            Drawable draw = null;
            // Only landscape and portrait pick an image; any other orientation leaves draw null
            // and takes the no-image path below.
            int ori = this.getResources().getConfiguration().orientation;
            FLogger.d(logTag, ori + "");
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                draw = ResourceHelper.getInstance().getDrawableByName(String.format(Locale.CHINA, "%s_commonsdk_welecome_land", HYGameSdk.getKey()));
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                draw = ResourceHelper.getInstance().getDrawableByName(String.format(Locale.CHINA, "%s_commonsdk_welecome", HYGameSdk.getKey()));
            }

            if (draw == null) {
                FLogger.e(logTag, "drawable == null");
                // 图片未正常初始化，则直接进入游戏
                splashDismissed = true;
                tryEnterMain();
                return;
            } else {
                FLogger.e(logTag, "drawable:" + draw);
                rootLayout.setBackground(draw);
                rootLayout.setAnimation(aa);
            }
        } else {
            FLogger.e(logTag, " this channel hasPic :false ");
            tryEnterMain();
        }
    }

    /**
     * Starts at most one async config fetch. It returns early if config is already loaded, if the
     * user has agreed, or if a fetch is in flight. synchronized together with agreementRequesting
     * stops two threads from both sending.
     */
    synchronized void requestAgreement() {
        if (config != null) {
            return;
        }
        String agreenKey = "agreen_protocol";
        SharedPreferences cacheSp = getSharedPreferences("fusion_config", MODE_PRIVATE);
        if (cacheSp.getBoolean(agreenKey, false)) {
            return;
        }
        if (agreementRequesting) {
            return;
        }
        agreementRequesting = true;
        String baseUrl = CommonParams.getInstance().getUrl();
        // The endpoint is built from the CommonParams base URL through ServerConfig. Results go to
        // ConfigLoadCallback and failures to LoadFailureCallback.
        String url = ServerConfig.getInstance().buildUrlFromBase(baseUrl, "api_url", "get_before");
        Context context = HYGameSdk.getInstance().getContext();
        // Channel name and version come from the module looked up with the SDK's context, not with
        // this activity.
        ApiClient.requestAsyncWithContext(
                ModuleManager.getInstance().getModule(context).getChannelName(),
                ModuleManager.getInstance().getModule(context).getChannelVersion(),
                url, null,
                new ConfigLoadCallback(this), new LoadFailureCallback(this));
    }

    /**
     * Enters the game if the user has agreed or the loaded config has agreement mode 0. With any
     * other mode it does nothing and waits for a button press; with config still null it fetches
     * again.
     */
    final void tryEnterMain() {
        String agreenKey = "agreen_protocol";
        SharedPreferences cacheSp = getSharedPreferences("fusion_config", MODE_PRIVATE);
        if (cacheSp.getBoolean(agreenKey, false)) {
            goToCpLauncher();
            return;
        }
        if (config != null) {
            if (config.getAgreementMode() == 0) {
                goToCpLauncher();
                return;
            }
        } else {
            requestAgreement();
        }
    }

    /**
     * Posts the jump at most once per instance; while paused it waits 2000 ms, giving the activity
     * time to resume first.
     */
    final void goToCpLauncher() {
        FLogger.e(logTag, "goCpLauncherActivity");
        if (jumpedToMain) {
            FLogger.e(logTag, "goCpLauncherActivity return!");
            return;
        }
        jumpedToMain = true;
        if (!paused) {
            if (handler != null) {
                handler.sendEmptyMessage(HYWelcomeActivity.MSG_GO_MAIN);
            }
        } else {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(HYWelcomeActivity.MSG_GO_MAIN, 2000);
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets a recreated instance know the jump was already posted; onRestoreInstanceState reads
        // it back, defaulting to false.
        outState.putBoolean("go_main", jumpedToMain);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        jumpedToMain = savedInstanceState.getBoolean("go_main", false);
    }

    //接入统计功能
    //module_collect_name
    final void startEntryActivity() {
        // Before starting the entry activity, sets up MonitorManage data collection with the
        // channel name and version, but only when the meta-data "module_collect_name" is
        // non-empty. Any exception is only printed and ends the method, so a failure during
        // collection setup also skips starting the entry activity.
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String module_name = ai.metaData.getString("module_collect_name", "");
            if (!TextUtils.isEmpty(module_name)) {
                //如果未配置，则关闭数据收集功能
                String channelName = ModuleManager.getInstance().getModule(this).getChannelName();
                String channelVersion = ModuleManager.getInstance().getModule(this).getChannelVersion();
                MonitorManage.getInstance().collectInit(getApplication(), channelName, channelVersion, CollectConfigUtil.getCollectConfig(this));
                MonitorManage.getInstance().addMonitorListener(new MonitorUploadListener(this));
            }

            if (entryClass == null) {
                // The class name comes from the meta-data key "<key>_entryactivity"; an unknown
                // name throws and nothing is started.
                entryClass = Class.forName(AppMetaDataUtil.getString(this, String.format(Locale.CHINA, "%s_entryactivity", HYGameSdk.getKey())));
            }
            Intent intent = new Intent();
            intent.setClass(this, entryClass);
            startActivity(intent);
            FLogger.e(logTag, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        if (view == cancelButton) {
            if (config == null) {
                return;
            }
            if (config.getRejectMode() == 0) {
                goToCpLauncher();
            } else {
                new AlertDialog.Builder(this).setTitle("").setMessage(String.format(Locale.CHINA, "", config.getTitle())).setPositiveButton("", null).setNegativeButton("", new ExitClickListener(this)).show();
                return;
            }
        } else if (view == okButton) {
            //用户已同意，跳转
            SharedPreferences cacheSp = getSharedPreferences("fusion_config", MODE_PRIVATE);
            String agreenKey = "agreen_protocol";
            // apply writes the flag asynchronously. Later launches see it and skip both the config
            // fetch and the agreement wait.
            cacheSp.edit().putBoolean(agreenKey, true).apply();
            goToCpLauncher();
        } else if (view == privacyText) {
            if (config == null) {
                requestAgreement();
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                return;
            }
            // Both links open HYNoticeActivity with type 2 and the URL taken from config.
            Intent intent = new Intent(this, HYNoticeActivity.class);
            intent.putExtra("url", config.getPrivacyUrl());
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (view == userAgreementText) {
            if (config == null) {
                requestAgreement();
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, HYNoticeActivity.class);
            intent.putExtra("url", config.getUserAgreementUrl());
            intent.putExtra("type", 2);
            startActivity(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        FLogger.e(logTag, "onStart");
        if (lifeCycle != null) {
            lifeCycle.welcomeActivityOnStart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FLogger.e(logTag, "welcomeActivityOnResume");
        // Clears paused and then sends MSG_GO_MAIN on every resume, whether or not goToCpLauncher
        // has run.
        paused = false;
        if (lifeCycle != null) {
            lifeCycle.welcomeActivityOnResume(this);
        }
        if (handler != null) {
            handler.sendEmptyMessage(HYWelcomeActivity.MSG_GO_MAIN);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        FLogger.e(logTag, "onPause");
        paused = true;
        if (lifeCycle != null) {
            lifeCycle.welcomeActivityOnPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        FLogger.e(logTag, "onStop");
        if (lifeCycle != null) {
            lifeCycle.welcomeActivityOnStop(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        FLogger.e(logTag, "onRestart");
        if (lifeCycle != null) {
            lifeCycle.welcomeActivityOnRestart(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 100, both outcomes run initSdkFlow, so a denial never blocks start-up;
        // a -1 result (PERMISSION_DENIED) only sets hasDenied.
        if (requestCode == this.requestCode) {
            boolean hasDenied = false;

            for (int i = 0; i < grantResults.length;i++) {
                if(grantResults[i] == -1){
                    hasDenied = true;
                }
            }

            if (hasDenied) {
                // 权限被用户拒绝了。
                initSdkFlow();
            } else {
                // 权限被用户同意了。
                initSdkFlow();
            }
        }
        // The proxy receives the result for every request code, not just 100.
        if (lifeCycle != null) {
            lifeCycle.welcomeActivityOnRequestPermissionResult(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling runs before the proxy is told.
        super.onBackPressed();
        if (lifeCycle != null) {
            lifeCycle.onBackPressed(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (lifeCycle != null) {
            lifeCycle.welcomeActivityOnNewIntent(this, intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing every code keeps a delayed MSG_GO_MAIN from firing after destruction;
            // nulling the handler makes later sends skip.
            handler.removeMessages(MSG_CLEAR_SPLASH);
            handler.removeMessages(MSG_GO_MAIN);
            handler.removeMessages(MSG_SHOW_CONTENT);
            handler.removeMessages(MSG_GO_LAUNCHER);
            handler = null;
        }
        if (lifeCycle != null) {
            lifeCycle.welcomeActivityOnDestroy(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (lifeCycle != null) {
            lifeCycle.welcomeActivityOnWindowFocusChanged(this, hasFocus);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (lifeCycle != null) {
            lifeCycle.welcomeActivityOnConfigurationChanged(this, newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (lifeCycle != null) {
            lifeCycle.welcomeActivityOnActivityResult(this, requestCode, resultCode, data);
        }
    }

}
