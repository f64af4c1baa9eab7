/*
 * Lists the current user's coupons under two tabs, unused (state "0") and used (state "1"), in a
 * single pull-to-refresh list. loadUnuseData and loadUsedData both send a paged "GetCouponByUser"
 * request. HandleResult tells the two apart only through the unuseData flag, which the loader that
 * ran last has set. When flagFirst is true, a result replaces that tab's list and adapter.
 * Otherwise new coupons are merged in: at the top after a pull-down, at the end after the last
 * item comes into view.
 */
package com.solnetro.neighbourhoodproject.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnetro.neighbourhoodproject.MainActivity;
import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.activity.discount.PreferentialDetailActivity;
import com.solnetro.neighbourhoodproject.adapter.CouponMyAdapter;
import com.solnetro.neighbourhoodproject.bean.CouponInfo;
import com.solnetro.neighbourhoodproject.bean.UserCouponList;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.Gloable;

import java.util.HashMap;
import java.util.List;

/**
 * 显示用户的优惠券集合
 */
public class MyFerentialActivity extends BaseActivity  implements AdapterView.OnItemClickListener {
	// 优惠券列表
	private PullToRefreshListView lstMyCoupon;
	// 已使用优惠券的列表
	private List<UserCouponList> uselstCoupon;
	// 未使用优惠券的列表
	private List<UserCouponList> unuselstCoupon;

	/**
	 * A single adapter is shared by both tabs. The merge branch only calls notifyDataSetChanged,
	 * so the adapter must wrap the list being merged into.
	 */
	private CouponMyAdapter adapter;
	// 已使用和未使用优惠券标题
	private TextView preferential_use, preferential_unuse;

