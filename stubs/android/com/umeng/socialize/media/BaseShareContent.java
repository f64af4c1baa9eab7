// Stand-in for the Umeng share SDK (not on Maven Central): keeps the share text and title; the target
// url and picture go nowhere, as no share is sent.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {

	private String shareContent;
	private String title;

	public abstract SHARE_MEDIA getTargetPlatform();

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
	}

	public void setShareImage(UMImage shareImage) {
	}
}
