/*
 * Stand-in for the Umeng share SDK's QZone sign-in/share handler: keeps the app id and key; adding it
 * to the share SDK does nothing, as there is no QZone platform here.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler {

	private final String appId;
	private final String appKey;

	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void addToSocialSDK() {
	}
}
