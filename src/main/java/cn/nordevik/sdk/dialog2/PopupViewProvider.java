/*
 * getPrimaryView supplies the popup window's root, and getSecondaryView supplies the content view
 * that animates.
 */
package cn.nordevik.sdk.dialog2;

import android.view.View;

public interface PopupViewProvider {
    View getPrimaryView();

    View getSecondaryView();
}
