/*
 * A WebView that overlays a horizontal progress bar on the top of its visible area and copies page
 * titles into an optional TextView. The chrome client sends load progress to
 * setProgressBarProgress and page titles to setTitle. onScrollChanged keeps the bar pinned to the
 * scroll offset. URL overrides go through handleUrlLoading, and downloads are handed to another
 * app through an ACTION_VIEW intent.
 */
package cn.nordevik.sdk.ui.weight;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordevik.common.utils.misc.UiUtil;
import cn.nordevik.sdk.util.Logger2;

/**
 * 支持进度条式的WebView
 */

public class ProgressWebView extends WebView {

	private static final String TAG = "ProgressWebView";

	public ProgressBar progressBar;

	/**
	 * This constructor sizes the bar as 6 raw pixels, while the context-only one converts 6 dp
	 * with UiUtil.
	 */
	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 以下必须和onScrollChanged()同时使用
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		// WebView is an AbsoluteLayout, so the bar is placed full width at x 0, y 0, and
		// onScrollChanged depends on these being AbsoluteLayout params.
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 6, 0, 0));
		addView(progressBar);
		setWebViewClient(new ProgressClient());
		setWebChromeClient(new ProgressChromeClient());

		setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				// Any failure to start the viewer, such as no app handling the URL, is only
				// logged, and the download is dropped.
				try {
					context.startActivity(intent);
				} catch (Exception e) {
					Logger2.log(TAG, "onDownloadStart failed url=" + url);
				}
			}
		});
	}

	public ProgressWebView(Context context) {
		super(context);
		// 以下必须和onScrollChanged()同时使用
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, UiUtil.dp2px(context, 6), 0, 0));
		addView(progressBar);
		setWebViewClient(new ProgressClient());
		setWebChromeClient(new ProgressChromeClient());

		setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				try {
					context.startActivity(intent);
				} catch (Exception e) {
					Logger2.log(TAG, "onDownloadStart failed url=" + url);
				}
			}
		});
	}

	private class ProgressClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
				String url) {
			return handleUrlLoading(view, url);
		}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url,
				boolean isReload) {
			// 历史记录追加
			Logger2.log(TAG, "doUpdateVisitedHistory url=" + url);
			super.doUpdateVisitedHistory(view, url, isReload);
		}
	}

	/**
	 * 设置进度条是否可见
	 */
	public void setProgressBarVisible(boolean visible) {
		if (progressBar != null) {
			if (visible) {
				progressBar.setVisibility(VISIBLE);
			} else {
				progressBar.setVisibility(GONE);
			}
		}
	}

	/**
	 * 对url加载的控制拦载处理处理
	 */
	public boolean handleUrlLoading(WebView view, String url) {
		// Returns false on every path, so the WebView always goes on to load the URL itself. When
		// there is back history and a hit-test result, it also calls loadUrl first.
		try {
			HitTestResult result = view.getHitTestResult();
			// With no back history, as on the first page, or with no hit-test result, nothing
			// extra is done.
			if (!view.canGoBack() || result == null) {
				Logger2.log("!view.canGoBack()");
				return false;
			}
			Logger2.log(TAG, "shouldOverrideUrlLoading url=" + url);
			view.loadUrl(url);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			setProgressBarProgress(newProgress);

			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);

			// Reads the title back from the view rather than using the title argument.
			setTitle(view.getTitle());
		}
	}

	/**
	 * 设置进度
	 */
	public void setProgressBarProgress(int newProgress) {
		Logger2.log(" onProgressChanged  + newProgress" + newProgress);
		if (newProgress == 100) {
			progressBar.setVisibility(GONE);
		} else {
			// A bar hidden with GONE, including one hidden by setProgressBarVisible(false), is
			// shown again by the next progress below 100.
			if (progressBar.getVisibility() == GONE)
				progressBar.setVisibility(VISIBLE);
			progressBar.setProgress(newProgress);
		}
	}

	/**
	 * Null until setTitle(TextView) is called, and until then titles are only logged.
	 */
	private TextView titleView;

	/**
	 * 设置标题
	 */
	public void setTitle(String title) {
		Logger2.log("webview title:" + title);
		if (titleView != null) {
			if (!TextUtils.isEmpty(title)) {
				// Titles longer than 10 characters are cut to 10 plus "...", so "Hello World Page"
				// becomes "Hello Worl...". Null or empty titles leave the shown text unchanged.
				if (title.length() > 10) {
					title = title.substring(0, 10) + "...";
				}
				titleView.setText(title);
			}
		}
	}

	public void setTitle(TextView titleView) {

		this.titleView = titleView;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Moves the bar to the new scroll offset so it stays at the top of the visible area, for
		// example at y 300 after scrolling 300 pixels down.
		LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar
				.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
