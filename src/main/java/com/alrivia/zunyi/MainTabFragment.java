/*
 * Hosts the app's four main screens as fragment tabs. Each tab's indicator shows an icon and a
 * title, and the selected tab's title is recolored whenever the selection changes. The back key
 * must be pressed twice within two seconds to leave the activity.
 */
package com.alrivia.zunyi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alrivia.zunyi.util.Tools;

public class MainTabFragment extends FragmentActivity{

	/**
	 * The three arrays are parallel. Index i of the fragment class, drawable and title describes
	 * one tab, so they must keep the same length, because the loop in initView runs over
	 * fragmentArr.length.
	 */
	private Class[] fragmentArr = new Class[] {
			HomePage.class,
			Inquiry.class,
			Handle.class,
			Setting.class
	};
	private int[] fragmentBtnArr = new int[] {
			R.drawable.tab_home_btn,
			R.drawable.tab_inquiry_btn,
			R.drawable.tab_handle_btn,
			R.drawable.tab_setting_btn
	};

	/**
	 * The titles also serve as tab tags, so they must stay unique for setCurrentTabByTag and
	 * onTabChanged to find the right tab.
	 */
	private String[] fragmentTitleArrString = new String[] {
		"首页","查询","办理","设置"
	};
	
	
	private LayoutInflater layoutInflater;
	private FragmentTabHost mainTabHost;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragmenttabhost);
		initView();
	}
	
	private void initView() {
		layoutInflater = LayoutInflater.from(this);
		mainTabHost = (FragmentTabHost)findViewById(R.id.tabhost);
		// The host has to be set up before any addTab call, and each tab's fragment is placed into
		// the realtabcontent container.
		mainTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		int n = fragmentArr.length;
		for (int i = 0; i < n; i ++) {
			TabHost.TabSpec tabSpec = mainTabHost.newTabSpec(fragmentTitleArrString[i]).setIndicator(getTabItemView(i));
			mainTabHost.addTab(tabSpec, fragmentArr[i], null);
		}
		mainTabHost.setCurrentTabByTag(fragmentTitleArrString[0]);//设置默认选中项
		// Colors are applied once here because the change listener is only attached on the next
		// line and would not fire for this first selection.
		updateTab(mainTabHost);
		mainTabHost.setOnTabChangedListener(new OnTabChangedListener());
	}
	
	private View getTabItemView(int index) {
		View view = layoutInflater.inflate(R.layout.tab_itemview, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.fragmentImage);
		imageView.setImageResource(fragmentBtnArr[index]);
		
		TextView textView = (TextView) view.findViewById(R.id.fragmentTitle);
		textView.setText(fragmentTitleArrString[index]);
		return view;
	}
	
	class OnTabChangedListener implements TabHost.OnTabChangeListener {

		@Override
		public void onTabChanged(String tabId) {
			mainTabHost.setCurrentTabByTag(tabId);
			updateTab(mainTabHost);
		}
	}
	
	/**
	 * Expects every indicator to contain a fragmentTitle view, which getTabItemView guarantees for
	 * every tab added in initView.
	 */
	private void updateTab(TabHost tabHost) {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.fragmentTitle);
			if (tabHost.getCurrentTab() == i) {
				tv.setTextColor(this.getResources().getColor(R.color.appstylecolor));
			} else {
				tv.setTextColor(this.getResources().getColor(R.color.nor_tab_title));
			}
		}
	}
	
	   @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {

	        // Returning false consumes the first press, so only a confirmed second press reaches
	        // super.onKeyDown and closes the activity.
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            // 处理按下两次退出应用的逻辑
	            if (!exitBy2Click(this)) {
	                return false;
	            }
	        }
	        return super.onKeyDown(keyCode, event);
	    }
	    
	    /**
	     * Time of the first back press in milliseconds, or 0 when no confirmation window is open.
	     */
	    private long time;
	    private boolean exitBy2Click(Context context) {

	        // Example: time is 0, and a press at 10000 ms gives a difference above 2000, so the
	        // toast is shown and false is returned. A second press at 11500 ms gives 1500 and
	        // returns true. The delayed reset below clears time after the window ends.
	        if (System.currentTimeMillis() - time > 2000) {
	            Tools.showMessageByToast(context, "再按一次退出应用");
	            time = System.currentTimeMillis();
	            
	            final Handler handler = new Handler();
	  	      	handler.postDelayed(new Runnable() {
	  	      		@Override
	  	      		public void run() {
	  	      			time = 0;		
	  	      		}
	  	      	}, 2000);
	            
	            return false;
	        } else {
	            return true;
	        }
	    }
	
	
}
