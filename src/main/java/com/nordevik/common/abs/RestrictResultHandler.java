/*
 * Handles the restricted-package response for a SubController, and ends silently on a null result,
 * data or content. The content JSON's restrict_package field holds a second JSON string. When that
 * string is non-empty, its res_status and message go to the controller's listener through
 * onFailed.
 */
package com.nordevik.common.abs;

import android.text.TextUtils;

import cn.nordevik.sdk.callback.ResultCallback;

import com.nordevik.common.bean.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

class RestrictResultHandler implements ResultCallback<BaseResult> {
    final SubController checker;
    RestrictResultHandler(SubController checker) {
        this.checker = checker;
    }

    @Override
    public void onResult(BaseResult result) {
        if (result == null) {
            return;
        }

        if (result.getData() == null) {
            return;
        }


        if (result.getData().getContent() == null) {
            return;
        }

        try {
            JSONObject content = new JSONObject(result.getData().getContent());
            String restrictContent = content.optString("restrict_package", "");
            if (!TextUtils.isEmpty(restrictContent)) {
                // For example, a restrict_package of {"res_status":2,"message":"m"} calls
                // onFailed(2, "m"). Missing keys give 0 and "", and onFailed is still called.
                content = new JSONObject(restrictContent);
                int status = content.optInt("res_status", 0);
                String msg = content.optString("message", "");

                if(checker.callback!=null){
                    checker.callback.onFailed(status, msg);
                }
            }
        } catch (JSONException e) {
            // Invalid JSON at either level is printed and the listener is not called.
            e.printStackTrace();
        }

    }
}
