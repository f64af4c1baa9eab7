/*
 * Drives a shopping cart list in which each row shows a checkbox, image, title, price and a
 * quantity with minus and plus buttons. Checked state lives in checkArray, keyed by row position,
 * and every row starts checked. Any checkbox or quantity change recomputes the total into the
 * totalmoney view. Quantity changes are written to the item and saved through MyDBUtil with the
 * DbUtils obtained in the constructor.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.bean.CouponInfo_new;
import com.solnetro.neighbourhoodproject.db.MyDBUtil;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;

import java.util.List;

/**
 * 购物车适配器
 */
public class ShoppingCartAdapter extends MyBaseAdapter<CouponInfo_new, ListView> {

	private AsyncImageLoader loader;
	/**
	 * Maps each list position to whether that row counts toward the total; keys run from 0 to the
	 * list size minus one.
	 */
	private SparseBooleanArray checkArray;
	private TextView totalmoney;
	private DbUtils dbUtils;
	private CheckBox selectAll;

	public ShoppingCartAdapter(Context context, List<CouponInfo_new> list,
			CheckBox selectAll, TextView totalmoney) {
		super(context, list);
		this.selectAll = selectAll;
		this.totalmoney = totalmoney;
		int size;
		if (list == null) {
			size = 0;
		} else {
			size = list.size();
		}
		loader = new AsyncImageLoader(context);

		dbUtils = MyDBUtil.getDbUtils(context);
		setCheckArray(new SparseBooleanArray());
		// Every item starts selected, so a three-item cart begins with keys 0, 1 and 2 set to
		// true.
		for (int i = 0; i < size; i++) {
			getCheckArray().put(i, true);
		}

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CouponInfo_new item = getItem(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_shoppingcart,
					null);
		}
		CheckBox check = ViewHolder.get(convertView,
				R.id.cb_shoppingcart_check);
		ImageView image = ViewHolder.get(convertView,
				R.id.iv_shoppingcart_image);
		TextView title = ViewHolder
				.get(convertView, R.id.txt_shoppingcart_title);
		TextView price = ViewHolder.get(convertView,
				R.id.txt_shoppingcart_price);
		ImageView delete = ViewHolder.get(convertView,
				R.id.iv_shoppingcart_delete);
		final TextView number = ViewHolder.get(convertView,
				R.id.et_shoppingcart_number);
		ImageView add = ViewHolder.get(convertView, R.id.iv_shoppingcart_add);

		check.setOnCheckedChangeListener(null); // 复用的行还带着上一行的监听
		// Because the old listener was cleared above, this setChecked does not write into
		// checkArray under the previous row's position.
		check.setChecked(getCheckArray().get(position));
		// Only the first picture is shown, so each item needs a non-empty pic array.
		loader.loadImage(item.pic[0], image);
		title.setText(item.title);
		CommonUtils.setTextViewPartColor(context, price,
				context.getString(R.string.RMBPrefix, item.price), item.price,
				context.getResources().getColor(R.color.orange_font));
		number.setText(item.shopNum+"");
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				getCheckArray().put(position, isChecked);
				notifyActivityUI();
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The displayed text, not shopNum, is the source here. The value drops by one with
				// a floor of zero: "3" becomes 2, and "0" is raised to 1 and then lowered back to
				// 0, yet it is still saved and the total is recomputed.
				String numText = number.getText().toString();
				int numtemp = Integer.parseInt(numText);
				if(numtemp<=0){
					numtemp=1;
				}
				numtemp--;
				number.setText(numtemp+"");
				item.shopNum = numtemp;
				MyDBUtil.saveOrUpdate(dbUtils, item, context);
				notifyActivityUI();
			}
		});
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String numText = number.getText().toString();
				int numtemp = Integer.parseInt(numText);
				// The quantity stops at 999: 998 becomes 999, while at 999 nothing changes and
				// nothing is saved.
				if(numtemp!=999){
					numtemp++;
					number.setText(numtemp+"");
					item.shopNum = numtemp;
					MyDBUtil.saveOrUpdate(dbUtils, item, context);
					notifyActivityUI();
				}
			}
		});

		return convertView;
	}

	private void notifyActivityUI() {
		double tempNum = 0;
		// Indices 0 to size-1 are used as keys, which matches the contiguous position keys put in
		// the constructor.
		for (int i = 0; i < checkArray.size(); i++) {
			boolean checked = checkArray.get(i);
			if (checked) {// 选中状态
				CouponInfo_new info = getItem(i);
				// Prices are strings, so price "2.50" with shopNum 3 adds 7.5; a non-numeric price
				// throws NumberFormatException.
				double itemPrice = Double.parseDouble(info.price);
				tempNum += info.shopNum * itemPrice;
			}
		}
		tempNum = CommonUtils.toCent(tempNum);
		CommonUtils.setTextViewPartColor(
				context,
				totalmoney,
				context.getString(R.string.shoppingcart_totalmoney, tempNum
						+ ""), tempNum + "", context.getResources().getColor(
						R.color.orange_font));

	}

	/**
	 * Returns the adapter's own array, so changes made through it affect which rows are totalled.
	 */
	public SparseBooleanArray getCheckArray() {
		return checkArray;
	}

	public void setCheckArray(SparseBooleanArray checkArray) {
		this.checkArray = checkArray;
	}

}
