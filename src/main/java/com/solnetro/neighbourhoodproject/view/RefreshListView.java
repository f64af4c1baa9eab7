/*
 * A ListView with a pull-down header and a load-more footer, each hidden by a negative top padding
 * equal to its measured height. onTouchEvent follows the finger only while the first row is at the
 * top, moving the header and switching between the pull and release states; lifting in the release
 * state calls refresh, which pins the header open and notifies OnRefreshListener. The scroll
 * callbacks call loadMore when the last row is visible. Callers must end each cycle with
 * hideHeaderView or hideFooterView, because refresh and loadMore ignore new triggers until then.
 */
package com.solnetro.neighbourhoodproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.inter.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、滑到底部加载更多的ListView（头布局占第0个位置）
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * currentState moves between DOWN_PULL_REFRESH and RELEASE_REFRESH while dragging, to
	 * REFRESHING only in refresh, and back to DOWN_PULL_REFRESH from there only in hideHeaderView.
	 */
	private static final int DOWN_PULL_REFRESH = 0; // 下拉刷新
	private static final int RELEASE_REFRESH = 1; // 松开刷新
	private static final int REFRESHING = 2; // 正在刷新

	private View headerView, footerView;
	private int headerViewHeight, footerViewHeight;
	private ImageView ivArrow;
	private ProgressBar mProgressBar;
	private TextView tvState, tvLastUpdateTime;
	private Animation upAnimation, downAnimation;

	/**
	 * -1 means no drag start is recorded; ACTION_MOVE fills it in when no ACTION_DOWN reached this
	 * view.
	 */
	private int downY = -1;
	/**
	 * Set by onScroll; the header can only be pulled while this is 0, the header's own position.
	 */
	private int firstVisibleItemPosition;
	private int currentState = DOWN_PULL_REFRESH;
	/**
	 * Set by onScroll; totalItemCount includes the header and footer, so this is true when the
	 * collapsed footer row itself is on screen.
	 */
	private boolean isScrollToBottom;
	/**
	 * Guard for loadMore, cleared only by hideFooterView.
	 */
	private boolean isLoadingMore;
	private OnRefreshListener mOnRefreshListener;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeaderView();
		initFooterView();
		setOnScrollListener(this);
	}

	private void initHeaderView() {
		headerView = View.inflate(getContext(), R.layout.listview_header, null);
		ivArrow = (ImageView) headerView.findViewById(R.id.iv_listview_header_arrow);
		mProgressBar = (ProgressBar) headerView.findViewById(R.id.pb_listview_header);
		tvState = (TextView) headerView.findViewById(R.id.tv_listview_header_state);
		tvLastUpdateTime = (TextView) headerView.findViewById(R.id.tv_listview_header_last_update_time);
		tvLastUpdateTime.setText("最后刷新时间: " + getLastUpdateTime());
		// measure(0, 0) is an UNSPECIFIED measure, giving the header's natural height before any
		// layout.
		headerView.measure(0, 0);
		headerViewHeight = headerView.getMeasuredHeight();
		// A top padding of minus the height pushes the whole header above the list's top edge.
		headerView.setPadding(0, -headerViewHeight, 0, 0);
		addHeaderView(headerView);
		// Turns the arrow from 0 to -180 degrees about its centre; downAnimation continues from
		// -180 to -360 so it ends where it started, and fillAfter keeps each end angle.
		upAnimation = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		upAnimation.setDuration(500);
		upAnimation.setFillAfter(true);
		downAnimation = new RotateAnimation(-180f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		downAnimation.setDuration(500);
		downAnimation.setFillAfter(true);
	}

	private void initFooterView() {
		footerView = View.inflate(getContext(), R.layout.listview_footer, null);
		footerView.measure(0, 0);
		footerViewHeight = footerView.getMeasuredHeight();
		footerView.setPadding(0, -footerViewHeight, 0, 0);
		addFooterView(footerView);
	}

	private String getLastUpdateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY == -1) {
				downY = (int) ev.getY();
			}
			// While refreshing, drags scroll the list normally and the header stays pinned open.
			if (currentState == REFRESHING) {
				break;
			}
			// Half the finger's travel, so the header opens at half the drag speed; with a 120 px
			// header and a 300 px drag, -120 + 150 = 30, past 0, so the state becomes
			// RELEASE_REFRESH.
			int paddingTop = -headerViewHeight + ((int) ev.getY() - downY) / 2;
			// With no downward pull, or with the list scrolled away from the top, the event falls
			// through to normal ListView scrolling.
			if (firstVisibleItemPosition == 0 && paddingTop > -headerViewHeight) {
				if (paddingTop > 0 && currentState == DOWN_PULL_REFRESH) {
					currentState = RELEASE_REFRESH;
					refreshHeaderView();
				} else if (paddingTop < 0 && currentState == RELEASE_REFRESH) {
					currentState = DOWN_PULL_REFRESH;
					refreshHeaderView();
				}
				headerView.setPadding(0, paddingTop, 0, 0);
				// Consuming the move keeps the list from also scrolling while the header is
				// pulled.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			if (currentState == RELEASE_REFRESH) {
				refresh();
			} else if (currentState == DOWN_PULL_REFRESH) {
				// An incomplete pull snaps the header back to hidden; in REFRESHING it stays open.
				headerView.setPadding(0, -headerViewHeight, 0, 0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** 根据当前状态刷新头布局 */
	private void refreshHeaderView() {
		switch (currentState) {
		case DOWN_PULL_REFRESH:
			tvState.setText("下拉刷新");
			ivArrow.startAnimation(downAnimation);
			break;
		case RELEASE_REFRESH:
			tvState.setText("松开刷新");
			ivArrow.startAnimation(upAnimation);
			break;
		case REFRESHING:
			ivArrow.clearAnimation();
			ivArrow.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			tvState.setText("正在刷新中...");
			break;
		}
	}

	/** 显示头布局并通知下拉刷新（松手时调用） */
	public void refresh() {
		// Calls while a refresh is running are ignored, so the listener gets one onDownPullRefresh
		// per cycle.
		if (currentState == REFRESHING) {
			return;
		}
		currentState = REFRESHING;
		headerView.setPadding(0, 0, 0, 0);
		refreshHeaderView();
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onDownPullRefresh();
		}
	}

	/** 显示脚布局并通知加载更多（滑到底部时调用） */
	public void loadMore() {
		if (isLoadingMore) {
			return;
		}
		isLoadingMore = true;
		footerView.setPadding(0, 0, 0, 0);
		setSelection(getCount());
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onLoadingMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loading starts when scrolling stops or flings while the last row is visible; the
		// isLoadingMore guard in loadMore stops repeats.
		if ((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) && isScrollToBottom) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		firstVisibleItemPosition = firstVisibleItem;
		isScrollToBottom = totalItemCount > 0 && getLastVisiblePosition() == totalItemCount - 1;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	/** 刷新完成，隐藏头布局 */
	public void hideHeaderView() {
		// Resetting the state to DOWN_PULL_REFRESH is what lets the next pull and refresh run; the
		// arrow returns and the time label shows the current time.
		headerView.setPadding(0, -headerViewHeight, 0, 0);
		ivArrow.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
		tvState.setText("下拉刷新");
		tvLastUpdateTime.setText("最后刷新时间: " + getLastUpdateTime());
		currentState = DOWN_PULL_REFRESH;
	}

	/** 加载更多完成，隐藏脚布局 */
	public void hideFooterView() {
		footerView.setPadding(0, -footerViewHeight, 0, 0);
		// Clearing this flag is what re-enables loadMore.
		isLoadingMore = false;
	}

}
