/*
 * Stand-in for the Umeng share SDK's platform list: the platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	RENREN,
	DOUBAN,
	TENCENT,
	SINA
}
