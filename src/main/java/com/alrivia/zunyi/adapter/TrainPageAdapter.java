/*
 * Supplies three tabbed pages titled from a fixed array. Page 0 is a TrainInformation built from
 * the data list. Pages 1 and 2 are GeneralShowInformation fragments given the stored name with
 * "APP0033" and true, or "APP0034" and false. setMyData must run before the pager builds pages,
 * because getItem hands over the fields as they stand at that moment.
 */
package com.alrivia.zunyi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.alrivia.zunyi.fragment.GeneralShowInformation;
import com.alrivia.zunyi.fragment.TrainInformation;

import java.util.ArrayList;
import java.util.Map;

public class TrainPageAdapter extends FragmentPagerAdapter {
	private String[] titleStrings = {"机构信息", "专业信息", "班级信息"};
	private ArrayList<Map<String, Object>> data;
	private String name;
	
	public void setMyData(ArrayList<Map<String, Object>> data, String name) {
		this.data = data;
		this.name = name;
	}
	
	public TrainPageAdapter(FragmentManager fm) {
		super(fm);
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment outFragment;
		// The count comes from the title array, so any position past 1 reaches the default branch
		// and gets the "APP0034" page.
		switch (position) {
		case 0:
			TrainInformation trainInformation = new TrainInformation();
			trainInformation.setMyData(data);
			outFragment = trainInformation;
			break;
		case 1:
			GeneralShowInformation professionalInformation = new GeneralShowInformation();
			professionalInformation.setMyParmaName("APP0033", name, true);
			outFragment = professionalInformation;
			break;
		default:
			GeneralShowInformation classInformation = new GeneralShowInformation();
			classInformation.setMyParmaName("APP0034", name, false);
			outFragment = classInformation;
			break;
		}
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
