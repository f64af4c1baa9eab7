/*
 * Binds each purchased item of an order to a row of item_orderdetail_item, filling name, quantity
 * and price text views. Rows come from the list held by MyBaseAdapter, and views are looked up
 * through ViewHolder.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.bean.BuyInfo;
import com.solnetro.neighbourhoodproject.view.MyAdapterListView;

import java.util.List;

/**
 * 订单详情适配器
 *
 */
public class OrderDetailItemAdapter extends MyBaseAdapter<BuyInfo, MyAdapterListView> {

	public OrderDetailItemAdapter(Context context, List<BuyInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BuyInfo item = getItem(position);
		if (convertView == null) {
			// A row is inflated only when no recycled row is offered; a reused row keeps its views
			// and just gets new text.
			convertView = View.inflate(context,
					R.layout.item_orderdetail_item, null);
		}
		TextView goodsname = ViewHolder.get(convertView,
				R.id.txt_orderdetail_item_goodsname);
		TextView goodsnum = ViewHolder.get(convertView,
				R.id.txt_orderdetail_item_goodsnum);
		TextView goodsprice = ViewHolder.get(convertView,
				R.id.txt_orderdetail_item_goodsprice);
		// Numbering is 1-based, so position 0 with title "Rice" shows "（1）Rice".
		goodsname.setText("（"+(position+1)+"）" + item.title);
		goodsnum.setText("x" + item.num);
		goodsprice.setText("¥" + item.price);
		return convertView;
	}

}
