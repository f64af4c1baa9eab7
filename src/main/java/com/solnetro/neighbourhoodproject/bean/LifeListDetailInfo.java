/*
 * Holds the full detail of one merchant: identity, rating, counts, contact, images, the tag string
 * and a list of AnswersInfo entries. Every field is a plain property with a getter and setter;
 * nothing is parsed or derived, and the counts and level stay strings. Unlike LifeListInfo, it is
 * not Serializable.
 */
package com.solnetro.neighbourhoodproject.bean;

import java.util.List;

//	商家详情
public class LifeListDetailInfo {

	private String lifeid;	// 所属分类
	private String merchantid;
	private String name;
	private String level;	// 星级
	private String evaluationcount;	// 评价数
	/**
	 * A list of addresses here, while LifeListInfo keeps a single imgeurl string under the same
	 * name.
	 */
	private List<String> imgeurl;	// 图片
	private String dialcount;	// 拨打数
	private String address;
	private String store;	// 1:已收藏
	private String linktelephone;
	/**
	 * Kept as the raw string; this class has no helper that splits it, unlike
	 * LifeListInfo.getEvaluationcontent.
	 */
	private String evaluationcontent;	// 评价标签, 逗号分隔
	private String mark;	// 描述
	/**
	 * setAnswers replaces the whole list, and the getter returns the held list itself, so edits
	 * made through it change this object.
	 */
	private List<AnswersInfo> answers;	// 评价

	public String getLifeid() {
		return lifeid;
	}

	public void setLifeid(String lifeid) {
		this.lifeid = lifeid;
	}

	public String getMerchantid() {
		return merchantid;
	}

	public void setMerchantid(String merchantid) {
		this.merchantid = merchantid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getEvaluationcount() {
		return evaluationcount;
	}

	public void setEvaluationcount(String evaluationcount) {
		this.evaluationcount = evaluationcount;
	}

	public List<String> getImgeurl() {
		return imgeurl;
	}

	public void setImgeurl(List<String> imgeurl) {
		this.imgeurl = imgeurl;
	}

	public String getDialcount() {
		return dialcount;
	}

	public void setDialcount(String dialcount) {
		this.dialcount = dialcount;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public String getLinktelephone() {
		return linktelephone;
	}

	public void setLinktelephone(String linktelephone) {
		this.linktelephone = linktelephone;
	}

	public String getEvaluationcontent() {
		return evaluationcontent;
	}

	public void setEvaluationcontent(String evaluationcontent) {
		this.evaluationcontent = evaluationcontent;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public List<AnswersInfo> getAnswers() {
		return answers;
	}

	public void setAnswers(List<AnswersInfo> answers) {
		this.answers = answers;
	}
}
