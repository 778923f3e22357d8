/*
 * Tests of the home tab of MainTabFragment and of the bar buttons every tab shares: the banner's
 * timed paging and dots, the update download and its failures, notice broadcasts ("action.not"),
 * push binding requests, and the dialer and help buttons. startHome starts the server and waits
 * for the version-check offer, so tests built on it begin with that dialog open. press always acts
 * on ShadowDialog's latest dialog, so dialogs must be handled in the order they appear. The push
 * tests reach HttpRequest's static client through reflection and add a Sent interceptor that
 * records request bodies. That interceptor is removed in finally, because the client outlives a
 * single test.
 */
package com.alrivia.zunyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.alrivia.zunyi.customview.MyImgScroll;
import com.alrivia.zunyi.http.HttpRequest;
import com.alrivia.zunyi.http.RequestParam;
import com.alrivia.zunyi.subview.Detail;
import com.alrivia.zunyi.subview.Help;
import com.alrivia.zunyi.subview.Login;
import com.alrivia.zunyi.subview.ModifyPassword;
import com.alrivia.zunyi.util.PreferencesUtils;
import com.alrivia.zunyi.util.UserInformation;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The home tab's jobs: banner, version check, notices, push binding, bar buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/** Starts the tabs and waits for the home tab's own version check (build 2 > 1) to offer the update. */
	static MainTabFragment startHome() throws Exception {
		TestSupport.startServer();
		MainTabFragment main = Robolectric.buildActivity(MainTabFragment.class).setup().get();
		TestSupport.waitFor(() -> TestSupport.dialogText().contains("发现新版本，是否立即更新？"));
		return main;
	}

	/**
	 * Clicks inside the newest dialog only; an older dialog left open is never reached.
	 */
	static void press(int buttonId) {
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(buttonId).performClick();
	}

	/**
	 * Reads which drawable resource the dot image was created from, so the focused and normal dots
	 * can be told apart.
	 */
	private static int dot(LinearLayout dots, int index) {
		ImageView dot = (ImageView) dots.getChildAt(index).findViewById(R.id.ad_item_v);
		return shadowOf(dot.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Exactly one dot, the one at focused, may use dot_focused; all the others must use
	 * dot_normal.
	 */
	private static void assertFocusedDot(LinearLayout dots, int focused) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			assertEquals(i == focused ? R.drawable.dot_focused : R.drawable.dot_normal, dot(dots, i));
		}
	}

	@Test
	public void bannerPagesHaveDotsThatFollowAndAdvanceEveryFourSeconds() throws Exception {
		MainTabFragment main = startHome();
		MyImgScroll banner = (MyImgScroll) main.findViewById(R.id.myvp);
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.vb);
		// Three banner pages, with one dot per page.
		assertEquals(3, banner.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		assertEquals(0, banner.getCurrentItem());
		assertFocusedDot(dots, 0);
		// 3900 ms is just short of the four-second period, so the page has not moved yet.
		ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
		assertEquals(0, banner.getCurrentItem());
		// 100 ms more reaches 4000 ms and the banner advances from page 0 to page 1.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(1, banner.getCurrentItem());
		assertFocusedDot(dots, 1);
		// Moving the page by hand moves the focused dot at once, without waiting for the timer.
		banner.setCurrentItem(2);
		assertFocusedDot(dots, 2);
		// from the last page it goes back to the first
		ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
		assertEquals(0, banner.getCurrentItem());
		assertFocusedDot(dots, 0);
	}

	@Test
	public void newerBuildIsDownloadedAndDeletedWhenItsSignatureDoesNotMatch() throws Exception {
		MainTabFragment main = startHome();
		// Confirming the offer starts the download under a progress dialog that says "正在下载...".
		press(R.id.confirm_btn);
		assertEquals("正在下载...\n", TestSupport.dialogText());
		// the served archive is no package signed as this app: it is removed and no installer opens
		TestSupport.waitFor(() -> TestSupport.dialogText().isEmpty());
		// The update is saved under this name in external storage; the test waits until it is
		// gone.
		File apk = new File(Environment.getExternalStorageDirectory(), "RSTZunYi_ApkUpdateAndroid.apk");
		TestSupport.waitFor(() -> !apk.exists());
		// Null means no installer or other activity was started.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void failedDownloadsCloseTheProgressAndSaySo() throws Exception {
		MainTabFragment main = startHome();
		// Cancelling the opening version offer leaves no dialog in the way of the ones below.
		press(R.id.cancel_btn);
		TabHost tabs = (TabHost) main.findViewById(R.id.tabhost);
		// Showing the Settings tab creates its fragment, so both tags below find a fragment.
		tabs.setCurrentTabByTag("设置");
		shadowOf(Looper.getMainLooper()).idle();
		// Port 1 on the local host refuses connections, so the download fails quickly.
		String unreachable = "http://127.0.0.1:1/RSTZunYi_ApkUpdateAndroid.apk";
		for (String tab : new String[] { "首页", "设置" }) {
			Fragment page = main.getSupportFragmentManager().findFragmentByTag(tab);
			// HomePage and Setting each have their own doNewVersionUpdate, and both must end in
			// the same failure dialog.
			if (page instanceof HomePage) {
				((HomePage) page).doNewVersionUpdate(unreachable);
			} else {
				((Setting) page).doNewVersionUpdate(unreachable);
			}
			press(R.id.confirm_btn);
			TestSupport.waitFor(() -> TestSupport.dialogText().contains("下载失败"));
			assertEquals("人社通(遵义)消息\n下载失败，请稍后重试\n确定\n", TestSupport.dialogText());
			// Closes the failure dialog, so the next pass's press reaches that pass's own offer.
			press(R.id.cancel_btn);
		}
	}

	@Test
	public void noticeBroadcastsShowAlertsAndTheConsumptionNoticeOpensThisMonthsRecords() throws Exception {
		// Logs in first, so the consumption notice below can open the user's records.
		TestSupport.login(RuntimeEnvironment.getApplication());
		MainTabFragment main = startHome();
		// An empty custom field gives a plain alert showing the broadcast's title and content.
		main.sendBroadcast(new Intent("action.not").putExtra("title", "系统维护").putExtra("content", "本周六暂停服务")
				.putExtra("custom", ""));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("系统维护\n本周六暂停服务\n确定\n", TestSupport.dialogText());
		press(R.id.cancel_btn);
		// An empty dialogText means that no dialog is showing any more.
		assertEquals("", TestSupport.dialogText());

		main.sendBroadcast(new Intent("action.not").putExtra("title", "消费提醒").putExtra("content", "医保卡消费")
				.putExtra("custom", "{\"jybh\":\"APP0015\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("人社通(遵义)消息\n你有一笔医保卡消费信息，是否立即查看？\n取消\n查看\n", TestSupport.dialogText());
		press(R.id.confirm_btn);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(Detail.class.getName(), next.getComponent().getClassName());
		// Type 5 is the consumption kind, the same as 消费信息 in the insurance menu.
		assertEquals(5, next.getIntExtra("type", 0));
		Detail detail = Robolectric.buildActivity(Detail.class, next).setup().get();
		// Detail shows a loading dialog while its records are fetched, so the test waits for that
		// dialog to close.
		TestSupport.waitFor(() -> TestSupport.dialogText().isEmpty());
		Calendar now = Calendar.getInstance();
		// Calendar months start at 0, so 1 is added; the month is not zero-padded, so March gives
		// "-3-".
		String month = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-";
		String shown = TestSupport.texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.startsWith("消费信息\n" + month + "01 至 " + month + now.get(Calendar.DATE) + "\n"));
		// every record listed is a consumption of this month
		String prefix = String.format("消费日期：%1$tY-%1$tm-", now);
		for (String line : shown.split("\n")) {
			assertTrue(line, !line.startsWith("消费日期：") || line.startsWith(prefix));
		}
	}

	/** Keeps the form bodies of the app's requests (the app's own HTTP client, seen on the wire). */
	public static class Sent implements HttpRequestInterceptor {
		/**
		 * A static synchronized list, so every Sent instance adds to the same record; it keeps its
		 * contents between tests unless a test clears it.
		 */
		static final List<String> BODIES = Collections.synchronizedList(new ArrayList<String>());

		@Override
		public void process(org.apache.http.HttpRequest request, HttpContext context) throws java.io.IOException {
			// Only requests that carry a body, such as form POSTs, are recorded.
			if (request instanceof HttpEntityEnclosingRequest) {
				BODIES.add(EntityUtils.toString(((HttpEntityEnclosingRequest) request).getEntity()));
			}
		}

		/**
		 * Returns true if one body contains every part as a whole key=value pair; wrapping in "&"
		 * keeps "code=1" from matching "code=14".
		 */
		static boolean has(String... parts) {
			// A synchronizedList has to be locked by hand while it is iterated, or a request
			// recorded on the client's thread could break the loop.
			synchronized (BODIES) {
				for (String body : BODIES) {
					boolean all = true;
					for (String part : parts) {
						all &= ("&" + body + "&").contains("&" + part + "&");
					}
					if (all) {
						return true;
					}
				}
				return false;
			}
		}
	}

	/** The app's own HTTP client, with the push record that the push SDK and a login store. */
	private static DefaultHttpClient appClientWithPushRecord(Context context) throws Exception {
		TestSupport.startServer();
		// HttpRequest keeps its AsyncHttpClient in a private static field named client.
		Field field = HttpRequest.class.getDeclaredField("client");
		field.setAccessible(true);
		// If no request has run yet, one version request is sent so that HttpRequest creates its
		// client.
		if (field.get(null) == null) {
			HttpRequest.AsyncPostRequest(HttpRequest.WEB_URL, RequestParam.appVerison(), null);
		}
		// Stores the push channel and push phone that a previous binding would have left, so the
		// app treats this device as bound for push.
		PreferencesUtils.setStringPreferences(context, "BaiDuPush", "channelid", "home-test-channel");
		PreferencesUtils.setStringPreferences(context, "UserPushInformation", "phone", TestSupport.PHONE);
		PreferencesUtils.setStringPreferences(context, "UserPushInformation", "state", "1");
		TestSupport.login(context);
		// The Apache client under AsyncHttpClient is cast to DefaultHttpClient, so that
		// interceptors can be added to it.
		return (DefaultHttpClient) ((AsyncHttpClient) field.get(null)).getHttpClient();
	}

	@Test
	public void pushBindingIsSentAtStartAndOnLogin() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		DefaultHttpClient http = appClientWithPushRecord(context);
		// Added before the activity starts, so the start-up binding request is caught.
		http.addRequestInterceptor(new Sent());
		try {
			// started while logged in: code 14 with the push phone and channel
			MainTabFragment main = Robolectric.buildActivity(MainTabFragment.class).setup().get();
			TestSupport.waitFor(() -> Sent.has("code=14", "kind=APP", "tel=" + TestSupport.PHONE,
					"channelId=home-test-channel", "deviceType=3"));
			// A successful binding leaves the push flag set.
			assertTrue(UserInformation.isBPush(context));

			// signing out broadcasts action.login: code 15, whose success clears the push record
			UserInformation.signOut(context);
			// The broadcast makes the running activity send the unbinding request for the stored
			// push record.
			main.sendBroadcast(new Intent("action.login"));
			TestSupport.waitFor(() -> !UserInformation.isBPush(context));
			assertTrue(Sent.has("code=15", "tel=" + TestSupport.PHONE, "channelId=home-test-channel"));
			assertEquals("", UserInformation.getPushPhone(context));
		} finally {
			// Removed whatever happens, because the static client would otherwise keep recording
			// in later tests.
			http.removeRequestInterceptorByClass(Sent.class);
		}
	}

	@Test
	public void refusedPushBindingIsTriedThreeTimesOnly() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		DefaultHttpClient http = appClientWithPushRecord(context);
		// Cleared so that tries counts only this test's requests.
		Sent.BODIES.clear();
		http.addRequestInterceptor(new Sent());
		// the server refuses every binding (code 0): decided on the reply, as the client shares one context
		// between its requests; the version reply carries a list and stays as it is
		HttpResponseInterceptor refuse = (response, ctx) -> {
			// Buffering lets the reply be read here and still be read again by the app.
			response.setEntity(new BufferedHttpEntity(response.getEntity()));
			// Only the plain success reply is replaced, so the version reply passes through
			// unchanged.
			if (EntityUtils.toString(response.getEntity()).equals("{\"code\":1}")) {
				response.setEntity(new StringEntity("{\"code\":0}"));
			}
		};
		http.addResponseInterceptor(refuse);
		try {
			Robolectric.buildActivity(MainTabFragment.class).setup();
			TestSupport.waitFor(() -> tries("code=14") >= 3);
			// About one more second of sleeping and idling gives a fourth attempt time to appear
			// before the count is checked.
			for (int i = 0; i < 50; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(3, tries("code=14"));
		} finally {
			http.removeRequestInterceptorByClass(Sent.class);
			// The lambda's own class identifies the response interceptor to remove.
			http.removeResponseInterceptorByClass(refuse.getClass());
		}
	}

	private static int tries(String part) {
		int count = 0;
		synchronized (Sent.BODIES) {
			for (String body : Sent.BODIES) {
				// Uses the same "&"-bounded match as Sent.has, so "code=14" is not counted by a
				// "code=1" search.
				count += ("&" + body + "&").contains("&" + part + "&") ? 1 : 0;
			}
		}
		return count;
	}

	/**
	 * The contact buttons must open the dialer with the number (ACTION_DIAL), not place a call.
	 */
	private static void assertDialer(Activity activity) {
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}

	@Test
	public void contactButtonsOpenTheDialer() throws Exception {
		MainTabFragment main = startHome();
		TabHost tabs = (TabHost) main.findViewById(R.id.tabhost);
		for (String tab : new String[] { "首页", "查询", "办理", "设置" }) {
			tabs.setCurrentTabByTag(tab);
			shadowOf(Looper.getMainLooper()).idle();
			// On each tab, the left bar button of that tab's fragment is the contact button.
			main.getSupportFragmentManager().findFragmentByTag(tab).getView().findViewById(R.id.left_btn).performClick();
			assertDialer(main);
		}
		// on Login and ModifyPassword the left button goes back and the contact button is on the right
		for (Class<? extends Activity> screen : new Class[] { Login.class, ModifyPassword.class }) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			activity.findViewById(R.id.right_btn).performClick();
			assertDialer(activity);
		}
	}

	@Test
	public void helpButtonsOpenHelp() throws Exception {
		MainTabFragment main = startHome();
		TabHost tabs = (TabHost) main.findViewById(R.id.tabhost);
		Intent next = null;
		for (String tab : new String[] { "首页", "查询", "办理", "设置" }) {
			tabs.setCurrentTabByTag(tab);
			shadowOf(Looper.getMainLooper()).idle();
			main.getSupportFragmentManager().findFragmentByTag(tab).getView().findViewById(R.id.right_btn).performClick();
			next = shadowOf(main).getNextStartedActivity();
			assertEquals(Help.class.getName(), next.getComponent().getClassName());
		}
		// Builds Help from the intent of the last tab; all four intents are checked to target
		// Help.
		Help help = Robolectric.buildActivity(Help.class, next).setup().get();
		String shown = TestSupport.texts(help.getWindow().getDecorView());
		assertTrue(shown, shown.startsWith("帮助\n如何注册？"));
		assertTrue(shown, shown.contains("咨询电话：4000000000"));
		help.findViewById(R.id.left_btn).performClick();
		// The back button finishes only Help, and the tabs stay open.
		assertTrue(help.isFinishing());
		assertFalse(main.isFinishing());
	}
}
