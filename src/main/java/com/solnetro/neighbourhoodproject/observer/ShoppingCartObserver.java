/*
 * Recomputes shopping cart totals from the local database whenever the observed content changes,
 * and posts them to the handler it was built with. The constructor makes sure the CouponInfo_new
 * table exists before any query runs. In each posted message, obj holds the total price as
 * formatted by CommonUtils.toCent, and arg1 holds the total item count.
 */
package com.solnetro.neighbourhoodproject.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.solnetro.neighbourhoodproject.bean.CouponInfo_new;
import com.solnetro.neighbourhoodproject.db.MyDBUtil;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;

import java.util.List;

public class ShoppingCartObserver extends ContentObserver{

	private Handler handler;
	private Context context;
	private DbUtils dbUtils;

	public ShoppingCartObserver(Context context,Handler handler) {
		// The handler passed to super is where the system delivers onChange; the same handler also
		// receives the totals.
		super(handler);
		this.context=context;
		this.handler=handler;
		dbUtils = MyDBUtil.getDbUtils(context);
		try {
			dbUtils.createTableIfNotExist(CouponInfo_new.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onChange(boolean selfChange) {
		int totalNum = 0;
		double totalPrice = 0;
		List<CouponInfo_new> tempList = MyDBUtil.findShopNumAll(dbUtils);
		// For example, rows priced "10" with shopNum 3 and "20" with shopNum 4 give totalNum 7 and
		// totalPrice 110.0.
		for (CouponInfo_new info : tempList) {
			totalNum+=info.shopNum;
			// parseDouble throws if a stored price is not a number.
			totalPrice+=Double.parseDouble(info.price)*info.shopNum;
		}
		Message msg = new Message();
		msg.obj=CommonUtils.toCent(totalPrice);
		msg.arg1=totalNum;
		handler.sendMessage(msg);
	}

}
