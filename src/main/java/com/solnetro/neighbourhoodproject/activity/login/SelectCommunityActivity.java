/*
 * Shows the communities of the signed-in user's district and returns the chosen one to the caller.
 * onCreate loads the layout and runs init, which creates params, reads the district id from
 * UserManager and binds the views; only after that is the GetAreaByDistrictid request sent.
 * HandleResult binds the returned AereaInfo list, and a tap returns that entry's area number under
 * areanumber with result code 20 and finishes.
 */
package com.solnetro.neighbourhoodproject.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.adapter.NotifySelectAdapter;
import com.solnetro.neighbourhoodproject.bean.AereaInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectCommunityActivity extends BaseActivity {
    private ImageView title_back;
    private List<AereaInfo> areanumberList;
    private AereaInfo aereaInfo;
    private ListView dispaly_community_number;
    private List<String> nameList;
    public Intent intent;
    private String areanumber;
    private String districtid;
    HashMap<String, Object> params;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.getInstance().addActivity(this);
        super.LoadView(R.layout.select_community_view);
        init();
        // params and districtid are both set in init, so this line has to follow it.
        params.put("districtid", districtid);
        task.GetHttpData(params, "GetAreaByDistrictid", this);

    }

    @Override
    public void HandleResult(String method, Object object, HashMap<String, Object> params) {
        super.HandleResult(method, object, params);
        // The method name is not checked, so every result delivered here is treated as the area
        // list.
        areanumberList = (ArrayList<AereaInfo>) object;

        dispaly_community_number.setAdapter(new NotifySelectAdapter(this, areanumberList));
        // The listener reads areanumberList when the tap happens, so it always uses the list from
        // the latest result.
        dispaly_community_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                intent = new Intent();
                aereaInfo = areanumberList.get(position);
                areanumber = aereaInfo.getAreanumber();
                intent.putExtra("areanumber", areanumber);
                setResult(20, intent);
                finish();
            }
        });
    }

    @Override
    protected void setListner() {

    }

    @Override
    protected void init() {
        params = new HashMap<>();
        areanumberList = new ArrayList<>();
        districtid = UserManager.getInstance().getUser().getDistrictid();
        dispaly_community_number = (ListView) findViewById(R.id.dispaly_community_number);
        title_back = (ImageView) findViewById(R.id.title_back);
        // The back arrow closes the screen without setting a result.
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
