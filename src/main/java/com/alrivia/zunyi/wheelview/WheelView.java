/*
 * Custom view that draws adapter-supplied item views stacked around a highlighted middle slot, and
 * changes the selected index as the user drags vertically. A DataSetObserver re-clamps the index
 * whenever the adapter reports a change. Touch handling records where a drag began, turns the
 * distance into whole items plus a pixel remainder through moveTo, and snaps to the nearest item
 * on release. Registered scroll listeners are told when a drag starts and ends. onDraw reads
 * currentItem and scrollOffset every frame, so each change ends with invalidate.
 */
package com.alrivia.zunyi.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alrivia.zunyi.R;
import com.alrivia.zunyi.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件：竖直排列显示当前项及其上下的项，上下拖动改变当前项。
 * 每拖动一个项高（ITEM_HEIGHT_DP）当前项移动一项：手指向上拖动得到后面的项，向下拖动得到前面的项；
 * 松手时按拖动距离四舍五入到整项。循环时越过两端回绕，否则停在两端。
 */
public class WheelView extends View {

	/** 每项的高度(dp) */
	private static final int ITEM_HEIGHT_DP = 40;
	/** 未指定宽度时的默认宽度(dp) */
	private static final int DEFAULT_WIDTH_DP = 80;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private boolean isCyclic = false;
	/**
	 * Item height in pixels, rounded and kept at least 1 so the divisions in touch handling and
	 * drawing never divide by zero; at density 1.5 it is (int)(60 + 0.5) = 60.
	 */
	private final int itemHeight;
	private final Paint linePaint = new Paint();
	/**
	 * One reusable view per drawn slot, indexed from the top slot; the adapter gets the slot's
	 * previous view back to rebind.
	 */
	private View[] cachedViews = new View[0];
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	/** 拖动状态 */
	private boolean isScrolling = false;
	private float downY;
	private int downItem;
	private float lastDistance;
	/** 当前项相对中心的偏移(像素)，拖动时项随手指移动 */
	private float scrollOffset = 0;

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Re-applying the current index clamps or wraps it into the changed item count.
			setCurrentItem(currentItem);
			invalidate();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = context.getResources().getDisplayMetrics().density;
		itemHeight = Math.max(1, (int) (ITEM_HEIGHT_DP * density + 0.5f));
		linePaint.setColor(context.getResources().getColor(R.color.appstylecolor));
		linePaint.setStrokeWidth(Math.max(1, density * 1.5f));
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	/**
	 * 设置适配器；当前项超出新适配器的项数时停在最后一项
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		// Emptied at the same length, so views made by the old adapter are never handed to the new
		// one.
		cachedViews = new View[cachedViews.length];
		// With no items the min gives -1, but setCurrentItem returns early for an empty adapter,
		// so the old index stays.
		setCurrentItem(Math.min(currentItem, getItemsCount() - 1));
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = Math.max(1, count);
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项；循环时超出范围的序号回绕，否则取最近的一端
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int item = normalize(index, count);
		if (item != currentItem) {
			currentItem = item;
			invalidate();
		}
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private int normalize(int index, int count) {
		if (isCyclic) {
			// Negative indexes wrap too: index -1 with 12 items gives ((-1 % 12) + 12) % 12 = 11.
			// Without cycling, the index is clamped to 0..count-1.
			return ((index % count) + count) % count;
		}
		return Math.max(0, Math.min(count - 1, index));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int width = resolveSize((int) (DEFAULT_WIDTH_DP * density), widthMeasureSpec);
		int height = resolveSize(itemHeight * visibleItems, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		int width = getWidth();
		float centerTop = (getHeight() - itemHeight) / 2f;
		if (count > 0 && width > 0) {
			// The slots drawn on each side of the centre cover half the height, plus one extra for
			// the drag offset. Height 200 and itemHeight 40 give ceil(2.5) + 1 = 4, so 9 slots.
			int half = (int) Math.ceil(getHeight() / (2f * itemHeight)) + 1;
			if (cachedViews.length != 2 * half + 1) {
				cachedViews = new View[2 * half + 1];
			}
			int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
			for (int i = -half; i <= half; i++) {
				int index = currentItem + i;
				if (isCyclic) {
					index = normalize(index, count);
				} else if (index < 0 || index >= count) {
					continue;
				}
				View item = viewAdapter.getItem(index, cachedViews[i + half], null);
				if (item == null) {
					continue;
				}
				cachedViews[i + half] = item;
				item.measure(widthSpec, heightSpec);
				item.layout(0, 0, width, itemHeight);
				canvas.save();
				// A positive scrollOffset shifts every item up, following a finger dragged upward.
				canvas.translate(0, centerTop + i * itemHeight - scrollOffset);
				item.draw(canvas);
				canvas.restore();
			}
		}
		// 中间选中项的上下分隔线
		canvas.drawLine(0, centerTop, width, centerTop, linePaint);
		canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			downItem = currentItem;
			lastDistance = 0;
			if (getParent() != null) {
				// 外层的ScrollView不拦截滚轮的拖动
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// Returning true on down is needed to receive the move and up events that follow.
			return true;
		case MotionEvent.ACTION_MOVE:
			lastDistance = downY - event.getY();
			if (!isScrolling && lastDistance != 0) {
				isScrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			if (isScrolling) {
				// The cast truncates toward zero. With itemHeight 40, a distance of 70 gives one
				// step and a 30 px remainder, and -70 gives -1 step and -30.
				int steps = (int) (lastDistance / itemHeight);
				moveTo(downItem + steps, lastDistance - steps * itemHeight);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				lastDistance = downY - event.getY();
			}
			if (isScrolling) {
				isScrolling = false;
				// Release rounds to the nearest item, so 70 / 40 = 1.75 moves two items.
				// ACTION_CANCEL keeps the distance of the last move.
				moveTo(downItem + Math.round(lastDistance / itemHeight), 0);
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
			return true;
		default:
			return true;
		}
	}

	/**
	 * 拖动到某项，offset为该项相对中心的偏移；不循环时到了两端不再偏移
	 */
	private void moveTo(int index, float offset) {
		int count = getItemsCount();
		// Past an end without cycling the offset is dropped, so the wheel stops flat on the first
		// or last item.
		if (!isCyclic && (index < 0 || index >= count)) {
			offset = 0;
		}
		scrollOffset = offset;
		currentItem = normalize(index, count);
		invalidate();
	}
}
