/*
 * Binds a mixed list into one row layout that holds four sections and picks the section from each
 * element's runtime type: LifeStoreInfo, CouponInfo, FreshInfo or CouponInfo_new. getView inflates
 * that layout only when no view is recycled and keeps its children in a ViewHolder tag. It then
 * shows the matching section, hides the other three and fills the visible one, loading pictures
 * through one shared AsyncImageLoader. An element of any other type changes nothing, so the row
 * keeps whatever a recycled view last showed.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.bean.CouponInfo;
import com.solnetro.neighbourhoodproject.bean.CouponInfo_new;
import com.solnetro.neighbourhoodproject.bean.FreshInfo;
import com.solnetro.neighbourhoodproject.bean.LifeStoreInfo;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;

import java.util.List;

public class MyStoreAdapter extends BaseAdapter {

	private Context context;
	int totalLenth = 0;
	private List<Object> allDataCollection;
	/**
	 * Working references reassigned by getView for each row; they carry nothing between calls.
	 */
	private LifeStoreInfo lifeStoreInfo;
	private CouponInfo couponInfo;
	private FreshInfo freshInfo;
	private CouponInfo_new couponInfo_new;
	private AsyncImageLoader mAsyncImage;

	public MyStoreAdapter(Context context, List<Object> allDataCollection) {
		this.context = context;
		this.allDataCollection = allDataCollection;
		this.mAsyncImage = new AsyncImageLoader(context);
	}

	@Override
	public int getCount() {
		int size = 0;
		// A null list gives zero rows, so no position is ever asked for.
		if (allDataCollection == null) {

		} else {
			size = allDataCollection.size();
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw element; callers must check its type, as getView does.
		return allDataCollection.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view brings back its holder through the tag, so each branch below must set
		// every section's visibility again.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.my_store_item, null);
			holder = new ViewHolder();
			holder.life_store = (LinearLayout) convertView
					.findViewById(R.id.life_store);
			holder.preferential_store = (LinearLayout) convertView
					.findViewById(R.id.my_preferential_store);
			holder.my_activity_store = (LinearLayout) convertView
					.findViewById(R.id.my_activity_store);
			holder.my_preferential_item_iv = (ImageView) convertView
					.findViewById(R.id.my_preferential_item_iv);
			holder.my_content_decription = (TextView) convertView
					.findViewById(R.id.my_content_decription);
			holder.my_all_score = (TextView) convertView
					.findViewById(R.id.my_all_score);
			holder.my_old_price = (TextView) convertView
					.findViewById(R.id.my_old_price);
			holder.my_get_gift_address = (TextView) convertView
					.findViewById(R.id.my_get_gift_address);
			holder.my_people_num = (TextView) convertView
					.findViewById(R.id.my_people_num);
			holder.my_activity_item_iv = (ImageView) convertView
					.findViewById(R.id.my_activity_item_iv);
			holder.my_activity_content = (TextView) convertView
					.findViewById(R.id.my_activity_content);
			holder.lifeimageview = (ImageView) convertView
					.findViewById(R.id.lifeimageview);
			holder.lifetextname = (TextView) convertView
					.findViewById(R.id.lifetextname);
			holder.liferatingBar = (RatingBar) convertView
					.findViewById(R.id.liferatingBar);
			holder.life_make_text = (TextView) convertView
					.findViewById(R.id.life_make_text);
			holder.lfetextaddress = (TextView) convertView
					.findViewById(R.id.lfetextaddress);
			holder.lifetextevaluation = (TextView) convertView
					.findViewById(R.id.lifetextevaluation);
			// Kept as a plain View because it is only shown or hidden, never cast.
			holder.discount_store = convertView
					.findViewById(R.id.ll_activity_store_discount);
			holder.discount_photo = (ImageView) convertView
					.findViewById(R.id.iv_activity_store_discount_photo);
			holder.discount_title = (TextView) convertView
					.findViewById(R.id.txt_activity_store_discount_title);
			holder.discount_price = (TextView) convertView
					.findViewById(R.id.txt_activity_store_discount_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Types are tested in this order, and each branch sets all four sections because a
		// recycled row may still show another one.
		if (allDataCollection.get(position) instanceof LifeStoreInfo) {
			holder.life_store.setVisibility(View.VISIBLE);
			holder.my_activity_store.setVisibility(View.GONE);
			holder.preferential_store.setVisibility(View.GONE);
			holder.discount_store.setVisibility(View.GONE);
			lifeStoreInfo = (LifeStoreInfo) allDataCollection.get(position);
			String icon = lifeStoreInfo.getImgeurl();
			ImageView usicon = holder.lifeimageview;

			mAsyncImage.loadImage(icon, usicon);

			holder.lifetextname.setText(lifeStoreInfo.getName());
			// The level is converted to a float to become the rating bar's star value.
			float rating = Float.valueOf(lifeStoreInfo.getLevel());
			holder.liferatingBar.setRating(rating);
			// Counts appear in brackets, e.g. 8 evaluations and 3 calls give (8评价/3拨打).
			holder.life_make_text.setText("("
					+ lifeStoreInfo.getEvaluationcount() + "评价/"
					+ lifeStoreInfo.getDialcount() + "拨打)");
			holder.lfetextaddress.setText(lifeStoreInfo.getAddress());
			holder.lifetextevaluation.setText(lifeStoreInfo
					.getEvaluationcontent());
		} else if (allDataCollection.get(position) instanceof CouponInfo) {
			holder.life_store.setVisibility(View.GONE);
			holder.discount_store.setVisibility(View.GONE);
			holder.my_activity_store.setVisibility(View.GONE);
			holder.preferential_store.setVisibility(View.VISIBLE);

			couponInfo = (CouponInfo) allDataCollection.get(position);
			String icon = couponInfo.getImgeurl();
			ImageView usicon = holder.my_preferential_item_iv;

			mAsyncImage.loadImage(icon, usicon);

			holder.my_content_decription.setText(couponInfo.getCouponname());
			// Points and price get fixed prefixes, e.g. integral 200 and price 15 give 积分200 and
			// ￥15.
			holder.my_all_score.setText("积分" + couponInfo.getIntegral());
			holder.my_old_price.setText("￥" + couponInfo.getPrice());

		} else if (allDataCollection.get(position) instanceof FreshInfo) {
			holder.life_store.setVisibility(View.GONE);
			holder.discount_store.setVisibility(View.GONE);
			holder.my_activity_store.setVisibility(View.VISIBLE);
			holder.preferential_store.setVisibility(View.GONE);
			freshInfo = (FreshInfo) allDataCollection.get(position);
			holder.my_get_gift_address.setText(freshInfo.getTitle());
			holder.my_people_num.setText(freshInfo.getEngagingcount());
			holder.my_activity_content.setText(freshInfo.getContent() + " ");
			
			List<String> imagesList = freshInfo.getImges();
			// Only the first image is shown, and only when the list has at least one.
			if (imagesList != null && imagesList.size() > 0) {
				String icon = imagesList.get(0);
				ImageView usicon = holder.my_activity_item_iv;

				mAsyncImage.loadImage(icon, usicon);
			} else {
				mAsyncImage.loadImage(null, holder.my_activity_item_iv); // 不留复用行的图片
			}
			
		} else if (allDataCollection.get(position) instanceof CouponInfo_new) {
			holder.life_store.setVisibility(View.GONE);
			holder.my_activity_store.setVisibility(View.GONE);
			holder.preferential_store.setVisibility(View.GONE);
			holder.discount_store.setVisibility(View.VISIBLE);
			couponInfo_new = (CouponInfo_new) allDataCollection.get(position);
			holder.discount_title.setText(couponInfo_new.title);
			// The price goes through the RMBPrefix string resource as a format argument.
			holder.discount_price.setText(context.getString(R.string.RMBPrefix, couponInfo_new.price));
			// Only the first picture is loaded, so pic must be non-null and hold at least one
			// element.
			mAsyncImage.loadImage(couponInfo_new.pic[0], holder.discount_photo);

		}

		return convertView;

	}

	/**
	 * Holds each section's views, found once per inflated row.
	 */
	class ViewHolder {
		// 生活优惠
		private ImageView lifeimageview;
		private TextView lifetextname;
		private TextView life_make_text;
		private TextView lfetextaddress;
		private TextView lifetextevaluation;
		private RatingBar liferatingBar;

		// 活动惠
		private TextView my_get_gift_address;
		private TextView my_people_num;
		private ImageView my_activity_item_iv;// 活动背景图片
		private TextView my_activity_content;// 活动内容

		private LinearLayout my_activity_store;// 活动
		private LinearLayout preferential_store;
		private LinearLayout life_store;
		private ImageView my_preferential_item_iv;// 优惠
		private TextView my_content_decription;
		private TextView my_all_score;
		private TextView my_old_price;
		// 抵用券
		public View discount_store;
		public ImageView discount_photo;
		public TextView discount_title;
		public TextView discount_price;
	}

}
