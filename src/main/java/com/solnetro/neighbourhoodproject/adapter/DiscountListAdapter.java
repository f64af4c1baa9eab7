/*
 * Binds a mixed list of CouponInfo and CouponInfo_new items to list rows, giving each kind its own
 * layout and view holder. getView picks the kind with instanceof. It calls firstInit_Old or
 * firstInit_New when no reusable row fits, and otherwise rebinds the cached holder through
 * init_CouponInfo or init_CouponInfo_new. Each row's tag is a map holding the holder and a flag
 * for the layout it was built from, so a recycled row is only rebound when its kind matches.
 * New-style rows read and write cart quantities through the shared DbUtils handle, and guest users
 * (Gloable.isStroll) get the re-login dialog instead of a detail screen.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.ComonWebViewActivity;
import com.solnetro.neighbourhoodproject.activity.discount.GoodsDetailActivity;
import com.solnetro.neighbourhoodproject.activity.discount.PreferentialDetailActivity;
import com.solnetro.neighbourhoodproject.bean.CouponInfo;
import com.solnetro.neighbourhoodproject.bean.CouponInfo_new;
import com.solnetro.neighbourhoodproject.db.MyDBUtil;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.solnetro.neighbourhoodproject.utils.Gloable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class DiscountListAdapter extends MyBaseAdapter<Serializable, ListView> {
	private AsyncImageLoader loader;
	
	/**
	 * Shared by every new-style row to look up and save cart counts. The constructor asks MyDBUtil
	 * to create the CouponInfo_new table before any row is bound, since init_CouponInfo_new
	 * queries it for each new-style item.
	 */
	private DbUtils dbUtils;
	public DiscountListAdapter(Context context, List<Serializable> lstCoupondata) {
		super(context, lstCoupondata);
		this.loader = new AsyncImageLoader(context);
		dbUtils = MyDBUtil.getDbUtils(context);
		MyDBUtil.createTable(dbUtils, CouponInfo_new.class);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Serializable item = getItem(position);
		// The item's class, not its position, decides the layout. CouponInfo_new uses
		// item_discountlist, and any other item is cast to CouponInfo and uses coupon_list_item.
		boolean isNew = item instanceof CouponInfo_new;
		if (convertView == null) {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			if(isNew){
				convertView = firstInit_New(item, hashMap, isNew);
			}else{
				convertView = firstInit_Old(item, hashMap, isNew);
			}
			convertView.setTag(hashMap);
			
		}else{
			HashMap<String, Object> hashMap = (HashMap<String, Object>) convertView.getTag();
			boolean tempIsNew = (Boolean) hashMap.get("tempIsNew");
			// The XOR is true only when the recycled row was built for the other kind. For
			// example, an old-style row (tempIsNew false) handed back for a CouponInfo_new item
			// gives true ^ false = true, so a fresh row and tag are made instead of casting the
			// wrong holder.
			boolean changed = isNew ^ tempIsNew;
			if(changed){
				hashMap = new HashMap<String, Object>();
				if(isNew){
					convertView = firstInit_New(item, hashMap, isNew);
				}else{
					convertView = firstInit_Old(item, hashMap, isNew);
				}
				convertView.setTag(hashMap);
			}else{
				// Same kind as before, so the cached holder already points at the right child
				// views and only the data and listeners are rebound.
				if(isNew){
					NewHolder holder = (NewHolder) hashMap.get("holder");
					init_CouponInfo_new(convertView, item, holder.photo, holder.title, holder.price, holder.delete, holder.number, holder.add);
				}else{
					OldHolder holder = (OldHolder) hashMap.get("holder");
					init_CouponInfo(convertView, item, holder.preferential_item_iv, holder.content_decription, holder.all_score, holder.couponprice,
							holder.exchange_preferential);
				}
			}
		}
		
		return convertView;

	}

	/**
	 * Inflates the old-style row and fills the tag map with its holder and a false kind flag, the
	 * two keys getView reads back when the row is recycled.
	 */
	private View firstInit_Old(Serializable item,
			HashMap<String, Object> hashMap, boolean isNew) {
		View convertView;
		convertView = View.inflate(context, R.layout.coupon_list_item, null);
		OldHolder holder = new OldHolder();
		hashMap.put("holder", holder);
		hashMap.put("tempIsNew", isNew);
		findView_Old(convertView, holder);
		init_CouponInfo(convertView, item, holder.preferential_item_iv, holder.content_decription, holder.all_score, holder.couponprice,
				holder.exchange_preferential);
		return convertView;
	}

	/**
	 * Works like firstInit_Old for the new-style layout. The flag stored here is true, which lets
	 * getView tell the two row kinds apart.
	 */
	private View firstInit_New(Serializable item,
			HashMap<String, Object> hashMap, boolean isNew) {
		View convertView;
		convertView = View.inflate(context, R.layout.item_discountlist, null);
		NewHolder holder = new NewHolder();
		hashMap.put("holder", holder);
		hashMap.put("tempIsNew", isNew);
		findView_new(convertView, holder);
		init_CouponInfo_new(convertView, item, holder.photo, holder.title, holder.price, holder.delete, holder.number, holder.add);
		return convertView;
	}
	
	private void findView_Old(View convertView, OldHolder holder) {
		holder.preferential_item_iv = findViewById(convertView, R.id.preferential_item_iv);
		holder.content_decription = findViewById(convertView, R.id.content_decription);
		holder.all_score = findViewById(convertView, R.id.all_score);
		holder.couponprice = findViewById(convertView, R.id.couponprice);
		holder.exchange_preferential = findViewById(convertView, R.id.exchange_preferential);
	}
	
	private void findView_new(View convertView, NewHolder holder) {
		holder.photo = findViewById(convertView, R.id.iv_discountlist_photo);
		holder.title = findViewById(convertView, R.id.txt_discountlist_title);
		holder.price = findViewById(convertView, R.id.txt_discountlist_price);
		holder.delete = findViewById(convertView, R.id.iv_discountlist_delete);
		holder.number = findViewById(convertView, R.id.et_discountlist_number);
		holder.add	= findViewById(convertView, R.id.iv_discountlist_add);
	}

	/**
	 * Binds one CouponInfo row: its name, required points and price, a row click that opens the
	 * coupon detail, and an exchange button that checks the user's points first. Listeners are set
	 * again on each bind, replacing those left by the row's previous item.
	 */
	private void init_CouponInfo(View convertView, Serializable item,
			ImageView preferential_item_iv, TextView content_decription,
			TextView all_score, TextView couponprice,
			ImageView exchange_preferential) {
		
		final CouponInfo info = (CouponInfo) item;
		content_decription.setText(info.getCouponname());// 商品名称
		all_score.setText("积分：" + info.getIntegral());// 兑换所需积分
		couponprice.setText("￥ "+info.getPrice());// 原始价格
		// The exchange click handler reads the coupon back from this tag rather than from the
		// captured info.
		exchange_preferential.setTag(info);// 兑换所需 把当前 物品对象 也传递到这

		// 全文
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(Gloable.isStroll){
					//当前是游客用户,跳转到登录页面
					CommonUtils.reLoginDilog((Activity)context);
				}else{
					Intent intent = new Intent();
					intent.setClass(context, PreferentialDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("infovalue", info.getCouponid());
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		});
		// 兑换优惠卷
		exchange_preferential.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Gloable.isStroll){
					//当前是游客用户,跳转到登录页面
					CommonUtils.reLoginDilog((Activity)context);
				}else{
					CouponInfo tag = (CouponInfo)v.getTag();
					// With no logged-in user the click does nothing. Points are compared as
					// integers: a score of "80" against a cost of "100" shows the shortfall
					// dialog, while "100" against "100" opens the detail screen just as a row
					// click does.
					if (UserManager.getInstance().getUser() != null) {
						if (Integer.valueOf(UserManager.getInstance().getUser().getScore())< Integer.valueOf(tag.getIntegral())) {
							// 余额不足
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							// 设置相关属性
							builder.setMessage("您的积分不够兑换该商品，是否去积分规则页面查看如何获得积分？");
							// Confirm opens the points-rules page in the shared web view with
							// title and cate "2". Cancel only dismisses the dialog.
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									intent.setClass(context,ComonWebViewActivity.class);
									bundle.putString("title", "积分规则");
									bundle.putString("cate", "2");
									intent.putExtras(bundle);
									context.startActivity(intent);
								}
								
							});
							builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}

							});
							builder.show();
						}else{
							Intent intent = new Intent();
							intent.setClass(context, PreferentialDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("infovalue", info.getCouponid());
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					}
				}
			}
		});
		String imageUrl = info.getImgeurl();// 商品缩率图
		loader.loadImage(imageUrl, preferential_item_iv);
	}
	
	/**
	 * A generic cast helper, so callers can assign the found view straight to ImageView or
	 * TextView fields. A wrong id or type shows up as a ClassCastException at the assignment.
	 */
	private <T> T findViewById(View view, int id){
		return (T) view.findViewById(id);
	}
	
	private void findView_CouponInfo(View convertView) {
	}
	
	private class NewHolder{
		public ImageView photo;
		public TextView title;
		public TextView price;
		public ImageView delete;
		public TextView number;
		public ImageView add;
		public boolean tempIsNew;
	}
	
	private class OldHolder{
		public ImageView preferential_item_iv;
		public TextView content_decription;
		public TextView all_score;
		public TextView couponprice;
		public ImageView exchange_preferential;
	}
	
	/**
	 * Binds one CouponInfo_new row: its first picture, its title, a price string with the price
	 * part coloured orange, and a quantity counter backed by the stored cart entry.
	 */
	private void init_CouponInfo_new(View convertView, final Serializable item, ImageView photo, TextView title, TextView price, final ImageView delete, final TextView number, ImageView add) {
		final CouponInfo_new couponInfo_new = (CouponInfo_new) item;
		loader.loadImage(couponInfo_new.pic[0], photo);
		title.setText(couponInfo_new.title);
		// discount_unit is formatted with price and pack, and setTextViewPartColor then colours
		// the price inside that text.
		String str = context.getString(R.string.discount_unit, couponInfo_new.price, couponInfo_new.pack);
		CommonUtils.setTextViewPartColor(context, price, str, couponInfo_new.price, context.getResources().getColor(R.color.orange_font));
		// A zero price such as "0" or "0.00" marks a free coupon. Its quantity controls are
		// hidden, and a row click goes to the coupon detail rather than the goods detail.
		// parseDouble throws on a price that is not numeric.
		if(Double.parseDouble(couponInfo_new.price) == 0){
			delete.setVisibility(View.GONE);
			number.setVisibility(View.GONE);
			add.setVisibility(View.GONE);
		}else {
			delete.setVisibility(View.VISIBLE);
			number.setVisibility(View.VISIBLE);
			add.setVisibility(View.VISIBLE);
		}
		// The counter starts from the saved shopNum for this pid, or 0 when no entry is found.
		// This way a recycled row shows this item's stored quantity, not the previous item's.
		CouponInfo_new  inCart = MyDBUtil.findById(dbUtils, CouponInfo_new.class, couponInfo_new.pid);
		if(inCart != null){
			number.setText(inCart.shopNum + "");
		}else{
			number.setText("0");
		}
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String numText = number.getText().toString();
				int numtemp = Integer.parseInt(numText);
				// Keeps the count from going below zero. With "0" shown, numtemp becomes 1 and the
				// pre-decrement writes 0; with "3" it writes 2. The new count is put on the item
				// and saved.
				if(numtemp <= 0){
					numtemp = 1;
				}
				number.setText(--numtemp + "");
				couponInfo_new.shopNum = numtemp;
				MyDBUtil.saveOrUpdate(dbUtils, couponInfo_new, context);
			}
		});
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String numText = number.getText().toString();
				int numtemp = Integer.parseInt(numText);
				// The counter caps at 999, where the click does nothing. Otherwise the count rises
				// by one, is saved, and a change is signalled on the CouponInfo_new content URI so
				// observers of that URI can refresh.
				if(numtemp == 999){
				}else{
					number.setText(++numtemp + "");
					couponInfo_new.shopNum = numtemp;
					MyDBUtil.saveOrUpdate(dbUtils, couponInfo_new, context);
					context.getContentResolver().notifyChange(Uri.parse("content://LinLiSC/com_solnetro_neighbourhoodproject_bean_CouponInfo_new"), null);
				}
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(Gloable.isStroll){
					//当前是游客用户,跳转到登录页面
					CommonUtils.reLoginDilog((Activity)context);
				}else{
					if(Double.parseDouble(couponInfo_new.price) == 0){//0元，跳转优惠券
						Intent intent = new Intent();
						intent.setClass(context, PreferentialDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("infovalue", couponInfo_new.pid);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}else{
						Intent intent = new Intent();
						intent.setClass(context, GoodsDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("infovalue", couponInfo_new.pid);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				}
			}
		});
	}
}
