/*
 * Turns a ViewPager into a self-advancing image carousel with a row of indicator dots. start
 * supplies the page views, builds one dot per view and installs a page listener that highlights
 * the dot for the selected page. A main-thread Handler posts nextPage, which moves to the next
 * page and reposts itself through schedule, so at most one advance is pending. Attaching to a
 * window restarts the cycle and detaching cancels it.
 */
package com.alrivia.zunyi.customview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的广告图片，下方的圆点跟随当前页
 */
public class MyImgScroll extends ViewPager {

	private List<View> views;
	private int period;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable nextPage = new Runnable() {
		@Override
		public void run() {
			// Wraps to the first page: with 3 views, page 2 advances to (2 + 1) % 3 = 0.
			setCurrentItem((getCurrentItem() + 1) % views.size());
			schedule();
		}
	};

	public MyImgScroll(Context context) {
		super(context);
	}

	public MyImgScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 开始轮播
	 * @param periodMs 翻页间隔（毫秒）
	 * @param dotLayout 放圆点的布局
	 * @param dotItemLayout 圆点的布局，dotItemId 是其中的ImageView
	 */
	public void start(Activity activity, List<View> imgViews, int periodMs, LinearLayout dotLayout,
			int dotItemLayout, int dotItemId, final int focusedDrawable, final int normalDrawable) {
		views = imgViews;
		period = periodMs;
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(views.get(position));
				return views.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});

		dotLayout.removeAllViews();
		final List<ImageView> dots = new ArrayList<ImageView>();
		for (int i = 0; i < views.size(); i++) {
			View dotItem = activity.getLayoutInflater().inflate(dotItemLayout, dotLayout, false);
			dots.add((ImageView) dotItem.findViewById(dotItemId));
			dotLayout.addView(dotItem);
		}
		SimpleOnPageChangeListener dotListener = new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < dots.size(); i++) {
					dots.get(i).setImageResource(i == position ? focusedDrawable : normalDrawable);
				}
			}
		};
		setOnPageChangeListener(dotListener);
		// The listener is not called for the page already shown, so the first dot state is set by
		// hand.
		dotListener.onPageSelected(getCurrentItem());
		schedule();
	}

	private void schedule() {
		// Removing first keeps a single pending advance even though schedule is called from start,
		// from attach and from the runnable itself.
		handler.removeCallbacks(nextPage);
		if (views != null && views.size() > 1 && period > 0) {
			handler.postDelayed(nextPage, period);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		schedule();
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(nextPage);
		super.onDetachedFromWindow();
	}
}
