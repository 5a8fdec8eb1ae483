/*
 * Turns a successful GET reply into a Message whose what is the event code, and posts it to the
 * owner's main-thread handler. Empty replies are dropped, so no counter clearing or sync callback
 * follows them.
 */
package cn.nordevik.sdk.core;

import android.os.Message;
import android.text.TextUtils;

import cn.nordevik.sdk.callback.ResultCallback;

class MessageCallback
        implements ResultCallback<String> {
    final NetUtils owner;
    final int messageWhat;

    MessageCallback(NetUtils owner, int messageWhat) {
        this.owner = owner;
        this.messageWhat = messageWhat;
    }

    @Override
    public void onResult(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        Message message = new Message();
        message.obj = data;
        message.what = messageWhat;
        owner.handler.sendMessage(message);
    }
}
