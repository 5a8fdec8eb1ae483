/*
 * Handles a tap on one slide image from SlideNoticeFragment. It first sends a log entry for the
 * click. With openType 0, it starts an in-app activity whose class name depends on
 * HYGameSdk.getKey(), passing the slide's URL as "bundle_url" when there is one. Any other
 * openType sends the URL to the system with ACTION_VIEW.
 */
package cn.nordevik.sdk.webui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.nordevik.common.bean.NoticeData;
import com.nordevik.sdk.proxy.HYGameSdk;

import cn.nordevik.sdk.pay.BuoyLogger;

class AdClickListener implements View.OnClickListener {
    final NoticeData.NoticeContent slide;
    final SlideNoticeFragment adFragment;

    AdClickListener(SlideNoticeFragment slideNoticeFragment, NoticeData.NoticeContent slide) {
        this.adFragment = slideNoticeFragment;
        this.slide = slide;
    }

    @Override
    public void onClick(View v) {
        BuoyLogger.getInstance().sendBuoyLog("1", "1.4", "宣传图点击");
        String url = slide.getUrl();
        if (slide.getOpenType() == 0) {
            try {
                // This default is used when the key matches none of "naf", "xy" or "hy".
                String platform = "cn.mj.sdk.ui.ActicitySide";
                if ("naf".equals(HYGameSdk.getKey())) {
                    platform = "cn.qianxi.sdk.ui.ActicitySide";
                } else if ("xy".equals(HYGameSdk.getKey())) {
                    platform = "cn.xiangyoucc.sdk.ui.ActivitySide";
                } else if ("hy".equals(HYGameSdk.getKey())) {
                    platform = "cn.nordevik.sdk.ui.UserCenterActivity";
                }
                // The class is loaded by name, so a missing class only prints a stack trace and
                // the tap opens nothing.
                Class<?> clz = Class.forName(platform);
                Intent intent = new Intent(adFragment.getActivity(), clz);
                if (!TextUtils.isEmpty(url)) {
                    intent.putExtra("bundle_url", url);
                }
                adFragment.getActivity().startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                // Any exception from starting the activity, for example when no app can handle the
                // URL, is ignored and the tap does nothing.
                adFragment.getActivity().startActivity(intent);
            } catch (Exception e) {
            }
        }
    }
}
