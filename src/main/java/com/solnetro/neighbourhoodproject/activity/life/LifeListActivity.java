/*
 * Shows the merchants of one life category page by page in a pull-to-refresh list. Pull-down asks
 * for page 1 and load-more asks for pagenum + 1, both through loadData, which sends
 * GetMerchantByLife. HandleResult reads the page number back from the echoed params to decide
 * whether to replace or append. pagenum only moves forward when a page brings rows.
 */
package com.solnetro.neighbourhoodproject.activity.life;

import android.os.Bundle;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.adapter.LifeListAdapter;
import com.solnetro.neighbourhoodproject.bean.LifeCateInfo;
import com.solnetro.neighbourhoodproject.bean.LifeListInfo;
import com.solnetro.neighbourhoodproject.inter.OnRefreshListener;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 某个生活分类下的商家列表
 */
public class LifeListActivity extends BaseActivity {
	/** 生活分类，LifeListAdapter 要读 */
	public LifeCateInfo lifeCate;
	private RefreshListView mListView;
	private List<LifeListInfo> lifeListInfo;
	private LifeListAdapter mAdapter;
	/**
	 * Last page that returned rows; load-more always asks for the one after it.
	 */
	private int pagenum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadView(R.layout.activity_life_list);
		// Must be present in the bundle, since the title and every request read from it.
		lifeCate = (LifeCateInfo) currentbundle.getSerializable("infovalue");
		init();
		initTitle(lifeCate.getName());
		setListner();
		loadData(1);
	}

	@Override
	protected void init() {
		mListView = (RefreshListView) findViewById(R.id.lifepullDownView);
		lifeListInfo = new ArrayList<LifeListInfo>();
		mAdapter = new LifeListAdapter(this, lifeListInfo);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void setListner() {
		mListView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onDownPullRefresh() {
				loadData(1);
			}

			@Override
			public void onLoadingMore() {
				loadData(pagenum + 1);
			}
		});
	}

	private void loadData(int page) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("lifecateid", lifeCate.getLifecateid());
		params.put("districtid", UserManager.getInstance().getUser().getDistrictid());
		params.put("userid", UserManager.getInstance().getUser().getUserId());
		// Sent as a string and parsed back from the same map in HandleResult, so the key and the
		// string form must stay matched.
		params.put("page", String.valueOf(page));
		task.GetHttpData(params, "GetMerchantByLife", this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void HandleResult(String method, Object object, HashMap<String, Object> params) {
		super.HandleResult(method, object, params);
		if (!"GetMerchantByLife".equals(method)) {
			return;
		}
		// Example: with pagenum 3, load-more sends page 4. An empty reply keeps pagenum at 3 and
		// shows the no-more message, so the next load-more asks for page 4 again.
		int page = Integer.parseInt((String) params.get("page"));
		if (object != null) {
			List<LifeListInfo> list = (List<LifeListInfo>) object;
			if (page == 1) {
				//下拉刷新：重新显示第一页
				lifeListInfo.clear();
			} else if (list.isEmpty()) {
				showMessage("目前没有更多的数据");
			}
			if (!list.isEmpty()) {
				pagenum = page;
			}
			lifeListInfo.addAll(list);
			mAdapter.notifyDataSetChanged();
		}
		// Both indicators are hidden after every reply to this method, null included, so a failed
		// load does not leave the header or footer showing.
		mListView.hideHeaderView();
		mListView.hideFooterView();
	}

}
