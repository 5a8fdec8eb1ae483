/*
 * Click handler for the confirm button of a dial prompt. It closes the dialog, steps the
 * activity's web view back, opens the dialer with the number carried in the Message, and then
 * finishes the activity.
 */
package cn.nordevik.sdk.ui;

/**
 * 拨号按钮点击监听器。
 */
class DialButtonClickListener implements android.view.View.OnClickListener {
    final UserCenterHandler parent;
    final cn.nordevik.sdk.dialog2.ConfirmDialog2 dialog;
    final android.os.Message message;

    DialButtonClickListener(UserCenterHandler parent, cn.nordevik.sdk.dialog2.ConfirmDialog2 dialog, android.os.Message message) {
        this.parent = parent;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void onClick(android.view.View v) {
        this.dialog.dismiss();
        if (this.parent.activity.webView != null)
            this.parent.activity.webView.goBack();

        // message.obj is turned into text by concatenation; for example obj "123" gives the URI
        // "tel:123".
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_DIAL,
                android.net.Uri.parse("tel:" + this.message.obj));
        try {
            this.parent.activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            cn.nordevik.sdk.util.Logger2.debug("no activity for " + intent.getData());
        }
        this.parent.activity.finish();
    }
}
