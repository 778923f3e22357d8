/*
 * Static helpers that read login and push-subscription data through PreferencesUtils. Data is kept
 * in three named stores: "UserInformation" for login state, uid, pwd and phone;
 * "UserPushInformation" for push state and phone; and "BaiDuPush" for the channel id. Each getter
 * falls back to "" when a key is absent.
 */
package com.alrivia.zunyi.util;

import android.content.Context;

public class UserInformation {

	// *****************************获取用户登录信息**********************************//
	/**
	 * 获得用户是否已经登录
	 *
	 * @param context
	 * @return true/false
	 */
	public static Boolean isLogin(Context context) {
		// An absent key returns the default, which never equals "1", so the user counts as logged
		// out.
		if (PreferencesUtils.getStringPreference(context, "UserInformation",
				"state", "").equalsIgnoreCase("1"))
			return true;
		else
			return false;
	}

	/**
	 * 用户登出
	 *
	 * @param context
	 */
	public static void signOut(Context context) {
		// Only the "UserInformation" store is named here, so the push stores are not targeted.
		PreferencesUtils.clearData(context, "UserInformation");
	}

	/**
	 * 判断用户是否订阅推送
	 *
	 * @param context
	 * @return
	 */
	public static Boolean isBPush(Context context) {
		if (PreferencesUtils.getStringPreference(context,
				"UserPushInformation", "state", "").equalsIgnoreCase("1"))
			return true;
		else
			return false;
	}

	/**
	 * 获得用户的ID
	 *
	 * @param context
	 * @return
	 */
	public static String getUserID(Context context) {
		return PreferencesUtils.getStringPreference(context,
				"UserInformation", "uid", "");
	}

	public static String getUserPWD(Context context) {
		return PreferencesUtils.getStringPreference(context,
				"UserInformation", "pwd", "");
	}

	public static String getUserPhone(Context context) {
		return PreferencesUtils.getStringPreference(context,
				"UserInformation", "phone", "");
	}

	/**
	 * 获取百度推送的id
	 *
	 * @param context
	 * @return
	 */
	public static String getBPushChannelId(Context context) {
		return PreferencesUtils.getStringPreference(context,
				"BaiDuPush", "channelid", "");
	}

	/**
	 * 获取推送绑定的手机号
	 *
	 * @param context
	 * @return
	 */
	public static String getPushPhone(Context context) {
		// Reads the push store's phone, which is stored apart from the login phone returned by
		// getUserPhone.
		return PreferencesUtils.getStringPreference(context,
				"UserPushInformation", "phone", "");
	}
}
