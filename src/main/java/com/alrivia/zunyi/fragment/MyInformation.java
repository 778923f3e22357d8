/*
 * Shows a person's contact details for one insurance type as "title：content" rows and lets the
 * user open UpDate to change one. setInformationType must be called before onCreateView, because
 * it fixes the kind letter sent to the server and the broadcast action the fragment listens for.
 * onCreateView builds the list once, registers the receiver and loads; each broadcast on that
 * action reloads through the same getInformation path. UpDate receives that action string as
 * "notStr".
 */
package com.alrivia.zunyi.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrivia.zunyi.R;
import com.alrivia.zunyi.adapter.SimpleAdapter;
import com.alrivia.zunyi.customview.CustomProgressDialog;
import com.alrivia.zunyi.http.HttpRequest;
import com.alrivia.zunyi.http.RequestParam;
import com.alrivia.zunyi.http.RequestResult;
import com.alrivia.zunyi.subview.UpDate;
import com.alrivia.zunyi.util.JsonUtil;
import com.alrivia.zunyi.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人联系信息页：类型1养老(B)、2医疗(A)、3失业(C)；点击一项进入变更，变更成功后收到广播重新加载
 */
public class MyInformation extends Fragment implements AdapterView.OnItemClickListener {
	private View mainView;
	private int type;
	private String kind;
	private String notStr;
	private ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	private SimpleAdapter adapter;
	private CustomProgressDialog dialog;

	/**
	 * @param type       类型：1养老、2医疗、3失业
	 * @param typeString 类型字符串，用于区分各页的变更通知
	 */
	public void setInformationType(int type, String typeString) {
		this.type = type;
		// Type 1 maps to "B", 2 to "A", and any other value to "C".
		this.kind = type == 1 ? "B" : type == 2 ? "A" : "C";
		this.notStr = "action.userinformation" + typeString;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mainView == null) {
			mainView = inflater.inflate(R.layout.userinformation, null);
			ListView list = (ListView) mainView.findViewById(R.id.list);
			adapter = new SimpleAdapter();
			adapter.setMySimpleAdapter(getActivity(), data);
			list.setAdapter(adapter);
			list.setOnItemClickListener(this);
			// Registered only on first creation, which is why onDestroy unregisters only when
			// mainView is set.
			getActivity().registerReceiver(updateNotification, new IntentFilter(notStr));
			getInformation();
		}
		ViewGroup parent = (ViewGroup) mainView.getParent();
		if (parent != null) {
			parent.removeView(mainView);
		}
		return mainView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mainView != null) getActivity().unregisterReceiver(updateNotification);
	}

	//信息变更成功后重新加载
	private BroadcastReceiver updateNotification = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			getInformation();
		}
	};

	private void getInformation() {
		if (dialog == null) {
			dialog = CustomProgressDialog.createDialog(getActivity());
			dialog.setMessage("加载中...");
		}
		dialog.show();
		Map<String, String> params = RequestParam.baseInformation(getActivity(), kind, "B", "01", "");
		HttpRequest.AsyncPostRequest("http://rst.example:8091/app/RstInfServlet", params, new RequestResult() {

			@Override
			public void requestSuccess(String jsonString) {
				if (dialog != null && dialog.isShowing()) dialog.dismiss();
				if (getActivity() == null) return;
				// Cleared and refilled in place so the list keeps the same ArrayList the click
				// handler reads.
				data.clear();
				data.addAll(JsonUtil.userInformation(getActivity(), jsonString));
				// SimpleAdapter copies rows into strings when set, so it is set again before
				// notifying; notifyDataSetChanged alone would keep showing the old rows.
				adapter.setMySimpleAdapter(getActivity(), data);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void requestFaild(String faildString) {
				if (dialog != null && dialog.isShowing()) dialog.dismiss();
				if (getActivity() != null) Tools.showMessageByToast(getActivity(), faildString);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// attr(SpannableStringBuilder)不能序列化，只传标识、标题和内容
		ArrayList<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> item : data) {
			// Every row is copied, not only the tapped one, into new HashMaps holding just key,
			// title and content, so the list fits putExtra's Serializable overload.
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("key", item.get("key"));
			row.put("title", item.get("title"));
			row.put("content", item.get("content"));
			rows.add(row);
		}
		Intent intent = new Intent(getActivity(), UpDate.class);
		intent.putExtra("notStr", notStr);
		// hint and key come from the tapped row; position indexes data directly since the list
		// shows one row per map.
		intent.putExtra("hint", (String) data.get(position).get("title"));
		intent.putExtra("key", (String) data.get(position).get("key"));
		intent.putExtra("type", type);
		intent.putExtra("data", rows);
		startActivity(intent);
	}
}
