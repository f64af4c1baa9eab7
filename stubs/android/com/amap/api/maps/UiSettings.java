// Stand-in for the AMap map SDK (not on Maven Central): the map's UI switches, kept as set.
package com.amap.api.maps;

public class UiSettings {

	private boolean myLocationButtonEnabled;

	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public boolean isMyLocationButtonEnabled() {
		return myLocationButtonEnabled;
	}
}
