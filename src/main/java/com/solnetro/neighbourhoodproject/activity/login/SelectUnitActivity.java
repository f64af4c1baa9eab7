/*
 * Shows the units on one floor and hands the one the user picks back to the calling screen.
 * onCreate runs init, which builds the request parameters from the intent's areaid and floornumber
 * plus the signed-in user's districtid, and then asks for GetUnitsByFloor. The list arrives in
 * HandleResult, which fills the list view and waits for a tap. A tap puts the unit's unitsnumber
 * into the result intent under result code 5 and closes the screen, so the caller only receives it
 * if it started this screen for a result.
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
import com.solnetro.neighbourhoodproject.adapter.UnitNotifySelectAdapter;
import com.solnetro.neighbourhoodproject.bean.UnitInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;

import java.util.HashMap;
import java.util.List;

public class SelectUnitActivity extends BaseActivity {

	private ImageView title_back;
	private ListView dispaly_unit_number;
	private List<UnitInfo> unitInfoList;
	private UnitInfo unitInfo;
	private Intent intent;
	
	private String unitsnumber;
	HashMap<String, Object> params;
	private List<String> nameList;

	private String districtid;
	private String areaid;
	private String floornumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication.getInstance().addActivity(this);
		super.LoadView(R.layout.select_unit_view);
		init();
		// The request can only go out once init has filled params, and its reply comes back
		// through HandleResult.
		task.GetHttpData(params, "GetUnitsByFloor", SelectUnitActivity.this);
	}

	@Override
	protected void init() {
		title_back = (ImageView) findViewById(R.id.title_back);
		params = new HashMap<String, Object>();
		areaid = getIntent().getStringExtra("areaid");
		floornumber = getIntent().getStringExtra("floornumber");
		districtid = UserManager.getInstance().getUser().getDistrictid();
		
		params.put("districtid",districtid);
		params.put("areaid", areaid);
		params.put("floornumber", floornumber);
		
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
	public void HandleResult(String method, Object object, HashMap<String, Object> params) {
		super.HandleResult(method, object, params);
		// The reply is cast without checking the method name, so any response delivered here must
		// be a list of UnitInfo.
		unitInfoList = (List<UnitInfo>) object;
		dispaly_unit_number = (ListView) findViewById(R.id.dispaly_unit_number);
		
		dispaly_unit_number.setAdapter(new UnitNotifySelectAdapter(SelectUnitActivity.this, unitInfoList));
		dispaly_unit_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				unitInfo = unitInfoList.get(position);
				unitsnumber = unitInfo.getUnitsnumber();
				
				intent = new Intent();
				intent.putExtra("unitsnumber", unitsnumber);
				// The caller matches on result code 5; leaving through title_back finishes without
				// setting a result, so no unit comes back.
				setResult(5, intent);
				finish();
			}
		});

	}

}
