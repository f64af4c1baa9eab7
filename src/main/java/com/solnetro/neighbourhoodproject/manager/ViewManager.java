/*
 * Holds two View references in a singleton that is created on first use, so separate screens can
 * set and fetch the same views.
 */
package com.solnetro.neighbourhoodproject.manager;

import android.view.View;

public class ViewManager {
	private static ViewManager viewmanager;
	private View freshView;
	private View conpuView;

	public static ViewManager getInstance(){
		// The instance is created on the first call and reused afterwards.
		if (viewmanager==null) {
			viewmanager=new ViewManager();
		}
		return viewmanager;
	}
	public View getFreshView() {
		return freshView;
	}
	public void setFreshView(View freshView) {
		this.freshView = freshView;
	}
	public View getConpuView() {
		return conpuView;
	}
	public void setConpuView(View conpuView) {
		this.conpuView = conpuView;
	}
	
}
