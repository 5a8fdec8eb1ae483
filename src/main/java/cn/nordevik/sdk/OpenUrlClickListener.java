/*
 * Click handler that closes the owner's current dialog, then passes the stored url to the owner's
 * postUrl.
 */
package cn.nordevik.sdk;

import android.text.TextUtils;
import android.view.View;

class OpenUrlClickListener implements View.OnClickListener {
    final SdkApiImpl owner;
    final String url;

    OpenUrlClickListener(SdkApiImpl owner, String url) {
        this.owner = owner;
        this.url = url;
    }


    @Override
    public void onClick(View v) {
        owner.currentDialog.dismiss();
        // A null or empty url only closes the dialog.
        if(!TextUtils.isEmpty(url)){
            owner.postUrl(url);
        }
    }
}
