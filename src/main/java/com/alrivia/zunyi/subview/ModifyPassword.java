/*
 * Lets a user change a password by entering an ID number, the current password and the new
 * password twice, checking the input locally before anything is sent. The submit button reaches
 * modifyThePassword through onClick. It shows a toast for the first failed check, or else shows
 * the progress dialog and posts the trimmed values built by RequestParam.changePWD. The
 * asynchronous callback closes the dialog and reads "code" and "err" from the JSON reply. On code
 * 1 the user must confirm, which may sign the user out and then closes the screen. The focus
 * listeners only restyle each field's underline and hint.
 */
package com.alrivia.zunyi.subview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alrivia.zunyi.R;
import com.alrivia.zunyi.customview.CustomProgressDialog;
import com.alrivia.zunyi.customview.UIAlertView;
import com.alrivia.zunyi.http.HttpRequest;
import com.alrivia.zunyi.http.RequestParam;
import com.alrivia.zunyi.http.RequestResult;
import com.alrivia.zunyi.util.Tools;
import com.alrivia.zunyi.util.UserInformation;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves the submit button and both navigation buttons, told apart by view id.
 */
public class ModifyPassword extends Activity implements View.OnClickListener {

	// 身份证号
	private TextView sfz;
	// 身份证号
	private View inputSFZLine;
	// 原密码
	private TextView oldPassword;
	// 原密码
	private View inputOPWDLine;
	// 新密码
	private TextView newPassword;
	// 新密码
	private View inputNPWDLine;
	// 重复新密码
	private TextView rNewPassword;
	// 重复新密码
	private View inputRNPWDLine;
	/**
	 * Created lazily on the first submit that passes validation, then reused for later submits;
	 * both request callbacks dismiss it only if it is showing.
	 */
	private CustomProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modifypassword);
		initView();
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, all on trimmed text: a field
	 * holding only spaces counts as unfilled, and " 12345 " fails the six-character minimum. The
	 * repeated password is compared but never sent.
	 */
	private void modifyThePassword() {
		// Any field that is empty after trimming stops the submit here, before any length is
		// checked.
		if (sfz.getText().toString().trim().equalsIgnoreCase("")
				|| oldPassword.getText().toString().trim()
						.equalsIgnoreCase("")
				|| newPassword.getText().toString().trim()
						.equalsIgnoreCase("")
				|| rNewPassword.getText().toString().trim()
						.equalsIgnoreCase("")) {
			Tools.showMessageByToast(this, "一项或多项未填写");
		} else if (oldPassword.getText().toString().trim().length() < 6) {
			Tools.showMessageByToast(this, "原查询密码位数不正确");
		} else if (newPassword.getText().toString().trim().length() < 6) {
			Tools.showMessageByToast(this, "新查询密码位数不正确");
		} else if (rNewPassword.getText().toString().trim().length() < 6) {
			Tools.showMessageByToast(this, "重复新查询密码位数不正确");
		} else if (!newPassword.getText().toString().trim()
				.equals(rNewPassword.getText().toString().trim())) {
			Tools.showMessageByToast(this, "两次密码输入不一致");
		} else {
			// Shown before the request starts so the user cannot tell when a second tap is
			// possible; the callbacks hide it again.
			if (dialog == null) {
				dialog = CustomProgressDialog.createDialog(this, 0);
				dialog.setMessage("正在提交");
				dialog.show();
			} else {
				dialog.show();
			}
			Map<String, String> params = RequestParam
					.changePWD(sfz.getText().toString().trim(), oldPassword
							.getText().toString().trim(), newPassword.getText()
							.toString().trim());
			HttpRequest.AsyncPostRequest("http://rst.example:8091/app/RstInfServlet", params,
					new RequestResult() {

						@Override
						public void requestSuccess(String jsonString) {
							// Dismissed before parsing so the dialog closes whether the reply
							// parses or throws.
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							try {
								JSONObject object = new JSONObject(jsonString);
								// "err" is read before "code" is checked, so a reply without "err"
								// throws and reaches the catch even when its code is 1.
								String msg = object.getString("err");
								int code = object.getInt("code");
								// Only code 1 counts as success; any other code shows the server's
								// "err" text and leaves the screen open for another try.
								if (code == 1) {

									UIAlertView.Builder alertBuilder = new UIAlertView.Builder(
											ModifyPassword.this);
									alertBuilder.setTitle("人社通(遵义)消息");
									alertBuilder.setMessage(msg);
									alertBuilder.setNegativeButton("确定",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													// Here dialog is the alert's own DialogInterface
													// parameter, which hides the progress dialog field.
													dialog.dismiss();
													String sfzStr = UserInformation
															.getUserID(ModifyPassword.this);
													// The stored session is cleared only when the
													// changed ID matches the logged-in user's ID;
													// changing another ID's password keeps the session,
													// and the screen closes either way.
													if (sfzStr.equals(sfz
															.getText()
															.toString().trim())) {
														UserInformation.signOut(ModifyPassword.this);
													}
													finish();
												}
											});
									alertBuilder.create().show();
								} else {
									Tools.showMessageByAlertView(
											ModifyPassword.this, msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								// Reached when the reply is not JSON or lacks "err" or "code".
								Tools.showMessageByToast(ModifyPassword.this, "修改失败，请稍后重试");
							}
						}

						@Override
						public void requestFaild(String faildString) {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							// faildString from HttpRequest is shown as is.
							Tools.showMessageByToast(ModifyPassword.this,
									faildString);
						}
					});
		}
	}

	private void initView() {

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("修改密码");
		ImageButton navRightBtn = (ImageButton) findViewById(R.id.right_btn);
		navRightBtn.setVisibility(View.VISIBLE);
		navRightBtn.setOnClickListener(this);
		navRightBtn.setImageDrawable(getResources().getDrawable(
				R.drawable.contactus));
		ImageButton navLeftBtn = (ImageButton) findViewById(R.id.left_btn);
		navLeftBtn.setVisibility(View.VISIBLE);
		navLeftBtn.setOnClickListener(this);
		navLeftBtn.setImageDrawable(getResources()
				.getDrawable(R.drawable.back));

		sfz = (TextView) findViewById(R.id.input_sfz);
		inputSFZLine = findViewById(R.id.input_sfz_line);

		// The underline's selected state follows focus, and the hint switches between
		// appstylecolor when focused and black_overlay otherwise; the other three fields repeat
		// this pattern with their own views.
		sfz.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				inputSFZLine.setSelected(hasFocus);
				if (hasFocus) {
					sfz.setHintTextColor(getResources().getColor(
							R.color.appstylecolor));
				} else {
					sfz.setHintTextColor(getResources().getColor(
							R.color.black_overlay));
				}
			}
		});

		oldPassword = (TextView) findViewById(R.id.input_pwd);
		inputOPWDLine = findViewById(R.id.input_pwd_line);

		oldPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				inputOPWDLine.setSelected(hasFocus);
				if (hasFocus) {
					oldPassword.setHintTextColor(getResources().getColor(
							R.color.appstylecolor));
				} else {
					oldPassword.setHintTextColor(getResources().getColor(
							R.color.black_overlay));
				}
			}
		});

		newPassword = (TextView) findViewById(R.id.input_npwd);
		inputNPWDLine = findViewById(R.id.input_npwd_line);

		newPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				inputNPWDLine.setSelected(hasFocus);
				if (hasFocus) {
					newPassword.setHintTextColor(getResources().getColor(
							R.color.appstylecolor));
				} else {
					newPassword.setHintTextColor(getResources().getColor(
							R.color.black_overlay));
				}
			}
		});

		rNewPassword = (TextView) findViewById(R.id.input_rnpwd);
		inputRNPWDLine = findViewById(R.id.input_rnpwd_line);
		rNewPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				inputRNPWDLine.setSelected(hasFocus);
				if (hasFocus) {
					rNewPassword.setHintTextColor(getResources().getColor(
							R.color.appstylecolor));
				} else {
					rNewPassword.setHintTextColor(getResources().getColor(
							R.color.black_overlay));
				}
			}
		});

		Button submitBtnButton = (Button) findViewById(R.id.btn_submit);
		submitBtnButton.setOnClickListener(this);

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter hides the soft keyboard and clears focus, which also fires the focus listener that
		// resets that field's underline; the event is still passed on to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {// 键盘收起
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive() && getCurrentFocus() != null) {
				View view = getCurrentFocus();
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				view.clearFocus();
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			modifyThePassword();
			break;
		case R.id.right_btn:
			// The right navigation button dials a fixed number through Tools.callPhone.
			Tools.callPhone("4000000000", this);
			break;
		case R.id.left_btn:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart and onPageEnd use the same page name so StatService can pair them.
		StatService.onResume(this);
		StatService.onPageStart(this, "修改密码");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		StatService.onPageEnd(this, "修改密码");
	}

}
