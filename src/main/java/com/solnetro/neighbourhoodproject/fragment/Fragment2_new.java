/*
 * Shows a paged, pull-to-refresh feed of fresh news for the user's district, with an activation
 * banner and a notice pager above it. onCreateView binds the views and stores the user's
 * activation state in the "Activation" preferences. It then attaches listeners and calls
 * clickRfresh to request page 1. Pulling down reloads page 1, and reaching the last row requests
 * the next page. Every reply comes back through HandleResult, which rewrites or extends the one
 * list shared with FreshListAdapter, or builds notice dots and reloads the feed. The page and
 * downPull fields are shared by the listeners and HandleResult, so a reply is read against the
 * page that is current when it arrives.
 */
package com.solnetro.neighbourhoodproject.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnetro.neighbourhoodproject.MainActivity;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.circle.ActDetailActivity;
import com.solnetro.neighbourhoodproject.activity.circle.ActDetailHavePicActivity;
import com.solnetro.neighbourhoodproject.activity.circle.ActDetailOnlyActivity;
import com.solnetro.neighbourhoodproject.activity.circle.NotifyMyAcooutActivity;
import com.solnetro.neighbourhoodproject.adapter.FreshListAdapter;
import com.solnetro.neighbourhoodproject.adapter.NoticePagerAdapter;
import com.solnetro.neighbourhoodproject.bean.CommunityNoticeInfo;
import com.solnetro.neighbourhoodproject.bean.FreshListInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.solnetro.neighbourhoodproject.utils.Gloable;
import com.solnetro.neighbourhoodproject.utils.MessageUtil;
import com.solnetro.neighbourhoodproject.utils.NetWorkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新鲜事主页
 */
public class Fragment2_new extends BaseFramement implements View.OnClickListener {
	private PullToRefreshListView lv_newthings;
	private Context context;
	private View view;
	private View rl_fragment2_publish;
	private FreshListAdapter adapter;
	/**
	 * Pull-down refresh sets this to true and the last-item load sets it to false. HandleResult
	 * reads it to choose between prepending and appending new rows.
	 */
	private boolean downPull;//是不是下拉刷新
	/**
	 * This is 1-based. clickRfresh and pull-down reset it to 1, and each last-item load increments
	 * it.
	 */
	private int page;//   当前页
	/**
	 * Created once in clickRfresh and handed to the adapter. It is only changed in place, so the
	 * adapter keeps seeing the same list.
	 */
	private List<FreshListInfo> lstFreshListInfo;

	private View rl_title_notice;// 广告内容
	private ViewPager vp_newthings_notice;// 广告滚动
	private ImageView close_notice;// 关闭
	private LinearLayout title_dot;// 滚动下标
 
	private TextView notify_acoout;//激活后显示内容
	private SharedPreferences shared;

	/**
	 * Number of indicator dots drawn for the notices, capped at 4.
	 */
	private int notice_num;

