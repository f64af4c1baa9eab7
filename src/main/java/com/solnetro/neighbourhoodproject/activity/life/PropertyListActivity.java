/*
 * Shows the property entries of one category for the user's district in a pull-to-refresh list.
 * onCreate reads the PropertyCate from the launch bundle, init wires the list and its refresh
 * callbacks, and initData sends a first "PropertyList" request. Every reply arrives in
 * HandleResult. The first reply replaces the list outright, and later ones are merged in at the
 * top for a pull-down or at the bottom for a load-more, after which the matching header or footer
 * is hidden.
 */
package com.solnetro.neighbourhoodproject.activity.life;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.adapter.PropertyListAdapter;
import com.solnetro.neighbourhoodproject.bean.LifeCateInfo;
import com.solnetro.neighbourhoodproject.bean.PropertyCate;
import com.solnetro.neighbourhoodproject.bean.PropertyInfo;
import com.solnetro.neighbourhoodproject.inter.OnRefreshListener;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.pullview.PullDownView;
import com.solnetro.neighbourhoodproject.utils.AsyncTaskUtil;
import com.solnetro.neighbourhoodproject.utils.MessageUtil;
import com.solnetro.neighbourhoodproject.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *@Description : 物业分类列表
 */
public class PropertyListActivity extends BaseActivity implements PullDownView.OnPullDownListener,AdapterView.OnItemClickListener{
	private final String TAG="PropertyListActivity";
	private TextView title_content;
	String strinfo;
    private ImageView title_back;
    private RefreshListView mListView;
    /**
     * Last page merged at the bottom; a load-more asks for pagenum+1, and this only advances when
     * that page brought items.
     */
    private int pagenum=1;
    /**
     * Stays true until the first non-null reply arrives; it decides between replacing the list and
     * merging into it.
     */
    private boolean flag=true;//control init  or refresh

	private List<PropertyInfo> propertyListInfo;
	PropertyListAdapter mAdapter;
	private boolean downPull=true;//判断下拉 =true | 上拉 =false 刷新
	
	private PropertyCate propertyCate;
	private HashMap<String, Object> params;
	public LifeCateInfo lifeCate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		MainApplication.getInstance().addActivity(PropertyListActivity.this);
		LoadView(R.layout.activity_property_list);
		// initData reads this category, so it must be set here before init runs, or the first
		// request fails on a null.
		propertyCate=(PropertyCate) currentbundle.get("PropertyCate");
		init();
	}

	/**
	 * Sends the initial request; unlike loadData it puts no "page" key in the params.
	 */
	private void initData() {
		strinfo=propertyCate.getPropertycatename();
		title_content.setText(strinfo+"列表");
		//加载
		params=new HashMap<String, Object>();
		params.put("propertyid", propertyCate.getPropertycateid());
		params.put("districtid", UserManager.getInstance().getUser().getDistrictid());
		MessageUtil.showLog(TAG, "url="+AsyncTaskUtil.BaseUrl+"PropertyList");
		MessageUtil.showLog(TAG, "propertyid="+propertyCate.getPropertycateid());
		MessageUtil.showLog(TAG, "districtid="+UserManager.getInstance().getUser().getDistrictid());
		task.GetHttpData(params, "PropertyList", PropertyListActivity.this);
	}

	/**
	 * Only "PropertyList" replies are handled; a null object skips the list update but still falls
	 * through to hiding the header or footer.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void HandleResult(String method, Object object,HashMap<String, Object> params) {
		super.HandleResult(method, object, params);
		MessageUtil.showLog(TAG, "method="+method+";object="+object);
		if(object!=null&&method.equals("PropertyList")){
			// The first reply becomes the backing list with a fresh adapter; every later reply
			// goes to the merge below.
			if(flag){
				propertyListInfo=(List<PropertyInfo>) object;
				mAdapter=new PropertyListAdapter(this, propertyListInfo);
				mListView.setAdapter(mAdapter);
				flag=false;
			}
			else{
				List<PropertyInfo> tempList=(List<PropertyInfo>) object;
				int size=tempList.size();
				int totalSize=propertyListInfo.size();
				if(size!=0){
					// Walking the reply backwards while inserting at a fixed index keeps the
					// reply's own order. With list [A,B] and reply [C,D], a pull-down inserts D
					// then C at 0, giving [C,D,A,B]; a load-more inserts D then C at the old size
					// 2, giving [A,B,C,D]. Items already present by equals are replaced where they
					// sit instead of being added again.
					for(int i=size-1;i>=0;i--){
						if(propertyListInfo.contains(tempList.get(i))){
							propertyListInfo.set(propertyListInfo.indexOf(tempList.get(i)), tempList.get(i));
						}else{
							if(downPull){
								propertyListInfo.add(0, tempList.get(i));
							}else{
								// totalSize is the size before this merge, so the index stays
								// valid: replacements keep the size and each insert lands at or
								// before the end.
								propertyListInfo.add(totalSize, tempList.get(i));
							}
						}
					}

					mAdapter.notifyDataSetChanged();
					if(!downPull){
						pagenum++;//这一页有数据才翻页
					}
					// Pauses the calling thread 300 ms before the header or footer is hidden; the
					// empty-page branch does the same.
					SystemClock.sleep(300);
				}else{
					Toast.makeText(PropertyListActivity.this, "目前没有更多的数据", Toast.LENGTH_SHORT).show();
					SystemClock.sleep(300);
				}
			}
		}
		//失败或首次加载的结果也收起头/脚
		if(method.equals("PropertyList")){
			// downPull starts true, so the initial reply hides the header.
			if(downPull){
				mListView.hideHeaderView();
			}else{
				mListView.hideFooterView();
			}
		}
	}
	/**
	 * Left empty; refreshing is driven by the OnRefreshListener set on the list in init.
	 */
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onMore() {
	}
	@Override
	protected void init() {
		title_content=(TextView) findViewById(R.id.title_content);
		title_back=(ImageView) findViewById(R.id.title_back);
		mListView=(RefreshListView) findViewById(R.id.propertypullDownView);
		propertyListInfo=new ArrayList<PropertyInfo>();
		mAdapter=new PropertyListAdapter(this, propertyListInfo);
		mListView.setAdapter(mAdapter);
		// The downPull flag set here tells HandleResult where to put the reply, so it must be set
		// before the request goes out. A pull-down always reloads page 1, and a load-more asks for
		// the page after pagenum.
		mListView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onDownPullRefresh() {
				downPull=true;
				loadData(1);
			}
			@Override
			public void onLoadingMore() {
				downPull=false;
				loadData(pagenum+1);
			}
		});
		initData();
	}
	
	/**
	 * Builds a fresh param map per request, with the same keys as initData plus the page number as
	 * a string.
	 */
	protected void loadData(int pageIndex){
		String page=String.valueOf(pageIndex);
		//加载
		params=new HashMap<String, Object>();
		params.put("propertyid", propertyCate.getPropertycateid());
		params.put("districtid", UserManager.getInstance().getUser().getDistrictid());
		params.put("page", page);
		task.GetHttpData(params, "PropertyList", PropertyListActivity.this);	
	}
	@Override
	protected void setListner() {
		mListView.setOnItemClickListener(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

	}
}
