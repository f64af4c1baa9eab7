/*
 * Shows a grid of life-service categories for the current user's district. onCreateView sends a
 * "GetLifeList" request through the inherited task, and HandleResult later binds the returned
 * LifeCateInfo list to a GridAdapter. Tapping a cell records an analytics event for some category
 * ids, then opens LifeListActivity with the chosen LifeCateInfo. Page start and end analytics are
 * reported in onResume and onPause.
 */
package com.solnetro.neighbourhoodproject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.life.LifeListActivity;
import com.solnetro.neighbourhoodproject.adapter.GridAdapter;
import com.solnetro.neighbourhoodproject.bean.LifeCateInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.solnetro.neighbourhoodproject.utils.Gloable;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * 生活
 */
public class Fragment2 extends BaseFramement implements
		AdapterView.OnItemClickListener { 
    private GridView lifemain;
    View view;
	List<LifeCateInfo> lstLifeCateInfo;
	int length ;
	int width ;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}  
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState); 
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The request goes out before the grid is bound. Its reply arrives in HandleResult, so
		// lstLifeCateInfo stays null until then.
		view = inflater.inflate(R.layout.life_main_view, null);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// getUser() is dereferenced directly, so a current user must exist when the view is
		// created.
		params.put("districtid",UserManager.getInstance().getUser().getDistrictid());
		task.GetHttpData(params, "GetLifeList", getActivity());
		lifemain = (GridView) view.findViewById(R.id.life_gridview_main);
		lifemain.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void HandleResult(String action, Object result,
			HashMap<String, Object> paramMap) {
		super.HandleResult(action, result, paramMap);
				// Only a non-null "GetLifeList" reply replaces the list and adapter. Other actions
				// go to super only.
				if(result!=null){
					if(action.equals("GetLifeList")){
						lstLifeCateInfo = (List<LifeCateInfo>) result;
						GridAdapter adapter = new GridAdapter(getActivity(),
								 lstLifeCateInfo);
						lifemain.setAdapter(adapter);
					}
				}
	} 
	
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// getView() is null before onCreateView has run, so the check keeps this from failing
		// early. It hides the whole content when this fragment is not the menu-visible page.
		if (this.getView() != null) {
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// While Gloable.isStroll is set, a tap only shows the re-login dialog and opens nothing.
		if(Gloable.isStroll){
			CommonUtils.reLoginDilog(getActivity());
		}else{
		// The position indexes lstLifeCateInfo directly because the same list was given to
		// GridAdapter. Ids that match no branch below still open the list screen, just without an
		// analytics event.
		String lifecateid = lstLifeCateInfo.get(position).getLifecateid();
		//家政服务  
		if("143".equals(lifecateid)){
			MobclickAgent.onEvent(getActivity(), "HomeEconomics");
		}
		//社区便利超市
		else if ("144".equals(lifecateid)) {
			MobclickAgent.onEvent(getActivity(), "ConvenienceStore");
		}
		// 美容美发
		else if ("145".equals(lifecateid)) {
			MobclickAgent.onEvent(getActivity(), "Cosmetology");
		}
		// 绿色快餐
		else if ("146".equals(lifecateid)) {
			MobclickAgent.onEvent(getActivity(), "FastFood");
		}
		// 二手市场
		else if ("147".equals(lifecateid)) {
			MobclickAgent.onEvent(getActivity(), "SecondhandMarket");
		}
		// 房屋中介服务 
		else if ("148".equals(lifecateid)) {
			MobclickAgent.onEvent(getActivity(), "HousingIntermediary");
		}
		// 宠物之家
		else if ("149".equals(lifecateid)) {
			MobclickAgent.onEvent(getActivity(), "Pet");
		}
		// 维修生活
		else if ("150".equals(lifecateid)) {
			MobclickAgent.onEvent(getActivity(), "RepairLife");
		}
		   Intent intent = new Intent();
		   LifeCateInfo info = lstLifeCateInfo.get(position);
		   Bundle bundle = new Bundle();
		   // LifeListActivity reads the selected category under the key "infovalue".
		   bundle.putSerializable("infovalue", info);
	       intent.setClass(getActivity(), LifeListActivity.class);
	       intent.putExtras(bundle);
	       getActivity().startActivity(intent);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This is paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("MainScreen"); //统计页面
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen"); 
	}
}
