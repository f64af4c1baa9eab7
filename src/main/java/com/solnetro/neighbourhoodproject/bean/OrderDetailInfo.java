/*
 * Serializable order with public fields: its id, creation time, discount and paid amount as
 * strings, plus the items bought.
 */
package com.solnetro.neighbourhoodproject.bean;

import java.io.Serializable;
import java.util.List;

//	订单 (Gson)
public class OrderDetailInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	public String oid;	// 订单号
	public String create_time;
	public String subTotal;	// 优惠
	public String actPrice;	// 实付
	public List<BuyInfo> buyInfo;	// 商品
}
