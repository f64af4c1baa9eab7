/*
 * Shows a pull-to-refresh list of fresh-news posts by one publisher, loads it page by page through
 * the "GetFreshNews" request, and opens a detail screen when a post is tapped. Each onResume
 * re-reads the launching intent, empties the shared list and requests page 1. Pulling down fetches
 * page 1 again, and reaching the last row asks for the next page. HandleResult merges each
 * response into lstFreshListInfo, adding new posts at the top or the bottom according to downPull,
 * which the two list listeners set just before they call loadData.
 */
package com.solnetro.neighbourhoodproject.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnetro.neighbourhoodproject.MainActivity;
import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.activity.circle.ActDetailActivity;
import com.solnetro.neighbourhoodproject.activity.circle.ActDetailHavePicActivity;
import com.solnetro.neighbourhoodproject.activity.circle.ActDetailOnlyActivity;
import com.solnetro.neighbourhoodproject.adapter.MySelfAdapter;
import com.solnetro.neighbourhoodproject.bean.FreshListInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.solnetro.neighbourhoodproject.utils.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyPublishActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * The adapter is built over this same list object, so the list is emptied and filled in place
	 * rather than swapped for a new one.
	 */
	List<FreshListInfo> lstFreshListInfo = new ArrayList<FreshListInfo>(); // 第一次没取到时适配器也用这个列表
	List<FreshListInfo> tempList = null;
	private PullToRefreshListView mListview;
	private MySelfAdapter adpter;
	private FreshListInfo freshListInfo;
	private FreshListInfo intentInfo; // 接收过来的实例
	private ImageView title_back;// 返回
	private int itemClickPosition = 1;
	private int listViewInfoSize;
	/**
	 * True for a pull-down refresh and false for a next-page load; HandleResult reads it to decide
	 * whether new posts go before or after the current ones.
	 */
	private boolean downPull = true;
	private int page = 1;
	HashMap<String, Object> params;
	private Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.LoadView(R.layout.my_self_view);
		MainApplication.getInstance().addActivity(this);
		init();
		setListner();
	}

	/** 返回 */
	private void back() {
		Intent intent = new Intent(MyPublishActivity.this, MainActivity.class);
		// The static index is set before MainActivity is started, and finish() then takes this
		// screen off the back stack so Back does not return to it.
		MainActivity.curIndex = 3;
		startActivity(intent);
		this.finish();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware Back key is consumed here and takes the same path as the title button, not
		// the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void loadData(int pageNo) {
		params = new HashMap<>();
		String page = String.valueOf(pageNo);
		params.put("userid", UserManager.getInstance().getUser().getUserId());
		// createid decides whose posts come back: the publisher of the passed post when extras
		// exist, otherwise the signed-in user, while userid and districtid always come from the
		// signed-in user.
		if (extras != null) {
			params.put("createid", intentInfo.getPublishuserid());
		} else {
			params.put("createid", UserManager.getInstance().getUser()
					.getUserId());
		}
		params.put("districtid", UserManager.getInstance().getUser()
				.getDistrictid());
		params.put("page", page);
		// The request is tagged "GetFreshNews", which is the name HandleResult checks before it
		// touches the list.
		task.GetHttpData(params, "GetFreshNews", MyPublishActivity.this);
	}

	@Override
	public void HandleResult(String method, Object object,
			HashMap<String, Object> params) {
		CommonUtils.setPullListViewLabel(mListview, context);
		int lstSize;
		if ("GetFreshNews".equals(method)) {
			if (object != null) {
				tempList = (List<FreshListInfo>) object;
				if (lstFreshListInfo == null) {
					lstFreshListInfo = new ArrayList<FreshListInfo>();
				}
				listViewInfoSize = tempList.size();
				// lstSize is read before any insertion, so every appended post goes at that one
				// fixed index. Example: with list [x, y] (lstSize 2) and page [a, b, c] walked as
				// c, b, a, each post is added at index 2, giving [x, y, a, b, c]. With downPull
				// each goes to index 0 instead, giving [a, b, c, x, y]. Both ways keep the page's
				// own order.
				lstSize = lstFreshListInfo.size();
				for (int i = listViewInfoSize - 1; i >= 0; i--) {
					freshListInfo = tempList.get(i);
					// Posts already in the list by equals are skipped, so overlapping pages or a
					// repeated refresh add no duplicates.
					if (!lstFreshListInfo.contains(freshListInfo)) {
						if (downPull) {
							lstFreshListInfo.add(0, freshListInfo);
						} else {
							lstFreshListInfo.add(lstSize, freshListInfo);
						}
					}
				}
			}
			// The adapter is created on the first callback, even one with a null result, and later
			// callbacks only notify it.
			if (adpter == null) {
				adpter = new MySelfAdapter(MyPublishActivity.this,
						lstFreshListInfo);
				mListview.setAdapter(adpter);
			} else {
				adpter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void init() {
		title_back = (ImageView) findViewById(R.id.title_back);
		mListview = (PullToRefreshListView) findViewById(R.id.lstmyselfview);
		mListview.setOnItemClickListener(MyPublishActivity.this);
		mListview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// The flag and page are set before loadData because the result handler
						// reads them when the response arrives.
						downPull = true;
						page = 1;
						loadData(page);
					}
				});
		mListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				downPull = false;
				// page only grows here, and it goes back to 1 on pull-down and in onResume.
				page = page + 1;
				loadData(page);

			}
		});
	}

	@Override
	protected void setListner() {
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();

			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0 and 1 are ignored, and position 2 maps to index 0 of lstFreshListInfo.
		if (position != 0 && position != 1) {
			itemClickPosition = position;
			FreshListInfo freshListInfo = lstFreshListInfo.get(position - 2);
			List<String> images = freshListInfo.getImges();
			String cate = freshListInfo.getCate();
			// A post with no image list opens ActDetailActivity. With images, cate "0" opens
			// ActDetailHavePicActivity, cate "1" opens ActDetailOnlyActivity, and any other cate
			// opens nothing. Each screen gets the post as "freshListInfo".
			if (images != null) {
				if ("0".equals(cate)) {
					Intent intent = new Intent();
					intent.setClass(MyPublishActivity.this,
							ActDetailHavePicActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("freshListInfo", freshListInfo);
					intent.putExtras(bundle);
					startActivity(intent);
				} else if ("1".equals(cate)) {
					Intent intent = new Intent();
					intent.setClass(MyPublishActivity.this,
							ActDetailOnlyActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("freshListInfo", freshListInfo);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			} else {

				Intent intent = new Intent();
				intent.setClass(MyPublishActivity.this, ActDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("freshListInfo", freshListInfo);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		} else {
			return;
		}

	}

	/**
	 * 如果从个人中心界面点击的，则显示当前登录用户的发布记录；如果从好友的发布界面点击的，则显示好友的发布记录
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MessageUtil.showLog("MyselfView", "onResume");
		// Because this runs on every resume, each return to the screen rebuilds the list from page
		// 1.
		extras = getIntent().getExtras();
		if (extras != null) {
			intentInfo = (FreshListInfo) extras.getSerializable("freshListInfo");
		}
		if (lstFreshListInfo != null) {
			lstFreshListInfo.clear();
		}
		page = 1;
		loadData(1);
	}
}
