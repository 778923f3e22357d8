/*
 * Lets the user change one personal-information field and sends the change to the server. The
 * Intent supplies the field label (hint), its parameter name (key), a type, the current field list
 * (data) and a broadcast action (notStr). The right button calls submit, which checks the input
 * and asks for the query password in a dialog. Only when it matches UserInformation.getUserPWD
 * does update post every field with the new value. If the reply's cwdm is "Y", update broadcasts
 * notStr and closes.
 */
package com.alrivia.zunyi.subview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alrivia.zunyi.R;
import com.alrivia.zunyi.customview.UIAlertView;
import com.alrivia.zunyi.http.HttpRequest;
import com.alrivia.zunyi.http.RequestResult;
import com.alrivia.zunyi.util.Tools;
import com.alrivia.zunyi.util.UserInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpDate extends Activity implements OnClickListener {
	/**
	 * Action string of the broadcast sent after a successful change.
	 */
	private String notStr;
	private String hint;
	/**
	 * Parameter name whose value is replaced by the text the user entered.
	 */
	private String key;
	/**
	 * Each map supplies a "key" and a "content" that become one request parameter in update.
	 */
	private ArrayList<Map<String, Object>> data;
	
	private EditText bgEditText;
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update);
		
		getExtrContent();
		initView();
	}
	
	@SuppressWarnings("unchecked")
	private void getExtrContent() {
		Intent intent = getIntent();
		notStr = intent.getStringExtra("notStr");
		hint = intent.getStringExtra("hint");
		key = intent.getStringExtra("key");
		// Selects the code and kind pair in update. The default of -1 matches no case.
		type = intent.getIntExtra("type", -1);
		data = (ArrayList<Map<String, Object>>) intent.getSerializableExtra("data");
	}
	
	private void initView() {
		TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setText(hint + "变更");
		
		ImageButton backBtn = (ImageButton) findViewById(R.id.left_btn);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		backBtn.setImageDrawable(getResources().getDrawable(R.drawable.back));
		
		ImageButton updateBtn = (ImageButton) findViewById(R.id.right_btn);
		updateBtn.setVisibility(View.VISIBLE);
		updateBtn.setOnClickListener(this);
		updateBtn.setImageDrawable(getResources().getDrawable(R.drawable.submit));
		
		bgEditText = (EditText) findViewById(R.id.bg);
		bgEditText.setHint("请输入变更的"+hint);
	}
	
	private void submit() {
		hiddenKeyBoard(bgEditText);
		String updateString = bgEditText.getText().toString().trim();
		// Input is trimmed first, so whitespace alone counts as empty.
		if(updateString.length() == 0) {
			Tools.showMessageByAlertView(this, "没有可修改的内容");
		} else {
			String msg = "你确定将 '"+hint+"' 变更为 '"+updateString+"' ？";
			LayoutInflater inflater = LayoutInflater.from(this);
			View v = inflater.inflate(R.layout.alertviewwithedittext, null);
			final EditText pwd = (EditText) v.findViewById(R.id.text);
			UIAlertView.Builder b = new UIAlertView.Builder(this);
			b.setTitle("人社通(遵义)消息");
			b.setMessage(msg);
			b.setContentView(v);
			b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					String pwdString = pwd.getText().toString().trim();
					if (pwdString.length() == 0) {
						Tools.showMessageByAlertView(UpDate.this, "请输入查询密码");
					} else if (pwdString.equals(UserInformation.getUserPWD(UpDate.this))) {
						hiddenKeyBoard(pwd);
						update();
					} else
						Tools.showMessageByAlertView(UpDate.this, "查询密码错误");
				}
			});
			b.create().show();
		}
		
	}
	
	
	private void update() {
		String codeStr = null;
		String kindStr = null;
		// Types 1, 2 and 3 each select a fixed code and kind pair. Any other value leaves both
		// null.
		switch (type) {
		case 1:
			codeStr = "22";
			kindStr = "B";
			break;
		case 2:
			codeStr = "14";
			kindStr = "A";
			break;
		case 3:
			codeStr = "15";
			kindStr = "C";
			break;
		default:
			break;
		}
		// With an unknown type the screen closes without sending anything.
		if(codeStr == null || kindStr == null) {
			finish();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("t", "2");
			params.put("kind", kindStr);
			params.put("type", "A");
			params.put("code", codeStr);
			params.put("sfzh",UserInformation.getUserID(this));
			// Every current field is sent, not only the changed one.
			for(Map<String, Object> map:data) {
				params.put((String) map.get("key"), (String)map.get("content"));
			}
			// This put comes after the loop, so the new value overwrites key even when data
			// already holds that key.
			params.put(key, bgEditText.getText().toString().trim());
			HttpRequest.AsyncPostRequest("http://server.example:8091/app/InfoServlet", params,
					new RequestResult() {
						@Override
						public void requestSuccess(String jsonString) {
							try {
								JSONObject jsonObject = new JSONObject(jsonString);
								String cwdm = jsonObject.getString("cwdm");
								// Compared ignoring case, so "y" also counts as success. A reply
								// without cwdm throws JSONException and shows the same failure
								// toast.
								if(cwdm.equalsIgnoreCase("Y")) {
									Tools.showMessageByToast(UpDate.this, "信息变更成功");
									Intent it = new Intent(notStr);
									// Lets whatever listens for notStr know that the data changed
									// before this screen closes.
									sendBroadcast(it);
									finish();
								} else {
									Tools.showMessageByToast(UpDate.this, "变更失败，请稍后重试");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Tools.showMessageByToast(UpDate.this, "变更失败，请稍后重试");
							}
						}
	
						@Override
						public void requestFaild(String faildString) {
							Tools.showMessageByToast(UpDate.this, faildString);
						}
	
					});
		}
	}
	
	private void hiddenKeyBoard(View v) {
		InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);   
		// The keyboard is hidden only while the input method reports itself active.
		if(imm.isActive())   
		{   
		       imm.hideSoftInputFromWindow(v.getWindowToken(), 0);    
		}
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			submit();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		// A fixed page name is used for the statistics, whatever field is being changed.
		StatService.onPageStart(this, "个人信息修改");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		StatService.onPageEnd(this, "个人信息修改");
	}
}
