/*
 * Requests "GetNotify" for the current user id, shows the returned PropertyNoticeInfo items, and
 * opens PropertyNoticeDetailActivity for a tapped item, which it receives under "infovalue". The
 * reply is stored in list, and the click listener reads that same list, so rows and click
 * positions always match.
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
import com.solnetro.neighbourhoodproject.adapter.PropertyNoticeAdapter;
import com.solnetro.neighbourhoodproject.bean.PropertyNoticeInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;

import java.util.HashMap;
import java.util.List;

public class PropertyNoticeActivity extends BaseActivity {
	private String districtid;
	private ListView lv_propertynotice;
	private HashMap<String, Object> params;
	private List<PropertyNoticeInfo> list;
	private PropertyNoticeInfo noticeInfo;

	@Override
	public void HandleResult(String method, Object object,
			HashMap<String, Object> params) {
		// This neither checks the method name nor tests for null, so any reply is cast and bound.
		list = (List<PropertyNoticeInfo>) object;
		lv_propertynotice.setAdapter(new PropertyNoticeAdapter(this, list));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature is requested before LoadView, because Android requires window
		// features to be requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.LoadView(R.layout.activity_propertynotice);
		initTitle(getString(R.string.notice_accountlist));
		init();
		// Rows only appear once HandleResult has bound an adapter built from list, so list is
		// filled by the time a row can be tapped.
		lv_propertynotice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes list directly, which holds because the adapter was built
				// from this same list.
				noticeInfo = list.get(position);
				Intent intent = new Intent();
				intent.setClass(PropertyNoticeActivity.this,
						PropertyNoticeDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("infovalue", noticeInfo);
				intent.putExtras(bundle);
				startActivity(intent);
			}

		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected void init() {
		lv_propertynotice = (ListView) findViewById(R.id.lv_propertynotice);
		params = new HashMap<String, Object>();
		districtid = UserManager.getInstance().getUser().getDistrictid();
		params.put("uid", UserManager.getInstance().getUser().getUserId());
		// Only the user id is sent with this request.
		task.GetHttpData(params, "GetNotify", this);
	}

	@Override
	protected void setListner() {

	}

}
