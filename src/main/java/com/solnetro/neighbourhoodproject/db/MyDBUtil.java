/*
 * Static helpers around an xUtils DbUtils database that store CouponInfo_new rows and keep its pic
 * array in step with pic_db, the single delimited string that holds the pictures. Before saving,
 * strArray2String flattens pic into pic_db. After loading, string2StrArray rebuilds pic from
 * pic_db. Each write then calls notifyChange on a fixed content URI, the same URI that
 * Fragment1_new's ShoppingCartObserver is registered on, so the cart totals there refresh. The
 * database calls catch DbException and print it instead of throwing, and the find methods then
 * return null.
 */
package com.solnetro.neighbourhoodproject.db;

import android.content.Context;
import android.net.Uri;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.solnetro.neighbourhoodproject.bean.CouponInfo_new;

import java.io.Serializable;
import java.util.List;

public class MyDBUtil {
	
	/**
	 * Separator placed between picture entries in pic_db; String.split reads it as a regex, which
	 * here matches the three commas literally.
	 */
	private static String DIVIDER  = ",,,";
	/**
	 * @Title: getDbUtils
	 * @Description: 创建DbUtils
	 */
	public static DbUtils getDbUtils(Context context){
		// Each call builds a fresh config naming the same database and version, so all callers
		// work on the same database.
		DbUtils.DaoConfig config = new DbUtils.DaoConfig(context);
		config.setDbName("LinLiSC");
		config.setDbVersion(1);
		DbUtils dbUtils = DbUtils.create(config);
		return dbUtils;
	}
	
	/**
	 * @Title: createTable
	 * @Description: 建表
	 */
	public static void createTable(DbUtils dbUtils, Class<? extends Serializable> c){
		try {
			// Creates the table for the given entity class only when it is absent, so it can be
			// called on every start.
			dbUtils.createTableIfNotExist(c);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @Title: saveOrUpdate
	 * @Description: 保存或修改对象，并触发ContentObserver
	 */
	public static void saveOrUpdate(DbUtils dbUtils, Object entity, Context context){
		try {
			// entity must be a CouponInfo_new; the cast throws ClassCastException for any other
			// type, and that exception is not caught here.
			CouponInfo_new couponInfo = (CouponInfo_new) entity;
			// pic_db is rebuilt from pic before the save so the stored string matches the current
			// picture array.
			strArray2String(couponInfo);
			dbUtils.saveOrUpdate(entity);
			// Notifying this URI wakes any observer registered on it, such as the cart observer in
			// Fragment1_new.
			context.getContentResolver().notifyChange(Uri.parse("content://LinLiSC/com_solnetro_neighbourhoodproject_bean_CouponInfo_new"), null);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 *@Title: delete 
	 *@Description: 删除指定对象，并触发ContentObserver
	 */
	public static void delete(DbUtils dbUtils, Object entity, Context context){
		try {
			dbUtils.delete(entity);
			context.getContentResolver().notifyChange(Uri.parse("content://LinLiSC/com_solnetro_neighbourhoodproject_bean_CouponInfo_new"), null);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 *@Title: deleteAll 
	 *@Description: 删除指定类型的所有对象，并触发ContentObserver
	 */
	public static void deleteAll(DbUtils dbUtils, Class<? extends Serializable> c, Context context){
		try {
			dbUtils.deleteAll(c);
			context.getContentResolver().notifyChange(Uri.parse("content://LinLiSC/com_solnetro_neighbourhoodproject_bean_CouponInfo_new"), null);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 *@Title: findShopNumAll 
	 *@Description: 获取购物车内的数据
	 */
	public static List<CouponInfo_new> findShopNumAll(DbUtils dbUtils){
		try {
			// Only rows with shopNum above zero count as cart contents, and each one gets its pic
			// array back before the list is returned.
			List<CouponInfo_new> list = dbUtils.findAll(Selector.from(CouponInfo_new.class).where("shopNum" ,">", 0));
			for(CouponInfo_new couponInfo : list){
				string2StrArray(couponInfo);
			}
			return list;
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Reached only after a DbException, so callers must handle null.
		return null;
	}
	
	/**
	 *@Title: findFirst 
	 *@Description: 带条件获取第一个
	 */
	public static CouponInfo_new findFirst(DbUtils dbUtils , Selector selector){
		CouponInfo_new temp = null;
		try {
			temp = dbUtils.findFirst(selector);
			// findFirst yields null when nothing matches, and that null is passed through
			// unchanged.
			if(temp != null){
				string2StrArray(temp);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return temp;
	}
	
	/**
	 *@Title: findById 
	 *@Description: 根据Id查询
	 */
	public static CouponInfo_new findById(DbUtils dbUtils, Class<CouponInfo_new> c, String id){
		CouponInfo_new temp = null;
		try {
			temp = dbUtils.findById(c, id);
			if(temp != null){
				string2StrArray(temp);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return temp;
	}
	
	/**
	 *@Title: string2StrArray 
	 *@Description: pic字符串转为字符数组
	 */
	public static CouponInfo_new string2StrArray(CouponInfo_new couponInfo){
		// Example: "a,,,b" becomes {"a","b"}; an empty pic_db gives a one-element array holding an
		// empty string.
		String[] pic = couponInfo.pic_db.split(DIVIDER);
		couponInfo.pic = pic;
		return couponInfo;
	}

	/**
	 *@Title: strArray2String 
	 *@Description: pic字符数组转为字符串
	 */
	public static CouponInfo_new strArray2String(CouponInfo_new couponInfo){
		// Reset first so that a null or empty pic leaves pic_db as an empty string.
		couponInfo.pic_db = "";
		StringBuilder sb = new StringBuilder();
		if(couponInfo.pic != null){
			for(String s : couponInfo.pic){
				sb.append(s);
				sb.append(DIVIDER);
			}
		}
		if(couponInfo.pic != null && couponInfo.pic.length > 0){
			// Cuts the trailing separator: {"a","b"} builds "a,,,b,,,", the last separator starts
			// at index 5, and substring(0,5) gives "a,,,b".
			int lastIndex = sb.lastIndexOf(DIVIDER);
			couponInfo.pic_db = sb.substring(0, lastIndex);
		}
		return couponInfo;
	}
}
