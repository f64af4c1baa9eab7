/*
 * Final step of password recovery. The user types a new password twice; once both entries match,
 * it sends the encrypted phone number from the "telephoneNum" extra with the encrypted new
 * password as a "RetrievePassword" request. The reply code decides the outcome: "0" opens the
 * success screen and "2" reports an unknown user.
 */
package com.solnetro.neighbourhoodproject.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.utils.EncryptUtil;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class PasswordResetActivity extends BaseActivity {
	private TextView complete_reset;
	private EditText reset_password;
	private EditText second_reset_password;
	/**
	 * Reused across clicks; each send overwrites the same two keys.
	 */
	private HashMap<String, Object> params;
	private String code;
	private String telephoneNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reset_passwrod_view);
		MainApplication.getInstance().addActivity(this);
		init();
		setListner();
	}

	@Override
	protected void init() {
		complete_reset = (TextView) findViewById(R.id.complete_reset);
		reset_password = (EditText) findViewById(R.id.reset_password);
		second_reset_password = (EditText) findViewById(R.id.second_reset_password);
		params = new HashMap<String, Object>();
	}

	@Override
	protected void setListner() {
		complete_reset.setOnClickListener(this);
	}

	@Override
	public void HandleResult(String method, Object object,HashMap<String, Object> params) {
		super.HandleResult(method, object, params);
		if (method.equals("RetrievePassword")) {
			code = (String) object;
			// Any other code, including a null result, shows nothing and leaves the user on this
			// screen.
			if ("0".equals(code)) {
				Intent passwordResetSuccessIntnet = new Intent(this,PasswordResetSuccessActivity.class);
				startActivity(passwordResetSuccessIntnet);
			}else if ("2".equals(code)) {
				Toast.makeText(this, "用户不存在", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complete_reset:
			Intent dataIntent = getIntent();
			String password = reset_password.getText().toString();
			String repassword = second_reset_password.getText().toString();
			telephoneNum = dataIntent.getStringExtra("telephoneNum");
			// Blocks only when both fields are empty; if just one is empty, the strings differ and
			// the mismatch check below catches it.
			if (StringUtils.isEmpty(password) && StringUtils.isEmpty(repassword)) {
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (!password.equals(repassword)) {
				Toast.makeText(this, "您的重复密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
				break;
			}
			// The phone number comes from the launching intent, not from a field on this screen.
			params.put("telephone", EncryptUtil.encrypt(telephoneNum));
			params.put("newpassword",  EncryptUtil.encrypt(password));
			task.GetHttpData(params, "RetrievePassword", this);
			break;

		default:
			break;
		}

	}

}
