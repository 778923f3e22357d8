/*
 * Query tab fragment: it shows six service entries in a grid and opens the matching activity when
 * one is tapped. onCreateView builds everything once. initView wires the header buttons and grid,
 * initData fills menuData from two parallel arrays, and setMenuAdapter binds that list to the
 * grid, so the three must run in this order. Taps are resolved by grid position, so the array
 * order in initData decides which screen each item opens. Every entry except the
 * service-institution list needs a logged-in user.
 */
package com.alrivia.zunyi;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alrivia.zunyi.subview.Account;
import com.alrivia.zunyi.subview.FixedMechanism;
import com.alrivia.zunyi.subview.Help;
import com.alrivia.zunyi.subview.Login;
import com.alrivia.zunyi.subview.Menu;
import com.alrivia.zunyi.subview.MyAccount;
import com.alrivia.zunyi.util.Tools;
import com.alrivia.zunyi.util.UserInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Inquiry extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener{
	private View mainView;
	private GridView menu;
	private ArrayList<Map<String, Object>> menuData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and filled once per fragment instance; later calls reuse it after
		// detaching it from any old parent, since a view can have only one parent.
		if (mainView == null) {
			mainView = inflater.inflate(R.layout.inquiry, null);
			initView();
			initData();
			setMenuAdapter();	
		}
		ViewGroup parent = (ViewGroup) mainView.getParent();
		if (parent != null) {
			parent.removeView(mainView);
		}
		return mainView;
	}
	
	private void initView(){
		TextView title = (TextView)mainView.findViewById(R.id.title);
		title.setText("查询");
		
		//右按钮（帮助）
		ImageButton navRightBtn = (ImageButton) mainView.findViewById(R.id.right_btn);
		navRightBtn.setVisibility(View.VISIBLE);
		navRightBtn.setOnClickListener(this);
		navRightBtn.setImageDrawable(getResources().getDrawable(R.drawable.help));
		
		//左按钮（联系）
		ImageButton navLeftBtn = (ImageButton) mainView.findViewById(R.id.left_btn);
		navLeftBtn.setVisibility(View.VISIBLE);
		navLeftBtn.setOnClickListener(this);
		navLeftBtn.setImageDrawable(getResources().getDrawable(R.drawable.contactus));
				
		menu = (GridView)mainView.findViewById(R.id.inquiryGridView);
		// A transparent selector hides the grid's default highlight on the pressed cell.
		menu.setSelector(new ColorDrawable(Color.TRANSPARENT));
		menu.setOnItemClickListener(this);
	}
	
	private void initData(){
		menuData = new ArrayList<Map<String,Object>>();
		// imageIds and nameStrs are parallel arrays: index i gives item i its icon and label. The
		// loop runs over imageIds.length, so nameStrs must have at least as many entries.
		final int[] imageIds = new int[] { 
                R.drawable.homepage_account,
                R.drawable.inquiry_account,
                R.drawable.inquiry_yl,                
                R.drawable.inquiry_yb,
                R.drawable.inquiry_sy,
                R.drawable.inquiry_fix,
                 };
		String[] nameStrs = {
              "基本信息",
              "账户余额",
              "养老保险",
              "医疗保险(生育)",
              "失业保险",
              "协议服务机构",
            };
		
		final int imageIdsSize = imageIds.length;
        
        for (int i = 0; i < imageIdsSize; i++) {
       	 HashMap<String, Object> itemHashMap = new HashMap<String, Object>();
       	 itemHashMap.put("image", imageIds[i]);
       	 itemHashMap.put("title", nameStrs[i]);       	
       	 menuData.add(itemHashMap);
        }
	}
	
	private void setMenuAdapter(){
	     // Each key feeds the view id at the same index: image fills R.id.image and title fills
	     // R.id.title in every grid cell.
	     String[] keyStrings = new String[] {"image", "title"};
		   //使用一个SimpleAdapter来作为适配器。 
		   SimpleAdapter menuAdapter = new SimpleAdapter(
				   getActivity(), //当前Activity 
				   menuData, //代表数据内容List集合 Item代表数据项中。 
				   R.layout.inquiry_gridview_item,
				   keyStrings, 
				   new int[] {R.id.image, R.id.title});
		   menu.setAdapter(menuAdapter);
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 5 is the last item and opens without a login check.
		if (position == 5) {  //协议服务机构
			Intent fixedMechanismIntent = new Intent(getActivity(), FixedMechanism.class);
			startActivity(fixedMechanismIntent);
		}else {
			if (UserInformation.isLogin(getActivity())) {
				switch (position) {
				case 0:  //基本信息
				{
					Intent accountIntent = new Intent(getActivity(), MyAccount.class);
					accountIntent.putExtra("title", "基本信息");
					accountIntent.putExtra("type", 1);
					startActivity(accountIntent);
				}
					break;
				case 1:  //账户余额
				{
					Intent accountYEIntent = new Intent(getActivity(), Account.class);
					startActivity(accountYEIntent);
				}
					break;
				case 2: //养老保险
					startMenu(1);
					break;
				case 3: //医疗保险(生育)
					startMenu(2);
					break;
				// default covers position 4, the unemployment entry, which opens Menu with type 3;
				// positions 2 and 3 pass types 1 and 2.
				default:
					startMenu(3);
					break;
				}
			}else{
				startLogin();
			}
		}
	}
	
	private void startMenu(int type){
		Intent menuIntent = new Intent(getActivity(), Menu.class);
		menuIntent.putExtra("type", type);
		startActivity(menuIntent);
	}
	
	private void startLogin(){
		Intent loginIntent = new Intent(getActivity(), Login.class);
		startActivity(loginIntent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.left_btn:
             Tools.callPhone("4000000000", getActivity());
             break;
        case R.id.right_btn:
        	Intent helpIntent = new Intent(getActivity(), Help.class);
			startActivity(helpIntent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The same page name is used for start and end so each visit to this tab is reported as
		// one pair.
		StatService.onResume(getActivity());
		StatService.onPageStart(getActivity(), "查询");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(getActivity());
		StatService.onPageEnd(getActivity(), "查询");

	}
}
