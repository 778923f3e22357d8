/*
 * Provides three titled pages, each a new MyInformation fragment. getItem shifts the zero-based
 * position to a one-based type, passed both as a number and as its text, so page 0 gets 1 and "1"
 * and page 2 gets 3 and "3". The count and the titles both follow the title array.
 */
package com.alrivia.zunyi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.alrivia.zunyi.fragment.MyInformation;

public class UserInformationsAdapter extends FragmentPagerAdapter {
	private String[] titleStrings = { "养老保险", "医疗保险(生育)", "失业保险" };
	public UserInformationsAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public Fragment getItem(int position) {
		MyInformation outFragment = new MyInformation();
		outFragment.setInformationType(position + 1, String.valueOf(position + 1));
		return outFragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titleStrings[position];
	}

	@Override
	public int getCount() {
		return titleStrings.length;
	}

}
