/*
 * Serializable property-service category with an id, a name and a remote icon address, plus a
 * Drawable supplied locally.
 */
package com.solnetro.neighbourhoodproject.bean;

import android.graphics.drawable.Drawable;
import java.io.Serializable;

//	物业服务分类
public class PropertyCate implements Serializable{

	private static final long serialVersionUID = 1L;

	private String propertycateid;
	private String propertycatename;
	private String propertycateimg;	// 图标地址
	/**
	 * transient because Drawable is not Serializable; after deserialization this field is null
	 * until setDrawable is called again.
	 */
	private transient Drawable drawable;	// 本地图标, 不序列化

	public String getPropertycateid() {
		return propertycateid;
	}

	public void setPropertycateid(String propertycateid) {
		this.propertycateid = propertycateid;
	}

	public String getPropertycatename() {
		return propertycatename;
	}

	public void setPropertycatename(String propertycatename) {
		this.propertycatename = propertycatename;
	}

	public String getPropertycateimg() {
		return propertycateimg;
	}

	public void setPropertycateimg(String propertycateimg) {
		this.propertycateimg = propertycateimg;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}
}
