/*
 * Shows the cart lines picked for checkout, prices them with a threshold discount, and submits
 * them as an order. The lines arrive serialized under "infovalue". Submitting sends the user's id,
 * nickname, district and a JSON array of the lines to "ordercommit". A non-null reply removes
 * those lines from the local cart table and opens BuySuccessActivity with the returned order id.
 */
package com.solnetro.neighbourhoodproject.activity.discount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.adapter.ConfirmOrderAdapter;
import com.solnetro.neighbourhoodproject.bean.CouponInfo_new;
import com.solnetro.neighbourhoodproject.bean.OrderSuccessInfo;
import com.solnetro.neighbourhoodproject.bean.UserInfo;
import com.solnetro.neighbourhoodproject.db.MyDBUtil;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 确认订单，infovalue 为购物车里选中的商品
 */
public class ConfirmOrderActivity extends BaseActivity {
	private List<CouponInfo_new> list;
	private ListView lv_confirmorder;
	private TextView txt_confirmorder_totalmoney, txt_confirmorder_realmoney, txt_confirmorder_submit;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadView(R.layout.activity_confirmorder);
		// Must run before init, which iterates this list; ShoppingCartActivity only sends a
		// non-empty list of lines with a positive quantity.
		list = (List<CouponInfo_new>) currentbundle.getSerializable("infovalue");
		init();
		initTitle("确认订单");
		setListner();
	}

	@Override
	protected void init() {
		lv_confirmorder = (ListView) findViewById(R.id.lv_confirmorder);
		txt_confirmorder_totalmoney = (TextView) findViewById(R.id.txt_confirmorder_totalmoney);
		txt_confirmorder_realmoney = (TextView) findViewById(R.id.txt_confirmorder_realmoney);
		txt_confirmorder_submit = (TextView) findViewById(R.id.txt_confirmorder_submit);
		lv_confirmorder.setAdapter(new ConfirmOrderAdapter(context, list));
		// 满 subLimit 减 subAmount
		double total = 0;
		for (CouponInfo_new info : list) {
			total += info.shopNum * Double.parseDouble(info.price);
		}
		total = CommonUtils.toCent(total);
		// Threshold and reduction come from preferences, defaulting to 100 and 0, so with nothing
		// stored the paid amount equals the total.
		double subLimit = Double.parseDouble(CommonUtils.getSharePre(context, "subLimit", "100"));
		double subAmount = Double.parseDouble(CommonUtils.getSharePre(context, "subAmount", "0"));
		txt_confirmorder_totalmoney.setText(getString(R.string.confirmorder_totalmoney, total + ""));
		// Example: total 120, subLimit 100, subAmount 20 gives 100.0; a total of 80 is below the
		// threshold and is shown unchanged.
		txt_confirmorder_realmoney.setText(getString(R.string.confirmorder_realmoney, CommonUtils.toCent(total >= subLimit ? total - subAmount : total) + ""));
	}

	@Override
	protected void setListner() {
		txt_confirmorder_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.txt_confirmorder_submit) {
			// JSONObject.put declares JSONException, hence the try; any failure while building the
			// request shows the submit error instead of sending.
			try {
				JSONArray pids = new JSONArray();
				for (CouponInfo_new info : list) {
					pids.put(new JSONObject().put("pid", info.pid).put("num", info.shopNum).put("price", info.price));
				}
				UserInfo user = UserManager.getInstance().getUser();
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("uid", user.getUserId());
				params.put("uname", user.getNickName());
				params.put("districtid", user.getDistrictid());
				params.put("pids", pids.toString());
				// Stays disabled until HandleResult runs, so repeated taps cannot send the same
				// order twice.
				txt_confirmorder_submit.setEnabled(false);
				task.GetHttpData(params, "ordercommit", this);
			} catch (Exception e) {
				showMessage("提交失败");
			}
		}
	}

	@Override
	public void HandleResult(String method, Object result, HashMap<String, Object> params) {
		// Re-enabled before the result is checked, so a failed submit can be retried.
		txt_confirmorder_submit.setEnabled(true);
		if (result == null) {
			showMessage("提交失败");
			return;
		}
		// 买过的商品移出购物车
		DbUtils dbUtils = MyDBUtil.getDbUtils(context);
		for (CouponInfo_new info : list) {
			MyDBUtil.delete(dbUtils, info, context);
		}
		Intent intent = new Intent(this, BuySuccessActivity.class);
		intent.putExtra("oid", ((OrderSuccessInfo) result).oid);
		startActivity(intent);
		// Finishing drops this screen from the back stack, so Back from the success page does not
		// return to an order already submitted.
		finish();
	}

}
