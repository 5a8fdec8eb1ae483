/*
 * Downloads one URL with an HTTP GET into a local file on the thread that runs it, and reports
 * through an optional listener. On a 200 reply, run truncates the file, copies the body into it in
 * 1024-byte chunks and reports a percentage after each chunk. It then compares the bytes received
 * with the announced length to choose between success and failure.
 */
package cn.nordevik.sdk.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/*
 * 下载任务
 * */
public class DownloadTask implements Runnable {

	private String url = "";
	private String filePath;
	private int progressBytes = 0;
	private int contentLength = 0;
	private DownloadListener listener;
	private int receivedBytes;

	public interface DownloadListener {

		//下载成功
		void onSuccess();

		//下载中
		void onProgress(int progress);

		//下载失败
		void onFailure();
	}

	public DownloadTask(String download_url, String filePath,
			DownloadListener downloadListener) {
		this.url = download_url;
		this.filePath = filePath;
		this.listener = downloadListener;
	}

	@Override
	@SuppressWarnings("resource")
	public void run() {
		InputStream is = null;
		RandomAccessFile savedFile = null;
		HttpURLConnection connection = null;
		boolean completed = false;
		try {
			URL urls = new URL(url);
			connection = (HttpURLConnection) urls.openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(10 * 1000);
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null)
				listener.onFailure();
		}
		try {
			if (connection.getResponseCode() == 200) {
				contentLength = connection.getContentLength();
				is = connection.getInputStream();
				// Mode rwd writes each content change synchronously to storage, and setLength(0)
				// drops earlier content so a shorter download cannot leave old bytes at the end.
				savedFile = new RandomAccessFile(this.filePath, "rwd");
				savedFile.setLength(0);
				savedFile.seek(0);
				byte[] b = new byte[1024];
				int len = 0;
				while ((len = is.read(b)) != -1) {
					savedFile.write(b, 0, len);
					if (listener != null && contentLength > 0) {
						progressBytes += len;
						// Dividing as float keeps the percentage from truncating to 0: 512 of 2048
						// bytes gives 25, and 2047 of 2048 gives 99.
						int progress = (int) ((float) progressBytes / contentLength * 100);
						listener.onProgress(progress);
					}
					receivedBytes += len;
				}
				is.close();
				savedFile.close();
				// An unknown length of -1 counts as complete whenever the stream ends; otherwise
				// every announced byte must have arrived.
				completed = contentLength < 0 || receivedBytes == contentLength;
				if (listener != null) {
					if (completed)
						listener.onSuccess();
					else
						listener.onFailure();
				}
			} else {
				if (listener != null)
					listener.onFailure();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null)
				listener.onFailure();
		} finally {
			try {
				if (is != null)
					is.close();
				if (savedFile != null) {
					savedFile.close();
					// deleteOnExit only schedules removal for JVM exit, so an incomplete file
					// stays on disk until then.
					if (!completed)
						new File(filePath).deleteOnExit();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
