/*
 * Bundles two no-argument callbacks so one listener object can handle both pull-down refresh and
 * load-more events.
 */
package com.solnetro.neighbourhoodproject.inter;

public interface OnRefreshListener {
	// 当向下拉刷新数据
	public void onDownPullRefresh();

	// 当加载更过多的数据
	public void onLoadingMore();
}
