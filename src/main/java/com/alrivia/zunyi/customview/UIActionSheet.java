/*
 * Builds a bottom sheet dialog listing text items, each with a colour, plus a cancel row.
 * builder() must run first, since it creates the dialog and the title and content views that
 * setTitle, setCancelable, setCanceledOnTouchOutside and show use. addSheetItem only records text,
 * colour and listener in three parallel lists; show turns them into rows, clearing earlier rows so
 * repeated calls don't duplicate them. A row tap passes its number to its listener and then
 * dismisses the sheet.
 */
package com.alrivia.zunyi.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrivia.zunyi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项菜单，选项从1开始编号
 */
public class UIActionSheet {

	private Context context;
	private Dialog dialog;
	private TextView txtTitle;
	private LinearLayout lLayoutContent;
	private List<String> itemTexts = new ArrayList<String>();
	private List<SheetItemColor> itemColors = new ArrayList<SheetItemColor>();
	private List<OnSheetItemClickListener> itemListeners = new ArrayList<OnSheetItemClickListener>();

	public UIActionSheet(Context context) {
		this.context = context;
	}

	public UIActionSheet builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
		txtTitle = (TextView) view.findViewById(R.id.txt_title);
		lLayoutContent = (LinearLayout) view.findViewById(R.id.lLayout_content);
		view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		// Bottom gravity with full width and wrap-content height makes the sheet sit along the
		// lower edge of the screen.
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		return this;
	}

	public UIActionSheet setTitle(String title) {
		txtTitle.setVisibility(View.VISIBLE);
		txtTitle.setText(title);
		return this;
	}

	public UIActionSheet setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public UIActionSheet setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public UIActionSheet addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
		itemTexts.add(text);
		// A null colour falls back to Blue so show can always read colorRes.
		itemColors.add(color == null ? SheetItemColor.Blue : color);
		itemListeners.add(listener);
		return this;
	}

	public void show() {
		lLayoutContent.removeAllViews();
		float density = context.getResources().getDisplayMetrics().density;
		for (int i = 0; i < itemTexts.size(); i++) {
			// Captured per row: the first item reports 1, the second 2.
			final int which = i + 1;
			final OnSheetItemClickListener listener = itemListeners.get(i);
			TextView item = new TextView(context);
			item.setText(itemTexts.get(i));
			item.setTextSize(18);
			item.setGravity(Gravity.CENTER);
			item.setTextColor(context.getResources().getColor(itemColors.get(i).colorRes));
			item.setBackgroundColor(context.getResources().getColor(R.color.white));
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(which);
					}
					dialog.dismiss();
				}
			});
			// Row height is 45 dp converted to pixels, e.g. 90 px at density 2.0; rows after the
			// first get a 1 px top margin, leaving a thin gap between them.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					(int) (45 * density));
			params.topMargin = i == 0 ? 0 : 1;
			lLayoutContent.addView(item, params);
		}
		dialog.show();
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	public enum SheetItemColor {
		Blue(R.color.actionsheet_blue), Red(R.color.actionsheet_red);

		private final int colorRes;

		SheetItemColor(int colorRes) {
			this.colorRes = colorRes;
		}
	}
}
