/*
 * Serializable holder for one message on a fresh item; the poster's name can be reached under two
 * property names.
 */
package com.solnetro.neighbourhoodproject.bean;

import java.io.Serializable;

//	新鲜事留言
public class FreshMessageInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private String username;	// 留言人
	private String content;
	private String time;
	private String imgeurl;	// 留言人头像
	private String userid;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getImgeurl() {
		return imgeurl;
	}

	public void setImgeurl(String imgeurl) {
		this.imgeurl = imgeurl;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	// 收藏接口里留言人叫nickname, 同username
	public String getNickname() {
		return username;
	}

	public void setNickname(String nickname) {
		this.username = nickname;
	}
}
