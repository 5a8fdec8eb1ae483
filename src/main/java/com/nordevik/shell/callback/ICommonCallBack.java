package com.nordevik.shell.callback;

/**
 * 更加通用的回掉参数控制
 */
public interface ICommonCallBack {
    /**
     * 成功回掉，携带成功的标示信息
     *
     * @param code    成功标志
     * @param message json字符串的返回值
     */
    void onSuccess(int code, String message);

    /**
     * 失败的回掉
     *
     * @param code    失败码
     * @param message 失败原因
     */
    void onFailed(int code, String message);
}
