/*
 * Screen that loads a fixed web page in a WebView under a title bar whose back button closes it,
 * reporting page views to StatService between resume and pause.
 */
package com.alrivia.zunyi.subview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alrivia.zunyi.R;

/**
 * 遵义人社局微博
 */
public class RSTWeiBo extends Activity implements OnClickListener {
	public static final String WEIBO_URL = "http://weibo.example/zyrsj";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rstweibo);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("遵义人社局微博");

		ImageButton navLeftBtn = (ImageButton) findViewById(R.id.left_btn);
		navLeftBtn.setVisibility(View.VISIBLE);
		navLeftBtn.setImageDrawable(getResources().getDrawable(R.drawable.back));
		navLeftBtn.setOnClickListener(this);

		WebView webView = (WebView) findViewById(R.id.webView);
		// JavaScript is enabled so scripted pages run, and a plain WebViewClient keeps followed
		// links inside this WebView rather than handing them to another app.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(WEIBO_URL);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.left_btn) {
			RSTWeiBo.this.finish();
		}
	}

	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		// The page name passed here must match the one in onPause for the start and end to pair.
		StatService.onPageStart(this, "遵义人社局微博");
	}

	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		StatService.onPageEnd(this, "遵义人社局微博");
	}
}
