/*
 * Exercises server actions by hand from an Android test case. Each test fills a HashMap of form
 * fields and starts an AsyncTask. The task's doInBackground posts that map through
 * NetWorkUtils.sendPost to BaseUrl plus an action name, and returns the response string. Since
 * execute returns at once, each test method finishes before its request does, and the response is
 * not checked here.
 */
package com.solnetro.neighbourhoodproject.junit;

import android.os.AsyncTask;
import android.test.AndroidTestCase;

import com.solnetro.neighbourhoodproject.utils.NetWorkUtils;

import java.util.HashMap;

public class TestCase extends AndroidTestCase {
	/**
	 * Each test appends its action name after the trailing a= parameter, so test_5 requests the
	 * GetNotice action.
	 */
	public static String BaseUrl="http://203.0.113.19/index.php?g=Api&m=Linli&a=";

	/**
	 * 获取优惠券详情
	 */
	public void test_youhuiquan() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("uid", "57");
		map.put("couponid", "24");
		map.put("districtid", "11");
		// The type arguments give the map as input, no progress type, and the response text as the
		// result of doInBackground.
		new AsyncTask<HashMap<String,Object>, Void, String>() {
			@Override
			protected String doInBackground(HashMap<String, Object>... params) {
				// params[0] is the map handed to execute below, run off the main thread.
				String result = NetWorkUtils.sendPost(BaseUrl+"GetCouponDetail",
						params[0]);
				return result;
			}
		}.execute(map);
	}
	/**
	 * 订单提交
	 */
	public void test_1() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("uid", "1");
		map.put("uname", "testuser");
		map.put("districtid", "11");
		// The pids value is a JSON array string with one object per line item, giving id, count
		// and price; here there are two items.
		map.put("pids", "[{\"pid\":1,\"num\":3,\"price\":10},{\"pid\":2,\"num\":4,\"price\":20}]");
		new AsyncTask<HashMap<String,Object>, Void, String>() {
			@Override
			protected String doInBackground(HashMap<String, Object>... params) {
				String result = NetWorkUtils.sendPost(BaseUrl+"ordercommit",
						params[0]);
				return result;
			}
		}.execute(map);
	}
	/**
	 * 获取订单详情
	 */
	public void test_2() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("oid", "6");
		new AsyncTask<HashMap<String,Object>, Void, String>() {
			@Override
			protected String doInBackground(HashMap<String, Object>... params) {
				String result = NetWorkUtils.sendPost(BaseUrl+"getorderdetail",
						params[0]);
				return result;
			}
		}.execute(map);
	}
	/**
	 * 获取我的订单列表
	 */
	public void test_3() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("uid", "1");
		map.put("pn", "0");
		map.put("rn", "99");
		new AsyncTask<HashMap<String,Object>, Void, String>() {
			@Override
			protected String doInBackground(HashMap<String, Object>... params) {
				String result = NetWorkUtils.sendPost(BaseUrl+"getmyorder",
						params[0]);
				return result;
			}
		}.execute(map);
	}
	
	
	/**
	 * 获取问答列表
	 */
	public void test_4() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("districtid", "11");
		new AsyncTask<HashMap<String,Object>, Void, String>() {
			@Override
			protected String doInBackground(HashMap<String, Object>... params) {
				String result = NetWorkUtils.sendPost(BaseUrl+"GetQuestionAnswer",
						params[0]);
				return result;
			}
		}.execute(map);
	}
	
	/**
	 * 获取公告列表
	 */
	public void test_5() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("districtid", "11");
		new AsyncTask<HashMap<String,Object>, Void, String>() {
			@Override
			protected String doInBackground(HashMap<String, Object>... params) {
				String result = NetWorkUtils.sendPost(BaseUrl+"GetNotice",
						params[0]);
				return result;
			}
		}.execute(map);
	}
}
