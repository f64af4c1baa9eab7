/*
 * Lists the user's own coupons in two looks chosen by state: "1" shows a greyed row marked expired
 * or with its use date, and "0" shows an active row with its code, days left and expiry date in
 * red. Rows are recycled through a tag-held ViewHolder, so each state branch resets every view it
 * shares with the other.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.bean.UserCouponList;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;
import com.solnetro.neighbourhoodproject.utils.DateFormat;

import java.util.List;

public class CouponMyAdapter extends BaseAdapter {
	private Context context;
	private List<UserCouponList> lstCoupon;
	private boolean flag;
	private AsyncImageLoader mAsyncImage;

	public CouponMyAdapter(Context context, List<UserCouponList> lstCoupon, boolean flag) {
		super();
		this.context = context;
		this.lstCoupon = lstCoupon;
		this.flag = flag;
		mAsyncImage = new AsyncImageLoader(context);

	}

	@Override
	public int getCount() {
		// The list passed to the constructor must be non-null.
		return lstCoupon.size();
	}

	@Override
	public Object getItem(int position) {
		return (position + 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.coupon_undate_item, null);
			holder = new ViewHolder();
			holder.get_gift_address = (TextView) convertView.findViewById(R.id.get_gift_address);
			holder.exchange_preferential = (TextView) convertView.findViewById(R.id.exchange_preferential);
			holder.preferential_item_iv = (ImageView) convertView.findViewById(R.id.preferential_item_iv);
			holder.content_decription = (TextView) convertView.findViewById(R.id.content_decription);
			holder.all_score = (TextView) convertView.findViewById(R.id.all_score);
			holder.couponprice = (TextView) convertView.findViewById(R.id.couponprice);

			holder.timeout_text = (TextView) convertView.findViewById(R.id.timeout_text);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserCouponList info = lstCoupon.get(position);
		// Any state other than "1" or "0" leaves the row's views as the recycled view last had
		// them.
		if ("1".equals(info.getState())) {
			// Hiding the expiry line and the days badge is needed because the recycled row may
			// last have shown an active coupon.
			holder.timeout_text.setVisibility(View.GONE);
			holder.exchange_preferential.setVisibility(View.GONE);
			holder.all_score.setTextColor(Color.rgb(159, 159, 159));
			// A use time whose first character is '0' marks a coupon that expired unused;
			// otherwise the time is formatted with formatDate4 and shown as the use date.
			if (info.getUsetime().charAt(0) == '0') {
				holder.get_gift_address.setText("已过期");
			} else {
				holder.get_gift_address.setText(DateFormat.formatDate4(info.getUsetime()) + "已使用");
			}
			// Grey (159,159,159) marks an inactive row; the active branch uses (231,88,73) for the
			// same views.
			holder.get_gift_address.setTextColor(Color.rgb(159, 159, 159));
			/** description: 内容描述 **/
			holder.content_decription.setText(info.getCouponname());
			/** couponIntegral: 积分兑换的分数 **/
			holder.all_score.setText("积分：" + info.getIntegral());
			/** couponprice:优惠券的价值 **/
			holder.couponprice.setText("￥ " + info.getPrice());
			/** couponimg: 优惠券的图片 **/
			ImageView usericon = holder.preferential_item_iv;
			String image = info.getImgeurl();
			usericon.setTag(image);
			mAsyncImage.loadImage(image, usericon);
		} else if ("0".equals(info.getState())) {
			// Both views are made visible again because this row may last have shown a used
			// coupon.
			holder.timeout_text.setVisibility(View.VISIBLE);
			holder.exchange_preferential.setVisibility(View.VISIBLE);
			holder.all_score.setTextColor(Color.rgb(231, 88, 73));
			holder.get_gift_address.setText("优惠码:" + info.getCode());
			holder.get_gift_address.setTextColor(Color.rgb(231, 88, 73));
			// Example: a remainday of 5 shows as 5天 on the badge.
			holder.exchange_preferential.setText(info.getRemainday() + "天");
			/** description: 内容描述 **/
			holder.content_decription.setText(info.getCouponname());
			/** couponIntegral: 积分兑换的分数 **/
			holder.all_score.setText("积分：" + info.getIntegral());
			/** couponprice:优惠券的价值 **/
			holder.couponprice.setText("￥ " + info.getPrice());
			/** couponexpire: 优惠券的过期时间 **/
			holder.timeout_text.setText(DateFormat.formatDate2(info.getEndtime()) + "到期");
			/** couponimg: 优惠券的图片 **/
			ImageView usericon = holder.preferential_item_iv;
			String image = info.getImgeurl();
			// Same tagging as in the used branch, so a recycled image view is tied to this row's
			// URL before loading.
			usericon.setTag(image);
			mAsyncImage.loadImage(image, usericon);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView get_gift_address;
		private TextView exchange_preferential;
		private ImageView preferential_item_iv;
		private TextView content_decription;
		private TextView all_score;
		private TextView couponprice;
		private TextView timeout_text;
	}

}
