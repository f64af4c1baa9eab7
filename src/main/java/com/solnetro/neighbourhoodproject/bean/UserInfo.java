/*
 * Holds the current user's profile, district, home address parts, points, activation state and
 * property phone, each as a string with a plain getter and setter. It implements Cloneable and
 * makes clone public, so a copy can be taken before edits. Every field is a String, which is
 * immutable, so the shallow copy from super.clone shares nothing mutable with the original.
 */
package com.solnetro.neighbourhoodproject.bean;

//	当前用户
public class UserInfo implements Cloneable{

	/**
	 * The camel-case userId and nickName here differ from userid and nickname in MsgCountInfo, so
	 * copying between the two maps the names by hand.
	 */
	private String userId;
	private String nickName;
	private String userurl;	// 头像
	private String telephone;
	private String districtid;	// 小区id
	private String districtname;
	private String realname;
	private String ownername;	// 业主名
	private String areanumber;	// 区
	private String units;	// 单元
	private String floor;	// 楼
	private String roomnumber;	// 房号
	/**
	 * Points as a string; no arithmetic is done on it here.
	 */
	private String score;	// 积分
	private String activestate;	// 激活状态
	private String propertyphone;	// 物业电话

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserurl() {
		return userurl;
	}

	public void setUserurl(String userurl) {
		this.userurl = userurl;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getDistrictid() {
		return districtid;
	}

	public void setDistrictid(String districtid) {
		this.districtid = districtid;
	}

	public String getDistrictname() {
		return districtname;
	}

	public void setDistrictname(String districtname) {
		this.districtname = districtname;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getOwnername() {
		return ownername;
	}

	public void setOwnername(String ownername) {
		this.ownername = ownername;
	}

	public String getAreanumber() {
		return areanumber;
	}

	public void setAreanumber(String areanumber) {
		this.areanumber = areanumber;
	}

	public String getUnits() {
		return units;
	}

	public void setUnits(String units) {
		this.units = units;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getRoomnumber() {
		return roomnumber;
	}

	public void setRoomnumber(String roomnumber) {
		this.roomnumber = roomnumber;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getActivestate() {
		return activestate;
	}

	public void setActivestate(String activestate) {
		this.activestate = activestate;
	}

	public String getPropertyphone() {
		return propertyphone;
	}

	public void setPropertyphone(String propertyphone) {
		this.propertyphone = propertyphone;
	}

	/**
	 * Widens Object.clone to public. It cannot actually throw CloneNotSupportedException because
	 * the class implements Cloneable, but callers must still catch it since it is declared, and
	 * must cast the Object result to UserInfo.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
