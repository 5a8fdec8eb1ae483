/*
 * Singleton that keeps float configs, caches their images on disk, and binds FlyingBallService so
 * the service can show the float views. show builds the main config from the init result, starts
 * its image downloads and stores it under FLOAT_VIEW_KEY. attach binds the service, after which
 * FloatServiceConnection passes it the stored configs. showFloat, hideFloat and setBallState
 * forward only once the service is bound, with the minimized flag gating plain calls, and release
 * removes the views, unbinds and drops the singleton.
 */
package cn.nordevik.sdk.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.callback.HttpClient;
import cn.nordevik.sdk.core.NetUtils;
import cn.nordevik.sdk.download.DownloadTask;
import cn.nordevik.sdk.download.TaskExecutor;
import cn.nordevik.sdk.model.InitResult;
import cn.nordevik.sdk.util.Md5Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 悬浮球管理器：绑定 FlyingBallService，并下载缓存悬浮图标。
 */
public class FloatViewManager {

    public static final String VIP_FLOAT_VIEW_KEY = "vip_float_view";
    public static final String FLOAT_VIEW_KEY = "float_view";
    private static FloatViewManager instance;
    ServiceConnection serviceConnection;
    /**
     * Set by show as soon as the main config is built, before any image download finishes.
     */
    private boolean ready;
    /**
     * Null until the service connects and again after it disconnects; showFloat, hideFloat,
     * release and setBallState check it first.
     */
    FlyingBallService flyingBall = null;
    /**
     * Latest activity passed to attach; the VIP callback uses it for decryption, downloads and the
     * UI thread.
     */
    Activity activity = null;
    private Intent bindIntent = null;
    /**
     * Unbinding has to go through the context that did the binding, which is the activity at bind
     * time.
     */
    private Context bindContext = null;
    /**
     * Becomes true when showFloat or hideFloat is called with updateHiddenState, and then blocks
     * calls that pass neither flag.
     */
    boolean minimized = false;
    /**
     * Keyed by FLOAT_VIEW_KEY and VIP_FLOAT_VIEW_KEY, hence the initial capacity of 2.
     */
    HashMap<String,FloatConfig> floatConfigs = new HashMap<>(2);

    private FloatViewManager() {
    }

    public boolean isReady(){
        return ready;
    }

    /**
     * Creates the manager on first use and returns the same one until release clears instance.
     */
    public static FloatViewManager getInstance() {
        if (instance == null) {
            synchronized (FloatViewManager.class) {
                instance = new FloatViewManager();
            }
        }
        return instance;
    }

    public void show(Activity activity, InitResult initResult) {
        if ("1".equals(initResult.getIsDisplay())){
            // The login logo is cached only when the init result's display flag is "1".
            downloadImage(activity,initResult.getLoginLogo(),"png");
        }
        // Integer.parseInt throws NumberFormatException for a non-numeric location, before ready
        // is set.
        FloatConfig config = new FloatConfig(42,
                Integer.parseInt(initResult.getLocation()),
                initResult.getLightLogo(), initResult.getDarkLogo(), initResult.getLeftLogo(), null,
                initResult.getRightLogo(), null,initResult.getShowGif(),initResult.getHideGif()
        , initResult.getFloatType(), "");
        ready = true;
        // The normal and hover icons are fetched only when their URLs end in gif, and the rest
        // only when they end in png, because downloadImage skips a suffix mismatch.
        downloadImage(activity, config.normalIcon, "gif");
        downloadImage(activity, config.hoverIcon, "gif");
        downloadImage(activity, config.link, "png");
        downloadImage(activity, config.action, "png");
        downloadImage(activity, config.title, "png");
        downloadImage(activity, config.content, "png");
        floatConfigs.put(FLOAT_VIEW_KEY,config);
    }

