/*
 * Shows one record's fields as swipeable tabs. getSoruce reads the "sort" and "sortname" lists and
 * the "source" map from the Intent, takes the title from "jgmc", and turns them into page data
 * with Tools.detailArrayListModel. initView then gives data and title to TrainPageAdapter and
 * binds the tab strip to the pager. getSoruce must run first, because initView reads both fields.
 */
package com.alrivia.zunyi.subview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.baidu.mobstat.StatService;
import com.alrivia.zunyi.R;
import com.alrivia.zunyi.adapter.TrainPageAdapter;
import com.alrivia.zunyi.util.Tools;

import java.util.ArrayList;
import java.util.Map;

public class TrainDetail extends FragmentActivity implements OnClickListener {
	private ViewPager pager;
	private PagerSlidingTabStrip tabStrip ;
	private ArrayList<Map<String, Object>> data;
	private String title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.generallayout);
		getSoruce();
		initView();
	}
	
	private void initView() {
		ImageButton backBtn = (ImageButton) findViewById(R.id.left_btn);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setImageDrawable(getResources().getDrawable(R.drawable.back));
		backBtn.setOnClickListener(this);
		
		TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setText(title);
		
		pager = (ViewPager) findViewById(R.id.workguideviewPager);
		TrainPageAdapter trainPageAdapter = new TrainPageAdapter(getSupportFragmentManager());
		trainPageAdapter.setMyData(data, title);
		pager.setAdapter(trainPageAdapter);
		// Keeps up to three pages on each side of the current one alive, so swiping between nearby
		// tabs does not rebuild them.
		pager.setOffscreenPageLimit(3);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab);
		tabStrip.setViewPager(pager);
	}
	
	@SuppressWarnings("unchecked")
	private void getSoruce() {
		// The "source" extra is required. Without it soruce is null and the get call throws.
		if(data == null) {
			Intent intent = getIntent();
			ArrayList<String> sort = (ArrayList<String>) intent.getSerializableExtra("sort");
			ArrayList<String> sortName = (ArrayList<String>) intent.getSerializableExtra("sortname");
			Map<String, Object> soruce = (Map<String, Object>) intent.getSerializableExtra("source");
			title = (String) soruce.get("jgmc");
			data = Tools.detailArrayListModel(sort, sortName, soruce);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.left_btn:
			finish();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		// The record title, not a fixed string, names the page in the statistics calls.
		StatService.onPageStart(this, title);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		StatService.onPageEnd(this, title);
	}
	
}
