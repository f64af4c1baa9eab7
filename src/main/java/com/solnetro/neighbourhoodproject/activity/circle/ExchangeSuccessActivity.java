/*
 * Shows the result of exchanging points for a coupon. onCreate reads the CouponDetailInfo under
 * "infovalue" and the exchange code under "resultCode" from currentbundle. init binds the views
 * after LoadView sets the layout, and setListner wires the single link. initData then adjusts the
 * shared Gloable.score and fills the text fields. That order is required because initData writes
 * into views that only init looks up. Tapping the link opens MyFerentialActivity with a flag
 * extra.
 */
package com.solnetro.neighbourhoodproject.activity.circle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.activity.mine.MyFerentialActivity;
import com.solnetro.neighbourhoodproject.bean.CouponDetailInfo;
import com.solnetro.neighbourhoodproject.utils.DateFormat;
import com.solnetro.neighbourhoodproject.utils.Gloable;

public class ExchangeSuccessActivity extends BaseActivity {
	private TextView to_my_preferential;
	private CouponDetailInfo infoCoupon;
	private TextView  coupon_detail_title;
	private TextView  coupon_time;
	private TextView  coupon_yuyue;
	private TextView coupon_rule;
	private TextView coupon_address;
	private TextView coupon_detail_code;
	private Intent intent;
	private String resultCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉title 栏
		MainApplication.getInstance().addActivity(this);
		super.LoadView(R.layout.activity_coupon_forsuccess);
		// infoCoupon must be present, because initData calls its getters with no null check.
		infoCoupon = (CouponDetailInfo) currentbundle.get("infovalue");
		resultCode = (String) currentbundle.get("resultCode");
		init();
		setListner();
		initData();
	}

	private void initData() {
		// Subtracts the coupon's integral cost from the global score and adds 2. For example, a
		// score of 100 and an integral of "30" give 72. Integer.valueOf throws
		// NumberFormatException if the integral is not a plain integer string.
		Gloable.score= Gloable.score +2 - Integer.valueOf(infoCoupon.getIntegral());
		// The remaining points shown here come from the score updated on the line above, so these
		// two lines must keep this order.
		coupon_detail_title.setText("您已成功兑换”"+infoCoupon.getCouponname()+"“，花费"+infoCoupon.getIntegral()+"积分，剩余"+Gloable.score+"积分");
		// The validity period joins both ends, each formatted by formatDate6, with 至 between them.
		coupon_time.setText(DateFormat.formatDate6(infoCoupon.getStarttime())+"至"+DateFormat.formatDate6(infoCoupon.getEndtime()));
		coupon_yuyue.setText(infoCoupon.getAppointmentinformation());
		coupon_rule.setText(infoCoupon.getRuleinformation());
		coupon_address.setText("请到“"+infoCoupon.getAddress()+"”领取您兑换的礼物");
		// The exchange code goes on a second line under its label.
		coupon_detail_code.setText("兑换码\n"+resultCode);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// This is the only view that setListner registers with this activity, so it is the only
		// case handled here.
		case R.id.to_my_preferential:   
			intent = new Intent(ExchangeSuccessActivity.this, MyFerentialActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("flag", true);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void init() {
		to_my_preferential = (TextView) super.findViewById(R.id.to_my_preferential);  // setcontentview后初始化
		coupon_detail_title =(TextView) super.findViewById(R.id.coupon_detail_title);
		coupon_time = (TextView) super.findViewById(R.id.coupon_time);
		coupon_yuyue = (TextView) super.findViewById(R.id.coupon_yuyue);
		coupon_rule = (TextView) super.findViewById(R.id.coupon_rule);
		coupon_address = (TextView) super.findViewById(R.id.coupon_address);
		coupon_detail_code = (TextView) super.findViewById(R.id.coupon_detail_code);
	}

	@Override
	protected void setListner() {
		to_my_preferential.setOnClickListener(this);
	}

}
