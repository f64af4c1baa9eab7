/*
 * Serializable order line with public string fields for name, quantity and unit price.
 */
package com.solnetro.neighbourhoodproject.bean;

import java.io.Serializable;

//	订单里的一件商品
public class BuyInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	public String title;	// 商品名
	public String num;	// 数量
	public String price;	// 单价
}
