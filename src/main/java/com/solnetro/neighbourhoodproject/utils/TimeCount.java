/*
 * Runs a countdown that shows the remaining whole seconds in one TextView and keeps both views
 * unclickable until it ends. Then it restores the resend labels and makes both clickable again.
 * Both views passed to the constructor must be TextViews.
 */
package com.solnetro.neighbourhoodproject.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {
	private TextView obtain_code;
	private TextView view;

	public TimeCount(long millisInFuture, long countDownInterval, View view,
			View buttonView) {
		super(millisInFuture, countDownInterval);
		this.view = (TextView) view;
		this.obtain_code = (TextView) buttonView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		view.setClickable(false);
		// Integer division truncates, so 59400 ms shows 59 followed by the seconds suffix.
		view.setText("" + millisUntilFinished / 1000 + "秒");
		obtain_code.setClickable(false);
	}

	@Override
	public void onFinish() {
		view.setText("重新发送");
		view.setClickable(true);
		obtain_code.setText("发送四位验证码到该手机");
		obtain_code.setClickable(true);
	}
}
