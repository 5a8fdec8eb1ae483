/*
 * Sets Content-Length and Content-Type on the request's header map before passing it on, but only
 * when a body is built and the request type is 1; other requests go down the chain unchanged.
 */
package cn.nordevik.sdk.net;

import cn.nordevik.sdk.callback.RequestConfig;
import cn.nordevik.sdk.callback.Response;

import java.io.IOException;
import java.util.Map;

public final class HeaderInterceptor implements Interceptor {

	@Override
	public Response intercept(Chain chain) throws IOException {
		RealChain realChain = (RealChain) chain;
		RequestConfig request = realChain.request();
		Map<String, String> mHeaders = request.getHeaders();
		byte[] bytesBody = request.buildBody();
		if (bytesBody != null && 1 == request.getRequestType()) {
			mHeaders.put("Content-Length", bytesBody.length + "");
			mHeaders.put("Content-Type", request.getContentType());
		}
		return chain.proceed(request);
	}
}
