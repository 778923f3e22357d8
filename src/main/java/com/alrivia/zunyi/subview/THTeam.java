/*
 * Shows a static team-introduction screen: it sets the title, wires the back button to finish the
 * activity, and lets the intro text scroll. It also reports page start and end to StatService on
 * resume and pause.
 */
package com.alrivia.zunyi.subview;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alrivia.zunyi.R;

public class THTeam extends Activity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.thteam);
		initView();
	}
	private void initView(){
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("示例软件团队");
		
		ImageButton back = (ImageButton) findViewById(R.id.left_btn);
		back.setVisibility(View.VISIBLE);
		back.setImageDrawable(getResources().getDrawable(R.drawable.back));
		back.setOnClickListener(this);
		
		TextView intro = (TextView) findViewById(R.id.intro);
		// ScrollingMovementMethod lets the TextView scroll its own text when the text is taller
		// than the view, without wrapping it in a ScrollView.
		intro.setMovementMethod(new ScrollingMovementMethod());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			this.finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * This is paired with onPause under the same page name, so that each visit's time is recorded.
	 */
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		StatService.onPageStart(this, "示例软件团队");
	}
	
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		StatService.onPageEnd(this, "示例软件团队");
	}
}
