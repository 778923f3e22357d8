/*
 * Shows one location, passed in the intent, as a marker on a Baidu map with traffic enabled and
 * zoom 18, and offers to open the same point in the Baidu Maps app. onCreate initialises the map
 * SDK, wires the bar buttons and calls setLocation. setLocation reads lat, lon, title and content
 * into fields that the navigation sheet later reuses to build its intent. The activity's lifecycle
 * calls are forwarded to the MapView.
 */
package com.alrivia.zunyi.subview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mobstat.StatService;
import com.alrivia.zunyi.R;
import com.alrivia.zunyi.customview.UIActionSheet;
import com.alrivia.zunyi.customview.UIActionSheet.OnSheetItemClickListener;
import com.alrivia.zunyi.customview.UIActionSheet.SheetItemColor;
import com.alrivia.zunyi.util.Tools;

import java.net.URISyntaxException;

public class Maps extends Activity implements OnClickListener {

	/**
	 * Kept as a field so that onResume, onPause and onDestroy can forward lifecycle calls to the
	 * map.
	 */
	private MapView mapView;
	private double lat;// 纬度
	private double lon;// 经度
	private String titleString;// 标题
	private String contentString;// 内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The Baidu SDK has to be initialised before the layout holding the MapView is inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.baidumap);
		mapView = (MapView) findViewById(R.id.bmapView);
		ImageButton navLeftBtn = (ImageButton) findViewById(R.id.left_btn);
		navLeftBtn.setVisibility(View.VISIBLE);
		Drawable leftDrawable = getResources().getDrawable(R.drawable.back);
		navLeftBtn.setImageDrawable(leftDrawable);
		navLeftBtn.setOnClickListener(this);

		ImageButton navRightBtn = (ImageButton) findViewById(R.id.right_btn);
		navRightBtn.setVisibility(View.VISIBLE);
		Drawable rightDrawable = getResources().getDrawable(R.drawable.nav);
		navRightBtn.setImageDrawable(rightDrawable);
		navRightBtn.setOnClickListener(this);
		setLocation();
	}

	private void setLocation() {
		Intent intent = this.getIntent();
		// The coordinates arrive as string extras and are parsed here, e.g. "27.7" becomes 27.7; a
		// non-numeric string throws NumberFormatException.
		lat = Double.valueOf(intent.getStringExtra("lat")).doubleValue();
		lon = Double.valueOf(intent.getStringExtra("lon")).doubleValue();
		titleString = intent.getStringExtra("title");
		contentString = intent.getStringExtra("content");

		TextView title = (TextView) findViewById(R.id.title);
		title.setText(titleString);

		BaiduMap mBaiduMap = mapView.getMap();
		mBaiduMap.setTrafficEnabled(true);// 开启交通图
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);// 设置地图类型
		// 定义Maker坐标点
		LatLng point = new LatLng(lat, lon);
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.location);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
		// 在地图上添加Marker，并显示
		mBaiduMap.addOverlay(option);

		// Centres the camera on the marker at zoom 18; setMapStatus applies the change.
		MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(18f)
				.build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		StatService.onResume(this);
		StatService.onPageStart(this, "位置信息");
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		StatService.onPause(this);
		StatService.onPageEnd(this, "位置信息");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_btn:
			this.finish();
			break;
		case R.id.right_btn:
			// Because the sheet is not cancelable and ignores outside touches, only its own
			// controls close it.
			UIActionSheet actionSheetDialog = new UIActionSheet(Maps.this)
					.builder().setTitle("选择导航").setCancelable(false)
					.setCanceledOnTouchOutside(false);
			actionSheetDialog.addSheetItem("百度地图", SheetItemColor.Blue,
					new OnSheetItemClickListener() {

						@Override
						public void onClick(int which) {
							// Only index 1 opens navigation; any other value does nothing.
							switch (which) {
							case 1:
								Intent intent;
								try {
									// Builds an intent URI such as
									// location=27.7,106.9&title=A%20B; Uri.encode keeps characters
									// like & or # in the title and content from breaking the
									// query. The part after # sets the bdapp scheme and the target
									// package.
									intent = Intent
											.getIntent("intent://map/marker?"
													+ "location="
													+ lat
													+ ","
													+ lon
													+ "&title="
													+ Uri.encode(titleString)
													+ "&content="
													+ Uri.encode(contentString)
													+ "&src=人社通(遵义)"
													+ "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
									// Checking the package first avoids starting an intent that
									// has no app to handle it; when the app is missing, a toast is
									// shown instead.
									if (isInstalled("com.baidu.BaiduMap")) {
										startActivity(intent); // 启动调用
									} else {
										Tools.showMessageByToast(Maps.this,
												"你没有安装百度地图客户端");
									}
								} catch (URISyntaxException e) {
									// A malformed URI is only logged, so tapping the item then
									// does nothing visible.
									e.printStackTrace();
								}

								break;
							default:
								break;
							}
						}
					});
			actionSheetDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 判断指定包名的应用是否已安装（向PackageManager查询）
	 */
	private boolean isInstalled(String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed,
			// which is how the false result is produced.
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
