/*
 * Serializable coupon detail with name, point cost, face value, booking and rule text, address,
 * favourite flag, validity times, remaining count and image URLs. Every field is a string except
 * the URL list, so numeric values must be parsed by whoever reads them.
 */
package com.solnetro.neighbourhoodproject.bean;

import java.io.Serializable;
import java.util.List;

//	优惠券详情实体
public class CouponDetailInfo implements Serializable{

	/**
	 * Fixed version id; Java serialization rejects a stream whose id differs, so changing it stops
	 * earlier serialized details from being read.
	 */
	private static final long serialVersionUID = 1L;

	private String couponid;
	private String couponname;
	private String integral;	// 所需积分
	private String price;	// 面值
	private String appointmentinformation;	// 预约信息
	private String ruleinformation;	// 使用规则
	private String address;
	private String store;	// 1:已收藏
	private String starttime;
	private String endtime;
	private String remainnum;	// 剩余张数
	/**
	 * Held by reference: setImgeurls stores the caller's list and getImgeurls returns that same
	 * list, so a change made through either side is shared.
	 */
	private List<String> imgeurls;	// 图片地址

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

	public String getAppointmentinformation() {
		return appointmentinformation;
	}

	public void setAppointmentinformation(String appointmentinformation) {
		this.appointmentinformation = appointmentinformation;
	}

	public String getRuleinformation() {
		return ruleinformation;
	}

	public void setRuleinformation(String ruleinformation) {
		this.ruleinformation = ruleinformation;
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

	public String getRemainnum() {
		return remainnum;
	}

	public void setRemainnum(String remainnum) {
		this.remainnum = remainnum;
	}

	public List<String> getImgeurls() {
		return imgeurls;
	}

	public void setImgeurls(List<String> imgeurls) {
		this.imgeurls = imgeurls;
	}
}
