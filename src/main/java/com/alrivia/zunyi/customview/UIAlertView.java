/*
 * Assembles an alert dialog from a Builder that collects title, message, an optional extra view
 * and up to two buttons, after which create inflates the layout and fills it. A button whose text
 * was never set is hidden; a set button forwards taps to its listener with the dialog and
 * BUTTON_POSITIVE or BUTTON_NEGATIVE. The divider between the buttons is hidden unless both exist.
 */
package com.alrivia.zunyi.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrivia.zunyi.R;

/**
 * 提示框：标题、内容、可选的自定义视图和确定/取消按钮；按钮不会自动关闭对话框
 */
public class UIAlertView extends Dialog {

	public UIAlertView(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private View contentView;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setContentView(View view) {
			this.contentView = view;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public UIAlertView create() {
			UIAlertView dialog = new UIAlertView(context, R.style.CustomDialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.uialertview, null);
			((TextView) layout.findViewById(R.id.title)).setText(title);
			((TextView) layout.findViewById(R.id.message)).setText(message);
			// The extra view is appended after the container's existing children at full width.
			if (contentView != null) {
				((LinearLayout) layout.findViewById(R.id.layout)).addView(contentView,
						new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			// Button ids map to fixed roles: confirm_btn reports BUTTON_POSITIVE and cancel_btn
			// BUTTON_NEGATIVE.
			setButton(dialog, layout.findViewById(R.id.confirm_btn), positiveText, positiveListener,
					DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, layout.findViewById(R.id.cancel_btn), negativeText, negativeListener,
					DialogInterface.BUTTON_NEGATIVE);
			// 两个按钮都有时才显示中间的分隔线
			if (positiveText == null || negativeText == null) {
				layout.findViewById(R.id.single_line).setVisibility(View.GONE);
			}
			dialog.setContentView(layout);
			return dialog;
		}

		private void setButton(final UIAlertView dialog, View button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// Text decides visibility: a listener without text is ignored, while text with a null
			// listener shows a button that does nothing on tap.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			((TextView) button).setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					}
				}
			});
		}
	}
}
