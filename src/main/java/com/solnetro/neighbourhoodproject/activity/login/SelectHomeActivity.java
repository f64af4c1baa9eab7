/*
 * Lists the rooms of one unit and returns the chosen room to the caller. init gathers areaid,
 * floornumber and unitsnumber from the launching intent, plus the signed-in user's district id,
 * into params, and onCreate then sends them with GetRoomByUnits. HandleResult looks up the list
 * view and binds the RoomNumInfo list, and a tap returns that room's name under roomnumber with
 * result code 3 before finishing.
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
import com.solnetro.neighbourhoodproject.adapter.HomeNotifySelectAdapter;
import com.solnetro.neighbourhoodproject.bean.RoomNumInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;

import java.util.HashMap;
import java.util.List;

public class SelectHomeActivity extends BaseActivity {

    private List<RoomNumInfo> homeInfoList;
    private String floornumber;
    private String areaid;
    private String unitsnumber;
    private String roomnumber;
    private String districtid;
    private RoomNumInfo roomNumInfo;
    private ListView dispaly_home_number;
    private Intent intent;
    private List<String> nameList;
    private HashMap<String, Object> params;
    private Bundle bundle;

    private ImageView title_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.getInstance().addActivity(this);
        super.LoadView(R.layout.select_home_view);
        init();
        // params is created and filled in init, so the request has to follow it.
        task.GetHttpData(params, "GetRoomByUnits", this);
    }

    @Override
    public void HandleResult(String method, Object object, HashMap<String, Object> params) {
        super.HandleResult(method, object, params);
        // The method name is not checked, so any result delivered here is treated as the room
        // list.
        homeInfoList = (List<RoomNumInfo>) object;
        // The list view is looked up only here, so it is first bound when a result arrives.
        dispaly_home_number = (ListView) findViewById(R.id.dispaly_home_number);
        dispaly_home_number.setAdapter(new HomeNotifySelectAdapter(this, homeInfoList));
        dispaly_home_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                roomNumInfo = homeInfoList.get(position);
                // The room's name, not an id, is what goes back to the caller.
                roomnumber = roomNumInfo.getRoomNumName();
                intent = new Intent();
                intent.putExtra("roomnumber", roomnumber);
                setResult(3, intent);
                finish();
            }
        });
    }

    @Override
    protected void init() {
        title_back = (ImageView) findViewById(R.id.title_back);
        params = new HashMap<>();
        // getStringExtra returns null for a missing extra, and that null is still put into params
        // under its key.
        areaid = getIntent().getStringExtra("areaid");
        floornumber = getIntent().getStringExtra("floornumber");
        unitsnumber = getIntent().getStringExtra("unitsnumber");
        districtid = UserManager.getInstance().getUser().getDistrictid();
        params.put("areaid", areaid);
        params.put("floornumber", floornumber);
        params.put("unitsnumber", unitsnumber);
        params.put("districtid", districtid);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void setListner() {

    }
}
