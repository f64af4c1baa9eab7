// Stand-in for Chris Banes' Android-PullToRefresh (not on Maven Central): a LinearLayout holding the
// refreshable view and a loading header; no drag gesture.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_FROM_START
	}

	public interface OnRefreshListener<V extends View> {

		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {

		void onLastItemVisible();
	}

	final LoadingLayout mHeaderLayout;
	final T mRefreshableView;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeaderLayout = new LoadingLayout(context);
		mRefreshableView = createRefreshableView(context, attrs);
		if (mHeaderLayout.getParent() == null) {
			addView(mHeaderLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		addView(mRefreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/** 建立被刷新的 View，可把 mHeaderLayout 放进去 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	/** 没有下拉手势，监听不会被调用 */
	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
	}

	public final void setMode(Mode mode) {
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return mHeaderLayout;
	}

	public final void onRefreshComplete() {
		mHeaderLayout.setVisibility(GONE);
	}

	// 头部：状态文字 + 最后更新时间
	static class LoadingLayout extends LinearLayout implements ILoadingLayout {

		private final TextView mSubText;

		LoadingLayout(Context context) {
			super(context);
			setOrientation(VERTICAL);
			setGravity(Gravity.CENTER);
			TextView text = new TextView(context);
			text.setText("正在载入…");
			mSubText = new TextView(context);
			mSubText.setVisibility(GONE);
			addView(text);
			addView(mSubText);
			setVisibility(GONE);
		}

		@Override
		public void setLastUpdatedLabel(CharSequence label) {
			mSubText.setText(label);
			mSubText.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
		}
	}
}
