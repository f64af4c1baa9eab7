/*
 * Holds version data as three strings with plain getters and setters: a version label, a download
 * address, and a forced-update flag kept as text.
 */
package com.solnetro.neighbourhoodproject.bean;

//	版本信息
public class VersionInfo {

	private String version;
	private String url;	// 下载地址
	private String isForced;	// 强制更新

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIsForced() {
		return isForced;
	}

	public void setIsForced(String isForced) {
		this.isForced = isForced;
	}
}
