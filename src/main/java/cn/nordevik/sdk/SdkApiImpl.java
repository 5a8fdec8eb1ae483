/*
 * Implements the SDK API behind SdkCore. Login, logout, exit and float-window calls mostly set
 * static HYService state and start LoginActivity or FloatViewManager work. Payment runs as a
 * chain. showPayment posts a charge check, then handlePayResponse checks the result code and
 * decrypts the payload. checkChargeLimit and handlePayConfig then apply the real-name,
 * charge-limit and nonage rules before opening ChargeActivity or a simulated-charge dialog. At
 * each step the code either stops with a dialog, passes control on to the next step, or hands it
 * to button listeners. currentDialog holds the dialog these steps showed most recently.
 */
package cn.nordevik.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.module.jpush.sdk.JGMannage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.nordevik.sdk.callback.HttpClient;
import cn.nordevik.sdk.core.CodeListener;
import cn.nordevik.sdk.core.InfoListener;
import cn.nordevik.sdk.core.ResultCallback;
import cn.nordevik.sdk.core.ResponseListener;
import cn.nordevik.sdk.core.ResultListener;
import cn.nordevik.sdk.core.NetUtils;
import cn.nordevik.sdk.core.SdkApi2;
import cn.nordevik.sdk.core.TypedListener;
import cn.nordevik.sdk.dialog2.ConfirmDialog;
import cn.nordevik.sdk.dialog2.ConfirmDialog2;
import cn.nordevik.sdk.dialog2.Dialogs;
import cn.nordevik.sdk.dialog2.TipDialog;
import cn.nordevik.sdk.model.AppConfig;
import cn.nordevik.sdk.model.PayParams2;
import cn.nordevik.sdk.model.RoleData;
import cn.nordevik.sdk.ui.floatview.FloatViewManager;
import cn.nordevik.sdk.util.Logger2;

class SdkApiImpl implements SdkApi2 {
    /**
     * showOrder fills these fields from AppConfig. tags and alias go to the push module at login,
     * and activity is used later by the real-name request.
     */
    String gameId;
    String tags;
    private String alias;
    private String token;
    String playerId;
    Activity activity;

    /**
     * Most recent payment dialog. handlePayConfig and showNonageLimit dismiss the old one before
     * replacing it. The real-name and charge-limit dialogs overwrite the reference without
     * dismissing it.
     */
    ConfirmDialog2 currentDialog = null;

    @Override
    public void init(Application application) {
        JGMannage.getInstance().initApplication(application);
    }

    @Override
    public void showOrder(Activity activity, AppConfig appConfig, CodeListener host) {
        this.activity = activity;
        this.playerId = appConfig.getVersion();
        this.gameId = appConfig.getName();
        this.tags = appConfig.getUrl();
        this.token = appConfig.getMessage();
        this.alias = appConfig.getLabel();

        NetUtils.getInstance(activity);

        activity.runOnUiThread(new ServiceStarterTask(this, host));
    }

    @Override
    public void showExitDialog(Activity activity, InfoListener listener) {
        startLogin(activity, listener);
        JGMannage.getInstance().addTagsAndAlias(activity, this.tags, this.alias);
    }

