/*
 * Exposes gameBridge to the page's JavaScript under the name "DXSDK", and maps each numeric code
 * to one SDK action. For codes 1, 2, 3, 4, 6 and 7, the page's token is stored in map under that
 * code. GameActivity's SDK listener later reads the token back when it replies through
 * evaluateJavascript. Code 8 answers at once with the caller's token. Code 5 submits role data and
 * sends no reply.
 */
package com.evtalix.sdk;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.game.base.lib.H5PayParams;
import com.game.base.lib.H5UserExtraData;
import com.game.base.lib.IdentifyCallback;
import com.game.base.lib.SdkInterfaceImpl;
import com.google.gson.Gson;
import com.evtalix.sdk.utils.DeviceUtil;
import com.nordevik.common.utils.misc.FLogger;
import com.evtalix.sdk.view.X5WebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameJSInterface {
    /**
     * Records whether enter-server data (type 3) has been submitted, either from the page or
     * synthesized by case 5; it never resets for the life of this object.
     */
    boolean hasEnterServer = false;

    private X5WebView mWebView;
    private GameActivity mActivity;

    /**
     * Holds one pending token per code. A new request with the same code overwrites the earlier
     * token before that request's reply arrives.
     */
    Map<Integer, String> map;

    public GameJSInterface(GameActivity activity, X5WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;

        // The bridge is added in the constructor, so it is in place for any page loaded after
        // construction.
        this.mWebView.addJavascriptInterface(this, "DXSDK");
        map = new HashMap<>();
    }

    /**
     * Reading removes the entry, so each stored token is handed out once and a later read of the
     * same key returns null.
     */
    public String getToken(int key) {
        String token = map.remove(key);
        return token;
    }

    @JavascriptInterface
    public void gameBridge(int code, String param, String token) {

        // Methods marked @JavascriptInterface are called on the WebView's JavaScript thread rather
        // than the UI thread. Replies therefore go through GameActivity's handler.
        Log.d("GameJSInterface", "code:" + code + ",param:" + param + ",token:" + token);

        switch (code) {
            case 1:
                try {
                    map.put(1, token);
                    //登录
                    mActivity.askLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                    FLogger.d("gameBridge err" + e.getMessage());
                }

                break;
            case 2:
                try {
                    //退出
                    map.put(2, token);
                    SdkInterfaceImpl.getInstance().logout(mActivity, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    FLogger.d("gameBridge err" + e.getMessage());
                }
                break;
            case 3:
                try {
                    //打开支付
                    map.put(3, token);
                    try {
                        // An empty param skips the recharge, but the token stored above stays in
                        // map.
                        if (!TextUtils.isEmpty(param)) {
                            Gson gson = new Gson();
                            H5PayParams obj = gson.fromJson(param, H5PayParams.class);
                            SdkInterfaceImpl.getInstance().recharge(mActivity, obj);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        FLogger.d("err " + ex.getMessage() + ",code:" + code);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    FLogger.d("gameBridge err" + e.getMessage());
                }
                break;
            case 4://实名认证
                try {
                    map.put(4, token);
                    SdkInterfaceImpl.getInstance().onGetRealNameInfo(mActivity, new IdentifyCallback() {
                        @Override
                        public void onGetRealNameResult(boolean b, int i) {
                            //real_name_status : 1 已实名认证  0 未实名认证
                            //age : i
                            try {

                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("real_name_status", b ? 1 : 0);
                                jsonObject.put("age", i);
                                // Uses get rather than getToken, so the token stays in map after
                                // this reply.
                                mActivity.evaluateJavascript(4, map.get(4), jsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    FLogger.d("gameBridge err" + e.getMessage());
                }
                break;
            case 5://上行数据

                try {
                    if (!TextUtils.isEmpty(param)) {
                        H5UserExtraData extraData = H5UserExtraData.buildFromJson(param);
                        // A param that does not parse returns before anything is submitted.
                        if(extraData==null){
                            Log.e("H5_GAME","无法解析数据");
                            return;
                        }
                        int dataType = extraData.getDataType();
                        if (dataType == 3) {//进服了，就进完整数据
                            this.hasEnterServer = true;
                        }

                        // Example: if the first data has type 2, a copy with type 3 is submitted
                        // first and the flag is set. The type is then set back to 2 and the data
                        // is submitted again. Later type 2 or 4 data is submitted only once.
                        if (dataType == 2 || dataType == 4) {

                            if (!hasEnterServer) {
                                extraData.setDataType(3);
                                SdkInterfaceImpl.getInstance().submitData(mActivity, extraData);//先上报进服信息
                                hasEnterServer = true;

                            }
                        }


                        // Puts back the original type, since the same object may have been changed
                        // to 3 above.
                        extraData.setDataType(dataType);
                        SdkInterfaceImpl.getInstance().submitData(mActivity, extraData);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 6:
                try {
                    map.put(6, token);
                    SdkInterfaceImpl.getInstance().logout(mActivity, false);

                } catch (Exception e) {
                    e.printStackTrace();
                    FLogger.d("gameBridge err" + e.getMessage());
                }
                break;
            case 7:
                try {
                    //直接退出
                    map.put(7, token);
                    SdkInterfaceImpl.getInstance().exit(mActivity);

                } catch (Exception e) {
                    e.printStackTrace();
                    FLogger.d("gameBridge err" + e.getMessage());
                }
                break;
            case 8:
                //询问游戏屏幕宽高（像素）和 异形屏区域大小

                try {
                    // The reply has the form
                    // {"screen_size":[s0,s1],"cutout_rect":[left,top,right,bottom]}. It is sent
                    // with the caller's token directly, without storing the token.
                    int[] screenSize = DeviceUtil.getScreenSize(mActivity);
                    Rect cutOutRect = DeviceUtil.getCutOutRect(mActivity);
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray1 = new JSONArray();
                    jsonArray1.put(screenSize[0]);
                    jsonArray1.put(screenSize[1]);
                    jsonObject.put("screen_size", jsonArray1);
                    JSONArray jsonArray2 = new JSONArray();
                    jsonArray2.put(cutOutRect.left);
                    jsonArray2.put(cutOutRect.top);
                    jsonArray2.put(cutOutRect.right);
                    jsonArray2.put(cutOutRect.bottom);
                    jsonObject.put("cutout_rect", jsonArray2);
                    mActivity.evaluateJavascript(8, token, jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    FLogger.d("gameBridge err" + e.getMessage());
                }
                break;
        }
    }
}
