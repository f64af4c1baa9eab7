/*
 * Declares one callback, getData, that takes no arguments and returns nothing.
 */
package com.solnetro.neighbourhoodproject.inter;

public interface GetDatainr {
	public void getData();
}
