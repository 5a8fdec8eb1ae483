/*
 * Handles the notice close button. For typeId "1" it only broadcasts cn.game.sdk.exit; otherwise
 * it asks the attached notice activity, if any, to reset its container, then closes the host
 * activity.
 */
package cn.nordevik.sdk.webui;

import android.content.Intent;

class NoticeCloseListener implements NoticeWebLayout.CloseListener {
    final NoticeFragment noticeFragment;

    NoticeCloseListener(NoticeFragment noticeFragment) {
        this.noticeFragment = noticeFragment;
    }

    @Override
    public void onClose() {
        if ("1".equals(noticeFragment.typeId)) {
            Intent intent = new Intent();
            intent.setAction("cn.game.sdk.exit");
            noticeFragment.getContext().sendBroadcast(intent);
        } else {
            if (noticeFragment.activity != null) {
                noticeFragment.activity.setupContainer();
            }
            noticeFragment.finishHostActivity();
        }
    }
}
