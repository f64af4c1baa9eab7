/*
 * Shows the purchased goods list after a successful buy: each BuyInfo row is inflated from
 * item_buysuccess and filled with a numbered title, the quantity and the price.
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
 * 功能描述: 购买成功页面的Adapter
 *
 */
public class BuySuccessAdapter extends MyBaseAdapter<BuyInfo, MyAdapterListView> {

	public BuySuccessAdapter(Context ctx, List<BuyInfo> lb) {
		super(ctx, lb);
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		BuyInfo info = getItem(position);
		// A new row is inflated only when the list offers no recycled view; otherwise the existing
		// view is refilled.
		if (view == null) {
			view = View.inflate(context, R.layout.item_buysuccess, null);
		}
		TextView txt_goodsname = ViewHolder.get(view,
				R.id.txt_buysuccess_item_goodsname);
		TextView txt_goodsnum = ViewHolder.get(view,
				R.id.txt_buysuccess_item_goodsnum);
		TextView txt_goodsprice = ViewHolder.get(view,
				R.id.txt_buysuccess_item_goodsprice);
		// Numbering is one-based, so position 0 reads （1） followed by the title.
		txt_goodsname.setText("（" + (position + 1) + "）" + info.title);// 商品名称
		txt_goodsnum.setText("X" + info.num);// 商品数量
		txt_goodsprice.setText("¥" + info.price);// 商品价格
		return view;
	}

}
