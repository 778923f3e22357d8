/*
 * Shows one news item in a WebView, using either text passed in the starting intent or text
 * fetched from the server by number. onCreate reads the extras first and then builds the view; the
 * boolean "local" extra picks the path. When it is false, the "content" extra is wrapped in HTML
 * and loaded at once. When it is true, getDataFormWeb posts a request and renders the "nr" field
 * of the first returned list entry the same way. The progress dialog field is shared by the fetch,
 * its callbacks and onDestroy.
 */
package com.alrivia.zunyi.subview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alrivia.zunyi.R;
import com.alrivia.zunyi.customview.CustomProgressDialog;
import com.alrivia.zunyi.http.HttpRequest;
import com.alrivia.zunyi.http.RequestResult;
import com.alrivia.zunyi.util.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewInformation extends Activity implements View.OnClickListener{
	private String titleStr;
	private String content;
	private WebView newsInformation;
	private CustomProgressDialog dialog;
	/**
	 * When true, the content is fetched using id; when false, it comes from the "content" extra.
	 * Only the field for the chosen path is filled.
	 */
	private boolean local;
	private int id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newinformation);
		// Must run before initView, which reads titleStr, local and content.
		getExtrContent();
		initView();
	}
	
	private void getExtrContent(){
		Intent intent = getIntent();
		titleStr = intent.getStringExtra("title");
		local = intent.getBooleanExtra("local", false);
		if(local){
			id = intent.getIntExtra("id", -1);
		}else{
			content = intent.getStringExtra("content");
		}
	}
	private void initView(){
		ImageButton navLeftBtn = (ImageButton) findViewById(R.id.left_btn);
		navLeftBtn.setVisibility(View.VISIBLE);
		navLeftBtn.setImageDrawable(getResources().getDrawable(R.drawable.back));
		navLeftBtn.setOnClickListener(this);
		
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(titleStr);
		
		newsInformation = (WebView) findViewById(R.id.newsInfor);
		newsInformation.getSettings().setDefaultTextEncodingName("UTF-8");
		newsInformation.getSettings().setSupportZoom(true);
		newsInformation.getSettings().setBuiltInZoomControls(true);
		newsInformation.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		newsInformation.getSettings().setLoadWithOverviewMode(true);
		newsInformation.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		if(!local){
			// HTML collapses plain newlines, so each one becomes a <br /> to keep the line breaks.
			// The null check skips the replacement when the extra was absent.
			if(content != null && content.contains("\n")){
				content = content.replace("\n", "<br />");
			}
            // The title here uses font size 5, while the fetched path uses size 4.
            String htmlString = "<center><font size=\"5\">" + titleStr+ "</font></center> <br /><font <font style=\"line-height:1.6;\" size=\"3\" >"+content+"</font>";       
			// With a null base URL, the string is rendered as UTF-8 HTML with no origin for
			// relative links.
			newsInformation.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
		}else{
			getDataFormWeb();
		}
		
	}
	
	/**
	 * Fetches the item numbered id. The progress dialog is created once and shown again on later
	 * calls.
	 */
	private void getDataFormWeb(){
		if(dialog == null){
			dialog = CustomProgressDialog.createDialog(this);
			dialog.setMessage("加载中...");
			dialog.show();
		}else{
			dialog.show();
		}
		// Every parameter except "bh" is fixed. Only the item number varies between calls.
		Map<String, String> params = new HashMap<String, String>();
		params.put("kind", "APP");
		params.put("t", "2");
		params.put("code", "13");
		// id is -1 if the intent carried no "id".
		params.put("bh", String.valueOf(id));
		HttpRequest.AsyncPostRequest("http://service.example:8091/portal/InfoServlet", params, new RequestResult() {
			
			@Override
			public void requestSuccess(String jsonString) {
				// The dialog is dismissed before parsing, so it closes whatever the response
				// holds.
				if (dialog != null && dialog.isShowing()) 
					dialog.dismiss();
				try {
					JSONObject object = new JSONObject(jsonString);
					int code = object.getInt("code");
					// A code of 1 means success. Any other code shows the server's "err" text
					// instead. If the list is empty on success, nothing is loaded and the WebView
					// stays blank.
					if(code == 1){
						JSONArray tmpArray = object.getJSONArray("list");
						if(tmpArray.length() > 0){
							// Only the first entry is used, even if the list holds more than one.
							JSONObject tmpObject = (JSONObject) tmpArray.get(0);
							content = tmpObject.getString("nr");
							if(content != null && content.contains("\n")){
								content = content.replace("\n", "<br />");
							}
							String htmlString = "<center><font size=\"4\">" + titleStr+ "</font></center> <br /><font <font style=\"line-height:1.6;\" size=\"3\" >"+content+"</font>";       
							newsInformation.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
						}
					}else{
						Tools.showMessageByToast(NewInformation.this, object.getString("err"));
					}
				} catch (JSONException e) {
					// getInt, getJSONArray and getString throw JSONException on malformed JSON or
					// missing keys, so all of these cases end in the generic toast.
					e.printStackTrace();
					Tools.showMessageByToast(NewInformation.this, "暂无相关信息");
				}
				
			}
			
			@Override
			public void requestFaild(String faildString) {
				if (dialog != null && dialog.isShowing()) 
					dialog.dismiss();
				Tools.showMessageByToast(NewInformation.this, faildString);
			}
		});
	}
	@Override
	protected void onDestroy() {
		// Dismissing here keeps a still-showing dialog from outliving the activity's window.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		super.onDestroy();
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
	/**
	 * The analytics start and end calls are paired across onResume and onPause under the same page
	 * name, so that time on the page is measured per visit.
	 */
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		StatService.onPageStart(this, "新闻详情");
	}
	
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		StatService.onPageEnd(this, "新闻详情");
	}
}
