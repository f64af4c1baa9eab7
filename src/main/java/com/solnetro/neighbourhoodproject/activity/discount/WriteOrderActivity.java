/*
 * Shows a coupon order form filled from the CouponDetailInfo passed under "infovalue" and the
 * stored phone number, and on submit checks the phone and the user's score before sending an
 * "IntegralExchange" request. The layout must load before init looks up views, and init must run
 * before setListner and initData use them. The server reply comes back through HandleResult, which
 * maps the response code to a message. On success it lowers the stored score and opens the success
 * screen with the coupon and exchange code.
 */
package com.solnetro.neighbourhoodproject.activity.discount;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.activity.ComonWebViewActivity;
import com.solnetro.neighbourhoodproject.activity.circle.ExchangeSuccessActivity;
import com.solnetro.neighbourhoodproject.bean.CouponDetailInfo;
import com.solnetro.neighbourhoodproject.bean.Exchange;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.solnetro.neighbourhoodproject.utils.Gloable;

import java.util.HashMap;

/**
 * 填写订单，兑换入口
 */

public class WriteOrderActivity extends BaseActivity {

	private ImageView commitOrderButton;
	private TextView coupon_name, all_score, coupon_price, coupon_jifen;
	private EditText coupon_telephone;
	/**
	 * Coupon from the launching bundle; display, checks and the request all read it, so a missing
	 * extra fails at the first use in initData.
	 */
	private CouponDetailInfo infoCoupon;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication.getInstance().addActivity(this);
		// Views exist only after this call, which is why init comes after it.
		super.LoadView(R.layout.wirite_order_menu);
		infoCoupon = (CouponDetailInfo) currentbundle.get("infovalue");
		// 初始化控件
		init();
		// 设置监听
		setListner();
		// 数据处理
		initData();
	}

	/**
	 * 数据处理
	 */
	private void initData() {
		coupon_name.setText(infoCoupon.getCouponname());
		// Both all_score and coupon_jifen show the coupon's integral cost, not the user's own
		// score.
		all_score.setText("积分：" + infoCoupon.getIntegral());
		coupon_price.setText("￥" + infoCoupon.getPrice());
		coupon_jifen.setText("消费：" + infoCoupon.getIntegral() + "积分");
		// Only a default; onClick re-reads whatever the user left in the field.
		coupon_telephone.setText(Gloable.phoneNumber);
	}

	@Override
	public void HandleResult(String method, Object object,
			HashMap<String, Object> params) {
		super.HandleResult(method, object, params);
		// A null result falls to the generic failure message; results for other method names are
		// ignored.
		if (object != null) {
			if (method.equals("IntegralExchange")) {
				Exchange exchange = (Exchange) object;
				String code = exchange.getCode();
				// Code "0" is success, and "1" to "3" each show their own message; any other code
				// shows nothing.
				if (code.equals("0")) {// 兑换成功
					// 扣除用户的积分
					Integer currentScore = Integer.valueOf(UserManager
							.getInstance().getUser().getScore());
					Integer couponScore = Integer.valueOf(infoCoupon
							.getIntegral());
					// The score is checked again here against the stored value, so a user whose
					// score dropped since submitting gets no success screen.
					if (currentScore < couponScore) {
						showMessage("您的积分不足");
					} else {
						// New score is current minus cost plus 2, e.g. 100 and a 30-point coupon
						// give 72.
						UserManager
								.getInstance()
								.getUser()
								.setScore(
										String.valueOf(currentScore
												- couponScore + 2));
						// 打开兑换成功界面
						intent = new Intent(this, ExchangeSuccessActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("infovalue", infoCoupon);
						bundle.putCharSequence("resultCode",
								exchange.getExchangeCode());
						intent.putExtras(bundle);
						startActivity(intent);
						showMessage("兑换成功！");
					}

				} else if (code.equals("1")) {
					showMessage("优惠劵个数不足！");
				} else if (code.equals("2")) {
					showMessage("兑换失败");
				} else if (code.equals("3")) {
					showMessage("积分不足");
				}
			}

		} else {
			showMessage("兑换失败！");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.commitOrderButton:// 提交，验证用户的信息
			// The trimmed number must pass isMobile before the score is even read.
			String editphone = coupon_telephone.getText().toString().trim();
			if (!CommonUtils.isMobile(editphone)) {
				showMessage("请输入手机号码");
				return;
			}

			// 判断积分的差距
			Integer currentScore = Integer.valueOf(UserManager.getInstance()
					.getUser().getScore());
			// Both scores are parsed with Integer.valueOf, so a non-numeric score string throws
			// NumberFormatException before any request is sent.
			Integer couponScore = Integer.valueOf(infoCoupon.getIntegral());
			// A short score never sends the request; the dialog only offers the rules page, and
			// either button leaves the form as it is.
			if (currentScore < couponScore) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("提示");
				alertDialog.setMessage("您的积分不够兑换该商品，是否去积分规则页面去查看如何获得更多的积分");
				alertDialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								intent = new Intent();
								intent.setClass(WriteOrderActivity.this,
										ComonWebViewActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("title", "积分规则");
								bundle.putString("cate", "2");
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});
				alertDialog.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				alertDialog.create();
				alertDialog.show();
				return;
			}
			// The reply arrives later in HandleResult under the same method name, with this
			// activity as the callback.
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("couponid", infoCoupon.getCouponid());
			params.put("linkmantelephone", editphone);
			params.put("userid", UserManager.getInstance().getUser().getUserId());
			task.GetHttpData(params, "IntegralExchange", this);
			break;
		default:
			break;
		}

	}

	@Override
	protected void init() {
		commitOrderButton = (ImageView) findViewById(R.id.commitOrderButton);
		coupon_name = (TextView) findViewById(R.id.coupon_name);
		all_score = (TextView) findViewById(R.id.all_score);
		coupon_price = (TextView) findViewById(R.id.coupon_price);
		coupon_jifen = (TextView) findViewById(R.id.coupon_jifen);
		coupon_telephone = (EditText) findViewById(R.id.coupon_telephone);
	}

	@Override
	protected void setListner() {
		commitOrderButton.setOnClickListener(this);
	}
}
