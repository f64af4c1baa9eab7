/*
 * Lists the products stored in the local cart table and lets the user tick rows. It shows the
 * price of the ticked rows and hands them to ConfirmOrderActivity. The row flags live in the
 * adapter's check array, indexed like list; the select-all box, showTotal and checkout all read or
 * write that array by position. The list and adapter are rebuilt on every onResume, so rows
 * removed after an order are gone on return.
 */
package com.solnetro.neighbourhoodproject.activity.discount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.adapter.ShoppingCartAdapter;
import com.solnetro.neighbourhoodproject.bean.CouponInfo_new;
import com.solnetro.neighbourhoodproject.db.MyDBUtil;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShoppingCartActivity extends BaseActivity {
	private ListView lv_shoppingcart;
	private CheckBox cb_shoppingcart_selectAll;
	private TextView txt_shoppingcart_totalmoney, txt_shoppingcart_discount;
	private ShoppingCartAdapter adapter;
	private List<CouponInfo_new> list;
	private DbUtils dbUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadView(R.layout.activity_shoppingcart);
		init();
		initTitle("购物车");
		setListner();
	}

	@Override
	protected void init() {
		lv_shoppingcart = (ListView) findViewById(R.id.lv_shoppingcart);
		cb_shoppingcart_selectAll = (CheckBox) findViewById(R.id.cb_shoppingcart_selectAll);
		txt_shoppingcart_totalmoney = (TextView) findViewById(R.id.txt_shoppingcart_totalmoney);
		txt_shoppingcart_discount = (TextView) findViewById(R.id.txt_shoppingcart_discount);
		dbUtils = MyDBUtil.getDbUtils(context);
		// The table is created here, before onResume first queries it.
		MyDBUtil.createTable(dbUtils, CouponInfo_new.class);
		// 满减规则
		txt_shoppingcart_discount.setText(getString(R.string.buysuccess_subLimit, CommonUtils.getSharePre(context, "subLimit", "100"),
				CommonUtils.getSharePre(context, "subAmount", "0")));
	}

	@Override
	protected void setListner() {
		findViewById(R.id.iv_shoppingcart_commit).setOnClickListener(this);
		cb_shoppingcart_selectAll.setOnClickListener(this);
	}

	/** 每次回来都重新读购物车（下单后买过的已删除） */
	@Override
	protected void onResume() {
		super.onResume();
		list = MyDBUtil.findShopNumAll(dbUtils);
		// A null result from the query becomes an empty list, so the loops below and in onClick
		// never see null.
		if (list == null) {
			list = new ArrayList<CouponInfo_new>();
		}
		adapter = new ShoppingCartAdapter(context, list, cb_shoppingcart_selectAll, txt_shoppingcart_totalmoney);
		lv_shoppingcart.setAdapter(adapter);
		// setChecked does not fire the click listener, so the row flags stay as the new adapter
		// set them; showTotal reads those flags.
		cb_shoppingcart_selectAll.setChecked(true);
		showTotal();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.cb_shoppingcart_selectAll: // 全选 / 全不选
			// By the time onClick runs the box has already toggled, so its new state is copied to
			// every row.
			for (int i = 0; i < list.size(); i++) {
				adapter.getCheckArray().put(i, cb_shoppingcart_selectAll.isChecked());
			}
			adapter.notifyDataSetChanged();
			showTotal();
			break;
		case R.id.iv_shoppingcart_commit: // 结算
			ArrayList<CouponInfo_new> selected = new ArrayList<CouponInfo_new>();
			for (int i = 0; i < list.size(); i++) {
				// Rows with a quantity of zero are skipped even when ticked.
				if (adapter.getCheckArray().get(i) && list.get(i).shopNum > 0) {
					selected.add(list.get(i));
				}
			}
			if (selected.isEmpty()) {
				showMessage("请选择商品");
				return;
			}
			Intent intent = new Intent(this, ConfirmOrderActivity.class);
			Bundle bundle = new Bundle();
			// The ArrayList is Serializable, and ConfirmOrderActivity reads it back under the same
			// "infovalue" key.
			bundle.putSerializable("infovalue", selected);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}

	/** 选中商品的总价 */
	private void showTotal() {
		double total = 0;
		for (int i = 0; i < list.size(); i++) {
			if (adapter.getCheckArray().get(i)) {
				total += list.get(i).shopNum * Double.parseDouble(list.get(i).price);
			}
		}
		// Example: ticked rows 2 × "3.5" and 1 × "10" give 17.0; only the first occurrence of that
		// amount inside the formatted string is coloured.
		total = CommonUtils.toCent(total);
		CommonUtils.setTextViewPartColor(context, txt_shoppingcart_totalmoney, getString(R.string.shoppingcart_totalmoney, total + ""), total + "",
				getResources().getColor(R.color.orange_font));
	}

}
