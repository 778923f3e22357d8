/*
 * Shows a detail record as a list of rows. getSoruce reads three serializable extras, "sort",
 * "sortname" and "source", and turns them into row maps through Tools.detailArrayListModel.
 * initView then hands that list to a SimpleAdapter on the ListView. getSoruce must run first,
 * because initView passes data straight to the adapter.
 */
package com.alrivia.zunyi.subview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alrivia.zunyi.R;
import com.alrivia.zunyi.adapter.SimpleAdapter;
import com.alrivia.zunyi.util.Tools;

import java.util.ArrayList;
import java.util.Map;

public class SimpleShowData extends Activity implements View.OnClickListener{
	private ListView simpleListView;
	/**
	 * These are the row maps built from the intent extras. They are set once per instance and then
	 * shown by the list adapter.
	 */
	private ArrayList<Map<String, Object>> data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.simpleshowdata);
		getSoruce();
		initView();
		
	}
	
	
	private void getSoruce(){
		// data is null on every new instance, so this block runs each time onCreate does.
		if(data == null){
			Intent intent = getIntent();
			// These are unchecked casts. An extra of a different type throws ClassCastException,
			// and a missing extra arrives as null.
			ArrayList<String> sort = (ArrayList<String>) intent.getSerializableExtra("sort");
			ArrayList<String> sortName = (ArrayList<String>) intent.getSerializableExtra("sortname");
			Map<String, Object> source = (Map<String, Object>) intent.getSerializableExtra("source");
			data = Tools.detailArrayListModel(sort, sortName, source);
		}
	}
	
	private void initView(){
		ImageButton btn = (ImageButton) findViewById(R.id.left_btn);
		btn.setVisibility(View.VISIBLE);
		btn.setImageDrawable(getResources().getDrawable(R.drawable.back));
		btn.setOnClickListener(this);
		
		TextView titlle = (TextView) findViewById(R.id.title);
		titlle.setText("就业详细信息");
		simpleListView = (ListView) findViewById(R.id.simpleListView);
		SimpleAdapter adapter = new SimpleAdapter();
		// The adapter keeps the list it is given and reads its rows from it.
		adapter.setMySimpleAdapter(this,data);
		simpleListView.setAdapter(adapter);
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
	
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		StatService.onPageStart(this, "就业详细信息");
	}
	
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		StatService.onPageEnd(this, "就业详细信息");
	}
}
