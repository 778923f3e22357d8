/*
 * One list screen serves three insurance menus, chosen by the int extra "type": 1 for pension, 2
 * for medical, anything else for unemployment. onCreate reads the type, binds the back button and
 * the list, then fills the list from the matching string array and sets the title. onItemClick
 * maps the tapped row, per type, to MyAccount, Detail or Date, passing a title and a sub-type
 * code. titleStr also serves as the StatService page name.
 */
package com.alrivia.zunyi.subview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alrivia.zunyi.R;
import com.alrivia.zunyi.adapter.MySimpleAdapter;

/**
 * functional area menu<br>
 * 
 */
public class Menu extends Activity implements OnClickListener, OnItemClickListener {

	private ListView menuList;//菜单
	private String titleStr;//标题
	private int type;//菜单类型：1养老、2医疗、其他为失业；菜单为三个模块公用，所以需要通过类型自己进行菜单操作

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account);
		getIntentContent();
		initView();
		initData();
	}

	/**
	 * get intent's content
	 */
	private void getIntentContent() {
		Intent intent = getIntent();
		// -1 is the fallback when the extra is absent.
		type = intent.getIntExtra("type", -1);
		if (type == -1) {
			// finish() does not stop onCreate, so initView and initData still run, and the default
			// branch loads the unemployment array.
			Menu.this.finish();
		}
	}

	/**
	 * initlization data
	 */
	private void initData() {
		String[] menuData = null;
		switch (type) {
		case 1:
			menuData = getResources().getStringArray(R.array.yanglaoArr);
			titleStr = "养老保险";
			TextView title = (TextView) findViewById(R.id.title);
			title.setText(titleStr);
			break;
		case 2:
			menuData = getResources().getStringArray(R.array.yiliaoArr);
			titleStr = "医疗保险(生育)";
			TextView y_title = (TextView) findViewById(R.id.title);
			y_title.setText(titleStr);
			break;
		// Covers type 3 and every other value except 1 and 2.
		default:
			menuData = getResources().getStringArray(R.array.siyeArr);
			titleStr = "失业保险";
			TextView f_title = (TextView) findViewById(R.id.title);
			f_title.setText(titleStr);
			break;
		}
		MySimpleAdapter simple = new MySimpleAdapter();
		// The adapter receives the row labels and this activity as its context; the row order in
		// each array must match the positions in onItemClick.
		simple.setAdapterContent(menuData, this);
		menuList.setAdapter(simple);
	}

	/**
	 * initialization view<br>
	 */
	private void initView() {
		ImageButton navLeftBtn = (ImageButton) findViewById(R.id.left_btn);
		navLeftBtn.setVisibility(View.VISIBLE);
		Drawable leftDrawable = this.getResources().getDrawable(R.drawable.back);
		navLeftBtn.setImageDrawable(leftDrawable);
		navLeftBtn.setOnClickListener(this);
		menuList = (ListView) findViewById(R.id.accountList);
		// Row taps go to onItemClick, which reads the field type set in getIntentContent.
		menuList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			Menu.this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// For example, with type 2, position 2 opens Date with title 消费信息 and type 5.
		switch (type) {
		case 1:
			// Positions without a case are ignored.
			switch (position) {
			case 0:
				startMyAcount("基本信息", 2);
				break;
			case 1:
				startMyAcount("账户信息", 3);
				break;
			case 2:
				startDetail("缴费信息", 1);
				break;
			case 3:
				startDetail("养老金支付信息", 2);
				break;
			case 4:
				startDate("养老金调整信息", 3);
				break;
			default:
				break;
			}
			break;
		case 2:
			switch (position) {
			case 0:
				startMyAcount("基本信息", 4);
				break;
			case 1:
				startDetail("缴费信息", 4);
				break;
			case 2:
				startDate("消费信息", 5);
				break;
			case 3:
				startDate("报销信息", 6);
				break;
			case 4:
				startDate("生育津贴发放信息", 7);
				break;
			default:
				break;
			}
			break;

		default:
			switch (position) {
			case 0:
				startMyAcount("基本信息", 5);
				break;
			case 1:
				startDetail("缴费信息", 8);
				break;
			case 2:
				startMyAcount("失业信息", 6);
				break;
			case 3:
				startDetail("失业领取信息", 9);
				break;
			default:
				break;
			}
			break;
		}
	}

	/**
	 * start activity(MyAccount)
	 * 
	 * @param title
	 */
	private void startMyAcount(String title, int type) {
		// The parameter type shadows the field, so the extra carries the sub-type code passed in,
		// not this menu's type.
		Intent accountIntent = new Intent(Menu.this, MyAccount.class);
		accountIntent.putExtra("title", title);
		accountIntent.putExtra("type", type);
		Menu.this.startActivity(accountIntent);
	}

	/**
	 * start activity(Date)
	 * 
	 * @param title
	 */
	private void startDate(String title, int type) {
		Intent accountIntent = new Intent(Menu.this, Date.class);
		accountIntent.putExtra("title", title);
		accountIntent.putExtra("type", type);
		Menu.this.startActivity(accountIntent);
	}

	/**
	 * start activity(Detail)
	 * 
	 * @param title
	 */
	private void startDetail(String title, int type) {
		Intent accountIntent = new Intent(Menu.this, Detail.class);
		accountIntent.putExtra("title", title);
		accountIntent.putExtra("type", type);
		Menu.this.startActivity(accountIntent);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		// titleStr is set by initData during onCreate, so it holds the menu title here, and
		// onPause uses the same name.
		StatService.onPageStart(this, titleStr);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		StatService.onPageEnd(this, titleStr);
	}
}
