/*
 * Full-screen guide page with no title bar that closes when any touch is released; its init and
 * listener hooks are left empty.
 */
package com.solnetro.neighbourhoodproject.activity.discount;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;

/**
 * 首次使用的引导页，点击任意处关闭
 */
public class YindaoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LoadView(R.layout.activity_yindao);
		init();
		setListner();
	}

	@Override
	protected void init() {

	}

	@Override
	protected void setListner() {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			finish();
		}
		// Returning true consumes every touch, so down and move events are swallowed too and only
		// the final release closes the page.
		return true;
	}

}
