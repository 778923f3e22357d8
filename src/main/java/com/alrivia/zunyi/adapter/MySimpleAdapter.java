/*
 * Shows one string per row from the array given to setAdapterContent, which must be called before
 * the list queries the adapter; the array is read directly, so replacing it needs another
 * setAdapterContent call followed by notifyDataSetChanged.
 */
package com.alrivia.zunyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrivia.zunyi.R;

/**
 * 菜单适配器：每行显示一个字符串
 */
public class MySimpleAdapter extends BaseAdapter {
	private String[] data;
	private Context context;

	//设置数据和上下文
	public void setAdapterContent(String[] data, Context context) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SimpleHolder holder;
		// Recycled rows keep their holder in the tag, so only freshly inflated rows look up the
		// TextView.
		if (convertView == null) {
			holder = new SimpleHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.simple_item, parent, false);
			holder.titleTextView = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (SimpleHolder) convertView.getTag();
		}
		holder.titleTextView.setText(data[position]);
		return convertView;
	}
}
