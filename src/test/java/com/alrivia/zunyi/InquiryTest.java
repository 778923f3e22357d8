/*
 * Tests of the Inquiry tab and its screens. They cover the login gate on account entries,
 * MyAccount's person rows and their payment links, Account balances, the three insurance Menu
 * screens with what each item starts, the MyAccount layout for each type, and the JsonUtil account
 * parsers called directly. A test first stores its tab activity in main, so showTab and tapInquiry
 * can act on it. screen() reduces a started intent to class simple name, title extra and type
 * extra, which is the form the expected strings compare against.
 */
package com.alrivia.zunyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alrivia.zunyi.subview.Account;
import com.alrivia.zunyi.subview.Login;
import com.alrivia.zunyi.subview.Menu;
import com.alrivia.zunyi.subview.MyAccount;
import com.alrivia.zunyi.util.JsonUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 我的账户 / 基本信息, 账户余额, the insurance menus: the Inquiry tab's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InquiryTest {
	/**
	 * Set by each test before it uses showTab or tapInquiry.
	 */
	private MainTabFragment main;

	private void showTab(String tag) {
		((TabHost) main.findViewById(R.id.tabhost)).setCurrentTabByTag(tag);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps an item of the Inquiry tab and returns the intent it started. */
	private Intent tapInquiry(int position) {
		// Shows the tab first, so the grid exists and the tab's fragment handles the click.
		showTab("查询");
		GridView grid = (GridView) main.findViewById(R.id.inquiryGridView);
		grid.performItemClick(null, position, position);
		return shadowOf(main).getNextStartedActivity();
	}

	/** "Screen title type" of a started intent. */
	private static String screen(Intent intent) {
		// The regex strips the package from the class name; a missing type extra shows as -1.
		return intent.getComponent().getClassName().replaceAll(".*\\.", "") + " " + intent.getStringExtra("title") + " "
				+ intent.getIntExtra("type", -1);
	}

	private static ExpandableListView loaded(Activity activity) throws Exception {
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.accountList);
		// The adapter is set only after the server replies, so a non-null adapter means the list
		// has loaded.
		TestSupport.waitFor(() -> list.getExpandableListAdapter() != null);
		return list;
	}

	@Test
	public void myAccountShowsThePersonAndOpensPayments() throws Exception {
		TestSupport.startServer();
		main = Robolectric.buildActivity(MainTabFragment.class).setup().get();
		// Before login, both the account button and the first grid item lead to Login.
		main.findViewById(R.id.account).performClick();
		assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Login.class.getName(), tapInquiry(0).getComponent().getClassName());

		TestSupport.login(main);
		assertEquals("MyAccount 基本信息 1", screen(tapInquiry(0)));
		showTab("首页");
		main.findViewById(R.id.account).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals("MyAccount 我的账户 1", screen(intent));
		MyAccount account = Robolectric.buildActivity(MyAccount.class, intent).setup().get();
		ExpandableListView list = loaded(account);
		assertEquals("张伟\n男\n红花岗区社保局\n身份证号：520302198503150017\n单位名称：遵义市星河机械厂\n养老保险：正常参保\n"
				+ "医疗保险：正常参保\n失业保险：正常参保\n工伤保险：正常参保\n生育保险：未参保\n", TestSupport.rows(list));

		StringBuilder opened = new StringBuilder();
		// Group 1's children are clicked through their flat positions, which take the rows before
		// them into account.
		for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(1); c++) {
			list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, c)), c);
			Intent detail = shadowOf(account).getNextStartedActivity();
			// "-" marks a row whose click starts nothing.
			opened.append(detail == null ? "-" : screen(detail)).append(';');
		}
		// Only children 2 to 4 open payment details, with types 1, 4 and 8; the other rows start
		// nothing.
		assertEquals("-;-;Detail 缴费信息 1;Detail 缴费信息 4;Detail 缴费信息 8;-;-;", opened.toString());
		// a scrolled list hands the header row back for a body row
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// A header row is passed back as the convertView for a body row, and the result must still
		// show only that body row's text.
		View header = adapter.getChildView(0, 0, false, null, list);
		assertEquals("单位名称：遵义市星河机械厂\n", TestSupport.texts(adapter.getChildView(1, 1, false, header, list)));
	}

	@Test
	public void accountShowsTheBalances() throws Exception {
		TestSupport.startServer();
		main = Robolectric.buildActivity(MainTabFragment.class).setup().get();
		TestSupport.login(main);
		// Grid item 1 opens Account.
		Account account = Robolectric.buildActivity(Account.class, tapInquiry(1)).setup().get();
		ListView list = (ListView) account.findViewById(R.id.accountList);
		TestSupport.waitFor(() -> list.getAdapter() != null);
		// Runs the posted list work before the window's text is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("账户余额\n医保账户余额\n3562.40\n养老账户总额\n28650.00\n", TestSupport.texts(account.getWindow().getDecorView()));
	}

	@Test
	public void menuItemsOpenTheScreensTheirCasesName() throws Exception {
		TestSupport.startServer();
		main = Robolectric.buildActivity(MainTabFragment.class).setup().get();
		TestSupport.login(main);
		String[] expected = {
				"养老保险:基本信息=MyAccount 基本信息 2;账户信息=MyAccount 账户信息 3;缴费信息=Detail 缴费信息 1;"
						+ "养老金支付信息=Detail 养老金支付信息 2;养老金调整信息=Date 养老金调整信息 3;",
				"医疗保险(生育):基本信息=MyAccount 基本信息 4;缴费信息=Detail 缴费信息 4;消费信息=Date 消费信息 5;"
						+ "报销信息=Date 报销信息 6;生育津贴发放信息=Date 生育津贴发放信息 7;",
				"失业保险:基本信息=MyAccount 基本信息 5;缴费信息=Detail 缴费信息 8;失业信息=MyAccount 失业信息 6;"
						+ "失业领取信息=Detail 失业领取信息 9;" };
		// Grid positions 2 to 4 open the Menu of insurance types 1 to 3.
		for (int type = 1; type <= 3; type++) {
			Intent intent = tapInquiry(type + 1);
			assertEquals(Menu.class.getName(), intent.getComponent().getClassName());
			Menu menu = Robolectric.buildActivity(Menu.class, intent).setup().get();
			ListView list = (ListView) menu.findViewById(R.id.accountList);
			StringBuilder seen = new StringBuilder(((TextView) menu.findViewById(R.id.title)).getText() + ":");
			for (int i = 0; i < list.getCount(); i++) {
				// Each item's text is trimmed and paired with the screen its click starts.
				seen.append(TestSupport.texts(list.getAdapter().getView(i, null, list)).trim()).append('=');
				list.performItemClick(null, i, i);
				seen.append(screen(shadowOf(menu).getNextStartedActivity())).append(';');
			}
			assertEquals(expected[type - 1], seen.toString());
		}
	}

	@Test
	public void myAccountKindsShowTheirFields() throws Exception {
		TestSupport.startServer();
		TestSupport.login(RuntimeEnvironment.getApplication());
		String header = "张伟\n男\n红花岗区社保局\n身份证号：520302198503150017\n";
		// type: rows shown, how they start, how they end
		Object[][] expected = {
				{ 2, 17, header + "单位代码：10023\n", "人员类别：在职\n投保日期：2006-07-01\n建账日期：2006-08-01\n联系电话：0851-28221001\n联系地址：红花岗区中华路12号\n邮政编码：563000\n" },
				{ 3, 18, "账户总额\n12860.50\n张伟\n建个人帐户帐前个人缴费：0\n", "本年缴费月数：12\n军转基金：0\n超龄一次性补缴金额：0\n" },
				{ 4, 13, header + "单位名称：遵义市星河机械厂\n投保日期：2006-07-01\n", "IC卡状态：正常\n联系电话：0851-28221001\n移动电话：13800000001\n联系地址：红花岗区中华路12号\n邮政编码：563000\n" },
				{ 5, 17, header + "单位代码：10023\n", "投保日期：2006-07-01\n保险类别：失业保险\n联系电话：0851-28221001\n联系地址：红花岗区中华路12号\n邮政编码：563000\n" },
				{ 6, 18, "张伟\n本次参加工作日期：2026-01-01\n", "失业金：1350.00\n作帐期号：202512\n签到期号：202512\n享受期满标志：已期满\n" } };
		for (Object[] kind : expected) {
			// The title is the same for every type; only the type extra changes the fields shown.
			Intent intent = new Intent().putExtra("title", "基本信息").putExtra("type", (Integer) kind[0]);
			String rows = TestSupport.rows(loaded(Robolectric.buildActivity(MyAccount.class, intent).setup().get()));
			// The row count comes from the lines of text the rows show.
			assertEquals(kind[0] + " " + rows, kind[1], rows.split("\n").length);
			assertTrue(rows, rows.startsWith((String) kind[2]) && rows.endsWith((String) kind[3]));
		}
	}

	@Test
	public void accountParsersSplitHeaderFromRowsAndReportFailures() {
		// A bare Activity is enough, since the parsers need it only to show their error dialogs.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The last argument names the keys that go into the header map; all other keys become
		// rows.
		ArrayList<Object> account = JsonUtil.accountResult(activity, "{code:1,sort:'xm,xb,sssbj,dwmc,yl,sy,shy',"
				+ "sortdesc:'姓名,性别,所属社保局,单位名称,养老保险,失业保险,生育保险',"
				+ "list:{xm:'张伟',xb:'男',sssbj:'',dwmc:'星河机械厂',yl:'正常参保',sy:'',shy:'未参保'}}", "xm,xb,sssbj");
		// sssbj is empty, so the header keeps only xm and xb; the TreeMap gives a fixed order for
		// the comparison.
		assertEquals("{xb=男, xm=张伟}", new TreeMap<Object, Object>((Map<?, ?>) account.get(0)).toString());
		StringBuilder rows = new StringBuilder();
		for (Object row : (ArrayList<?>) account.get(1)) {
			rows.append(((Map<?, ?>) row).get("attr")).append(((Map<?, ?>) row).get("more")).append(';');
		}
		// Empty values (sy) are dropped, and rows pair each label with its value; "more" is true
		// only for the 养老保险 row here.
		assertEquals("单位名称：星河机械厂false;养老保险：正常参保true;生育保险：未参保false;", rows.toString());
		// A reply with code 0 gives an empty result and shows its err text in a dialog.
		assertTrue(JsonUtil.accountResult(activity, "{code:0,err:'暂无该人员的参保信息'}", "xm").isEmpty());
		assertTrue(TestSupport.dialogText().contains("暂无该人员的参保信息"));

		ArrayList<Map<String, String>> balances = JsonUtil.accountInformation(activity,
				"{code:1,sort:'xm,zhyeyb,zhzeyl',sortdesc:'姓名,医保账户余额,养老账户总额',list:{xm:'张伟',zhyeyb:'1.50',zhzeyl:'2.00'}}");
		// xm is not a balance, so only the two account amounts come back, each as a title and
		// content pair.
		assertEquals(2, balances.size());
		assertEquals("医保账户余额1.50养老账户总额2.00", balances.get(0).get("title") + balances.get(0).get("content")
				+ balances.get(1).get("title") + balances.get(1).get("content"));
		assertTrue(JsonUtil.accountInformation(activity, "{code:0,err:'账户查询失败'}").isEmpty());
		assertTrue(TestSupport.dialogText().contains("账户查询失败"));

		// A reply with cwdm 'N' gives an empty result and shows "暂无相关信息".
		assertTrue(JsonUtil.baseResult(activity, "{cwdm:'N'}", "xm", "xm", "姓名").isEmpty());
		assertTrue(TestSupport.dialogText().contains("暂无相关信息"));
	}
}
