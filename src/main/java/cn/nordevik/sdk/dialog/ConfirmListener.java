/*
 * Confirm handler for createAlertDialog's NoticeView: reports clickConfirm, then dismisses so
 * DialogDismissListener reports the dismissal.
 */
package cn.nordevik.sdk.dialog;

class ConfirmListener implements NoticeView.ViewConfirmListener {
    final DialogManager owner;

    ConfirmListener(DialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        if (owner.listener != null) {
            owner.listener.clickConfirm();
        }
        owner.dialog.dismiss();

    }
}
