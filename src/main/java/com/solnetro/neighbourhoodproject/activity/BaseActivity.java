/*
 * Base for every screen here. onCreate sets the shared context, creates an AsyncTaskUtil whose
 * replies come back through HandleResult, keeps the launch extras in currentbundle, and registers
 * the screen with MainApplication when that instance exists. Subclasses call LoadView with their
 * layout, then call init and setListner themselves. The title-bar back button closes the screen
 * through onClick, so subclass overrides of onClick call super first. onResume and onPause pass
 * the lifecycle to the MobclickAgent analytics calls.
 */
package com.solnetro.neighbourhoodproject.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.utils.AsyncTaskUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.HashMap;

/**
 * 所有界面的基类：网络请求结果回调、标题栏、提示
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener, AsyncTaskUtil.IAsyncResult {
	protected Context context;
	protected AsyncTaskUtil task;
	/** 启动本界面的 Intent 带的参数 */
	protected Bundle currentbundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		task = new AsyncTaskUtil();
		task.setAsyncResultListener(this);
		// getExtras returns null when the launching Intent has no extras, so subclasses that read
		// currentbundle need callers to always pass extras.
		currentbundle = getIntent().getExtras();
		if (MainApplication.getInstance() != null) {
			MainApplication.getInstance().addActivity(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/** 加载布局（子类随后自己调用 init()、setListner()），标题栏返回键关闭界面 */
	protected void LoadView(int layout) {
		setContentView(layout);
		// A layout without a title_back view gets no back handler and no error.
		View back = findViewById(R.id.title_back);
		if (back != null) {
			back.setOnClickListener(this);
		}
	}

	protected abstract void init();

	protected abstract void setListner();

	/** 设置标题栏文字 */
	protected void initTitle(String title) {
		TextView content = (TextView) findViewById(R.id.title_content);
		if (content != null) {
			content.setText(title);
		}
	}

	/** 注册微信、朋友圈分享 */
	protected void initWeiXin() {
		String appID = "YOUR_WECHAT_APP_ID";
		new UMWXHandler(this, appID).addToSocialSDK();
		// A second handler with setToCircle(true) registers the friends-circle channel next to the
		// plain chat channel registered just above.
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appID);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	protected void showMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_back) {
			finish();
		}
	}

	@Override
	public void HandleResult(String method, Object result, HashMap<String, Object> params) {
	}
}
