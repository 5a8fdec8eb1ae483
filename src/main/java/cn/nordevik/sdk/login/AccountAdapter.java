/*
 * Binds a list of Account objects to rows of a layout looked up by resource name, each row showing
 * the user name and a clear icon. Rows are recycled through a ViewHolder kept in the view tag.
 * Each clear icon gets an AccountClickListener that reads this adapter's items and context fields
 * to delete that account and refresh the list.
 */
package cn.nordevik.sdk.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nordevik.sdk.model.Account;
import cn.nordevik.sdk.util.ResourceUtil2;

import java.util.List;

/**
 * 账号列表适配器
 */
public class AccountAdapter extends BaseAdapter {
	List<Account> items;
	Context context = null;

	public AccountAdapter(Context context, List<Account> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Account data = items.get(position);
		ViewHolder holder;
		// Only newly inflated rows look up their child views; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtil2.getId(context, "layout", "hy_login_select_item"),
					null);
			holder = new ViewHolder();
			holder.clearButton = (ImageView) convertView
					.findViewById(ResourceUtil2.getId(context, "id",
							"tv_login_select_account_clear"));
			holder.title = (TextView) convertView
					.findViewById(ResourceUtil2.getId(context, "id",
							"tv_login_select_account_username"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The first row gets the 上一次登录 suffix; every other row shows the bare user name.
		if ( position == 0 )
		{
			holder.title.setText(data.getUserName() + "(上一次登录)");
		}
		else
			holder.title.setText(data.getUserName());
		// A new listener is set on every bind, so a recycled row's button refers to the position
		// it currently shows.
		holder.clearButton.setOnClickListener(new AccountClickListener(this,
				position));
		return convertView;
	}

	class ViewHolder {
		TextView title;
		ImageView clearButton;
	}
}
