package cn.nordevik.sdk.ui;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * WebChromeClient 文件选择处理。
 */
class FileChooserChromeClient extends android.webkit.WebChromeClient {
    final UserCenterActivity activity;

    FileChooserChromeClient(UserCenterActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 打开文件选择器
     */
    public void openImageChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        if (acceptType.equals("image/*")) {
            // While an earlier single-Uri request is pending, the new one is answered with null at
            // once and the earlier one is kept.
            if (activity.filePathCallback != null) {
                uploadMsg.onReceiveValue(null);
                return;
            }
            activity.filePathCallback = uploadMsg;
            activity.showPickDialog();
        } else {
            activity.cancelFileCallback();
        }
    }

    public void openImageChooserDefault(ValueCallback<Uri> uploadMsg) {
        this.openImageChooser(uploadMsg, "image/*");
    }

    public void openImageChooserWithCapture(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        this.openImageChooser(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(android.webkit.WebView webView, android.webkit.ValueCallback<Uri[]> filePathCallback, android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 && fileChooserParams.getAcceptTypes()[0].equals("image/*")) {
            // Unlike openImageChooser, an older pending array request is answered with null and
            // replaced, so it is not left waiting.
            if (activity.filePathCallbacks != null) {
                activity.filePathCallbacks.onReceiveValue(null);
            }
            activity.filePathCallbacks = filePathCallback;

            // 检测权限
            if (!UserCenterActivity.PermissionHelper.requestPermissions(this.activity)) {
                activity.cancelFileCallback();
                return true;
            }

            activity.showPickDialog();
        } else if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 && fileChooserParams.getAcceptTypes()[0].equals("video/*")) {
            if (activity.filePathCallbacks != null) {
                activity.filePathCallbacks.onReceiveValue(null);
            }
            activity.filePathCallbacks = filePathCallback;

            // 检测权限
            if (!UserCenterActivity.PermissionHelper.requestPermissions(this.activity)) {
                activity.cancelFileCallback();
                return true;
            }

            activity.startVideoCapture();
        } else if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 && fileChooserParams.getAcceptTypes()[0].equals("*/*")) {
            if (activity.filePathCallbacks != null) {
                activity.filePathCallbacks.onReceiveValue(null);
            }
            activity.filePathCallbacks = filePathCallback;

            // 检测权限
            if (!UserCenterActivity.PermissionHelper.requestPermissions(this.activity)) {
                activity.cancelFileCallback();
                return true;
            }
            activity.showChooser();
        } else {
            activity.cancelFileCallback();
        }
        // True in every branch tells the WebView that this app will invoke filePathCallback,
        // either from the activity's results or through cancelFileCallback.
        return true;
    }
}
