/*
 * Handler callback that drives UserCenterActivity by message code. Code 1 finishes setup after
 * onCreate; codes 2 and 3 open confirmation dialogs for switching account and contacting service;
 * code 5 closes the activity and shows the floating view again. It always returns true, so no
 * message falls through to the Handler's own handleMessage, and any other code, including 4, does
 * nothing.
 */
package cn.nordevik.sdk.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.nordevik.sdk.dialog2.ConfirmDialog2;
import cn.nordevik.sdk.ui.floatview.FloatViewManager;

class UserCenterHandler implements Handler.Callback {

    final UserCenterActivity activity;

    UserCenterHandler(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(final Message msg) {
        // The drawer is sized before it is opened. activity.url already holds any intent URL, so
        // userCenterUrl is used only as a fallback.
        if (msg.what == 1) {
            activity.adjustDrawerWidth();
            activity.openMenu();
            activity.initDrawables(activity);

            activity.themeColor = Color.parseColor("#FD9027");

            if (TextUtils.isEmpty(activity.url)) {
                activity.url = activity.userCenterUrl;
            }

            // Both URLs can be empty. In that case only a toast appears and the WebView stays
            // unloaded.
            if (TextUtils.isEmpty(activity.url)) {
                activity.showToast("无法加载信息，请返回重试...");
            } else {
                activity.setupWebView(activity.drawerLayout, activity.url);
            }

        } else if (msg.what == 2) {
            final ConfirmDialog2 newBindStepTwoDialog = new ConfirmDialog2(activity);
            newBindStepTwoDialog.setTitleText("切换账号提示");
            newBindStepTwoDialog.setContentText("请确认是否退出当前角色\n使用其他账号登录游戏");
            newBindStepTwoDialog.showActionLayout();
            // The cancel listener only dismisses the dialog, while the confirm listener logs out,
            // broadcasts the user change and finishes the activity.
            newBindStepTwoDialog.setButtonClickListeners(new SwitchAccountDismissListener(this, newBindStepTwoDialog), new SwitchAccountConfirmListener(this, newBindStepTwoDialog));
            newBindStepTwoDialog.show();
        } else if (msg.what == 3) {
            final ConfirmDialog2 newBindStepTwoDialog = new ConfirmDialog2(activity);
            newBindStepTwoDialog.setTitleText("确认拨打电话提示");
            newBindStepTwoDialog.setContentText("请确认是否立即联系客服");
            newBindStepTwoDialog.showActionLayout();
            newBindStepTwoDialog.setButtonClickListeners(new CallServiceDismissListener(this, newBindStepTwoDialog), new DialButtonClickListener(this, newBindStepTwoDialog, msg));
            newBindStepTwoDialog.show();


        } else if (msg.what == 5) {
            activity.finish();
            FloatViewManager.getInstance().showFloat(activity, true, false);
        }

        return true;
    }

}
