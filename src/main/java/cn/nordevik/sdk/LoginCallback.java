/*
 * Completes the channel login from the SDK core's account result. On success it saves the user id
 * on the owner and builds a string map of the login fields. With no cached server login it starts
 * loginFromPolymer with that map; otherwise it finishes with the cached ServerLoginResult. A
 * nonzero state is reported as a failure with state and message.
 */
package cn.nordevik.sdk;

import com.nordevik.common.abs.ApiRequests;
import com.nordevik.common.abs.CommonParams;
import com.nordevik.common.abs.innercallbacks.IloginStateListener;

import java.util.HashMap;

import cn.nordevik.sdk.core.InfoListener;
import cn.nordevik.sdk.util.Logger2;

class LoginCallback implements InfoListener {
    final NordevikChannelSdk owner;
    final IloginStateListener listener;

    LoginCallback(NordevikChannelSdk owner, IloginStateListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onInfoReady(int state, String userid, String timer, String sign, String msg, int age, int realNameStatus, int isVisitors) {
        Logger2.log(NordevikChannelSdk.TAG,"code:" + state + " userid:"+  userid + " timer:"+  timer + " sign:"+  sign);
        if(state == 0){
            HashMap<String,String> map = new HashMap<>();
            //记录userid
            this.owner.userId = userid;
            map.put("realNameStatus",String.valueOf(realNameStatus));
            map.put("age",String.valueOf(age));
            map.put("uid",userid);
            map.put("time",timer);
            map.put("sign",sign);
            map.put("channel",this.owner.getChannelName());
            map.put("game_id", CommonParams.getInstance().getGameId());
            // All values are strings; age, realNameStatus and isVisitors use the same keys that
            // LoginResultCallback reads back.
            map.put("isVisitors",""+isVisitors);
            ApiRequests.reportMediaData(userid);
            // LoginResultCallback fills this cache after every server login. On a later call the
            // server request is skipped and the cached result is reused instead.
            if (this.owner.cacheServerLoginResult == null) {
                this.owner.loginFromPolymer(map);
            } else {
                // the real-name page after the server login has changed these since it was cached
                this.owner.cacheServerLoginResult.setAge(String.valueOf(age));
                this.owner.cacheServerLoginResult.setAdultStatus(String.valueOf(realNameStatus));
                this.owner.loginSuc(this.owner.cacheServerLoginResult);
            }
        }else{
            listener.onLoginFailed("code:" + state + " message:" + msg);
        }
    }
}
