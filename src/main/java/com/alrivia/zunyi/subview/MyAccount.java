/*
 * Shows one kind of social insurance account as an always-expanded ExpandableListView, selected by
 * the integer "type" passed in the launching Intent. onCreate reads the extras, wires the views,
 * then starts an asynchronous request. type picks both the request arguments and how JsonUtil
 * turns the reply into acountData, a list of groups. The groups are handed to GeneralAdapter and
 * all expanded. Tapping a child whose "key" is yl, yb or sy opens Detail with its own type number.
 */
package com.alrivia.zunyi.subview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alrivia.zunyi.R;
import com.alrivia.zunyi.adapter.GeneralAdapter;
import com.alrivia.zunyi.customview.CustomProgressDialog;
import com.alrivia.zunyi.http.HttpRequest;
import com.alrivia.zunyi.http.RequestParam;
import com.alrivia.zunyi.http.RequestResult;
import com.alrivia.zunyi.util.JsonUtil;
import com.alrivia.zunyi.util.Tools;

import java.util.ArrayList;
import java.util.Map;

public class MyAccount extends Activity implements View.OnClickListener,
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

	private ExpandableListView accountListView;
	/**
	 * Read from the Intent, -1 when the extra is absent; values 1 to 6 are handled, and it selects
	 * the request in getMyAccountData and the parser in its callback.
	 */
	private int type;
	private String titleStr;
	/**
	 * Each element is treated as one group, an ArrayList of maps; onChildClick casts on that
	 * shape.
	 */
	private ArrayList<Object> acountData;
	private CustomProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaccount);
		// getIntentContent must run first: initView sets the title from titleStr and
		// getMyAccountData switches on type.
		getIntentContent();
		initView();
		getMyAccountData();
	}

	private void initView() {
		ImageButton navLeftBtn = (ImageButton) findViewById(R.id.left_btn);
		navLeftBtn.setVisibility(View.VISIBLE);
		navLeftBtn.setImageDrawable(getResources()
				.getDrawable(R.drawable.back));
		navLeftBtn.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(titleStr);

		accountListView = (ExpandableListView) findViewById(R.id.accountList);
		accountListView.setOnGroupClickListener(this);
		accountListView.setOnChildClickListener(this);
	}

	/*
	 * 读取intent传递过来的数据
	 */
	private void getIntentContent() {
		final Intent extrIntent = getIntent();
		titleStr = extrIntent.getStringExtra("title");
		type = extrIntent.getIntExtra("type", -1);

		if (type == -1) {
			finish();
		}
	}

	/*
	 * 设置适配器
	 */
	private void setAccountAdapter() {
		// A new adapter is built on every load; the same type is passed so it can lay out rows for
		// this account kind.
		GeneralAdapter adapter = new GeneralAdapter();
		adapter.setMyGeneralData(this, acountData, type);
		accountListView.setAdapter(adapter);
		// Every group is expanded after setAdapter; with onGroupClick consuming clicks, the list
		// is always fully open.
		int groupCount = adapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			accountListView.expandGroup(i);
		}
	}

	/*
	 * 获取数据
	 */
	private void getMyAccountData() {
		if (dialog == null) {
			dialog = CustomProgressDialog.createDialog(MyAccount.this);
			dialog.setMessage("加载中...");
			dialog.show();
		} else {
			dialog.show();
		}
		Map<String, String> accoutParams = null;
		// Each type maps to four fixed arguments, e.g. type 4 sends "A", "B", "01"; the trailing
		// empty string is the same for all six.
		switch (type) {
		case 1:// 帐户概算
			accoutParams = RequestParam.baseInformation(this, "APP", "B", "02",
					"");
			break;
		case 2:// 基本养老保险
			accoutParams = RequestParam
					.baseInformation(this, "B", "B", "01", "");
			break;
		case 3:// 企业年金
			accoutParams = RequestParam
					.baseInformation(this, "B", "B", "02", "");
			break;
		case 4:// 基本医疗保险
			accoutParams = RequestParam
					.baseInformation(this, "A", "B", "01", "");
			break;
		case 5:// 失业保险
			accoutParams = RequestParam
					.baseInformation(this, "C", "B", "01", "");
			break;
		case 6:// 失业补助
			accoutParams = RequestParam
					.baseInformation(this, "C", "B", "03", "");
			break;
		default:
			break;
		}

		HttpRequest.AsyncPostRequest("http://rst.example:8091/app/RstInfServlet", accoutParams,
				new RequestResult() {

					@Override
					public void requestSuccess(String jsonString) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						// Except for type 1, baseResult gets a short key list, a full key list and
						// a label list. The labels pair with the full keys by position, e.g. in
						// type 2 the third key sfzh pairs with the third label 身份证号, so a new
						// field must be added to both lists at the same place.
						switch (type) {
						case 1:// 帐户概算
							acountData = JsonUtil.accountResult(MyAccount.this,
									jsonString, "xm,xb,sssbj");
							break;
						case 2:// 基本养老保险
							acountData = JsonUtil
									.baseResult(
											MyAccount.this,
											jsonString,
											"xm,xb,sssbj",
											"xm,xb,sfzh,sssbj,dwdm,dwmc,csrq,cgrq,stjfys,zhqjfys,sjjfys,rylb,sjtxrq,txlb,tbrq,jzrq,lxdh,lxdz,yzbm",
											"姓名,性别,身份证号,所属社保局,单位代码,单位名称,出生日期,参加工作日期,视同缴费月数,账户前缴费月数,实际缴费月数,人员类别,实际退休日期,退休类别,投保日期,建账日期,联系电话,联系地址,邮政编码");
							break;
						case 3:// 企业年金
							acountData = JsonUtil
									.baseResult(
											MyAccount.this,
											jsonString,
											"xm,zhze",
											"xm,zhze,tzqgrjf,snmhzbj,snmhzlx,snmgrbj,snmgrlx,snmljys,bnhzbj,bnhzlx,bngrbj,bngrlx,snmhzbnlx,snmgrbnlx,bnjfys,jzjj,clbjje",
											"姓名,账户总额,建个人帐户帐前个人缴费,截止上年末个人帐户单位划拨部分累计本金,截止上年末个人帐户单位划拨部分累计利息,截止上年末个人帐户个人缴费部分累计本金,截止上年末个人帐户个人缴费部分累计利息,截止上年末累计缴费月数,本年帐户单位缴费划拨部分本金,本年帐户单位缴费划拨部分利息,本年帐户个人缴费部分本金,本年帐户个人缴费部分利息,截止上年末个人帐户单位划拨部分累计本息在本年产生的利息,截止上年末个人帐户个人缴费部分累计本息在本年产生的利息,本年缴费月数,军转基金,超龄一次性补缴金额");
							break;
						case 4:// 基本医疗保险
							acountData = JsonUtil
									.baseResult(
											MyAccount.this,
											jsonString,
											"xm,xb,sssbj",
											"xm,xb,sfzh,sssbj,dwmc,txrq,tbrq,zglx,szqh,ickzt,lxdh,yddh,lxdz,yzbm",
											"姓名,性别,身份证号,所属社保局,单位名称,退休日期,投保日期,职工类型,上账期号,IC卡状态,联系电话,移动电话,联系地址,邮政编码");
							break;
						case 5:// 失业保险
							acountData = JsonUtil
									.baseResult(
											MyAccount.this,
											jsonString,
											"xm,xb,sssbj",
											"xm,xb,sfzh,sssbj,dwdm,dwmc,csrq,cgrq,bccgrq,stjfys,zhqjfys,sjjfys,tbrq,bxlb,lxdh,lxdz,yzbm",
											"姓名,性别,身份证号,所属社保局,单位代码,单位名称,出生日期,参加工作日期,本次参加工作日期,视同缴费月数,账户前缴费月数,实际缴费月数,投保日期,保险类别,联系电话,联系地址,邮政编码");
							break;
						case 6:// 失业补助
							acountData = JsonUtil
									.baseResult(
											MyAccount.this,
											jsonString,
											"xm,xb,sssbj",
											"xm,bccgrq,stjfys,zhqjfys,sjjfys,tbrq,syrq,syyy,yxsrq,xsjzrq,bcyxsys,scwxsys,yxsys,sjxsys,syj,zzqh,qdqh,xsqmbz",
											"姓名,本次参加工作日期,视同缴费月数,账户前缴费月数,实际缴费月数,投保日期,失业日期,失业原因,应享受失业待遇日期,享受截止日期,本次应享受月数,上次未享受月数,应享受月数,实际享受月数,失业金,作帐期号,签到期号,享受期满标志");
							break;
						default:
							break;
						}
						// With no groups the adapter is never set, so the list stays empty and no
						// message is shown.
						if (acountData.size() > 0) {
							setAccountAdapter();
						}
					}

					@Override
					public void requestFaild(String faildString) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						Tools.showMessageByToast(MyAccount.this, faildString);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Returning true consumes the click, so the list's default expand and collapse toggle never
	 * runs.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// groups stay expanded
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// groupPosition indexes acountData and childPosition indexes that group's maps; the "key"
		// value must be a String for the cast.
		String key = (String) ((ArrayList<Map<String, Object>>) acountData
				.get(groupPosition)).get(childPosition).get("key");
		// Keys are compared ignoring case; any other key leads nowhere.
		if (key.equalsIgnoreCase("yl")) {
			startDetail("缴费信息", 1);
		} else if (key.equalsIgnoreCase("yb")) {
			startDetail("缴费信息", 4);
		} else if (key.equalsIgnoreCase("sy")) {
			startDetail("缴费信息", 8);
		}
		// Returns false so the click is not consumed.
		return false;
	}

	/**
	 * The type put here is Detail's numbering (1, 4 or 8), separate from this screen's 1 to 6.
	 */
	private void startDetail(String title, int type) {
		Intent accountIntent = new Intent(this, Detail.class);
		accountIntent.putExtra("title", title);
		accountIntent.putExtra("type", type);
		startActivity(accountIntent);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		// The page name is titleStr from the Intent, so each account kind is counted separately.
		StatService.onPageStart(this, titleStr);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		StatService.onPageEnd(this, titleStr);
	}

}
