/*
 * Clears the agreement checkbox on each change to the phone field, so consent given for one number
 * must be given again after editing it.
 */
package cn.nordevik.sdk.login.phone;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {
    final PhoneLoginFragment fragment;

    PhoneTextWatcher(PhoneLoginFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // 如果已经选中，去掉选中状态
        if (fragment.agreementCheckBox.isChecked()) {
            fragment.agreementCheckBox.setChecked(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
