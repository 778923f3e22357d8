/*
 * Shows rows of organisation details given through setMyData, built once into a list view and
 * reused on later onCreateView calls. setMyData must come before the first view creation, since
 * the adapter takes the list at that moment.
 */
package com.alrivia.zunyi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alrivia.zunyi.R;
import com.alrivia.zunyi.adapter.SimpleAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * 机构信息页：逐行显示“标题：内容”
 */
public class TrainInformation extends Fragment {
	private View mainView;
	private ArrayList<Map<String, Object>> data;

	//设置机构信息
	public void setMyData(ArrayList<Map<String, Object>> data) {
		this.data = data;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mainView == null) {
			mainView = inflater.inflate(R.layout.traininformation, null);
			SimpleAdapter adapter = new SimpleAdapter();
			adapter.setMySimpleAdapter(getActivity(), data);
			((ListView) mainView.findViewById(R.id.TrainInformationList)).setAdapter(adapter);
		}
		// A reused view is detached from any former parent, since returning a view that still has
		// one fails when the fragment adds it.
		ViewGroup parent = (ViewGroup) mainView.getParent();
		if (parent != null) {
			parent.removeView(mainView);
		}
		return mainView;
	}
}
