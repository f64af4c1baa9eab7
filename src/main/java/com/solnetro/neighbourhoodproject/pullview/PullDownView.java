package com.solnetro.neighbourhoodproject.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 下拉刷新容器；列表页实现它的 OnPullDownListener 接收刷新/更多的通知
 */
public class PullDownView extends LinearLayout {

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 下拉刷新和加载更多的回调 */
	public interface OnPullDownListener {
		void onRefresh();

		void onMore();
	}

}
