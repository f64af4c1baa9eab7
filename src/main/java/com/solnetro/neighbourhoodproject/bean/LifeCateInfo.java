/*
 * Serializable life-service category holding an id, a name, a remote icon address and a local
 * drawable resource id.
 */
package com.solnetro.neighbourhoodproject.bean;

import java.io.Serializable;

//	生活服务分类
public class LifeCateInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private String lifecateid;
	private String name;
	private String imgurl;	// 图标地址
	/**
	 * A plain int, so it is serialized with the object. It is 0 when never set, and Android treats
	 * 0 as no resource.
	 */
	private int drawableId;	// 本地图标

	public String getLifecateid() {
		return lifecateid;
	}

	public void setLifecateid(String lifecateid) {
		this.lifecateid = lifecateid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}
}
