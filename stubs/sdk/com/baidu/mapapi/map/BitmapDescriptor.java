// Stand-in for the Baidu map SDK: an icon, held as the app resource it came from.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	/**
	 * Holds a resource id, where the SDK's descriptor holds a bitmap.
	 */
	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
