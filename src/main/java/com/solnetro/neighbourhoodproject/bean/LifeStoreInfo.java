/*
 * Merchant entry as it appears in the user's favourites. Besides plain accessors it has two
 * constant getters, getCate and getStore, with the same names LifeListInfo exposes, so code that
 * reads those properties gets "0" and "1" with no field behind them.
 */
package com.solnetro.neighbourhoodproject.bean;

//	我的收藏里的商家
public class LifeStoreInfo {

	private String lifeid;
	private String merchantid;
	private String name;
	private String level;	// 星级
	private String evaluationcount;	// 评价数
	private String address;
	private String dialcount;	// 拨打数
	/**
	 * Raw tag string; unlike LifeListInfo, this class has no getter that splits it into a list.
	 */
	private String evaluationcontent;	// 评价标签
	private String imgeurl;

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDialcount() {
		return dialcount;
	}

	public void setDialcount(String dialcount) {
		this.dialcount = dialcount;
	}

	public String getEvaluationcontent() {
		return evaluationcontent;
	}

	public void setEvaluationcontent(String evaluationcontent) {
		this.evaluationcontent = evaluationcontent;
	}

	public String getImgeurl() {
		return imgeurl;
	}

	public void setImgeurl(String imgeurl) {
		this.imgeurl = imgeurl;
	}

	// 收藏里商家的分类为0
	public String getCate() {
		// Fixed at "0" with no setter, so every instance reports the same category.
		return "0";
	}

	// 在收藏列表里, 必是已收藏
	public String getStore() {
		// Fixed at "1" with no setter; no field exists that could change it.
		return "1";
	}
}
