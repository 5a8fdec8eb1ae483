/*
 * Swaps two controls by whether the password field holds text: an empty field shows the
 * forgot-password link and hides the visibility toggle, and any text does the reverse, so exactly
 * one of them is visible after each change.
 */
package cn.nordevik.sdk.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class PasswordWatcher implements TextWatcher {

    final LoginFragment owner;
    PasswordWatcher(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            this.owner.forgotPasswordView.setVisibility(View.VISIBLE);
            this.owner.passwordEyeBox.setVisibility(View.GONE);
        } else {
            this.owner.forgotPasswordView.setVisibility(View.GONE);
            this.owner.passwordEyeBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
