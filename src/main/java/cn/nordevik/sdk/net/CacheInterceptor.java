/*
 * Caches response bodies on disk, keyed by the MD5 of the request URL. Each entry holds the MD5 of
 * the signed parameters, the Base64 body and an absolute expiry in seconds. A lookup hits only
 * when the parameter hash matches and the expiry has not passed. The whole store is one JSON
 * object, encoded with Utils.encodeWithKey and written to a file under the external cache dir.
 * Each lookup rereads the file into the cache field, which saveCache then extends and writes back,
 * so a lookup must come before the save.
 */
package cn.nordevik.sdk.net;

import android.text.TextUtils;
import android.util.Base64;

import cn.nordevik.sdk.callback.Header;
import cn.nordevik.sdk.callback.NetConfig;
import cn.nordevik.sdk.callback.RequestConfig;
import cn.nordevik.sdk.callback.Response;

import com.nordevik.common.utils.misc.FLogger;
import com.nordevik.sdk.proxy.HYGameSdk;

import cn.nordevik.sdk.util.Md5Util;
import cn.nordevik.sdk.util.Utils;
import cn.nordevik.sdk.util.FileIo;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheInterceptor implements Interceptor {
	private final String cachePath;
	/**
	 * Default lifetime in seconds, used when the response has no headers or its Cache-Control
	 * value cannot be parsed.
	 */
	private final int maxAge;
	private final int maxSize;// 10M
	private JSONObject cache;

	public CacheInterceptor() {
		cachePath = "/catch/network_catch";
		maxAge = 120;
		maxSize = 10 * 1024 * 1024;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		RealChain realChain = (RealChain) chain;
		NetConfig env = realChain.getConnection()
				.getConfig();
		RequestConfig request = chain.request();
		if (request.getHeaders() != null) {
			// The cache is used only when there is no Cache-Control header or its value contains
			// no-catch; any other value sends the request down the chain without reading or
			// writing the cache.
			String cacheControl = request.getHeaders().get("Cache-Control");
			if (cacheControl != null) {
				if (!cacheControl.contains("no-catch")) {
					return chain.proceed(realChain.request());
				}
			}
		}

		// An empty result means no usable entry, so the response is fetched and stored.
		String result = getCachedBody(request);
		if (TextUtils.isEmpty(result)) {
			// request from network
			try {
				Response response = chain.proceed(request);
				long duration = maxAge;
				if (response.headers != null) {
					// A header of max-age=300 makes the entry live 300 seconds; with no headers it
					// lives maxAge, 120 seconds.
					duration = parseMaxAge(response.headers);
				}
				saveCache(request, response.body, duration);
				return response;
			} catch (Exception e) {
				throw new IOException(e);
			}
		} else {
			// request from cache
			env.getLogger().debug("网络请求拿缓存数据: " + request.getUrl());
			return new Response(new String(Base64.decode(result,Base64.DEFAULT)).getBytes());
		}

	}

	private long parseMaxAge(List<Header> headers) {
		// the last Cache-Control header wins; an unparsable one falls back to the default
		long age = maxAge;
		for (Header header : headers) {
			if (header.getName().equals("Cache-Control")) {
				try {
					// Only a value that is exactly max-age=N parses, so a header such as no-cache,
					// max-age=60 falls back to maxAge.
					age = Long.parseLong(header.getValue().replace("max-age=", ""));
				} catch (NumberFormatException e) {
					age = maxAge;
				}
			}
		}
		return age;
	}

	private String getCachedBody(RequestConfig request) {
		cache = readCacheFile();
		String md5 = Md5Util.md5(request.getUrl());
		if (cache != null && cache.has(md5)) {
			try {
				JSONObject cachedRequest = new JSONObject(cache.getString(md5));
				String pre_request = cachedRequest.getString("pre_request");
				String md5PreRequest = Md5Util.md5(request.getSignedParam());
				long mExpires = cachedRequest.getLong("time");
				long mNowTime = System.currentTimeMillis() / 1000L;
				long s = mNowTime - mExpires;
				// The time field holds the expiry, so s <= 0 means not yet expired. An entry
				// stored at 1000 with 120 seconds has time 1120: a read at 1120 still hits, a read
				// at 1121 misses.
				if (pre_request.equals(md5PreRequest) && s <= 0) {
					return cachedRequest.getString("post_request");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return "";
	}

	private void saveCache(RequestConfig request, byte[] responseBody, long duration) {
		try {
			// The cache field is normally set by the preceding getCachedBody; it is null when the
			// file was missing or not valid JSON, and then a new store is started.
			if (cache == null) {
				cache = new JSONObject();
			}
			JSONObject cachedRequest = new JSONObject();
			cachedRequest.put("pre_request", Md5Util.md5(request.getSignedParam()));
			cachedRequest.put("post_request", Base64.encodeToString(responseBody,Base64.DEFAULT));
			long mNowTime = System.currentTimeMillis() / 1000L;
			cachedRequest.put("time", mNowTime + duration);
			cache.put(Md5Util.md5(request.getUrl()), cachedRequest.toString());
			File cacheDir = HYGameSdk.getInstance().getContext().getExternalCacheDir();
			if (cacheDir != null) {
				// With no external cache dir nothing is written, and the entry lives only in
				// memory until the next lookup rereads the file.
				FileIo.write(Utils.encodeWithKey(cache.toString()), cacheDir.getAbsolutePath() + cachePath);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * read cached file
	 * 
	 * @return cached content
	 */
	private JSONObject readCacheFile() {
		File cacheDir = HYGameSdk.getInstance().getContext().getExternalCacheDir();
		if (cacheDir == null) {
			return null;
		}
		String filename = cacheDir.getAbsolutePath() + cachePath;
		try {
			File file = new File(filename);
			if (!file.exists()) {
				return null;
			}

			String cacheString = Utils.decodeWithKey(FileIo.read(filename));
			if (cacheString == null) {
				return null;
			}

			// The check uses the encoded file's byte length, while trimming measures the decoded
			// JSON's character length. The trimmed object only reaches disk when saveCache next
			// writes the cache.
			if (file.length() > maxSize) {
				FLogger.d("缓存文件处理前大小: " + cacheString.length());
				return trimCache(new JSONObject(cacheString));
			}
			return new JSONObject(cacheString);
		} catch (JSONException e2) {
			return null;
		}
	}

	private JSONObject trimCache(JSONObject cache) {
		if (cache == null) {
			return null;
		}

		// Entries are evicted by smallest expiry; zero marks that no candidate is chosen yet, and
		// entries whose JSON fails to parse are skipped.
		Long leastAccess = Long.valueOf(0);
		String keyToRemove = "";
		Iterator<String> iter = cache.keys();
		while (iter.hasNext()) {
			String key = (String) iter.next();
			try {
				JSONObject re = new JSONObject(cache.getString(key));
				Long time = Long.valueOf(re.getLong("time"));
				if (leastAccess.longValue() == 0 || leastAccess.longValue() > time.longValue()) {
					leastAccess = time;
					keyToRemove = key;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (cache.has(keyToRemove)) {
			cache.remove(keyToRemove);
		}
		FLogger.d("缓存文件处理后大小: " + cache.toString().length());
		// Each call removes one entry, recursing until the JSON text is at most 14,155,776
		// characters (13.5 × 1024 × 1024).
		if (cache.toString().length() > 1024 * 1024 * 13.5f) {
			return trimCache(cache);
		}
		return cache;
	}
}
