/*
 * Lists the floors of one area and returns the chosen floor to the caller. The area id comes from
 * the launching intent's areanumber extra and the district id from the signed-in user, and both
 * are sent with GetFloorByDistrict. HandleResult binds the returned FloorInfo list, and a tap
 * returns that floor's name under floornumber with result code 4 before finishing.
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
import com.solnetro.neighbourhoodproject.adapter.FloorNotifySelectAdapter;
import com.solnetro.neighbourhoodproject.bean.FloorInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;

import java.util.HashMap;
import java.util.List;

public class SelectFloorActivity extends BaseActivity {

    private List<FloorInfo> floorInfoList;
    private FloorInfo floorInfo;
    private ListView dispaly_floor_number;
    public Intent intent;
    private List<String> nameList;
    private String floornumber;
    private HashMap<String, Object> params;
    private String districtid;
    private String areaid;
    private Bundle bundle;

    private ImageView title_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.getInstance().addActivity(this);
        // Calls setContentView directly instead of LoadView, and sets things up through init1
        // because init is empty.
        super.setContentView(R.layout.select_floor_view);
        // init1 creates params and finds the views, so it must run before the puts and the request
        // below.
        init1();
        // The area id is read under the key areanumber; getStringExtra gives null when the extra
        // is missing, and that null goes into params.
        areaid = getIntent().getStringExtra("areanumber");
        districtid = UserManager.getInstance().getUser().getDistrictid();
        params.put("areaid", areaid);
        params.put("districtid", districtid);
        task.GetHttpData(params, "GetFloorByDistrict", this);
    }

    private void init1() {
        bundle = new Bundle();
        params = new HashMap<>();
        dispaly_floor_number = (ListView) findViewById(R.id.dispaly_floor_number);
        title_back = (ImageView) findViewById(R.id.title_back);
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

    @Override
    protected void init() {

    }

    @Override
    public void HandleResult(String method, Object object, HashMap<String, Object> params) {
        super.HandleResult(method, object, params);
        // No method check is made, so any result delivered here is bound as the floor list.
        floorInfoList = (List<FloorInfo>) object;
        dispaly_floor_number.setAdapter(new FloorNotifySelectAdapter(this, floorInfoList));
        dispaly_floor_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                intent = new Intent();
                floorInfo = floorInfoList.get(position);
                // The floor's name, not an id, is what goes back under floornumber.
                floornumber = floorInfo.getFloorName();
                intent.putExtra("floornumber", floornumber);
                setResult(4, intent);

                finish();
            }
        });
    }
}
