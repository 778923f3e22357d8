/*
 * Robolectric tests for the Handle tab of MainTabFragment and the screens it opens, all run
 * against the server started by TestSupport.startServer. They check which activity each button
 * starts, that common problems page and search, that contact fields fill for each insurance kind,
 * and that UpDate submits a change behind a password dialog. signIn writes a login straight into
 * preferences before an activity is built. rows and count read a ListView through its adapter.
 * openUpDate, submit and confirm must run in that order, since each acts on what the previous one
 * opened. Replies arrive asynchronously, so checks wait through TestSupport.waitFor; idle only
 * drains work already posted to the main looper.
 */
package com.alrivia.zunyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alrivia.zunyi.subview.CommonProblem;
import com.alrivia.zunyi.subview.Login;
import com.alrivia.zunyi.subview.ModifyPassword;
import com.alrivia.zunyi.subview.NewInformation;
import com.alrivia.zunyi.subview.UpDate;
import com.alrivia.zunyi.subview.UserInformations;
import com.alrivia.zunyi.util.PreferencesUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Handle tab, CommonProblem, UserInformations, UpDate. */
@RunWith(RobolectricTestRunner.class)
public class HandleTest {

	/**
	 * Runs the main looper's due tasks, so fragment transactions and view work posted by a tab
	 * switch or click are finished before the next lookup.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Stores a signed-in state ("1") and the credentials in the "UserInformation" preferences;
	 * tests call it before building the activity, so the screen starts as this user.
	 */
	private static void signIn(String id, String phone, String pwd) {
		Context app = RuntimeEnvironment.getApplication();
		PreferencesUtils.setStringPreferences(app, "UserInformation", "state", "1");
		PreferencesUtils.setStringPreferences(app, "UserInformation", "uid", id);
		PreferencesUtils.setStringPreferences(app, "UserInformation", "pwd", pwd);
		PreferencesUtils.setStringPreferences(app, "UserInformation", "phone", phone);
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so successive calls read successive
	 * starts; if nothing was started, this throws a NullPointerException rather than failing an
	 * assertion.
	 */
	private static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void handleTabOpensItsPages() {
		TestSupport.startServer();
		MainTabFragment main = Robolectric.buildActivity(MainTabFragment.class).setup().get();
		((TabHost) main.findViewById(R.id.tabhost)).setCurrentTabByTag("办理");
		idle();
		// The fragment has the same tag as its tab, and its view exists only after the idle above
		// has run the tab switch.
		View handle = main.getSupportFragmentManager().findFragmentByTag("办理").getView();
		assertEquals("办理", ((TextView) handle.findViewById(R.id.title)).getText().toString());
		// Drops the starts queued during setup, so next() sees only the clicks below.
		shadowOf(main).clearNextStartedActivities();
		handle.findViewById(R.id.pwd).performClick();
		assertEquals(ModifyPassword.class.getName(), next(main));
		handle.findViewById(R.id.question).performClick();
		assertEquals(CommonProblem.class.getName(), next(main));
		// Before login, yl leads to Login; after TestSupport.login, the same button opens
		// UserInformations.
		handle.findViewById(R.id.yl).performClick();
		assertEquals(Login.class.getName(), next(main));
		TestSupport.login(main);
		// The buttons are in page order, so yl, yb and sy must pass page extras 0, 1 and 2; the
		// default -1 makes a missing extra fail.
		int[] buttons = { R.id.yl, R.id.yb, R.id.sy };
		for (int page = 0; page < 3; page++) {
			handle.findViewById(buttons[page]).performClick();
			Intent open = shadowOf(main).getNextStartedActivity();
			assertEquals(UserInformations.class.getName(), open.getComponent().getClassName());
			assertEquals(page, open.getIntExtra("page", -1));
		}
	}

	/** The rows a list shows (its adapter's views, header and footer views aside). */
	private static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		// The adapter count includes header and footer views, so the loop skips both; with 1
		// header, 20 rows and 1 footer the count is 22 and i runs from 1 to 20.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			out.append(TestSupport.texts(adapter.getView(i, null, list)));
		}
		return out.toString();
	}

	private static int count(ListView list) {
		// A list with no adapter yet counts as 0, so waitFor can poll it before the first reply
		// arrives.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void commonProblemsPageBy20AndOpenTheirText() throws Exception {
		TestSupport.startServer();
		CommonProblem problems = Robolectric.buildActivity(CommonProblem.class).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) problems.findViewById(R.id.commonPullListView);
		ListView list = pull.getRefreshableView();
		// The first page holds 20 problems and pull mode BOTH still allows loading more.
		TestSupport.waitFor(() -> count(list) == 20);
		assertEquals(Mode.BOTH, pull.getMode());
		// A pull-up appends the next page; the total of 23 means it held only 3, and the mode
		// drops to PULL_FROM_START because nothing is left to load.
		problems.onPullUpToRefresh(pull);
		TestSupport.waitFor(() -> count(list) == 23);
		assertEquals(Mode.PULL_FROM_START, pull.getMode());
		// A pull-down reloads from the first page, so the list is back to 20 rows and mode BOTH.
		problems.onPullDownToRefresh(pull);
		TestSupport.waitFor(() -> count(list) == 20);
		assertEquals(Mode.BOTH, pull.getMode());
		assertTrue(rows(list), rows(list).startsWith("如何查询个人养老保险缴费记录？\n查询密码忘记了怎么办？\n医保卡丢失如何挂失？\n"));

		// The position counts header views, so header count + 2 is the third problem, the same
		// title the startsWith check lists third.
		list.performItemClick(null, list.getHeaderViewsCount() + 2, 2);
		Intent open = shadowOf(problems).getNextStartedActivity();
		NewInformation text = Robolectric.buildActivity(NewInformation.class, open).setup().get();
		assertEquals("医保卡丢失如何挂失？", ((TextView) text.findViewById(R.id.title)).getText().toString());
		WebView web = (WebView) text.findViewById(R.id.newsInfor);
		// The answer body arrives later through loadDataWithBaseURL, so the test waits for the
		// WebView's last load before reading it.
		TestSupport.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("携带身份证到参保地社保经办窗口办理挂失"));
	}

	@Test
	public void commonProblemSearchNeedsAKeywordAndListsItsMatches() throws Exception {
		TestSupport.startServer();
		// visible() attaches the window, so requestFocus and key events actually reach the search
		// field.
		CommonProblem problems = Robolectric.buildActivity(CommonProblem.class).setup().visible().get();
		EditText search = (EditText) problems.findViewById(R.id.searchText);
		ListView found = (ListView) problems.findViewById(R.id.searchListView);
		search.requestFocus();
		assertEquals(View.VISIBLE, found.getVisibility());
		// Enter with an empty field gives the keyword prompt dialog instead of a search.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertTrue(TestSupport.dialogText().contains("请输入关键字"));
		search.setText("失业");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// Matches come back asynchronously; the exact text below also fixes their order.
		TestSupport.waitFor(() -> count(found) > 0);
		assertEquals("失业保险金如何申领？\n失业登记需要哪些材料？\n失业保险金领取期限是多久？\n", rows(found));
	}

	private static UserInformations userInformations(int page) {
		return Robolectric.buildActivity(UserInformations.class, new Intent().putExtra("page", page)).setup().get();
	}

	/**
	 * FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; the lookup
	 * finds only pages the pager has already created.
	 */
	private static ListView page(UserInformations info, int page) {
		return (ListView) info.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.workguideviewPager + ":" + page).getView().findViewById(R.id.list);
	}

	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void userInformationsListTheContactFieldsOfEachKind() throws Exception {
		TestSupport.startServer();
		// 李娜 holds no 联系电话 for 失业保险 (kind C)
		signIn("520303199008200022", "13800000002", "654321");
		UserInformations info = userInformations(1);
		assertEquals("医疗保险(生育)", title(info));
		// The first child of R.id.tab holds one label view per insurance kind, in page order.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) info.findViewById(R.id.tab)).getChildAt(0);
		assertEquals("养老保险\n医疗保险(生育)\n失业保险\n", TestSupport.texts(tabs));
		// Clicking the third label switches the pager, and the title follows the selected page.
		tabs.getChildAt(2).performClick();
		idle();
		assertEquals("失业保险", title(info));
		// The third kind has no contact phone for this user, so its row reads "联系电话：" with nothing
		// after it.
		String[] phone = { "0851-27632002", "0851-27632002", "" };
		for (int p = 0; p < 3; p++) {
			ListView list = page(info, p);
			TestSupport.waitFor(() -> count(list) == 4);
			assertEquals("联系电话：" + phone[p] + "\n移动电话：13800000002\n联系地址：汇川区上海路88号\n邮政编码：563099\n", rows(list));
		}
	}

	private static UpDate openUpDate(UserInformations info, ListView list, int row) {
		// The row is passed as both position and id of the click.
		list.performItemClick(null, row, row);
		return Robolectric.buildActivity(UpDate.class, shadowOf(info).getNextStartedActivity()).setup().get();
	}

	/** Enters the new value and submits it: the dialog that asks for the query password. */
	private static Dialog submit(UpDate update, String value) {
		((TextView) update.findViewById(R.id.bg)).setText(value);
		// With a value entered, right_btn opens the query-password dialog, which ShadowDialog
		// reports as the latest dialog.
		update.findViewById(R.id.right_btn).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private static void confirm(Dialog ask, String pwd) {
		((TextView) ask.findViewById(R.id.text)).setText(pwd);
		// confirm_btn checks the typed password; the dialog object stays usable, so a test can
		// confirm again after a refusal.
		ask.findViewById(R.id.confirm_btn).performClick();
	}

	@Test
	public void upDateStoresTheNewValueAndTheListReloads() throws Exception {
		TestSupport.startServer();
		// 王芳: only this test changes her contact fields, and puts them back
		signIn("520302196207100040", "13800000003", "888888");
		UserInformations info = userInformations(0);
		ListView list = page(info, 0);
		TestSupport.waitFor(() -> count(list) == 4);
		// Row 2 is the contact address, and each pass changes it once; the second value ends the
		// run with the address the other tests expect.
		for (String value : new String[] { "红花岗区丁字口8号", "红花岗区老城小十字5号" }) {
			UpDate update = openUpDate(info, list, 2);
			assertEquals("联系地址变更", title(update));
			confirm(submit(update, value), "888888");
			// UpDate finishes itself only after the server accepts the change.
			TestSupport.waitFor(update::isFinishing);
			assertEquals("信息变更成功", ShadowToast.getTextOfLatestToast());
			String shown = "联系电话：0851-28456003\n移动电话：13800000003\n联系地址：" + value + "\n邮政编码：563000\n";
			// The list reloads without any action from the test, so the test polls until the new
			// address shows among unchanged fields.
			TestSupport.waitFor(() -> rows(list).equals(shown));
		}
	}

	@Test
	public void upDateNeedsAValueAndTheQueryPassword() throws Exception {
		TestSupport.startServer();
		// Logs in through TestSupport, not signIn, so the password entered below is not this
		// user's query password.
		TestSupport.login(RuntimeEnvironment.getApplication());
		UserInformations info = userInformations(0);
		ListView list = page(info, 0);
		TestSupport.waitFor(() -> count(list) == 4);
		UpDate update = openUpDate(info, list, 0);
		// Submitting with no new value shows "没有可修改的内容" and opens no password dialog.
		update.findViewById(R.id.right_btn).performClick();
		assertTrue(TestSupport.dialogText().contains("没有可修改的内容"));
		Dialog ask = submit(update, "0851-12345678");
		assertTrue(TestSupport.texts(ask.getWindow().getDecorView()).contains("你确定将 '联系电话' 变更为 '0851-12345678' ？"));
		// An empty password is refused in a separate prompt before any check against the server.
		confirm(ask, "");
		assertTrue(TestSupport.dialogText().contains("请输入查询密码"));
		confirm(ask, "654321");
		assertTrue(TestSupport.dialogText().contains("查询密码错误"));
		// Even after queued work has run, the refused change must not finish UpDate.
		idle();
		assertFalse(update.isFinishing());
	}
}
