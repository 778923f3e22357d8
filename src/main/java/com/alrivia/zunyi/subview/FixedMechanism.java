/*
 * Shows a paged, pull-to-refresh list of service institutions fetched from a remote service, plus
 * a separate keyword-search list that replaces it while the search box has focus. onCreate builds
 * the views, starts location updates and requests the first page. Each reply is parsed into maps,
 * and each map gets a "distance" entry: computed by addDistance when a location fix exists, empty
 * otherwise. The maps then go to the matching adapter. The page counter, the shared progress
 * dialog and the lat/lon/isLocalOK fix are shared by the request callbacks, the location listener
 * and the pull handlers, and tapping a row with coordinates opens the Maps activity.
 */
package com.alrivia.zunyi.subview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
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
import com.alrivia.zunyi.adapter.FixedMechanismAdapter;
import com.alrivia.zunyi.customview.CustomProgressDialog;
import com.alrivia.zunyi.http.HttpRequest;
import com.alrivia.zunyi.http.RequestParam;
import com.alrivia.zunyi.http.RequestResult;
import com.alrivia.zunyi.util.JsonUtil;
import com.alrivia.zunyi.util.Tools;

import java.util.ArrayList;
import java.util.Map;

// 两定机构
public class FixedMechanism extends Activity implements OnClickListener,
		OnRefreshListener2<ListView> {

	// 导航栏
	private View navView;
	// 定点机构公司列表
	private PullToRefreshListView fixedMechanismListView;
	/**
	 * Rows of the main list, appended page by page; the same list object is handed to adapter and
	 * mutated in place by the request callbacks and the location listener.
	 */
	private ArrayList<Map<String, Object>> fixedMechanismData;
	private FixedMechanismAdapter adapter;
	// 搜索结果列表
	private ListView searchListView;
	// 取消按钮
	private Button cancel;
	// 关键字搜索 EditText
	private EditText searchText;
	/**
	 * Keyword search results; each reply replaces them.
	 */
	private ArrayList<Map<String, Object>> searchData;
	private FixedMechanismAdapter searchAdapter;
	// loading
	private CustomProgressDialog dialog;
	// 定位
	private LocationManager locationManager;
	/**
	 * Last fix; read only where isLocalOK is true, so the 0 defaults are never used to compute a
	 * distance.
	 */
	private double lat = 0;
	private double lon = 0;
	private boolean isLocalOK = false;
	/**
	 * Number of the last requested page: incremented before each list request, so a reply for page
	 * 1 replaces the list; reset to 0 by pull-down and decremented again when a request fails.
	 */
	private int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView for the title bar to be removed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fixedmechanism);

		// initView must come first because the data request and the location listener both use the
		// lists and adapters it creates.
		initView();
		// Location is sought before the first request so that, if a cached fix exists, the first
		// page already gets distances.
		getMyLocal();
		getFixedMechanismData(true);
	}

	private void initView() {
		fixedMechanismData = new ArrayList<Map<String, Object>>();
		searchData = new ArrayList<Map<String, Object>>();

		navView = findViewById(R.id.nav);

		ImageButton navLeftBtn = (ImageButton) findViewById(R.id.left_btn);
		navLeftBtn.setVisibility(View.VISIBLE);
		navLeftBtn.setImageDrawable(getResources().getDrawable(R.drawable.back));
		navLeftBtn.setOnClickListener(this);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("协议服务机构");

		fixedMechanismListView = (PullToRefreshListView) findViewById(R.id.fixedmechanismListView);
		fixedMechanismListView.setOnRefreshListener(this);
		fixedMechanismListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is shifted down by one to index fixedMechanismData, whereas the
				// plain search list passes its position unchanged.
				pushToMapPage(fixedMechanismData, position - 1);
			}
		});
		// BOTH enables pull-down refresh and pull-up loading; a short page later narrows this.
		fixedMechanismListView.setMode(Mode.BOTH);
		// Sets the loading labels, so it needs fixedMechanismListView assigned above.
		init();
		adapter = new FixedMechanismAdapter();
		adapter.myFixedMechaninsmAdapter(fixedMechanismData, this);
		fixedMechanismListView.setAdapter(adapter);

		searchText = (EditText) findViewById(R.id.searchText);
		searchText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Each search session starts from an empty result list instead of showing the
					// previous search's results.
					searchData.clear();
					searchAdapter.myFixedMechaninsmAdapter(searchData,
							FixedMechanism.this);
					searchAdapter.notifyDataSetChanged();
					cancel.setVisibility(View.VISIBLE);
					if (fixedMechanismListView.getVisibility() == View.VISIBLE) {
						fixedMechanismListView.setVisibility(View.GONE);
					}
					if (searchListView.getVisibility() == View.GONE) {
						searchListView.setVisibility(View.VISIBLE);
					}
					if (navView.getVisibility() == View.VISIBLE) {
						navView.setVisibility(View.GONE);
					}
				} else {
					// Losing focus hides only the cancel button; the search list stays on screen
					// until cancel is clicked.
					cancel.setVisibility(View.GONE);
				}
			}
		});
		// 给输入框设置回车键监听
		searchText.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// flag stays false for every key but Enter, so ordinary typing is still handled by
				// the EditText.
				boolean flag = false;
				switch (keyCode) {
				// Returning true consumes the key.
				case KeyEvent.KEYCODE_ENTER:
					flag = true;
					// Enter is consumed on both its down and up events, but the search runs only
					// on the down event, so one key press sends one request.
					if (event.getAction() != KeyEvent.ACTION_DOWN) {
						break;
					}

					// Blank or whitespace-only input shows a prompt instead of sending a search.
					if (searchText.getText().toString().trim()
							.equalsIgnoreCase("")) {
						Tools.showMessageByToast(FixedMechanism.this, "请输入关键字");
					} else {
						hiddenKeyBoard(v);
						// search
						getFixedMechanismDataWithKeyWord();
					}
					break;
				}
				return flag;
			}
		});

		cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);

		searchListView = (ListView) findViewById(R.id.searchListView);
		searchListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				pushToMapPage(searchData, position);
			}
		});
		searchAdapter = new FixedMechanismAdapter();
		searchAdapter.myFixedMechaninsmAdapter(searchData, this);
		searchListView.setAdapter(searchAdapter);
	}

	/**
	 * getLoadingLayoutProxy(true, false) selects only the pull-down header and (false, true) only
	 * the pull-up footer, so each gets its own three labels.
	 */
	private void init() {
		ILoadingLayout startLabels = fixedMechanismListView
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在玩命刷新...");
		startLabels.setReleaseLabel("松开立即刷新...");

		ILoadingLayout endLabels = fixedMechanismListView
				.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载更多...");
		endLabels.setRefreshingLabel("正在玩命加载...");
		endLabels.setReleaseLabel("松开立即加载数据...");
	}

	/**
	 * 定位
	 */
	private void getMyLocal() {
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Location is tracked only when both the GPS and the network provider are enabled;
		// otherwise isLocalOK stays false and every row gets an empty distance.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| !locationManager
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			return;
		}
		// 设置回调监听
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 0, 100, locationListener);
		// The cached fix is used at once, so the first page can get distances without waiting for
		// a callback.
		Location location = locationManager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location != null) {
			lat = location.getLatitude();
			lon = location.getLongitude();
			isLocalOK = true;
		}
	}

	private final LocationListener locationListener = new LocationListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onLocationChanged(Location location) {
			if (location != null) {
				lat = location.getLatitude();
				lon = location.getLongitude();
				isLocalOK = true;
				// Distances are backfilled only when every loaded row still has an empty distance,
				// that is, the rows were loaded before any fix. If any row already has a distance,
				// the method returns and no row changes, so later fixes never recompute distances.
				if (fixedMechanismData.size() > 0) {
					ArrayList<Map<String, Object>> tmpMaps = new ArrayList<Map<String, Object>>();
					// 查看列表中距离字段是否为空值，不为空，结束循环，不需要再设置
					for (Map<String, Object> map : fixedMechanismData) {
						if (!(((String) map.get("distance"))
								.equalsIgnoreCase(""))) {
							return;
						}
						tmpMaps.add(map);
					}
					ArrayList<Map<String, Object>> tmpResult = addDistance(
							tmpMaps, lat, lon);
					int size = tmpResult.size();
					// addDistance returns the same maps in the same order, so replacing index i
					// with tmpResult.get(i) keeps the row order; for example, 3 rows give
					// remove/add pairs at indexes 0, 1 and 2.
					for (int i = 0; i < size; i++) {
						fixedMechanismData.remove(i);
						fixedMechanismData.add(i, tmpResult.get(i));
					}
					adapter.myFixedMechaninsmAdapter(fixedMechanismData,
							FixedMechanism.this);
					adapter.notifyDataSetChanged();
				}
			}

		}
	};

	/**
	 * 搜索服务机构
	 */
	private void getFixedMechanismDataWithKeyWord() {
		// One dialog is created lazily and reused by both the search request and the list request.
		if (dialog == null) {
			dialog = CustomProgressDialog.createDialog(this);
			dialog.setMessage("加载中...");
			dialog.show();
		} else {
			dialog.show();
		}

		// The search always asks for page 1 of the keyword query; its results are not paged.
		Map<String, String> param = RequestParam
				.fixedMechanismInformation(searchText.getText().toString()
						.trim(), 1);
		HttpRequest.AsyncGetRequest("http://service.example:8091/api/InfServlet", param,
				new RequestResult() {

					@Override
					public void requestSuccess(String jsonString) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						ArrayList<Map<String, Object>> tmpData = JsonUtil
								.generalArrayList(FixedMechanism.this,
										jsonString);
						// Old results are cleared even when the reply is empty, so the no-result
						// toast appears over an empty list.
						searchData.clear();
						if (tmpData.size() == 0) {
							Tools.showMessageByToast(FixedMechanism.this, "无结果");
						}
						if (isLocalOK) {
							// 添加距离字段
							ArrayList<Map<String, Object>> tmpResult = addDistance(
									tmpData, lat, lon);
							int size = tmpResult.size();
							for (int i = 0; i < size; i++) {
								searchData.add(tmpResult.get(i));
							}
						} else {
							int size = tmpData.size();
							for (int i = 0; i < size; i++) {
								Map<String, Object> tmpDataMap = tmpData.get(i);
								// The empty distance keeps the key present for the adapter when no
								// fix exists.
								tmpDataMap.put("distance", "");
								searchData.add(tmpDataMap);
							}
						}

						searchAdapter.myFixedMechaninsmAdapter(searchData,
								FixedMechanism.this);
						searchAdapter.notifyDataSetChanged();

					}

					@Override
					public void requestFaild(String faildString) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						Tools.showMessageByToast(FixedMechanism.this,
								faildString);

					}
				});
	}

	/**
	 * 定点机构 信息
	 */
	private void getFixedMechanismData(Boolean showActivity) {
		// Pull refreshes pass false because the pull header already shows progress.
		if (showActivity) {
			if (dialog == null) {
				dialog = CustomProgressDialog.createDialog(this);
				dialog.setMessage("加载中...");
				dialog.show();
			} else {
				dialog.show();
			}
		}
		page += 1;
		Map<String, String> param = RequestParam
				.fixedMechanismInformation("", page);
		HttpRequest.AsyncPostRequest("http://service.example:8091/api/InfServlet", param,
				new RequestResult() {

					@Override
					public void requestSuccess(String jsonString) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						// Ends the pull animation; the failure branch does the same so the list
						// never stays stuck refreshing.
						fixedMechanismListView.onRefreshComplete();
						// After a pull-down reset this drops the old rows; on the first load the
						// list is already empty.
						if (page == 1) {
							fixedMechanismData.clear();
						}

						ArrayList<Map<String, Object>> tmpData = JsonUtil
								.generalArrayList(FixedMechanism.this,
										jsonString);
						// A page with fewer than 20 rows is taken as the last one, so pull-up
						// stays off until a pull-down restores BOTH. A page of exactly 20 keeps
						// pull-up on, so the next pull may return 0 rows and only then turn it
						// off.
						if (tmpData.size() < 20) {
							// 禁用上拉加载
							fixedMechanismListView
									.setMode(Mode.PULL_FROM_START);
						}
						if (isLocalOK) {
							// 添加距离字段
							ArrayList<Map<String, Object>> tmpResult = addDistance(
									tmpData, lat, lon);
							int size = tmpResult.size();
							for (int i = 0; i < size; i++) {
								fixedMechanismData.add(tmpResult.get(i));
							}
						} else {
							int size = tmpData.size();
							for (int i = 0; i < size; i++) {
								Map<String, Object> tmpDataMap = tmpData.get(i);
								// These empty distances are what onLocationChanged looks for when
								// it backfills the main list.
								tmpDataMap.put("distance", "");
								fixedMechanismData.add(tmpDataMap);
							}
						}

						adapter.myFixedMechaninsmAdapter(fixedMechanismData,
								FixedMechanism.this);
						adapter.notifyDataSetChanged();

					}

					@Override
					public void requestFaild(String faildString) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						// Undoing the increment makes the next pull ask for the same page again.
						page -= 1;
						fixedMechanismListView.onRefreshComplete();
						Tools.showMessageByToast(FixedMechanism.this,
								faildString);

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		// 关键字搜索部分
		case R.id.cancel:
			if (fixedMechanismListView.getVisibility() == View.GONE) {
				fixedMechanismListView.setVisibility(View.VISIBLE);
			}
			if (searchListView.getVisibility() == View.VISIBLE) {
				searchListView.setVisibility(View.GONE);
			}

			if (navView.getVisibility() == View.GONE) {
				navView.setVisibility(View.VISIBLE);
			}
			searchText.setText("");
			// Clearing focus lets the focus listener's else branch hide the cancel button.
			searchText.clearFocus();
			hiddenKeyBoard(v);
			break;
		}
	}

	private void hiddenKeyBoard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新
		page = 0;
		fixedMechanismListView.setMode(Mode.BOTH);
		getFixedMechanismData(false);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// 上拉加载
		getFixedMechanismData(false);
	}

	/**
	 * zzb is parsed as latitude and hzb as longitude. A row missing either value, or with an empty
	 * one, gets an empty distance. Returns a new list holding the same, now-mutated maps in input
	 * order.
	 */
	private ArrayList<Map<String, Object>> addDistance(
			ArrayList<Map<String, Object>> data, final double bb_lat,
			final double bb_lon) {
		String latStr, lonStr;
		double placeLon, placeLat;
		ArrayList<Map<String, Object>> resultDataArrayList = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> map : data) {
			if (map.get("zzb") == null || map.get("hzb") == null
					|| ((String) map.get("zzb")).length() == 0
					|| ((String) map.get("hzb")).length() == 0) {
				map.put("distance", "");
				resultDataArrayList.add(map);
			} else {
				latStr = (String) map.get("zzb");
				lonStr = (String) map.get("hzb");
				// Commas are stripped before parsing, e.g. "1,234.5" becomes "1234.5"; text that
				// still fails to parse throws NumberFormatException.
				if (latStr.contains(",")) {
					latStr = latStr.replace(",", "");
				}
				if (lonStr.contains(",")) {
					lonStr = lonStr.replace(",", "");
				}
				placeLat = Double.valueOf(latStr).doubleValue();
				placeLon = Double.valueOf(lonStr).doubleValue();
				double meters = Tools.DistanceOfTwoPoints(bb_lat, bb_lon,
						placeLat, placeLon);
				// Under 1 km the distance is shown in whole meters, e.g. 742.6 becomes "742m".
				// Otherwise the cast truncates first and integer division follows, e.g. 2750.9
				// gives 2750 / 1000 = 2, shown as "2km".
				if (meters < 1000) {
					map.put("distance", String.valueOf(((long) meters)) + "m");
				} else {
					map.put("distance",
							String.valueOf(((long) meters / 1000)) + "km");
				}
				resultDataArrayList.add(map);
			}
		}
		return resultDataArrayList;

	}

	@Override
	protected void onDestroy() {
		// Stops the updates registered in getMyLocal so the listener no longer touches this
		// activity's lists.
		locationManager.removeUpdates(locationListener);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Passes the raw zzb/hzb strings to Maps as lat/lon, with mc as title and dz as content, each
	 * falling back to a generic label when null. A row missing either coordinate, or with an empty
	 * one, shows an alert instead.
	 */
	private void pushToMapPage(ArrayList<Map<String, Object>> list, int position) {

		if (list.get(position).get("zzb") != null
				&& list.get(position).get("hzb") != null) {
			String latString = (String) list.get(position).get("zzb");
			String lonString = (String) list.get(position).get("hzb");
			if (latString.length() > 0 && lonString.length() > 0) {
				Intent mapIntent = new Intent(FixedMechanism.this, Maps.class);
				mapIntent.putExtra("lat", latString);
				mapIntent.putExtra("lon", lonString);
				mapIntent.putExtra(
						"title",
						(String) (list.get(position).get("mc") == null ? "位置信息"
								: list.get(position).get("mc")));
				mapIntent.putExtra("content",
						(String) (list.get(position).get("dz") == null ? "位置信息"
								: list.get(position).get("dz")));
				startActivity(mapIntent);
			} else {
				Tools.showMessageByAlertView(FixedMechanism.this, "暂无相关位置信息，请等待后续更新！");
			}
		} else {
			Tools.showMessageByAlertView(FixedMechanism.this, "暂无相关位置信息，请等待后续更新！");
		}

	}

	// 百度统计
	/******************************************************************/
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause under the same page name so the statistics service can match page
		// start and end.
		StatService.onResume(this);
		StatService.onPageStart(this, "两定机构");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		StatService.onPageEnd(this, "两定机构");
	}
	/******************************************************************/
}
