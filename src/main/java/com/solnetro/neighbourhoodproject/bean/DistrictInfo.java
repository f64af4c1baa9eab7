/*
 * Plain holder for one residential district: its id, name, position text and distance from the
 * current location. Each is a string with a getter and setter, so the distance is stored exactly
 * as it is given and never computed here.
 */
package com.solnetro.neighbourhoodproject.bean;

//	小区实体
public class DistrictInfo {

	private String districtId;
	private String districtName;
	private String postionDetail;	// 位置描述
	private String currentDistance;	// 与当前位置的距离

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getPostionDetail() {
		return postionDetail;
	}

	public void setPostionDetail(String postionDetail) {
		this.postionDetail = postionDetail;
	}

	public String getCurrentDistance() {
		return currentDistance;
	}

	public void setCurrentDistance(String currentDistance) {
		this.currentDistance = currentDistance;
	}
}
