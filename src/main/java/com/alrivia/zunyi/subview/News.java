/*
 * Shows a two-tab pager whose tab set is chosen by the intent's "type" extra. onCreate reads the
 * extras first and then builds the views, because the tab set depends on type. Each tab is a map
 * holding a display title and a type code string, which are handed to NewsPageAdapter. A type of 1
 * gives codes "19" and "20"; any other value gives "14" and "15". The PagerSlidingTabStrip is then
 * bound to the pager.
 */
package com.alrivia.zunyi.subview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.baidu.mobstat.StatService;
import com.alrivia.zunyi.R;
import com.alrivia.zunyi.adapter.NewsPageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class News extends FragmentActivity implements View.OnClickListener {
	private String titleStr;
	/**
	 * This is -1 when the intent carries no "type" extra.
	 */
	private int type;
	private ViewPager pager;
	private PagerSlidingTabStrip tabStrip;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.generallayout);
		getIntentContent();
		initView();
	}
	
	
	private void initView(){
		ImageButton btn = (ImageButton) findViewById(R.id.left_btn);
		btn.setVisibility(View.VISIBLE);
		btn.setImageDrawable(getResources().getDrawable(R.drawable.back));
		btn.setOnClickListener(this);
		
		TextView Title = (TextView) findViewById(R.id.title);
		Title.setText(titleStr);
		
		pager = (ViewPager) findViewById(R.id.workguideviewPager);
		NewsPageAdapter adpater = new NewsPageAdapter(getSupportFragmentManager());
		
		// Only 1 selects this tab set. Every other value, including the -1 default, falls through
		// to the else branch.
		if(type == 1){
			ArrayList<Map<String, String>> contentArrayList = new ArrayList<Map<String,String>>();
			Map<String, String> indexTwo = new HashMap<String, String>();
			indexTwo.put("title", "社保新闻");
			indexTwo.put("type", "19");
			Map<String, String> indexThree = new HashMap<String, String>();
			indexThree.put("title", "通知公告");
			indexThree.put("type", "20");
			contentArrayList.add(indexTwo);
			contentArrayList.add(indexThree);
			adpater.setNewsTitle(contentArrayList);
		}else{
			ArrayList<Map<String, String>> contentArrayList = new ArrayList<Map<String,String>>();
			Map<String, String> indexOne = new HashMap<String, String>();
			indexOne.put("title", "工作流程");
			indexOne.put("type", "14");
			Map<String, String> indexTwo = new HashMap<String, String>();
			indexTwo.put("title", "业务告知");
			indexTwo.put("type", "15");
			contentArrayList.add(indexOne);
			contentArrayList.add(indexTwo);
			adpater.setNewsTitle(contentArrayList);
		}
		
		// With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
		// rebuild them.
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(adpater);
		
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab);
		// The strip takes its tab titles from the pager's adapter, so the adapter has to be set on
		// the pager first.
		tabStrip.setViewPager(pager);
	}
	
	private void getIntentContent(){
		Intent intent = getIntent();
		titleStr = intent.getStringExtra("title");
		type = intent.getIntExtra("type", -1);
		// finish() only schedules the close. onCreate still goes on into initView, which builds
		// the else-branch tabs for -1.
		if(type == -1)
			this.finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case  R.id.left_btn:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		StatService.onPageStart(this, "新闻详情");
	}
	
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		StatService.onPageEnd(this, "新闻详情");
	}

}
