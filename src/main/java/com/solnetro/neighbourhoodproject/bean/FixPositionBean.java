/*
 * Holds one located place as a title, an address text and a distance, all strings. The address
 * accessors keep the spelling adressContent, so property-name lookups must use that spelling.
 */
package com.solnetro.neighbourhoodproject.bean;

//	定位到的地点
public class FixPositionBean {

	private String addressTitle;
	private String adressContent;
	private String distance;

	public String getAddressTitle() {
		return addressTitle;
	}

	public void setAddressTitle(String addressTitle) {
		this.addressTitle = addressTitle;
	}

	public String getAdressContent() {
		return adressContent;
	}

	public void setAdressContent(String adressContent) {
		this.adressContent = adressContent;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
