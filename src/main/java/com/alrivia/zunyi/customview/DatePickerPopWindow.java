/*
 * A popup window with up to six number wheels (year, month, day, hour, minute, second) through
 * which the user picks a date and time, which is then handed to a listener as a string. The
 * constructor inflates the layout, hides wheels according to the style constant, then fills each
 * wheel from a NumericWheelAdapter and sets the popup's size, background and focus. Whenever any
 * wheel stops scrolling, the one shared scroll listener rebuilds the day wheel for the chosen year
 * and month and re-formats dateStr. The done button passes that string to the listener, and both
 * buttons dismiss the window.
 */
package com.alrivia.zunyi.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.alrivia.zunyi.R;
import com.alrivia.zunyi.wheelview.OnWheelScrollListener;
import com.alrivia.zunyi.wheelview.WheelView;
import com.alrivia.zunyi.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

/**
 * 时间选择弹出框控件
 */
public class DatePickerPopWindow extends PopupWindow implements View.OnClickListener {
    /**
     * 显示年选项
     */
    public static final int SHOW_YEAR = 1;
    /**
     * 显示最多到月的时间
     */
    public static final int SHOW_YEARANDMONTH = 2;
    /**
     * 显示到天的时间
     */
    public static final int SHOW_DATE = 3;
    /**
     * 显示完整的日期和时间
     */
    public static final int SHOW_LONGDATE = 4;

    private Context context;
    /**
     * One of the SHOW_ constants; SHOW_LONGDATE and any value other than 1 to 3 leave all six
     * wheels visible.
     */
    private int style;
    private int curYear;
    private int curMonth;
    private LayoutInflater mInflater;
    private View dateView;

    private WheelView yearView;
    private WheelView monthView;
    private WheelView dayView;
    private WheelView hourView;
    private WheelView minView;
    private WheelView secView;

    /**
     * Current selection as year-month-day, a tab, then hour:minute:second with two-digit fields;
     * it is built from all six wheels even when some are hidden, so a year-only picker still
     * reports month, day and time.
     */
    private String dateStr;
    private OnTimeSelectListener timeSelectListener;

    /**
     * 更新选中的时间事件监听器
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // 年份滚轮从1970年开始
            int n_year = yearView.getCurrentItem() + 1970;
            int n_month = monthView.getCurrentItem() + 1;
            // Rebuilds the day wheel's range for the chosen year and month, so February shows 29
            // days only when the year divides by 4.
            initDay(n_year, n_month);
            // Month and day wheels are zero-indexed, so 1 is added and values under 10 get a
            // leading zero; month index 2, for example, becomes "03".
            dateStr = (yearView.getCurrentItem() + 1970) + "-"
                    + (monthView.getCurrentItem() + 1 < 10
                    ? "0" + (monthView.getCurrentItem() + 1) : monthView.getCurrentItem() + 1) + "-"
                    + (dayView.getCurrentItem() + 1 < 10
                    ? "0" + (dayView.getCurrentItem() + 1) : dayView.getCurrentItem() + 1);
            // Hour, minute and second indexes equal their values because those wheels start at 0;
            // they are padded the same way and joined to the date with a tab.
            dateStr += "\t" +
                    (hourView.getCurrentItem() < 10
                            ? "0" + hourView.getCurrentItem() : hourView.getCurrentItem())
                    + ":" + (minView.getCurrentItem() < 10
                    ? "0" + minView.getCurrentItem() : minView.getCurrentItem())
                    + ":" + (secView.getCurrentItem() < 10
                    ? "0" + secView.getCurrentItem() : secView.getCurrentItem());
        }
    };

    /**
     * 设置时间选择监听器
     */
    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public DatePickerPopWindow(Context context, int style) {
        this.context = context;
        this.style = style;
        initWindow();
    }

    /**
     * 窗口初始化
     */
    private void initWindow() {
        mInflater = LayoutInflater.from(context);
        dateView = mInflater.inflate(R.layout.wheel_date_picker, null);
        Button cancel = (Button) dateView.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        Button done = (Button) dateView.findViewById(R.id.done);
        done.setOnClickListener(this);
        yearView = (WheelView) dateView.findViewById(R.id.year);
        monthView = (WheelView) dateView.findViewById(R.id.month);
        dayView = (WheelView) dateView.findViewById(R.id.day);
        hourView = (WheelView) dateView.findViewById(R.id.time);
        minView = (WheelView) dateView.findViewById(R.id.min);
        secView = (WheelView) dateView.findViewById(R.id.sec);
        // Each style hides every wheel finer than the ones it shows, so SHOW_DATE, for example,
        // keeps year, month and day.
        switch (style) {
            case SHOW_YEAR:
                monthView.setVisibility(View.GONE);
                dayView.setVisibility(View.GONE);
                hourView.setVisibility(View.GONE);
                minView.setVisibility(View.GONE);
                secView.setVisibility(View.GONE);
                break;
            case SHOW_YEARANDMONTH:
                dayView.setVisibility(View.GONE);
                hourView.setVisibility(View.GONE);
                minView.setVisibility(View.GONE);
                secView.setVisibility(View.GONE);
                break;
            case SHOW_DATE:
                hourView.setVisibility(View.GONE);
                minView.setVisibility(View.GONE);
                secView.setVisibility(View.GONE);
                break;
        }
        initWheel();
    }

