/*
 * Item handler for the pick dialog: index 0 opens the camera and index 1 the gallery, while other
 * indexes do nothing. The dialog's item order must match these indexes.
 */
package cn.nordevik.sdk.ui;

class UserCenterOkClickListener implements android.content.DialogInterface.OnClickListener {
    final UserCenterActivity activity;

    UserCenterOkClickListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        switch (which) {
            case 0: // 选择拍照
                this.activity.openCamera();
                break;
                // 选择从相册中选择
            case 1:
                this.activity.openGallery();
                break;

            default:
                break;
        }
    }

}
