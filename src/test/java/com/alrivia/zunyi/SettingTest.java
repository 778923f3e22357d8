package com.alrivia.zunyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TabHost;

import com.alrivia.zunyi.subview.About;
import com.alrivia.zunyi.subview.Cooperate;
import com.alrivia.zunyi.subview.Help;
import com.alrivia.zunyi.subview.Login;
import com.alrivia.zunyi.subview.RSTWeiBo;
import com.alrivia.zunyi.subview.THTeam;
import com.alrivia.zunyi.util.UserInformation;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Setting tab's jobs: login/logout, its pages, update check and share. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	/**
	 * Set by openSetting or by the test itself; next() reads the started activities of this
	 * instance, so it must be set before next() is called.
	 */
	private MainTabFragment main;

	/** Starts the tabs, declines the home tab's update offer and opens the Setting tab. */
	private ExpandableListView openSetting() throws Exception {
		main = HomeTest.startHome();
		HomeTest.press(R.id.cancel_btn);
		((TabHost) main.findViewById(R.id.tabhost)).setCurrentTabByTag("设置");
		// Runs the work the tab switch queued on the main looper, so the Setting list exists and
		// has its rows before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return (ExpandableListView) main.findViewById(R.id.settingListView);
	}

	/**
	 * Clicks a row the way a tap would, addressed by group and child instead of by position in the
	 * list.
	 */
	private static void click(ExpandableListView list, int group, int child) {
		// The flat position counts group headers and the rows of expanded groups. For example, if
		// group 0 is expanded with two children, child 1 of group 1 is flat 4: group 0 at 0, its
		// children at 1 and 2, group 1 at 3.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		// getChildAt counts from the first visible row, so the row must be on screen; the child
		// index is passed as the row id.
		list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, child);
	}

	/**
	 * getNextStartedActivity takes the intent off the shadow's queue, so each call gives the next
	 * one and null once none is left.
	 */
	private Intent next() {
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void loginEntryFollowsTheLoginStateAndLogsOut() throws Exception {
		ExpandableListView list = openSetting();
		// While logged out, the first row reads 登录.
		assertTrue(TestSupport.texts(list).startsWith("登录\n星河科技团队\n"));
		click(list, 0, 0);
		// Consumes Login's intent, so the check at the end of the test sees only activities
		// started after it.
		assertEquals(Login.class.getName(), next().getComponent().getClassName());

		// what Login does on success
		TestSupport.login(main);
		// The list changes only after this broadcast reaches the app's receiver, which happens
		// when the main looper is next idled.
		main.sendBroadcast(new Intent("action.login"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(TestSupport.texts(list).startsWith("注销\n"));
		click(list, 0, 0);
		// When logged in, the same row asks for confirmation in a dialog instead of starting an
		// activity.
		assertEquals("人社通(遵义)消息\n你确定注销登录？\n取消\n确定\n", TestSupport.dialogText());
		HomeTest.press(R.id.confirm_btn);
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming shows a toast, closes the dialog, and clears the stored login, which leaves
		// an empty user id.
		assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", TestSupport.dialogText());
		assertFalse(UserInformation.isLogin(main));
		assertEquals("", UserInformation.getUserID(main));
		assertTrue(TestSupport.texts(list).startsWith("登录\n"));
		// Logging out started no activity.
		assertNull(next());
	}

	@Test
	public void itemsOpenTheirPages() throws Exception {
		ExpandableListView list = openSetting();
		// pages and texts are paired by index. Child i of group 1 must open pages[i], and that
		// page's window must show texts[i]; for i = 3, About's window must contain those three
		// lines in that order.
		Class<?>[] pages = { THTeam.class, Cooperate.class, Help.class, About.class, RSTWeiBo.class };
		String[] texts = { "团队", "合作电话：4000000000", "如何注册？", "关于\n人社通(遵义)\n版本：1.0\n", "遵义人社局微博\n" };
		for (int i = 0; i < pages.length; i++) {
			click(list, 1, i);
			Intent intent = next();
			assertEquals(pages[i].getName(), intent.getComponent().getClassName());
			@SuppressWarnings("unchecked")
			Activity page = Robolectric.buildActivity((Class<Activity>) pages[i], intent).setup().get();
			String shown = TestSupport.texts(page.getWindow().getDecorView());
			assertTrue(shown, shown.contains(texts[i]));
			// The left title button must finish the page.
			page.findViewById(R.id.left_btn).performClick();
			assertTrue(page.isFinishing());
			if (page instanceof RSTWeiBo) {
				assertEquals(RSTWeiBo.WEIBO_URL, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
			}
		}
	}

	@Test
	public void checkUpdateDownloadsTheNewBuildAndDeletesItWhenItsSignatureDoesNotMatch() throws Exception {
		ExpandableListView list = openSetting();
		// Child 5 of group 1 is the update check, which comes after the five pages.
		click(list, 1, 5);
		assertEquals("检查中...\n", TestSupport.dialogText());
		// The version reply is handled on the main looper, so waitFor runs it until the offer
		// appears.
		TestSupport.waitFor(() -> TestSupport.dialogText().contains("发现新版本，是否立即更新？"));
		HomeTest.press(R.id.confirm_btn);
		// Accepting the offer swaps the confirm dialog for a download progress dialog.
		assertEquals("正在下载...\n", TestSupport.dialogText());
		// the download ends in dismissing the progress dialog; the served archive is no package signed
		// as this app, so the file is removed and no installer opens
		TestSupport.waitFor(() -> TestSupport.dialogText().isEmpty());
		File apk = new File(Environment.getExternalStorageDirectory(), "RSTZunYi_ApkUpdateAndroid.apk");
		// The file is removed only after the download ends, so the test keeps polling until it is
		// gone.
		TestSupport.waitFor(() -> !apk.exists());
		// No installer was started.
		assertNull(next());
	}

	@Test
	public void buildThatIsNotNewerIsUpToDate() throws Exception {
		// the device runs build 2, the build the server offers
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo installed = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
		// The package is installed again through the shadow with versionCode 2, which is what
		// later getPackageInfo calls report.
		installed.versionCode = 2;
		shadowOf(pm).installPackage(installed);
		// Started before the activity, since the home tab checks for updates as it starts.
		TestSupport.startServer();
		// Built directly rather than through openSetting, which would decline an update offer that
		// this build never gets.
		main = Robolectric.buildActivity(MainTabFragment.class).setup().get();
		((TabHost) main.findViewById(R.id.tabhost)).setCurrentTabByTag("设置");
		shadowOf(Looper.getMainLooper()).idle();
		click((ExpandableListView) main.findViewById(R.id.settingListView), 1, 5);
		TestSupport.waitFor(() -> TestSupport.dialogText().contains("当前版本是最新版本啦~"));
		// The whole dialog text, with a single 确定 button and no 取消.
		assertEquals("人社通(遵义)消息\n当前版本是最新版本啦~\n确定\n", TestSupport.dialogText());
		// the home tab's own check at start said nothing
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(TestSupport.texts(dialog.getWindow().getDecorView()).contains("发现新版本"));
		}
	}

	@Test
	public void shareOpensTheChooserWithTheAppsTextAndImage() throws Exception {
		ExpandableListView list = openSetting();
		// Group 2, child 0 is the share row.
		click(list, 2, 0);
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual ACTION_SEND intent as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("这个APP非常实用，可以查到社保的所有内容，太方便了http://share.example",
				send.getStringExtra(Intent.EXTRA_TEXT));
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(Setting.SHARE_IMAGE, image.getPath());
		// Decoding succeeds only if a file at that path exists and holds an image.
		assertNotNull(BitmapFactory.decodeFile(image.getPath()));
	}
}