    /**
     * Attaches the float view and starts the report timer. It then clears HYService.isLogin and
     * stores the listener before launching LoginActivity.
     */
    private void startLogin(Activity activity, InfoListener listener) {
        FloatViewManager.getInstance().attach(activity);
        HYService.startReportTimer(activity);
        HYService.isLogin = false;
        HYService.accountService = listener;
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * Behind SdkCore.stopService: releases the float view, clears the login flag and session, and
     * stops HYService. Any exception is printed and swallowed, so teardown does not throw to the
     * caller.
     */
    @Override
    public void attach(Context context) {
        try {
            FloatViewManager.getInstance().release();

            HYService.isLogin = false;
            HYService.userSession = null;

            context.stopService(new Intent(context, HYService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPayment(final Activity activity, final PayParams2 params, final ResultListener listener) {
        HYService.payListener = listener;
        String url = NetUtils.getInstance(activity).checkCharge(params.getPayType(), params.getServerId(), params.getCurrency());

        HttpClient.getInstance().request(HttpClient.HttpMethod.POST, url, new ChargeOrderCallback(this, activity, params, listener), new PayErrorCallback(this, listener));
    }

    /**
     * A nonzero code in the raw JSON shows the server msg in a confirm dialog, whose listener gets
     * the caller's listener and that msg, and the chain stops there. With code 0 the response is
     * decrypted, and charge_real_name_cfg picks the path. Value 1 shows the single-button
     * real-name dialog and value 2 shows the two-button one. Any other value, including a missing
     * key read as 0, goes to checkChargeLimit. A missing code or msg throws JSONException, which
     * is printed and ends the flow with no callback.
     */
    void handlePayResponse(Activity activity, PayParams2 params, String response, ResultListener listener) {
        try {
            JSONObject result = new JSONObject(response);
            int code = result.getInt("code");
            if (code != 0) {
                String msg = result.getString("msg");
                ConfirmDialog dialog = new ConfirmDialog(activity, msg, "确定");
                dialog.setConfirmListener(new PayFailedDialogListener(this, listener, msg));
                dialog.show();
                return;
            }

            String decryptResult = NetUtils.getInstance(activity).decryptResponse(response);
            Logger2.log("decryptResult:" + decryptResult);

            JSONObject decrypted = new JSONObject(decryptResult);

            int realNameCfg = decrypted.optInt("charge_real_name_cfg", 0);
            if (realNameCfg == 1) {
                showRealNameDialog(activity, 1, null, null);
            } else if (realNameCfg == 2) {
                showRealNameDialog(activity, 2, new ChargeButtonClickListener(this, activity, decrypted, params, listener), new LoginButtonClickListener(this, activity));
            } else {
                checkChargeLimit(activity, decrypted, params, listener);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * charge_limit_cfg.mode chooses the path. Mode 1 shows the single-button limit dialog, and
     * mode 2 shows the two-button dialog with the retry and contact listeners. Other modes go on
     * to handlePayConfig. This object and its mode are required, so if either is absent,
     * getJSONObject or getInt throws and the catch ends the flow silently.
     */
    void checkChargeLimit(Activity activity, JSONObject decrypted, PayParams2 params, ResultListener listener) {
        try {
            JSONObject limitCfg = decrypted.getJSONObject("charge_limit_cfg");
            int limitMode = limitCfg.getInt("mode");
            if (limitMode == 1) {
                showChargeLimitDialog(activity, 1, null, null);
            } else if (limitMode == 2) {
                showChargeLimitDialog(activity, 2, new ChargeRetryClickListener(this, activity, decrypted, params, listener), new ShowDialogClickListener(this, activity));
            } else {
                handlePayConfig(activity, decrypted, params, listener);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A charge_nonage_cfg.type of 1 shows the nonage limit dialog and stops. Otherwise is_test
     * (default 0) decides the path. A value of 1 shows a simulated-charge dialog whose confirm
     * button gets the url field (default empty). Any other value starts ChargeActivity with the
     * original params. Every Exception is caught, so a missing charge_nonage_cfg ends silently.
     */
    public void handlePayConfig(Activity activity, JSONObject decrypted, PayParams2 params, ResultListener listener) {
        try {
            JSONObject test = decrypted.getJSONObject("charge_nonage_cfg");
            int limitType = test.getInt("type");
            if (limitType == 1) {
                showNonageLimit(activity);
            } else {
                int isTest = decrypted.optInt("is_test", 0);
                if (isTest == 1) {
                    final String payUrl = decrypted.optString("url", "");
                    // The old dialog must be dismissed before the field is reassigned, because
                    // after that nothing here can reach it to close it.
                    if (this.currentDialog != null) {
                        this.currentDialog.dismiss();
                    }
                    this.currentDialog = new ConfirmDialog2(activity);
                    this.currentDialog.setTitleText("模拟充值");
                    this.currentDialog.setContentText("该充值为模拟充值，不会产生实际支付费用，但虚拟商品可以到账。");
                    this.currentDialog.showActionLayout();
                    this.currentDialog.setButtonTexts("取消", "充值成功");
                    this.currentDialog.setButtonClickListeners(new CancelPayListener(this), new OpenUrlClickListener(this, payUrl));
                    this.currentDialog.show();
                } else {
                    ChargeActivity.start(activity, params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same dismiss-then-replace pattern and also nulls the field between the two steps.
     * The dialog has one confirm action wired to DismissClickListener2.
     */
    public void showNonageLimit(Activity activity) {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        currentDialog = new ConfirmDialog2(activity);

        currentDialog.setTitleText("未成年限额");
        currentDialog.setContentText("根据国家政策要求,您的充值已经超过当天最大的金额，您已被限额");
        currentDialog.setActionText("确定");
        currentDialog.setActionClickListener(new DismissClickListener2(this));
        currentDialog.show();
    }

    /**
     * Type 1 ignores the passed listeners and wires its single action to
     * ChargeDialogClickListener. Type 2 puts the first listener on the continue-charging button
     * and the second on the fill-in-info button. Any other type shows nothing and leaves
     * currentDialog unchanged.
     */
    public void showRealNameDialog(Activity activity, int type, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        if (type == 1) {
            this.currentDialog = new ConfirmDialog2(activity);
            this.currentDialog.setTitleText("请完善您的个人信息");
            this.currentDialog.setContentText("根据国家政策要求,游戏充值时需使用有效身份证进行实名制验证，请补充提交您的个人信息。");
            this.currentDialog.setActionText("填写我的实名信息");
            this.currentDialog.setActionClickListener(new ChargeDialogClickListener(this, activity));
            this.currentDialog.show();
        } else if (type == 2) {
            this.currentDialog = new ConfirmDialog2(activity);
            this.currentDialog.setTitleText("请完善您的个人信息");
            this.currentDialog.setContentText("根据国家政策要求，游戏充值时需使用有效身份证进行实名制验证，请补充提交您的个人信息。");
            this.currentDialog.showActionLayout();
            this.currentDialog.setButtonTexts("继续充值", "填写信息");
            this.currentDialog.setButtonClickListeners(confirmListener, cancelListener);
            this.currentDialog.show();
        }
    }

    /**
     * Type 1 ignores the passed listeners and wires its single contact-support action to
     * DismissAndOpenClickListener. Type 2 puts the first listener on continue-charging and the
     * second on contact-support. Other types show nothing.
     */
    public void showChargeLimitDialog(Activity activity, int type, View.OnClickListener listener, View.OnClickListener listener2) {
        if (type == 1) {
            this.currentDialog = new ConfirmDialog2(activity);
            this.currentDialog.setTitleText("超过充值限额");
            this.currentDialog.setContentText("您的充值总金额已超过设置的充值限制，建议联系客服进行限额修改。");
            this.currentDialog.setActionText("前往联系客服");
            this.currentDialog.setActionClickListener(new DismissAndOpenClickListener(this, activity));
            this.currentDialog.show();
        } else if (type == 2) {
            this.currentDialog = new ConfirmDialog2(activity);
            this.currentDialog.setTitleText("超过充值限额");
            this.currentDialog.setContentText("您的充值总金额已超过设置的充值限制，建议联系客服进行限额修改。");
            this.currentDialog.showActionLayout();
            this.currentDialog.setButtonTexts("继续充值", "前往联系客服");
            this.currentDialog.setButtonClickListeners(listener, listener2);
            this.currentDialog.show();
        }
    }

    @Override
    public void setDebug(boolean arg) {
        if (arg)
            Logger2.setEnabled(true);
        else
            Logger2.setEnabled(false);
    }

    @Override
    public void showFloatWindow(Activity activity, boolean float_ballMenu, boolean float_balll, boolean float_service) {
        if (float_ballMenu) {
            showFloatView(activity, float_ballMenu, float_balll, float_service);
        } else
            hideFloatView(activity, float_ballMenu, float_balll, float_service);
    }

    private void showFloatView(Activity activity, boolean float_ballMenu, boolean float_balll, boolean float_service) {
        if ((!HYService.isLogin) || (HYService.userSession == null)) {
            return;
        }
        FloatViewManager.getInstance().showFloat(activity, float_balll, float_service);
    }

    private void hideFloatView(Activity activity, boolean float_ballMenu, boolean float_balll, boolean float_service) {
        FloatViewManager.getInstance().hideFloat(activity, float_balll, float_service);
    }

    @Override
    public void showDismissibleDialog(Activity activity, InfoListener listener) {
        showFloatWindow(activity, false, true, false);
        HYService.isLogin = false;
        HYService.userSession = null;
        HYService.initUser(activity);
        HYService.accountService = listener;

        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }

    @Override
    public void showInitDialog(Activity activity, TypedListener listener) {
        TipDialog dialog = Dialogs.showTipDialog(activity, "退出游戏提示", "您确认立即退出游戏吗？", "立即退出", "暂不");
        dialog.setActionListener(new ExitGameCallback(this, activity, listener));
        dialog.setCancelListener(new ContinueGameCallback(this, listener));
    }

    /**
     * Logs the role and keeps it as HYService.orderInfo. A null role is logged as "null" and
     * leaves the earlier role in place, and logRoleCreate behaves the same way.
     */
    public void logRoleLogin(Activity activity, RoleData roleData) {
        Logger2.log("****角色登录统计**");
        Logger2.log(String.valueOf(roleData));
        if (roleData != null) {
            HYService.orderInfo = roleData;
        }
    }

    public void logRoleCreate(Activity activity, RoleData roleData) {
        Logger2.log("****角色创建统计**");
        Logger2.log(String.valueOf(roleData));
        if (roleData != null) {
            HYService.orderInfo = roleData;
        }
    }

    @Override
    public void setListener(ResponseListener listener) {
        if (listener != null) {
            HYService.chargeStateListener = listener;
        }
    }

    @Override
    public void startLogin(Activity activity, String idCardPassword, String message, String cpParams, ResultCallback callback) {
        String url = NetUtils.getInstance(this.activity).verifyRealName(1, HYService.userSession.sessionId, message, cpParams, "1");

        HttpClient.getInstance().request(HttpClient.HttpMethod.POST, url, null, new RealNameResponseHandler(this, callback), new IgnoreErrorCallback(this));
    }

    @Override
    public void startPurchase(Activity activity, String url, String enctype, long userData, boolean isCancellable, ResultCallback callback) {
        String reportUrl = NetUtils.getInstance(activity).reportOnlineTime(url, enctype, userData, isCancellable);

        HttpClient.getInstance().request(HttpClient.HttpMethod.POST, reportUrl, new OrderParseCallback(this, callback), new ResultErrorCallback(this, callback));
    }

    @Override
    public void setExtras(Map<String, String> extras) {
        FloatViewManager.getInstance().fetchVipBuoy(extras);
    }

    /**
     * Requests the given URL with the HttpClient overload that takes no method argument. Results
     * go to PayResultCallback3 and errors to ChargeErrorCallback.
     */
    void postUrl(String url) {
        HttpClient.getInstance().request(url, new PayResultCallback3(this), new ChargeErrorCallback(this));
    }
}
