/*
 * Serializable notice shown in the user's notification list. It holds ids, content, category,
 * sender, icon, type and activation state as strings, with plain accessors and no equality
 * override, so list lookups compare references.
 */
package com.solnetro.neighbourhoodproject.bean;

import java.io.Serializable;

//	我的通知
public class NotifyInfo implements Serializable{

	/**
	 * Stream version for Java serialization.
	 */
	private static final long serialVersionUID = 1L;

	private String notificateid;
	private String content;
	private String cate;	// 通知类别
	private String sendfrom;	// 发送方
	private String icon;
	private String type;
	/**
	 * A bare id string; this class does not record which kind of record it names.
	 */
	private String dataid;	// 相关数据id
	private String activestate;

	public String getNotificateid() {
		return notificateid;
	}

	public void setNotificateid(String notificateid) {
		this.notificateid = notificateid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCate() {
		return cate;
	}

	public void setCate(String cate) {
		this.cate = cate;
	}

	public String getSendfrom() {
		return sendfrom;
	}

	public void setSendfrom(String sendfrom) {
		this.sendfrom = sendfrom;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDataid() {
		return dataid;
	}

	public void setDataid(String dataid) {
		this.dataid = dataid;
	}

	public String getActivestate() {
		return activestate;
	}

	public void setActivestate(String activestate) {
		this.activestate = activestate;
	}
}
