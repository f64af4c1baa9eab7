package com.solnetro.neighbourhoodproject.bean;

import java.io.Serializable;

//	积分商品实体 (Gson按json键填充, 购物车表也用它: 主键pid, pic存为pic_db)
public class CouponInfo_new implements Serializable{

	private static final long serialVersionUID = 1L;

	public String pid;	// 商品id
	public String title;
	public String price;	// 单价, 0为优惠券
	public String pack;	// 规格
	public String[] pic;	// 图片地址, 不入库
	public String pic_db;	// pic用分隔符连成的串, 入库用
	public int shopNum;	// 购物车里的数量
	public String hasMore;
	public String brand;	// 品牌, 以下为商品详情用
	public String expiration;	// 保质期
	public String content;
	public String store;	// 1已收藏

	// 按pid判重, 列表刷新时contains/indexOf用
	@Override
	public boolean equals(Object o) {
		return this == o || (o instanceof CouponInfo_new && pid != null && pid.equals(((CouponInfo_new) o).pid));
	}

	@Override
	public int hashCode() {
		return pid == null ? 0 : pid.hashCode();
	}
}
