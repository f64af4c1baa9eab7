/*
 * Lists coupons that can be exchanged for points, binding each CouponInfo to a cached row and
 * handling taps on its exchange button. For a guest a tap only asks to log in; otherwise it
 * compares the user's score with the coupon's required points and either offers the points-rules
 * web page or opens the coupon's detail screen.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.ComonWebViewActivity;
import com.solnetro.neighbourhoodproject.activity.discount.PreferentialDetailActivity;
import com.solnetro.neighbourhoodproject.bean.CouponInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.solnetro.neighbourhoodproject.utils.Gloable;

import java.util.List;

public class CouponListAdapter extends BaseAdapter {
	private Context context;
	private List<CouponInfo> lstCoupon;
	private AsyncImageLoader mAsyncImage;
	/**
	 * Holds the coupon of the row bound most recently; getView overwrites it on every call, so
	 * click handlers cannot rely on it.
	 */
	private CouponInfo info;

	public CouponListAdapter(Context context, List<CouponInfo> lstCoupon) {
		super();
		this.context = context;
		this.lstCoupon = lstCoupon;
		mAsyncImage = new AsyncImageLoader(context);
	}

	@Override
	public int getCount() {
		// A null list is shown as empty.
		return lstCoupon != null ? lstCoupon.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (position + 1);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Row views are looked up once per inflated view and kept in its tag, so recycled rows
		// skip findViewById.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.coupon_list_item, null);
			holder = new ViewHolder();
			holder.preferential_item_iv = (ImageView) convertView.findViewById(R.id.preferential_item_iv);
			holder.content_decription = (TextView) convertView.findViewById(R.id.content_decription);
			holder.all_score = (TextView) convertView.findViewById(R.id.all_score);
			holder.couponprice = (TextView) convertView.findViewById(R.id.couponprice);
			holder.exchange_preferential = (ImageView) convertView.findViewById(R.id.exchange_preferential);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		info = lstCoupon.get(position);
		holder.content_decription.setText(info.getCouponname());
		holder.all_score.setText("积分：" + info.getIntegral());
		holder.couponprice.setText("￥ " + info.getPrice());
		// The button carries its own coupon as its tag, because by the time it is clicked the
		// shared info field may belong to another row.
		holder.exchange_preferential.setTag(info);
		holder.exchange_preferential.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Gloable.isStroll) {
					// Guests get the re-login dialog; the cast needs the adapter's context to be
					// an Activity.
					CommonUtils.reLoginDilog((Activity) context);
				} else {
					CouponInfo info = (CouponInfo) v.getTag();
					// With no logged-in user the tap does nothing.
					if (UserManager.getInstance().getUser() != null) {
						// Both score strings must parse as integers. Example: a score of 80
						// against 100 required opens the shortage dialog, while 100 against 100
						// goes to the detail page.
						int userIgral = Integer.valueOf(UserManager.getInstance().getUser().getScore());
						int couponIgral = Integer.valueOf(info.getIntegral());
						if (userIgral < couponIgral) {
							AlertDialog.Builder dialog = new AlertDialog.Builder(context);
							dialog.setMessage("您的积分不够兑换该商品，是否去积分规则页面查看如何获得积分？");
							dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									intent.setClass(context, ComonWebViewActivity.class);
									bundle.putString("title", "积分规则");
									bundle.putString("cate", "2");
									intent.putExtras(bundle);
									context.startActivity(intent);
								}
							});
							dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
							dialog.show();
						} else {
							CouponInfo tempInfo = lstCoupon.get(position);
							Intent intent = new Intent();
							intent.setClass(context, PreferentialDetailActivity.class);
							Bundle bundle = new Bundle();
							// Only the coupon id is passed to the detail screen, under the key
							// infovalue.
							bundle.putSerializable("infovalue", tempInfo.getCouponid());
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					}
				}
			}
		});
		ImageView usericon = holder.preferential_item_iv;
		String image = info.getImgeurl();
		// The image view is tagged with the URL it should now show before the loader is asked to
		// fill it.
		usericon.setTag(image);
		mAsyncImage.loadImage(image, usericon);
		return convertView;
	}

	class ViewHolder {
		private ImageView preferential_item_iv;
		private TextView content_decription;
		private TextView all_score;
		private TextView couponprice;
		private ImageView exchange_preferential;
	}
}
