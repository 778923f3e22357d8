/*
 * Lists common questions in a pull-to-refresh list, with a separate list for keyword search. The
 * page field counts fetched pages: pull-down resets it to 0 and re-enables both pull directions,
 * each fetch increments it before the request, and a failed fetch decrements it again. Page 1
 * clears data before the rows are appended, and any page with fewer than 20 rows disables pull-up.
 * Focusing the search box swaps the main list and nav bar for the search list, Enter sends a
 * page-1 keyword search, and cancel restores the views. A tap in either list opens NewInformation
 * with the row's bt, ly and id.
 */
package com.alrivia.zunyi.subview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alrivia.zunyi.R;
import com.alrivia.zunyi.adapter.CommonProblemAdapter;
import com.alrivia.zunyi.customview.CustomProgressDialog;
import com.alrivia.zunyi.http.HttpRequest;
import com.alrivia.zunyi.http.RequestParam;
import com.alrivia.zunyi.http.RequestResult;
import com.alrivia.zunyi.util.JsonUtil;
import com.alrivia.zunyi.util.Tools;

import java.util.ArrayList;
import java.util.Map;

/**
 * 常见问题
 */
public class CommonProblem extends Activity implements
		OnRefreshListener2<ListView>, OnClickListener,OnItemClickListener {

	private PullToRefreshListView commonProblemListView;
	private CommonProblemAdapter myAdater;
	/**
	 * Rows of the main list, built up across pages; the same list object is handed to myAdater.
	 */
	private ArrayList<Map<String, Object>> data;
	private CustomProgressDialog dialog;

	/**
	 * Starts at 0 and is incremented before each fetch, so the first request sends 1.
	 */
	private int page;
	
	/**
	 * Replaced by reference on each search success, which is why the adapter is reset with the new
	 * list there; the item listener reads this field at click time.
	 */
	private ArrayList<Map<String, Object>> searchData;
	private CommonProblemAdapter searchAdapter;
	private ListView searchListView;
	private EditText searchText;
	private Button cancel;
	private View	navView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.commonproblem);
		
		// Must precede initView, because both adapters are given data and searchData there.
		initData();
		
		initView();
		
		getCommonProblemData(true);
	}
	//初始化数据
	private void initData() {
		data = new ArrayList<Map<String, Object>>();
		searchData = new ArrayList<Map<String, Object>>();
	}
	//初始化view
	private void initView() {
		navView = findViewById(R.id.nav);
		ImageButton navLeftBtn = (ImageButton) findViewById(R.id.left_btn);
		navLeftBtn.setVisibility(View.VISIBLE);
		navLeftBtn.setImageDrawable(getResources().getDrawable(R.drawable.back));
		navLeftBtn.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("常见问题");
		
		commonProblemListView = (PullToRefreshListView) findViewById(R.id.commonPullListView);
		commonProblemListView.setMode(Mode.BOTH);
		
		// Needs commonProblemListView to be assigned already.
		init();
		commonProblemListView.setOnRefreshListener(this);
		commonProblemListView.setOnItemClickListener(this);
		myAdater = new CommonProblemAdapter();
		myAdater.setMyCommonProblemAdapter(this, data,1);
		commonProblemListView.setAdapter(myAdater);
		
		searchText = (EditText)findViewById(R.id.searchText);
		searchText.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					// searchAdapter, cancel and searchListView are assigned later in initView, but
					// this runs only on a focus change, after initView has finished.
					searchData.clear();
					searchAdapter.setMyCommonProblemAdapter(CommonProblem.this, searchData, 1);
					searchAdapter.notifyDataSetChanged();
					cancel.setVisibility(View.VISIBLE);			
					if(commonProblemListView.getVisibility() == View.VISIBLE)
						commonProblemListView.setVisibility(View.GONE);
					if(searchListView.getVisibility() == View.GONE)
						searchListView.setVisibility(View.VISIBLE);
					if(navView.getVisibility() == View.VISIBLE)
						navView.setVisibility(View.GONE);
				}else{
					cancel.setVisibility(View.GONE);
				}
			}
		});
		searchText.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				if(keyCode==KeyEvent.KEYCODE_ENTER){
					flag = true;
					// Only ACTION_DOWN starts a search, but the matching ACTION_UP is still
					// consumed, so one Enter press gives one search.
					if(event.getAction() != KeyEvent.ACTION_DOWN) return flag;
					String searchString = searchText.getText().toString().trim();					
					// Input that is empty after trimming gets an alert and sends no request.
					if(searchString.equalsIgnoreCase("")){
						Tools.showMessageByAlertView(CommonProblem.this, "请输入关键字");
					}else{								
						hiddenKeyBoard(v);
						searchData.clear();
						getCommonProblemDataWithKey(true,searchString);
					}
				}
				return flag;
			}
		});
		cancel = (Button)findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		
		searchListView = (ListView)findViewById(R.id.searchListView);
		searchListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				pushToNewDetail(searchData, position);							
			}
		});
		searchAdapter = new CommonProblemAdapter();
		searchAdapter.setMyCommonProblemAdapter(this, searchData, 1);
		searchListView.setAdapter(searchAdapter);
	}
	//隐藏输入键盘
	private void hiddenKeyBoard(View v){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// If the service is missing, the keyboard is simply left as it is.
		if(imm != null)
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	//初始化操作
	private void init() {
		// (true, false) targets the pull-down header labels; (false, true) below targets the
		// pull-up footer labels.
		ILoadingLayout startLabels = commonProblemListView.getLoadingLayoutProxy(
						true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在玩命刷新...");
		startLabels.setReleaseLabel("松开立即刷新...");

		ILoadingLayout endLabels = commonProblemListView.getLoadingLayoutProxy(
						false, true);
		endLabels.setPullLabel("上拉加载更多...");
		endLabels.setRefreshingLabel("正在玩命加载...");
		endLabels.setReleaseLabel("松开立即加载数据...");
	}
	//获取常见问题数据
	private void getCommonProblemData(boolean showActivity){
		if(showActivity){
			if(dialog == null){
				dialog = CustomProgressDialog.createDialog(this);   
				dialog.setMessage("加载中...");
				dialog.show();
			}else{
				dialog.setMessage("加载中...");
				dialog.show();
			}
		}
		// Incremented before the request; requestFaild undoes this if the fetch fails.
		page ++;
		Map<String, String> map = RequestParam.commonProblem("", page);
		HttpRequest.AsyncPostRequest(HttpRequest.WEB_URL, map, new RequestResult() {
			
			@Override
			public void requestSuccess(String jsonString) {
				
				if(dialog != null && dialog.isShowing())dialog.dismiss();
				
				// Ends the pull animation whether the fetch came from a pull or from onCreate.
				commonProblemListView.onRefreshComplete();
									
				// Page 1 means a fresh load, so a pull-down replaces the old rows instead of
				// appending to them.
				if(page == 1){
					data.clear();
				}
				ArrayList<Map<String, Object>> tmpData = JsonUtil.generalArrayList(CommonProblem.this, jsonString);
				// A short page is treated as the last one: for example, 13 rows switches the list
				// to PULL_FROM_START, so pull-up stops fetching.
				if(tmpData.size() < 20){
					commonProblemListView.setMode(Mode.PULL_FROM_START);
				}
				for(int i = 0;i < tmpData.size() ; i++){
					data.add(tmpData.get(i));
				}
				// The adapter is re-bound to the same list before it is notified.
				myAdater.setMyCommonProblemAdapter(CommonProblem.this, data,1);
				myAdater.notifyDataSetChanged();			
			}

			@Override
			public void requestFaild(String faildString) {
				if(dialog != null && dialog.isShowing())dialog.dismiss();
				commonProblemListView.onRefreshComplete();									
				Tools.showMessageByToast(CommonProblem.this, faildString);
				// Restores the counter so the next pull-up asks for the same page again; for
				// example, a failed fetch of page 3 leaves page at 2.
				page --;
			}
		});
	}

	private void getCommonProblemDataWithKey(boolean showActivity,String key){
		if(showActivity){
			if(dialog == null){
				dialog = CustomProgressDialog.createDialog(this);   
				dialog.setMessage("搜索中...");
				dialog.show();
			}else{
				dialog.setMessage("搜索中...");
				dialog.show();
			}
		}
		// Search always asks for page 1 and does not page further.
		Map<String, String> map = RequestParam.commonProblem(key, 1);	
		HttpRequest.AsyncPostRequest(HttpRequest.WEB_URL, map, new RequestResult() {

			@Override
			public void requestSuccess(String jsonString) {

				if(dialog != null && dialog.isShowing())dialog.dismiss();

				// The new list replaces searchData rather than filling the old one.
				searchData = JsonUtil.generalArrayList(CommonProblem.this, jsonString);
								
				searchAdapter.setMyCommonProblemAdapter(CommonProblem.this, searchData, 1);
				searchAdapter.notifyDataSetChanged();				
			}

			@Override
			public void requestFaild(String faildString) {
				if(dialog != null && dialog.isShowing())dialog.dismiss();
				Tools.showMessageByToast(CommonProblem.this, faildString);
			}
		});
	}
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reset to 0 so the fetch increments it to 1 and clears data.
		page = 0;
		// Re-enables pull-up in case an earlier short page turned it off.
		commonProblemListView.setMode(Mode.BOTH);
		getCommonProblemData(false);
	}

	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Fetches the page after the current one without showing the dialog.
		getCommonProblemData(false);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			CommonProblem.this.finish();
			break;
		case R.id.cancel:
			// Restores the main list and nav bar that the search focus hid.
			if(commonProblemListView.getVisibility() == View.GONE)
				commonProblemListView.setVisibility(View.VISIBLE);
			if(searchListView.getVisibility() == View.VISIBLE)
				searchListView.setVisibility(View.GONE);
			if(navView.getVisibility() == View.GONE)
				navView.setVisibility(View.VISIBLE);	
			searchText.setText("");
			// Losing focus runs the focus listener's else branch, which hides cancel.
			searchText.clearFocus();
			hiddenKeyBoard(v);
			break;
		}
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 下拉列表带有头部视图，位置需减一
		pushToNewDetail(data, position - 1);
	}
	
	/**
	 * The bt and ly values must be Strings, and id must parse as an int or parseInt throws.
	 */
	private void pushToNewDetail(ArrayList<Map<String, Object>> list, int position){
		Intent intent = new Intent(CommonProblem.this,NewInformation.class);
		intent.putExtra("title", (String)(list.get(position).get("bt")));
		intent.putExtra("content",(String)( list.get(position).get("ly")));
		intent.putExtra("local",  true);
		intent.putExtra("id", Integer.parseInt((String)list.get(position).get("id")));
		startActivity(intent);
	}
	
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Paired with onPageEnd in onPause under the same page name.
		StatService.onPageStart(this, "常见问题");                 
	}

	public void onPause() {
		super.onPause();
		StatService.onPause(this);	
		StatService.onPageEnd(this, "常见问题");
	}
}
