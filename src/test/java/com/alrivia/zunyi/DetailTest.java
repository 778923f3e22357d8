/*
 * Robolectric tests for Detail, which lists records for a year or a date range, for the Date
 * screen, whose wheels pick that range, and for DatePickerPopWindow and the JsonUtil record
 * parser. Tests that load data first start the test server through TestSupport and log in. Replies
 * arrive asynchronously, so row assertions wait through TestSupport.waitFor. Wheel choices are
 * made with real touch events through drag, exercising WheelView's snapping together with the
 * screens' listeners.
 */
package com.alrivia.zunyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrivia.zunyi.customview.DatePickerPopWindow;
import com.alrivia.zunyi.subview.Date;
import com.alrivia.zunyi.subview.Detail;
import com.alrivia.zunyi.util.JsonUtil;
import com.alrivia.zunyi.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Detail and Date: records of a year or of a range picked on the wheels, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	private static Intent screen(String title, int type) {
		// Builds the extras the tests launch Detail and Date with: a title and a numeric record
		// type.
		return new Intent().putExtra("title", title).putExtra("type", type);
	}

	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Drags a wheel by whole items: the finger moving up by one item's height (40 px) moves it to the next item. */
	private static void drag(View root, int id, int items) {
		WheelView wheel = (WheelView) root.findViewById(id);
		long now = SystemClock.uptimeMillis();
		// The touch goes down at y 140, then one move and an up at the same point, so the wheel
		// rounds to exactly `items` steps. Negative items move the finger down and step back. With
		// items 0 the move has no distance, so no scroll starts and nothing changes.
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 140, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 140 - 40 * items, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 140 - 40 * items, 0));
	}

	private static String loadedRows(Detail detail, String first) throws Exception {
		ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.detailExpandableListView);
		// Waits until an adapter is set and its first row starts with the expected text, so rows
		// left from an earlier load are not read.
		TestSupport.waitFor(() -> list.getExpandableListAdapter() != null && TestSupport.rows(list).startsWith(first));
		return TestSupport.rows(list);
	}

	@Test
	public void detailListsThisYearAndReloadsForThePickedYear() throws Exception {
		TestSupport.startServer();
		TestSupport.login(RuntimeEnvironment.getApplication());
		int year = Calendar.getInstance().get(Calendar.YEAR);
		Detail detail = Robolectric.buildActivity(Detail.class, screen("缴费信息", 1)).setup().get();
		View root = detail.getWindow().getDecorView();
		String fee = "缴费基数：4500\n单位缴费：720.00\n个人缴费：360.00\n";
		assertEquals("期号：" + year + "01\n" + fee + "期号：" + year + "06\n" + fee + "期号：" + year + "12\n" + fee,
				loadedRows(detail, "期号："));
		assertEquals("张伟", text(root, R.id.name));
		assertEquals(String.valueOf(year), text(root, R.id.years));

		root.findViewById(R.id.years).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// Steps the popup's year wheel back one item; done must close the popup, show year - 1 and
		// reload with that year's two periods.
		drag(popup.getContentView(), R.id.year, -1);
		popup.getContentView().findViewById(R.id.done).performClick();
		assertFalse(popup.isShowing());
		assertEquals(String.valueOf(year - 1), text(root, R.id.years));
		String before = "缴费基数：4200\n单位缴费：672.00\n个人缴费：336.00\n";
		assertEquals("期号：" + (year - 1) + "03\n" + before + "期号：" + (year - 1) + "09\n" + before,
				loadedRows(detail, "期号：" + (year - 1)));
	}

	@Test
	public void dateWheelsPickARangeThatDetailLists() throws Exception {
		TestSupport.startServer();
		TestSupport.login(RuntimeEnvironment.getApplication());
		Date date = Robolectric.buildActivity(Date.class, screen("消费信息", 5)).setup().get();
		View root = date.getWindow().getDecorView();
		assertEquals("2015-01-01", text(root, R.id.startDate));
		// Both dates start at 2015-01-01. The start year goes back one, the end month forward two
		// to March, and the end day forward nine to the 10th.
		drag(root, R.id.start_year, -1);
		drag(root, R.id.end_month, 2);
		drag(root, R.id.end_day, 9);
		assertEquals("2014-01-01", text(root, R.id.startDate));
		assertEquals("2015-03-10", text(root, R.id.endDate));
		root.findViewById(R.id.inquiry).performClick();
		Intent intent = shadowOf(date).getNextStartedActivity();
		assertEquals(Detail.class.getName(), intent.getComponent().getClassName());

		// Detail is launched with the intent the inquiry produced, so its records span 2014 and
		// 2015 and the year label shows the range; tapping that label must finish Detail.
		Detail detail = Robolectric.buildActivity(Detail.class, intent).setup().get();
		View detailRoot = detail.getWindow().getDecorView();
		assertEquals("消费日期：2014-09-18\n医院药店：红花岗区第二人民医院\n消费金额：95.00\n账户支付：95.00\n"
				+ "消费日期：2015-03-06\n医院药店：康宁大药房(中华路店)\n消费金额：42.50\n账户支付：42.50\n", loadedRows(detail, "消费日期"));
		assertEquals("消费信息", text(detailRoot, R.id.title));
		assertEquals("张伟", text(detailRoot, R.id.name));
		assertEquals("2014-01-01 至 2015-03-10", text(detailRoot, R.id.years));
		detailRoot.findViewById(R.id.years).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void detailClosedWhileLoadingDropsItsDialogAndTheLateReply() throws Exception {
		TestSupport.startServer();
		TestSupport.login(RuntimeEnvironment.getApplication());
		// Paused and destroyed right after resume, before the reply arrives, while the loading
		// dialog is still up.
		ActivityController<Detail> controller = Robolectric.buildActivity(Detail.class, screen("缴费信息", 1)).create().start().resume();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Destroying must dismiss the dialog. The sleep then lets the reply arrive and idling runs
		// its callback, which must leave the name empty.
		controller.pause().stop().destroy();
		assertFalse(loading.isShowing());
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", text(controller.get().getWindow().getDecorView(), R.id.name));
	}

	@Test
	public void datePickerKeepsTheDayWithinTheMonthAndShowsSeconds() {
		final String[] picked = new String[1];
		DatePickerPopWindow picker = new DatePickerPopWindow(RuntimeEnvironment.getApplication(), DatePickerPopWindow.SHOW_LONGDATE);
		picker.setOnTimeSelectListener(date -> picked[0] = date);
		View root = picker.getContentView();
		// 31 January, then February: the day stays within February
		drag(root, R.id.month, -((WheelView) root.findViewById(R.id.month)).getCurrentItem());
		drag(root, R.id.day, 30);
		drag(root, R.id.month, 1);
		drag(root, R.id.sec, 5);
		root.findViewById(R.id.done).performClick();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// The expected text is the date, a tab, then the time, with the seconds wheel moved to 5;
		// year % 4 picks 29 or 28 for February.
		assertEquals(year + "-02-" + (year % 4 == 0 ? 29 : 28) + "\t00:00:05", picked[0]);
	}

	private static int days(View root, int id) {
		return ((WheelView) root.findViewById(id)).getViewAdapter().getItemsCount();
	}

	@Test
	public void dayWheelFollowsTheMonthAndLeapYears() {
		TestSupport.startServer();
		View root = Robolectric.buildActivity(Date.class, screen("消费信息", 5)).setup().get().getWindow().getDecorView();
		assertEquals(31, days(root, R.id.start_day));
		// 2015 minus three is 2012, a leap year, so its February has 29 days and the 31st drops to
		// 29. The end wheels stay in 2015, with 28 days in February and 30 in April.
		drag(root, R.id.start_year, -3);
		drag(root, R.id.start_day, 30);
		assertEquals("2012-01-31", text(root, R.id.startDate));
		drag(root, R.id.start_month, 1);
		assertEquals(29, days(root, R.id.start_day));
		assertEquals("2012-02-29", text(root, R.id.startDate));
		drag(root, R.id.end_month, 1);
		assertEquals(28, days(root, R.id.end_day));
		drag(root, R.id.end_month, 2);
		assertEquals(30, days(root, R.id.end_day));
		assertEquals("2015-04-01", text(root, R.id.endDate));
	}

	@Test
	public void queryNeedsTheStartBeforeTheEnd() {
		TestSupport.startServer();
		Date date = Robolectric.buildActivity(Date.class, screen("消费信息", 5)).setup().get();
		View root = date.getWindow().getDecorView();
		for (int startDay = 0; startDay < 2; startDay++) {
			// the same day, then 2015-01-05 against 2015-01-01
			drag(root, R.id.start_day, 4 * startDay);
			root.findViewById(R.id.inquiry).performClick();
			assertTrue(TestSupport.dialogText().contains("查询时间段有误"));
			assertNull(shadowOf(date).getNextStartedActivity());
			ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.cancel_btn).performClick();
		}
	}

	@Test
	public void detailParserPutsThePeriodFirstAndLeavesOutTheNameAndEmptyValues() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Two records whose sortdesc supplies the column captions; the first record has an empty
		// value in the last column.
		String reply = "{code:1,sort:'xm,jtje,rq,ffyh',sortdesc:'姓名,津贴金额,发放日期,发放银行',list:["
				+ "{xm:'李娜',jtje:'8650.00',rq:'2014-10-20',ffyh:''},{xm:'李娜',jtje:'4325.00',rq:'2015-01-15',ffyh:'遵义农商银行'}]}";
		StringBuilder rows = new StringBuilder();
		for (ArrayList<Map<String, Object>> record : JsonUtil.baseDetailInformation(activity, reply)) {
			for (Map<String, Object> row : record) {
				rows.append(row.get("attr")).append(row == record.get(record.size() - 1) ? "\n" : ";");
			}
		}
		// The date column comes first in each record, the column read by getUserName is left out,
		// and the empty value yields no row.
		assertEquals("发放日期：2014-10-20;津贴金额：8650.00\n发放日期：2015-01-15;津贴金额：4325.00;发放银行：遵义农商银行\n", rows.toString());
		assertEquals("李娜", JsonUtil.getUserName(reply));
		assertEquals("", JsonUtil.getUserName("{code:1,list:[]}"));

		// A reply with code 0 yields no records and shows its err text in a dialog.
		assertTrue(JsonUtil.baseDetailInformation(activity, "{code:0,err:'暂无该人员的参保信息'}").isEmpty());
		assertTrue(TestSupport.dialogText().contains("暂无该人员的参保信息"));
	}
}
