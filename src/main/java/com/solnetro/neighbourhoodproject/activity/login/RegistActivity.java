/*
 * Entry screen with three choices: register, log in, or browse. Registering and browsing both open
 * CityRegistActivity and are told apart by the "where" extra ("regist" or "stroll"), while login
 * opens LoadActivity. It sets up Umeng analytics on creation and reports pause and resume to
 * JPush. getDeviceInfo is a static helper that builds a JSON string of device identifiers.
 */
package com.solnetro.neighbourhoodproject.activity.login;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class RegistActivity extends BaseActivity {

	private ImageView load;
	private ImageView regeist;
	private TextView Stroll_mian_view;
	/**
	 * Shared by all three buttons and replaced on every click.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MainApplication.getInstance().addActivity(this);
		super.LoadView(R.layout.regist_view);
		// 友盟统计：设置debug模式
		MobclickAgent.setDebugMode(true);
		// 禁止默认的页面统计方式，这样将不会再自动统计Activity
		MobclickAgent.openActivityDurationTrack(false);
		// 更新在线参数
		MobclickAgent.updateOnlineConfig(this);
		init();
		setListner();
	}

	@Override
	protected void init() {
		load = (ImageView) findViewById(R.id.load);
		regeist = (ImageView) findViewById(R.id.regist);
		Stroll_mian_view = (TextView) findViewById(R.id.Stroll_mian_view);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.regist:
			intent = new Intent(this, CityRegistActivity.class);
			intent.putExtra("where", "regist");
			startActivity(intent);
			break;
		case R.id.load:
			intent = new Intent(this, LoadActivity.class);
			startActivity(intent);
			break;
		case R.id.Stroll_mian_view:
			intent = new Intent(this, CityRegistActivity.class);
			intent.putExtra("where", "stroll");
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void setListner() {
		regeist.setOnClickListener(this);
		load.setOnClickListener(this);
		Stroll_mian_view.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with JPushInterface.onResume below, so each visible period of this screen is
		// reported as a start and an end.
		JPushInterface.onPause(this);// 极光推送统计
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);// 极光推送统计
	}
	
	/**
	 * Returns JSON with "mac" and "device_id". The device id falls back from the telephony device
	 * id to the MAC address and then to ANDROID_ID, and each fallback is used only when the
	 * previous value is empty. Any exception is printed and null is returned.
	 */
	public static String getDeviceInfo(Context context) {  
	    try{  
	        JSONObject json = new JSONObject();  
	        TelephonyManager tm = (TelephonyManager) context  
	                .getSystemService(Context.TELEPHONY_SERVICE);  
	        String device_id = tm.getDeviceId();  
	        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
	        String mac = wifi.getConnectionInfo().getMacAddress();  
	        // The MAC is stored under "mac" even when it is also reused as device_id.
	        json.put("mac", mac);  
	        if( TextUtils.isEmpty(device_id) ){  
	            device_id = mac;  
	        }  
	        if( TextUtils.isEmpty(device_id) ){  
	            device_id = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);  
	        }  
	        json.put("device_id", device_id);  
	        return json.toString();  
	    }catch(Exception e){  
	        e.printStackTrace();  
	    }  
	    return null;  
	}  
}
