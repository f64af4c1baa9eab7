/*
 * Coupon detail. onCreate takes the coupon id from infovalue, which is either the id string or a
 * whole CouponInfo, and requests GetCouponDetail. HandleResult fills the text, the star, the image
 * pager and one dot per image. Changing page enables only the matching dot. Clicks do nothing
 * until the detail has loaded: favourite sends AddStore with cate "1" and flips the star at once,
 * exchange opens WriteOrderActivity with the whole detail object, and share shows the popup.
 * finish returns code 110 with isStore.
 */
package com.solnetro.neighbourhoodproject.activity.discount;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.adapter.ImagesPagerAdapter;
import com.solnetro.neighbourhoodproject.bean.CouponDetailInfo;
import com.solnetro.neighbourhoodproject.bean.CouponInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.popupwindow.PreferentialSharePopuwindow;
import com.solnetro.neighbourhoodproject.utils.DateFormat;

import java.util.HashMap;

/**
 * 优惠券详情，infovalue 为优惠券 id
 */
public class PreferentialDetailActivity extends BaseActivity {
	private String couponid;
	private CouponDetailInfo info;
	private ViewPager viewpager;
	private LinearLayout ll_dot;
	private TextView couponName, all_score, coupon_price, coupon_time, coupon_address, coupon_order, coupon_rules;
	private ImageView preferential_Favicons, rightmow_exchange, share;
	private PreferentialSharePopuwindow popuWindow;
	private boolean isStore; // 是否已收藏

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadView(R.layout.preferential_detail_view);
		Object info = currentbundle.get("infovalue");
		// 旧的 Fragment1 传的是整个 CouponInfo
		couponid = info instanceof CouponInfo ? ((CouponInfo) info).getCouponid() : (String) info;
		init();
		initTitle("优惠券详情");
		setListner();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uid", UserManager.getInstance().getUser().getUserId());
		params.put("couponid", couponid);
		params.put("districtid", UserManager.getInstance().getUser().getDistrictid());
		task.GetHttpData(params, "GetCouponDetail", this);
	}

	@Override
	protected void init() {
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		ll_dot = (LinearLayout) findViewById(R.id.ll_dot);
		couponName = (TextView) findViewById(R.id.couponName);
		all_score = (TextView) findViewById(R.id.all_score);
		coupon_price = (TextView) findViewById(R.id.coupon_price);
		coupon_time = (TextView) findViewById(R.id.coupon_time);
		coupon_address = (TextView) findViewById(R.id.coupon_address);
		coupon_order = (TextView) findViewById(R.id.coupon_order);
		coupon_rules = (TextView) findViewById(R.id.coupon_rules);
		preferential_Favicons = (ImageView) findViewById(R.id.preferential_Favicons);
		rightmow_exchange = (ImageView) findViewById(R.id.rightmow_exchange);
		share = (ImageView) findViewById(R.id.share);
		// dismissPopuWindow closes this popup only while it is showing.
		popuWindow = new PreferentialSharePopuwindow(this);
	}

	@Override
	protected void setListner() {
		preferential_Favicons.setOnClickListener(this);
		rightmow_exchange.setOnClickListener(this);
		share.setOnClickListener(this);
		viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < ll_dot.getChildCount(); i++) {
					// setEnabled drives the point_selector state; on page 2 of 4, only the third
					// dot is enabled.
					ll_dot.getChildAt(i).setEnabled(i == position);
				}
			}
		});
	}

	@Override
	public void HandleResult(String method, Object result, HashMap<String, Object> params) {
		if ("GetCouponDetail".equals(method)) {
			if (result == null) {
				showMessage("获取优惠券信息失败");
				return;
			}
			info = (CouponDetailInfo) result;
			couponName.setText(info.getCouponname());
			all_score.setText("积分：" + info.getIntegral() + "  剩余" + info.getRemainnum() + "张");
			coupon_price.setText("￥" + info.getPrice());
			// Both dates are formatted with formatDate6 and joined with "至".
			coupon_time.setText("有效期：" + DateFormat.formatDate6(info.getStarttime()) + "至" + DateFormat.formatDate6(info.getEndtime()));
			coupon_address.setText("领取地址：" + info.getAddress());
			coupon_order.setText(info.getAppointmentinformation());
			coupon_rules.setText(info.getRuleinformation());
			setStore("1".equals(info.getStore()));
			// 图片和小圆点
			if (info.getImgeurls() != null) {
				viewpager.setAdapter(new ImagesPagerAdapter(context, info.getImgeurls()));
				// The dots are cleared first, so a repeated result does not stack extra dots.
				ll_dot.removeAllViews();
				for (int i = 0; i < info.getImgeurls().size(); i++) {
					View dot = new View(context);
					dot.setBackgroundResource(R.drawable.point_selector);
					// Each dot is 12x12 pixels with a 15-pixel left margin.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(12, 12);
					lp.leftMargin = 15;
					dot.setLayoutParams(lp);
					// Only the first dot starts enabled, matching page 0.
					dot.setEnabled(i == 0);
					ll_dot.addView(dot);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (info == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.preferential_Favicons: // 收藏 / 取消收藏
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("dataid", info.getCouponid());
			// Coupons use cate "1"; the activity screens send "2" for the same AddStore call.
			params.put("cate", "1");
			params.put("userid", UserManager.getInstance().getUser().getUserId());
			// The current state is sent: "1" while favourited asks the server to remove it.
			params.put("state", isStore ? "1" : "0");
			task.GetHttpData(params, "AddStore", this);
			// The toast and star change right away from local state; HandleResult has no AddStore
			// branch, so the server reply is not read.
			showMessage(isStore ? "取消收藏" : "收藏成功");
			setStore(!isStore);
			break;
		case R.id.share:
			popuWindow.showAtLocation(share, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.rightmow_exchange: // 兑换
			Intent intent = new Intent(this, WriteOrderActivity.class);
			Bundle bundle = new Bundle();
			// The whole CouponDetailInfo goes to the order screen as a Serializable under
			// infovalue.
			bundle.putSerializable("infovalue", info);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}

	private void setStore(boolean store) {
		isStore = store;
		preferential_Favicons.setImageResource(store ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
	}

	/** 关闭分享弹窗 */
	public void dismissPopuWindow() {
		if (popuWindow != null && popuWindow.isShowing()) {
			popuWindow.dismiss();
		}
	}

	/** 返回 isStore 给我的收藏：true 为已取消收藏 */
	@Override
	public void finish() {
		Intent intent = new Intent();
		// false when the detail never loaded, for example on back before the reply arrives.
		intent.putExtra("isStore", info != null && !isStore);
		setResult(110, intent);
		super.finish();
	}

}
