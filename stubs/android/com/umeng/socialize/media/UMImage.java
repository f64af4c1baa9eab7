// Stand-in for the Umeng share SDK (not on Maven Central): a share picture, by url or drawable id.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	/**
	 * Keeps neither url nor id here, unlike Umeng's UMImage, which holds the picture.
	 */
	public UMImage(Context context, String url) {
	}

	public UMImage(Context context, int resId) {
	}
}
