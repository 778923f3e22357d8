/*
 * Shows the user's account balance as a list. onCreate builds the views and then posts the
 * accountYEInformation request. On success the progress dialog closes and
 * JsonUtil.accountInformation parses the JSON into rows for an AccountAdapter; on failure the
 * message is shown as a toast. The back button finishes the activity, and onResume and onPause
 * report the page to StatService under one name.
 */
package com.alrivia.zunyi.subview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alrivia.zunyi.R;
import com.alrivia.zunyi.adapter.AccountAdapter;
import com.alrivia.zunyi.customview.CustomProgressDialog;
import com.alrivia.zunyi.http.HttpRequest;
import com.alrivia.zunyi.http.RequestParam;
import com.alrivia.zunyi.http.RequestResult;
import com.alrivia.zunyi.util.JsonUtil;
import com.alrivia.zunyi.util.Tools;

import java.util.ArrayList;
import java.util.Map;

/**
 * 账户余额
 */
public class Account extends Activity implements OnClickListener{

	private ListView accountList ;
	private CustomProgressDialog dialog; 
	/**
	 * Null until the first successful response, then replaced by each parsed result.
	 */
	private ArrayList<Map<String, String>> accountData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account);
		// initView must run first so that accountList exists when the callback sets the adapter.
		initView();
		getAccountData();
	}
	//初始化view
	private void initView() {
		ImageButton navLeftBtn = (ImageButton) findViewById(R.id.left_btn);
		navLeftBtn.setVisibility(View.VISIBLE);
		navLeftBtn.setImageDrawable(getResources().getDrawable(R.drawable.back));	
		navLeftBtn.setOnClickListener(this);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("账户余额");
		
		accountList = (ListView)findViewById(R.id.accountList);
	}
	//设置适配器
	private void setAccountAdapter() {
		// Each call builds a new adapter over the current accountData.
		AccountAdapter adapter = new AccountAdapter();
		adapter.setAccountData(this, accountData);
		accountList.setAdapter(adapter);
	}
	//获取账户余额
	private void getAccountData(){
		// The dialog is created once and reused by later calls.
		if(dialog == null){
			dialog = CustomProgressDialog.createDialog(this);   
			dialog.setMessage("加载中...");
			dialog.show();
		}else{
			dialog.setMessage("加载中...");
			dialog.show();
		}
		Map<String,String> params = RequestParam.accountYEInformation(this);
		HttpRequest.AsyncPostRequest(HttpRequest.WEB_URL, params, new RequestResult() {
			
			@Override
			public void requestSuccess(String jsonString) {
				
				// Dismiss only when it is still showing.
				if(dialog != null && dialog.isShowing())dialog.dismiss();
				
				accountData = JsonUtil.accountInformation(Account.this, jsonString);
				
				// An empty result leaves the list without an adapter and shows no message.
				if(accountData.size() > 0)setAccountAdapter();
				
			}
			
			@Override
			public void requestFaild(String faildString) {
				if(dialog != null && dialog.isShowing())dialog.dismiss();
				Tools.showMessageByToast(Account.this, faildString);
			}
		});
	}

public void onClick(View v) {
	switch (v.getId()) {
	case R.id.left_btn:
		finish();
		break;
	}
}


public void onResume() {
	super.onResume();
	StatService.onResume(this);
	// The page name must match the one passed to onPageEnd in onPause.
	StatService.onPageStart(this, "账户余额");
}

public void onPause() {
	super.onPause();
	StatService.onPause(this);	
	StatService.onPageEnd(this, "账户余额");
}

}