    /**
     * 初始化滚轮
     */
    private void initWheel() {
        Calendar calendar = Calendar.getInstance();
        curYear = calendar.get(Calendar.YEAR);
        curMonth = calendar.get(Calendar.MONTH) + 1;
        // Years run from 1970 to the current year inclusive, so the item count is curYear - 1969.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(context, 1970, curYear);
        yearAdapter.setLabel("年");
        yearView.setViewAdapter(yearAdapter);
        yearView.setCyclic(true);
        // Selecting the last item starts the wheel on the current year.
        yearView.setCurrentItem(yearAdapter.getItemsCount() - 1);
        yearView.addScrollingListener(scrollListener);

        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d");
        monthAdapter.setLabel("月");
        monthView.setViewAdapter(monthAdapter);
        monthView.setCyclic(true);
        // curMonth is one-based, so subtracting 1 gives the month wheel's index.
        monthView.setCurrentItem(curMonth - 1);
        monthView.addScrollingListener(scrollListener);


        // The day wheel starts sized for the current month; it and the hour, minute and second
        // wheels are given no current item here.
        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, 1,
                getDay(curYear, curMonth), "%02d");
        dayAdapter.setLabel("日");
        dayView.setViewAdapter(dayAdapter);
        dayView.setCyclic(true);
        dayView.addScrollingListener(scrollListener);

        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(context, 0, 23, "%02d");
        hourAdapter.setLabel("时");
        hourView.setViewAdapter(hourAdapter);
        hourView.setCyclic(true);
        hourView.addScrollingListener(scrollListener);

        NumericWheelAdapter minAdapter = new NumericWheelAdapter(context, 0, 59, "%02d");
        minAdapter.setLabel("分");
        minView.setViewAdapter(minAdapter);
        minView.setCyclic(true);
        minView.addScrollingListener(scrollListener);

        NumericWheelAdapter secAdapter = new NumericWheelAdapter(context, 0, 59, "%02d");
        secAdapter.setLabel("秒");
        secView.setViewAdapter(secAdapter);
        secView.setCyclic(true);
        secView.addScrollingListener(scrollListener);

        yearView.setVisibleItems(7);
        monthView.setVisibleItems(7);
        dayView.setVisibleItems(7);
        hourView.setVisibleItems(7);
        minView.setVisibleItems(7);
        secView.setVisibleItems(7);

        // 设置popwindow显示样式
        setContentView(dateView);
        // 设置弹出窗口特征尺寸
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // 设置窗口可获取焦点
        setFocusable(true);
        // 初始化时间
        dateStr = (yearView.getCurrentItem() + 1970) + "-"
                + (monthView.getCurrentItem() + 1 < 10
                ? "0" + (monthView.getCurrentItem() + 1) : monthView.getCurrentItem() + 1) + "-"
                + (dayView.getCurrentItem() + 1 < 10 ? "0" + (dayView.getCurrentItem() + 1)
                : dayView.getCurrentItem() + 1);
        dateStr += "\t" +
                (hourView.getCurrentItem() < 10 ? "0" + hourView.getCurrentItem()
                        : hourView.getCurrentItem())
                + ":" + (minView.getCurrentItem() < 10 ? "0" + minView.getCurrentItem()
                : minView.getCurrentItem())
                + ":" + (secView.getCurrentItem() < 10 ? "0" + secView.getCurrentItem()
                : secView.getCurrentItem());
    }

    /**
     * 初始化日期
     *
     * @param year  年
     * @param month 月
     */
    private void initDay(int year, int month) {
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(context, 1,
                getDay(year, month), "%02d");
        numericWheelAdapter.setLabel("日");
        dayView.setViewAdapter(numericWheelAdapter);
    }

    /**
     * 得到天数
     *
     * @param year  年
     * @param month 月
     */
    private int getDay(int year, int month) {
        // Treats every year that divides evenly by 4 as a leap year; a remainder of 0 gives
        // February 29 days, any other remainder 28.
        int day = 30;
        boolean flag = false;
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        // Seven months get 31 days, February gets 28 or 29, and every other value, including any
        // outside 1 to 12, gets 30.
        switch (month) {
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
            default:
                day = 30;
                break;
        }
        return day;
    }


    /**
     * 系统点击事件监听器
     */
    @Override
    public void onClick(View v) {
        // Any view other than cancel, here the done button, reports dateStr before dismissing;
        // with no listener set it only dismisses.
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            default:
                if (timeSelectListener != null) {
                    timeSelectListener.onTimeSelect(dateStr);
                }
                dismiss();
                break;
        }
    }

    /**
     * 时间选择后回调接口
     */
    public interface OnTimeSelectListener {
        /**
         * Receives dateStr in its year-month-day, tab, hour:minute:second form.
         */
        void onTimeSelect(String date);
    }

}
