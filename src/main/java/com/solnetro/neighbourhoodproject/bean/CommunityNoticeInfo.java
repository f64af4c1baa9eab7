/*
 * Serializable notice record with id, picture URL, title, content and time, all as strings with
 * getters and setters.
 */
package com.solnetro.neighbourhoodproject.bean;

import java.io.Serializable;

//	小区公告实体 (字段名即接口json键, Gson也用它)
public class CommunityNoticeInfo implements Serializable{

	/**
	 * Fixed version id; Java serialization rejects a stream whose id differs, so changing it stops
	 * earlier serialized notices from being read.
	 */
	private static final long serialVersionUID = 1L;

	private String noticeid;
	/**
	 * Null or empty means no picture, and the notice list hides its image view in that case.
	 */
	private String pic;
	private String noticetitle;
	private String noticecontent;
	private String noticetime;

	public String getNoticeid() {
		return noticeid;
	}

	public void setNoticeid(String noticeid) {
		this.noticeid = noticeid;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getNoticetitle() {
		return noticetitle;
	}

	public void setNoticetitle(String noticetitle) {
		this.noticetitle = noticetitle;
	}

	public String getNoticecontent() {
		return noticecontent;
	}

	public void setNoticecontent(String noticecontent) {
		this.noticecontent = noticecontent;
	}

	public String getNoticetime() {
		return noticetime;
	}

	public void setNoticetime(String noticetime) {
		this.noticetime = noticetime;
	}
}
