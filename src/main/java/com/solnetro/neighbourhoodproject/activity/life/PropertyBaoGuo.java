/*
 * Static parcel information page: it loads its layout and sets the title, and its init and
 * listener hooks do nothing.
 */
package com.solnetro.neighbourhoodproject.activity.life;

import android.os.Bundle;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;

/**
 * 包裹说明
 */
public class PropertyBaoGuo extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadView(R.layout.activity_property_baoguo);
		init();
		initTitle("包裹");
		setListner();
	}

	@Override
	protected void init() {

	}

	@Override
	protected void setListner() {

	}

}
