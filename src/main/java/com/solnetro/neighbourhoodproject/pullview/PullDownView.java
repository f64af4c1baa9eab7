/*
 * Holds only a callback interface for pull-to-refresh and load-more events.
 */
package com.solnetro.neighbourhoodproject.pullview;

/**
 * 下拉刷新容器；列表页实现它的 OnPullDownListener 接收刷新/更多的通知
 */
public class PullDownView {

	/** 下拉刷新和加载更多的回调 */
	public interface OnPullDownListener {
		void onRefresh();

		void onMore();
	}

}
