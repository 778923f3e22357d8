/*
 * A holder whose single public field is a title TextView.
 */
package com.alrivia.zunyi.adapter;

import android.widget.TextView;

public final class SimpleHolder {
	public TextView titleTextView;
}
