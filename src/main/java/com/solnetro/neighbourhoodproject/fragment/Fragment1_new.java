/*
 * Fragment that shows community notices in an auto-scrolling pager above a pull-to-refresh coupon
 * list, with the cart count and total in a footer. onCreateView opens the database, registers a
 * ShoppingCartObserver whose handler writes the cart totals, stores the user's activation state
 * and requests the notices. Replies arrive in HandleResult, which chains the loads. The notice
 * reply, or its absence, leads to clickPreferential and a "getPlist" request. The page-one
 * "getPlist" reply then triggers a "GetCouponList" request, whose items go to the head of the same
 * list. The page field and the downPull flag, set before each request, decide how replies merge
 * into lstCoupondata.
 */
package com.solnetro.neighbourhoodproject.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.DbUtils;
import com.solnetro.neighbourhoodproject.MainActivity;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.discount.ShoppingCartActivity;
import com.solnetro.neighbourhoodproject.activity.discount.YindaoActivity;
import com.solnetro.neighbourhoodproject.adapter.DiscountListAdapter;
import com.solnetro.neighbourhoodproject.adapter.NoticePagerAdapter;
import com.solnetro.neighbourhoodproject.bean.CommunityNoticeInfo;
import com.solnetro.neighbourhoodproject.bean.CouponInfo_new;
import com.solnetro.neighbourhoodproject.db.MyDBUtil;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.observer.ShoppingCartObserver;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.solnetro.neighbourhoodproject.utils.Gloable;
import com.solnetro.neighbourhoodproject.utils.MessageUtil;
import com.solnetro.neighbourhoodproject.utils.NetWorkUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述：优惠fragment 优惠信息<br>
 * 
 */
