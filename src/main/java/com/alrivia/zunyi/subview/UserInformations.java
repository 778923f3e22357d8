/*
 * Hosts a tabbed ViewPager that opens on the page named by the launching Intent's "page" extra and
 * keeps the navigation title matched to the selected page. onCreate reads the extra before
 * building views, because initView uses page for both the first title and the pager's current
 * item. Page changes from swiping or tapping a tab reach onPageSelected, which reuses setNavTitle.
 * onResume and onPause open and close a StatService page session under the same label.
 */
package com.alrivia.zunyi.subview;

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
import com.alrivia.zunyi.adapter.UserInformationsAdapter;

public class UserInformations extends FragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	private ViewPager pager;
	private PagerSlidingTabStrip tabStrip;
	UserInformationsAdapter adapter;
	private int page;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.generallayout);
		// Must run before initView so page is set. It defaults to 0 when the Intent has no "page"
		// extra.
		getIntentContent();
		initView();
	}

	private void getIntentContent() {
		// 获取是那一个界面
		page = getIntent().getIntExtra("page", 0);
	}

	private void initView() {
		ImageButton navLeftBtn = (ImageButton) findViewById(R.id.left_btn);
		navLeftBtn.setVisibility(View.VISIBLE);
		navLeftBtn.setImageDrawable(getResources()
				.getDrawable(R.drawable.back));
		navLeftBtn.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		setNavTitle(page);
		pager = (ViewPager) findViewById(R.id.workguideviewPager);
		adapter = new UserInformationsAdapter(getSupportFragmentManager());
		// Keeps up to three pages on each side of the current one alive, so their fragments are
		// not rebuilt when the user switches tabs.
		pager.setOffscreenPageLimit(3);
		pager.setAdapter(adapter);
		pager.setCurrentItem(page);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab);
		tabStrip.setViewPager(pager);
		// The listener goes on the strip rather than the pager, because the strip forwards the
		// pager's page events to it once setViewPager is called.
		tabStrip.setOnPageChangeListener(this);
	}

	/**
	 * 设置导航条的标题内容
	 */
	private void setNavTitle(int i) {
		// Any index other than 0 or 1, including a negative one, takes the default branch. For
		// example, page 2 shows the third title.
		switch (i) {
		case 0:
			title.setText("养老保险");
			break;
		case 1:
			title.setText("医疗保险(生育)");
			break;
		default:
			title.setText("失业保险");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			this.finish();
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setNavTitle(position);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		// The label must match the one in onPageEnd so both calls belong to the same page session.
		StatService.onPageStart(UserInformations.this, "个人网上经办/办理");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		StatService.onPageEnd(UserInformations.this, "个人网上经办/办理");
	}
}
