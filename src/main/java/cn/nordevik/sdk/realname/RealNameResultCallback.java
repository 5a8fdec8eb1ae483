/*
 * Handles the real-name server reply. The presenter's parseLoginResponse yields a success flag
 * plus either an error text or a JSON data string. A failure shows the error on the view. On
 * success with real_name_status "1", it updates the session, shows a success message and resumes
 * login through doLogin(false, true).
 */
package cn.nordevik.sdk.realname;

import android.util.Pair;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.callback.ResultCallback;
import cn.nordevik.sdk.util.Logger2;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

class RealNameResultCallback implements ResultCallback<String> {
    final RealNamePresenterImpl presenter;


    RealNameResultCallback(RealNamePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String responseBody) {

        Pair<Boolean, String> loginResult = presenter.parseLoginResponse(responseBody);
        if(!loginResult.first) {
            presenter.realNameView.showError(String.format(Locale.CHINA, "实名验证失败:%s", loginResult.second));
            return;
        }

        String datastr = loginResult.second;

        try {
            JSONObject jdata = new JSONObject(datastr);
            String real_name_status = jdata.getString("real_name_status");
            Logger2.debug("real name status: " + jdata.toString());
            // Only status "1" changes anything; when the data has an age, it is copied into
            // userSession.priority.
            if("1".equals(real_name_status)){
                HYService.userSession.channelId = 1;
                if(jdata.has("age")){
                    HYService.userSession.priority = jdata.getInt("age");
                }
                presenter.realNameView.showError("实名验证成功");
                presenter.doLogin(false, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
