/*
 * Home tab that switches one pull-to-refresh list between a paged coupon feed and a paged
 * fresh-news feed, under an auto-rotating notice pager. onCreateView binds views in init, stores
 * the user's activation state in shared preferences, wires listeners and requests notices; the
 * notice reply then picks the starting feed through clickPreferential or clickRfresh. Requests go
 * out through the inherited task.GetHttpData, and HandleResult receives the results, branching on
 * the method name sent with each request. Static flags in Gloable (stroll mode, which feed is
 * active) gate clicks and choose the feed, and dataChangedFlag from a detail screen's result
 * triggers a fresh-news reload.
 */
package com.solnetro.neighbourhoodproject.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnetro.neighbourhoodproject.MainActivity;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.circle.ActDetailActivity;
import com.solnetro.neighbourhoodproject.activity.circle.ActDetailHavePicActivity;
import com.solnetro.neighbourhoodproject.activity.circle.ActDetailOnlyActivity;
import com.solnetro.neighbourhoodproject.activity.discount.PreferentialDetailActivity;
import com.solnetro.neighbourhoodproject.activity.mine.CommunityNoticeActivity;
import com.solnetro.neighbourhoodproject.adapter.CouponListAdapter;
import com.solnetro.neighbourhoodproject.adapter.FreshListAdapter;
import com.solnetro.neighbourhoodproject.bean.CommunityNoticeInfo;
import com.solnetro.neighbourhoodproject.bean.CouponInfo;
import com.solnetro.neighbourhoodproject.bean.FreshListInfo;
import com.solnetro.neighbourhoodproject.inter.OnRefreshListener;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.solnetro.neighbourhoodproject.utils.Gloable;
import com.solnetro.neighbourhoodproject.utils.MessageUtil;
import com.solnetro.neighbourhoodproject.utils.NetWorkUtils;
import com.solnetro.neighbourhoodproject.view.RefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as click listener for the header buttons and as item listener for the shared list.
 */
public class Fragment1 extends BaseFramement implements OnClickListener, OnItemClickListener {
	/**
	 * Set in onCreateView by casting context; onClick uses it to reach MainActivity's navigation
	 * and popup methods.
	 */
	private MainActivity activity;
	private Context context;
	
	
	private TextView fresh_something;
	private TextView preferential;
	
	private LinearLayout buy_title_view;
	private LinearLayout preferential_item;
	private ImageView exchange_preferential;
	private ImageView preferential_item_iv;
	
	
	private RefreshListView mListView;
	private LinearLayout buy_title;
	
	private ImageView publish_issue;
	private TextView notify_acoout;
	private TextView coupon_score;
	
	/**
	 * Built lazily in clickPreferential over lstCoupondata and reused on every later switch to the
	 * coupon feed.
	 */
	private CouponListAdapter adapter;
	//商品列表参数
	private HashMap<String, Object> params;
	
	private RelativeLayout three_widget_container;
	private String score;
	
	private FreshListAdapter freshAdapter;
	
	private View view;
	private String[] items = new String[] { "选择本地照片", "拍照" };

	 
	/**
	 * While true, the next coupon reply replaces the list contents instead of being merged into
	 * them.
	 */
	private boolean firstCoupondflag = true;
	
	/**
	 * While true, the next fresh-news reply becomes the list itself and gets a new
	 * FreshListAdapter.
	 */
	private boolean firstFreshFlag = true;
	//是否加载过
	private boolean addData = false;
	
	/**
	 * Page counters for each feed: reset to 1 on pull-down and incremented before each load-more
	 * request.
	 */
	private int pagenum = 1;
	private int freshPageNum =1;
	
	/**
	 * True while the fresh-news feed is shown; onItemClick uses it to decide which list a row
	 * index refers to.
	 */
	private boolean clickFlag = true;
	
	private ViewPager titte_notice;
	private LinearLayout ll_title_notice;
	private ImageView close_notice;
	private TextView tv_notice_title;
	private LinearLayout ll_notice_title_dot;
	/**
	 * Index of the dot now enabled, so onPageSelected can disable it before enabling the new one.
	 */
	private int previousPosition = 0;
	private boolean preferentialState = false;
	
	private boolean freshthingstate = true;
	
	public SharedPreferences shared;
	
	/**
	 * Number of notice pages and dots, capped at 4 to match MyPagerAdapter.getCount.
	 */
	int notice_num = 0;

