/*
 * Creates loading dialogs with the CustomProgressDialog style and one of two layouts, and lets the
 * caller change the message text.
 */
package com.alrivia.zunyi.customview;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.alrivia.zunyi.R;

/**
 * 加载对话框：图片加文字
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	//默认样式
	public static CustomProgressDialog createDialog(Context context) {
		return build(context, R.layout.customprogressdialog);
	}

	//传统样式
	public static CustomProgressDialog createDialog(Context context, int type) {
		return build(context, R.layout.traditionalprogressdialog);
	}

	private static CustomProgressDialog build(Context context, int layout) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		dialog.setContentView(layout);
		return dialog;
	}

	//设置提示文字
	public void setMessage(String message) {
		// The lookup relies on a content view already set by build, so both layouts must contain
		// id_tv_loadingmsg.
		TextView msgText = (TextView) findViewById(R.id.id_tv_loadingmsg);
		msgText.setText(message);
	}
}
