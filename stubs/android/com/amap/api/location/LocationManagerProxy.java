// Stand-in for the AMap location SDK (not on Maven Central): reports the place named by the system
// properties linli.location.latitude / .longitude / .city, or no fix when the latitude is not set.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	/** 请求定位：在主线程回调一次定位结果 */
	public void requestLocationData(final String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		// minTime and minDistance are ignored and the result is posted only once, whereas the AMap
		// SDK keeps sending updates every minTime ms when minTime is positive.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listeners.contains(listener)) {
					listener.onLocationChanged(locate(provider));
				}
			}
		});
	}

	public void removeUpdates(AMapLocationListener listener) {
		listeners.remove(listener);
	}

	public void destroy() {
		listeners.clear();
		handler.removeCallbacksAndMessages(null);
	}

	private static AMapLocation locate(String provider) {
		AMapLocation location = new AMapLocation(provider);
		location.setTime(System.currentTimeMillis());
		String lat = System.getProperty("linli.location.latitude");
		if (lat == null) {
			location.setAMapException(new AMapLocException("定位失败", 33));
			return location;
		}
		location.setLatitude(Double.parseDouble(lat));
		location.setLongitude(Double.parseDouble(System.getProperty("linli.location.longitude", "0")));
		location.setCity(System.getProperty("linli.location.city", ""));
		return location;
	}
}
