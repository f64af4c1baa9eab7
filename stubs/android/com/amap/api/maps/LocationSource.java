// Stand-in for the AMap map SDK (not on Maven Central): the source of the map's "my location".
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

	void activate(OnLocationChangedListener listener);

	void deactivate();

	interface OnLocationChangedListener {

		void onLocationChanged(Location location);
	}
}
