package cn.nordevik.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.Map;

import cn.nordevik.sdk.model.AppConfig;
import cn.nordevik.sdk.model.PayParams2;

/**
 * Entry points the SDK exposes to the host app; the per-method docs give the Chinese meaning of
 * each parameter.
 */
public interface SdkApi2 {

    /**
     * Takes the Application, so it can be called before any Activity exists.
     */
    public void init(Application application);

    /**
     * 设置是否开启debug模式
     * @param debug 传true开启debug,传false关闭debug
     */
    public void setDebug(boolean debug);

    /**
     * Takes a plain Context rather than an Application or Activity.
     */
    public void attach(Context context);

    /**
     * 设置个性化参数
     * @param map 需要传入的数据
     */
    public void setExtras(Map<String,String> map);
    /**
     * 设置sdk回调接口
     */
    public void setListener(ResponseListener listener);
	
    /**
     * 展示初始化框
     * @param activity
     * @param listener
     */
	 public void showInitDialog(Activity activity , TypedListener listener);
    
    /**
     * 展示退出框
     * @param activity 用于展示退出框
     * @param listener 退出回调
     */
    public void showExitDialog(Activity activity, InfoListener listener);
    
    /**
     * 订单界面
     * @param activity
     * @param appConfig 订单界面传入参数
     * @param codeListener 回调
     */
	public void showOrder(Activity activity,AppConfig appConfig, CodeListener codeListener);

    /**
     * 展示支付界面
     * @param activity 用于展示支付界面
     * @param params 支付参数
     */
    public void showPayment(Activity activity, PayParams2 params, ResultListener listener);

    /**
     * The three booleans are passed separately, so each float element can be turned on or off
     * independently.
     */
    public void showFloatWindow(Activity activity, boolean showFloatMenu, boolean showFloatButton, boolean showCustomFloatMenu);

    /**
     * 展示通知框
     * @param activity2 用于展示通知框
     * @param listener
     */
	public void showDismissibleDialog(Activity activity2, InfoListener listener);
	
	/**
	 * 启动购买
	 * @param gameActivity 启动时的activity
	 * @param goodsId 商品ID
	 * @param goodsName 商品名称
	 * @param goodsRMBPrice 商品人民币金额
	 * @param isMonth 是否月卡
	 * @param resultCallback 结果回调
	 */
	public void startPurchase(Activity gameActivity, String goodsId,
			String goodsName, long goodsRMBPrice, boolean isMonth, ResultCallback resultCallback);

	/**
	 * 启动登陆界面的接口
	 * @param gameActivity 启动的activity
	 * @param uin  uin
	 * @param pwd 密码
	 * @param sign 签名
	 * @param resultCallback 登陆回调
	 */
	public void startLogin(Activity gameActivity,String uin,String pwd,String sign,ResultCallback resultCallback);
}
