/*
 * Static property fee information page: it loads its layout and sets the title, and its init and
 * listener hooks are empty.
 */
package com.solnetro.neighbourhoodproject.activity.life;

import android.os.Bundle;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;

/**
 * 物业缴费说明
 */
public class PropertyFeeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadView(R.layout.activity_property_fee);
		init();
		initTitle("物业缴费");
		setListner();
	}

	@Override
	protected void init() {

	}

	@Override
	protected void setListner() {

	}

}