    public File getCachedFile(Context activity, String uri, String suffix) {
        // The file name is the MD5 of the URI, so the same URI always maps to
        // imgcache/<md5>.<suffix> under the app cache directory.
        String name = Md5Util.md5(uri);
        File folder = new File(activity.getCacheDir() , "imgcache");
        if (!folder.exists()){
            folder.mkdir();
        }
        File cacheFile = new File(folder, name + "." + suffix);
        return cacheFile;
    }

    void downloadImage(Activity activity, String uri, String suffix) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        if (!uri.endsWith(suffix)) {
            return;
        }
        File targetFile = getCachedFile(activity, uri, suffix);
        // An existing final file means an earlier download completed, so nothing is fetched.
        if (targetFile.exists()) {
            return;
        }
        // Downloads go to a tmpl file beside the target and are renamed only on success, so the
        // target name appears only after a successful download.
        File tempFile = getCachedFile(activity, uri, "tmpl");
        if (tempFile.exists()) {
            tempFile.delete();
        }
        DownloadTask downloadTask = new DownloadTask(uri, tempFile.getAbsolutePath(),
                new ImageDownloadListener(this, tempFile, targetFile));
        // The download runs on TaskExecutor, so this method returns before the file exists.
        TaskExecutor.getInstance().execute(downloadTask);
    }

    public void attach(Activity activity) {
        this.activity = activity;
        // The service is bound only while none is connected; the connection arrives
        // asynchronously, and repeated attaches just update activity.
        if (flyingBall == null) {
            synchronized (FloatViewManager.class) {
                bindIntent = new Intent(this.activity,
                        FlyingBallService.class);
                serviceConnection = new FloatServiceConnection(this);
                bindContext = this.activity;
                this.activity.bindService(bindIntent,
                        serviceConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    /**
     * cleared forces the attach, and updateHiddenState attaches and sets minimized to true; with
     * neither flag the attach happens only if not minimized. For example, (false, true) followed
     * by (false, false) leaves the second call with no effect.
     */
    public void showFloat(Activity activity, boolean cleared, boolean updateHiddenState) {
        if (cleared) {
            if (flyingBall != null) {
                flyingBall.attachToActivity(activity);
            }
        } else {
            if (updateHiddenState) {
                if (flyingBall != null) {
                    flyingBall.attachToActivity(activity);
                }
                minimized = updateHiddenState;
            } else {
                if (!minimized) {
                    if (flyingBall != null) {
                        flyingBall.attachToActivity(activity);
                    }
                }
            }
        }
    }

    /**
     * Uses the same gating as showFloat, but calls resumeAll on the service.
     */
    public void hideFloat(Activity activity, boolean cleared,boolean updateHiddenState) {
        if (cleared) {
            if (flyingBall != null) {
                flyingBall.resumeAll();
            }
        } else {
            if (updateHiddenState) {
                if (flyingBall != null) {
                    flyingBall.resumeAll();
                }
                minimized = updateHiddenState;
            } else {
                if (!minimized) {
                    if (flyingBall != null) {
                        flyingBall.resumeAll();
                    }
                }
            }
        }
    }


    public void release() {
        // Nothing happens, not even clearing the singleton, while the service is unbound.
        if (flyingBall != null) {
            flyingBall.removeAll();
            if (serviceConnection != null) {
                bindContext.unbindService(serviceConnection);
            }
            instance = null;
        }
    }

    public void setBallState(boolean expand,boolean animation) {
        if (flyingBall != null) {
            flyingBall.setExpanded(expand,animation);
        }
    }

    /**
     * Does nothing without a logged-in session; the user id comes from that session.
     */
    public void fetchVipBuoy(Map<String, String> param) {
        if (HYService.userSession == null) {
            return;
        }
        // NetUtils builds the request URL from the session's user id and the given parameters, and
        // VipBuoyCallback handles the reply.
        String uri = NetUtils.getInstance(activity).getVipBuoy(HYService.userSession.userId, param);
        HttpClient.getInstance().request(HttpClient.HttpMethod.POST,
                uri,
                new VipBuoyCallback(this),
                new FloatErrorPrinterB(this));
    }
}
