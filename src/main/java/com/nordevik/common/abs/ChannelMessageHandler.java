/*
 * Dispatches numbered messages on the looper it is given, keeping dialog, activity and payment
 * work for the SDK in one place. Each case casts msg.obj to the type its sender must have posted:
 * a String for 100, AnnouncementInfo for 101, a String array of at least three entries for 200 and
 * PayParams for 300. The other handled codes ignore obj, and unknown codes fall to default and are
 * dropped.
 */
package com.nordevik.common.abs;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.nordevik.sdk.dialog.DialogManager;

import com.nordevik.common.bean.InitResult.AnnouncementInfo;
import com.nordevik.common.components.HYChaActivity;
import com.nordevik.common.utils.misc.FLogger;
import com.nordevik.sdk.proxy.PayParams;

/**
 * SDK 主线程消息处理器
 */
class ChannelMessageHandler extends Handler {

    final AbsChannelSdk sdk;

    ChannelMessageHandler(AbsChannelSdk host, Looper looper) {
        super(looper);
        this.sdk = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100: {
                // 显示公告弹窗
                String content = (String) msg.obj;
                if (TextUtils.isEmpty(content)) {
                    // A null or empty text falls back to a fixed default message.
                    content = "服务器停机中...";
                }
                DialogManager dialog = new DialogManager(
                        sdk.activity, "公告", content, "", null);
                dialog.show(1);
                break;
            }
            case 101: {
                // 显示公告
                AnnouncementInfo ann = (AnnouncementInfo) msg.obj;
                String title = ann.getTitle();
                String text = ann.getContent();
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(text)) {
                    // The ban state only changes the display type passed to show: 2 when isBan is
                    // set, 1 otherwise. An empty title or body shows nothing.
                    int type = sdk.isBan ? 2 : 1;
                    DialogManager dialog = new DialogManager(
                            sdk.activity, title, text, "", null);
                    dialog.show(type);
                }
                break;
            }
            case 103: {
                // 副控
                SubController ctrl = new SubController(sdk.subControllerlistener);
                // The SubController is built with sdk.subControllerlistener, which receives the
                // outcome of this check.
                ctrl.checkRestrictPackage(sdk.activity, sdk.getChannelName(), sdk.getChannelVersion());
                break;
            }
            case 104: {
                // 拉取公告
                new NoticeScheduler(
                        sdk.getUser_id(),
                        sdk.getChannelName(),
                        sdk.getChannelVersion()
                ).fetchNotice();
                break;
            }
            case 106: {
                // 登录
                sdk.login(sdk.activity);
                break;
            }
            case 107: {
                // 拉取投放参数
                ApiRequests.pushTfMatchData();
                break;
            }
            case 200: {
                // 打开 HYChaActivity 处理订单页面
                String[] urlData = (String[]) msg.obj;
                // Set before the launch attempt, so the listener is in place even if starting the
                // activity fails.
                HYChaActivity.setSdkListener(sdk.globalListener);
                try {
                    Intent intent = new Intent(sdk.activity, HYChaActivity.class);
                    // urlData must hold the url, the platform order id and the CP order id at
                    // indexes 0 to 2. A shorter array throws inside the try and is only logged.
                    intent.putExtra("url", urlData[0]);
                    intent.putExtra("naf_orderId", urlData[1]);
                    intent.putExtra("cp_orderId", urlData[2]);
                    intent.putExtra("channel_id", sdk.getChannelId());
                    intent.putExtra("channel_name", sdk.getChannelName());
                    // Request code 200 identifies this launch when the result returns to the
                    // activity.
                    sdk.activity.startActivityForResult(intent, 200);
                } catch (Exception e) {
                    FLogger.logException(AbsChannelSdk.TAG, e);
                }
                break;
            }
            case 300: {
                // 发起渠道支付
                PayParams params = (PayParams) msg.obj;
                // Cached before payChannel so that PaySuccessTask or PayFailTask can pair it with
                // the channel order id. Those tasks clear it after reporting.
                sdk.cacheCpOrderId = params.getOrderId();
                sdk.payChannel(sdk.activity, params, sdk.new PayCallback());
                break;
            }
            default:
                break;
        }
    }
}
