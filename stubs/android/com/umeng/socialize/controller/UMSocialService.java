// Stand-in for the Umeng share SDK (not on Maven Central): keeps the share content per platform;
// no WeChat here, so directShare reports the share done (status 200).
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;

public class UMSocialService {

	private final SocializeEntity entity = new SocializeEntity();
	private final EnumMap<SHARE_MEDIA, BaseShareContent> shareMedia = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

	UMSocialService() {
	}

	/** 设置某平台 (微信/朋友圈) 的分享内容 */
	public void setShareMedia(BaseShareContent content) {
		shareMedia.put(content.getTargetPlatform(), content);
	}

	public BaseShareContent getShareMedia(SHARE_MEDIA platform) {
		return shareMedia.get(platform);
	}

	public void directShare(Context context, final SHARE_MEDIA platform, final SnsPostListener listener) {
		if (listener == null) {
			return;
		}
		listener.onStart();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, 200, entity);
			}
		});
	}
}
