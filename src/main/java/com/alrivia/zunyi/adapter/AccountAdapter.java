/*
 * Binds a list of maps to account rows, showing each map's "title" and "content" values;
 * setAccountData must be called before the list queries the adapter, because getCount and getView
 * read data and context directly.
 */
package com.alrivia.zunyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrivia.zunyi.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 账户余额适配器：每行显示标题和金额
 */
public class AccountAdapter extends BaseAdapter {
	private ArrayList<Map<String, String>> data;
	private Context context;

	//设置上下文和数据
	public void setAccountData(Context context, ArrayList<Map<String, String>> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountHolder holder;
		// A new row is inflated only when no recycled one is given; the holder stored as its tag
		// caches the two TextViews, so reused rows skip findViewById.
		if (convertView == null) {
			holder = new AccountHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.account_item, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (AccountHolder) convertView.getTag();
		}
		holder.title.setText(data.get(position).get("title"));
		holder.content.setText(data.get(position).get("content"));
		return convertView;
	}

	private final class AccountHolder {
		public TextView title;
		public TextView content;
	}
}
