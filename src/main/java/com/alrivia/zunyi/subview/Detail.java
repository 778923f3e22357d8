/*
 * Loads and shows a detail list for one query category and either a single year or a date range
 * passed in by the caller. onCreate reads the extras, wires the views and settles the year text.
 * It then sends an asynchronous POST whose parameters depend on type, and the callback fills the
 * name line and an expandable list whose groups stay open. Without a range, the year button opens
 * a picker, and a new choice repeats the request; with a range, the button closes this screen. The
 * destroyed flag makes late callbacks return without touching views.
 */
package com.alrivia.zunyi.subview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alrivia.zunyi.R;
import com.alrivia.zunyi.adapter.DetailAdapter;
import com.alrivia.zunyi.customview.CustomProgressDialog;
import com.alrivia.zunyi.customview.DatePickerPopWindow;
import com.alrivia.zunyi.http.HttpRequest;
import com.alrivia.zunyi.http.RequestParam;
import com.alrivia.zunyi.http.RequestResult;
import com.alrivia.zunyi.util.JsonUtil;
import com.alrivia.zunyi.util.Tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class Detail extends Activity implements View.OnClickListener,
		ExpandableListView.OnGroupClickListener {
	
	private int type;
	private TextView name;
	private String year;
	private Button yearSelecter;
	private String titleStr;
	private CustomProgressDialog dialog;
	private ExpandableListView detailListView;
	/**
	 * Replaced on each successful response with what JsonUtil parses from it, then handed to the
	 * adapter.
	 */
	private ArrayList<ArrayList<Map<String, Object>>> detailData;
	private DetailAdapter adapter;
	/**
	 * True when the caller sent a date range; it decides both the year button text and what
	 * tapping that button does.
	 */
	private boolean isSelectorYear;
	/**
	 * Set in onDestroy and checked first in both request callbacks, since a response can arrive
	 * after the screen is gone.
	 */
	private boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		getIntentContent();
		initView();
		getLocalYear();
		getDetailInformation();
	}

	private void getIntentContent() {
		Intent extrIntent = getIntent();
		titleStr = extrIntent.getStringExtra("title");
		type = extrIntent.getIntExtra("type", -1);
		if (type == -1) {
			this.finish();
		}
		isSelectorYear = extrIntent.getBooleanExtra("isYear", false);
		// year is read from the intent only in range mode; otherwise getLocalYear fills it with
		// the current year.
		if (isSelectorYear) {
			year = extrIntent.getStringExtra("year");
		}
	}

	private void initAdapter() {
		// The adapter is created and attached once; later responses reuse it and notify it, so the
		// list refreshes in place.
		if (adapter == null) {
			adapter = new DetailAdapter();
			adapter.setDetailAdapterInformation(this, detailData);
			detailListView.setAdapter(adapter);
		} else {
			adapter.setDetailAdapterInformation(this, detailData);
			adapter.notifyDataSetChanged();
		}
		
		// 将列表设置展开
		int adapterCount = adapter.getGroupCount();
		for (int i = 0; i < adapterCount; i++) {
			detailListView.expandGroup(i);
		}
	}
	
	private void initView() {
		ImageButton navLeftBtn = (ImageButton) this
				.findViewById(R.id.left_btn);
		navLeftBtn.setVisibility(View.VISIBLE);
		navLeftBtn
				.setImageDrawable(getResources().getDrawable(R.drawable.back));
		navLeftBtn.setOnClickListener(this);
		TextView titleTextView = (TextView) this.findViewById(R.id.title);
		titleTextView.setText(titleStr);
		name = (TextView) this.findViewById(R.id.name);
		yearSelecter = (Button) this.findViewById(R.id.years);
		yearSelecter.setOnClickListener(this);

		detailListView = (ExpandableListView) findViewById(R.id.detailExpandableListView);
		detailListView.setOnGroupClickListener(this);
	}

	private void getLocalYear() {
		// Without a range, the current calendar year becomes both the query value and the button
		// label.
		if (!isSelectorYear) {
			Calendar calendar = Calendar.getInstance();
			year = String.valueOf(calendar.get(Calendar.YEAR));
			yearSelecter.setText(year);
		} else {
			String[] yearStrings = year.split(",");
			// A range such as "2013-03-05,2014-01-10" splits into two parts and shows as
			// "2013-03-05 至 2014-01-10". Any other part count leaves the button text unchanged,
			// while year still holds the full string for the request.
			if (yearStrings.length == 2) {
				String year1 = yearStrings[0];
				String year2 = yearStrings[1];
				SpannableStringBuilder attrBuilder = new SpannableStringBuilder(
						year1 + " 至 " + year2);
				yearSelecter.setText(attrBuilder);
				yearSelecter.setTextSize(14);
				// The range label uses smaller text and drops the button's compound drawables.
				yearSelecter.setCompoundDrawables(null, null, null, null);
				yearSelecter.setCompoundDrawablePadding(0);
			}
		}
	}

	private void getDetailInformation() {
		// The dialog is built once and shown again on each later request, such as after a new year
		// is picked.
		if (dialog == null) {
			dialog = CustomProgressDialog.createDialog(this);
			dialog.setMessage("加载中...");
			dialog.show();
		} else {
			dialog.show();
		}
		
		Map<String, String> params = null;
		// Types 1 to 9 each map to a fixed set of three codes, with year (one year or "start,end")
		// as the last argument. Any other type leaves params null.
		switch (type) {
		case 1:
			params = RequestParam.baseInformation(this, "APP", "B", "07", year);
			break;
		case 2:
			params = RequestParam.baseInformation(this, "WSJB", "B", "B04",
					year);
			break;
		case 3:
			params = RequestParam.baseInformation(this, "WSJB", "B", "B05",
					year);
			break;
		case 4:
			params = RequestParam.baseInformation(this, "APP", "B", "06", year);
			break;
		case 5:
			params = RequestParam.baseInformation(this, "APP", "B", "04", year);
			break;
		case 6:
			params = RequestParam.baseInformation(this, "WSJB", "B", "A04",
					year);
			break;
		case 7:
			params = RequestParam.baseInformation(this, "WSJB", "B", "A07",
					year);
			break;
		case 8:
			params = RequestParam.baseInformation(this, "APP", "B", "08", year);
			break;
		case 9:
			params = RequestParam.baseInformation(this, "WSJB", "B", "C05",
					year);
			break;
		default:
			break;
		}
		HttpRequest.AsyncPostRequest(
				"http://api.server.example:8091/app/InfoServlet", params,
				new RequestResult() {

					@Override
					public void requestSuccess(String jsonString) {
						// Returns before dismissing or updating anything once onDestroy has run.
						if (destroyed) {
							return;
						}
						if (dialog != null) {
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						}
						
						// The name and the list data both come from the same response text.
						name.setText(JsonUtil.getUserName(jsonString));
						detailData = JsonUtil.baseDetailInformation(Detail.this,
								jsonString);
						initAdapter();
					}

					@Override
					public void requestFaild(String faildString) {
						if (destroyed) {
							return;
						}
						if (dialog != null) {
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						}
						// The failure text from the request is shown unchanged in an alert.
						Tools.showMessageByAlertView(Detail.this, faildString);
					}
				});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			this.finish();
			break;
		case R.id.years: {
			// In range mode the button closes this screen instead of opening a picker.
			if (isSelectorYear) {
				this.finish();
			} else {
				DatePickerPopWindow popWindow = new DatePickerPopWindow(this, 1);
				popWindow.setOnTimeSelectListener(onTimeSelectListener);

				WindowManager.LayoutParams lp = getWindow().getAttributes();
				// Half alpha dims the whole window behind the popup; the dismiss listener below
				// sets it back to 1.
				lp.alpha = 0.5f;
				getWindow().setAttributes(lp);

				popWindow.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM, 0, 0);
				popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						WindowManager.LayoutParams lp = getWindow().getAttributes();
						lp.alpha = 1f;
						getWindow().setAttributes(lp);
					}
				});
			}
		}
			break;
		default:
			break;
		}
	}
	
	DatePickerPopWindow.OnTimeSelectListener onTimeSelectListener = new DatePickerPopWindow.OnTimeSelectListener() {
		
		@Override
		public void onTimeSelect(String date) {
			// Only selections longer than four characters are used, and only their first four are
			// kept, so "2013-05" requests year "2013". A shorter string changes nothing.
			if (date.length() > 4) {
				year = date.substring(0, 4);
				yearSelecter.setText(year);
				getDetailInformation();
			}
		}
	};
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Consumes every group click, so no group can be collapsed.
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		StatService.onPageStart(this, titleStr);
    }
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		StatService.onPageEnd(this, titleStr);
	}

	@Override
	protected void onDestroy() {
		// Set before the dialog is dismissed, so any callback arriving afterwards returns early.
		destroyed = true;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
}
