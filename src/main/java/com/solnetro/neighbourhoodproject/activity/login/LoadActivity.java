/*
 * Phone-number login screen: the typed credentials are checked locally, encrypted and sent as a
 * "Login" request. On success the user goes into UserManager and global state, and push alias and
 * tags are registered. A second "GetInformCount" request then fetches unread counts before
 * MainActivity opens. The two requests run in that order because the second reads the user id
 * stored by the first. The "Activation" preferences pre-fill the form and are rewritten after each
 * successful login.
 */
package com.solnetro.neighbourhoodproject.activity.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.solnetro.neighbourhoodproject.MainActivity;
import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.bean.MsgCountInfo;
import com.solnetro.neighbourhoodproject.bean.UserInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.solnetro.neighbourhoodproject.utils.EncryptUtil;
import com.solnetro.neighbourhoodproject.utils.Gloable;
import com.solnetro.neighbourhoodproject.utils.MessageUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class LoadActivity extends BaseActivity implements View.OnClickListener {
	private ImageView title_back;
	private TextView forget_password;
	private TextView load_rightnow;
	private EditText edit_name;
	private EditText edit_password;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MainApplication.getInstance().addActivity(this);
		setContentView(R.layout.load_main_view);
		init1();
		title_back.setOnClickListener(this);
		forget_password.setOnClickListener(this);
		load_rightnow.setOnClickListener(this);
	}

	private void init1() {
		title_back = (ImageView) findViewById(R.id.title_back);
		forget_password = (TextView) findViewById(R.id.forget_password);
		load_rightnow = (TextView) findViewById(R.id.load_rightnow);
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_password = (EditText) findViewById(R.id.edit_password);
		// Pre-fills from the "Activation" preferences, and an absent key gives an empty field;
		// since a successful login deletes the password key, normally only the phone number comes
		// back.
		SharedPreferences preferences = getSharedPreferences("Activation", MODE_PRIVATE);
		String username = preferences.getString("username", "");
		String password = preferences.getString("password", "");
		edit_name.setText(username);
		edit_password.setText(password);
	}

	@Override
	public void onClick(View v) {
		Intent forgetPasswordIntent;
		String strname, strpassword;
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.forget_password:
			forgetPasswordIntent = new Intent(this, ForgetPasswordActivity.class);
			startActivity(forgetPasswordIntent);
			break;
		case R.id.load_rightnow:
			// Both values are trimmed, so surrounding spaces never reach validation or the
			// request.
			strname = edit_name.getText().toString().trim();
			strpassword = edit_password.getText().toString().trim();
			if (StringUtils.isEmpty(strname)) {
				showMessage("电话号码为空");
				return;
			}
			// A number failing the mobile-format check is cleared so the user retypes it; the
			// checks run in order and only the first failure is reported.
			if (!CommonUtils.isMobile(strname)) {
				edit_name.setText("");
				showMessage("手机号格式不正确");
				return;
			}
			if (StringUtils.isEmpty(strpassword)) {
				showMessage("密码为空");
				return;
			}
			// Stored globally before the request is sent, so it is set even if the login then
			// fails.
			Gloable.phoneNumber = strname;
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("telephone", EncryptUtil.encrypt(strname));
			params.put("password", EncryptUtil.encrypt(strpassword));
			// Both fields pass through EncryptUtil.encrypt; the answer arrives in HandleResult
			// under the method name "Login".
			task.GetHttpData(params, "Login", this);
			break;
		}

	}
	@Override
	public void HandleResult(String method, Object object, HashMap<String, Object> params) {
		super.HandleResult(method, object, params);
		// Login and the follow-up count request share this callback and are told apart only by the
		// method name.
		if (method.equals("Login")) {
			if (object != null) {
				SharedPreferences preferences = getSharedPreferences("Activation", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("username", edit_name.getText().toString());
				// Only the phone number is kept for the next pre-fill; the password entry is
				// deleted.
				editor.remove("password"); // 密码不存明文
				editor.commit();

				UserInfo info = (UserInfo) object;
				Gloable.score = Integer.valueOf(info.getScore()); // 设置用户积分
				Gloable.isStroll = false; // 非闲逛模式
				Gloable.servicesPhoneNumber = info.getPropertyphone();// 设置物业电话
				// The user must be stored here first, because initJPush and loadMineData both read
				// it back from UserManager.
				UserManager.getInstance().setUser(info);
				initJPush();// 初始化极光推送
				loadMineData();
			} else {
				CommonUtils.stopMessageDilog(this, "登录失败");
			}
		} else if (method.equals("GetInformCount")) {
			if (object != null) {
				MsgCountInfo info = (MsgCountInfo) object;
				saveNewFee(info);
			}
			// Reached whether or not counts came back, so a failed count request still opens the
			// main screen.
			startToMainActivity(); // 已登录，取不到消息数也进主页
		}
	}

	private void startToMainActivity() {
		Intent mainViewIntent = new Intent(LoadActivity.this, MainActivity.class);
		Bundle bundle = new Bundle();
		// This path passes "flag" as false; finish() then removes the login screen from the back
		// stack.
		bundle.putBoolean("flag", false);
		mainViewIntent.putExtras(bundle);
		startActivity(mainViewIntent);
		finish();
	}

	private void saveNewFee(MsgCountInfo info) {
		// Both counts go into shared preferences under "newfee" and "newnotice" for other screens
		// to read.
		CommonUtils.saveSharePre(context, "newfee", info.getNewfee());
		CommonUtils.saveSharePre(context, "newnotice", info.getNewnotice());
	}

	@Override
	protected void init() {

	}

	@Override
	protected void setListner() {

	}

	private void loadMineData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userid", UserManager.getInstance().getUser().getUserId());
		task.GetHttpData(params, "GetInformCount", context);
	}
	
	
	public void initJPush(){
		Set<String> set = new HashSet<String>();
		// The district id is the only push tag and the user id is the alias, so pushes can target
		// one user or a whole district; the callback only logs the result code.
		set.add(UserManager.getInstance().getUser().getDistrictid());
		JPushInterface.setAliasAndTags(this, UserManager.getInstance()
				.getUser().getUserId(), set, new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				MessageUtil.showLog("MainActivity", "code=" + code
						+ ";alias=" + alias + ";tags=" + tags);
			}
		});
	}
}
