/*
 * Binds maps to rows with a title and an optional time; the key used for the title depends on the
 * type passed to setMyCommonProblemAdapter, which must be called before the list queries the
 * adapter.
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
 * 常见问题、培训就业和新闻列表适配器：类型1显示问题标题bt，其他类型显示title；有time时显示时间
 */
public class CommonProblemAdapter extends BaseAdapter {
	private ArrayList<Map<String, Object>> data;
	private Context context;
	private int type;

	//设置上下文、数据和类型
	public void setMyCommonProblemAdapter(Context context, ArrayList<Map<String, Object>> data, int type) {
		this.context = context;
		this.data = data;
		this.type = type;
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
		ProblemHolder holder;
		if (convertView == null) {
			holder = new ProblemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.commonproblem_list_item, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ProblemHolder) convertView.getTag();
		}
		Map<String, Object> item = data.get(position);
		// With type 1 the title comes from "bt", with any other type from "title"; the value is
		// cast to String, so it must be a String or null.
		holder.title.setText((String) item.get(type == 1 ? "bt" : "title"));
		Object time = item.get("time");
		// Both visibility and text are set on every bind because rows are recycled; for example a
		// map with time "" hides the field and clears its text.
		holder.time.setVisibility(time == null || time.toString().length() == 0 ? View.GONE : View.VISIBLE);
		holder.time.setText(time == null ? "" : time.toString());
		return convertView;
	}

	private final class ProblemHolder {
		public TextView title;
		public TextView time;
	}
}
