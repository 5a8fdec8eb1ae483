package com.nordevik.common.abs.innercallbacks;

/**
 * 实名制处理请求后的结果返回
 */
public interface RealNameCallback {
    /**
     * 是否获取到信息
     */
    void onGetRealNameResult(boolean isSuccess, int age);
}