	// 返回按钮
	private ImageView title_back;
	// 已使用第几页
	private int pageused = 1;
	// 未使用的第几页
	private int pageunuse = 1;
	/**
	 * Read from the intent's "flag" extra in onResume. back() uses it to choose where to go.
	 */
	private boolean myflag = false;
	/**
	 * The loaders clear these, and the tab clicks check them to tell whether a tab has been
	 * requested yet.
	 */
	private boolean isUseFirt = true;
	private boolean isUnuseFirst = true;
	private boolean useData = false;
	/**
	 * Chooses which list HandleResult fills and which list onItemClick reads from.
	 */
	private boolean unuseData = false;
	/**
	 * Chooses which tab the refresh and last-item listeners load. Only the tab clicks set it.
	 */
	private boolean loadUseData = false;
	/**
	 * Starts true, so the first response builds the adapter. Every replacing response sets it
	 * false, and later responses merge until a tab click sets it true again.
	 */
	private boolean flagFirst = true;
	/**
	 * When true, merged coupons are inserted at the head of the list. When false, they are
	 * appended after the existing items.
	 */
	private boolean downPull = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_preferemtial);

		init();
		setListner();
		// Loads page 1 of the unused tab, which matches the tab styling that init applies.
		loadUnuseData(1);
	}

	// 当按下back键的时候需要处理的事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through back() so that myflag is honoured. Returning true consumes the
		// event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 加载用户的优惠券数据
	@SuppressWarnings("unused")
	private void initData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userid", UserManager.getInstance().getUser().getUserId());
		params.put("page", "2");
		params.put("state", "0");
		task.GetHttpData(params, "GetCouponByUser", this);
	}

	// 这里是获取请求网络返回来的数据
	@Override
	public void HandleResult(String methodtype, Object result,
			HashMap<String, Object> params) {
		String label = DateUtils.formatDateTime(context,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		lstMyCoupon.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// The refresh indicator is stopped before the result is examined, so it also stops when
		// the result is null.
		lstMyCoupon.onRefreshComplete();

		if ("GetCouponByUser".equals(methodtype)) {

			if (result != null) {
				if (flagFirst) {
					if (unuseData) {
						// This list object is kept, and later merges add to it in place. That is
						// why notifyDataSetChanged alone updates the screen.
						unuselstCoupon = (List<UserCouponList>) result;
						if (unuselstCoupon != null) {
							adapter = new CouponMyAdapter(this, unuselstCoupon,
									true);
							lstMyCoupon.setAdapter(adapter);
						} else {
							Toast.makeText(this, "目前没有更多的数据", Toast.LENGTH_SHORT)
									.show();
						}

					} else {
						uselstCoupon = (List<UserCouponList>) result;
						if (uselstCoupon != null) {
							adapter = new CouponMyAdapter(this, uselstCoupon,
									false);
							lstMyCoupon.setAdapter(adapter);
						} else {
							Toast.makeText(this, "目前没有更多的数据", Toast.LENGTH_SHORT)
									.show();
						}

					}
					flagFirst = false;
				} else {
					if (unuseData) {
						List<UserCouponList> tempUnuseLst = (List<UserCouponList>) result;
						int size = tempUnuseLst.size();
						// The existing size is taken once before the loop. That fixes the index at
						// which appended items go.
						int totalSize = unuselstCoupon.size();
						if (size != 0) {
							// Walks the page from last to first so page order is kept. Example,
							// page [A,B,C]: inserting each at 0 gives C, then B,C, then A,B,C.
							// Inserting each at the fixed totalSize also ends as A,B,C after the
							// old items.
							for (int i = size - 1; i >= 0; i--) {
								// contains uses the element's equals, so coupons equal to one
								// already listed are skipped.
								if (!unuselstCoupon.contains(tempUnuseLst
										.get(i))) {
									if (downPull) {
										unuselstCoupon.add(0,
												tempUnuseLst.get(i));
									} else {
										unuselstCoupon.add(totalSize,
												tempUnuseLst.get(i));
									}

								}
							}
							adapter.notifyDataSetChanged();
							// Blocks the calling thread for 400 ms after notifying. The used-tab
							// branch waits 300 ms.
							SystemClock.sleep(400);
						} else {
							Toast.makeText(this, "目前没有更多的数据",
									Toast.LENGTH_SHORT).show();
							adapter.notifyDataSetChanged();
							SystemClock.sleep(400);
						}
					} else {
						// Same merge as above, applied to the used list.
						List<UserCouponList> tempUseLst = (List<UserCouponList>) result;
						int size = tempUseLst.size();
						int totalSize = uselstCoupon.size();
						if (size != 0) {
							for (int i = size - 1; i >= 0; i--) {
								if (!uselstCoupon.contains(tempUseLst.get(i))) {
									if (downPull) {
										uselstCoupon
												.add(0, tempUseLst.get(i));
									} else {
										uselstCoupon.add(totalSize,
												tempUseLst.get(i));
									}

								}
							}
							adapter.notifyDataSetChanged();
							SystemClock.sleep(300);
						} else {
							Toast.makeText(this, "目前没有更多的数据",
									Toast.LENGTH_SHORT).show();
							adapter.notifyDataSetChanged();
							SystemClock.sleep(300);
						}
					}
				}

			} else {
				// A null result only shows a toast. The lists and the adapter stay as they were.
				Toast.makeText(this, "您还没有优惠券", Toast.LENGTH_SHORT).show();
			}
		}
	};

	// 这里是初始化一些数据
	@Override
	protected void init() {
		title_back = (ImageView) findViewById(R.id.title_back);
		lstMyCoupon = (PullToRefreshListView) findViewById(R.id.lstMyCoupon);
		// A pull-down resets both page counters and reloads page 1 of the current tab. Because
		// flagFirst is false by then, the page is merged at the head.
		lstMyCoupon.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				downPull = true;
				pageused = 1;
				pageunuse = 1;
				if (loadUseData) {
					loadUsedData(pageused);
				} else {
					loadUnuseData(pageunuse);
				}
			}
		});
		
		// Reaching the last item advances the current tab's page counter and appends that page.
		lstMyCoupon.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener(){
			@Override
			public void onLastItemVisible() {
				downPull = false;
				if (loadUseData) {
					pageused++;
					loadUsedData(pageused);
				} else {
					pageunuse++;
					loadUnuseData(pageunuse);
				}
			}
		});
		preferential_use = (TextView) findViewById(R.id.preferential_use);
		preferential_unuse = (TextView) findViewById(R.id.preferential_unuse);

		// Marks the unused tab as selected. The selected tab gets the button_style_left_while
		// background and the rgb(237,142,130) text, the same as the tab click handlers apply.
		preferential_use
				.setBackgroundResource(R.drawable.button_style_left);
		preferential_unuse.setTextColor(Color.rgb(237, 142, 130));
		preferential_unuse
				.setBackgroundResource(R.drawable.button_style_left_while);
		preferential_use.setTextColor(Color.rgb(247, 224, 221));
	}

	@Override
	protected void setListner() {
		// The activity handles both the row clicks and the button clicks.
		lstMyCoupon.setOnItemClickListener(this);
		preferential_use.setOnClickListener(this);
		preferential_unuse.setOnClickListener(this);
		title_back.setOnClickListener(this);
	}
	
	public void loadUnuseData(int i) {
		// The flags are set before the request, so HandleResult sends the response to the unused
		// list.
		isUnuseFirst = false;
		unuseData = true;
		useData = false;
		String page = String.valueOf(i);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userid", UserManager.getInstance().getUser().getUserId());
		params.put("page", page);
		params.put("state", "0");
		task.GetHttpData(params, "GetCouponByUser", this);
	}

	/**
	 * Mirrors loadUnuseData with state "1", and its flags send the response to the used list.
	 */
	public void loadUsedData(int i) {
		unuseData = false;
		useData = true;
		isUseFirt = false;
		String page = String.valueOf(i);
		HashMap<String, Object> params1 = new HashMap<String, Object>();
		params1.put("userid", UserManager.getInstance().getUser().getUserId());
		params1.put("page", page);
		params1.put("state", "1");
		task.GetHttpData(params1, "GetCouponByUser", this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			back();
			break;
		// Both branches below set flagFirst and request page 1, so choosing the unused tab always
		// refetches and replaces its list.
		case R.id.preferential_unuse: // 可用
			useData = false;
			unuseData = true;
			
			preferential_use
					.setBackgroundResource(R.drawable.button_style_left);
			preferential_unuse.setTextColor(Color.rgb(237, 142, 130));
			preferential_unuse
					.setBackgroundResource(R.drawable.button_style_left_while);
			preferential_use.setTextColor(Color.rgb(247, 224, 221));

			loadUseData = false;
			pageunuse = 1;
			// 未使用优惠券是否是第一请求
			if (isUnuseFirst || unuselstCoupon == null) {
				flagFirst = true;
				loadUnuseData(1);

			} else {
				if (unuselstCoupon != null) {
					flagFirst = true;
					loadUnuseData(1);
				}
			}
			break;
		case R.id.preferential_use: // 已用
			useData = true;
			unuseData = false;

			preferential_use
					.setBackgroundResource(R.drawable.button_style_left_while);
			preferential_use.setTextColor(Color.rgb(237, 142, 130));
			preferential_unuse
					.setBackgroundResource(R.drawable.button_style_left);
			preferential_unuse.setTextColor(Color.rgb(247, 224, 221));
			loadUseData = true;
			// 优惠券是否是第一次.,并且加载数据
			if (isUseFirt || uselstCoupon == null) {
				flagFirst = true;
				loadUsedData(1);
			} else {
				if (uselstCoupon != null) {
					adapter = new CouponMyAdapter(this, uselstCoupon, false);
					lstMyCoupon.setAdapter(adapter);
				}
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getBoolean returns false when the "flag" key is absent.
		myflag = this.getIntent().getExtras().getBoolean("flag");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Several fields are copied, but only the coupon id is put into the intent, under
		// "infovalue".
		CouponInfo couponInfo = new CouponInfo();
		if (unuseData) {
			// Subtracts one from the clicked position, so position 1 maps to element 0 of the
			// list.
			UserCouponList userCoun = unuselstCoupon.get(position - 1);
			couponInfo.setCouponid(userCoun.getCouponid());
			couponInfo.setCouponname(userCoun.getCouponname());
			couponInfo.setImgeurl(userCoun.getImgeurl());
			couponInfo.setIntegral(userCoun.getIntegral());
			couponInfo.setPrice(userCoun.getPrice());
			couponInfo.setRemainnum(userCoun.getRemainnum());
			couponInfo.setState(userCoun.getState());

		} else {
			UserCouponList userCoun = uselstCoupon.get(position - 1);
			couponInfo.setCouponid(userCoun.getCouponid());
			couponInfo.setCouponname(userCoun.getCouponname());
			couponInfo.setImgeurl(userCoun.getImgeurl());
			couponInfo.setIntegral(userCoun.getIntegral());
			couponInfo.setPrice(userCoun.getPrice());
			couponInfo.setRemainnum(userCoun.getRemainnum());
			couponInfo.setState(userCoun.getState());
		}

		Intent intent = new Intent();
		intent.setClass(MyFerentialActivity.this,
				PreferentialDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("infovalue", couponInfo.getCouponid());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * With myflag set, sets Gloable.isLoadGetCouponData, opens MainActivity with an empty bundle
	 * and finishes. Otherwise it only finishes.
	 */
	private void back() {
		if (myflag) {
			Intent intent = new Intent(this, MainActivity.class);
			Bundle bundle = new Bundle();
			Gloable.isLoadGetCouponData = true;
			intent.putExtras(bundle);
			this.startActivity(intent);
			this.finish();
		} else {
			this.finish();
		}

	}
}
