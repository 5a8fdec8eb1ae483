/*
 * Unchecks the agreement checkbox on every edit of the account field, so a changed account must
 * tick the agreement again before the login tap gets past its check.
 */
package cn.nordevik.sdk.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class AccountWatcher implements TextWatcher {
    final LoginFragment owner;

    AccountWatcher(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.owner.agreementCheck.isChecked()) {
            this.owner.agreementCheck.setChecked(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

}
