/*
 * Shows a fixed, scrollable text screen with a title and a back button that finishes the activity,
 * and reports the page to StatService in onResume and onPause.
 */
package com.alrivia.zunyi.subview;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alrivia.zunyi.R;

/**
 * 商务合作
 */
public class Cooperate extends Activity implements OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the window feature cannot be
		// applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cooperate);
		
		initView();
	}
	
	private void initView(){		
		TextView title = (TextView)findViewById(R.id.title);
		title.setText("商务合作");
		
		ImageButton navLeftBtn = (ImageButton) findViewById(R.id.left_btn);
		navLeftBtn.setVisibility(View.VISIBLE);
		navLeftBtn.setImageDrawable(getResources().getDrawable(R.drawable.back));	
		navLeftBtn.setOnClickListener(this);
		
		TextView coo = (TextView)findViewById(R.id.textView);
		// ScrollingMovementMethod lets the TextView scroll its own text when the text is longer
		// than the view.
		coo.setMovementMethod(new ScrollingMovementMethod());
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			Cooperate.this.finish();
			break;
		}
	}
	
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		// The name must match the one passed to onPageEnd in onPause.
		StatService.onPageStart(this, "商务合作");                 
	}

	public void onPause() {
		super.onPause();
		StatService.onPause(this);	
		StatService.onPageEnd(this, "商务合作");
	}
}
