/*
 * Wraps one floor name string; nothing else is stored or derived.
 */
package com.solnetro.neighbourhoodproject.bean;

//	楼号实体
public class FloorInfo {

	private String floorName;

	public String getFloorName() {
		return floorName;
	}

	public void setFloorName(String floorName) {
		this.floorName = floorName;
	}
}
