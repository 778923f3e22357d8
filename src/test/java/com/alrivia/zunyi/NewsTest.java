/*
 * Tests the news, notice and guide screens, the training and job list, a training institution's
 * detail pages, and the simple detail screen. Helpers start MainTabFragment, click a home button
 * and build the started activity from the captured intent. Rows and pages are compared by the
 * joined text that TestSupport.texts collects. Pager pages are reached through their fragment tag,
 * so they read as null until the pager creates them. Items open NewInformation, whose title and
 * the HTML handed to its WebView are returned together by open.
 */
package com.alrivia.zunyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrivia.zunyi.fragment.GeneralShowInformation;
import com.alrivia.zunyi.subview.NewInformation;
import com.alrivia.zunyi.subview.News;
import com.alrivia.zunyi.subview.SimpleShowData;
import com.alrivia.zunyi.subview.Train;
import com.alrivia.zunyi.subview.TrainDetail;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** News and notices, training and job notices, a training institution's details. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	/** Clicks a button of the home tab and returns the intent it starts. */
	static Intent fromHome(int button) {
		// A fresh tab screen on every call; the buttons used here are on the tab it shows first.
		MainTabFragment main = Robolectric.buildActivity(MainTabFragment.class).setup().get();
		main.findViewById(button).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A page of the pager (FragmentPagerAdapter tags its fragments by pager id and position). */
	static Fragment fragment(FragmentActivity activity, int position) {
		// Returns null while the pager has not yet created the page at that position.
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.workguideviewPager + ":" + position);
	}

	static View page(FragmentActivity activity, int position) {
		// Null-safe, so waitFor conditions can poll before the page exists.
		return fragment(activity, position) == null ? null : fragment(activity, position).getView();
	}

	static ListView news(FragmentActivity news, int position) {
		return (ListView) page(news, position).findViewById(R.id.newsList);
	}

	/** Taps a list row and returns the intent it starts (a PullToRefreshListView's list counts its header as row 0). */
	static Intent tap(Activity activity, ListView list, int position) {
		// Clicks by position with a null view; the list's item listener decides what starts.
		list.performItemClick(null, position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** NewInformation started by the intent: its title and the HTML its WebView loads. */
	static String[] open(Intent intent) {
		NewInformation info = Robolectric.buildActivity(NewInformation.class, intent).setup().get();
		WebView web = (WebView) info.findViewById(R.id.newsInfor);
		// Nothing is rendered, so the HTML is taken from the shadow's record of the last
		// loadDataWithBaseURL call.
		return new String[] { text(info, R.id.title), shadowOf(web).getLastLoadDataWithBaseURL().data };
	}

	@Test
	public void newsListsEachTabAndOpensAnItem() throws Exception {
		TestSupport.startServer();
		// Per screen: the title, the tab labels joined by newlines, the first item of tab 0, the
		// first item of tab 1, and a phrase from that item's body.
		String[][] expected = { { "最新公告", "社保新闻\n通知公告\n", "我市上调退休人员基本养老金", "元旦期间社保经办窗口安排", "各经办窗口暂停服务" },
				{ "办事指南", "工作流程\n业务告知\n", "参保登记办理流程", "个人缴费业务告知", "按年缴纳" } };
		int[] buttons = { R.id.news, R.id.workguide };
		for (int i = 0; i < 2; i++) {
			final News news = Robolectric.buildActivity(News.class, fromHome(buttons[i])).setup().get();
			assertEquals(expected[i][0], text(news, R.id.title));
			// The tab strip's first child holds one view per tab, so child 1 is the second tab.
			ViewGroup tabs = (ViewGroup) ((ViewGroup) news.findViewById(R.id.tab)).getChildAt(0);
			assertEquals(expected[i][1], TestSupport.texts(tabs));
			// Waits until page 1 exists and both pages have loaded two items each, since the lists
			// fill asynchronously.
			TestSupport.waitFor(() -> page(news, 1) != null && news(news, 0).getCount() == 2 && news(news, 1).getCount() == 2);
			assertTrue(TestSupport.texts(news(news, 0)).startsWith(expected[i][2]));
			tabs.getChildAt(1).performClick();
			assertEquals(1, ((ViewPager) news.findViewById(R.id.workguideviewPager)).getCurrentItem());
			assertTrue(TestSupport.texts(news(news, 1)).startsWith(expected[i][3]));

			// These news lists have no header, so row 0 is the first item.
			String[] shown = open(tap(news, news(news, 1), 0));
			assertEquals(expected[i][3], shown[0]);
			assertTrue(shown[1], shown[1].contains(expected[i][3]) && shown[1].contains(expected[i][4]));
		}
	}

	static ListView trainList(Train train) {
		return ((PullToRefreshListView) train.findViewById(R.id.trainListView)).getRefreshableView();
	}

	/** Rows of the Train list, less its header and footer. */
	static int trainRows(Train train) {
		return trainList(train).getAdapter().getCount() - 2;
	}

	@Test
	public void trainAndEmploymentListTheirNoticesAndOpenOneWithItsPicture() throws Exception {
		TestSupport.startServer();
		// Per screen: the title, the first notice, a phrase from its body, and the path of its
		// picture.
		String[][] expected = { { "培训信息", "2026年第四期电工培训班招生", "星河职业培训学校开设电工初级班", "/train.png" },
				{ "就业信息", "遵义市星河机械厂招聘钳工", "招聘钳工5名", "/job.png" } };
		int[] buttons = { R.id.training, R.id.employment };
		for (int i = 0; i < 2; i++) {
			final Train train = Robolectric.buildActivity(Train.class, fromHome(buttons[i])).setup().get();
			assertEquals(expected[i][0], text(train, R.id.title));
			TestSupport.waitFor(() -> trainRows(train) > 0);
			assertTrue(TestSupport.texts(trainList(train)).startsWith(expected[i][1]));

			// Row 1, because the pull list counts its header as row 0.
			String[] shown = open(tap(train, trainList(train), 1));
			assertEquals(expected[i][1], shown[0]);
			assertTrue(shown[1], shown[1].contains(expected[i][2]));
			// the WebView fetches the picture itself, straight from the server stand-in's loopback address
			Matcher img = Pattern.compile("<img src=\"(http://127\\.0\\.0\\.1:\\d+" + expected[i][3] + ")\"").matcher(shown[1]);
			assertTrue(shown[1], img.find());
			// NO_PROXY makes the connection go straight to loopback; a 200 response typed
			// image/png proves the picture is actually served.
			HttpURLConnection picture = (HttpURLConnection) new URL(img.group(1)).openConnection(Proxy.NO_PROXY);
			assertEquals(200, picture.getResponseCode());
			assertEquals("image/png", picture.getContentType());
		}
	}

	@Test
	public void trainPagesByTwentyUntilTheEndAndRefreshes() throws Exception {
		TestSupport.startServer();
		final Train train = Robolectric.buildActivity(Train.class, fromHome(R.id.training)).setup().get();
		final PullToRefreshListView list = (PullToRefreshListView) train.findViewById(R.id.trainListView);
		// A full page of 20 leaves pulling up open. The next page brings only 2 more (22), fewer
		// than 20, so pull-up is switched off.
		TestSupport.waitFor(() -> trainRows(train) == 20);
		assertEquals(Mode.BOTH, list.getMode());
		train.onPullUpToRefresh(list);
		TestSupport.waitFor(() -> trainRows(train) == 22);
		assertEquals(Mode.PULL_FROM_START, list.getMode());
		// a pull down starts again from the first page
		train.onPullDownToRefresh(list);
		assertEquals(Mode.BOTH, list.getMode());
		TestSupport.waitFor(() -> trainRows(train) == 20);
		assertEquals(Mode.BOTH, list.getMode());
	}

	@Test
	public void trainSearchesOnEnterAndAsksForAKeyword() throws Exception {
		TestSupport.startServer();
		final Train train = Robolectric.buildActivity(Train.class, fromHome(R.id.employment)).setup().get();
		TestSupport.waitFor(() -> trainRows(train) > 0);
		EditText search = (EditText) train.findViewById(R.id.searchText);
		final ListView found = (ListView) train.findViewById(R.id.searchListView);
		search.requestFocus();
		// Focusing the search field hides the nav bar and shows the search list.
		assertEquals(View.GONE, train.findViewById(R.id.nav).getVisibility());
		assertEquals(View.VISIBLE, found.getVisibility());
		// A keyword of spaces only counts as none.
		search.setText("  ");
		enter(search);
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

		search.setText("讲解员");
		enter(search);
		// The search list has no header, so its single match is row 0 and can be opened directly.
		TestSupport.waitFor(() -> found.getCount() == 1);
		assertEquals("汇川区文化馆招聘讲解员\n2026-12-01\n", TestSupport.texts(found));
		assertEquals("汇川区文化馆招聘讲解员", open(tap(train, found, 0))[0]);

		// Cancel restores the nav bar and hides the search list.
		train.findViewById(R.id.cancel).performClick();
		assertEquals(View.VISIBLE, train.findViewById(R.id.nav).getVisibility());
		assertEquals(View.GONE, found.getVisibility());
	}

	/** A press of ENTER on the keyboard: key down, then key up. */
	static void enter(View view) {
		// Key down, then key up, through dispatchKeyEvent, as the keyboard would deliver them.
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	/** The intent that opens TrainDetail / SimpleShowData: keys in order, their names, one record. */
	static Intent detail(Class<?> screen) {
		// The screens walk sort in order, label each value with the matching sortname entry and
		// take the value from source. This gives ROWS, one "label：value" line per key.
		HashMap<String, Object> source = new HashMap<String, Object>();
		source.put("jgmc", "星河职业培训学校");
		source.put("dz", "汇川区大连路88号");
		source.put("lxdh", "0851-28888888");
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("sort", new ArrayList<String>(Arrays.asList("jgmc", "dz", "lxdh")));
		intent.putExtra("sortname", new ArrayList<String>(Arrays.asList("机构名称", "地址", "联系电话")));
		intent.putExtra("source", source);
		return intent;
	}

	/**
	 * The text both the detail page and SimpleShowData must show for detail(): three lines, in
	 * sort order, each using a full-width colon.
	 */
	static final String ROWS = "机构名称：星河职业培训学校\n地址：汇川区大连路88号\n联系电话：0851-28888888\n";

	@Test
	public void trainDetailShowsTheInstitutionItsCoursesAndClasses() throws Exception {
		TestSupport.startServer();
		final TrainDetail detail = Robolectric.buildActivity(TrainDetail.class, detail(TrainDetail.class)).setup().get();
		assertEquals("星河职业培训学校", text(detail, R.id.title));
		// Child 0 of the tab view holds the three tab labels; page 0 shows the record from the
		// intent, with no request.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.tab)).getChildAt(0);
		assertEquals("机构信息\n专业信息\n班级信息\n", TestSupport.texts(tabs));
		assertEquals(ROWS, TestSupport.texts(page(detail, 0)));
		// courses (APP0033) and classes (APP0034) of that institution only, a group per record
		TestSupport.waitFor(() -> page(detail, 2) != null && groups(detail, 1) == 4 && groups(detail, 2) == 3);
		tabs.getChildAt(2).performClick();
		assertEquals(2, ((ViewPager) detail.findViewById(R.id.workguideviewPager)).getCurrentItem());
		String courses = records(detail, 1);
		// Every course names this institution, and a course of another institution (家政) must not
		// appear.
		assertTrue(courses, courses.startsWith("机构名称：星河职业培训学校\n专业名称：电工\n培训等级：初级\n培训时长：60天\n培训费用：1800元\n")
				&& courses.contains("专业名称：焊工") && courses.contains("专业名称：中式烹调师") && !courses.contains("家政"));
		String classes = records(detail, 2);
		assertTrue(classes, classes.contains("班级名称：2026电工1班\n") && classes.contains("人数：38") && !classes.contains("家政"));
		// fewer than 20 rows: the last page; a pull down loads the first page again in place of the old rows
		final PullToRefreshExpandableListView list = (PullToRefreshExpandableListView) page(detail, 1)
				.findViewById(R.id.pull_refresh_expandable_list);
		assertEquals(Mode.PULL_FROM_START, list.getMode());
		((GeneralShowInformation) fragment(detail, 1)).onPullDownToRefresh(list);
		assertEquals(Mode.BOTH, list.getMode());
		TestSupport.waitFor(() -> list.getMode() == Mode.PULL_FROM_START);
		assertEquals(courses, records(detail, 1));
	}

	/** The rows a GeneralShowInformation page shows under its groups (one group per record after the header group). */
	static String records(FragmentActivity detail, int position) {
		ExpandableListView list = ((PullToRefreshExpandableListView) page(detail, position)
				.findViewById(R.id.pull_refresh_expandable_list)).getRefreshableView();
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		StringBuilder out = new StringBuilder();
		// Group 0 is the header group and is skipped; every record group must already be expanded.
		for (int group = 1; group < adapter.getGroupCount(); group++) {
			assertTrue(list.isGroupExpanded(group));
			for (int child = 0; child < adapter.getChildrenCount(group); child++) {
				// A null convertView makes the adapter build a fresh child view to read.
				out.append(TestSupport.texts(adapter.getChildView(group, child, false, null, list)));
			}
		}
		return out.toString();
	}

	/** Groups of a GeneralShowInformation page: its header group and one per record. */
	static int groups(FragmentActivity detail, int position) {
		// Used in waitFor, so this reads as loaded only once the pager has created the page and
		// the records have arrived.
		return ((PullToRefreshExpandableListView) page(detail, position).findViewById(R.id.pull_refresh_expandable_list))
				.getRefreshableView().getExpandableListAdapter().getGroupCount();
	}

	@Test
	public void newsTextClosedWhileLoadingDropsItsDialog() {
		TestSupport.startServer();
		// An intent with a title, a local flag and an id; the screen shows a loading dialog while
		// it fetches.
		Intent intent = new Intent().putExtra("title", "医保卡丢失如何挂失？").putExtra("local", true).putExtra("id", 3);
		ActivityController<NewInformation> controller = Robolectric.buildActivity(NewInformation.class, intent).create().start().resume();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Destroying the screen mid-load must dismiss the dialog it opened.
		controller.pause().stop().destroy();
		assertFalse(loading.isShowing());
	}

	@Test
	public void simpleShowDataShowsTheRows() {
		// No server is started: SimpleShowData shows only the intent's record, under a fixed
		// title.
		SimpleShowData data = Robolectric.buildActivity(SimpleShowData.class, detail(SimpleShowData.class)).setup().get();
		assertEquals("就业详细信息", text(data, R.id.title));
		assertEquals(ROWS, TestSupport.texts(data.findViewById(R.id.simpleListView)));
	}
}
