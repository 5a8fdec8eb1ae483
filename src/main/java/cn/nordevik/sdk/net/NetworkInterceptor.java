/*
 * Last step of the chain: it logs the host and any body, then hands the request to the configured
 * provider and returns that response without calling proceed.
 */
package cn.nordevik.sdk.net;

import cn.nordevik.sdk.callback.NetConfig;
import cn.nordevik.sdk.callback.RequestConfig;
import cn.nordevik.sdk.callback.Response;

import java.io.IOException;

public final class NetworkInterceptor implements Interceptor {

	@Override
	public Response intercept(Chain chain) throws IOException {
		RealChain realChain = (RealChain) chain;
		NetConfig env = realChain.getConnection()
				.getConfig();
		env.getLogger().debug("执行网络请求");
		RequestConfig request = chain.request();
		env.getLogger().debug(request.getHost());
		byte[] entityBytes = request.buildBody();
		if (entityBytes != null) {
			env.getLogger().debug(new String(entityBytes));
		}

		Response rResponse;
		try {
			rResponse = env.getProvider().handle(request);
		} catch (Exception e) {
			throw new IOException(e);
		}

		return rResponse;

	}

}
