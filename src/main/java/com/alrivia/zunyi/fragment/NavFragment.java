/*
 * Inflates one of three guide page layouts, chosen by the index passed to setNavPage. On whichever
 * layout holds a start view, it wires that view to ask the hosting NavPage activity to open the
 * main screen.
 */
package com.alrivia.zunyi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrivia.zunyi.NavPage;
import com.alrivia.zunyi.R;

/**
 * 引导页的一页：0、1、2 分别显示 pageone、pagetwo、pagethree，最后一页的按钮进入主界面
 */
public class NavFragment extends Fragment {
	private static final int[] PAGES = {R.layout.pageone, R.layout.pagetwo, R.layout.pagethree};
	private int navPage;

	public void setNavPage(int navPage) {
		this.navPage = navPage;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// setNavPage must be called with 0, 1 or 2 before the view is created, because any other
		// index throws ArrayIndexOutOfBoundsException here.
		View view = inflater.inflate(PAGES[navPage], container, false);
		View start = view.findViewById(R.id.start);
		if (start != null) {
			start.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((NavPage) getActivity()).startMain();
				}
			});
		}
		return view;
	}
}
