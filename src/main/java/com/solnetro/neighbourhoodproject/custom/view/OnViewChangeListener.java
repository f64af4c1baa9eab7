/*
 * Callback through which a caller reports a change of view as an int.
 */
package com.solnetro.neighbourhoodproject.custom.view;

public interface OnViewChangeListener {
	public void OnViewChange(int view);
}
