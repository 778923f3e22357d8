/*
 * Home tab fragment: it shows a banner carousel and a set of shortcut buttons, binds push
 * messaging, handles notification broadcasts and checks the server for a newer app build.
 * onCreateView does all setup only on the first inflation. It sends the push-binding request,
 * registers two receivers that stay active until onDestroy, wires the views and then starts the
 * version query. When a newer build is found, control goes from doNewVersionUpdate to downFile on
 * a worker thread, then to down and update; all of them share the file name in UPDATE_SERVERAPK
 * and the progress dialog in mDialog. Buttons open other activities, and entries that need an
 * account open Login first.
 */
package com.alrivia.zunyi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.HttpGet;
import com.alrivia.zunyi.customview.CustomProgressDialog;
import com.alrivia.zunyi.customview.MyImgScroll;
import com.alrivia.zunyi.customview.UIAlertView;
import com.alrivia.zunyi.http.HttpRequest;
import com.alrivia.zunyi.http.RequestParam;
import com.alrivia.zunyi.http.RequestResult;
import com.alrivia.zunyi.subview.Detail;
import com.alrivia.zunyi.subview.Help;
import com.alrivia.zunyi.subview.Login;
import com.alrivia.zunyi.subview.MyAccount;
import com.alrivia.zunyi.subview.News;
import com.alrivia.zunyi.subview.Train;
import com.alrivia.zunyi.subview.UserInformations;
import com.alrivia.zunyi.util.JsonUtil;
import com.alrivia.zunyi.util.PreferencesUtils;
import com.alrivia.zunyi.util.Tools;
import com.alrivia.zunyi.util.UserInformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePage extends Fragment implements View.OnClickListener {

	MyImgScroll myPager;
	LinearLayout ovalLayout;
	private List<View> listViews;
	private View mainView;
	public CustomProgressDialog mDialog;
	/**
	 * File name under the external storage root; downFile writes it and update reads the same
	 * path, so both must use this one value.
	 */
	private String UPDATE_SERVERAPK = "RSTZunYi_ApkUpdateAndroid.apk";
	/**
	 * The handler is created with the fragment on the main thread, so runnables posted to it from
	 * the download thread run on the UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Trace: the first rejection raises the count to 1 and retries, the second raises it to 2 and
	 * retries, and the third raises it to 3 and stops, so at most three requests go out per
	 * binding sequence.
	 */
	private int bindingTries; //绑定推送的请求次数，被拒时最多再试两次
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept for the life of the fragment instance, so binding, receiver
		// registration and the version check run once rather than every time the tab is shown
		// again.
		if (mainView == null) {
			mainView = inflater.inflate(R.layout.homepage, null);

			startBinding();
			addNotification(); //系统通知
			initView();
            getVerison();
		}
		// A cached view may still be attached to its previous container, and a view can have only
		// one parent, so it is detached before being returned to be added again.
		ViewGroup parent = (ViewGroup) mainView.getParent();
		if (parent != null) {
			parent.removeView(mainView);
		}
		return mainView;
	}
	
	/**
	 * Both receivers are registered on the activity and removed in onDestroy; 'action.not' shows a
	 * message dialog and 'action.login' reruns the push binding.
	 */
	private void addNotification(){
		IntentFilter  notFilter = new IntentFilter();
		notFilter.addAction("action.not");			
		getActivity().registerReceiver(notification, notFilter);
		
		IntentFilter  logIntentFilter = new IntentFilter();
		logIntentFilter.addAction("action.login");			
		getActivity().registerReceiver(loginNotification, logIntentFilter);
	}
	
	private void startBinding(){
		// Resetting the counter gives each binding sequence, including one started by a login
		// broadcast, its own three attempts.
		bindingTries = 0;
		// A logged-in user binds with code 14; otherwise, if isBPush holds, code 15 is sent; if
		// neither holds, no request is made.
		if (UserInformation.isLogin(getActivity())) {
			bindingBPush("14");
		}else if (UserInformation.isBPush(getActivity())) {
			bindingBPush("15");
		}
	}
	
	private void bindingBPush(final String param){
		String phoneString = UserInformation.getPushPhone(getActivity());
		String channelIdString = UserInformation.getBPushChannelId(getActivity());
		// Without both a stored phone and a channel id there is nothing to bind, so the request is
		// skipped and no attempt is counted.
		if (phoneString.length() == 0 || channelIdString.length() == 0) {
			return;
		}
		Map<String, String> pushParam = new HashMap<>();
		pushParam.put("code", param);
		pushParam.put("kind", "APP");
		pushParam.put("t", "2");
		pushParam.put("tel", phoneString);
		pushParam.put("channelId", channelIdString);
		pushParam.put("deviceType", "3");
		
		HttpRequest.AsyncPostRequest("http://service.example:8091/app/InfoServlet", pushParam, new RequestResult() {
			@Override
			public void requestSuccess(String jsonString) {
				try {
					JSONObject js = new JSONObject(jsonString);
					// A code of 1 ends the sequence; the UserPushInformation preference store is
					// cleared only after an accepted 15 request, so a rejected request keeps that
					// data for the retry.
					if (js.getInt("code") == 1) {
						//清空缓存
						if (param.equalsIgnoreCase("15")) {
							PreferencesUtils.clearData(getActivity(), "UserPushInformation");
						}
					}else if (++bindingTries < 3) {
						bindingBPush(param);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void requestFaild(String faildString) {
				if (++bindingTries < 3) bindingBPush(param);
			}
		});
	}
	
	private void initView(){
		
		TextView title = (TextView)mainView.findViewById(R.id.title);
		title.setText("人社通(遵义)");
		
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
		
		myPager  = (MyImgScroll) mainView.findViewById(R.id.myvp);
		ovalLayout = (LinearLayout)mainView.findViewById(R.id.vb);
		// listViews must be filled before start is called, because start receives the list along
		// with the 4000 interval and the dot drawables.
		InitViewPager();
		myPager.start(getActivity(), listViews,4000,
				ovalLayout, R.layout.ad_bottom_item, R.id.ad_item_v,
				R.drawable.dot_focused, R.drawable.dot_normal);
		
		Button account = (Button)mainView.findViewById(R.id.account);
		account.setOnClickListener(this);
		
		Button news = (Button)mainView.findViewById(R.id.news);
		news.setOnClickListener(this);
		
		Button workguide = (Button)mainView.findViewById(R.id.workguide);
		workguide.setOnClickListener(this);
		
		Button training = (Button)mainView.findViewById(R.id.training);
		training.setOnClickListener(this);
		
		Button employment = (Button)mainView.findViewById(R.id.employment);
		employment.setOnClickListener(this);
		
		Button handle = (Button)mainView.findViewById(R.id.handle);
		handle.setOnClickListener(this);
	}

	/**
	 * 初始化viewpage
	 */
	private void InitViewPager() {
	    // Builds one ImageView per banner drawable, stretched with FIT_XY; the order of imageResId
	    // is the order the pages appear in.
	    listViews = new ArrayList<View>();
	    int[] imageResId = new int[] {
	    		R.drawable.banner1 ,
	    		R.drawable.banner2 ,
	    		R.drawable.banner3  };
	    
	    for (int index = 0; index < imageResId.length; index++) {
	    	ImageView	imageView = new ImageView(getActivity());
		    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		    imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
		    imageView.setImageResource(imageResId[index]);
		    listViews.add(imageView);
		}	
	}


	private BroadcastReceiver notification = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String title = intent.getStringExtra("title");
			String description = intent.getStringExtra("content");
			final String custom = intent.getStringExtra("custom");
			// A non-empty custom payload leads to the consumption prompt with a view option; an
			// empty one just shows the broadcast title and content with a single dismiss button.
			if (!custom.equalsIgnoreCase("")) {
				UIAlertView.Builder alertView = new UIAlertView.Builder(getActivity());
				alertView.setTitle("人社通(遵义)消息");
				alertView.setMessage("你有一笔医保卡消费信息，是否立即查看？");
				alertView.setPositiveButton("查看", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						try {
							JSONObject json = new JSONObject(custom);
							// Only a payload whose jybh equals APP0015 opens Detail; any other
							// value just closes the dialog.
							if (json.getString("jybh").equalsIgnoreCase("APP0015")) {
			
								Calendar cal = Calendar.getInstance();
								int year = cal.get(Calendar.YEAR);
								int month = cal.get(Calendar.MONTH) + 1;
								int day = cal.get(Calendar.DATE);
								// The range runs from the first of the current month to today,
								// with no zero padding; for month 3 and day 9 it is
								// '<year>-3-01,<year>-3-9'. Calendar.MONTH counts from zero, which
								// is why 1 is added.
								String years = year + "-" + month + "-" + "01" + "," + year + "-" + month + "-" + day;	
								
								Intent accountIntent = new Intent(getActivity(), Detail.class);
								accountIntent.putExtra("title", "消费信息");
								accountIntent.putExtra("type", 5);
								accountIntent.putExtra("isYear", true);
								accountIntent.putExtra("year", years);
								startActivity(accountIntent);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				
				alertView.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertView.create().show();
			}else {
				UIAlertView.Builder alertView = new UIAlertView.Builder(getActivity());
				alertView.setTitle(title);
				alertView.setMessage(description);
				alertView.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertView.create().show();
			}
		}
	};
	
	private BroadcastReceiver loginNotification = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Rerunning the binding after a login makes the request go out with code 14 now that
			// isLogin holds.
			startBinding();
		}
	};
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account:
			// Account and handle both need a logged-in user; without one, Login is opened instead
			// of the target screen.
			if (UserInformation.isLogin(getActivity())) {
				Intent accountIntent = new Intent(getActivity(), MyAccount.class);
				accountIntent.putExtra("title", "我的账户");
				accountIntent.putExtra("type", 1);
				startActivity(accountIntent);
			}else {
				startLogin();
			}
			break;
		case R.id.news:
		{
			Intent newsIntent = new Intent(getActivity(), News.class);
			newsIntent.putExtra("title", "最新公告");
			newsIntent.putExtra("type", 1);
			startActivity(newsIntent);
		}
			break;
		case R.id.workguide:
		{
			Intent workguideIntent = new Intent(getActivity(), News.class);
			workguideIntent.putExtra("title", "办事指南");
			workguideIntent.putExtra("type", 2);
			startActivity(workguideIntent);
		}
			break;
		// Training and employment both open Train with type 2; they differ only in the parma
		// value, 17 or 16, and the title.
		case R.id.training:  //培训信息
			startTrain("17", "培训信息", 2);
			break;
		case R.id.employment: //就业信息
			startTrain("16", "就业信息", 2);
			break;
		case R.id.handle:
			if (UserInformation.isLogin(getActivity())) {
				
				Intent userInformation = new Intent(getActivity(), UserInformations.class);
				userInformation.putExtra("page", 0);
				startActivity(userInformation);
			}else {
				startLogin();
			}
			break;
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
	
	private void startTrain(String parma,String title,int type){
		Intent trainIntent = new Intent(getActivity(), Train.class);
		trainIntent.putExtra("parma", parma);
		trainIntent.putExtra("type", type);
		trainIntent.putExtra("title", title);
		startActivity(trainIntent);
	}
	
	private void startLogin(){
		Intent loginIntent = new Intent(getActivity(), Login.class);
		startActivity(loginIntent);
	}
	

    private void getVerison(){
        // The reply is parsed into a list and only its first entry is used: its build string
        // becomes an int and is compared with the installed version code. For example, build 12
        // against installed 11 shows the prompt, while 11 or lower does nothing. requestFaild is
        // empty, so a failed check leaves the app as it is.
        final Map<String , String> paramMap = RequestParam.appVerison();
        HttpRequest.AsyncPostRequest("http://service.example:8091/app/InfoServlet" , paramMap , new RequestResult() {

            @Override
            public void requestSuccess(String jsonString) {
                ArrayList<Map<String, Object>> myArrayList = JsonUtil.generalArrayList(getActivity(), jsonString);
                if (myArrayList.size() > 0) {
                    int build = Integer.parseInt((String) myArrayList.get(0).get("build"));
                    int verisonCode = Tools.getAppVerisonCode(getActivity());
                    if (build > verisonCode) {
                        doNewVersionUpdate((String) myArrayList.get(0).get("url"));
                    }
                }
            }

            @Override
            public void requestFaild(String faildString) {

            }
        });
    }

    public void doNewVersionUpdate(final String url) {
        UIAlertView.Builder alertView = new UIAlertView.Builder(getActivity());
        alertView.setTitle("人社通(遵义)消息");
        alertView.setMessage("发现新版本，是否立即更新？");
        alertView.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The progress dialog is created on first use and reused on later updates, so only
                // the message and show are repeated.
                if (mDialog == null) {
                    mDialog = CustomProgressDialog.createDialog(getActivity(), 0);
                    mDialog.setMessage("正在下载...");
                    mDialog.show();
                } else {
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
        alertView.create().show();
    }

    public void downFile(final String url) {
        // The download runs off the main thread, and every UI change from it goes back through
        // handler.post.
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
                        File file = new File(Environment.getExternalStorageDirectory(), UPDATE_SERVERAPK);
                        fileOutputStream = new FileOutputStream(file);
                        // The body is copied in 1024-byte chunks until read returns -1; the stream
                        // is not opened in append mode, so an earlier file with the same name is
                        // overwritten.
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
                    // down is reached only after the output stream is closed, so the signature
                    // check in update reads the finished file.
                    down();
                } catch (Exception e) {
                    e.printStackTrace();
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
        // Only the dismissal is posted to the main thread; update runs at once on the calling
        // thread, which here is the download thread.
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
        File f = new File(Environment.getExternalStorageDirectory(), UPDATE_SERVERAPK);
        // Only an archive signed as the installed app goes to the installer; any other file is deleted.
        if (!Setting.isSignedAsInstalledApp(getActivity(), f)) {
            f.delete();
            return;
        }
        // The installer is opened with ACTION_VIEW on a file URI and the package-archive MIME
        // type.
        intent.setDataAndType(Uri.fromFile(f),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }


    @Override
	public void onResume() {
		super.onResume();
		// Page start and page end are reported in pairs under the same page name, in onResume and
		// onPause, so each visit is opened and closed once.
		StatService.onResume(getActivity());
		StatService.onPageStart(getActivity(), "首页");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(getActivity());
		StatService.onPageEnd(getActivity(), "首页");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receivers were registered only when the view was first inflated, so they are
		// unregistered only in that case.
		if (mainView != null) {
			getActivity().unregisterReceiver(notification);
			getActivity().unregisterReceiver(loginNotification);
		}
	}

	
	
}
