/*
 * Runs on the main looper and acts on replies to log and sync requests that MessageCallback posts,
 * choosing the action by msg.what. Codes 1 to 3 clear the matching LogCounter store once a log
 * upload got any non-empty reply, and code 1 also sets the owner's buoyShown to false. Code 4
 * compares server timestamps with stored ones and reports the result to the owner's syncListener.
 * Other codes, such as the 0 that several NetUtils log calls use, are only logged.
 */
package cn.nordevik.sdk.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.nordevik.sdk.util.LogCounter;
import cn.nordevik.sdk.util.Logger2;
import cn.nordevik.sdk.util.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

class DotMessageHandler extends Handler {
    final NetUtils owner;

    DotMessageHandler(NetUtils owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String data = (String) msg.obj;
        Logger2.log("sdk_dot", data + "," + "type:" + msg.what);
        switch (msg.what) {
            // The clearing cases do not inspect the reply body; reaching this handler at all means
            // the GET returned non-empty text.
            case 2:
                LogCounter.clearLog2Counters(owner.context);

                break;
            case 1:
                LogCounter.clearLogCounters(owner.context);
                owner.buoyShown = false;

                break;
            case 3:
                LogCounter.clearMenuLog(owner.context);
                break;
            case 4:
                // Without a listener the reply is ignored and the stored times stay unchanged.
                if (owner.syncListener != null) {
                    boolean tweetUpdated = false;
                    boolean packageUpdated = false;
                    if (TextUtils.isEmpty(data)) {
                        owner.syncListener.onUpdate(tweetUpdated, packageUpdated);
                    } else {
                        try {
                            // The reply is keyed by the static NetUtils.gameId set in init. Each
                            // time only moves forward: a server tweet of 120 against a stored 100
                            // marks tweets updated and stores 120, while an equal package time
                            // leaves its flag false. A parse error still reaches the listener call
                            // below with whatever flags were set before the exception.
                            JSONObject root = new JSONObject(data);
                            JSONObject jsonData = root.getJSONObject(NetUtils.gameId);
                            Logger2.debug("sdk_dot", jsonData + "---aaa");
                            long tweetTime = jsonData.getLong("tweet");
                            long packageTime = jsonData.getLong("package");
                            long localTweetTime = PrefsStore.getLong(owner.context, "tweet_time");
                            long localPackageTime = PrefsStore.getLong(owner.context, "package_time");
                            if (tweetTime > localTweetTime) {
                                tweetUpdated = true;
                                PrefsStore.putLong(owner.context, "tweet_time", tweetTime);
                            }
                            if (packageTime > localPackageTime) {
                                packageUpdated = true;
                                PrefsStore.putLong(owner.context, "package_time", packageTime);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        owner.syncListener.onUpdate(tweetUpdated, packageUpdated);
                    }
                }

                break;
        }

    }
}
