/*
 * Shows how to recover a query password by text message and offers one button per carrier group
 * that hands a prepared message to Tools.sendMessage. The instruction lines are built from HTML
 * font tags, so the command prefix and target number stand out in a second colour. The back button
 * closes the screen, and page stats use a fixed page name.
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

public class FeedbackPassword extends Activity implements View.OnClickListener {

	private TextView find_ydTextView;
	private TextView find_dlTextView;
	private TextView findPwdIntro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpassword);
		initView();
		initAttrStr();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		TextView titleTextView = (TextView) this.findViewById(R.id.title);
		titleTextView.setText("找回密码");
		ImageButton navLeftBtn = (ImageButton) this.findViewById(R.id.left_btn);
		navLeftBtn.setVisibility(View.VISIBLE);
		navLeftBtn.setOnClickListener(this);
		navLeftBtn
				.setImageDrawable(getResources().getDrawable(R.drawable.back));
		findPwdIntro = (TextView) this.findViewById(R.id.intro);
		find_ydTextView = (TextView) this.findViewById(R.id.find_yd);
		find_dlTextView = (TextView) this.findViewById(R.id.find_dl);
		Button ydBtn = (Button) this.findViewById(R.id.find_ydBtn);
		ydBtn.setOnClickListener(this);
		Button dlBtn = (Button) this.findViewById(R.id.find_dlBtn);
		dlBtn.setOnClickListener(this);
	}

	/**
	 * 初始化字符串
	 */
	private void initAttrStr() {
		// Html.fromHtml turns the font tags into coloured spans: the prefix and number use
		// #1c9ac0, and the surrounding text uses #333333.
		find_ydTextView
				.setText(Html
						.fromHtml("<font color=\"#333333\">移动用户编辑短信</font><font color=\"#1c9ac0\">SK</font><font color=\"#333333\">"
								+ "加身份证号码（如:SK510000000000000000)发送至</font><font color=\"#1c9ac0\">106500000</font>"
								+ "<font color=\"#333333\">(资费：1元/条）</font>"));
		find_dlTextView
				.setText(Html
						.fromHtml("<font color=\"#333333\">电信、联通用户编辑短信</font><font color=\"#1c9ac0\">SK</font><font color=\"#333333\">"
								+ "加身份证号码（如:SK510000000000000000)发送至</font><font color=\"#1c9ac0\">10600000</font>"
								+ "<font color=\"#333333\">(资费：1元/条）</font>"));
		findPwdIntro.setText(Html.fromHtml("<font color=\"#999999\">说明：该密码为查询密码，不涉及个人刷卡消费密码的变更。"
				+ "咨询电话：4000000000</font>"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			this.finish();
			break;
		case R.id.find_ydBtn: {
			// 发送短信
			String mobile = "106500000";
			String message = "SK";
			Tools.sendMessage(mobile, message, this);
		}
			break;
		case R.id.find_dlBtn: {
			// 发送短信
			String mobile = "10600000";
			String message = "SK";
			Tools.sendMessage(mobile, message, this);
		}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		// The page name here must match the one passed to onPageEnd in onPause.
		StatService.onPageStart(this, "找回密码");
    }
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		StatService.onPageEnd(this, "找回密码");
	}
}
