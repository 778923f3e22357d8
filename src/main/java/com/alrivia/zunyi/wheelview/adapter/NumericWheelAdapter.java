/*
 * Wheel adapter that presents the consecutive integers minValue to maxValue as centred TextViews,
 * optionally formatted with String.format and followed by a label. Registered observers are
 * notified when the label changes.
 */
package com.alrivia.zunyi.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrivia.zunyi.R;

/**
 * 数字滚轮适配器：从min到max的整数，可按format格式化，每项后面显示label
 */
public class NumericWheelAdapter implements WheelViewAdapter {

	private Context context;
	private int minValue;
	private int maxValue;
	private String format;
	private String label;
	private final DataSetObservable dataSetObservable = new DataSetObservable();

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	/**
	 * 设置显示在每项数值后面的文字
	 */
	public void setLabel(String label) {
		this.label = label;
		// Notifying makes a registered WheelView re-clamp its index and redraw with the new text.
		dataSetObservable.notifyChanged();
	}

	@Override
	public int getItemsCount() {
		// The range is inclusive: 1 to 12 gives 12 items, and a max below the min gives 0 rather
		// than a negative count.
		return Math.max(0, maxValue - minValue + 1);
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// Index 0 maps to minValue; with format "%02d" and minValue 1, index 2 shows "03".
		int value = minValue + index;
		String text = format != null ? String.format(format, value) : Integer.toString(value);
		TextView textView = getTextView(cachedView);
		textView.setText(label != null ? text + label : text);
		return textView;
	}

	@Override
	public View getEmptyItem(View cachedView, ViewGroup parent) {
		TextView textView = getTextView(cachedView);
		textView.setText("");
		return textView;
	}

	private TextView getTextView(View cachedView) {
		// Reuses the wheel's cached view when it is a TextView, keeping its styling, and builds a
		// new one only otherwise.
		if (cachedView instanceof TextView) {
			return (TextView) cachedView;
		}
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		textView.setTextColor(context.getResources().getColor(R.color.black));
		return textView;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		dataSetObservable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		dataSetObservable.unregisterObserver(observer);
	}
}
