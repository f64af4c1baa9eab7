/*
 * Shows a grid of life-service categories fetched for the user's district, with three fixed
 * property entries inserted at its front once the reply arrives. onCreateView sends the
 * GetLifeList request. HandleResult inserts the fixed entries into the returned list in place and
 * builds a fresh Fragment3_adapter over it. That one list, lstLifeCateInfo, is also what
 * onItemClick indexes, matching the entry's id either to a dedicated activity or to
 * LifeListActivity. The grid stays empty until a non-null reply arrives.
 */
package com.solnetro.neighbourhoodproject.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.life.LifeListActivity;
import com.solnetro.neighbourhoodproject.activity.life.PropertyFeeActivity;
import com.solnetro.neighbourhoodproject.activity.life.PropertyFeedback;
import com.solnetro.neighbourhoodproject.activity.life.PropertyRepairActivity;
import com.solnetro.neighbourhoodproject.adapter.Fragment3_adapter;
import com.solnetro.neighbourhoodproject.adapter.PropertyCateGridAdapter;
import com.solnetro.neighbourhoodproject.bean.LifeCateInfo;
import com.solnetro.neighbourhoodproject.bean.PropertyCate;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.solnetro.neighbourhoodproject.utils.Gloable;
import com.solnetro.neighbourhoodproject.utils.MessageUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class Fragment3_new extends BaseFramement implements AdapterView.OnItemClickListener {
    private final String TAG = "Fragment3";
    private GridView lifemain;
    private List<PropertyCate> morelstLifeCateInfo;
    private PropertyCateGridAdapter adapter;
    View view;
    /**
     * Set only from a non-null GetLifeList reply; it stays null before that, when the grid has no
     * adapter and therefore nothing to tap.
     */
    private List<LifeCateInfo> lstLifeCateInfo;

    /**
     * Taken from getActivity in onCreate, which runs before onCreateView, so the request, addTop3
     * and onItemClick can all use it.
     */
    private Context context;

    public Fragment3_new() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.property_main_view, null);
        lifemain = (GridView) view.findViewById(R.id.life_gridview_main);
        lifemain.setOnItemClickListener(this);
        // No adapter is attached here; the grid is filled only when HandleResult handles the
        // reply.
        getHttpData();
        return view;
    }

    private void getHttpData() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("districtid", UserManager.getInstance().getUser()
                .getDistrictid());

        // HandleResult recognises the reply by this same method name, GetLifeList.
        task.GetHttpData(params, "GetLifeList", context);
    }

    @Override
    public void HandleResult(String method, Object object,
                             HashMap<String, Object> params) {
        super.HandleResult(method, object, params);
        MessageUtil.showLog(TAG, "method=" + method + ";object=" + object
                + ";params=" + params);
        if (null != object && method.equals("GetLifeList")) {
            // The reply is cast to a LifeCateInfo list, modified in place by addTop3 and kept as
            // the field that onItemClick reads.
            lstLifeCateInfo = (List<LifeCateInfo>) object;
            addTop3(lstLifeCateInfo);
            // The adapter wraps the same list that onItemClick indexes, so grid positions and list
            // indexes stay aligned; this local variable is separate from the adapter field.
            Fragment3_adapter adapter = new Fragment3_adapter(context, lstLifeCateInfo);
            lifemain.setAdapter(adapter);
        }
    }

    // puts the fixed property entries (repair, feedback, fees) in front of the server list
    private void addTop3(List<LifeCateInfo> lstLifeCateInfo) {
        //报修
        LifeCateInfo info3 = new LifeCateInfo();
        // Entries go in at indexes 0, 1 and 2 in that order, shifting the server entries right;
        // for example, a reply [A, B] becomes [1501, 1502, 1503, A, B]. These ids are what
        // onItemClick matches, so they must stay in step with it.
        info3.setLifecateid("1501");
        // Display names come from string resources through context, which needs onCreate to have
        // run first.
        info3.setName(context.getResources().getString(R.string.fragment3_baoxiu));
        info3.setDrawableId(R.drawable.property_baoxiu);
        lstLifeCateInfo.add(0, info3);
        //反馈
        LifeCateInfo info4 = new LifeCateInfo();
        info4.setLifecateid("1502");
        info4.setName(context.getResources().getString(R.string.fragment3_fankui));
        info4.setDrawableId(R.drawable.property_fankui);
        lstLifeCateInfo.add(1, info4);
        //缴费
        LifeCateInfo info5 = new LifeCateInfo();
        info5.setLifecateid("1503");
        info5.setName(context.getResources().getString(R.string.fragment3_jiaofei));
        info5.setDrawableId(R.drawable.property_jiaofei);
        lstLifeCateInfo.add(2, info5);
    }

    /**
     * Hides or shows the root view along with the menu visibility; getView is null before
     * onCreateView, hence the check.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (this.getView() != null)
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);

    }

    /**
     * Routing goes by the entry's id, not its name, so changing the display strings does not
     * change which screen opens.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (Gloable.isStroll) {
            // The cast holds because context was obtained from getActivity.
            CommonUtils.reLoginDilog((Activity) context);
        } else {
            Intent intent = new Intent();
            LifeCateInfo info = lstLifeCateInfo.get(position);
            // With the constant first, an entry whose id is null matches none of the branches and
            // falls through to LifeListActivity.
            if ("1501".equals(info.getLifecateid())) {
                MobclickAgent.onEvent(context, "RepairProperty");
                intent.setClass(context, PropertyRepairActivity.class);
                startActivity(intent);
            } else if ("1502".equals(info.getLifecateid())) {
                MobclickAgent.onEvent(context, "Feedback");
                intent.setClass(context, PropertyFeedback.class);
                startActivity(intent);
            } else if ("1503".equals(info.getLifecateid())) {
                MobclickAgent.onEvent(context, "Pay");
                intent.setClass(context, PropertyFeeActivity.class);
                startActivity(intent);
            } else {
                // Server ids 143 to 150 only pick an analytics event name; any other id sends no
                // event but still opens LifeListActivity.
                String lifecateid = lstLifeCateInfo.get(position).getLifecateid();
                if ("143".equals(lifecateid)) {
                    MobclickAgent.onEvent(context, "HomeEconomics");
                } else if ("144".equals(lifecateid)) {
                    MobclickAgent.onEvent(context, "ConvenienceStore");
                } else if ("145".equals(lifecateid)) {
                    MobclickAgent.onEvent(context, "Cosmetology");
                } else if ("146".equals(lifecateid)) {
                    MobclickAgent.onEvent(context, "FastFood");
                } else if ("147".equals(lifecateid)) {
                    MobclickAgent.onEvent(context, "SecondhandMarket");
                } else if ("148".equals(lifecateid)) {
                    MobclickAgent.onEvent(context, "HousingIntermediary");
                } else if ("149".equals(lifecateid)) {
                    MobclickAgent.onEvent(context, "Pet");
                } else if ("150".equals(lifecateid)) {
                    MobclickAgent.onEvent(context, "RepairLife");
                }
                Intent intent2 = new Intent();
                LifeCateInfo infovalue = lstLifeCateInfo.get(position);
                Bundle bundle = new Bundle();
                // The tapped entry is passed whole, serialized under the key infovalue.
                bundle.putSerializable("infovalue", infovalue);
                intent2.setClass(context, LifeListActivity.class);
                intent2.putExtras(bundle);
                startActivity(intent2);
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
