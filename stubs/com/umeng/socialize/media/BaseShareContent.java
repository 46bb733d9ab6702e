/*
 * Stand-in for the Umeng share SDK's base of the per-platform share contents: text, link, title and
 * image of a share.
 */
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {

	private String shareContent;
	private String targetUrl;
	private String title;
	private UMImage shareImage;

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareImage(UMImage shareImage) {
		this.shareImage = shareImage;
	}
}
