/*
 * Sends a property feedback text tagged with the current user and district. The submit click
 * checks the trimmed text and posts AddFeedback. HandleResult closes the page only when the reply
 * is the string "0"; on any other reply the text stays so the user can resend.
 */
package com.solnetro.neighbourhoodproject.activity.life;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.manager.UserManager;

import java.util.HashMap;

/**
 * 物业反馈
 */
public class PropertyFeedback extends BaseActivity {
	private EditText property_content;
	private View submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadView(R.layout.activity_property_feedback);
		init();
		initTitle("物业反馈");
		setListner();
	}

	@Override
	protected void init() {
		property_content = (EditText) findViewById(R.id.property_content);
		submit = findViewById(R.id.submit);
	}

	@Override
	protected void setListner() {
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.submit) {
			String content = property_content.getText().toString().trim();
			// Whitespace-only input trims to empty and is refused before any request is made.
			if (TextUtils.isEmpty(content)) {
				showMessage("请输入反馈内容");
				return;
			}
			HashMap<String, Object> params = new HashMap<String, Object>();
			// The current user from UserManager is used without a null check, so the user must be
			// set before this page opens.
			params.put("userid", UserManager.getInstance().getUser().getUserId());
			params.put("districtid", UserManager.getInstance().getUser().getDistrictid());
			params.put("content", content);
			task.GetHttpData(params, "AddFeedback", this);
		}
	}

	@Override
	public void HandleResult(String method, Object object, HashMap<String, Object> params) {
		super.HandleResult(method, object, params);
		if ("AddFeedback".equals(method)) {
			if ("0".equals(object)) {
				showMessage("反馈成功");
				finish();
			} else {
				showMessage("反馈失败");
			}
		}
	}

}
