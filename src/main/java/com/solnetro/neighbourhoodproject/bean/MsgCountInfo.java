/*
 * Holds one response that mixes the unread notice count with a full set of user profile values and
 * two new-content flags. Every value, counts and flags included, is a string with a plain getter
 * and setter; nothing is parsed or checked, so an absent value reads as null. Several fields match
 * UserInfo under other names, for example nickname for nickName, floornumber for floor and
 * unitsnumber for units, so copying into UserInfo maps each one by hand.
 */
package com.solnetro.neighbourhoodproject.bean;

//	未读数及用户信息刷新
public class MsgCountInfo {

	private String count;	// 未读通知数
	private String userid;
	/**
	 * Points balance as a string; no numeric conversion happens here.
	 */
	private String score;
	private String nickname;
	private String userurl;
	private String telephone;
	private String realname;
	private String ownername;
	private String areanumber;
	private String floornumber;
	private String unitsnumber;
	private String roomnumber;
	/**
	 * Stored as received; this class gives the value no meaning.
	 */
	private String activestate;
	private String sendconfig;	// 推送开关
	private String propertyphone;
	/**
	 * A flag string, like newfee below; this class does not fix which values mean set.
	 */
	private String newnotice;	// 有新公告
	private String newfee;	// 有新帐单

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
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

	public String getFloornumber() {
		return floornumber;
	}

	public void setFloornumber(String floornumber) {
		this.floornumber = floornumber;
	}

	public String getUnitsnumber() {
		return unitsnumber;
	}

	public void setUnitsnumber(String unitsnumber) {
		this.unitsnumber = unitsnumber;
	}

	public String getRoomnumber() {
		return roomnumber;
	}

	public void setRoomnumber(String roomnumber) {
		this.roomnumber = roomnumber;
	}

	public String getActivestate() {
		return activestate;
	}

	public void setActivestate(String activestate) {
		this.activestate = activestate;
	}

	public String getSendconfig() {
		return sendconfig;
	}

	public void setSendconfig(String sendconfig) {
		this.sendconfig = sendconfig;
	}

	public String getPropertyphone() {
		return propertyphone;
	}

	public void setPropertyphone(String propertyphone) {
		this.propertyphone = propertyphone;
	}

	public String getNewnotice() {
		return newnotice;
	}

	public void setNewnotice(String newnotice) {
		this.newnotice = newnotice;
	}

	public String getNewfee() {
		return newfee;
	}

	public void setNewfee(String newfee) {
		this.newfee = newfee;
	}
}
