// Stand-in for the Baidu map SDK (com.baidu.mapapi), which needs native device libraries: initialising does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
