/*
 * Serializable bill notice with public time and content strings only.
 */
package com.solnetro.neighbourhoodproject.bean;

import java.io.Serializable;

//	物业帐单通知 (Gson)
public class PropertyNoticeInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	public String time;
	public String content;
}
