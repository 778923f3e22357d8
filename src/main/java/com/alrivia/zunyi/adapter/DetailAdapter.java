/*
 * Turns a list of records into expandable groups: map 0 of each record is the group header and the
 * remaining maps are its children, so every child index is shifted by one when reading the record.
 * Both header and child rows display the map's "attr" value cast to CharSequence, which lets
 * styled text be shown. setDetailAdapterInformation must be called before the list queries the
 * adapter.
 */
package com.alrivia.zunyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.alrivia.zunyi.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 明细适配器：每条记录一组，组头显示记录第一项（期号或日期），其余各项为子项，均显示attr
 */
public class DetailAdapter extends BaseExpandableListAdapter {
	private ArrayList<ArrayList<Map<String, Object>>> data;
	private Context context;

	//设置上下文和数据
	public void setDetailAdapterInformation(Context context, ArrayList<ArrayList<Map<String, Object>>> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getGroupCount() {
		return data.size();
	}

	/**
	 * Example: a record of four maps gives three children, and child 0 reads map 1; each record
	 * must hold at least the header map.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// 第一项作为组头，不计入子项
		return data.get(groupPosition).size() - 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return data.get(groupPosition).get(0);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return data.get(groupPosition).get(childPosition + 1);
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.detail_header, parent, false);
		}
		((TextView) convertView.findViewById(R.id.title)).setText((CharSequence) data.get(groupPosition).get(0).get("attr"));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.detail_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.title)).setText((CharSequence) data.get(groupPosition).get(childPosition + 1).get("attr"));
		return convertView;
	}

	/**
	 * Returning false means taps on child rows are not reported as child clicks.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
