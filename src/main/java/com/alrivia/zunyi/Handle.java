/*
 * Shows the handling tab: a title bar with a help button on the right and a call button on the
 * left, plus five entries for password change, three insurance categories and common questions.
 * onCreateView inflates the layout once, and initView wires every button to this fragment's single
 * onClick, which dispatches by view id. The three insurance entries go through
 * startUserInformations, which sends a user who is not logged in to Login instead. onResume and
 * onPause report the page start and end to the statistics service under the same page name.
 */
package com.alrivia.zunyi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alrivia.zunyi.subview.CommonProblem;
import com.alrivia.zunyi.subview.Help;
import com.alrivia.zunyi.subview.Login;
import com.alrivia.zunyi.subview.ModifyPassword;
import com.alrivia.zunyi.subview.UserInformations;
import com.alrivia.zunyi.util.Tools;
import com.alrivia.zunyi.util.UserInformation;

public class Handle extends Fragment implements View.OnClickListener{
	private View mainView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mainView == null) {
			mainView = inflater.inflate(R.layout.handle, null);
			initView();
		}
		// A cached view may still sit in its old container, and a view can have only one parent,
		// so it is detached before being returned.
		ViewGroup parent = (ViewGroup) mainView.getParent();
		if (parent != null) {
			parent.removeView(mainView);
		}
		return mainView;
	}

	private void initView(){
		TextView title = (TextView)mainView.findViewById(R.id.title);
		title.setText("办理");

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

		int[] buttonIds = {R.id.pwd, R.id.yl, R.id.yb, R.id.sy, R.id.question};
		for (int buttonId : buttonIds) {
			mainView.findViewById(buttonId).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pwd: //修改密码
			startActivity(new Intent(getActivity(), ModifyPassword.class));
			break;
		case R.id.yl: //养老保险
			startUserInformations(0);
			break;
		case R.id.yb: //医疗保险(生育)
			startUserInformations(1);
			break;
		case R.id.sy: //失业保险
			startUserInformations(2);
			break;
		case R.id.question: //常见问题
			startActivity(new Intent(getActivity(), CommonProblem.class));
			break;
		case R.id.left_btn:
			// The left button dials a fixed phone number through Tools.callPhone rather than
			// opening a screen.
			Tools.callPhone("4000000000", getActivity());
			break;
		case R.id.right_btn:
			startActivity(new Intent(getActivity(), Help.class));
			break;
		default:
			break;
		}
	}

	/**
	 * page is passed as the "page" extra: 0 for pension, 1 for medical, 2 for unemployment,
	 * matching the cases in onClick.
	 */
	private void startUserInformations(int page){
		if (UserInformation.isLogin(getActivity())) {
			Intent userInformation = new Intent(getActivity(), UserInformations.class);
			userInformation.putExtra("page", page);
			startActivity(userInformation);
		}else {
			startActivity(new Intent(getActivity(), Login.class));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(getActivity());
		StatService.onPageStart(getActivity(), "办理");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(getActivity());
		StatService.onPageEnd(getActivity(), "办理");
	}
}
