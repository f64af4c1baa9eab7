/*
 * Serializable holder for one unit number string, with a getter, a setter and a toString for
 * logging.
 */
package com.solnetro.neighbourhoodproject.bean;

import java.io.Serializable;

//      小区对应的单元实体
public class UnitInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private String unitsnumber;

	public String getUnitsnumber() {
		return unitsnumber;
	}

	public void setUnitsnumber(String unitsnumber) {
		this.unitsnumber = unitsnumber;
	}

	@Override
	public String toString() {
		return "UnitInfo [unitsnumber=" + unitsnumber + "]";
	}
}
