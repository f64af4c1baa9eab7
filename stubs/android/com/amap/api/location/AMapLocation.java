// Stand-in for the AMap location SDK (not on Maven Central): a location fix with its city and error.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {

	private String city;
	private AMapLocException exception = new AMapLocException();

	public AMapLocation(String provider) {
		super(provider);
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public AMapLocException getAMapException() {
		return exception;
	}

	public void setAMapException(AMapLocException exception) {
		this.exception = exception;
	}
}
