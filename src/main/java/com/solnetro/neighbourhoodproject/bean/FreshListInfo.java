/*
 * Serializable model of one fresh item, either an activity or a picture post, with its images,
 * participants and messages. Every field is read and written through plain getters and setters
 * with no validation, and counts stay strings. Identity rests on freshid alone, so two instances
 * loaded at different times for the same item are treated as one by list and hash lookups even
 * when their other fields differ.
 */
package com.solnetro.neighbourhoodproject.bean;

import java.io.Serializable;
import java.util.List;

//	新鲜事(活动/图片)实体
public class FreshListInfo implements Serializable{

	/**
	 * Stream version for Java serialization; changing it makes copies written with the old value
	 * fail to load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Sole key used by equals and hashCode; changing it while the object sits in a HashSet or
	 * HashMap leaves the object in the wrong bucket.
	 */
	private String freshid;
	private String title;
	private String content;
	private String telephone;
	private String starttime;
	private String endtime;
	private String engagingstate;	// 1:已参加
	private String address;
	private List<String> imges;	// 图片
	/**
	 * The element types EngagingInfo and FreshMessageInfo both implement Serializable, which
	 * serializing this item requires for these lists.
	 */
	private List<EngagingInfo> engagings;	// 参与者
	private String engagingcount;
	private List<FreshMessageInfo> message;	// 留言
	private String messagecount;
	private String cate;	// 0:活动 1:图片
	private String publishuserid;	// 发布人
	private String icon;	// 发布人头像
	private String store;	// 1:已收藏

	public String getFreshid() {
		return freshid;
	}

	public void setFreshid(String freshid) {
		this.freshid = freshid;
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

	public List<FreshMessageInfo> getMessage() {
		return message;
	}

	public void setMessage(List<FreshMessageInfo> message) {
		this.message = message;
	}

	public String getMessagecount() {
		return messagecount;
	}

	public void setMessagecount(String messagecount) {
		this.messagecount = messagecount;
	}

	public String getCate() {
		return cate;
	}

	public void setCate(String cate) {
		this.cate = cate;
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

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	// 按freshid判重, 列表刷新时contains/indexOf用
	@Override
	public boolean equals(Object o) {
		// A null freshid makes the object equal only to itself. Example: items A and B that both
		// have freshid "12" are equal even if their titles differ, while two items with a null
		// freshid are equal only if they are the same reference.
		return this == o || (o instanceof FreshListInfo && freshid != null && freshid.equals(((FreshListInfo) o).freshid));
	}

	@Override
	public int hashCode() {
		// Returns 0 for a null id, which stays consistent with equals because null-id objects
		// equal only themselves.
		return freshid == null ? 0 : freshid.hashCode();
	}
}
