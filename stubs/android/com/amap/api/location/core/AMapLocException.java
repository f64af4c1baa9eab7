// Stand-in for the AMap location SDK (not on Maven Central): the error of a location fix, code 0 = success.
package com.amap.api.location.core;

public class AMapLocException extends Exception {

	private final int errorCode;

	public AMapLocException() {
		this("success", 0);
	}

	public AMapLocException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
