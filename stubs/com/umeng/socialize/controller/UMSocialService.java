/*
 * Stand-in for the Umeng share SDK's share service. It keeps the share text and media the app sets;
 * there is no network and no share platform, so openShare() shares nothing and only logs that
 * sharing is not available.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {

	private final String descriptor;
	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;
	private UMediaObject shareMedia;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setShareMedia(UMediaObject shareMedia) {
		this.shareMedia = shareMedia;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void openShare(Activity activity, boolean forceShowPanel) {
		Log.i("UMSocialService", "share not available (" + descriptor + "): nothing shared");
	}
}