	private ImageView publish;//发布图标
    @Override
	public void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
		context = getActivity();
	}
  
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment2_new, null);
		// This must run before setListener and clickRfresh, which both use the views it looks up.
		findviewbyid(view);
		shared = getActivity().getSharedPreferences("Activation",Context.MODE_PRIVATE);
		/**
		 * 获取激活信息
		 */
		String activestateCode=UserManager.getInstance().getUser().getActivestate();
		// The string maps to a flag: "0", "1" and "2" store the same number, and any other value,
		// null included, stores 3. It is stored before clickRfresh and onResume read it.
		if("0".equals(activestateCode)){
			CommonUtils.setActivationFlage(shared, 0);
		}else if("1".equals(activestateCode)){
			CommonUtils.setActivationFlage(shared, 1);
		}else if("2".equals(activestateCode)){
			CommonUtils.setActivationFlage(shared, 2);
		}else{
			CommonUtils.setActivationFlage(shared, 3);
		}
		setListener();
		// 加载新鲜事列表
		clickRfresh();
		return view;
	}
	
	/**
	 * Any message hides the activation banner. onResume posts one after a delay once activation
	 * has succeeded.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			notify_acoout.setVisibility(View.GONE);
		}
	};
	
	private void loadNoticeData() {
   	         if (NetWorkUtils.isNetworkAvailable(context)) {
   	        	String districtid=null;
		        if(UserManager.getInstance().getUser()==null){
		        	Bundle bundle = ((MainActivity)context).getIntent().getExtras();
		            districtid = bundle.getString(districtid);
		        }else{
		        	districtid=UserManager.getInstance().getUser().getDistrictid();
		        }
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("districtid",districtid);//根据小区ID 
				task.GetHttpData(params, "GetNotice",context);
			} else {
				Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			}
	}

	private void setListener() {
		close_notice.setOnClickListener(this);
		publish.setOnClickListener(this);
		notify_acoout.setOnClickListener(this);
		lv_newthings.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			// 下拉刷新
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// 更新显示的label
				String label = DateUtils.formatDateTime(
						context,
						System.currentTimeMillis(),
						android.text.format.DateUtils.FORMAT_SHOW_TIME
								| android.text.format.DateUtils.FORMAT_SHOW_DATE
								| android.text.format.DateUtils.FORMAT_ABBREV_ALL);
				// The label shows the current date and time, abbreviated, as the last update time.
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// 加载数据的的数据
				downPull = true;
				// 回到第一页
				page = 1;
				loadFreshData(page);
			}
		});

		lv_newthings.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			// 上啦加载更多
			@Override
			public void onLastItemVisible() {
				downPull = false;
				// The page advances before the request; after page 1, the first scroll to the
				// bottom asks for page 2.
				page++;
				loadFreshData(page);
			}
		});

		lv_newthings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// While Gloable.isStroll is set, a row tap only shows the re-login dialog.
				if(Gloable.isStroll){
					  CommonUtils.reLoginDilog(getActivity());
				   }else{
					  
				    // Row positions run one ahead of lstFreshListInfo indexes, so row 1 maps to
				    // element 0.
				    FreshListInfo freshListInfo = lstFreshListInfo.get(position-1);
				    List<String> pics = freshListInfo.getImges();
				    String cate = freshListInfo.getCate();
				// A non-null image list, even an empty one, picks the picture screens. cate "0"
				// opens ActDetailHavePicActivity with pictures and ActDetailActivity without. cate
				// "1" opens ActDetailOnlyActivity in both cases, and other cate values open
				// nothing.
				if (pics != null) {//有图
					 if("0".equals(cate)){//活动
						    Intent intent = new Intent();
						    intent.setClass(context, ActDetailHavePicActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("freshListInfo",
									freshListInfo);
							intent.putExtras(bundle);
							startActivityForResult(intent, 100);
					 }else if("1".equals(cate)){//普通
						    Intent intent = new Intent();
						    intent.setClass(context, ActDetailOnlyActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("freshListInfo",
									freshListInfo);
							intent.putExtras(bundle);
							startActivityForResult(intent, 100);
					 }
				} else {//没图
					 if("0".equals(cate)){//活动
						    Intent intent = new Intent();
						    intent.setClass(context, ActDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("freshListInfo",
									freshListInfo);
							intent.putExtras(bundle);
							startActivityForResult(intent, 100);
					 }else if("1".equals(cate)){//普通
						    Intent intent = new Intent();
						    intent.setClass(context, ActDetailOnlyActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("freshListInfo",
									freshListInfo);
							intent.putExtras(bundle);
							startActivityForResult(intent, 100);
					 }
				   }
				}	
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void findviewbyid(View view) {
		publish = (ImageView) view.findViewById(R.id.iv_newthings_publish);
		rl_fragment2_publish = view.findViewById(R.id.rl_fragment2_publish);

		// 广告框架
		rl_title_notice = view.findViewById(R.id.rl_title_notice);// 广告内容
		vp_newthings_notice = (ViewPager) view
				.findViewById(R.id.vp_newthings_notice);// 广告滚动
		close_notice = (ImageView) view
				.findViewById(R.id.iv_newthings_close_notice);// 关闭
		title_dot = (LinearLayout) view
				.findViewById(R.id.ll_newthings_notice_title_dot);// 滚动下标
		notify_acoout=(TextView)view.findViewById(R.id.notify_acoout);
		lv_newthings = (PullToRefreshListView) view
				.findViewById(R.id.lv_newthings);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_newthings_publish:// 选择发布的形式//
			// When allowed, the publish popup is shown by MainActivity, anchored to
			// rl_fragment2_publish at the publish icon's screen x. The cast means this fragment
			// must be hosted by MainActivity.
			if(Gloable.isStroll){
				CommonUtils.reLoginDilog(getActivity());
			}else{
			((MainActivity) context).showPopupWindow(rl_fragment2_publish,
					getLocationX());
			}
			break;
		case R.id.iv_newthings_close_notice:// 关闭广告
			if(Gloable.isStroll){
				CommonUtils.reLoginDilog(getActivity());
			}else{
				rl_title_notice.setVisibility(View.GONE);
			}
			break;
		case R.id.notify_acoout://激活信息
			if(Gloable.isStroll){
				CommonUtils.reLoginDilog(getActivity());
			}else{
				Intent intent = new Intent(context,NotifyMyAcooutActivity.class);
				startActivity(intent); 
			}
			break;		
		default:
			break;
		}

	}
	
	/**
	 * getLocationOnScreen fills [x, y]; only x is returned, for the popup position.
	 */
	public int getLocationX() {
		int[] location = new int[2];
		publish.getLocationOnScreen(location);
		return location[0];
	}
	  
	@Override
	public void HandleResult(String action, Object result,
			HashMap<String, Object> paramMap) {
		// The refresh indicator is stopped first, for every reply, whatever the action and even
		// when the result is null.
		lv_newthings.onRefreshComplete();
		if(result!=null){
		if ("GetFreshNews".equals(action)) {// 获取新鲜事
				// Page 1 replaces the whole list in place with the reply, cast to ArrayList.
				if(page==1){
					lstFreshListInfo.clear();
					lstFreshListInfo.addAll((ArrayList<FreshListInfo>) result);
		            adapter.notifyDataSetChanged();
				}else{
					List<FreshListInfo> freshTempList = (List<FreshListInfo>) result;
					int totalSize = lstFreshListInfo.size();
					
					// An empty later page shows a toast and leaves the list unchanged.
					if (freshTempList == null || freshTempList.size()== 0) { 
						Toast.makeText(context, "目前没有更多的数据", Toast.LENGTH_SHORT).show();	
					}else{
						
					 int size = freshTempList.size();
					 // The batch is walked backwards and rows already in the list are skipped.
					 // When appending, each row is inserted at the old size: for [A,B,C] on a
					 // 10-row list, C goes to 10, then B to 10, then A to 10, giving A,B,C in
					 // order. When prepending, index 0 likewise keeps the batch order at the top.
					 for(int i = size-1;i>=0;i--){
					 if(!lstFreshListInfo.contains(freshTempList.get(i))){
						 if(downPull){
							lstFreshListInfo.add(0, freshTempList.get(i));
						 }else{
							lstFreshListInfo.add(totalSize, freshTempList.get(i)); 
						 }   
					 }
				 }
				 adapter.notifyDataSetChanged();
			 }
				}
		} else if ("GetNotice".equals(action)) {// 获取广告
				if (result!=null) {
					List<CommunityNoticeInfo> info = (List<CommunityNoticeInfo>) result;
					if(info==null||info.size()==0){
						CommonUtils.StartToast(context, "没有数据");
					}else{
					// The pager gets the full notice list, even though at most four dots are
					// drawn.
					vp_newthings_notice.setAdapter(new NoticePagerAdapter(context, info));
					if (info.get(0) != null) {// 当有广告内容时
						// 广告放置下标
						title_dot.removeAllViews();
						// For example, 6 notices give 4 dots and 3 notices give 3. Each dot is
						// 12×12 px with a 15 px left margin and is added disabled.
						if (info.size() > 4) {
							notice_num = 4;
						} else {
							notice_num = info.size();
						}
						for (int i = 0; i < notice_num; i++) {
							View view = new View(context);
							view.setBackgroundResource(R.drawable.point_selector);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
							params.leftMargin = 15;
							view.setLayoutParams(params);
							view.setEnabled(false);
							title_dot.addView(view);
						}
					}
				}
		  }
				// After any non-null notice reply, empty or not, the feed reloads from page 1.
				clickRfresh();				
		   }
			
      }
    }
	/**
	 * 获取我的信息列表
	 */
	public void clickRfresh() {
		// Lazy creation keeps one list and one adapter across calls. Each call rebinds the adapter
		// and resets paging to page 1.
		if (lstFreshListInfo == null) {
			lstFreshListInfo = new ArrayList<FreshListInfo>();
		}
		Gloable.isLoadGetCouponData = false;
		// The banner is shown for every activation flag except 1; onResume sets its text.
		if(CommonUtils.getIsActivation(shared)!=1){
          notify_acoout.setVisibility(View.VISIBLE);
		}
		if (adapter == null) {
			adapter = new FreshListAdapter(getActivity(), lstFreshListInfo);
		}
		lv_newthings.setAdapter(adapter);
		page = 1;
		loadFreshData(page);// 加载数据
	}

	/**
	 * 网络请求====加载新鲜事
	 */
	protected void loadFreshData(int page) { 
		// Without a network only a toast is shown and nothing is requested. The page value the
		// caller set stays as it is.
		if (NetWorkUtils.isNetworkAvailable(context)) {
			String page1 = String.valueOf(page);
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("page", page1);
			// getUser() is dereferenced, so a current user is required. userid is sent only when
			// it is non-null, while districtid is always sent.
			String userid=UserManager.getInstance().getUser().getUserId();
			if(userid!=null){
				params.put("userid",UserManager.getInstance().getUser().getUserId());
			}
			params.put("districtid",UserManager.getInstance().getUser().getDistrictid());
			
			// Logs the request parameters at verbose level.
			Log.v("GetFreshNews", "GetFreshNews_url=http://203.0.113.10/index.php?g=Api&m=LinliOut&a=GetFreshNews"
					+"&page="+page1
					+"&userid="+UserManager.getInstance().getUser().getUserId()
					+"&districtid="+UserManager.getInstance().getUser().getDistrictid());
			
			task.GetHttpData(params, "GetFreshNews", context);
		} else {
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MessageUtil.showLog("Fragment2", "onResume");
		// Flag 0 shows an enabled prompt, which onClick turns into opening NotifyMyAcooutActivity.
		// Flag 1 shows a disabled success text that the handler hides after 5000 ms; its
		// visibility is otherwise left unchanged. Flag 2 shows an enabled retry prompt. Any other
		// flag shows a disabled under-review notice.
		if(CommonUtils.getIsActivation(shared)==0){
			notify_acoout.setText("  激活后即可发布新鲜事，立即激活 >>  ");
			notify_acoout.setEnabled(true);
			notify_acoout.setVisibility(View.VISIBLE);
		}else if(CommonUtils.getIsActivation(shared)==1){
			notify_acoout.setText("  恭喜您，您已激活成功！    ");
			notify_acoout.setEnabled(false);
			// 5 秒后隐藏提示
			handler.sendEmptyMessageDelayed(0, 5000);
			
		}else if(CommonUtils.getIsActivation(shared)==2){
			notify_acoout.setText("  激活失败，请您重新激活...  ");
			notify_acoout.setVisibility(View.VISIBLE);
			notify_acoout.setEnabled(true);
		}else{
			notify_acoout.setText("您提供的激活信息正在审核中，请耐心等待。 ");
			notify_acoout.setEnabled(false);
			notify_acoout.setVisibility(View.VISIBLE);
		}
		
		// This is paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("Fragment2"); 
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Fragment2");
	}
	
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// getView() is null before onCreateView has run. The whole view is hidden while this is
		// not the menu-visible page.
		if (this.getView() != null) {
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
	}

}
