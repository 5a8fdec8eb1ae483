/*
 * Reads the media-report switch from the server response and stores it through MediaReportUtil,
 * using the context of the HYGameSdk singleton.
 */
package com.nordevik.common.abs;

import android.util.Log;

import cn.nordevik.sdk.callback.ResultCallback;

import com.nordevik.common.bean.BaseResult;
import com.nordevik.sdk.proxy.HYGameSdk;

import fusion.device.communal.utils.various.MediaReportUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class MediaReportCallback implements ResultCallback<BaseResult> {
    MediaReportCallback() {
    }

    @Override
    public void onResult(BaseResult result) {
        Log.d("media_report", result != null ? result.toString() : "无法获取信息");
        if (result != null && result.getData() != null) {
            String content = result.getData().getContent();

            try {
                JSONObject ex = new JSONObject(content);
                // A missing is_report key counts as true, so reporting stays enabled unless the
                // server sends false.
                boolean isReport = ex.optBoolean("is_report", true);
                Log.d("media_report", "isReport:" + isReport);
                MediaReportUtil.setReportEnabled(HYGameSdk.getInstance().getContext(), isReport);
            } catch (JSONException e) {
                // Content that is not valid JSON leaves the stored setting unchanged, as does a
                // null result or null data.
                e.printStackTrace();
            }

        }
    }
}
