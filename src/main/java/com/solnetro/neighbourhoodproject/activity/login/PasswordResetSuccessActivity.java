/*
 * Confirmation screen shown after a password reset; either of its two image buttons opens
 * LoadActivity so the user can log in with the new password.
 */
package com.solnetro.neighbourhoodproject.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;

/**
 * Extends plain Activity rather than BaseActivity, so it wires its own clicks and sends no
 * requests.
 */
public class PasswordResetSuccessActivity extends Activity implements View.OnClickListener {
	private ImageView reset_password_success;
	private ImageView title_regist_success;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.password_reset_sucess_view);
		MainApplication.getInstance().addActivity(this);
		init();
		title_regist_success.setOnClickListener(this);
		reset_password_success.setOnClickListener(this);
	}

	private void init() {
		reset_password_success = (ImageView) findViewById(R.id.reset_password_success);
		title_regist_success = (ImageView) findViewById(R.id.title_regist_success);
	}

	@Override
	public void onClick(View v) {
		Intent loadIntent;
		Intent loadsecondIntent;
		switch (v.getId()) {
		case R.id.title_regist_success:
			loadIntent = new Intent(this, LoadActivity.class);
			startActivity(loadIntent);
			// Only starts LoadActivity; finish() is not called, so this screen stays in the back
			// stack under it.
			break;

		case R.id.reset_password_success:
			loadsecondIntent = new Intent(this, LoadActivity.class);
			startActivity(loadsecondIntent);
			break;
		}

	}
}
