/*
 * Holds app-wide constants: the server base address, the text encoding, and integer codes that tag
 * activity requests and results for floor, unit and home selection, gallery, camera and crop image
 * steps, phone registration, community and city lists, and one handler message code.
 */
package com.solnetro.neighbourhoodproject.inter;

public interface CommonValue {
	/****************************
	 *    basicUrl
	 *************************************/
	public static final String BASIC_URL = "http://192.168.1.113";
	
	public static final String ENCODING="utf-8";
	/***************
	 * 楼栋房屋的标识
	 ***************/
	public static final int FLOOR_RESULT_CODE=4;
	/**
	 * Request codes 1, 2 and 3 pair with result codes 4, 5 and 6 in the same order: floor, unit,
	 * home.
	 */
	public static final int REQUEST_FLOOR_CODE=1;
	public static final int UNIT_RESULT_CODE=5;
	public static final int REQUEST_UNIT_CODE=2;
	public static final int REQUEST_HOME_CODE=3;
	public static final int HOME_RESULT_CODE=6;
	/*****
	 * 上传图片标志
	 ************/
	public static final int REQUEST_GALLERY_CODE=7;
	public static final int REQUEST_CAMERA_CODE=8;
	public static final int REQUEST_CROP_CODE=9;
	/*****
	 * 手机注册的标识
	 */
	public static final int REQUEST_PHONE_REGIST_CODE=10;
	public static final int REQUEST_CROP_CODE_CAMERA = 11;
	public static final int REQUEST_COMMUNITY_CODE=20;
	public static final int REQUEST_CITYLIST_CODE=21;
	public static final int MESSAGE_HANDLER_CODE=100;
}
