/*
 * Settings screen built from an expandable list of three groups: login/logout, six information
 * entries, and share. Child clicks lead to other activities, a logout dialog, a version check or
 * the share sheet. The login row stays in sync through the "action.login" broadcast, which this
 * fragment both sends on logout and listens for. The version check posts to the server, compares
 * the returned build with the installed version code, downloads the APK on a background thread and
 * opens the installer only if the APK's package and signatures match the installed app. At
 * creation it also writes the share image to storage.
 */
package com.alrivia.zunyi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.HttpGet;
import com.alrivia.zunyi.adapter.SettingExpandableListAdapter;
import com.alrivia.zunyi.customview.CustomProgressDialog;
import com.alrivia.zunyi.customview.UIAlertView;
import com.alrivia.zunyi.http.HttpRequest;
import com.alrivia.zunyi.http.RequestParam;
import com.alrivia.zunyi.http.RequestResult;
import com.alrivia.zunyi.subview.About;
import com.alrivia.zunyi.subview.Cooperate;
import com.alrivia.zunyi.subview.Help;
import com.alrivia.zunyi.subview.Login;
import com.alrivia.zunyi.subview.RSTWeiBo;
import com.alrivia.zunyi.subview.THTeam;
import com.alrivia.zunyi.util.JsonUtil;
import com.alrivia.zunyi.util.PreferencesUtils;
import com.alrivia.zunyi.util.Tools;
import com.alrivia.zunyi.util.UserInformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class Setting extends Fragment implements ExpandableListView.OnChildClickListener,
ExpandableListView.OnGroupClickListener , View.OnClickListener {
	
	
	/**
	 * SHARE_IMAGE is the full path built by initImagePath from FILE_NAME, or null if writing the
	 * file failed. showShare passes it on as the image path.
	 */
	private static final String FILE_NAME = "/sharezyicon.jpg";
	public static String SHARE_IMAGE;
	
	/**
	 * APK name under the external storage root. downFile writes this file, and update reads it or
	 * deletes it.
	 */
	private String UPDATE_SERVERAPK = "RSTZunYi_ApkUpdateAndroid.apk";
	
	private View mainView;
	private ExpandableListView settingListView;
	private SettingExpandableListAdapter settingAdapter;
	/**
	 * The outer index is the group position and each inner list holds that group's children as
	 * maps with "title" and "image" keys. onChildClick depends on this order.
	 */
	private ArrayList<ArrayList<Map<String, Object>>> settingData;
	
	public CustomProgressDialog mDialog;
	
	/**
	 * Created when the fragment is constructed, normally on the main thread. The download thread
	 * posts its UI work through this handler.
	 */
	private Handler handler = new Handler();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached, so setup, including receiver registration, runs only once
		// per fragment instance. A cached view still attached to an earlier parent must be
		// detached, since a view cannot be added to two parents.
		if (mainView == null) {
			mainView = inflater.inflate(R.layout.setting, null);
			initView();
			initData();
			setSettingAdapter();
			addNotification();

			initImagePath();
		}
		ViewGroup parent = (ViewGroup) mainView.getParent();
		if (parent != null) {
			parent.removeView(mainView);
		}
		return mainView;
	}
	
	/**
	 * Registered once with the cached view and paired with the unregisterReceiver call in
	 * onDestroy.
	 */
	private void addNotification() {
		IntentFilter logIntentFilter = new IntentFilter();
		logIntentFilter.addAction("action.login");
		getActivity().registerReceiver(loginNotification, logIntentFilter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(loginNotification);
	}
	
	private BroadcastReceiver loginNotification = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateLoginState();
		}
	};
	
	/**
	 * Rebuilds only group 0, so the login group must stay at index 0 of settingData.
	 */
	private void updateLoginState() {
		ArrayList<Map<String, Object>> groupone = new ArrayList<Map<String, Object>>();
		Map<String, Object> tmpgroupone = new HashMap<String, Object>();
		tmpgroupone.put("title", UserInformation.isLogin(getActivity()) ? "注销" : "登录");
		tmpgroupone.put("image", R.drawable.setting_header);
		groupone.add(tmpgroupone);
		settingData.remove(0);
		settingData.add(0, groupone);
		
		settingAdapter.setAdapaterContent(getActivity(), settingData);
		settingAdapter.notifyDataSetChanged();
	}

	private void initView() {
		
		((TextView)mainView.findViewById(R.id.title)).setText("设置");
		
		ImageButton navRightBtn = (ImageButton) mainView.findViewById(R.id.right_btn);
		navRightBtn.setVisibility(View.VISIBLE);
		navRightBtn.setOnClickListener(this);
		navRightBtn.setImageDrawable(getResources().getDrawable(R.drawable.help));
		
		ImageButton navLeftBtn = (ImageButton) mainView.findViewById(R.id.left_btn);
		navLeftBtn.setVisibility(View.VISIBLE);
		navLeftBtn.setOnClickListener(this);
		navLeftBtn.setImageDrawable(getResources().getDrawable(R.drawable.contactus));
		
		settingListView = (ExpandableListView) mainView.findViewById(R.id.settingListView);
		// With no indicator, onGroupClick returning true and every group expanded in
		// setSettingAdapter, groups look like fixed section headers.
		settingListView.setGroupIndicator(null);
		settingListView.setOnChildClickListener(this);
		settingListView.setOnGroupClickListener(this);
	}
	@SuppressWarnings("unchecked")
	private void initData() {
		settingData = new ArrayList<ArrayList<Map<String, Object>>>();
		ArrayList<Map<String, Object>> groupone = new ArrayList<Map<String, Object>>();
		Map<String, Object> tmpgroupone = new HashMap<String, Object>();
		tmpgroupone.put("title", UserInformation.isLogin(getActivity()) ? "注销" : "登录");
		tmpgroupone.put("image", R.drawable.setting_header);
		groupone.add(tmpgroupone);
		settingData.add(groupone);
		
		// nameStrs and imageIds are parallel. Their order gives the childPosition cases in
		// onChildClick: 0 to 4 open activities, and 5 (check for updates) falls into the default
		// case.
		String[] nameStrs = {"星河科技团队", "商务合作", "帮助", "关于", "遵义人社局微博","检查更新"};
		int[] imageIds = {R.drawable.setting_team, R.drawable.setting_hz, R.drawable.setting_help, R.drawable.setting_about,R.drawable.setting_sina,R.drawable.setting_update};
		int i = 0;
		ArrayList<Map<String, Object>> groupList = new ArrayList<Map<String, Object>>(); 
		int titlesSize=nameStrs.length;
		for (i = 0; i < titlesSize; i ++) {
			Map<String, Object> group = new HashMap<String, Object>();
			group.put("image", imageIds[i]);
			group.put("title", nameStrs[i]);
			groupList.add(group);
		}
		settingData.add(groupList);
		
		ArrayList<Map<String, Object>> groupthree = new ArrayList<Map<String, Object>>();
		Map<String, Object> tmpgroupthree = new HashMap<String, Object>();
		tmpgroupthree.put("title", "分享");
		tmpgroupthree.put("image", R.drawable.setting_share);
		groupthree.add(tmpgroupthree);
		settingData.add(groupthree);
		
	}
	
	private void setSettingAdapter() {
		settingAdapter = new SettingExpandableListAdapter();
		settingAdapter.setAdapaterContent(getActivity(), settingData);
		settingListView.setAdapter(settingAdapter);
		
		// 展开所有分组
		int groupCount = settingAdapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			settingListView.expandGroup(i);
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
			long id) {
		// Returning true consumes the group click, so groups can never be collapsed.
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		
		// Group 0 is the login row and group 1 switches on childPosition. Any other group, here
		// only the single share row in group 2, opens sharing.
		switch (groupPosition) {
		case 0: //登录
		{
			// When logged in, confirming clears the "UserInformation" preferences and sends
			// "action.login". loginNotification receives it and relabels this row.
			if(UserInformation.isLogin(getActivity())){
				UIAlertView.Builder alertView = new UIAlertView.Builder(getActivity());
				alertView.setTitle("人社通(遵义)消息");
				alertView.setMessage("你确定注销登录？");
				alertView.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				
				alertView.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PreferencesUtils.clearData(getActivity(), "UserInformation");
						Intent loginState = new Intent("action.login");
						getActivity().sendBroadcast(loginState);
						dialog.dismiss();
						Tools.showMessageByToast(getActivity(), "注销成功");
					}
				});
				
				UIAlertView alertdialog = alertView.create();
				alertdialog.show();
			}
			else{
				Intent loginIntent = new Intent(getActivity(), Login.class);
				startActivity(loginIntent);
			}
		}
			break;
		case 1: //设置
			switch (childPosition) {
			case 0: //团队
			{
				Intent teamIntent = new Intent(getActivity(), THTeam.class);
				startActivity(teamIntent);
			}
				break;
			case 1: //商务合作
			{
				Intent cooIntent = new Intent(getActivity(), Cooperate.class);
				startActivity(cooIntent);
			}
				break;
			case 2: //帮助
			{
				Intent helpIntent = new Intent(getActivity(), Help.class);
				startActivity(helpIntent);
			}
				break;
			case 3: //关于
			{
				Intent aboutIntent = new Intent(getActivity(), About.class);
				startActivity(aboutIntent);
			}
				break;
			case 4:
			{
				//  新浪微博
				Intent wbIntent = new Intent(getActivity(), RSTWeiBo.class);
				startActivity(wbIntent);
			}break;
				
			// Handles child 5 and any higher index.
			default:
			{
				//版本检测更新
				getVerison();
			}
				break;	
			}
			break;
		default:
			
			showShare();
			
			break;
		}
		// Returns false, so the click is not reported as consumed.
		return false;
	}

	private void initImagePath() {
		try {
			// Uses the external storage root when it is mounted and exists, otherwise the app's
			// internal files directory.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {
				SHARE_IMAGE = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + FILE_NAME;
			} else {
				SHARE_IMAGE = getActivity().getApplication().getFilesDir()
						.getAbsolutePath()
						+ FILE_NAME;
			}
			File file = new File(SHARE_IMAGE);
			// The image is written only when the file is missing, so an existing file is kept as
			// it is. JPEG quality 100 is the maximum.
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(),
						R.drawable.share_zy_icon);
				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			// Any failure, including storage or decode errors, leaves SHARE_IMAGE null rather than
			// pointing at a partial path.
			t.printStackTrace();
			SHARE_IMAGE = null;
		}
	}
	
	// 一键分享
		private void showShare() {
			// The SDK is initialized on each share before a new OnekeyShare is configured.
			ShareSDK.initSDK(getActivity());
			OnekeyShare oks = new OnekeyShare();
			//关闭sso授权
			oks.disableSSOWhenAuthorize();
	 
			oks.setTitle("这个APP非常实用，可以查到社保的所有内容，太方便了"+"http://share.example");
			oks.setTitleUrl("http://share.example");
			oks.setText("这个APP非常实用，可以查到社保的所有内容，太方便了"+"http://share.example");
			// imagePath是图片的本地路径
			oks.setImagePath(SHARE_IMAGE);
			oks.setUrl("http://share.example");
			oks.setComment("这个APP非常实用，可以查到社保的所有内容，太方便了"+"http://share.example");
			oks.setSite(getString(R.string.app_name));
			oks.setSiteUrl("http://share.example");
			// 启动分享GUI
			oks.show(getActivity());
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn: {
			//联系我们 
			Tools.callPhone("4000000000", getActivity());
		}
			break;
		case R.id.right_btn: {
			//帮助
			Intent helpIntent = new Intent(getActivity(), Help.class);
			startActivity(helpIntent);
		}
			break;
		default:break;
		}
	}
	
	
    private void getVerison() {
		
		
		// One dialog instance is reused for both the check and the later download. It is created
		// lazily and only its message changes.
		if (mDialog == null) {
			mDialog = CustomProgressDialog.createDialog(getActivity() ,0);
			mDialog.setMessage("检查中...");
			mDialog.show();
		}else{
			mDialog.setMessage("检查中...");
			mDialog.show();
		}
		
		Map<String, String> paramMap = RequestParam.appVerison();
		
		HttpRequest.AsyncPostRequest("http://api.example:8091/zyrst/RstInfServlet", paramMap, new RequestResult() {
			
			@Override
			public void requestSuccess(String jsonString) {
				
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				// An empty result shows nothing. The dialog has already been dismissed above.
				ArrayList<Map<String, Object>> myArrayList = JsonUtil.generalArrayList(getActivity(), jsonString);
				if (myArrayList.size() > 0) {
					// "build" arrives as a string. Example: build "12" against installed version
					// code 11 offers the update with the returned "url". With build "11", the
					// up-to-date message is shown.
					int build  = Integer.parseInt( (String) myArrayList.get(0).get("build"));
					int verisonCode = Tools.getAppVerisonCode(getActivity());
					if (build > verisonCode) {
						doNewVersionUpdate((String) myArrayList.get(0).get("url"));
					}else{
						Tools.showMessageByAlertView(getActivity(), "当前版本是最新版本啦~");
					}
				}
			}

			@Override
			public void requestFaild(String faildString) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
		});
	}
    
    /* 发现新版本提示用户更新 */
	public void doNewVersionUpdate(final String url) {
		
		UIAlertView.Builder alertView = new UIAlertView.Builder(getActivity());
		alertView.setTitle("人社通(遵义)消息");
		alertView.setMessage("发现新版本，是否立即更新？");
		alertView.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Reuses the progress dialog from getVerison with a download message. It stays
				// open until down() or the failure handler dismisses it.
				if (mDialog == null) {
					mDialog = CustomProgressDialog.createDialog(getActivity() ,0);
					mDialog.setMessage("正在下载...");
					mDialog.show();
				}else{
					mDialog.setMessage("正在下载...");
					mDialog.show();
				}
				downFile(url);
			}
		});
		alertView.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		UIAlertView alertdialog = alertView.create();
		alertdialog.show();
	}
    
    /*下载APK*/
    
    public void downFile(final String url) {
		// Network and file I/O run off the main thread. Any UI change goes back through handler.
		new Thread() {
			@Override
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {
						File file = new File(
								Environment.getExternalStorageDirectory(),
								UPDATE_SERVERAPK);
						fileOutputStream = new FileOutputStream(file);

						// Copies in 1024-byte chunks until read returns -1 at end of stream,
						// overwriting any earlier file of the same name.
						byte[] b = new byte[1024];
						int length = -1;
						int count = 0;
						while ((length = is.read(b)) != -1) {
							fileOutputStream.write(b, 0, length);
							count += length;
						}
						is.close();
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					// Called on the download thread only after the file has been closed.
					down();
				} catch (Exception e) {
					e.printStackTrace();
					// A failed download closes the progress dialog and tells the user.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (mDialog != null && mDialog.isShowing()) {
								mDialog.dismiss();
							}
							Tools.showMessageByAlertView(getActivity(), "下载失败，请稍后重试");
						}
					});
				}
			}
		}.start();
	}
    
    public void down() {
		// The dismissal is posted to the main thread, while update() runs right away on the
		// calling thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
		});
		update();
	}

    public void update() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File f=new File(Environment.getExternalStorageDirectory(), UPDATE_SERVERAPK);
		// The file is kept and the installer opened only when isSignedAsInstalledApp passes.
		// Otherwise the file is deleted and the method returns without any message.
		if (!isSignedAsInstalledApp(getActivity(), f)) {
			f.delete();
			return;
		}
		intent.setDataAndType(Uri.fromFile(f),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

    static boolean isSignedAsInstalledApp(Context context, File apk) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// An unreadable archive or one without signatures yields false before the installed
			// package is queried.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Both the package name and the full signature arrays must match. Arrays.equals
			// compares the arrays element by element and in order.
			return installed.packageName.equals(archive.packageName)
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			// Any lookup failure counts as a mismatch, so update deletes the file.
			return false;
		}
	}
    
    @Override
	public void onResume() {
		super.onResume();
		 // Statistics hooks tagged with the page name "设置". They are paired with the end calls in
		 // onPause.
		 StatService.onResume(getActivity());
		 StatService.onPageStart(getActivity(), "设置");
    }
	
    @Override
	public void onPause() {
		super.onPause();
		StatService.onPause(getActivity());
		StatService.onPageEnd(getActivity(), "设置");
    }
}
