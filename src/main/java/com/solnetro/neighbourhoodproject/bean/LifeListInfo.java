/*
 * Serializable merchant entry for list screens. The raw comma-separated tag string sits in
 * evaluationconten with its own accessors. A separate getEvaluationcontent builds a new list from
 * that string on every call, so the list form is computed, never stored.
 */
package com.solnetro.neighbourhoodproject.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//	商家列表实体
public class LifeListInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private String merchantid;
	private String name;
	private String level;	// 星级
	private String evaluationcount;	// 评价数
	private String imgeurl;
	private String dialcount;	// 拨打数
	private String address;
	private String store;	// 1:已收藏
	/**
	 * The field and its accessors end in conten; the list-returning getter that ends in content is
	 * a derived view of this same string.
	 */
	private String evaluationconten;	// 评价标签, 逗号分隔
	private String cate;
	private String lifeid;	// 所属分类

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

	public String getImgeurl() {
		return imgeurl;
	}

	public void setImgeurl(String imgeurl) {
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

	public String getEvaluationconten() {
		return evaluationconten;
	}

	public void setEvaluationconten(String evaluationconten) {
		this.evaluationconten = evaluationconten;
	}

	public String getCate() {
		return cate;
	}

	public void setCate(String cate) {
		this.cate = cate;
	}

	public String getLifeid() {
		return lifeid;
	}

	public void setLifeid(String lifeid) {
		this.lifeid = lifeid;
	}

	// 评价标签拆成列表
	public List<String> getEvaluationcontent() {
		// A null or empty string yields an empty list, never null, so callers can iterate without
		// a check.
		if (evaluationconten == null || evaluationconten.length() == 0) {
			return new ArrayList<String>();
		}
		// split keeps leading and inner empty parts but drops trailing ones: "quiet,,clean," gives
		// ["quiet", "", "clean"], and spaces are not trimmed. Wrapping the result in an ArrayList
		// makes it resizable, since Arrays.asList alone gives a fixed-size list.
		return new ArrayList<String>(Arrays.asList(evaluationconten.split(",")));
	}
}
