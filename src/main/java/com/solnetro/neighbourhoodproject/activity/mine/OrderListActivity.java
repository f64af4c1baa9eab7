/*
 * Shows the user's orders. It binds an empty list to an OrderDetailAdapter, requests "getmyorder",
 * and refills that same list when the reply arrives. Because the adapter holds this list object,
 * HandleResult clears and refills it in place rather than replacing it, and then notifies the
 * adapter.
 */
package com.solnetro.neighbourhoodproject.activity.mine;

import android.os.Bundle;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.adapter.OrderDetailAdapter;
import com.solnetro.neighbourhoodproject.bean.OrderDetailInfo;
import com.solnetro.neighbourhoodproject.bean.UserInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListActivity extends BaseActivity {

	@ViewInject(R.id.lv_orderdetail)
	ListView lv_orderdetail;
	private List<OrderDetailInfo> list;
	private OrderDetailAdapter adapter;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadView(R.layout.activity_orderdetail);
		// Injection fills lv_orderdetail from its annotation; this has to happen before init uses
		// the list view.
		ViewUtils.inject(this);
		initTitle("订单明细");
		UserInfo user = UserManager.getInstance().getUser();
		// userId is read before init because init sends it with the request.
		userId = user.getUserId();
		setListner();
		init();
	}

	@Override
	protected void init() {
		list = new ArrayList<OrderDetailInfo>();
		adapter = new OrderDetailAdapter(context, list);
		lv_orderdetail.setAdapter(adapter);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uid", userId);
		params.put("pn", "0");
		params.put("rn", "99");
		task.GetHttpData(params, "getmyorder", context);

	}

	@Override
	protected void setListner() {

	}

	@Override
	public void HandleResult(String method, Object object,
			HashMap<String, Object> params) {
		// A null reply keeps whatever the list showed before.
		if (object != null) {
			if(method.equals("getmyorder")){
				List<OrderDetailInfo> tempList =(List<OrderDetailInfo>) object;
				list.clear();
				list.addAll(tempList);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
