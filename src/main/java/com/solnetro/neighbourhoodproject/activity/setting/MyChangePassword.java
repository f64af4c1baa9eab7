/*
 * Changes the logged-in user's password. The new password is typed twice and checked for being
 * non-empty and matching. It then passes through EncryptUtil.encrypt and is sent with the user id
 * to "ModifyUserPassword". A reply of "0" removes any saved "password" entry from the "Activation"
 * preferences and closes the screen; any other reply shows a failure and keeps it open.
 */
package com.solnetro.neighbourhoodproject.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.EncryptUtil;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 修改密码（原密码已在“我的”页验证）
 */
public class MyChangePassword extends BaseActivity {
	private EditText reset_password, second_reset_password;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadView(R.layout.my_view_change_password);
		init();
		initTitle("修改密码");
		setListner();
	}

	@Override
	protected void init() {
		reset_password = (EditText) findViewById(R.id.reset_password);
		second_reset_password = (EditText) findViewById(R.id.second_reset_password);
		((TextView) findViewById(R.id.my_phonenum)).setText("手机号：" + UserManager.getInstance().getUser().getTelephone());
	}

	@Override
	protected void setListner() {
		findViewById(R.id.title_change_success).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.title_change_success) {
			// Both fields are trimmed before comparison, so leading or trailing spaces are neither
			// checked nor sent.
			password = reset_password.getText().toString().trim();
			if (StringUtils.isEmpty(password)) {
				showMessage("请输入新密码");
			} else if (!password.equals(second_reset_password.getText().toString().trim())) {
				showMessage("两次输入的密码不一致");
			} else {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("userid", UserManager.getInstance().getUser().getUserId());
				params.put("newpassword", EncryptUtil.encrypt(password));
				task.GetHttpData(params, "ModifyUserPassword", this);
			}
		}
	}

	@Override
	public void HandleResult(String method, Object result, HashMap<String, Object> params) {
		if ("0".equals(result)) {
			// 登录页不存明文密码，旧的也不留
			getSharedPreferences("Activation", MODE_PRIVATE).edit().remove("password").commit();
			showMessage("修改成功");
			finish();
		} else {
			showMessage("修改失败");
		}
	}

}
