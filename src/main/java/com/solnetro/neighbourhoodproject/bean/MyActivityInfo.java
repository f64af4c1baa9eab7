/*
 * Summary of one activity the user published or joined. It is compared by its activity id, so a
 * refreshed summary replaces the match in list lookups.
 */
package com.solnetro.neighbourhoodproject.bean;

//	我发布/参加的活动
public class MyActivityInfo {

	private String activeid;
	private String title;
	private String content;
	/**
	 * Spelled peplecount in the field and accessors, unlike peoplecount in JoinActivityInfo.
	 */
	private String peplecount;	// 参加人数
	private String imgurl;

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

	public String getPeplecount() {
		return peplecount;
	}

	public void setPeplecount(String peplecount) {
		this.peplecount = peplecount;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	// 按activeid判重, 列表刷新时contains/indexOf用
	@Override
	public boolean equals(Object o) {
		// Two summaries with the same activeid, say "5", are equal even if their titles differ; a
		// null activeid equals only the same reference.
		return this == o || (o instanceof MyActivityInfo && activeid != null && activeid.equals(((MyActivityInfo) o).activeid));
	}

	@Override
	public int hashCode() {
		// Returns 0 for a null id, which keeps it consistent with equals.
		return activeid == null ? 0 : activeid.hashCode();
	}
}
