// Stand-in for the Umeng share SDK (not on Maven Central): the share platforms used.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE
}
