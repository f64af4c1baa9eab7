/*
 * City record with an id, a name and a pinyin name. The one-argument constructor builds entries
 * with only a name, such as alphabet index rows.
 */
package com.solnetro.neighbourhoodproject.bean;

//	城市实体
public class CityInfo {

	private String cityId;
	private String cityName;
	private String pinYinName;	// 拼音, 排序用

	public CityInfo() {
	}

	// 字母索引行
	public CityInfo(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * Leaves cityId null; only the name and pinyin are set.
	 */
	public CityInfo(String cityName, String pinYinName) {
		this.cityName = cityName;
		this.pinYinName = pinYinName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getPinYinName() {
		return pinYinName;
	}

	public void setPinYinName(String pinYinName) {
		this.pinYinName = pinYinName;
	}
}
