/*
 * Holds one coupon owned by the user, with price, dates, remaining counts, state and use time all
 * as strings. Equality uses code, not couponid, so two entries of the same coupon type with
 * different codes stay distinct in list and hash lookups.
 */
package com.solnetro.neighbourhoodproject.bean;

//	我的优惠券
public class UserCouponList {

	private String couponid;
	private String couponname;
	/**
	 * The integral value as a string; nothing here parses it.
	 */
	private String integral;
	private String price;	// 面值
	private String imgeurl;
	private String endtime;
	/**
	 * Stored as given; no date arithmetic is done here.
	 */
	private String remainday;	// 剩余天数
	private String remainnum;
	private String state;	// 0:未使用 1:已使用/过期
	private String code;	// 优惠码
	private String usetime;	// 使用时间, 0为过期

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

	public String getImgeurl() {
		return imgeurl;
	}

	public void setImgeurl(String imgeurl) {
		this.imgeurl = imgeurl;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getRemainday() {
		return remainday;
	}

	public void setRemainday(String remainday) {
		this.remainday = remainday;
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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getUsetime() {
		return usetime;
	}

	public void setUsetime(String usetime) {
		this.usetime = usetime;
	}

	// 按code判重, 列表刷新时contains/indexOf用
	@Override
	public boolean equals(Object o) {
		// Example: two entries with couponid "8" but codes "A1" and "A2" are not equal; a null
		// code equals only the same object.
		return this == o || (o instanceof UserCouponList && code != null && code.equals(((UserCouponList) o).code));
	}

	@Override
	public int hashCode() {
		// Returns 0 for a null code, consistent with equals.
		return code == null ? 0 : code.hashCode();
	}
}
