// Stand-in for the Umeng share SDK (not on Maven Central): a share picture, by url or drawable id.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	private String url;
	private int resId;

	public UMImage(Context context, String url) {
		this.url = url;
	}

	public UMImage(Context context, int resId) {
		this.resId = resId;
	}

	public String toUrl() {
		return url;
	}

	public int getResId() {
		return resId;
	}
}
