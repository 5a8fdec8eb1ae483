/*
 * Sends the request down the rest of the chain up to the configured retry count. It returns the
 * first response and rethrows the last IOException once every attempt has failed.
 */
package cn.nordevik.sdk.net;

import cn.nordevik.sdk.callback.NetConfig;
import cn.nordevik.sdk.callback.Response;

import java.io.IOException;

public final class RetryInterceptor implements Interceptor {
	@Override
	public Response intercept(Chain chain) throws IOException {
		RealChain realChain = (RealChain) chain;
		NetConfig env = realChain.getConnection()
				.getConfig();
		env.getLogger().debug("执行重试拦截器");
		Response response = null;
		IOException ioException = null;
		// With zero or negative retries, the request is sent once without retrying.
		if (env.getRetryCount() <= 0) {
			return chain.proceed(realChain.request());
		}
		// The count is total attempts: with 3, the chain runs at i = 0, 1 and 2. Only IOException
		// leads to another attempt.
		for (int i = 0; i < env.getRetryCount(); i++) {
			try {
				if (i >= 1) {
					env.getLogger().info("retry times:" + i);
					env.getLogger().info("host:" + realChain.request().getHost());
				}
				response = chain.proceed(realChain.request());
				
				return response;
			} catch (IOException e) {
				ioException = e;
			}
		}

		throw ioException;
	}
}
