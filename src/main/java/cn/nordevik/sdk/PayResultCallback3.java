/*
 * Reports payment success (code 0, empty JSON object) to HYService.payListener only when the
 * response is exactly "success". Objects.equals keeps a null response from throwing.
 */
package cn.nordevik.sdk;

import java.util.Objects;

import cn.nordevik.sdk.callback.ResultCallback;

class PayResultCallback3 implements ResultCallback<String> {
    final SdkApiImpl owner;

    PayResultCallback3(SdkApiImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String response) {
        if (Objects.equals(response, "success") && HYService.payListener != null) {
            HYService.payListener.onResult(0, "{}");
        }
    }
}
