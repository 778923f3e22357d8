package com.alrivia.zunyi.wheelview;

/**
 * Told when a wheel starts and stops scrolling, each call naming that wheel.
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * 
	 * @param wheel
	 *            the wheel in which the scrolling started.
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * Callback method to be invoked when scrolling ended.
	 * 
	 * @param wheel
	 *            the wheel on which the scrolling is over.
	 */
	void onScrollingFinished(WheelView wheel);
}
