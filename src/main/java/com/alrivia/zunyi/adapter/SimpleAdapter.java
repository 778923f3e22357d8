/*
 * Flattens each map into one "title：content" string, e.g. title "A" and content "B" give "A：B",
 * and passes the array to the parent adapter; later map changes show only after another call.
 */
package com.alrivia.zunyi.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

/**
 * 详细信息适配器：每行显示“标题：内容”
 */
public class SimpleAdapter extends MySimpleAdapter {

	//设置上下文和数据
	public void setMySimpleAdapter(Context context, ArrayList<Map<String, Object>> data) {
		String[] rows = new String[data.size()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = data.get(i).get("title") + "：" + data.get(i).get("content");
		}
		setAdapterContent(rows, context);
	}
}
