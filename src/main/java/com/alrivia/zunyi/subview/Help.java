/*
 * Displays fixed help text on registering by SMS and on resetting or changing the query password.
 * The text is built as an HTML string and rendered into a scrollable TextView; the back button
 * closes the screen, and onResume/onPause report the page to Baidu statistics.
 */
package com.alrivia.zunyi.subview;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alrivia.zunyi.R;

public class Help extends Activity implements OnClickListener {

	private TextView help;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.help);

		// initView must run first, because setHelpAttrStr writes into the help view it assigns.
		initView();
		setHelpAttrStr();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("帮助");

		ImageButton navLeftBtn = (ImageButton) findViewById(R.id.left_btn);
		navLeftBtn.setVisibility(View.VISIBLE);
		navLeftBtn.setImageDrawable(getResources().getDrawable(R.drawable.back));
		navLeftBtn.setOnClickListener(this);

		help = (TextView) findViewById(R.id.help);
		// Lets the TextView scroll its own text when the content is taller than the view, without
		// a surrounding ScrollView.
		help.setMovementMethod(new ScrollingMovementMethod());
	}

	private void setHelpAttrStr() {
		// Html.fromHtml turns the font colors, h3 headings and br tags into styled text; the
		// accent-colored spans mark the SMS keywords and target numbers, and the grey spans hold
		// the surrounding instructions.
		String helpStr = "<font color=\"#1c9ac0\"><h3>如何注册？</h3></font>"
				+ "<font color=\"#333333\">移动用户编辑短信</font>"
				+ "<font color=\"#1c9ac0\" >B</font>"
				+ "<font color=\"#333333\">发送至</font>"
				+ "<font color=\"#1c9ac0\" >106500000</font>"
				+ "<font color=\"#333333\">进行注册。<br /><br /></font>"
				+ "电信、联通用户编辑短信"
				+ "<font color=\"#1c9ac0\" >B</font>"
				+ "发送至"
				+ "<font color=\"#1c9ac0\" >10600000</font>"
				+ "进行注册。<br/>"
				+ "<br/>"
				+ "<font color=\"#1c9ac0\"><h3>忘记查询密码怎么办？</h3></font>"
				+ "<font color=\"#333333\">移动用户编辑短信</font>"
				+ "<font color=\"#1c9ac0\">SK</font>"
				+ "<font color=\"#333333\">加身份证号码发送至</font>"
				+ "<font color=\"#1c9ac0\">106500000</font>"
				+ "<font color=\"#333333\">重置查询密码（资费1元/条）。</font>"
				+ "<br /><br />"
				+ "<font color=\"#333333\">电信、联通用户编辑短信</font>"
				+ "<font color=\"#1c9ac0\">SK</font>"
				+ "<font color=\"#333333\">加身份证号码发送至</font>"
				+ "<font color=\"#1c9ac0\">10600000</font>"
				+ "<font color=\"#333333\">重置查询密码（资费1元/条）。</font>"
				+ "<br /><br/>"
				+ "<font color=\"#1c9ac0\"><h3>如何修改查询密码？</h3></font>"
				+ "<font color=\"#333333\">移动用户编辑短信</font>"
				+ "<font color=\"#1c9ac0\">SE</font>"
				+ "</font>"
				+ "<font color=\"#333333\">身份证号码+旧的6位查询密码+新的6位查询密码（如：SE510000000000000000+123456+654321）发送至</font>"
				+ "<font color=\"#1c9ac0\">106500000</font>"
				+ "<font color=\"#333333\">修改查询密码（资费1元/条）。</font>"
				+ "<br /><br />"
				+ "<font color=\"#333333\">电信、联通用户编辑短信</font>"
				+ "<font color=\"#1c9ac0\">SE</font>"
				+ "</font>"
				+ "<font color=\"#333333\">身份证号码+旧的6位查询密码+新的6位查询密码（如：SE510000000000000000+123456+654321）发送至</font>"
				+ "<font color=\"#1c9ac0\">10600000</font>"
				+ "<font color=\"#333333\">修改查询密码（资费1元/条）。</font>"
				+ "<br /><br />"
				+ "<font color=\"#999999\">说明：该密码为查询密码，不涉及个人刷卡消费密码的变更。咨询电话：4000000000</font>";
		help.setText(Html.fromHtml(helpStr));
	}

	@Override
	public void onClick(View v) {
		// Only the back button registers this listener, so it is the only id handled.
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		}
	}
	// 百度统计
	/******************************************************************/
	@Override
	public void onResume() {
		super.onResume();
		// Start and end are reported under the same page name so the statistics service can pair
		// them.
		StatService.onResume(this);
		StatService.onPageStart(this, "帮助");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		StatService.onPageEnd(this, "帮助");
	}
	/******************************************************************/
}
