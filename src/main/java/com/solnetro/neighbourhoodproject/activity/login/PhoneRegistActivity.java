/*
 * Phone registration step: the user enters a mobile number, requests an SMS code through
 * "GetVerficationCode", accepts the agreement and types the code. It moves on to
 * SuccessRegistActivity only when the agreement is accepted and the typed code equals the one the
 * server returned. The "districtid" extra from the previous screen is passed on together with the
 * phone number. A TimeCount built over the repeat and obtain buttons is started each time a code
 * is requested.
 */
package com.solnetro.neighbourhoodproject.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.activity.SmsContent;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.solnetro.neighbourhoodproject.utils.NetWorkUtils;
import com.solnetro.neighbourhoodproject.utils.TimeCount;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PhoneRegistActivity extends BaseActivity {

	
	private TextView issue_text;
	private TextView complete_regist;
	private TextView obtain_code;
	private EditText edit_number;
	private EditText confirm_code;
	private Map<String, Object> params;
	private TextView repeat_send;
	private ImageView isread_issue;
	private ImageView title_back;
	/**
	 * Starts false, matching the "pressed" image set in init, so the agreement counts as accepted
	 * until the user taps the checkbox.
	 */
	private boolean flag=false; //true 时未同意协议
	/**
	 * Null until a code reply arrives, so completing before then always fails the comparison and
	 * shows the wrong-code toast.
	 */
	private String confirmCode;
	private String telephoneNum;
	private TimeCount timer;
	//监听短信内容的
	private SmsContent smsContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.LoadView(R.layout.phone_regist_view);
		MainApplication.getInstance().addActivity(this);
		init();
		setListner();
		
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	
	}


	@Override
	public void HandleResult(String method, Object object, HashMap<String, Object> params) {
		super.HandleResult(method, object, params);
		if (method.equals("GetVerficationCode")) {
			// Keeps the server's result as the expected code; it is compared with the user's input
			// only when complete_regist is tapped.
			confirmCode = (String) object;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent successRegistIntent;
		Intent intent;
		String confirmCodeText;
		String districtid;
		switch (v.getId()) {
		case R.id.issue_text:
			intent = new Intent(this,IssueActivity.class);
			// Category "0" selects which agreement IssueActivity loads.
			intent.putExtra("cate", "0");
			startActivity(intent);
			break;
		case R.id.obtain_code:
			params = new HashMap<String, Object>();
			telephoneNum = edit_number.getText().toString();
			if (StringUtils.isEmpty(telephoneNum)) {
				Toast.makeText(this, "手机好不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// Validated with CommonUtils.isPhone, and a rejected number is cleared from the field.
			if (!CommonUtils.isPhone(telephoneNum)) {
				edit_number.setText("");
				Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
				return;
			}
			params.put("telephone", telephoneNum);
			if (NetWorkUtils.isNetworkAvailable(this)) {
				timer.start();
				// The button is disabled before sending, so repeated taps cannot issue repeated
				// code requests.
				obtain_code.setClickable(false);
				obtain_code.setText("验证码正在发送中...");
				task.GetHttpData((HashMap<String, Object>) params, "GetVerficationCode", this);
			}else {
				showMessage("请检查您的网络");
			}
			
		
			break;
		case R.id.isread_issue:
			// The image and flag flip together: the pressed image means accepted (flag false), the
			// unpressed image means not accepted (flag true).
			if (flag) {
				isread_issue.setImageResource(R.drawable.read_issue_pressed);
				flag = false;
			}else {
				isread_issue.setImageResource(R.drawable.read_issue_unpressed);
				flag = true;
			}
			break;
		case R.id.complete_regist:  //点击完成注册
			confirmCodeText = confirm_code.getText().toString();
			if (flag) { //未同意协议
				Toast.makeText(this, "请先接受协议", Toast.LENGTH_SHORT).show();
			} else if (confirmCodeText.equals(confirmCode)) { //如果输入的验证码正确
				successRegistIntent = new Intent();
				successRegistIntent.setClass(this, SuccessRegistActivity.class);
				districtid = getIntent().getStringExtra("districtid");
				Toast.makeText(this, "521"+districtid, Toast.LENGTH_SHORT).show();
				successRegistIntent.putExtra("districtid", districtid);
				successRegistIntent.putExtra("telephoneNum", telephoneNum);
				startActivity(successRegistIntent);
				// Disabled after starting the next screen, so a second tap cannot open it again.
				complete_regist.setClickable(false);
			}else {  //验证码输入错误
				Toast.makeText(this, "您输入的验证码不正确", Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}

	@Override
	protected void init() {
		issue_text = (TextView) findViewById(R.id.issue_text);
		isread_issue = (ImageView) findViewById(R.id.isread_issue);
		isread_issue.setImageResource(R.drawable.read_issue_pressed);
		complete_regist = (TextView) findViewById(R.id.complete_regist);
		obtain_code = (TextView) findViewById(R.id.obtain_code);
		edit_number = (EditText) findViewById(R.id.edit_number);
		confirm_code = (EditText) findViewById(R.id.confirm_code);
		repeat_send = (TextView) findViewById(R.id.repeat_send);
		// Starts unclickable; the TimeCount below is given this view together with obtain_code.
		repeat_send.setClickable(false);
		timer = new TimeCount(200000, 1000, repeat_send,obtain_code);
	}

	@Override
	protected void setListner() {
		complete_regist.setOnClickListener(this);
		obtain_code.setOnClickListener(this);
		isread_issue.setOnClickListener(this);
		issue_text.setOnClickListener(this);
	}

}
