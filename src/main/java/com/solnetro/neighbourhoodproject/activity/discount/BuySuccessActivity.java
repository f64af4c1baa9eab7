/*
 * Shows a finished order. onCreate sends the order id from the launching bundle as "oid" to the
 * "getorderdetail" call, and HandleResult fills the summary views from the first order in the
 * reply. The item count and goods total are summed on the device from each line's quantity and
 * unit price. The discount and the amount paid come straight from the order's subTotal and
 * actPrice. The pick-up time is read from the "getGoodsTime" preference when the views are bound.
 */
package com.solnetro.neighbourhoodproject.activity.discount;

import android.os.Bundle;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.adapter.BuySuccessAdapter;
import com.solnetro.neighbourhoodproject.bean.BuyInfo;
import com.solnetro.neighbourhoodproject.bean.OrderDetailInfo;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.solnetro.neighbourhoodproject.view.MyAdapterListView;

import java.util.HashMap;
import java.util.List;

/**
 * 购买成功：订单详情（getorderdetail），取货时间
 */
public class BuySuccessActivity extends BaseActivity {
	private MyAdapterListView mlv_buysuccess;
	private TextView txt_buysuccess_ordernum, txt_buysuccess_goodsnum, txt_buysuccess_totalmoney, txt_buysuccess_discount, txt_buysuccess_realmoney,
			txt_buysuccess_getTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadView(R.layout.activity_buysuccess);
		init();
		initTitle("购买成功");
		setListner();
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The oid extra is put here by ConfirmOrderActivity after a successful "ordercommit".
		params.put("oid", currentbundle.getString("oid"));
		task.GetHttpData(params, "getorderdetail", this);
	}

	@Override
	protected void init() {
		mlv_buysuccess = (MyAdapterListView) findViewById(R.id.mlv_buysuccess);
		txt_buysuccess_ordernum = (TextView) findViewById(R.id.txt_buysuccess_ordernum);
		txt_buysuccess_goodsnum = (TextView) findViewById(R.id.txt_buysuccess_goodsnum);
		txt_buysuccess_totalmoney = (TextView) findViewById(R.id.txt_buysuccess_totalmoney);
		txt_buysuccess_discount = (TextView) findViewById(R.id.txt_buysuccess_discount);
		txt_buysuccess_realmoney = (TextView) findViewById(R.id.txt_buysuccess_realmoney);
		txt_buysuccess_getTime = (TextView) findViewById(R.id.txt_buysuccess_getTime);
		// Falls back to a single space when the preference is absent, so the label then shows only
		// its prefix.
		txt_buysuccess_getTime.setText("取货时间：" + CommonUtils.getSharePre(context, "getGoodsTime", " "));
	}

	@Override
	protected void setListner() {

	}

	@SuppressWarnings("unchecked")
	@Override
	public void HandleResult(String method, Object result, HashMap<String, Object> params) {
		// A null or empty reply counts as a failed lookup and leaves every summary view unfilled.
		List<OrderDetailInfo> list = (List<OrderDetailInfo>) result;
		if (list == null || list.isEmpty()) {
			showMessage("获取订单失败");
			return;
		}
		OrderDetailInfo order = list.get(0);
		int num = 0;
		double total = 0;
		// Quantities and prices arrive as strings; e.g. lines ("2", "3.5") and ("1", "10") give
		// num 3 and total 2*3.5 + 1*10 = 17.0.
		for (BuyInfo info : order.buyInfo) {
			num += Integer.parseInt(info.num);
			total += Integer.parseInt(info.num) * Double.parseDouble(info.price);
		}
		// Rounded to two decimals before display, since summed doubles can carry extra fractional
		// digits.
		total = CommonUtils.toCent(total);
		txt_buysuccess_ordernum.setText(getString(R.string.buysuccess_ordernum, order.oid));
		txt_buysuccess_goodsnum.setText(getString(R.string.buysuccess_goodsNum, num + ""));
		mlv_buysuccess.setAdapter(new BuySuccessAdapter(context, order.buyInfo));
		txt_buysuccess_totalmoney.setText(getString(R.string.buysuccess_totalmoney, total + ""));
		txt_buysuccess_discount.setText("优惠：¥" + order.subTotal);
		txt_buysuccess_realmoney.setText(getString(R.string.buysuccess_realmoney, order.actPrice));
	}

}
