/*
 * Binds the items of an order being confirmed, one CouponInfo_new per row, showing its first
 * picture, title, price and shop quantity; the single AsyncImageLoader built in the constructor
 * serves every row.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.bean.CouponInfo_new;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;

import java.util.List;

public class ConfirmOrderAdapter extends MyBaseAdapter<CouponInfo_new, ListView> {

	private AsyncImageLoader loader;

	public ConfirmOrderAdapter(Context ctx, List<CouponInfo_new> lb) {
		super(ctx, lb);
		loader = new AsyncImageLoader(ctx);
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		CouponInfo_new info = getItem(position);
		if (view == null) {
			view = View.inflate(context, R.layout.item_confirmorder, null);
		}
		ImageView iv_image = ViewHolder.get(view, R.id.iv_confirmorder_image);
		TextView txt_title = ViewHolder.get(view, R.id.txt_confirmorder_title);
		TextView txt_money = ViewHolder.get(view, R.id.txt_confirmorder_money);
		TextView txt_shopNum = ViewHolder.get(view, R.id.txt_confirmorder_number);

		// Only the first picture is shown, so pic must hold at least one entry.
		loader.loadImage(info.pic[0], iv_image);
		txt_title.setText(info.title);
		// The full text is the RMBPrefix string filled with the price, and the bare price is
		// passed as the part to tint with orange_font.
		CommonUtils.setTextViewPartColor(context, txt_money, context.getString(R.string.RMBPrefix, info.price), info.price, context.getResources().getColor(R.color.orange_font));

		txt_shopNum.setText("x" + info.shopNum);
		return view;
	}

}
