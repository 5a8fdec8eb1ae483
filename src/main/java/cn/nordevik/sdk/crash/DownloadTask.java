/*
 * Downloads a URL over HTTP GET into a local file on whatever thread runs it, and reports
 * progress, completion or failure to an optional listener. Setup errors and request errors both go
 * to onError. Only an HTTP 200 response is written to disk, and the file is truncated first. The
 * finally block closes both streams on every path.
 */
package cn.nordevik.sdk.crash;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask implements Runnable {
    private String url = "";
    private String filePath;

    /**
     * Counts every byte written, whether or not a listener is attached, and is compared with
     * totalBytes to decide completion.
     */
    private int bytesReceived;
    /**
     * Counts bytes only while a listener exists and the content length is known, so it feeds
     * percentage progress alone.
     */
    private int progressBytes=0;
    /**
     * Holds the server's Content-Length, which is -1 when the length is not sent.
     */
    private int totalBytes=0;


    private DownloadListener listener;

    public DownloadTask(String url, String filePath, DownloadListener listener) {
        this.url = url;
        this.filePath = filePath;
        this.listener = listener;
    }


    @Override
    public void run() {
        InputStream input = null;
        HttpURLConnection connection = null;
        RandomAccessFile output = null;

        try {
            URL url3 = new URL(url);
            connection = (HttpURLConnection) url3.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10 * 1000);

        } catch (Exception e) {
            e.printStackTrace();

            if (listener != null) {
                listener.onError();
            }
        }

        try {
            //获取服务端的响应码
            int statusCode = connection.getResponseCode();
            if (statusCode ==HttpURLConnection.HTTP_OK) {
                //获取网络资源的字节大小
                totalBytes = connection.getContentLength();
                //获取字节数据输入流，指向服务器端数据资源的起点（默认），其实就是已经发出了一个请求
                input = connection.getInputStream();
                // In "rwd" mode, every write goes to storage synchronously before it returns.
                output =  new RandomAccessFile(filePath, "rwd");
                //让本地资源的游标从头开始
                output.seek(0);
                // Truncating discards any older content, so a shorter download leaves no stale
                // trailing bytes.
                output.setLength(0);
                int seek = 0,progress=0;
                //建立一个缓冲区
                byte[] buffer = new byte[1024];
                while ((seek = input.read(buffer)) != -1) {
                    output.write(buffer, 0, seek);//将数据写入本地资源
                    if (listener != null && totalBytes > 0) {
                        progressBytes+=seek;
                        // The float division avoids integer truncation to 0 mid-download. For
                        // example, 512 of 2048 bytes gives (512/2048.0)*100 = 25.
                        progress = (int) ((progressBytes/(float)totalBytes)*100);
                        listener.onProgress(progress);
                    }
                    bytesReceived+=seek;
                }
                input.close();
                output.close();

                // An unknown length (-1) always counts as complete. A known length completes only
                // on an exact byte match, so a short read calls neither onComplete nor onError.
                if(totalBytes < 0 || bytesReceived==totalBytes) {
                    if (listener != null) {
                        listener.onComplete();
                    }
                }

            }else{
                if (listener != null) {
                    listener.onError();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }

        }finally {

            try {
                if (input != null) {
                    input.close();
                }
                // once opened, the target file is always marked for deletion on exit
                if (output != null) {
                    output.close();
                    new File(filePath).deleteOnExit();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public interface DownloadListener{
        public void onProgress(int progress);
        public void onComplete();
        public void onError();
    }
}
