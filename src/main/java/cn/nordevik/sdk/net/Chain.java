package cn.nordevik.sdk.net;

import cn.nordevik.sdk.callback.RequestConfig;
import cn.nordevik.sdk.callback.Response;

import java.io.IOException;

/**
 * One link in the interceptor pipeline; each interceptor calls proceed to run the rest.
 */
public interface Chain {

	/**
	 * 获取该拦截器链对应的请求
	 * 
	 * @return 请求对应的{@link RequestConfig}
	 */
	RequestConfig request();

	/**
	 * 获取响应数据
	 * 
	 * @param request
	 *            获取响应数据的请求对象
	 * @return 响应数据
	 */
	Response proceed(RequestConfig request) throws IOException;

}
