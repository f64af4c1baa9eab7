/*
 * Shows one property notice passed in by the list screen under "infovalue": its time formatted
 * through DateUtil and its content text.
 */
package com.solnetro.neighbourhoodproject.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.bean.PropertyNoticeInfo;
import com.solnetro.neighbourhoodproject.utils.DateUtil;

/**
 * 物业帐务单具体内容
 */
public class PropertyNoticeDetailActivity extends BaseActivity {

	private TextView content;
	private TextView time;
	private PropertyNoticeInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The notice is read from currentbundle before any view is set up; it must be present or
		// initData will fail.
		info = (PropertyNoticeInfo) currentbundle.get("infovalue");
		LoadView(R.layout.activity_propertynoticedetail);
		// init has to look up the text views before initData writes into them.
		init();
		initTitle(getString(R.string.notice_accountlistdetail));
		initData();
		setListner();
	}

	private void initData() {
		// The stored time is formatted to year, month, day, hour and minute for display.
		time.setText(DateUtil.getyyyy_MM_dd_HH_mm(info.time));
		content.setText(info.content);

	}

	@Override
	protected void init() {
		time = (TextView) findViewById(R.id.txt_propertynoticedetail_time);
		content = (TextView) findViewById(R.id.txt_propertynoticedetail_content);
	}

	@Override
	protected void setListner() {

	}

}
