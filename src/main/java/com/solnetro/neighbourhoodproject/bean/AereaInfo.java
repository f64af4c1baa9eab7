/*
 * Holds one area number string with a getter and setter.
 */
package com.solnetro.neighbourhoodproject.bean;

//	小区区域(期)实体
public class AereaInfo {

	private String areanumber;	// 区号

	public String getAreanumber() {
		return areanumber;
	}

	public void setAreanumber(String areanumber) {
		this.areanumber = areanumber;
	}
}
