/*
 * Holds SDK-wide state in public static fields that login, payment and account code all read and
 * write, next to a Service that refuses binding. initUser restores a session from the stored
 * current account. submitPayTask hands a PayRequestTask to the shared TaskExecutor.
 * startReportTimer starts a single daemon timer that sends three logs every three minutes until
 * this service's onDestroy cancels it.
 */
package cn.nordevik.sdk;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.module.jpush.sdk.JGMannage;

import java.util.Timer;
import java.util.TimerTask;

import cn.nordevik.sdk.account.AccountManager;
import cn.nordevik.sdk.core.CodeListener;
import cn.nordevik.sdk.core.InfoListener;
import cn.nordevik.sdk.core.ResponseListener;
import cn.nordevik.sdk.core.ResultListener;
import cn.nordevik.sdk.core.NetUtils;
import cn.nordevik.sdk.download.TaskExecutor;
import cn.nordevik.sdk.model.Account;
import cn.nordevik.sdk.model.InitResult;
import cn.nordevik.sdk.model.RoleData;
import cn.nordevik.sdk.model.Session;
import cn.nordevik.sdk.util.Logger2;

public class HYService extends Service {

    /**
     * Filled by initUser; LoginActivity checks it to decide whether to offer auto login.
     */
    public static Session userSession;
    public static boolean initFlag;
    public static InitResult channelInfo;
    public static InfoListener accountService;
    /**
     * Receives payment results; CancelPayListener null-checks it and reports code 1 on cancel.
     */
    public static ResultListener payListener;
    public static RoleData orderInfo;
    public static ResponseListener chargeStateListener;
    public static boolean phoneLogin;
    public static int retryCount;
    public static boolean initialized;
    public static String channelToken;
    public static String deviceId;
    /**
     * Filled by PayRequestTask from a location lookup and reused by later pay requests while it is
     * non-empty.
     */
    public static String cityInfo;
    public static boolean isLogin;
    public static boolean autoLoginEnabled;

    public static void initUser(Context context) {
        // A session is created only when none exists and an account is stored. An existing session
        // is left untouched, and with no stored account the session stays null.
        if (HYService.userSession == null) {
            Account account = AccountManager.getInstance().getCurrent(context);
            if (account != null) {
                HYService.userSession = new Session();
                HYService.userSession.userName = account.getUserName();
                HYService.userSession.password = account.getPassword();
            }
        } else {
            Logger2.debug("init no user");
        }
    }

    protected static void submitPayTask(boolean showLoading, Activity activity, String payCode, String orderId, String channelCode, CodeListener payCallback) {
        // payCode, orderId and channelCode map, in that order, onto PayRequestTask's channel,
        // orderNo and extraParams.
        TaskExecutor.getInstance().execute(new PayRequestTask(activity, payCode, orderId, channelCode, payCallback, showLoading));
    }

    protected static void initJPush(Context context) {
        JGMannage.getInstance().init(context, new VerifyListener());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.debug("CallbackResultService onCreate");
    }

    @Override
    public void onDestroy() {
        // Passing false keeps any foreground notification on screen.
        stopForeground(false);
        Logger2.debug("CallbackResultService onDestroy");
        stopReportTimer();
        super.onDestroy();
    }

    private static Timer reportTimer;

    public static void startReportTimer(Context context) {
        // The null check makes repeated calls do nothing while a timer exists. The daemon timer
        // fires once immediately and then every 180000 ms.
        if (reportTimer == null) {
            ReportTask task = new ReportTask(context);
            reportTimer = new Timer(true);
            reportTimer.schedule(task, 0, 1000 * 60 * 3);
        }
    }

    private static class ReportTask extends TimerTask {

        /**
         * The context passed to the first startReportTimer call is kept for the whole life of the
         * timer.
         */
        private Context context;

        public ReportTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            NetUtils.getInstance(this.context).sendFloatViewLog();
            NetUtils.getInstance(this.context).sendRegStepLog();
            NetUtils.getInstance(this.context).sendMenuLog();
        }
    }

    /**
     * Clears the static field so a later startReportTimer creates a fresh timer.
     */
    public void stopReportTimer() {
        if (reportTimer != null) {
            reportTimer.cancel();
            reportTimer = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients always receive null.
        return null;
    }
}
