/*
 * Sends one buoy log event to the server as an asynchronous request with type, log_type and desc
 * parameters. A single shared instance holds a project name and a version, which setConfig can
 * replace.
 */
package cn.nordevik.sdk.pay;

import android.content.Context;

import cn.nordevik.sdk.net2.ApiClient;
import cn.nordevik.sdk.net2.ServerConfig;

import com.nordevik.sdk.proxy.HYGameSdk;
import com.nordevik.shell.module.ModuleManager;

import java.util.HashMap;
import java.util.Map;

public class BuoyLogger {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and never returns
     * null.
     */
    static BuoyLogger instance = new BuoyLogger();
    /**
     * 应用名字
     */
    private String projectName = "daqian";
    private String version = "1.0";

    public static BuoyLogger getInstance() {
        return instance;
    }

    /**
     * @param projectName 应用名字
     * @param version     版本号
     */
    public void setConfig(String projectName, String version) {
        this.projectName = projectName;
        this.version = version;
    }

    /**
     * 发送浮标log信息
     *
     * @param type 操作类型
     */
    public void sendBuoyLog(String type, String logType, String desc) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("log_type", logType);
        params.put("desc", desc);
        String url = ServerConfig.getInstance().buildUrl(3, "log", "buoy_log");
        Context context = HYGameSdk.getInstance().getContext();
        // The request is fire-and-forget: the module is looked up twice for the channel name and
        // version, and both callbacks discard the outcome, so the caller never learns whether the
        // log arrived.
        ApiClient.requestAsync(ModuleManager.getInstance().getModule(context).getChannelName(),
                ModuleManager.getInstance().getModule(context).getChannelVersion(),
                url, params, new BuoyLogSuccessCallback(this), new BuoyLogErrorCallback(this));
    }
}
