/*
 * Fills the login form from a saved account picked in the dropdown list, then closes the dropdown
 * popup if it is open.
 */
package cn.nordevik.sdk.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.nordevik.sdk.model.Account;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final LoginFragment owner;
    AccountItemClickListener(LoginFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long selectedId) {
        // position indexes the fragment's current accountList, which is the list handed to the
        // dropdown adapter.
        Account acc = this.owner.accountList.get(position);
        String accInfo = acc.getUserName();
        String pwdInfo = acc.getPassword();
        this.owner.accountInput.setText(accInfo);
        this.owner.passwordInput.setText(pwdInfo);
        if (this.owner.dropdownPopup != null && this.owner.dropdownPopup.isShowing()) {
            this.owner.dropdownPopup.dismiss();
        }
    }
}
