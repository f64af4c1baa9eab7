/*
 * Holds one fresh item as it appears in the user's favourites, with the same content fields as
 * FreshListInfo but an activeid key, a messages list and a type field. Two read-only getters,
 * getCate and getStore, use the same names FreshListInfo has: cate is taken from type and store is
 * fixed at "1", so code that reads either class by those names sees matching values. No equals or
 * hashCode is defined, so list lookups compare references.
 */
package com.solnetro.neighbourhoodproject.bean;

import java.util.List;

//	我的收藏里的新鲜事
public class FreshInfo {

	/**
	 * Item id; the list class keeps its id in a field named freshid instead.
	 */
	private String activeid;
	private String title;
	private String content;
	private String telephone;
	private String starttime;
	private String endtime;
	private String engagingstate;	// 1:已参加
	private String address;
	private List<String> imges;	// 图片
	private List<EngagingInfo> engagings;	// 参与者
	private String engagingcount;
	/**
	 * Named messages here but message in FreshListInfo, so code that copies between the two maps
	 * the names by hand.
	 */
	private List<FreshMessageInfo> messages;	// 留言
	private String messagecount;
	private String type;	// 0:活动 1:图片
	private String publishuserid;	// 发布人
	private String icon;	// 发布人头像

	public String getActiveid() {
		return activeid;
	}

	public void setActiveid(String activeid) {
		this.activeid = activeid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getEngagingstate() {
		return engagingstate;
	}

	public void setEngagingstate(String engagingstate) {
		this.engagingstate = engagingstate;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public List<String> getImges() {
		return imges;
	}

	public void setImges(List<String> imges) {
		this.imges = imges;
	}

	public List<EngagingInfo> getEngagings() {
		return engagings;
	}

	public void setEngagings(List<EngagingInfo> engagings) {
		this.engagings = engagings;
	}

	public String getEngagingcount() {
		return engagingcount;
	}

	public void setEngagingcount(String engagingcount) {
		this.engagingcount = engagingcount;
	}

	public List<FreshMessageInfo> getMessages() {
		return messages;
	}

	public void setMessages(List<FreshMessageInfo> messages) {
		this.messages = messages;
	}

	public String getMessagecount() {
		return messagecount;
	}

	public void setMessagecount(String messagecount) {
		this.messagecount = messagecount;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPublishuserid() {
		return publishuserid;
	}

	public void setPublishuserid(String publishuserid) {
		this.publishuserid = publishuserid;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	// 分类同type
	public String getCate() {
		// Has no backing field or setter: it returns whatever type holds, including null, so a
		// type of "1" reads as a cate of "1".
		return type;
	}

	// 在收藏列表里, 必是已收藏
	public String getStore() {
		// Constant with no setter; every instance reports "1" whatever data was loaded.
		return "1";
	}
}
