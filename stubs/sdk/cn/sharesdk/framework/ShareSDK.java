// Stand-in for the ShareSDK social sharing service: there is nothing to set up; OnekeyShare hands sharing to the system.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
