/*
 * Stand-in for the Umeng share SDK's WeChat handler (chat or, with setToCircle(true), Moments):
 * keeps its settings; adding it to the share SDK does nothing, as there is no WeChat here.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

	private final String appId;
	private final String appSecret;
	private boolean toCircle;

	public UMWXHandler(Context context, String appId, String appSecret) {
		this.appId = appId;
		this.appSecret = appSecret;
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	public void addToSocialSDK() {
	}
}
