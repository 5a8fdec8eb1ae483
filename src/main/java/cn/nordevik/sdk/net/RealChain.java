/*
 * Runs a list of interceptors in order. Each proceed call runs the interceptor at the current
 * index and gives it a new chain pointing at the next index, so a chain object is never advanced.
 * The connection is shared by every link and carries the config that interceptors read.
 */
package cn.nordevik.sdk.net;

import cn.nordevik.sdk.callback.Connection;
import cn.nordevik.sdk.callback.RequestConfig;
import cn.nordevik.sdk.callback.Response;

import java.io.IOException;
import java.util.List;

public class RealChain implements Chain {

	private final List<Interceptor> interceptors;
	private final RequestConfig request;
	private final Connection connection;
	int index;

	public RealChain(List<Interceptor> interceptors, int index,
			RequestConfig request, Connection connection) {
		this.interceptors = interceptors;
		this.request = request;
		this.connection = connection;
		this.index = index;
	}

	public List<Interceptor> getInterceptors() {
		return interceptors;
	}

	public int getIndex() {
		return index;
	}

	public Connection getConnection() {
		return connection;
	}

	@Override
	public RequestConfig request() {
		return request;
	}

	@Override
	public Response proceed(RequestConfig request) throws IOException {
		// Calling proceed from the last link's chain runs past the list and fails with
		// AssertionError. The final interceptor must therefore produce the response itself, as
		// NetworkInterceptor does.
		if (index >= interceptors.size()) {
			throw new AssertionError();
		}
		if (interceptors.isEmpty()) {
			throw new IOException("interceptors is empty");
		}

		Response response = interceptors.get(index).intercept(
				new RealChain(interceptors, index + 1, this.request, connection));
		return response;
	}
}