public class Fragment1_new extends BaseFramement implements View.OnClickListener {
	private TextView subNum; // 提交购买商品的条件
	private TextView arrivetime; // 提交购买商品的时间
	private TextView shoppingcart_num; // 购物车数
	private TextView totalmoney; // 购物车总价
	private TextView score;
	private ImageView shoppintcart; // 购物车
	private PullToRefreshListView lv_discount;
	private DiscountListAdapter adapter;
	/**
	 * Backing list of the DiscountListAdapter; HandleResult edits it in place and then calls
	 * notifyDataSetChanged.
	 */
	private List<Serializable> lstCoupondata;
	private Context context;
	private ContentResolver contentResolver;
	private DbUtils dbUtils;
	private View view;
	private int page;
	private ShoppingCartObserver observer;
	private boolean downPull = false;
	private RelativeLayout rl_title_notice;
	private ViewPager vp_discount_notice;
	private ImageView iv_discount_close_notice;
	private LinearLayout title_dot;
	private int notice_num;
	private Handler handler2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached activity, used by every request, toast and database call below.
		this.context = getActivity();
	}

	@SuppressWarnings({ "unused", "deprecation" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.home_main_new, null);
		// Runs before findviewbyid binds totalmoney and shoppingcart_num, the views that the
		// observer's handler writes to.
		readyDB();
		findviewbyid(view);
		// 根据是否激活，保存SharedPreferences
		SharedPreferences pSharedPreferences = getActivity()
				.getSharedPreferences("Activation",
						Context.MODE_PRIVATE);
		// Activation states "0", "1" and "2" are stored as the same number; any other value, null
		// included, is stored as 3.
		if ("0".equals(UserManager.getInstance().getUser().getActivestate())) {
		
			CommonUtils.setActivationFlage(pSharedPreferences, 0);

		} else if ("1".equals(UserManager.getInstance().getUser()
				.getActivestate())) {
		
			CommonUtils.setActivationFlage(pSharedPreferences, 1);

		} else if ("2".equals(UserManager.getInstance().getUser()
				.getActivestate())) {
		
			CommonUtils.setActivationFlage(pSharedPreferences, 2);
		} else {

			CommonUtils.setActivationFlage(pSharedPreferences, 3);
		}

		setListener();
		// On first display the coupon list is requested only from HandleResult, after the notice
		// reply has come back.
		loadNoticeData();
		return view;
	}

	/**
	 * 
	 *@Title: readyDB 
	 *@Description: 准备好数据库
	 */
	private void readyDB(){
		dbUtils = MyDBUtil.getDbUtils(context);
		MyDBUtil.createTable(dbUtils, CouponInfo_new.class);
		contentResolver = context.getContentResolver();
		if (observer != null) { // 视图重建时换掉旧的
			contentResolver.unregisterContentObserver(observer);
		}
		// The handler expects arg1 to hold the item count and obj to hold a Double total; any
		// other obj type fails the cast.
		observer = new ShoppingCartObserver(context, new Handler(){
			@Override
			public void handleMessage(Message msg) {
				int shopNum = msg.arg1 ;  //购物车中的总数量
				String totalPrice = (Double) msg.obj + ""; //购物车中的总价
				totalmoney.setText("共¥" + totalPrice);
				String shopNum_back;
				// Counts of 100 or more show as "99+": 120 gives "99+", while 99 shows "99".
				if(shopNum >= 100){
					shopNum_back = "99+";
				}else{
					shopNum_back = shopNum + "";
				}
				shoppingcart_num.setText(shopNum_back);
			}
		});
		// This is the URI that MyDBUtil notifies after saveOrUpdate, delete and deleteAll; true
		// also matches descendant URIs.
		contentResolver.registerContentObserver(Uri.parse("content://LinLiSC/com_solnetro_neighbourhoodproject_bean_CouponInfo_new"), true, observer);
		observer.onChange(false); // 购物车里已有的
	}
	
	/**   
	 * @Title: loadNoticeData   
	 * @Description: 加载查询小区通知接口数据 
	 */
	private void loadNoticeData() {
		if (NetWorkUtils.isNetworkAvailable(context)) {
			String districtid = null;

			// With no logged-in user the district id comes from the intent extras of the launching
			// MainActivity, so the context must be a MainActivity started with them.
			if (UserManager.getInstance().getUser() == null) {
				Bundle data = ((MainActivity) context).getIntent().getExtras();
				districtid = data.getString("districtid");
			} else {
				districtid = UserManager.getInstance().getUser().getDistrictid();
			}
			HashMap<String, Object> reqData = new HashMap<String, Object>();
			reqData.put("districtid", districtid);
			// The reply comes back to HandleResult under the label "GetNotice".
			task.GetHttpData(reqData, "GetNotice", context);
		} else {
			CommonUtils.StartToast(context,"请检查网络连接");
			return;
		}
	}
	

	/**   
	 * @Title: setListener   
	 * @Description: 设置监听器
	 */
	private void setListener() {
		iv_discount_close_notice.setOnClickListener(this);
		shoppintcart.setOnClickListener(this);

		// Only pull-down refresh is enabled; a refresh restarts from page 1 with downPull set, so
		// HandleResult rebuilds the list.
		lv_discount.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		lv_discount.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Update the LastUpdatedLabel
				String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				downPull = true;
				page = 1;
				loadCouponData_new(page);
			}
		});
	}

	/**   
	 * @Title: findviewbyid   
	 * @Description: 绑定控件 
	 */
	private void findviewbyid(View v) {
		subNum = (TextView) v.findViewById(R.id.txt_discount_subNum);
		arrivetime = (TextView) v.findViewById(R.id.txt_discount_arrivetime);
		totalmoney = (TextView) v.findViewById(R.id.txt_discount_totalmoney);
		shoppintcart = (ImageView) v.findViewById(R.id.iv_discount_shoppintcart);
		shoppingcart_num = (TextView) v.findViewById(R.id.txt_discount_shoppingcart_num);
		rl_title_notice = (RelativeLayout) v.findViewById(R.id.rl_title_notice);
		vp_discount_notice = (ViewPager) v.findViewById(R.id.vp_discount_notice);
		iv_discount_close_notice = (ImageView) v.findViewById(R.id.iv_discount_close_notice);
		title_dot = (LinearLayout) v.findViewById(R.id.ll_discount_notice_title_dot);

		score = (TextView) v.findViewById(R.id.txt_discount_score);
		lv_discount = (PullToRefreshListView) v.findViewById(R.id.lv_discount);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_discount_close_notice:
			// In stroll mode both buttons show the re-login dialog instead of acting.
			if (Gloable.isStroll) {
				CommonUtils.reLoginDilog(getActivity());
				return;
			}	
			rl_title_notice.setVisibility(View.GONE);
			break;
			
		case R.id.iv_discount_shoppintcart:
			if (Gloable.isStroll) {
				CommonUtils.reLoginDilog(getActivity());
				return;
			}
			Intent it = new Intent(context, ShoppingCartActivity.class);
			context.startActivity(it);
		default:
			break;
		}
	}
	
	/**   
	 * @Title: noticeInit   
	 * @Description: 定时滚动标题 
	 */
	private void noticeInit() {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Advances one notice page and wraps after the last one: with notice_num 3, page 2
				// goes to 0, and page 0 goes to 1.
				int num = vp_discount_notice.getCurrentItem();
				if (num == notice_num - 1) {
					vp_discount_notice.setCurrentItem(0,false);
				} else {
					vp_discount_notice.setCurrentItem(++num,false);
				}
				// Schedules the next turn, so paging repeats about every 3.8 seconds until
				// onDestroy clears handler2's messages.
				handler2.sendEmptyMessageDelayed(1, 3800);
			}
		});
	}

	/**   
	 * @Title: HandleResult   
	 * @Description: 得到异步加载返回结果 
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void HandleResult(String startType, Object result,
			HashMap<String, Object> ht) {
		// Stops the refresh spinner for every reply type, even when the result is null.
		lv_discount.onRefreshComplete();
		if (result != null) {
			
			if ("GetNotice".equals(startType)) { // 小区公告
				if(result != null){
					List<CommunityNoticeInfo> list = (List<CommunityNoticeInfo>) result;
					if(list == null || list.size() == 0){
						CommonUtils.StartToast(context,"没有数据");
					} else {
						// At most the first four notices go to the pager: six notices give indices
						// 0 to 3, and two notices give both.
						ArrayList<CommunityNoticeInfo> subList = new ArrayList<CommunityNoticeInfo>();
						// 只取前四个，后台可能返回四个以上，但是只显示前四个
						if(list.size() >4){
							subList.addAll(list.subList(0, 4));
						}else{
							subList.addAll(list.subList(0, list.size()));
						}
						//设置通知栏的适配器
						vp_discount_notice.setAdapter(new NoticePagerAdapter(context, subList));
						
						//添加小圆点
						if(list.get(0) != null){
							// Old dots are cleared so a repeated reply does not stack extra
							// indicators; notice_num equals the pager's page count, which
							// noticeInit relies on to wrap.
							title_dot.removeAllViews();
							//当返回的数据大于4时，只显示前四个，若小于4，显示返回的数目
							if(list.size() > 4){
								notice_num = 4;
							} else {
								notice_num = list.size();
							}
							for(int i=0; i< notice_num; i++){
								View view = new View(context);
								view.setBackgroundResource(R.drawable.point_selector);
								// Each dot is 12 by 12 pixels with a left margin of 15, and it
								// starts disabled.
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12,12);
								params.leftMargin=15;
								view.setLayoutParams(params);
								view.setEnabled(false);
								title_dot.addView(view);
							}
							//若handler2 为空，即第一次加载，发送消息定时滚动标题，否则不再发消息。
							if(handler2 == null){
								// Created only once, so later notice replies reuse the running
								// scroll loop instead of starting a second one; each message
								// spawns a thread that only posts the page change back to the UI
								// thread through noticeInit.
								handler2 = new Handler() {
									@Override
									public void handleMessage(Message msg) {
										new Thread() {
											@Override
											public void run() {
												noticeInit();
											}
										}.start();
									}
								};
								handler2.sendEmptyMessage(1);
							}
						}
					}
				}
				
				// Coupons load after the notice reply whether or not it held any notices.
				clickPreferential();
			} else if ("getPlist".equals(startType)) {

				// Page one replaces the whole list, refreshes the footer labels from saved
				// preferences and then asks for the coupon list, which the "GetCouponList" branch
				// merges in.
				if (page == 1) {
					lstCoupondata.clear();
					lstCoupondata.addAll((List<Serializable>) result);

					// Defaults apply when the preferences are unset: limit "100", amount "0" and
					// time " ".
					String subLimit = CommonUtils.getSharePre(context,
							"subLimit", "100");
					String subAmount = CommonUtils.getSharePre(context,
							"subAmount", "0");
					String subTotal = CommonUtils.getSharePre(context,
							"getGoodsTime", " ");
					subNum.setText(getString(R.string.buysuccess_subLimit,
							subLimit, subAmount));
					arrivetime.setText(subTotal);
					yinDaoVisible();
					//刷新界面
					adapter.notifyDataSetChanged();
										
					//加载优惠券列表
					loadCouponData(page);
					
				} else {
					// Later pages merge without duplicates, judged by contains and so by equals.
					// Walking the result backwards keeps its order: for [A,B] with downPull, B
					// goes to index 0 and then A, giving [A,B,...]; without downPull both go to
					// the old size, giving [...,A,B].
					int size = ((List<CouponInfo_new>) result).size();
					int totalSize = lstCoupondata.size();

					if (size != 0) {
						for (int i = size-1; i >= 0; i--) {
							if (!lstCoupondata
									.contains(((List<CouponInfo_new>) result)
											.get(i))) {
								if (downPull) {
									lstCoupondata
											.add(0,
													((List<CouponInfo_new>) result)
															.get(i));
								} else {
									lstCoupondata
											.add(totalSize,
													((List<CouponInfo_new>) result)
															.get(i));
								}
							}
						}
						//刷新界面
						adapter.notifyDataSetChanged();
					} else {
						CommonUtils.StartToast(context,"目前没有更多的数据");
					}
				}
			}else if("GetCouponList".equals(startType)){
				// Coupons go ahead of the product items just loaded; this branch does not clear
				// the list, so it relies on the page-one "getPlist" branch having cleared it
				// first.
				if(page == 1 ){
	                lstCoupondata.addAll(0,(List<Serializable>)result);
	                
	                adapter.notifyDataSetChanged();
				}
			}
			
			
		} else if ("GetNotice".equals(startType)) { // 公告没取到，照样加载商品
			// A null notice reply still starts the coupon load.
			clickPreferential();
		}
	}

	/**
	 * Requests page p of the coupon list with new_version 1 and the user's district, adding userid
	 * only when it is set; the reply arrives as "GetCouponList".
	 */
	private void loadCouponData(int p) {
		if (NetWorkUtils.isNetworkAvailable(context)) {
			HashMap<String, Object> reqData = new HashMap<String, Object>();
			reqData.put("page", p);
			reqData.put("new_version", 1);

			if (UserManager.getInstance().getUser().getUserId() != null) {
				reqData.put("userid", UserManager.getInstance().getUser().getUserId());
				reqData.put("districtid", UserManager.getInstance().getUser().getDistrictid());
			} else {
				reqData.put("districtid", UserManager.getInstance().getUser().getDistrictid());
			}

			task.GetHttpData(reqData, "GetCouponList", context);
		} else {
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}

	private void yinDaoVisible() {
		// Shows the guide activity once: the first run finds the key empty, saves "1" and launches
		// it, and later runs skip it while the preference remains.
		if (TextUtils.isEmpty(CommonUtils.getSharePre(context, "sp_yindao"))) {
			CommonUtils.saveSharePre(context, "sp_yindao", "1");
			Intent it = new Intent(context, YindaoActivity.class);
			context.startActivity(it);
		}
	}

	public void clickPreferential() {
		// The list and adapter are created once and reused, so repeated calls keep the adapter
		// bound to the same list that HandleResult fills.
		if (lstCoupondata == null) {
			lstCoupondata = new ArrayList<Serializable>();
		}
		if (adapter == null) {
			adapter = new DiscountListAdapter(context, lstCoupondata);
		}
		lv_discount.setAdapter(adapter);
		page = 1;

		loadCouponData_new(page);
	}
	
	/**
	 * Requests product page i with rn 99 and the user's district, adding userid only when it is
	 * set; the reply arrives as "getPlist".
	 */
	private void loadCouponData_new(int i){
		if (NetWorkUtils.isNetworkAvailable(context)) {
			HashMap<String, Object> reqData = new HashMap<String, Object>();
			reqData.put("page", i);
			reqData.put("rn", 99);
			if (UserManager.getInstance().getUser().getUserId() != null) {
				reqData.put("userid", UserManager.getInstance().getUser().getUserId());
				reqData.put("districtid", UserManager.getInstance().getUser().getDistrictid());
			} else {
				reqData.put("districtid", UserManager.getInstance().getUser().getDistrictid());
			}
			task.GetHttpData(reqData, "getPlist", context);
		} else {
			CommonUtils.StartToast(context,"请检查网络连接");
			return;
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		MessageUtil.showLog("Fragment1", "onResume");
		MobclickAgent.onPageStart("MainScreen");

		// Guards the case where the views have not been bound yet.
		if (score != null) {
			score.setText(Gloable.score + "积分");
		}

		if (adapter != null) {
			// Redraws the list rows each time the fragment resumes.
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// Hides the root view while the fragment is not menu-visible and shows it again when it
		// is.
		if (this.getView() != null)
			this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops cart notifications from reaching this fragment after it is gone, and
		// removing handler2's messages ends the notice scroll loop.
		contentResolver.unregisterContentObserver(observer);
		if (handler2 != null) {
			handler2.removeCallbacksAndMessages(null);
		}
	}
}
