/*
 * Handles a click on an account row's clear button. It deletes the account at its stored position
 * through AccountManager, removes it from the adapter's list and calls notifyDataSetChanged so the
 * rows redraw.
 */
package cn.nordevik.sdk.login;

import android.view.View;

import cn.nordevik.sdk.account.AccountManager;
import cn.nordevik.sdk.model.Account;

class AccountClickListener implements View.OnClickListener {
	final AccountAdapter adapter;
	final int position;

	AccountClickListener(AccountAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Account account = adapter.items.get(position);
		AccountManager.getInstance().remove2(account, adapter.context);
		adapter.items.remove(position);
		adapter.notifyDataSetChanged();
	}
}
