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
 * 详细信息适配器：每行显示“标题：内容”
 */
public class SimpleAdapter extends BaseAdapter {
	private ArrayList<Map<String, Object>> data;
	private Context context;

	//设置上下文和数据
	public void setMySimpleAdapter(Context context, ArrayList<Map<String, Object>> data) {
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
		SimpleHolder holder;
		if (convertView == null) {
			holder = new SimpleHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.simple_item, parent, false);
			holder.titleTextView = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (SimpleHolder) convertView.getTag();
		}
		Map<String, Object> item = data.get(position);
		holder.titleTextView.setText(item.get("title") + "：" + item.get("content"));
		return convertView;
	}
}
