/*
 * Points-product detail. It loads the product by pid through getPinfo, fills the views, and reads
 * the quantity already in the cart from the local database. Plus and minus clamp the quantity to
 * 0–999 and save the product with that quantity to the database. The like button sends
 * StoreProduct or UnstoreProduct, and the star changes only on a "0" reply. finish returns code
 * 110 with isStore, which is true only when the product loaded and is not liked.
 */
package com.solnetro.neighbourhoodproject.activity.discount;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.adapter.ImagesPagerAdapter;
import com.solnetro.neighbourhoodproject.bean.CouponInfo_new;
import com.solnetro.neighbourhoodproject.db.MyDBUtil;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 积分商品详情，infovalue 为商品 pid
 */
public class GoodsDetailActivity extends BaseActivity {
	private String pid;
	private CouponInfo_new info;
	private DbUtils dbUtils;
	private boolean isStore; // 是否已喜欢
	private ViewPager vp_goodsdetail_pic;
	private TextView txt_goodsdetail_title, txt_goodsdetail_price, txt_goodsdetail_brand, txt_goodsdetail_pack, txt_goodsdetail_expiration, txt_goodsdetail_content;
	private ImageView iv_goodsdetail_delete, iv_goodsdetail_add, iv_goodsdetail_like;
	private EditText et_goodsdetail_number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadView(R.layout.activity_goodsdetail);
		pid = currentbundle.getString("infovalue");
		// The table is created before any findById or saveOrUpdate call against it.
		dbUtils = MyDBUtil.getDbUtils(context);
		MyDBUtil.createTable(dbUtils, CouponInfo_new.class);
		init();
		initTitle("商品详情");
		setListner();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pid", pid);
		params.put("userid", UserManager.getInstance().getUser().getUserId());
		params.put("districtid", UserManager.getInstance().getUser().getDistrictid());
		task.GetHttpData(params, "getPinfo", this);
	}

	@Override
	protected void init() {
		vp_goodsdetail_pic = (ViewPager) findViewById(R.id.vp_goodsdetail_pic);
		txt_goodsdetail_title = (TextView) findViewById(R.id.txt_goodsdetail_title);
		txt_goodsdetail_price = (TextView) findViewById(R.id.txt_goodsdetail_price);
		txt_goodsdetail_brand = (TextView) findViewById(R.id.txt_goodsdetail_brand);
		txt_goodsdetail_pack = (TextView) findViewById(R.id.txt_goodsdetail_pack);
		txt_goodsdetail_expiration = (TextView) findViewById(R.id.txt_goodsdetail_expiration);
		txt_goodsdetail_content = (TextView) findViewById(R.id.txt_goodsdetail_content);
		iv_goodsdetail_delete = (ImageView) findViewById(R.id.iv_goodsdetail_delete);
		iv_goodsdetail_add = (ImageView) findViewById(R.id.iv_goodsdetail_add);
		iv_goodsdetail_like = (ImageView) findViewById(R.id.iv_goodsdetail_like);
		et_goodsdetail_number = (EditText) findViewById(R.id.et_goodsdetail_number);
	}

	@Override
	protected void setListner() {
		iv_goodsdetail_delete.setOnClickListener(this);
		iv_goodsdetail_add.setOnClickListener(this);
		iv_goodsdetail_like.setOnClickListener(this);
	}

	@Override
	public void HandleResult(String method, Object result, HashMap<String, Object> params) {
		if ("getPinfo".equals(method)) {
			if (result == null) {
				showMessage("获取商品信息失败");
				return;
			}
			info = (CouponInfo_new) result;
			txt_goodsdetail_title.setText(info.title);
			// The price text is built from the RMBPrefix string resource and the price, and only
			// the price part is coloured orange.
			CommonUtils.setTextViewPartColor(context, txt_goodsdetail_price, getString(R.string.RMBPrefix, info.price), info.price,
					getResources().getColor(R.color.orange_font));
			txt_goodsdetail_brand.setText("品牌：" + info.brand);
			txt_goodsdetail_pack.setText("规格：" + info.pack);
			txt_goodsdetail_expiration.setText("保质期：" + info.expiration);
			txt_goodsdetail_content.setText(info.content);
			// A store value of "1" means liked; any other value means not liked.
			setStore("1".equals(info.store));
			if (info.pic != null) {
				// The pic array is copied into a list for the adapter; when pic is null, no pager
				// adapter is set.
				vp_goodsdetail_pic.setAdapter(new ImagesPagerAdapter(context, new ArrayList<String>(Arrays.asList(info.pic))));
			}
			// 购物车里已有的数量
			CouponInfo_new inCart = MyDBUtil.findById(dbUtils, CouponInfo_new.class, pid);
			et_goodsdetail_number.setText(String.valueOf(inCart == null ? 0 : inCart.shopNum));
		} else if ("StoreProduct".equals(method) || "UnstoreProduct".equals(method)) {
			if ("0".equals(result)) {
				// The star is set from the method that ran rather than flipped, so a successful
				// StoreProduct always ends as liked.
				setStore("StoreProduct".equals(method));
				showMessage(isStore ? "收藏成功" : "取消收藏");
			} else {
				showMessage("操作失败");
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Clicks do nothing until the product has loaded, because setNumber writes into info.
		if (info == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.iv_goodsdetail_delete:
			setNumber(getNumber() - 1);
			break;
		case R.id.iv_goodsdetail_add:
			setNumber(getNumber() + 1);
			break;
		case R.id.iv_goodsdetail_like:
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("pid", pid);
			params.put("userid", UserManager.getInstance().getUser().getUserId());
			// The request depends on the current state: liked sends UnstoreProduct, not liked
			// sends StoreProduct.
			task.GetHttpData(params, isStore ? "UnstoreProduct" : "StoreProduct", this);
			break;
		}
	}

	private int getNumber() {
		String num = et_goodsdetail_number.getText().toString().trim();
		// Text that is empty or not all digits reads as 0; "12" gives 12. The length check is
		// there because isDigitsOnly returns true for an empty string.
		return TextUtils.isDigitsOnly(num) && num.length() > 0 ? Integer.parseInt(num) : 0;
	}

	/** 数量 0~999，存进购物车 */
	private void setNumber(int num) {
		// Clamped to 0–999: 1000 becomes 999 and -1 becomes 0.
		num = Math.min(Math.max(num, 0), 999);
		et_goodsdetail_number.setText(String.valueOf(num));
		info.shopNum = num;
		// Every step is saved, so the cart keeps the edited quantity even after the screen closes.
		MyDBUtil.saveOrUpdate(dbUtils, info, context);
	}

	private void setStore(boolean store) {
		isStore = store;
		iv_goodsdetail_like.setImageResource(store ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
	}

	/** 返回 isStore 给我的收藏：true 为已取消喜欢 */
	@Override
	public void finish() {
		Intent intent = new Intent();
		// false when the product never loaded, for example on back before the reply arrives.
		intent.putExtra("isStore", info != null && !isStore);
		setResult(110, intent);
		super.finish();
	}

}
