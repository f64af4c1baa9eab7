/*
 * Serializable holder for one activity participant's id, name and avatar address, so a
 * FreshListInfo that holds a list of these can itself be serialized.
 */
package com.solnetro.neighbourhoodproject.bean;

import java.io.Serializable;

//	活动参与者
public class EngagingInfo implements Serializable{

	/**
	 * Fixed stream version; changing it makes previously serialized copies fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String userid;
	private String username;
	private String userimg;	// 头像

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserimg() {
		return userimg;
	}

	public void setUserimg(String userimg) {
		this.userimg = userimg;
	}
}
