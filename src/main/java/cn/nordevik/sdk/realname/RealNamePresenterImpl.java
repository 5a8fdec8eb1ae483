/*
 * Presenter for the real-name screen, built on LoginController. The constructor registers itself
 * with the view. submitRealName checks the input with the inherited validateRealName and requires
 * a logged-in session. It then POSTs the request built by NetUtils with the session's userId and
 * signature "0". The reply goes to RealNameResultCallback and failures to RealNameErrorCallback.
 */
package cn.nordevik.sdk.realname;

import android.content.Context;
import android.util.Pair;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.SdkCore;
import cn.nordevik.sdk.callback.HttpClient;
import cn.nordevik.sdk.core.NetUtils;
import cn.nordevik.sdk.login2.LoginController;

public class RealNamePresenterImpl extends LoginController  implements RealNameContract.RealNamePresenter {

    protected String realName;
    private Context context;
    RealNameContract.RealNameView realNameView;

    public RealNamePresenterImpl( RealNameContract.RealNameView realNameView) {
        super(realNameView);
        this.realNameView = realNameView;
        realNameView.setPresenter(this);
    }

    @Override
    public void submitRealName(int from, String realName, String idNumber) {
        // A failed check shows the validator's message on the view and sends nothing.
        Pair<Boolean, String> checkResult = validateRealName(realName, idNumber);
        if(!checkResult.first) {
            if (realNameView != null){
                realNameView.showError(checkResult.second);
            }
            return;
        }

        if (HYService.userSession == null) {
            if (realNameView != null){
                realNameView.showError("还未登录...");
            }
            return;
        }

        String signature  = "0";
        HttpClient.getInstance().request(HttpClient.HttpMethod.POST, NetUtils.getInstance(context).verifyRealName(from,
                HYService.userSession.userId, realName, idNumber, signature), null, new RealNameResultCallback(this),
                new RealNameErrorCallback(this));
    }

    @Override
    public void initContext() {
        // context must be set here before submitRealName, which passes it to NetUtils.getInstance.
        this.context = SdkCore.getInstance().getApplication();
    }

}
