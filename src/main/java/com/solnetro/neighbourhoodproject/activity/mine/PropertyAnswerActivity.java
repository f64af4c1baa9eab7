/*
 * Loads the question-and-answer entries for the user's district with "GetQuestionAnswer" and shows
 * them through a PropertyAnswerAdapter. init has to look up the list view before the request goes
 * out, because the reply is bound straight to it.
 */
package com.solnetro.neighbourhoodproject.activity.mine;

import android.os.Bundle;
import android.widget.ListView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.adapter.PropertyAnswerAdapter;
import com.solnetro.neighbourhoodproject.bean.CommunityNoticeInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;

import java.util.HashMap;
import java.util.List;

/**
 * 物业管家列表
 */
public class PropertyAnswerActivity extends BaseActivity {

	private ListView lv_propertyanswer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadView(R.layout.activity_propertyanswer);
		init();
		initTitle(getString(R.string.property_answer));
		initData();
		setListner();
	}

	private void initData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The request is scoped by the user's district id.
		params.put("districtid", UserManager.getInstance().getUser().getDistrictid());
		task.GetHttpData(params, "GetQuestionAnswer", context);
	}

	@Override
	protected void init() {
		lv_propertyanswer = (ListView) findViewById(R.id.lv_propertyanswer);

	}

	@Override
	protected void setListner() {

	}

	@Override
	public void HandleResult(String method, Object object, HashMap<String, Object> params) {
		// A null reply or a reply for any other method leaves the list empty.
		if (object != null && method.equals("GetQuestionAnswer")) {
			List<CommunityNoticeInfo> temps = (List<CommunityNoticeInfo>) object;
			// A new adapter is built from each reply; nothing is cached.
			lv_propertyanswer.setAdapter(new PropertyAnswerAdapter(context, temps));
		}
	}

}
