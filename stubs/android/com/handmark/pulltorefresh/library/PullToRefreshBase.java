// Stand-in for Chris Banes' Android-PullToRefresh (not on Maven Central): a LinearLayout holding the
// refreshable view and a loading header; a downward drag from the top of the view, released past
// PULL_DP, shows the header and calls the OnRefreshListener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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

	/** 松手时至少要拉下的距离 (dp) */
	static final int PULL_DP = 60;

	final LoadingLayout mHeaderLayout;
	final T mRefreshableView;
	private final int mTouchSlop;
	private OnRefreshListener<T> mOnRefreshListener;
	private float mDownY;
	private boolean mIsBeingDragged;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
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

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	/** 在顶部向下拉过 touch slop 时从列表手里接过拖动 */
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		return pull(event);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		pull(event);
		return true;
	}

	/** 跟随手指；松手时拉过 PULL_DP 则显示头部并刷新。返回是否正在下拉 */
	private boolean pull(MotionEvent event) {
		float dy = event.getY() - mDownY;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = event.getY();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged && dy > mTouchSlop && !mRefreshableView.canScrollVertically(-1)) {
				mIsBeingDragged = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mIsBeingDragged && dy >= PULL_DP * getResources().getDisplayMetrics().density) {
				mHeaderLayout.setVisibility(VISIBLE);
				// The listener is called here with no null check, whereas the library calls it
				// only when one has been set.
				mOnRefreshListener.onRefresh(this);
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		}
		return mIsBeingDragged;
	}

	/**
	 * The mode is ignored and only pulling from the start exists here, while the library's setMode
	 * picks which ends can be pulled or turns pulling off.
	 */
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
