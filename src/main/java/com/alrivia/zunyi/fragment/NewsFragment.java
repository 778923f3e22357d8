/*
 * Shows a list of news items of one type, fetched once when the view is first built, and opens a
 * detail screen for the tapped item. The caller sets the type, and whether a loading dialog shows,
 * through setNewsType before the view is created. The view and list built then are returned again
 * on later onCreateView calls. Replies fill the data list that the adapter displays, and
 * onItemClick reads the same list by position.
 */
package com.alrivia.zunyi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrivia.zunyi.R;
import com.alrivia.zunyi.adapter.CommonProblemAdapter;
import com.alrivia.zunyi.customview.CustomProgressDialog;
import com.alrivia.zunyi.http.HttpRequest;
import com.alrivia.zunyi.http.RequestParam;
import com.alrivia.zunyi.http.RequestResult;
import com.alrivia.zunyi.subview.NewInformation;
import com.alrivia.zunyi.util.JsonUtil;
import com.alrivia.zunyi.util.Tools;

import java.util.ArrayList;
import java.util.Map;

/**
 * 新闻列表页：按类型(19社保新闻、20通知公告、14工作流程、15业务告知)加载列表，点击查看详情
 */
public class NewsFragment extends Fragment implements AdapterView.OnItemClickListener {
	private View mainView;
	private String type;
	private boolean showActivity;
	private ListView newsList;
	private TextView noData;
	private ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	private CommonProblemAdapter adapter;
	private CustomProgressDialog dialog;

	//设置新闻类型，以及首次加载是否显示加载框
	public void setNewsType(String type, boolean showActivity) {
		this.type = type;
		this.showActivity = showActivity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Built only once; later calls reuse mainView, so a fragment that comes back keeps its
		// loaded rows without a new request.
		if (mainView == null) {
			mainView = inflater.inflate(R.layout.news, null);
			newsList = (ListView) mainView.findViewById(R.id.newsList);
			noData = (TextView) mainView.findViewById(R.id.noData);
			adapter = new CommonProblemAdapter();
			adapter.setMyCommonProblemAdapter(getActivity(), data, 2);
			newsList.setAdapter(adapter);
			newsList.setOnItemClickListener(this);
			getNewsData();
		}
		// A reused view may still be attached to its former container, and adding a view that
		// already has a parent throws, so it is detached first.
		ViewGroup parent = (ViewGroup) mainView.getParent();
		if (parent != null) {
			parent.removeView(mainView);
		}
		return mainView;
	}

	//获取新闻列表
	private void getNewsData() {
		if (showActivity) {
			dialog = CustomProgressDialog.createDialog(getActivity());
			dialog.setMessage("加载中...");
			dialog.show();
		}
		HttpRequest.AsyncPostRequest(HttpRequest.WEB_URL, RequestParam.newsInformation(type), new RequestResult() {

			@Override
			public void requestSuccess(String jsonString) {
				if (dialog != null && dialog.isShowing()) dialog.dismiss();
				// The reply can arrive after the fragment has left its activity, so the method
				// returns here rather than use a null context; the dialog is dismissed before that
				// check.
				if (getActivity() == null) return;
				// The rows are replaced, not appended, and the empty notice shows when the parsed
				// reply has no rows.
				data.clear();
				data.addAll(JsonUtil.newsInformation(getActivity(), jsonString));
				adapter.notifyDataSetChanged();
				noData.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
			}

			@Override
			public void requestFaild(String faildString) {
				if (dialog != null && dialog.isShowing()) dialog.dismiss();
				if (getActivity() == null) return;
				// On failure, any rows from an earlier load stay on screen and only the notice
				// visibility is updated.
				noData.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
				Tools.showMessageByToast(getActivity(), faildString);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), NewInformation.class);
		intent.putExtra("title", (String) data.get(position).get("title"));
		intent.putExtra("content", (String) data.get(position).get("content"));
		intent.putExtra("local", false);
		startActivity(intent);
	}
}
