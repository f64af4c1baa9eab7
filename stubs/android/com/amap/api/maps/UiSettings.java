// Stand-in for the AMap map SDK (not on Maven Central): the map's UI switches; no map is drawn.
package com.amap.api.maps;

public class UiSettings {

	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}
}
