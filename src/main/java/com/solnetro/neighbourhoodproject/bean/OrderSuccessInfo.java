/*
 * Adds no fields; it only gives the parent type its own name.
 */
package com.solnetro.neighbourhoodproject.bean;

//	下单成功返回的订单 (Gson)
public class OrderSuccessInfo extends OrderDetailInfo {

	private static final long serialVersionUID = 1L;

}
