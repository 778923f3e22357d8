// Stand-in for the PagerSlidingTabStrip view (package com.astuetz.viewpager.extensions, served by no registry):
// a horizontal strip with one tab per page title of a ViewPager's adapter. Tapping a tab selects its page, the
// selected tab is shown in the app's blue with a bar under it, and the strip holds the pager's page listener,
// handing each change on to the one given to setOnPageChangeListener.
package com.astuetz.viewpager.extensions;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private static final int SELECTED_COLOR = 0xFF1E88E5;// appstylecolor
	private static final int NORMAL_COLOR = 0xFF8A8A8A;// nor_tab_title

	private final LinearLayout tabsLayout;
	private final Paint indicatorPaint = new Paint();
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegate;
	private int selected;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	/**
	 * Only HorizontalScrollView reads the attributes. The library's own attributes, such as the
	 * indicator colour, are ignored here, and the colours are fixed constants instead.
	 */
	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		setWillNotDraw(false);
		tabsLayout = new LinearLayout(context);
		addView(tabsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorPaint.setColor(SELECTED_COLOR);
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		pager.setOnPageChangeListener(this);
		tabsLayout.removeAllViews();
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine(true);
			tab.setTextSize(16);
			tab.setPadding(padding, 0, padding, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			tabsLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
		}
		select(pager.getCurrentItem());
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegate = listener;
	}

	private void select(int position) {
		selected = position;
		for (int i = 0; i < tabsLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabsLayout.getChildAt(i);
			tab.setSelected(i == position);
			tab.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
		}
		invalidate();
	}

	/**
	 * The bar jumps to the selected tab and nothing else is drawn, whereas the library slides it
	 * with the scroll offset and also draws an underline and dividers.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsLayout.getChildAt(selected);
		if (tab != null) {
			int height = (int) (3 * getResources().getDisplayMetrics().density);
			canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (delegate != null) {
			delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		select(position);
		if (delegate != null) {
			delegate.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (delegate != null) {
			delegate.onPageScrollStateChanged(state);
		}
	}
}
