/*
 * Dispatches the SDK's handler messages on the main thread. A pay message replays its JSON string
 * into pushPay. A toast message must carry an ApiResponse, which becomes a confirm dialog. A
 * real-name message opens LoginActivity from the SDK's current activity.
 */
package cn.nordevik.sdk;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.nordevik.sdk.model.ApiResponse;

class MessageHandlerCallback implements Handler.Callback {
    final NordevikChannelSdk channelSdk;

    MessageHandlerCallback(NordevikChannelSdk nordevikChannelSdk) {
        channelSdk = nordevikChannelSdk;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case NordevikChannelSdk.HANDLER_ACTION_PAY:
                channelSdk.pushPay(message.obj.toString());
                break;
            case NordevikChannelSdk.HANDLER_ACTION_TOAST:
                // Any other object type in message.obj fails this cast.
                ApiResponse data = (ApiResponse) message.obj;
                channelSdk.createDialog(data);
                break;
            case NordevikChannelSdk.HANDLER_ACTION_ASK_REALNAME:
                Intent intent = new Intent(channelSdk.mActivity, LoginActivity.class);
                intent.putExtra("from_page", "");
                intent.putExtra("from_type", 0);
                intent.putExtra("type", 2);
                channelSdk.mActivity.startActivity(intent);
                break;
            default:
                break;
        }
        // Returning true marks every message as handled, including unknown codes, so the Handler's
        // own handleMessage is never called.
        return true;
    }
}
