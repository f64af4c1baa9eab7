package com.solnetro.neighbourhoodproject.adapter;

/**
 * All fields are private and there are no accessors, so nothing outside this class can read them.
 */
public class FreshNewsInfo {

	private static final long serialVersionUID = 1L;
	// 新鲜事的ID
	private String freshid;
	// 新鲜事的主题
	private String content;
	// 活动开始时间
	private String starttime;
	// 活动结束时间
	private String endtime;
	// 新鲜事举办地址
	private String address;
	// 活动联系电话
	private String telephone;	
	// 新鲜事图片凭证
	private String[] images;
	// 是否参与了此新鲜活动
	private String  engagingstate;
}