	/**
	 * True for pull-down refresh (new items go to the top, header is hidden), false for load-more
	 * (items are appended, footer is hidden).
	 */
	private boolean downPull = true;
	/**
	 * Created on the first notice reply; it reposts itself every 3800 ms to advance the pager
	 * until onDestroy clears it.
	 */
	private Handler handler2;
	private boolean isRefreshCoupon = false;
	private boolean isRefresh = false;
	/**
	 * Data index of the last fresh-news item opened, used to restore the scroll position after a
	 * reload.
	 */
	private int lastPosition;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured here so onCreateView can cast it to MainActivity before any view work.
		context = getActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.activity = (MainActivity)context;

		view = inflater.inflate(R.layout.home_main, null);
		
		// Must run before setListener, which registers listeners on the views init looks up.
		init();
		
		shared = getActivity().getSharedPreferences("Activation", Context.MODE_PRIVATE);
		// Maps the user's activation string to a stored int: "0" to 0, "1" to 1, "2" to 2, and any
		// other value, including null, to 3. onResume and clickRfresh read this flag back.
		String activestateCode = UserManager.getInstance().getUser().getActivestate();
		if ("0".equals(activestateCode)) {
			CommonUtils.setActivationFlage(shared, 0);
		}else if("1".equals(activestateCode)){
			CommonUtils.setActivationFlage(shared, 1);
		}else if("2".equals(activestateCode)){
			CommonUtils.setActivationFlage(shared, 2);
		}else{
			CommonUtils.setActivationFlage(shared, 3);
		}

		setListener();
		// The reply to this request, handled in HandleResult, is what selects the first feed to
		// display.
		loadNoticeData();

