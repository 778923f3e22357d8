/*
 * Decides at launch whether to show the guide pager or go straight to MainTabFragment, using a
 * string preference "shown" that equals "1" once startMain has run.
 */
package com.alrivia.zunyi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.alrivia.zunyi.adapter.NavPager;
import com.alrivia.zunyi.util.PreferencesUtils;

/**
 * 启动页：首次启动显示三页引导，之后直接进入主界面
 */
public class NavPage extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (PreferencesUtils.getStringPreference(this, "NavPage", "shown", "").equals("1")) {
			startMain();
			return;
		}
		setContentView(R.layout.navpage);
		ViewPager navViewPager = (ViewPager) findViewById(R.id.navViewPager);
		navViewPager.setAdapter(new NavPager(getSupportFragmentManager()));
	}

	public void startMain() {
		// The flag is written before leaving, and finish() removes this activity so Back does not
		// return to the guide.
		PreferencesUtils.setStringPreferences(this, "NavPage", "shown", "1");
		startActivity(new Intent(this, MainTabFragment.class));
		finish();
	}
}
