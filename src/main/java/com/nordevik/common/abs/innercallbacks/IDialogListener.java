/*
 * Callback for dialog events: confirm click, cancel click and dismissal.
 */
package com.nordevik.common.abs.innercallbacks;

public interface IDialogListener {

    void clickConfirm();

    void clickCancel();

    void onDismiss();
}
