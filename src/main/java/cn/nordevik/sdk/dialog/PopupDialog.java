/*
 * A mutable package-private holder that pairs a dialog with the listener to notify when it is
 * dismissed.
 */
package cn.nordevik.sdk.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * A shown dialog and the listener told when it is dismissed; DismissForwarder passes the dismiss on
 * and clears the dialog.
 */
class PopupDialog {
    Dialog dialog;
    DialogInterface.OnDismissListener dismissListener;
}
