/*
 * Shows a paged list of items fetched from the server, with pull-to-refresh, and a separate
 * keyword search list that replaces it while the search box has focus. initData reads the request
 * parameter, title and type from the launching Intent. initView binds both lists to adapters over
 * trainData and searchData, and onCreate then loads page 1. Pulling down reloads from page 1.
 * Pulling up fetches the next page until a page shorter than 20 rows marks the end. Tapping a row
 * in either list builds HTML from its pictures and content and opens NewInformation with it.
 */
package com.alrivia.zunyi.subview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class Train extends Activity implements OnRefreshListener2<ListView>,OnClickListener, OnItemClickListener {
	private PullToRefreshListView trainListView;
	/**
	 * Set when a page returns fewer than 20 rows. While it is true, pulling up only ends the
	 * refresh without a request. Pulling down clears it.
	 */
	private boolean trainNoMore;
	/**
	 * Number of the last page requested. getTrainData increments it before each request and a
	 * failed request decrements it again. Pulling down resets it to 0 so the next request asks for
	 * page 1.
	 */
	private int page;
	
	private ArrayList<Map<String, Object>> trainData; //列表数据源
	private ArrayList<Map<String, Object>> searchData; //搜索数据源
	private CommonProblemAdapter myAdater;     //列表listview的适配器
	/**
	 * Adapter for searchListView, backed by searchData and kept separate from myAdater so the
	 * paged list is untouched by searches.
	 */
	private CommonProblemAdapter searchAdapter;
	
	private EditText searchText;
	private Button cancel;
	private ListView searchListView;
	/**
	 * Navigation view hidden while searching and shown again by the cancel button.
	 */
	private View navView;
	
	private ArrayList<String> sort;
	private ArrayList<String> sortName;
	private int type;
	private CustomProgressDialog dialog;
	/**
	 * Passed to RequestParam.trainInformation on every list and search request.
	 */
	private String param;
	private String title;   
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.train);
		// initData must run before initView, because initView passes title, type and both lists to
		// the views and adapters.
		initData();
		initView();
		getTrainData(true);
	}
	
	private void initData() {
		trainData = new ArrayList<Map<String,Object>>();
		searchData = new ArrayList<Map<String,Object>>();
		param = getIntent().getStringExtra("parma");
		title = getIntent().getStringExtra("title");
		type = getIntent().getIntExtra("type", -1);
		// finish() only schedules closing, so onCreate still goes on to initView and getTrainData
		// after this.
		if(type == -1) {
			finish();
		}
	}
	
	private void initView() {
		navView = findViewById(R.id.nav);
		ImageButton backBtn = (ImageButton) findViewById(R.id.left_btn);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setImageDrawable(getResources().getDrawable(R.drawable.back));
		backBtn.setOnClickListener(this);
		
		TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setText(title);
		
		trainListView = (PullToRefreshListView) findViewById(R.id.trainListView);
		// BOTH enables pull-down refresh and pull-up load. It is narrowed to PULL_FROM_START once
		// no more pages exist.
		trainListView.setMode(Mode.BOTH);
		init();
		trainListView.setOnRefreshListener(this);
		trainListView.setOnItemClickListener(this);
		myAdater = new CommonProblemAdapter();
		myAdater.setMyCommonProblemAdapter(this, trainData, type);
		trainListView.setAdapter(myAdater);
		
		searchText = (EditText) findViewById(R.id.searchText);
		searchText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// Gaining focus empties old search results and swaps the paged list and nav bar
				// for the search list. cancel, searchListView and searchAdapter are assigned
				// further down in this method.
				if(hasFocus) {
					searchData.clear();
					searchAdapter.setMyCommonProblemAdapter(Train.this, searchData, type);
					searchAdapter.notifyDataSetChanged();
					cancel.setVisibility(View.VISIBLE);
					if(trainListView.getVisibility() == View.VISIBLE) {
						trainListView.setVisibility(View.GONE);
					}
					if(searchListView.getVisibility() == View.GONE) {
						searchListView.setVisibility(View.VISIBLE);
					}
					if(navView.getVisibility() == View.VISIBLE) {
						navView.setVisibility(View.GONE);
					}
				} else {
					cancel.setVisibility(View.GONE);
				}
			}
		});
		searchText.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// Enter sends both a down and an up event. Only the down event searches, and
					// the up event is consumed too, so one press runs one search.
					if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
					String keyWord = searchText.getText().toString().trim();
					if (keyWord.length() == 0) {
						Tools.showMessageByToast(Train.this,"请输入关键字");
					} else {
						hiddenKeyBoard(view);
						getTrainDataByKeyWord(true, keyWord);
					}
					// Returning true consumes Enter so the EditText does not handle it itself.
					return true;
				} else {
					return false;
				}
			}
		});
		
		cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		searchListView = (ListView) findViewById(R.id.searchListView);
		searchListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				pushToDetail(searchData, position);
			}
		});
		searchAdapter = new CommonProblemAdapter();
		searchAdapter.setMyCommonProblemAdapter(this, searchData, type);
		searchListView.setAdapter(searchAdapter);
	}
	
	private void hiddenKeyBoard(View v) {
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	private void init(){
		// 下拉刷新
		ILoadingLayout startLabels = trainListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在玩命刷新...");// 刷新时
		startLabels.setReleaseLabel("松开立即刷新...");// 下拉达到一定距离时，显示的提示
		// 上拉加载更多
		ILoadingLayout endLabels = trainListView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载更多...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在玩命加载...");// 加载时
		endLabels.setReleaseLabel("松开立即加载数据...");// 上拉达到一定距离时，显示的提示
	}
	
	/**
	 * A search always asks for page 1 and replaces all of searchData. Unlike the paged list, it
	 * uses a GET request and has no paging or end-of-list state.
	 */
	private void getTrainDataByKeyWord(boolean showActivity,String keyWord) {
		if(showActivity) {
			// The progress dialog is created once and shared with getTrainData. Its message is set
			// only on creation.
			if(dialog == null) {
				dialog = CustomProgressDialog.createDialog(this);
				dialog.setMessage("加载中...");
				dialog.show();
			} else {
				dialog.show();
			}
		}
		Map<String, String> map = RequestParam.trainInformation(param, 1, keyWord);
		HttpRequest.AsyncGetRequest("http://server.example:8091/app/InfoServlet", map, new RequestResult() {

			@Override
			public void requestSuccess(String jsonString) {
				if(dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				ArrayList<Map<String, Object>> tmpData = JsonUtil.generalArrayList(Train.this, jsonString);
				if(sort == null || sortName == null) {
					sort = JsonUtil.arrayList(jsonString, "sort");
					sortName = JsonUtil.arrayList(jsonString, "sortname");
				}
				int size = tmpData.size();
				// Clearing before copying makes each search show only its own results.
				searchData.clear();
				for(int i=0;i<size;i++) {
					searchData.add(tmpData.get(i));
				}
				searchAdapter.setMyCommonProblemAdapter(Train.this, searchData, type);
				searchAdapter.notifyDataSetChanged();
			}

			@Override
			public void requestFaild(String faildString) {
				if(dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Tools.showMessageByToast(Train.this, faildString);
			}
		});
	}
	
	private void getTrainData(boolean showActivity) {
		if(showActivity) {
			if(dialog == null) {
				dialog = CustomProgressDialog.createDialog(this);
				dialog.setMessage("加载中...");
				dialog.show();
			} else {
				dialog.show();
			}
		}
		// Incremented before the request, so the first load from onCreate goes from 0 to page 1.
		page++;
		Map<String, String> map = RequestParam.trainInformation(param, page, "");
		HttpRequest.AsyncPostRequest("http://server.example:8091/app/InfoServlet", map, new RequestResult() {

			@Override
			public void requestSuccess(String jsonString) {
				if(dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				trainListView.onRefreshComplete();
				// Old rows are cleared only when page 1 actually arrives, so the list stays filled
				// while a pull-down refresh is in progress.
				if(page == 1) {
					trainData.clear();
				}
				ArrayList<Map<String, Object>> tmpData = JsonUtil.generalArrayList(Train.this, jsonString);
				if(sort == null || sortName == null) {
					sort = JsonUtil.arrayList(jsonString, "sort");
					sortName = JsonUtil.arrayList(jsonString, "sortname");
				}
				int size = tmpData.size();
				// A page shorter than 20 rows counts as the last one. For example, 7 rows set
				// trainNoMore and turn off pull-up. If the last page has exactly 20 rows, one more
				// pull-up returns 0 rows and then stops.
				if(size<20) {
					trainNoMore = true;
					trainListView.setMode(Mode.PULL_FROM_START);
				} 
				for(int i=0;i<size;i++) {
					trainData.add(tmpData.get(i));
				}
				myAdater.setMyCommonProblemAdapter(Train.this, trainData, type);
				myAdater.notifyDataSetChanged();
			}

			@Override
			public void requestFaild(String faildString) {
				if(dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// The refresh indicator must be ended on failure as well, or the header or footer
				// keeps spinning.
				trainListView.onRefreshComplete();
				Tools.showMessageByToast(Train.this, faildString);
				// Undoes the increment so a retry asks for the same page. A failed load of page 3
				// leaves page at 2, so the next pull-up requests 3 again. A failed pull-down
				// leaves page at 0.
				page -- ;
			}
		});
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With page at 0, getTrainData requests page 1, and its response clears the old rows.
		page = 0;
		// A refresh may bring back full pages, so pull-up is enabled again.
		if (trainNoMore) {
			trainListView.setMode(Mode.BOTH);
			trainNoMore = false;
		}
		getTrainData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// No request is made here, so onRefreshComplete is needed to end the footer's refreshing
		// state.
		if (trainNoMore) {
			trainListView.setMode(Mode.PULL_FROM_START);
			trainListView.onRefreshComplete();
		} else {
			getTrainData(false);
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.cancel:
			// Restores the paged list and nav bar that the focus listener hid.
			if(trainListView.getVisibility() == View.GONE) {
				trainListView.setVisibility(View.VISIBLE);
			}
			if(searchListView.getVisibility() == View.VISIBLE) {
				searchListView.setVisibility(View.GONE);
			}
			if(navView.getVisibility() == View.GONE) {
				navView.setVisibility(View.VISIBLE);
			}
			searchText.setText("");
			// Clearing focus makes the focus listener run with hasFocus false, which hides the
			// cancel button.
			searchText.clearFocus();
			hiddenKeyBoard(view);
			break;
		}
	}

	/**
	 * The header takes position 0, so tapping the first data row gives position 1 and index 0 in
	 * trainData.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 下拉刷新列表的第一项是头部
		pushToDetail(trainData, position - 1);
	}
	
	/**
	 * picurl holds comma-separated URLs. Each URL is HTML-escaped and wrapped in a centred img tag
	 * placed before the content. For example, "a.jpg,b.jpg" yields two image blocks, then the
	 * content. An empty or missing picurl adds nothing.
	 */
	private void pushToDetail(ArrayList<Map<String, Object>> source, int position) {
		String imageUrlsString = (String) source.get(position).get("picurl");
		String imageUrlsStr = "";
		if(imageUrlsString != null && imageUrlsString.length() > 0) {
			String [] urls = imageUrlsString.split(",");
			for(String url:urls) {
				imageUrlsStr += "<center><img src=\""+TextUtils.htmlEncode(url)+"\" /></center> </ br></ br>";
			}
		}
		String content =imageUrlsStr + (String) source.get(position).get("content");
		Intent intent = new Intent(this,NewInformation.class);
		intent.putExtra("title",(String) source.get(position).get("title"));
		intent.putExtra("content",content);
		intent.putExtra("local", false);
		startActivity(intent);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// onResume/onPageStart are paired with onPause/onPageEnd, and title is used as the page
		// name.
		StatService.onResume(this);
		StatService.onPageStart(this, title);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		StatService.onPageEnd(this, title);
	}
}
