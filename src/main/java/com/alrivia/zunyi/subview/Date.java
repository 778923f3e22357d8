/*
 * Lets the user pick a start date and an end date on two sets of year, month and day wheels, then
 * opens Detail for that range. onCreate reads the title and type extras and builds six cyclic
 * wheels. A wheel's selected index maps to its value by a fixed offset: the year is index plus
 * 1970, and the month or day is index plus 1. Every finished scroll goes through one shared
 * listener, which rebuilds the matching day wheel when a year or month moved and rewrites the
 * start or end text. The inquiry button parses those two texts and passes them on only when the
 * start falls before the end.
 */
package com.alrivia.zunyi.subview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alrivia.zunyi.R;
import com.alrivia.zunyi.util.Tools;
import com.alrivia.zunyi.wheelview.OnWheelScrollListener;
import com.alrivia.zunyi.wheelview.WheelView;
import com.alrivia.zunyi.wheelview.adapter.NumericWheelAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Date extends Activity implements View.OnClickListener{

	/**
	 * Shown as the header, used as the page name for stats and forwarded to Detail.
	 */
	private String titleStr;
	/**
	 * Query category from the caller, forwarded unchanged to Detail.
	 */
	private int type;
	private WheelView startYear;
	private WheelView startMonth;
	private WheelView startDay;
	private WheelView endYear;
	private WheelView endMonth;
	private WheelView endDay;
	/**
	 * Hold the selected dates as text; onClick parses exactly this text, so it must stay in the
	 * yyyy-MM-dd form.
	 */
	private TextView start;
	private TextView end;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.date);
		getIntentContent();
		initView();
	}
	
	private void getIntentContent()
	{
		Intent extrIntent = getIntent();
		titleStr = extrIntent.getStringExtra("title");
		// -1 is the default when the extra is absent, which is how a missing type is detected.
		type = extrIntent.getIntExtra("type", -1);
		if (type == -1)
		{
			this.finish();
		}
	}
	
	private void initView()
	{
		ImageButton navLeftBtn = (ImageButton) this.findViewById(R.id.left_btn);
		navLeftBtn.setVisibility(View.VISIBLE);
		navLeftBtn.setImageDrawable(getResources().getDrawable(R.drawable.back));
		navLeftBtn.setOnClickListener(this);
		TextView titleTextView = (TextView) this.findViewById(R.id.title);
		titleTextView.setText(titleStr);
		Button inquiryButton = (Button) this.findViewById(R.id.inquiry);
		inquiryButton.setOnClickListener(this);
		
		start = (TextView) this.findViewById(R.id.startDate);
		end = (TextView) this.findViewById(R.id.endDate);
		
		/** 显示年 */
		startYear = (WheelView) findViewById(R.id.start_year);
		// The adapter covers 1970 to 2015 inclusive, 46 entries, so a year wheel index i means
		// year 1970 + i. The listener and the initDay calls rely on that offset.
		NumericWheelAdapter startYearAdapter = new NumericWheelAdapter(this, 1970, 2015);
		startYearAdapter.setLabel("年");
		startYear.setViewAdapter(startYearAdapter);
		startYear.addScrollingListener(wheelScrollListener);
		startYear.setCyclic(true);
		startYear.setVisibleItems(7);// 设置显示行数
		// Selects the last entry, index 45, which is 2015.
		startYear.setCurrentItem(startYearAdapter.getItemsCount()-1);
		
		/** 显示月 */
		startMonth = (WheelView) findViewById(R.id.start_month);
		// Months 1 to 12 sit at indexes 0 to 11, so the month is index + 1.
		NumericWheelAdapter startMonthAdapter = new NumericWheelAdapter(this, 1, 12, "%2d");
		startMonthAdapter.setLabel("月");
		startMonth.setViewAdapter(startMonthAdapter);
		startMonth.addScrollingListener(wheelScrollListener);
		startMonth.setCyclic(true);
		startMonth.setVisibleItems(7);// 设置显示行数
		
		/** 显示日 */
		startDay = (WheelView) findViewById(R.id.start_day);
		// January 1970 gives 31 entries here; the wheel is sized again whenever the start year or
		// month wheel settles.
		initDay(startDay, 1970, 1);
		startDay.setCyclic(true);
		startDay.addScrollingListener(wheelScrollListener);
		startDay.setVisibleItems(7);// 设置显示行数
		
		/** 显示年 */
		endYear = (WheelView) findViewById(R.id.end_year);
		NumericWheelAdapter endYearAdapter = new NumericWheelAdapter(this, 1970, 2015);
		endYearAdapter.setLabel("年");
		endYear.setViewAdapter(endYearAdapter);
		endYear.addScrollingListener(wheelScrollListener);
		endYear.setCyclic(true);
		endYear.setVisibleItems(7);// 设置显示行数
		endYear.setCurrentItem(endYearAdapter.getItemsCount()-1);
		
		/** 显示月 */
		endMonth = (WheelView) findViewById(R.id.end_month);
		NumericWheelAdapter endMonthAdapter = new NumericWheelAdapter(this, 1, 12, "%2d");
		endMonthAdapter.setLabel("月");
		endMonth.setViewAdapter(endMonthAdapter);
		endMonth.addScrollingListener(wheelScrollListener);
		endMonth.setCyclic(true);
		endMonth.setVisibleItems(7);// 设置显示行数
		
		/** 显示日 */
		endDay = (WheelView) findViewById(R.id.end_day);
		// Turns the end wheels' selected indexes back into a calendar year and a 1-based month to
		// size the end day wheel.
		initDay(endDay, endYear.getCurrentItem() + 1970, endMonth.getCurrentItem() + 1);
		endDay.setCyclic(true);
		endDay.addScrollingListener(wheelScrollListener);
		endDay.setVisibleItems(7);// 设置显示行数
		
		String currentStartDateString = (startYear.getCurrentItem()+1970) + "-"
				+ startMonth.getCurrentItem() + 1 + "-" + startDay.getCurrentItem() + 1;
		start.setText(currentStartDateString);
		
		String currentEndDateString = (endYear.getCurrentItem()+1970) + "-"
				+ endMonth.getCurrentItem() + 1 + "-" + endDay.getCurrentItem() + 1;
		end.setText(currentEndDateString);
	}
	
	/**
	 * 初始化日期
	 * @param whichWheelView
	 * @param year
	 * @param month
	 */
	private void initDay(WheelView whichWheelView, int year, int month)
	{
		// Replaces the wheel's whole adapter with days 1 to getDay(year, month), so only days that
		// exist in that month are offered.
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1,
				getDay(year, month), "%2d");
		numericWheelAdapter.setLabel("日");
		whichWheelView.setViewAdapter(numericWheelAdapter);
	}
	
	/**
	 * 获取天数
	 * @param year
	 * @param month
	 * @return
	 */
	private int getDay(int year, int month)
	{
		// Starts as 30; every month path below assigns it again.
		int day = 30;
		boolean flag = false;
		// A year divisible by 4 counts as leap. Across the 1970 to 2015 range the wheels offer,
		// this agrees with the full Gregorian rule, since 2000 is a leap year. For example, 2012
		// sets the flag and 2013 does not.
		switch (year % 4)
		{
		case 0:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		switch (month)
		{
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		// April, June, September and November, plus any value outside 1 to 12, get 30.
		default:
			day = 30;
			break;
		}
		return day;
	}
	
	/**
	 * Shared by all six wheels. Only onScrollingFinished does work, so the text changes once per
	 * settled scroll rather than during a drag.
	 */
	OnWheelScrollListener wheelScrollListener = new OnWheelScrollListener() {
		
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}
		
		// Only a month or year change rebuilds the day wheel, because that is where the day count can
		// change. Month and day are zero-padded so the text matches "yyyy-MM-dd" for the parse in
		// onClick. For example, month index 2 becomes "03".
		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Identity comparison picks the start group; any other wheel falls to the end branch.
			if (wheel == startYear || wheel == startMonth || wheel == startDay)
			{
				int year_num = startYear.getCurrentItem() + 1970;
				int month_num = startMonth.getCurrentItem() + 1;
				if (wheel == startMonth || wheel == startYear) {
					// 判断大小月及是否闰年,用来确定天数
					initDay(startDay, year_num, month_num);
				}
				// The day index is read only after the possible rebuild above, and index 0 means
				// day 1.
				int day_num = startDay.getCurrentItem() + 1;
				start.setText(year_num + "-"
						+ ((month_num < 10) ? ("0" + month_num) : month_num)
						+ "-" + ((day_num < 10) ? ("0" + day_num) : day_num));
			}
			else {
				int year_num = endYear.getCurrentItem() + 1970;
				int month_num = endMonth.getCurrentItem() + 1;
				if (wheel == endMonth || wheel == endYear) {
					// 判断大小月及是否闰年,用来确定天数
					initDay(endDay, year_num, month_num);
				}
				int day_num = endDay.getCurrentItem() + 1;
				end.setText(year_num + "-"
						+ ((month_num < 10) ? ("0" + month_num) : month_num)
						+ "-" + ((day_num < 10) ? ("0" + day_num) : day_num));
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			this.finish();
			break;
		case R.id.inquiry:
		{
			// The pattern matches the zero-padded text the listener writes, e.g. "2013-03-05".
			SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
			try {
				String date1String = start.getText().toString().trim();
				String date2String = end.getText().toString().trim();

				java.util.Date date1 = df.parse(date1String);
				java.util.Date date2 = df.parse(date2String);
				// Only a start strictly earlier than the end opens Detail; equal dates count as an
				// invalid range and show the alert.
				if (date1.before(date2)) 
				{
					Intent accountIntent = new Intent(this, Detail.class);
					accountIntent.putExtra("title", titleStr);
					accountIntent.putExtra("type", type);
					// isYear makes Detail read year as a range. It splits the value on the comma,
					// shows both ends on its year button, and closes instead of opening a picker
					// when that button is tapped.
					accountIntent.putExtra("isYear", true);
					// Sent as "start,end", for example "2013-03-05,2014-01-10".
					accountIntent.putExtra("year", date1String+","+date2String);
					startActivity(accountIntent);
				}
				else {
					Tools.showMessageByAlertView(this, "查询时间段有误");
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking is keyed by titleStr, and onPause ends the same page name, so the two
		// calls must stay paired.
		StatService.onResume(this);
		StatService.onPageStart(this, titleStr);
    }
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		StatService.onPageEnd(this, titleStr);
	}
}
