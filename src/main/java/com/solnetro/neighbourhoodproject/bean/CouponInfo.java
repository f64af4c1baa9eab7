/*
 * Serializable coupon list entry whose identity is its couponid. equals and hashCode use only that
 * field, so list lookups, contains and hash sets treat two objects with the same id as one coupon,
 * even when their other fields differ.
 */
package com.solnetro.neighbourhoodproject.bean;

import java.io.Serializable;

//	积分兑换券实体
public class CouponInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private String couponid;
	private String couponname;
	private String imgeurl;
	private String integral;	// 所需积分
	private String price;	// 面值
	private String remainnum;	// 剩余张数
	private String state;
	private String store;	// 1:已收藏

	public String getCouponid() {
		return couponid;
	}

	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}

	public String getCouponname() {
		return couponname;
	}

	public void setCouponname(String couponname) {
		this.couponname = couponname;
	}

	public String getImgeurl() {
		return imgeurl;
	}

	public void setImgeurl(String imgeurl) {
		this.imgeurl = imgeurl;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRemainnum() {
		return remainnum;
	}

	public void setRemainnum(String remainnum) {
		this.remainnum = remainnum;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	// 按couponid判重, 列表刷新时contains/indexOf用
	@Override
	public boolean equals(Object o) {
		// Two coupons with null ids are equal only when they are the same object.
		return this == o || (o instanceof CouponInfo && couponid != null && couponid.equals(((CouponInfo) o).couponid));
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, which stays consistent with equals because such objects only
		// equal themselves.
		return couponid == null ? 0 : couponid.hashCode();
	}
}
