/*
 * Screen showing a fixed title, a back button that closes it, and the installed package's version
 * name, with page views reported to StatService between resume and pause.
 */
package com.alrivia.zunyi.subview;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alrivia.zunyi.R;

/**
 * 关于：应用名称和版本
 */
public class About extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("关于");

		ImageButton navLeftBtn = (ImageButton) findViewById(R.id.left_btn);
		navLeftBtn.setVisibility(View.VISIBLE);
		navLeftBtn.setImageDrawable(getResources().getDrawable(R.drawable.back));
		navLeftBtn.setOnClickListener(this);

		TextView verison = (TextView) findViewById(R.id.verison);
		// If the lookup of the app's own package fails, the version text stays as the layout set
		// it and only a stack trace is printed.
		try {
			verison.setText("版本：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void onClick(View v) {
		if (v.getId() == R.id.left_btn) {
			About.this.finish();
		}
	}

	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		// onPageStart here and onPageEnd in onPause use the same page name, so the two calls pair
		// up.
		StatService.onPageStart(this, "关于");
	}

	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		StatService.onPageEnd(this, "关于");
	}
}
