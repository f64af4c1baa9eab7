/*
 * Keeps process-wide state for the app: a static instance reached through getInstance, the
 * logged-in user, and a map of registered activities keyed by class name. onCreate sets up the
 * crash handler and the push service; exit drops the coupon table and then finishes every
 * registered activity.
 */
package com.solnetro.neighbourhoodproject;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.solnetro.neighbourhoodproject.bean.CouponInfo_new;
import com.solnetro.neighbourhoodproject.bean.UserInfo;
import com.solnetro.neighbourhoodproject.db.MyDBUtil;
import com.solnetro.neighbourhoodproject.exception.CrashHandler;
import com.solnetro.neighbourhoodproject.utils.MessageUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class MainApplication extends Application {
	
	private UserInfo user; //当前登录用户
	/**
	 * Keyed by class name, so registering a second instance of the same class replaces the first;
	 * the linked map keeps registration order for exit.
	 */
	private static Map<String, Activity> activityList = new LinkedHashMap<String, Activity>();
	
	
	private static Stack<Activity> activityStack = new Stack<Activity>();
	
	private static MainApplication singleton;
	private Application application;
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Must come before crashHandler.init, which receives the application field set here.
		setApplication(this);
		MessageUtil.showLog("MainApplication", "onCreate");
		// getInstance returns null until this line has run.
		singleton = this;
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(application);
		JPushInterface.setDebugMode(false); 	// 关闭调试日志
        JPushInterface.init(this);     		// 初始化 JPush
	}

	public static MainApplication getInstance() {
		return singleton;
	}

	public void addActivity(Activity activity) {
		activityList.put(activity.getClass().getName(), activity);
	}

	/**
	 * 关闭所有的activity
	 */
	public void exit() {
		// The table is dropped before the activity check, so it happens even when no activity is
		// registered; a DbException is only printed.
		DbUtils dbUtils = MyDBUtil.getDbUtils(application);
		try {
			dbUtils.dropTable(CouponInfo_new.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (activityList == null || activityList.isEmpty())
			return;
		
		Iterator<String> keyIterator = activityList.keySet().iterator();
		
		while (keyIterator.hasNext()) {
			Object key = keyIterator.next();
			Activity activity = activityList.get(key);
			activity.finish();
		}
		// Empties the map so a later exit finds nothing to finish.
		activityList.clear();
	}
	
	public void removeActivity(Activity activity) {
	}

	/**
	 * 获取当前Activity（堆栈中最后一个压入的）
	 */
	public Activity currentActivity() {
		// Returns null on an empty stack, which finishActivity() then ignores.
		Activity activity = activityStack.isEmpty() ? null : activityStack.lastElement();
		return activity;
	}

	/**
	 * 结束当前Activity（堆栈中最后一个压入的）
	 */
	public void finishActivity() {
		Activity activity = currentActivity();
		finishActivity(activity);
	}

	/**
	 * 结束指定的Activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}

	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// True while connected or still connecting; with no active network the result is false.
		return ni != null && ni.isConnectedOrConnecting();
	}

	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	public UserInfo getCurrentUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}
}
