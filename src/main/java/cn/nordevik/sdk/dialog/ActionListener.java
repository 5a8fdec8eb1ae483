/*
 * Confirm handler for createConfirmDialog, which has no dismiss listener: it reports onDismiss
 * itself, dismisses, then clears owner's dialog so show rebuilds it.
 */
package cn.nordevik.sdk.dialog;

class ActionListener implements NoticeView.ViewConfirmListener {
    final DialogManager owner;

    ActionListener(DialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        if(owner.listener != null){
            owner.listener.onDismiss();
        }
        if (owner.dialog != null) {
            owner.dialog.dismiss();
            owner.dialog = null;
        }
    }
}
