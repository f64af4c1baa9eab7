/*
 * Shows a grid of property-service categories: two fixed local entries, built before any network
 * call, followed by the categories the server returns for the user's district. onCreateView finds
 * the grid, fills the shared propertyCateList through initData and then sends the GetPropertyCate
 * request. HandleResult appends the reply to that same list and refreshes the adapter. A tap is
 * resolved by the entry's name, either to a dedicated activity or to PropertyListActivity carrying
 * the tapped category.
 */
package com.solnetro.neighbourhoodproject.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.life.PropertyBaoGuo;
import com.solnetro.neighbourhoodproject.activity.life.PropertyFeeActivity;
import com.solnetro.neighbourhoodproject.activity.life.PropertyFeedback;
import com.solnetro.neighbourhoodproject.activity.life.PropertyListActivity;
import com.solnetro.neighbourhoodproject.activity.life.PropertyRepairActivity;
import com.solnetro.neighbourhoodproject.adapter.PropertyCateGridAdapter;
import com.solnetro.neighbourhoodproject.bean.PropertyCate;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.AsyncTaskUtil;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.solnetro.neighbourhoodproject.utils.Gloable;
import com.solnetro.neighbourhoodproject.utils.MessageUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Fragment3 extends BaseFramement implements AdapterView.OnItemClickListener {
    private final String TAG = "Fragment3";
    private GridView lifemain;
    /**
     * Holds only the latest server reply; its items are copied into propertyCateList, which is
     * what the grid and onItemClick read.
     */
    private List<PropertyCate> morelstLifeCateInfo;
    private PropertyCateGridAdapter adapter;
    View view;
    /**
     * Backing list handed to the adapter and indexed by onItemClick, so a grid position picks the
     * entry drawn in that cell.
     */
    List<PropertyCate> propertyCateList;

    public Fragment3() {

    }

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
        view = inflater.inflate(R.layout.property_main_view, null);
        lifemain = (GridView) view.findViewById(R.id.life_gridview_main);
        lifemain.setOnItemClickListener(this);
        // initData must run here, after lifemain is found and before the request, because it
        // creates propertyCateList and adapter, which HandleResult dereferences when the reply
        // arrives.
        initData();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("districtid", UserManager.getInstance().getUser()
                .getDistrictid());

        // Only logs the equivalent request URL; the call itself goes through task.GetHttpData
        // below.
        Log.v("GetPropertyCate", "GetPropertyCate——url="
                + AsyncTaskUtil.BaseUrl + "GetPropertyCate&districtid="
                + UserManager.getInstance().getUser().getDistrictid());
        // HandleResult recognises the reply by this same method name.
        task.GetHttpData(params, "GetPropertyCate", getActivity());
        return view;

    }

    @Override
    public void HandleResult(String method, Object object,
                             HashMap<String, Object> params) {
        super.HandleResult(method, object, params);
        MessageUtil.showLog(TAG, "method=" + method + ";object=" + object
                + ";params=" + params);
        // A null reply, or a reply for another method, leaves the grid showing only the two fixed
        // entries.
        if (null != object && method.equals("GetPropertyCate")) {
            morelstLifeCateInfo = new ArrayList<PropertyCate>();
            morelstLifeCateInfo = (List<PropertyCate>) object;
            MessageUtil.showLog(TAG, "morelstLifeCateInfo-size="
                    + morelstLifeCateInfo.size());
            MessageUtil.showLog(TAG, "propertyCateList-size="
                    + propertyCateList.size());
            // server categories follow the two fixed entries
            propertyCateList.addAll(morelstLifeCateInfo);
            // The adapter was built on propertyCateList, so notifying it redraws the grid with the
            // appended items; for example, three server categories give five cells, with the
            // server ones at positions 2 to 4.
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Each fixed entry gets only a name and an icon; the names set here are the exact strings
     * onItemClick compares against.
     */
    private void initData() {
        propertyCateList = new ArrayList<PropertyCate>();
        PropertyCate info3 = new PropertyCate();
        Drawable draw3 = getResources().getDrawable(R.drawable.property_baoxiu);
        info3.setPropertycatename("报修");
        info3.setDrawable(draw3);
        propertyCateList.add(info3);

        PropertyCate info4 = new PropertyCate();
        Drawable draw4 = getResources().getDrawable(R.drawable.property_fankui);
        info4.setPropertycatename("反馈");
        info4.setDrawable(draw4);
        propertyCateList.add(info4);

        adapter = new PropertyCateGridAdapter(getActivity(), propertyCateList);
        lifemain.setAdapter(adapter);
    }

    /**
     * Hides or shows the root view along with the menu visibility; getView is null until
     * onCreateView has returned, hence the check.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (this.getView() != null)
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);

    }

    /**
     * Routing goes by the entry's name rather than its position, so a server category carrying one
     * of the matched names opens the same screen as a local one.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // While Gloable.isStroll is set, a tap only shows the re-login dialog and opens nothing.
        if (Gloable.isStroll) {
            CommonUtils.reLoginDilog(getActivity());
        } else {
            Intent intent = new Intent();
            PropertyCate info = propertyCateList.get(position);

            if (info.getPropertycatename().equals("报修")) {
                MobclickAgent.onEvent(getActivity(), "RepairProperty");
                intent.setClass(getActivity(), PropertyRepairActivity.class);
                startActivity(intent);
            } else if (info.getPropertycatename().equals("反馈")) {
                MobclickAgent.onEvent(getActivity(), "Feedback");
                intent.setClass(getActivity(), PropertyFeedback.class);
                startActivity(intent);
            } else if (info.getPropertycatename().equals("缴费")) {
                MobclickAgent.onEvent(getActivity(), "Pay");
                intent.setClass(getActivity(), PropertyFeeActivity.class);
                startActivity(intent);
            } else if (info.getPropertycatename().equals("包裹")) {
                MobclickAgent.onEvent(getActivity(), "TheParcel");
                intent.setClass(getActivity(), PropertyBaoGuo.class);
                startActivity(intent);
            } else {
                // Any other category is passed whole, serialized under the key PropertyCate, to
                // PropertyListActivity.
                Bundle bundle = new Bundle();
                bundle.putSerializable("PropertyCate", info);
                intent.putExtras(bundle);
                intent.setClass(getActivity(), PropertyListActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page MainScreen is timed from resume
        // to pause.
        MobclickAgent.onPageStart("MainScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }
}
