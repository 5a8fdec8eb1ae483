/*
 * Button handler that closes the owner's current dialog and restarts the charge at its limit
 * check. It reuses the activity, order JSON, order and listener captured at construction.
 */
package cn.nordevik.sdk;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

import cn.nordevik.sdk.core.ResultListener;
import cn.nordevik.sdk.model.PayParams2;

class ChargeButtonClickListener implements View.OnClickListener {
    final SdkApiImpl owner;
    private final Activity activity;
    final JSONObject orderJson;
    final PayParams2 orderInfo;
    private final ResultListener callback;

    ChargeButtonClickListener(SdkApiImpl owner, Activity activity, JSONObject orderJson, PayParams2 orderInfo, ResultListener callback) {
        this.owner = owner;
        this.activity = activity;
        this.orderJson = orderJson;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // currentDialog lives on the shared owner and may be null; the limit check runs either
        // way.
        if (this.owner.currentDialog != null) {
            this.owner.currentDialog.dismiss();
        }
        this.owner.checkChargeLimit(activity, orderJson, orderInfo, callback);
    }
}
