/*
 * Lists the signed-in user's saved items from the "GetStore" request in a pull-to-refresh list
 * whose rows can be of several bean types, and opens the matching detail screen on tap. A single
 * list, allDataCollection, is created in init and handed to the adapter. onResume empties it and
 * requests page 1, pull-down fetches page 1 again, and reaching the last row asks for the next
 * page. HandleResult replaces the contents for a first or page-1 response and appends otherwise.
 * The tapped object is kept in obj so onActivityResult can drop it from the list when a detail
 * screen reports back.
 */
package com.solnetro.neighbourhoodproject.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.util.LogUtils;
import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.activity.circle.ActDetailActivity;
import com.solnetro.neighbourhoodproject.activity.circle.ActDetailHavePicActivity;
import com.solnetro.neighbourhoodproject.activity.circle.ActDetailOnlyActivity;
import com.solnetro.neighbourhoodproject.activity.discount.GoodsDetailActivity;
import com.solnetro.neighbourhoodproject.activity.discount.PreferentialDetailActivity;
import com.solnetro.neighbourhoodproject.activity.life.LifeDetailActivity;
import com.solnetro.neighbourhoodproject.adapter.MyStoreAdapter;
import com.solnetro.neighbourhoodproject.bean.CouponInfo;
import com.solnetro.neighbourhoodproject.bean.CouponInfo_new;
import com.solnetro.neighbourhoodproject.bean.FreshInfo;
import com.solnetro.neighbourhoodproject.bean.FreshListInfo;
import com.solnetro.neighbourhoodproject.bean.LifeListInfo;
import com.solnetro.neighbourhoodproject.bean.LifeStoreInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.solnetro.neighbourhoodproject.utils.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyStoreActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private PullToRefreshListView lstMyStore;
	private MyStoreAdapter myStrorAdapter;
	private int page = 1;
	private HashMap<String, Object> params;
	/**
	 * Rows of mixed types; onItemClick tells them apart with instanceof.
	 */
	private List<Object> allDataCollection;	
	/**
	 * Stays true until the first non-null response after each onResume; while it is true, a
	 * response replaces the list instead of appending to it.
	 */
	private boolean flagFirst=true;
	private int itemClickPosition=1;
	/**
	 * The object last tapped, kept so onActivityResult knows which row to remove.
	 */
	private Object obj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication.getInstance().addActivity(this);
		super.LoadView(R.layout.my_store);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (allDataCollection!=null){
			allDataCollection.clear();
		}
		MessageUtil.showLog("MyStoreActivity", "onResume");
		// Resetting the flag and page before loading makes the page-1 response replace whatever
		// was shown before.
		flagFirst=true;
		page = 1;
		loadData(1);
	}

	@Override
	protected void init() {
		lstMyStore = (PullToRefreshListView) findViewById(R.id.lstMyStore);
		// The null checks keep an existing list and adapter. The adapter is given this list, and
		// later code only clears and adds to it, so the two stay in step.
		if (allDataCollection==null){
			allDataCollection=new ArrayList<Object>();
		}
		if (myStrorAdapter==null){
			myStrorAdapter = new MyStoreAdapter(MyStoreActivity.this, allDataCollection);
		}
		lstMyStore.setAdapter(myStrorAdapter);
		lstMyStore
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down resets only page, and page == 1 is what makes HandleResult replace the
				// list instead of appending.
				page = 1;
				loadData(page);
			}
		});
		lstMyStore
		.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// page only grows here; pull-down and onResume set it back to 1.
				page = page + 1;
				loadData(page);
			}
		});
		lstMyStore.setOnItemClickListener(this);

	}

	@Override
	protected void setListner() {

	}

	@Override
	public void HandleResult(String method, Object object,
			HashMap<String, Object> params) {
		CommonUtils.setPullListViewLabel(lstMyStore, context);
		if (method.equals("GetStore")) {
			if (object != null) {
				// Example: after onResume flagFirst is true, so the page-1 response replaces the
				// contents and flagFirst turns false, and a later page-2 response is appended. An
				// empty page-1 result still notifies the adapter so the emptied list is drawn,
				// then toasts that there is no more data.
				if (flagFirst || page == 1){
					allDataCollection.clear();
					allDataCollection.addAll((List<?>) object);
					if (!allDataCollection.isEmpty()){
					myStrorAdapter.notifyDataSetChanged();
					}else{
						myStrorAdapter.notifyDataSetChanged();
						CommonUtils.StartToast(context, "没有更多的数据");						
					}
					flagFirst=false;
				}else{
					// Nothing is appended while the list is empty, so a later page is never shown
					// without the first one.
					if (allDataCollection.size()!=0){
						allDataCollection.addAll((List<?>) object);
					}else{
						CommonUtils.StartToast(context, "目前没有更多的数据");						
					}
					myStrorAdapter.notifyDataSetChanged();					
				}
			} else {
				CommonUtils.StartToast(context, "目前没有更多的数据");
				if (myStrorAdapter!=null){
					myStrorAdapter.notifyDataSetChanged();

				}
			}
		}

	}

	protected void loadData(int pageNo) {
		params = new HashMap<String, Object>();
		String page = String.valueOf(pageNo);
		params.put("page", page);
		// "new_version" is always sent as "1" together with page and userid.
		params.put("new_version", "1");
		params.put("userid", UserManager.getInstance().getUser()
				.getUserId());
		LogUtils.e(UserManager.getInstance().getUser()
				.getUserId());
		task.GetHttpData(params, "GetStore", MyStoreActivity.this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is ignored, and position 1 maps to index 0 of allDataCollection.
		if (position!=0){
			itemClickPosition=position;
			// obj is a field, not a local, so onActivityResult can later remove this very object.
			obj =  allDataCollection.get(position-1);
			//判断集合类型 list集合的数据可以是不同类型的数据，这时候判断集合点击的是哪个type对象
			//如if  (obj “instanceof” LifeStoreInfo )  则说明界面点击的是生活服务里面的收藏 
			if (obj instanceof LifeStoreInfo ){
				LifeStoreInfo lifeInfo = (LifeStoreInfo) obj;
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The saved life entry is copied field by field into a LifeListInfo, sent as
				// "infovalue" to LifeDetailActivity with request code 5.
				LifeListInfo info = new LifeListInfo();
				info.setAddress(lifeInfo.getAddress());
				info.setCate(lifeInfo.getCate());
				info.setDialcount(lifeInfo.getDialcount());
				info.setEvaluationconten(lifeInfo.getEvaluationcontent());
				info.setLifeid(lifeInfo.getLifeid());
				info.setMerchantid(lifeInfo.getMerchantid());
				MessageUtil.showLog("MyStoreActivity", "Evaluationcontent=" + lifeInfo.getEvaluationcontent());
				info.setEvaluationcount(lifeInfo.getEvaluationcount());
				MessageUtil.showLog("MyStoreActivity", "Evaluationcount=" + lifeInfo.getEvaluationcount());
				info.setImgeurl(lifeInfo.getImgeurl());
				info.setLevel(lifeInfo.getLevel());
				info.setLifeid(lifeInfo.getLifeid());
				info.setMerchantid(lifeInfo.getMerchantid());
				info.setName(lifeInfo.getName());
				info.setStore(lifeInfo.getStore());
				bundle.putSerializable("infovalue", info);
				intent.setClass(MyStoreActivity.this, LifeDetailActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 5);
			}else if (obj instanceof CouponInfo){
				CouponInfo couponInfo = (CouponInfo) obj;
				Intent intent = new Intent();
				intent.setClass(MyStoreActivity.this,
						PreferentialDetailActivity.class);
				Bundle bundle = new Bundle();
				// Only the coupon id is passed, not the whole CouponInfo; request code 0.
				bundle.putSerializable("infovalue", couponInfo.getCouponid());
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}else if (obj instanceof FreshInfo){
				FreshInfo freshInfo = (FreshInfo) obj;
				// The FreshInfo is copied into a FreshListInfo, with activeid becoming freshid, so
				// it can go to the same detail screens that take "freshListInfo".
				FreshListInfo freshListinfo = new FreshListInfo();
				freshListinfo.setFreshid(freshInfo.getActiveid());
				freshListinfo.setAddress(freshInfo.getAddress());
				freshListinfo.setCate(freshInfo.getCate());
				freshListinfo.setContent(freshInfo.getContent());
				freshListinfo.setEndtime(freshInfo.getEndtime());
				freshListinfo.setEngagingcount(freshInfo.getEngagingcount());
				freshListinfo.setEngagings(freshInfo.getEngagings());
				freshListinfo.setEngagingstate(freshInfo.getEngagingstate());
				freshListinfo.setIcon(freshInfo.getIcon());
				freshListinfo.setImges(freshInfo.getImges());
				freshListinfo.setMessage(freshInfo.getMessages());
				freshListinfo.setMessagecount(freshInfo.getMessagecount());
				freshListinfo.setPublishuserid(freshInfo.getPublishuserid());
				freshListinfo.setStarttime(freshInfo.getStarttime());
				freshListinfo.setStore(freshInfo.getStore());
				freshListinfo.setTelephone(freshInfo.getTelephone());
				freshListinfo.setTitle(freshInfo.getTitle());
				String type=freshInfo.getType(); 
				List<String> images = freshInfo.getImges();
				// Non-empty images with type "0" open ActDetailHavePicActivity (request 1), type
				// "1" opens ActDetailOnlyActivity (request 2), and any other type opens nothing. A
				// null or empty image list opens ActDetailActivity (request 3).
				if (images!=null&&images.size()>0){
					if ("0".equals(type)) {// 圈子分类 0:带图 1：无图
						Intent intent = new Intent();
						intent.setClass(MyStoreActivity.this, ActDetailHavePicActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("freshListInfo", freshListinfo);
						intent.putExtras(bundle);
						startActivityForResult(intent, 1);
					} else if ("1".equals(type)) {
						Intent intent = new Intent();
						intent.setClass(MyStoreActivity.this, ActDetailOnlyActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("freshListInfo", freshListinfo);
						intent.putExtras(bundle);
						startActivityForResult(intent, 2);
					}
				}else{
					
					Intent intent = new Intent();
					intent.setClass(MyStoreActivity.this, ActDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("freshListInfo", freshListinfo);
					intent.putExtras(bundle);
					startActivityForResult(intent, 3);
				}										
			}else if (obj instanceof CouponInfo_new){
				//新的优惠券
				Intent intent = new Intent(context,GoodsDetailActivity.class);
				// The pid goes under the same "infovalue" key the other branches use, with request
				// code 6.
				CouponInfo_new couponNew = (CouponInfo_new) obj;
				intent.putExtra("infovalue", couponNew.pid);
				//传过去的是拿到返回过来的后台的pid一个参数
				startActivityForResult(intent, 6);
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
	    // Neither requestCode nor resultCode is checked, so any returning screen whose result has
	    // "isStore" set to true removes the last tapped object from the list.
	    if(data != null){
	    	boolean isStore = data.getBooleanExtra("isStore",false);
	    	if (isStore) {
				//收藏针对每一项的 因为obj里面的对象是不同类型的对象
				allDataCollection.remove(obj);
				myStrorAdapter.notifyDataSetChanged();
			}	    	
	   	}
	}
	
}
