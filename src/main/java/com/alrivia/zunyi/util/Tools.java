/*
 * Static helpers shared across screens: opening the dialer or SMS app with a number filled in,
 * showing a toast or a one-button alert, reading the versionCode, computing a great-circle
 * distance, and turning a source map into ordered title and content rows.
 */
package com.alrivia.zunyi.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.alrivia.zunyi.customview.UIAlertView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用工具：拨号、短信、提示、版本号、距离和详情行
 */
public class Tools {

	//打开拨号盘
	public static void callPhone(String number, Context context) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		// NEW_TASK lets this start from a context that is not an activity, such as the
		// application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	//发送短信
	public static void sendMessage(String number, String message, Context context) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
		intent.putExtra("sms_body", message);
		context.startActivity(intent);
	}

	public static void showMessageByToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showMessageByAlertView(Context context, String message) {
		UIAlertView.Builder alertView = new UIAlertView.Builder(context);
		alertView.setTitle("人社通(遵义)消息");
		alertView.setMessage(message);
		alertView.setNegativeButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertView.create().show();
	}

	//应用的versionCode
	public static int getAppVerisonCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Yields 0 when the package lookup fails.
			return 0;
		}
	}

	//两点间的球面距离（米）
	public static double DistanceOfTwoPoints(double lat1, double lon1, double lat2, double lon2) {
		// Haversine formula on a sphere of radius 6378137 m. For example, two points one degree of
		// latitude apart on the same meridian give s = 0.017453 rad, or about 111319 m.
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lon1) - Math.toRadians(lon2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * 6378137.0;
	}

	//按sort的顺序组合 标题、内容、键 三项
	public static ArrayList<Map<String, Object>> detailArrayListModel(ArrayList<String> sort,
			ArrayList<String> sortName, Map<String, Object> source) {
		ArrayList<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		// Pairs stop at the shorter of sort and sortName, and content is null when source lacks a
		// key. For sort [a, b], sortName [A] and source {a=1}, the result is one row {title=A,
		// content=1, key=a}.
		for (int i = 0; i < sort.size() && i < sortName.size(); i++) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("title", sortName.get(i));
			row.put("content", source.get(sort.get(i)));
			row.put("key", sort.get(i));
			rows.add(row);
		}
		return rows;
	}
}
