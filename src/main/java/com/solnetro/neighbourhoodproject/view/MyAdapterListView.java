/*
 * A ListView that measures itself tall enough to show all its rows, for use inside another
 * scrolling container.
 */
package com.solnetro.neighbourhoodproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌套在列表项或ScrollView中的ListView：高度展开显示全部内容，不自己滚动
 */
public class MyAdapterListView extends ListView {

	public MyAdapterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits in a measure spec's size bits, and
		// AT_MOST lets ListView measure every row and report their total height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
