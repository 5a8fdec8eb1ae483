/*
 * Passes non-empty push-check content to the SDK's pushCollect, reached through the owning
 * PushTimerTask; null or empty content is dropped.
 */
package cn.nordevik.sdk;

import android.text.TextUtils;

import com.nordevik.common.abs.innercallbacks.BaseListener;

class PushResultListener implements BaseListener{
    final PushTimerTask owner;
    PushResultListener(PushTimerTask owner){
        this.owner = owner;
    }

    @Override
    public void onResult(String content) {
        if(!TextUtils.isEmpty(content)){
            this.owner.owner.pushCollect(content);
        }
    }
}
