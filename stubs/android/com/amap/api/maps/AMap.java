// Stand-in for the AMap map SDK (not on Maven Central): no map drawing; like the real map, it
// activates its LocationSource while the my-location layer is enabled.
package com.amap.api.maps;

import android.location.Location;

public class AMap {

	public static final int LOCATION_TYPE_LOCATE = 1;

	private final UiSettings uiSettings = new UiSettings();
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	// 定位源把位置交给地图；替身不画小蓝点
	private final LocationSource.OnLocationChangedListener onLocationChanged = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
		}
	};

	AMap() {
	}

	public void setLocationSource(LocationSource source) {
		if (locationSource != null && myLocationEnabled) {
			locationSource.deactivate();
		}
		locationSource = source;
		if (source != null && myLocationEnabled) {
			source.activate(onLocationChanged);
		}
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMyLocationEnabled(boolean enabled) {
		if (enabled == myLocationEnabled) {
			return;
		}
		myLocationEnabled = enabled;
		if (locationSource != null) {
			if (enabled) {
				locationSource.activate(onLocationChanged);
			} else {
				locationSource.deactivate();
			}
		}
	}

	public void setMyLocationType(int type) {
	}
}
