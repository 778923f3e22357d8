// Stand-in for the Baidu map SDK's map (no renderer): it keeps its overlays, type, traffic flag and status.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private int mapType = MAP_TYPE_NORMAL;
	private boolean trafficEnabled;
	private MapStatus mapStatus;

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	/**
	 * Returns nothing here, unlike the SDK, whose addOverlay returns the Overlay it drew.
	 */
	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.status;
	}

	public List<OverlayOptions> getOverlays() {
		return overlays;
	}

	public int getMapType() {
		return mapType;
	}

	public boolean isTrafficEnabled() {
		return trafficEnabled;
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}
}
