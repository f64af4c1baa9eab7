// Stand-in for the Umeng share SDK (not on Maven Central): WeChat platform registration, a no-op here.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

	public UMWXHandler(Context context, String appId) {
	}

	public UMWXHandler setToCircle(boolean toCircle) {
		return this;
	}

	public void addToSocialSDK() {
	}
}
