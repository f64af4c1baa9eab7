/*
 * Holds app-wide constants: storage folder paths, the coupon database name and content URI,
 * preference keys paired with their default values, push notification titles and the first-launch
 * flag key.
 */
package com.solnetro.neighbourhoodproject;

import java.io.File;

public class Constant {
	/** 裁剪图片存放的文件夹 */
	public static String CROP_IMAGE_DIR = File.separator + "LinliFile"
			+ File.separator + "CropImages";
	/** 错误日志存放的文件夹(包括崩溃日志) **/
	public static String ERROR_LOG_DIR = File.separator + "LinliFile"
			+ File.separator + "crash" + File.separator;
	public static String SPLASH_DIR = File.separator + "LinliFile"
			+ File.separator + "splashPic" + File.separator;
	public static final int MAX_TEXTVIEW_LENGTH = 50;
	/**活动优惠数据库名称**/
	public static final String DBNAME="LinLiSC";
	public static final String TABLENAME="com_solnetro_neighbourhoodproject_bean_CouponInfo_new";
	public static final String DBURI="content://"+DBNAME+"/"+TABLENAME;
	
	public static final String SUBLIMIT="subLimit";
	public static final String SUBLIMITDEFVAL="100";
	public static final String SUBAMOUNT="subAmount";
	public static final String SUBAMOUNTDEFVAL="0";
	
	public static final String GETGOODSTIME="getGoodsTime";
	public static final String GETGOODSTIMEDEVAL=" ";
	
	public static final String NEWNOTICE="newnotice";
	public static final String NEWFEE="newfee";
	/**极光推送标题1**/
	public static final String JPUSH_TITLE_NOTICE1="小区公告";
	public static final String JPUSH_TITLE_NOTICE2="物业通知";
	
	/**第一次进入App标志**/
	public final static String SP_YINDAO="sp_yindao";

}
