/*
 * Binds each order to a row showing its number, its time, a nested list of the items bought, and
 * its discount and paid totals. Child views are fetched through ViewHolder.get on every call, and
 * the nested list gets a new OrderDetailItemAdapter built from the order's buyInfo.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.bean.OrderDetailInfo;
import com.solnetro.neighbourhoodproject.view.MyAdapterListView;

import java.util.List;

/** 
 * @Description: 兑换记录Adapter 
 */
public class OrderDetailAdapter extends MyBaseAdapter<OrderDetailInfo, ListView>{	
	
	public OrderDetailAdapter(Context context, List<OrderDetailInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		OrderDetailInfo values = getItem(position);
		
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_orderdetail, null);
		}
		
		TextView txt_item_orderdetail_ordernum = ViewHolder.get(
				convertView, R.id.txt_item_orderdetail_ordernum);
		TextView txt_item_orderdetail_ordertime = ViewHolder.get(
				convertView, R.id.txt_item_orderdetail_ordertime);
		MyAdapterListView mlv_item_orderdetail = ViewHolder.get(
				convertView, R.id.mlv_item_orderdetail);
		TextView txt_item_orderdetail_discount = ViewHolder.get(
				convertView, R.id.txt_item_orderdetail_discount);
		TextView txt_item_orderdetail_totalmoney = ViewHolder.get(
				convertView, R.id.txt_item_orderdetail_totalmoney);
		
		// A new item adapter is made on every bind, so a recycled row's nested list always shows
		// the current order's items.
		OrderDetailItemAdapter adapter = new OrderDetailItemAdapter(context, values.buyInfo);
		mlv_item_orderdetail.setAdapter(adapter);
		txt_item_orderdetail_ordernum.setText(context.getString(R.string.orderdetail_ordernum, values.oid));
		txt_item_orderdetail_ordertime.setText(values.create_time);
		// The discount and paid lines carry fixed 2. and 3. prefixes, e.g. an actPrice of 25 shows
		// as 3.实付：¥25.
		txt_item_orderdetail_discount.setText("2." + context.getString(R.string.orderdetail_discountnum, values.subTotal));
		txt_item_orderdetail_totalmoney.setText("3.实付：¥" + values.actPrice);
		return convertView;
	}
	
}
