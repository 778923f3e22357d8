/*
 * Feeds a grouped settings list where each group is only a separator strip and each child shows an
 * icon and a label. Groups and children map directly onto the nested lists passed to
 * setAdapaterContent, with no offset, so group g child c is data[g][c]. Child rows are recycled
 * through a tag holder, and children are selectable so the list's child-click handling receives
 * taps.
 */
package com.alrivia.zunyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrivia.zunyi.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 设置列表适配器：组视图为分隔条，子项显示图标(image)和标题(title)
 */
public class SettingExpandableListAdapter extends BaseExpandableListAdapter {
	private ArrayList<ArrayList<Map<String, Object>>> data;
	private Context context;

	//设置上下文和分组数据
	public void setAdapaterContent(Context context, ArrayList<ArrayList<Map<String, Object>>> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getGroupCount() {
		return data.size();
	}

	/**
	 * Every map in a group is a child; the group itself has no header map.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return data.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return data.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return data.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// The separator carries no data, so a recycled group view is returned unchanged.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.setting_group_item, parent, false);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		SettingHolder holder;
		if (convertView == null) {
			holder = new SettingHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.setting_item, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (SettingHolder) convertView.getTag();
		}
		Map<String, Object> item = data.get(groupPosition).get(childPosition);
		// "image" must hold an Integer drawable resource id, since the cast unboxes it, and
		// "title" a String; both are rebound every time because the row may be recycled.
		holder.image.setImageResource((Integer) item.get("image"));
		holder.title.setText((String) item.get("title"));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private final class SettingHolder {
		public ImageView image;
		public TextView title;
	}
}
