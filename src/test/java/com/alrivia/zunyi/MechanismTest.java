/*
 * Tests the institution list (FixedMechanism), opened from the Inquiry tab without a login, and
 * the Maps screen. Location comes from Robolectric's shadow LocationManager: helpers switch both
 * providers together and build fixes at given coordinates. Rows are read through the list's
 * adapter, skipping the header and footer the pull-to-refresh list adds. Each row shows a name,
 * then a distance (only when a fix is known and the institution has coordinates), then an address.
 * Paging, reload, a failed pull, a fix that arrives later, search and the map's navigation sheet
 * are each traced through the screen.
 */
package com.alrivia.zunyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import com.alrivia.zunyi.http.HttpRequest;
import com.alrivia.zunyi.subview.FixedMechanism;
import com.alrivia.zunyi.subview.Maps;
import com.alrivia.zunyi.util.Tools;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** The institutions (FixedMechanism, no login) and the map (Maps). */
@RunWith(RobolectricTestRunner.class)
public class MechanismTest {

	/** Item 5 of the Inquiry tab, logged out. */
	static FixedMechanism fromInquiry() {
		// Builds the tab screen, switches to the Inquiry tab and idles the looper, so the tab's
		// content exists before its grid is looked up.
		MainTabFragment main = Robolectric.buildActivity(MainTabFragment.class).setup().get();
		((TabHost) main.findViewById(R.id.tabhost)).setCurrentTabByTag("查询");
		shadowOf(Looper.getMainLooper()).idle();
		((GridView) main.findViewById(R.id.inquiryGridView)).performItemClick(null, 5, 5);
		// Building from the captured intent runs the screen with exactly the extras the tab
		// passed.
		return Robolectric.buildActivity(FixedMechanism.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	static ShadowLocationManager locationManager(boolean enabled) {
		ShadowLocationManager manager = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE));
		// Both providers are switched together, so the screen sees either every source or none.
		manager.setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
		manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, enabled);
		return manager;
	}

	static Location at(double lat, double lon) {
		// Uses the network provider to match setLastKnownLocation, and stamps the fix with the
		// current time.
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	static PullToRefreshListView list(FixedMechanism fixed) {
		return (PullToRefreshListView) fixed.findViewById(R.id.fixedmechanismListView);
	}

	/** What each row of the list shows, through the screen's adapter (less the list's header and footer). */
	static String rows(FixedMechanism fixed) {
		// getRefreshableView returns the inner ListView. Its adapter counts the pull list's header
		// at index 0 and a footer at the last index.
		ListView list = list(fixed).getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		StringBuilder out = new StringBuilder();
		// Runs from index 1 to count - 2. With 22 adapter items, that reads the 20 institutions at
		// indexes 1 to 20.
		for (int i = 1; i < adapter.getCount() - 1; i++) {
			out.append(TestSupport.texts(adapter.getView(i, null, list))).append('|');
		}
		return out.toString();
	}

	static int count(FixedMechanism fixed) {
		// Subtracts the header and the footer: 22 adapter items mean 20 rows.
		return list(fixed).getRefreshableView().getAdapter().getCount() - 2;
	}

	@Test
	public void institutionsPageByTwentyWithDistancesAndOpenTheMap() throws Exception {
		TestSupport.startServer();
		// Setting the last known fix before the screen opens means the first page already carries
		// distances.
		locationManager(true).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, at(27.6600, 106.8850));
		final FixedMechanism fixed = fromInquiry();
		assertEquals("协议服务机构", NewsTest.text(fixed, R.id.title));
		PullToRefreshListView list = list(fixed);
		TestSupport.waitFor(() -> count(fixed) == 20);
		// The first row is 492 m away, under a kilometre, so it shows whole metres; the second
		// shows whole kilometres.
		assertTrue(rows(fixed), rows(fixed).startsWith("红花岗区第二人民医院\n492m\n红花岗区中华路45号\n|汇川区人民医院\n6km\n"));
		// A full page of 20 leaves pulling up open. The next page adds only 7 rows (27 in all),
		// fewer than 20, so the screen stops pull-up and leaves PULL_FROM_START. A pull down
		// reloads page one alone (20 rows) and allows both directions again.
		assertEquals(Mode.BOTH, list.getMode());
		fixed.onPullUpToRefresh(list);
		TestSupport.waitFor(() -> count(fixed) == 27);
		assertTrue(rows(fixed).endsWith("|忠庄药房\n9km\n红花岗区忠庄街道70号\n|"));
		assertEquals(Mode.PULL_FROM_START, list.getMode());
		fixed.onPullDownToRefresh(list);
		TestSupport.waitFor(() -> count(fixed) == 20);
		assertEquals(Mode.BOTH, list.getMode());

		// Row 1 of the inner list is the first institution, because row 0 is the header.
		Intent map = NewsTest.tap(fixed, list.getRefreshableView(), 1);
		assertEquals(Maps.class.getName(), map.getComponent().getClassName());
		// The extras are strings holding the institution's own coordinates, not the device's fix.
		assertEquals("27.6600,106.8800,红花岗区第二人民医院,红花岗区中华路45号", map.getStringExtra("lat") + ","
				+ map.getStringExtra("lon") + "," + map.getStringExtra("title") + "," + map.getStringExtra("content"));
		// 红花岗区妇幼保健院 has no coordinates
		assertNull(NewsTest.tap(fixed, list.getRefreshableView(), 6));
		assertTrue(TestSupport.dialogText().contains("暂无相关位置信息"));
	}

	@Test
	public void mapsMarksThePlaceAndOffersBaiduNavigation() {
		// No server is needed here: Maps works only from its intent extras.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Maps.class);
		intent.putExtra("lat", "27.6970");
		intent.putExtra("lon", "106.9330");
		intent.putExtra("title", "汇川区人民医院");
		intent.putExtra("content", "汇川区上海路120号");
		Maps maps = Robolectric.buildActivity(Maps.class, intent).setup().get();
		assertEquals("汇川区人民医院", NewsTest.text(maps, R.id.title));
		BaiduMap map = ((MapView) maps.findViewById(R.id.bmapView)).getMap();
		// The first overlay is the marker. Its position and the map's centre equal the parsed
		// extras exactly, with delta 0.
		MarkerOptions marker = (MarkerOptions) map.getOverlays().get(0);
		assertEquals(27.6970, marker.getPosition().latitude, 0);
		assertEquals(106.9330, marker.getPosition().longitude, 0);
		assertEquals(27.6970, map.getMapStatus().target.latitude, 0);

		// The right button opens a sheet whose only navigation choice is the first child of
		// lLayout_content.
		maps.findViewById(R.id.right_btn).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertEquals("选择导航\n百度地图\n取消\n", TestSupport.dialogText());
		ViewGroup items = (ViewGroup) sheet.findViewById(R.id.lLayout_content);
		items.getChildAt(0).performClick();
		// Without that package installed, picking the choice shows a toast and closes the sheet,
		// and nothing is started.
		assertEquals("你没有安装百度地图客户端", ShadowToast.getTextOfLatestToast());
		assertFalse(sheet.isShowing());

		// Registering the package with the shadow PackageManager makes the installed check pass.
		// The same choice then starts an intent with the bdapp scheme, addressed to that package.
		PackageInfo baiduMap = new PackageInfo();
		baiduMap.packageName = "com.baidu.BaiduMap";
		shadowOf(maps.getPackageManager()).installPackage(baiduMap);
		maps.findViewById(R.id.right_btn).performClick();
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(0).performClick();
		Intent navigation = shadowOf(maps).getNextStartedActivity();
		assertEquals("com.baidu.BaiduMap", navigation.getPackage());
		assertEquals("bdapp", navigation.getScheme());
	}

	@Test
	public void aFailedPullEndsTheRefresh() throws Exception {
		TestSupport.startServer();
		locationManager(false);
		final FixedMechanism fixed = fromInquiry();
		TestSupport.waitFor(() -> count(fixed) == 20);
		// no network: nothing listens on a closed port
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		// HttpRequest keeps its client in a static field named client. Swapping in a client
		// proxied to the dead port, with no retries, makes every request fail quickly.
		Field client = HttpRequest.class.getDeclaredField("client");
		client.setAccessible(true);
		Object online = client.get(null);
		AsyncHttpClient offline = new AsyncHttpClient();
		offline.setProxy(closed.getInetAddress().getHostAddress(), closed.getLocalPort());
		offline.setMaxRetriesAndTimeout(0, 0);
		client.set(null, offline);
		// The finally block puts the original client back, so later tests in the same JVM still
		// reach the server.
		try {
			// a pull: the list shows its indicator and calls the screen
			list(fixed).setRefreshing(false);
			fixed.onPullDownToRefresh(list(fixed));
			TestSupport.waitFor(() -> "网络连接超时，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
			// After the failure, the refresh indicator must be off and the 20 rows already shown
			// must be kept.
			assertFalse(list(fixed).isRefreshing());
			assertEquals(20, count(fixed));
		} finally {
			client.set(null, online);
		}
	}

	@Test
	public void closedWhileLoadingDropsItsDialog() {
		TestSupport.startServer();
		locationManager(false);
		// Stops at resume, before any answer is handled, so the loading dialog is still showing.
		ActivityController<FixedMechanism> controller = Robolectric.buildActivity(FixedMechanism.class).create().start().resume();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Destroying the screen mid-load must dismiss its dialog; a dialog left showing would
		// outlive its window.
		controller.pause().stop().destroy();
		assertFalse(loading.isShowing());
	}

	@Test
	public void distanceIsAGreatCircleInWholeMetresUnderOneKilometreElseWholeKilometres() throws Exception {
		// one degree along a meridian of the 6378137 m sphere
		assertEquals(111319.49, Tools.DistanceOfTwoPoints(0, 0, 1, 0), 0.01);
		// Distance is symmetric: swapping the two points gives the same result, and equal points
		// give exactly 0.
		assertEquals(Tools.DistanceOfTwoPoints(27.66, 106.88, 27.69, 106.97), Tools.DistanceOfTwoPoints(27.69, 106.97, 27.66, 106.88), 1e-6);
		assertEquals(0, Tools.DistanceOfTwoPoints(27.66, 106.88, 27.66, 106.88), 0);

		TestSupport.startServer();
		locationManager(true).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, at(27.6600, 106.8850));
		final FixedMechanism fixed = fromInquiry();
		TestSupport.waitFor(() -> count(fixed) == 20);
		String rows = rows(fixed);
		// 8971 m is 8km (cut, not rounded); no coordinates, no distance
		assertTrue(rows, rows.contains("|康宁大药房(上海路店)\n8km\n") && rows.contains("|红花岗区妇幼保健院\n红花岗区北京路19号\n|"));
	}

	@Test
	public void distancesFollowALocationThatArrivesLaterAndNeedTheProviders() throws Exception {
		TestSupport.startServer();
		// providers off: no updates asked for, no distances
		ShadowLocationManager manager = locationManager(false);
		final FixedMechanism off = fromInquiry();
		TestSupport.waitFor(() -> count(off) == 20);
		assertTrue(manager.getLocationUpdateListeners().isEmpty());
		assertTrue(rows(off).startsWith("红花岗区第二人民医院\n红花岗区中华路45号\n|"));

		// providers on, no fix yet: the first fix fills in the distances of the listed rows
		manager = locationManager(true);
		final FixedMechanism on = fromInquiry();
		TestSupport.waitFor(() -> count(on) == 20);
		assertTrue(rows(on).startsWith("红花岗区第二人民医院\n红花岗区中华路45号\n|"));
		manager.simulateLocation(at(27.6600, 106.8850));
		TestSupport.waitFor(() -> rows(on).startsWith("红花岗区第二人民医院\n492m\n"));
	}

	@Test
	public void searchAsksForAKeywordAndListsEachMatchOnce() throws Exception {
		TestSupport.startServer();
		locationManager(true).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, at(27.6600, 106.8850));
		final FixedMechanism fixed = fromInquiry();
		TestSupport.waitFor(() -> count(fixed) == 20);
		EditText search = (EditText) fixed.findViewById(R.id.searchText);
		final ListView found = (ListView) fixed.findViewById(R.id.searchListView);
		search.requestFocus();
		// Focusing the search field swaps the lists: search results are shown and the main list is
		// hidden.
		assertEquals(View.VISIBLE, found.getVisibility());
		assertEquals(View.GONE, list(fixed).getVisibility());
		// ENTER with an empty field asks for a keyword by toast, and no search is sent.
		NewsTest.enter(search);
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

		search.setText("仁和药房");
		NewsTest.enter(search);
		// Waits for two results, then sleeps and idles so that any second, late answer lands
		// before asserting exactly 2; each match must appear once.
		TestSupport.waitFor(() -> found.getCount() >= 2);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, found.getCount());
		assertTrue(TestSupport.texts(found.getAdapter().getView(0, null, found)).startsWith("仁和药房(北京路店)\n"));
		// the search list has no header: row 1 is the second match
		assertEquals("仁和药房(大连路店)", NewsTest.tap(fixed, found, 1).getStringExtra("title"));

		// A search with no results must add exactly one toast, so the down and up of a single
		// ENTER cannot each start a search.
		int toasts = ShadowToast.shownToastCount();
		search.setText("无此机构");
		NewsTest.enter(search);
		TestSupport.waitFor(() -> "无结果".equals(ShadowToast.getTextOfLatestToast()));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		// one ENTER, one search
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals(0, found.getCount());
		// Cancel hides the search results and shows the main list again.
		fixed.findViewById(R.id.cancel).performClick();
		assertEquals(View.VISIBLE, list(fixed).getVisibility());
	}
}