		return view;
	}

	/**
	 * 处理子线程返回过来的商品数据
	 */
	List<CouponInfo> lstCoupondata ;
	List<FreshListInfo> lstFreshListInfo ;
	@SuppressWarnings({ "unchecked", "unused" })
	@Override
	public void HandleResult(String method, Object object,
			HashMap<String, Object> params) {
		
		super.HandleResult(method, object, params);
		// A null result skips every branch, so no list, pager or indicator is touched.
		if (object!=null) {
			
			if ("GetCouponList".equals(method)) {
				
				if (firstCoupondflag) {
					// Cleared and refilled in place so the adapter keeps the same list object;
					// assigning a new list would leave the adapter showing the old one.
					lstCoupondata.clear(); // 适配器拿着这个列表
					lstCoupondata.addAll((List<CouponInfo>) object);
					
					adapter.notifyDataSetChanged();
					if(downPull){
						mListView.hideHeaderView();
					}else{
						mListView.hideFooterView();
					}
					firstCoupondflag = false;
				}else{
					// Merges a later page. Walking the reply from last to first keeps its order in
					// both modes, and items already present by equals are skipped. Pull-down, list
					// [x], reply [a,b,c]: c gives [c,x], then [b,c,x], then [a,b,c,x]. Load-more
					// inserts at the fixed original size 1: [x,c], [x,b,c], [x,a,b,c].
					List<CouponInfo> tempList = (List<CouponInfo>) object;;
					int size = tempList.size();
					int totalSize = lstCoupondata.size();
					if(size!=0){
						for (int i = size - 1; i >= 0; i--) {
							if (!lstCoupondata.contains(tempList.get(i))) {
								if (downPull) {
									lstCoupondata.add(0, tempList.get(i));
								}else {
									lstCoupondata.add(totalSize, tempList.get(i));
									
								}
							}
						}
						adapter.notifyDataSetChanged();
						if(downPull){
							mListView.hideHeaderView();
						}else{
							mListView.hideFooterView();
						}
					}else {
						// An empty page shows a toast and only hides the indicator; the list is
						// left unchanged.
						Toast.makeText(context, "目前没有更多的数据", Toast.LENGTH_SHORT).show();
						if (downPull) {
							mListView.hideHeaderView();
						}else{
							mListView.hideFooterView();
						}
					}
				}
			
				// Stroll mode never shows the activation prompt.
				if(Gloable.isStroll){
					notify_acoout.setVisibility(View.GONE);
				}
			}
			
			//处理新鲜事请求结果
			if ("GetFreshNews".equals(method)) {
				if (object != null) {
					if (firstFreshFlag) {
						
						// The reply list itself becomes lstFreshListInfo, so later merges add to
						// the list this new adapter holds.
						lstFreshListInfo = (List<FreshListInfo>) object;
						freshAdapter = new FreshListAdapter(getActivity(), lstFreshListInfo);
						mListView.setAdapter(freshAdapter);
						if(downPull){
							mListView.hideHeaderView();
						}else{
							mListView.hideFooterView();
						}
						// If the first fresh-news page is empty, the fragment falls back to the
						// coupon feed and marks rows as coupons.
						if (lstFreshListInfo==null || lstFreshListInfo.size()==0) {
							preferential.setEnabled(true);
							clickPreferential();
							clickFlag = false;
						}
						firstFreshFlag = false;
					}else { 
						List<FreshListInfo> freshTempList =  (List<FreshListInfo>) object;
						int totalSize = lstFreshListInfo.size();
						
						if (freshTempList != null && freshTempList.size() != 0) {
							int size = freshTempList.size();
							for (int i = size - 1; i >= 0; i--) {
								if (!lstFreshListInfo.contains(freshTempList.get(i))) {
									if (downPull) {
										lstFreshListInfo.add(0, freshTempList.get(i));
									}else {
										lstFreshListInfo.add(totalSize, freshTempList.get(i));
									}
								}
							}

							// 刷新适配器
							freshAdapter.notifyDataSetChanged();
							// After a detail screen reported a change, scrolls once the adapter
							// update is posted; for example lastPosition 12 selects row 12 % 5 =
							// 2.
							if (dataChangedFlag) {
								new Handler().post(new Runnable() {
									@Override
									public void run() {
										mListView.setSelection(lastPosition%5);
									}
								});
								
							}
							if (downPull) {
								mListView.hideHeaderView();
							} else {
								mListView.hideFooterView();
							}
							
							
						
						}else {
							Toast.makeText(context, "目前没有更多的数据", Toast.LENGTH_SHORT).show();
							freshAdapter.notifyDataSetChanged();
							SystemClock.sleep(1000);
							if (downPull) {
								mListView.hideHeaderView();
							}else{
								mListView.hideFooterView();
							}
						}
					}
					// Cleared after each fresh-news reply, so one change report causes only one
					// reload.
					dataChangedFlag = false;
				}else {
					Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show();
				}
			}
			
			//处理社区公告返回
			if ("GetNotice".equals(method)) {
				if (object != null) {
					final	List<CommunityNoticeInfo> info = (List<CommunityNoticeInfo>) object;
					if(null==info || info.size()==0){
						Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show();
					}else {
						// A new pager adapter is set on every notice reply, built from that
						// reply's list.
						titte_notice.setAdapter(new MyPagerAdapter(info));
						if (info.get(0)!= null) {
							
							tv_notice_title.setText(info.get(0).getNoticetitle());
							ll_notice_title_dot.removeAllViews();
							// Dot count follows the page count: 7 notices give 4 dots, 2 notices
							// give 2.
							if (info.size()>4) {
								notice_num = 4;
							}else {
								notice_num = info.size();
							}
							// Each dot is a 12 by 12 view with a 15 left margin, created disabled;
							// onPageSelected enables the current one.
							for (int j = 0; j < notice_num; j++) {	
								View view = new View(context);
								view.setBackgroundResource(R.drawable.point_selector);
								LayoutParams params1 = new LayoutParams(12, 12);
								params1.leftMargin = 15;
								view.setLayoutParams(params1);
								view.setEnabled(false);
								ll_notice_title_dot.addView(view);
							}
							// Only the first notice reply creates the rotation loop, so later
							// replies never start a second one; the loop reads the info list
							// captured when it was created.
							if (null == handler2) {
								handler2 = new Handler(){

									@Override
									public void handleMessage(android.os.Message msg) {
									// Wraps at the last page and otherwise advances one page: with
									// notice_num 3 the pages go 0, 1, 2, 0. The title text is set
									// to the target page's notice before the move.
									int currentItem = titte_notice.getCurrentItem();
									if (currentItem==notice_num -1) {
										tv_notice_title.setText(info.get(0).getNoticetitle());
										titte_notice.setCurrentItem(0,true);
										
									}else {
										tv_notice_title.setText(info.get(currentItem+1).getNoticetitle());
										titte_notice.setCurrentItem(currentItem+1,true);
									}
									sendEmptyMessageDelayed(1, 3800);
									};
								};
								// The first tick is sent with no delay, so rotation starts at
								// once.
								handler2.sendEmptyMessage(1);
							}
						}
					}
					
				}else {
					Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show();
				}
				
			
				// Runs for any non-null notice reply, even an empty one: stroll mode or a coupon
				// flag left set opens the coupon feed, otherwise the fresh-news feed.
				if(Gloable.isStroll){
					notify_acoout.setVisibility(View.GONE);
					clickPreferential();
				}else if(Gloable.isLoadGetCouponData){
					clickPreferential();
				}else{
					clickRfresh();
				}
			}
		}
		
	}
		
	/**
	 * 初始化
	 */
	private void init() {
		// Kept for all coupon requests, so keys put by an earlier call stay in the map for later
		// ones.
		this.params = new HashMap<String, Object>();
		buy_title = (LinearLayout)view.findViewById(R.id.buy_title);
		notify_acoout = (TextView)view.findViewById(R.id.notify_acoout);
		publish_issue = (ImageView)view.findViewById(R.id.publish_issue);
		coupon_score = (TextView)view.findViewById(R.id.coupon_score);
		preferential = (TextView)view.findViewById(R.id.preferential);
		three_widget_container = (RelativeLayout)view.findViewById(R.id.three_widget_container);
		fresh_something = (TextView)view.findViewById(R.id.fresh_something);
		
		// Looks up the same id as buy_title, so both fields refer to one view.
		buy_title_view = (LinearLayout)view.findViewById(R.id.buy_title);
		preferential_item = (LinearLayout)view.findViewById(R.id.preferential_item);
		
		titte_notice = (ViewPager)view.findViewById(R.id.titte_notice);
		ll_title_notice = (LinearLayout)view.findViewById(R.id.ll_title_notice);
		close_notice = (ImageView) view.findViewById(R.id.close_notice);
		tv_notice_title = (TextView) view.findViewById(R.id.tv_notice_title);
		ll_notice_title_dot = (LinearLayout) view.findViewById(R.id.ll_notice_title_dot);
		// In stroll mode the close button shows the re-login dialog instead of hiding the notice
		// bar.
		close_notice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Gloable.isStroll){
					CommonUtils.reLoginDilog(getActivity());
				}else{
					ll_title_notice.setVisibility(View.GONE);
				}
			}
		});
		
		// Starting state matches the fresh-news feed: coupon title bar hidden, activation prompt
		// shown.
		showBuyTitleState(View.GONE);
		setNotifyAcooutState(View.VISIBLE);
		
		mListView = (RefreshListView)view.findViewById(R.id.lstCoupon);
		// Pull-down resets the active feed to page 1 and sets its first flag so the reply replaces
		// the list; load-more raises the page counter before requesting.
		// Gloable.isLoadGetCouponData chooses the feed.
		mListView.setOnRefreshListener(new OnRefreshListener() {
			
			@Override

			public void onDownPullRefresh() {
				
				downPull = true;				
				if(Gloable.isLoadGetCouponData){
					firstCoupondflag = true;
					pagenum = 1;
					loadCouponData(1);
				}else{
					firstFreshFlag = true;
					freshPageNum = 1;
					loadFreshData(1);
				}
				
			}
			
			@Override
			public void onLoadingMore() {
				downPull = false;
				if(Gloable.isLoadGetCouponData){
					pagenum += 1;
					loadCouponData(pagenum);
				}else{
					freshPageNum +=1;
					loadFreshData(freshPageNum);
				}
			
				
			}
		});
	}

	
	/**
	 * 加载公告数据
	 */
	private void loadNoticeData(){
		// Offline, only a toast is shown and no request is made.
		if(NetWorkUtils.isNetworkAvailable(context)){
			String districtid = null;
			// With no logged-in user, the district id comes from the "districtid" extra of the
			// activity's launching intent.
			if (UserManager.getInstance().getUser() == null) {
				Intent intent = ((MainActivity) context).getIntent();
				Bundle bundle = intent.getExtras();
				districtid = bundle.getString("districtid");
			}else{
				districtid = UserManager.getInstance().getUser().getDistrictid();
			}
			HashMap<String,Object> params = new HashMap<String, Object>();
			params.put("districtid",districtid);
			task.GetHttpData(params, "GetNotice", context);
		}else{
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 加载新鲜事数据
	 */
	protected void loadFreshData(int pageNum) {
		if(NetWorkUtils.isNetworkAvailable(context)){
			// Page is sent as a string here; userid is added only when present, districtid always.
			String page = String.valueOf(pageNum);
			HashMap<String,Object> params = new HashMap<String, Object>();
			params.put("page", page);
			String userId = UserManager.getInstance().getUser().getUserId();
			if (userId != null) {
				params.put("userid", UserManager.getInstance().getUser().getUserId());
			}
			params.put("districtid", UserManager.getInstance().getUser().getDistrictid());
			// Logs the request parameters at verbose level.
			Log.v("GetFreshNews", "GetFreshNews_url=http://203.0.113.19/index.php?g=Api&m=LinliOut&a=GetFreshNews&page="+page+"&userid="+UserManager.getInstance().getUser().getUserId()+
					"&districtid="+UserManager.getInstance().getUser().getDistrictid());
			task.GetHttpData(params, "GetFreshNews", context);
		}else{
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * 加载商品列表数据
	 */
	private void loadCouponData(int pageNum) {
		if(NetWorkUtils.isNetworkAvailable(context)){
			
			// Page is stored as an Integer, unlike the fresh-news request.
			params.put("page", pageNum);
			if(UserManager.getInstance().getUser().getUserId()!=null){
				params.put("userid", UserManager.getInstance().getUser().getUserId());
				params.put("districtid", UserManager.getInstance().getUser().getDistrictid());	
			}else{
				params.put("districtid", UserManager.getInstance().getUser().getDistrictid());
			}
			task.GetHttpData(params, "GetCouponList", context);
		}else{
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 设置监听
	 */
	public void setListener() {
		notify_acoout.setOnClickListener(this);
		publish_issue.setOnClickListener(this);
		preferential.setOnClickListener(this);
		fresh_something.setOnClickListener(this);
		titte_notice.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		 // Moves the enabled dot from the previous page to the selected one; this relies on the
		 // dot count equalling the pager's page count.
		 titte_notice.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				
				ll_notice_title_dot.getChildAt(previousPosition).setEnabled(false);
				ll_notice_title_dot.getChildAt(arg0).setEnabled(true);
				previousPosition = arg0;
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}

	@Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Before the view exists only the superclass records the flag; afterwards the root view is
        // shown or removed from layout with it.
        if (getView() != null) {
			getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
		}
    }
    
	@Override
	public void onClick(View v) {
		// Every branch first checks stroll mode and shows the re-login dialog instead of acting.
		switch (v.getId()) {
		case R.id.preferential_item_iv:
			if(Gloable.isStroll){
				CommonUtils.reLoginDilog(getActivity());
			}else{
				activity.ToPreferentialView();
			}
			break;
		case R.id.notify_acoout:
			if(Gloable.isStroll){
				CommonUtils.reLoginDilog(getActivity());
			}else{
				activity.changeNotifyAccout();
			}
			break;
		case R.id.preferential:
			if(Gloable.isStroll){
				CommonUtils.reLoginDilog(getActivity());
			}else{
				clickPreferential();
			}
			break;
		case R.id.fresh_something:
			if(Gloable.isStroll){
				CommonUtils.reLoginDilog(getActivity());
			}else{
				clickRfresh();
			}
			break;
		case R.id.publish_issue:
			if(Gloable.isStroll){
				CommonUtils.reLoginDilog(getActivity());
			}else{
				// The popup is placed using the publish button's on-screen x from getLocationX.
				activity.showPopupWindow(three_widget_container, getLocationX());
			}
			break;
		case R.id.titte_notice:
			if(Gloable.isStroll){
				CommonUtils.reLoginDilog(getActivity());
			}else{
				activity.ToCominityNoticeView();
				
			}
			break;
		default:
			break;
		}
	}
	
	

	/**
	 * 优惠被单击
	 */
	public void clickPreferential() {
		// Both lists are created on demand so either adapter can wrap a list even before any
		// reply.
		if(lstFreshListInfo==null){
			lstFreshListInfo = new ArrayList<FreshListInfo>();
		}
		if(lstCoupondata==null){
			lstCoupondata = new ArrayList<CouponInfo>();
		}
		// Resetting firstFreshFlag makes the next switch to fresh news request page 1 again
		// through a new adapter.
		firstCoupondflag = true;
		firstFreshFlag = true;
		clickFlag = false;
		if(adapter == null){
			adapter = new CouponListAdapter(context, lstCoupondata);
		}
		mListView.setAdapter(adapter);
		
		// The flag was just set, so every call requests page 1, and it is cleared before the reply
		// arrives, so that reply goes through HandleResult's merge path.
		if (firstCoupondflag) {
			loadCouponData(1);
			firstCoupondflag = false;
		}
		// Records the coupon feed as active for the refresh listener and the notice reply
		// handling.
		Gloable.isLoadGetCouponData = true;
		setPreferentialTextColor();
		showBuyTitleState(View.VISIBLE);
		setNotifyAcooutState(View.GONE);
	}
	/**
	 * 新鲜事被单击
	 */
	public void clickRfresh() {
		if(lstFreshListInfo==null){
			lstFreshListInfo = new ArrayList<FreshListInfo>();
		}
		if(lstCoupondata==null){
			lstCoupondata = new ArrayList<CouponInfo>();
		}
		Gloable.isLoadGetCouponData = false;
		setFreshthingTextColor();
		showBuyTitleState(View.GONE);
		
		// The activation prompt is shown unless the stored flag is 1.
		if (CommonUtils.getIsActivation(shared)!=1) {
			setNotifyAcooutState(View.VISIBLE);
		}
		
		if (freshAdapter == null) {
			
			freshAdapter = new FreshListAdapter(getActivity(), lstFreshListInfo);
		}
		mListView.setAdapter(freshAdapter);
		clickFlag = true;
		if (lstFreshListInfo!=null) {
			// A change reported by a detail screen empties the list before reloading.
			if (dataChangedFlag) {
				lstFreshListInfo.clear();
			}
			
		}
		
		// The first visit loads page 1; later visits reload the current page only after a change
		// report.
		if (firstFreshFlag) {
			loadFreshData(1);
			firstFreshFlag =false;
		}else {
			if(dataChangedFlag){			
				loadFreshData(freshPageNum);
			}
		}
		
	}
	
	
	
	private void colseNotice() {
		titte_notice.setVisibility(View.GONE);
	}

	//动态获取图片的坐标
	public int getLocationX(){
		// Returns the button's left edge in screen coordinates.
		int[] location = new int[2];
		publish_issue.getLocationOnScreen(location);
		return location[0];
	}
	
	//新鲜事文本颜色置为白色
	public void setFreshthingTextColor(){
		// Active tab text is rgb(252, 242, 242) and the inactive tab is rgb(241, 170, 165).
		preferential.setTextColor(Color.rgb(241, 170, 165));
		fresh_something.setTextColor(Color.rgb(252, 242, 242));
	}
	
	/**
	 * 优惠楼栏显示隐藏
	 * @param showState
	 */
	public void showBuyTitleState(int showState){
		buy_title_view.setVisibility(showState);
	}
	
	//优惠文本颜色置为白色
	public void setPreferentialTextColor(){
		preferential.setTextColor(Color.rgb(252, 242, 242));
		fresh_something.setTextColor(Color.rgb(241, 170, 165));
	}
	
	//发布新鲜内容友好提示显示隐藏
	public void setNotifyAcooutState(int showState){
		notify_acoout.setVisibility(showState);
	}
	
	/**
	 * Hides the activation prompt; onResume posts to it 5000 ms after showing the success text.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			notify_acoout.setVisibility(View.GONE);
		};
	};
	
	@Override
	public void onResume() {
		super.onResume();
		MessageUtil.showLog("Fragment1", "onResume");
		
		// Shows one prompt per stored flag: 0 and 2 leave it clickable to start activation, 1
		// shows success and hides after 5 seconds, any other value shows a disabled under-review
		// text.
		if (CommonUtils.getIsActivation(shared)==0) {
			notify_acoout.setText("  激活后即可发布新鲜事，立即激活 >>  ");
			notify_acoout.setEnabled(true);
			notify_acoout.setVisibility(View.VISIBLE);
		}else if (CommonUtils.getIsActivation(shared) == 1) {
			notify_acoout.setText("  恭喜您，您已激活成功！    ");
			notify_acoout.setEnabled(false);
			handler.sendEmptyMessageDelayed(0, 5000);
			
		}else if (CommonUtils.getIsActivation(shared) == 2) {
			notify_acoout.setText("  激活失败，请您重新激活...  ");
			notify_acoout.setVisibility(View.VISIBLE);
			notify_acoout.setEnabled(true);
		}
		else{
			notify_acoout.setText("您提供的激活信息正在审核中，请耐心等待。 ");
			notify_acoout.setEnabled(false);
			notify_acoout.setVisibility(View.VISIBLE);
		}

		MobclickAgent.onPageStart("MainScreen"); 
		// Refreshes the score label from the shared Gloable.score each time the tab resumes.
		if(coupon_score!=null){
			coupon_score.setText(Gloable.score+"积分");				
		}
		
		// 详情页改动过数据时重新加载新鲜事
		if (lstFreshListInfo!=null && dataChangedFlag) {
			if (lstFreshListInfo!=null) {
				lstFreshListInfo.clear();
				freshAdapter.notifyDataSetChanged();
				loadFreshData(freshPageNum);
			}
		}
	
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
		addData =true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending tick, so the rotation loop cannot touch views after
		// destroy.
		if (handler2 != null) { // 停止公告滚动
			handler2.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(Gloable.isStroll){
			CommonUtils.reLoginDilog(getActivity());
		}else{
			// Row 0 is ignored, and row n maps to data index n - 1.
			if (position==0) {
				return;
			}else{
				if(clickFlag){
					//新鲜事详情
					FreshListInfo freshListInfo = lstFreshListInfo.get(position-1); 
					lastPosition = position -1;
					List<String> images = freshListInfo.getImges();
					String cate = freshListInfo.getCate();
					// The screen depends on images and cate: with images, "0" opens
					// ActDetailHavePicActivity; without images, "0" opens ActDetailActivity; "1"
					// opens ActDetailOnlyActivity either way; any other cate opens nothing.
					// Request code 100 routes the result back to onActivityResult.
					if (images!=null) {
						if ("0".equals(cate)) {
							Intent intent = new Intent();
							intent.setClass(context, ActDetailHavePicActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("freshListInfo", freshListInfo);
							intent.putExtras(bundle);
							startActivityForResult(intent, 100);
						}else if ("1".equals(cate)) {
							Intent intent = new Intent();
							intent.setClass(context, ActDetailOnlyActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("freshListInfo", freshListInfo);
							intent.putExtras(bundle);
							startActivityForResult(intent, 100);
						}
						
					}else{
						if ("0".equals(cate)) {
							Intent intent = new Intent();
							intent.setClass(context, ActDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("freshListInfo", freshListInfo);
							intent.putExtras(bundle);
							startActivityForResult(intent, 100);
						}else if ("1".equals(cate)) {
							Intent intent = new Intent();
							intent.setClass(context, ActDetailOnlyActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("freshListInfo", freshListInfo);
							intent.putExtras(bundle);
							startActivityForResult(intent, 100);
						}
					}
				
				}else{
					// Coupon details open without a result, so they never set dataChangedFlag.
					CouponInfo info = lstCoupondata.get(position - 1);
					Intent intent = new Intent();
					intent.setClass(context, PreferentialDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("infovalue", info);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		}
	
	}
	
	private boolean dataChangedFlag = false;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// Dispatches on the result code, not the request code; 110 carries the dataChangedFlag
			// extra that onResume and HandleResult read.
			switch (resultCode) {	
				case 110:
					Bundle bundleFlag = data.getExtras();
					dataChangedFlag = bundleFlag.getBoolean("dataChangedFlag");
				
					break;
	
				default:
					break;
			}
	}
	
	/**
	 * Shows at most 4 notices, one inflated page each; tapping a page opens the notice list screen
	 * unless in stroll mode.
	 */
	class MyPagerAdapter extends PagerAdapter{
		private TextView tv_notice_content; 
		List<CommunityNoticeInfo> info;
		public MyPagerAdapter(List<CommunityNoticeInfo> info){
			this.info = info;
		}
		@Override
		public int getCount() {
			return info.size()>4?4:info.size();
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is its own view, so identity comparison is enough.
			return arg0 == arg1;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			RelativeLayout rl = (RelativeLayout) object;
			// Removes the view that instantiateItem added and returned.
			container.removeView(rl);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			RelativeLayout view2 = (RelativeLayout) View.inflate(context, R.layout.fragment1_viewpager_item, null);
			tv_notice_content = (TextView) view2.findViewById(R.id.tv_notice_content);
			tv_notice_content.setText(info.get(position).getNoticecontent());
			view2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(Gloable.isStroll){
						CommonUtils.reLoginDilog(getActivity());
					}else{						
						Intent intent = new Intent();
						intent.setClass(context, CommunityNoticeActivity.class);
						startActivity(intent);
					}
				}
			});
			// The page is added to the container here and returned as its key.
			container.addView(view2);
			
			return view2;
		}	
	}
	
}
