/*
 * Carries the participant count returned after joining, as a string with no parsing.
 */
package com.solnetro.neighbourhoodproject.bean;

//	参加活动的结果
public class JoinActivityInfo {

	private String peoplecount;	// 参加人数

	public String getPeoplecount() {
		return peoplecount;
	}

	public void setPeoplecount(String peoplecount) {
		this.peoplecount = peoplecount;
	}
}
