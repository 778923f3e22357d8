/*
 * Login screen that checks three trimmed inputs (phone, ID number, query password), posts them
 * asynchronously through HttpRequest, and on a response whose code is 1 stores them under two
 * preference groups, broadcasts "action.login" and closes. onClick handles every button; for the
 * login button it validates the fields and calls login(). login() owns the reusable progress
 * dialog, which both result callbacks dismiss. The focus listeners only restyle each field's icon,
 * underline and hint, dispatchKeyEvent hides the keyboard on Enter, and onResume/onPause report
 * page timing to StatService.
 */
package com.alrivia.zunyi.subview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alrivia.zunyi.R;
import com.alrivia.zunyi.customview.CustomProgressDialog;
import com.alrivia.zunyi.http.HttpRequest;
import com.alrivia.zunyi.http.RequestParam;
import com.alrivia.zunyi.http.RequestResult;
import com.alrivia.zunyi.util.PreferencesUtils;
import com.alrivia.zunyi.util.Tools;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity implements OnClickListener {

	private EditText phone;// 手机号码
	private ImageView phoneImage;// 手机号码icon
	private View phoneLine;// 手机号码下划线
	private EditText sfz;// 身份证号码
	private ImageView sfzImage;// 身份证号码icon
	private View sfzLine;// 身份证号下划线
	private EditText pwd;// 查询密码
	private ImageView pwdImage;// 查询密码icon
	private View pwdLine;// 查询密码下划线
	/**
	 * Created on the first login attempt and reused on later ones, so it may still be null when a
	 * callback runs; the callbacks check this before dismissing.
	 */
	private CustomProgressDialog dialog;// 登陆对话

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Must run after setContentView, because every findViewById in initView looks up views in
		// the login layout.
		initView();
	}

	/**
	 * initialization
	 */
	private void initView() {
		// 设置标题
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("登录");
		ImageButton navLeftBtn = (ImageButton) findViewById(R.id.left_btn);
		navLeftBtn.setVisibility(View.VISIBLE);
		// The back button, the contact button and the three buttons below all share this activity
		// as listener, and onClick tells them apart by view id.
		navLeftBtn.setOnClickListener(this);
		Drawable leftDrawable = getResources().getDrawable(R.drawable.back);
		navLeftBtn.setImageDrawable(leftDrawable);

		ImageButton navRightBtn = (ImageButton) findViewById(R.id.right_btn);
		navRightBtn.setVisibility(View.VISIBLE);
		navRightBtn.setOnClickListener(this);
		Drawable rightDrawable = getResources()
				.getDrawable(R.drawable.contactus);
		navRightBtn.setImageDrawable(rightDrawable);

		phone = (EditText) findViewById(R.id.phone);
		phoneImage = (ImageView) findViewById(R.id.phone_image);
		phoneLine = findViewById(R.id.phone_line);
		phone.setOnFocusChangeListener(new OnFocusChangeListener() {

			// Marking the icon and underline as selected lets their drawables show the focused
			// look, and the hint colour switches between appstylecolor while focused and
			// black_overlay otherwise.
			public void onFocusChange(View v, boolean hasFocus) {
				phoneImage.setSelected(hasFocus);
				phoneLine.setSelected(hasFocus);
				if (hasFocus) {
					phone.setHintTextColor(getResources().getColor(
							R.color.appstylecolor));
				} else {
					phone.setHintTextColor(getResources().getColor(
							R.color.black_overlay));
				}
			}
		});

		sfz = (EditText) findViewById(R.id.sfz);
		sfzImage = (ImageView) findViewById(R.id.sfz_image);
		sfzLine = findViewById(R.id.sfz_line);
		sfz.setOnFocusChangeListener(new OnFocusChangeListener() {

			// Same focus styling as the phone field, applied to the ID number field's own icon,
			// underline and hint.
			public void onFocusChange(View v, boolean hasFocus) {
				sfzImage.setSelected(hasFocus);
				sfzLine.setSelected(hasFocus);
				if (hasFocus) {
					sfz.setHintTextColor(getResources().getColor(
							R.color.appstylecolor));
				} else {
					sfz.setHintTextColor(getResources().getColor(
							R.color.black_overlay));
				}
			}
		});

		pwd = (EditText) findViewById(R.id.pwd);
		pwdImage = (ImageView) findViewById(R.id.pwd_image);
		pwdLine = findViewById(R.id.pwd_line);
		pwd.setOnFocusChangeListener(new OnFocusChangeListener() {

			// Same focus styling again, for the query password field.
			public void onFocusChange(View v, boolean hasFocus) {
				pwdImage.setSelected(hasFocus);
				pwdLine.setSelected(hasFocus);
				if (hasFocus) {
					pwd.setHintTextColor(getResources().getColor(
							R.color.appstylecolor));
				} else {
					pwd.setHintTextColor(getResources().getColor(
							R.color.black_overlay));
				}
			}
		});

		Button login = (Button) findViewById(R.id.login);
		login.setOnClickListener(this);
		Button register = (Button) findViewById(R.id.register);
		register.setOnClickListener(this);
		Button fogertpwd = (Button) findViewById(R.id.forgetpwd);
		fogertpwd.setOnClickListener(this);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key code is checked, so both the down and up Enter events land here; the event
		// is still passed to super afterwards, so normal Enter handling continues.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			// Without a focused view there is no window token to hide the keyboard from, so
			// nothing is done.
			if (imm.isActive() && this.getCurrentFocus() != null) {
				View view = this.getCurrentFocus();
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				view.clearFocus();
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * login
	 */
	private void login() {
		// The first call builds the dialog with its message, and later calls just show the same
		// instance again.
		if (dialog == null) {
			dialog = CustomProgressDialog.createDialog(Login.this, 0);
			dialog.setMessage("正在登录...");
			dialog.show();
		} else {
			dialog.show();
		}

		// loginParams takes the ID number first, then the phone, then the password, which differs
		// from the on-screen order.
		Map<String, String> map = RequestParam.loginParams(sfz.getText()
				.toString().trim(), phone.getText().toString().trim(), pwd
				.getText().toString().trim());
		final String urlString = "http://service.example:8091/app/InfServlet";
		// The callbacks run after the response arrives, so the fields may have changed since the
		// request was built.
		HttpRequest.AsyncPostRequest(urlString, map, new RequestResult() {

			@Override
			public void requestSuccess(String jsonString) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				try {
					JSONObject result = new JSONObject(jsonString);
					// getInt throws JSONException when "code" is absent or not numeric, and a body
					// that is not JSON fails one line earlier; both cases end in the catch below.
					int code = result.getInt("code");
					if (code == 1) {
						// The values are read from the fields again at response time, not taken
						// from the request map.
						String sfzString = sfz.getText().toString().trim();
						String pwdString = pwd.getText().toString().trim();
						String phoneString = phone.getText().toString().trim();
						// The same four keys (state "1", uid, pwd, phone) are written to both
						// UserInformation and UserPushInformation.
						PreferencesUtils
								.setStringPreferences(
										getApplicationContext(),
										"UserInformation",
										"state", "1");
						PreferencesUtils.setStringPreferences(
								getApplicationContext(),
								"UserInformation",
								"uid", sfzString);
						PreferencesUtils.setStringPreferences(
								getApplicationContext(),
								"UserInformation",
								"pwd", pwdString);
						PreferencesUtils.setStringPreferences(
								getApplicationContext(),
								"UserInformation",
								"phone", phoneString);

						PreferencesUtils.setStringPreferences(
								getApplicationContext(),
								"UserPushInformation",
								"state", "1");
						PreferencesUtils.setStringPreferences(
								getApplicationContext(),
								"UserPushInformation",
								"uid", sfzString);
						PreferencesUtils.setStringPreferences(
								getApplicationContext(),
								"UserPushInformation",
								"pwd", pwdString);
						PreferencesUtils.setStringPreferences(
								getApplicationContext(),
								"UserPushInformation",
								"phone", phoneString);

						// 推送登录消息
						Intent loginState = new Intent("action.login");
						// Any receiver registered for "action.login" gets this broadcast before
						// the screen closes.
						sendBroadcast(loginState);

						Login.this.finish();
						Tools.showMessageByToast(Login.this, "登录成功");
					} else {
						// Any code other than 1 shows the server's "err" text; if "err" is
						// missing, getString throws and the catch shows the generic failure toast
						// instead.
						Tools.showMessageByAlertView(Login.this,
								result.getString("err"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Tools.showMessageByToast(Login.this, "登录失败，请稍后重试");
				}
			}

			@Override
			public void requestFaild(String errString) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// The error string from HttpRequest is shown as is.
				Tools.showMessageByToast(Login.this, errString);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			this.finish();
			break;
		case R.id.right_btn:
			// The contact button dials a fixed number through Tools.callPhone.
			Tools.callPhone("4000000000", this);
			break;
		case R.id.login:
			// Fields are checked in the order phone, ID number, password, and only the first empty
			// one is reported; because of trim, a field holding only spaces counts as empty.
			if (phone.getText().toString().trim().length() == 0) {
				Tools.showMessageByAlertView(Login.this, "请输入手机号码");
			} else if (sfz.getText().toString().trim().length() == 0) {
				Tools.showMessageByAlertView(Login.this, "请输入身份证号码");
			} else if (pwd.getText().toString().trim().length() == 0) {
				Tools.showMessageByAlertView(Login.this, "请输入查询密码");
			} else {
				login();
			}
			break;
		case R.id.register:
			Intent registerIntent = new Intent(Login.this, Register.class);
			Login.this.startActivity(registerIntent);
			break;
		case R.id.forgetpwd: {
			Intent forgetIntent = new Intent(Login.this,
					FeedbackPassword.class);
			Login.this.startActivity(forgetIntent);
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		// The same page name goes to onPageStart here and onPageEnd in onPause, so the start and
		// end of each visit pair up.
		StatService.onPageStart(this, "登录");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		StatService.onPageEnd(this, "登录");
	}
}
