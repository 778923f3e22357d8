/*
 * Shows a training institution's records in a pull-to-refresh expandable list, fetched 20 per page
 * using the code and name set by setMyParmaName, which must be called before the view is created.
 * A pull from the top resets the page counter and reloads; a pull from the bottom asks for the
 * next page. getGeneralData bumps the counter before the request and undoes it on failure.
 */
package com.alrivia.zunyi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.alrivia.zunyi.R;
import com.alrivia.zunyi.adapter.GeneralAdapter;
import com.alrivia.zunyi.customview.CustomProgressDialog;
import com.alrivia.zunyi.http.HttpRequest;
import com.alrivia.zunyi.http.RequestParam;
import com.alrivia.zunyi.http.RequestResult;
import com.alrivia.zunyi.util.JsonUtil;
import com.alrivia.zunyi.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 培训机构的专业信息(APP0033)或班级信息(APP0034)：每20条一页，下拉刷新，上拉加载更多
 */
public class GeneralShowInformation extends Fragment implements OnRefreshListener2<ExpandableListView>,
		ExpandableListView.OnGroupClickListener {
	private View mainView;
	private String jybh;
	private String name;
	private boolean showActivity;
	private int page;
	private PullToRefreshExpandableListView listView;
	private GeneralAdapter adapter;
	// GeneralAdapter的第0组为头部Map，此处不展开；其后每组为一条记录
	private ArrayList<Object> data = new ArrayList<Object>();
	private CustomProgressDialog dialog;

	/**
	 * @param jybh         交易编号
	 * @param name         机构名称
	 * @param showActivity 首次加载是否显示加载框
	 */
	public void setMyParmaName(String jybh, String name, boolean showActivity) {
		this.jybh = jybh;
		this.name = name;
		this.showActivity = showActivity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mainView == null) {
			mainView = inflater.inflate(R.layout.professionalinformation, null);
			listView = (PullToRefreshExpandableListView) mainView.findViewById(R.id.pull_refresh_expandable_list);
			listView.setMode(Mode.BOTH);
			init();
			listView.setOnRefreshListener(this);
			listView.getRefreshableView().setOnGroupClickListener(this);
			// Added before the first load, so clearing on page 1 keeps index 0 and records start
			// at 1.
			data.add(new HashMap<String, String>());
			adapter = new GeneralAdapter();
			adapter.setMyGeneralData(getActivity(), data, 0);
			listView.getRefreshableView().setAdapter(adapter);
			getGeneralData(showActivity);
		}
		ViewGroup parent = (ViewGroup) mainView.getParent();
		if (parent != null) {
			parent.removeView(mainView);
		}
		return mainView;
	}

	private void init() {
		ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在玩命刷新...");
		startLabels.setReleaseLabel("松开立即刷新...");
		ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载更多...");
		endLabels.setRefreshingLabel("正在玩命加载...");
		endLabels.setReleaseLabel("松开立即加载数据...");
	}

	private void getGeneralData(boolean showActivity) {
		if (showActivity) {
			if (dialog == null) {
				dialog = CustomProgressDialog.createDialog(getActivity());
				dialog.setMessage("加载中...");
			}
			dialog.show();
		}
		// Example: the first load sends page 1; a bottom pull then sends 2; if that fails the
		// counter drops back to 1 so the next pull retries 2.
		page++;
		Map<String, String> map = RequestParam.trainInformation(jybh, name, page);
		HttpRequest.AsyncPostRequest("http://server.example:8091/app/InfoServlet", map, new RequestResult() {

			@Override
			public void requestSuccess(String jsonString) {
				if (dialog != null && dialog.isShowing()) dialog.dismiss();
				listView.onRefreshComplete();
				// The dialog and refresh indicator are settled first; the result is then dropped
				// if the fragment has left its activity, since getActivity and getResources need
				// an attached fragment.
				if (getActivity() == null) return;
				// A first page replaces every record while keeping the header entry at index 0.
				if (page == 1) {
					data.subList(1, data.size()).clear();
				}
				ArrayList<ArrayList<Map<String, Object>>> tmpData = JsonUtil.analyticalTrainData(getActivity(), jsonString);
				// A page shorter than 20 means no more data, so bottom pulls are turned off until
				// a top pull restores Mode.BOTH.
				if (tmpData.size() < 20) {
					listView.setMode(Mode.PULL_FROM_START);
				}
				int color = getResources().getColor(R.color.appstylecolor);
				for (ArrayList<Map<String, Object>> record : tmpData) {
					for (Map<String, Object> row : record) {
						//“标题：内容”，内容部分使用应用主色
						SpannableStringBuilder attr = new SpannableStringBuilder((String) row.get("app"));
						// The span covers the trailing content inside "app": e.g. an "app" of
						// length 5 ending in a content of length 2 colours characters 3 to 5,
						// which holds only when "app" ends with "content". EXCLUSIVE_INCLUSIVE
						// lets text appended at the end take the colour too.
						attr.setSpan(new ForegroundColorSpan(color), attr.length() - ((String) row.get("content")).length(),
								attr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						row.put("attr", attr);
					}
					data.add(record);
				}
				adapter.notifyDataSetChanged();
				// Groups are expanded after notifyDataSetChanged so the new groups exist; group 0
				// is skipped.
				for (int i = 1; i < data.size(); i++) {
					listView.getRefreshableView().expandGroup(i);
				}
			}

			@Override
			public void requestFaild(String faildString) {
				if (dialog != null && dialog.isShowing()) dialog.dismiss();
				listView.onRefreshComplete();
				page--;
				if (getActivity() != null) Tools.showMessageByToast(getActivity(), faildString);
			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		// Setting 0 makes getGeneralData request page 1, which clears old records on success.
		page = 0;
		listView.setMode(Mode.BOTH);
		getGeneralData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		getGeneralData(false);
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// 各组保持展开
		return true;
	}
}
