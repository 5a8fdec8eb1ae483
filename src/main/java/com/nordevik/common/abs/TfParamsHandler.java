/*
 * Copies tracking values from the JSON content of a server response into the CommonParams
 * singleton. Plan id, promotion name and package id are set only when present, non-empty and not
 * 0. tf_match is stored as the secondary app id whenever it is non-empty, even when it is 0.
 */
package com.nordevik.common.abs;

import android.text.TextUtils;

import cn.nordevik.sdk.callback.ResultCallback;

import com.nordevik.common.bean.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

final class TfParamsHandler implements ResultCallback<BaseResult> {
    @Override
    public void onResult(BaseResult result) {
        // A missing result, data or content ends quietly with nothing changed.
        if (result == null) {
            return;
        }
        if (result.getData() == null) {
            return;
        }
        if (result.getData().getContent() == null) {
            return;
        }

        // Fields are applied in order, so a JSON error keeps the values already set; content
        // {"tf_planid":"0","package_id":"77"} leaves the plan id unchanged and sets package id 77.
        try {
            JSONObject tfParams = new JSONObject(result.getData().getContent());
            if (tfParams.has("tf_planid")) {
                String planId = tfParams.getString("tf_planid");
                if (!TextUtils.isEmpty(planId) && !"0".equals(planId)) {
                    CommonParams.getInstance().setTfPlanId(planId);
                }
            }
            if (tfParams.has("tf_pfname")) {
                String tfParm = tfParams.getString("tf_pfname");
                if (!TextUtils.isEmpty(tfParm) && !"0".equals(tfParm)) {
                    CommonParams.getInstance().setTfPfname(tfParm);
                }
            }
            if (tfParams.has("package_id")) {
                String tfParm = tfParams.getString("package_id");
                if (!TextUtils.isEmpty(tfParm) && !"0".equals(tfParm)) {
                    CommonParams.getInstance().setPackageId(tfParm);
                }
            }

            if (tfParams.has("tf_match")) {
                String secondaryAppId = tfParams.getString("tf_match");
                if (!TextUtils.isEmpty(secondaryAppId)) {
                    CommonParams.getInstance().setSecondaryAppId(secondaryAppId);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
