/*
 * Shows the notice list for the current user's district. init sends a "GetNotice" request carrying
 * the cached user's district id and user id, and HandleResult binds the returned list to the list
 * view. Tapping a row sends that row's notice object to CommunityNoticeDetailActivity. The list
 * field is shared by the result callback and the click listener, and rows exist only after the
 * list is bound.
 */
package com.solnetro.neighbourhoodproject.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.adapter.CommunityNoticeAdapter;
import com.solnetro.neighbourhoodproject.bean.CommunityNoticeInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;

import java.util.HashMap;
import java.util.List;

/**
 * 社区公告的类：展示小区公告
 */
public class CommunityNoticeActivity extends BaseActivity{

	private ListView community_notice_listview;	//小区公告listview
	private List<CommunityNoticeInfo> list;//集合实体类
	private HashMap<String, Object> params;
	private String districtid;
	/**
	 * Holds the notice that was tapped last; each row click reassigns it.
	 */
	private CommunityNoticeInfo communityNoticeInfo;//小区公告实体类
	
	/**
	 * 功能描述 接收异步请求返回数据，并进行处理
	 * */
	@Override
	public void HandleResult(String methodtype, Object result,
			HashMap<String, Object> params) {
		super.HandleResult(methodtype, result, params);
		
		// The result is cast without checking methodtype, so any result that arrives here is
		// treated as the notice list.
		list = (List<CommunityNoticeInfo>) result;
		
		// A new adapter is built on each result, so fresh rows replace the earlier ones instead of
		// being appended.
		community_notice_listview.setAdapter(new CommunityNoticeAdapter(this, list));//适配器：adapter
	}
	
	/**
	 * 功能描述 生命周期:开始
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Android requires window features to be requested before content is added, so this call
		// comes before LoadView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.LoadView(R.layout.community_notice_view);//加载布局
		
		/*初始化方法*/
		init();
		
		/*listview setOnItemClickListener方法*/
		community_notice_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			//selectitem  ：点选item方法
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				//传参数：小区公告实体类
				communityNoticeInfo = list.get(position);
				
				Intent intent = new Intent();
				intent.setClass(CommunityNoticeActivity.this, CommunityNoticeDetailActivity.class);//跳转activity
				
				Bundle bundle = new Bundle();
				// The key "communityNoticeInfo" must match the key the detail activity reads, and
				// the notice travels as a Serializable.
				bundle.putSerializable("communityNoticeInfo", communityNoticeInfo);
				intent.putExtras(bundle);
				
				startActivity(intent);
			}
		});
		
	}
	
	/**
	 * 功能描述：点击事件方法
	 * */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
	}

	/**
	 * 功能描述 初始化方法
	 * */
	@Override
	protected void init() {
		// The view is looked up before the request is sent, because HandleResult sets the adapter
		// on this field.
		community_notice_listview = (ListView) findViewById(R.id.community_notice_listview);//查找控件
		
		params = new HashMap<String, Object>();
		
		//从缓存中拿出用户数据，数据放到请求参数中:userid&districtid
		districtid = UserManager.getInstance().getUser().getDistrictid();
		// Both values come from the user held by UserManager, so a user must be cached before this
		// screen opens.
		params.put("districtid", districtid);
		params.put("userid", UserManager.getInstance().getUser().getUserId());
		
		//建立异步连接
		task.GetHttpData(params, "GetNotice", this);
	}

	/**
	 * 功能描述  设置点击事件的方法
	 * */
	@Override
	protected void setListner() {
		
	}

}
