/*
 * Contract for one link in the request chain, returning its response.
 */
package cn.nordevik.sdk.net;

import cn.nordevik.sdk.callback.Response;

import java.io.IOException;

/**
 * 拦截器用于观察 修改提交的请求，并产生响应
 */
public interface Interceptor {
	Response intercept(Chain chain) throws IOException;
}
