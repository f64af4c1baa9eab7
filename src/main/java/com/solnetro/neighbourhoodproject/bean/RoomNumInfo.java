/*
 * Wraps one room number name string; nothing is parsed or derived.
 */
package com.solnetro.neighbourhoodproject.bean;

//	房号实体
public class RoomNumInfo {

	private String roomNumName;

	public String getRoomNumName() {
		return roomNumName;
	}

	public void setRoomNumName(String roomNumName) {
		this.roomNumName = roomNumName;
	}
}
