package com.solnetro.neighbourhoodproject.bean;

//	引导页图片 (Gson)
public class LeadPicInfo {

	public String id;	// 存成id.jpg
	public String pic;	// 图片地址
}
