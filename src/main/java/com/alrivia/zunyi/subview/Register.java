/*
 * Shows a static registration help screen with two buttons that each send a registration SMS.
 * initView looks up the three text views and wires the back and SMS buttons. initAttrStr then
 * fills those views with coloured HTML text. Each button sends the body "B" to the number that its
 * matching text shows.
 */
package com.alrivia.zunyi.subview;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alrivia.zunyi.R;
import com.alrivia.zunyi.util.Tools;

public class Register extends Activity implements View.OnClickListener{
	/**
	 * These three views are looked up in initView and filled in initAttrStr.
	 */
	private TextView registerIntro;
	private TextView registerYDIntro;
	private TextView registerDLIntro;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		initView();
		// Must follow initView, because the TextView fields are still null before it runs.
		initAttrStr();
	}
	
	private void initView(){
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("注册");
		
		ImageButton navLeftBtn = (ImageButton) findViewById(R.id.left_btn);
		navLeftBtn.setVisibility(View.VISIBLE);
		navLeftBtn.setOnClickListener(this);
		navLeftBtn.setImageDrawable(getResources().getDrawable(R.drawable.back));
		
		registerIntro = (TextView) findViewById(R.id.register_intro);
		registerYDIntro = (TextView) findViewById(R.id.register_yd);
		registerDLIntro = (TextView) findViewById(R.id.register_dl);
		
		Button ydBtn = (Button) findViewById(R.id.register_ydBtn);
		ydBtn.setOnClickListener(this);
		Button dlBtn = (Button) findViewById(R.id.register_dlBtn);
		dlBtn.setOnClickListener(this);
	}
	
	private void initAttrStr(){
		// Html.fromHtml applies the font colours and turns the eight &nbsp; entities into the
		// first-line indent.
		String registerIntroStr = "<font color=\"#1c9ac0\">（仅限示例市社保用户注册）</font><br /><font color=\"#333333\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;人社通业务是示例市公共服务中心与示例软件公司合作开展的面向所有参保用户的一项便民业务，服务内容包括政策新闻、通知公告、参保险种的查询、余额查询、缴费明细、历史查询、医保卡刷卡消费提示等。</font>";
		registerIntro.setText(Html.fromHtml(registerIntroStr));
		
		// This text shows the same number and body that the register_ydBtn handler sends, so the
		// user can also send the message by hand.
		registerYDIntro.setText(Html.fromHtml("<font color=\"#333333\">移动用户编辑短信</font><font color=\"#1c9ac0\">B</font><font color=\"#333333\">发送至</font><font color=\"#1c9ac0\">106500000</font><font color=\"#333333\">进行注册。</font>"));
		registerDLIntro.setText(Html.fromHtml("<font color=\"#333333\">电信、联通用户编辑短信</font><font color=\"#1c9ac0\">B</font><font color=\"#333333\">发送至</font><font color=\"#1c9ac0\">10620000</font><font color=\"#333333\">进行注册。</font>"));
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.left_btn:
			this.finish();
			break;
		case R.id.register_ydBtn:
			// The number and body here must match the registerYDIntro text. Changing one means
			// changing the other.
			Tools.sendMessage("106500000", "B", this);
			break;
		case R.id.register_dlBtn:
			// This must match the number and body shown in registerDLIntro.
			Tools.sendMessage("10620000", "B", this);
			break;
		default:
			break;
		}
	}
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		StatService.onPageStart(this, "注册");
	}
	
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		StatService.onPageEnd(this, "注册");
	}
}
