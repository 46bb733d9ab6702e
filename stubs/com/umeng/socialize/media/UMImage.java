/*
 * Stand-in for the Umeng share SDK's image: keeps the URL, bitmap or resource id it is made from.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage implements UMediaObject {

	private String url;
	private Bitmap bitmap;
	private int resId;

	public UMImage(Context context, String url) {
		this.url = url;
	}

	public UMImage(Context context, Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public UMImage(Context context, int resId) {
		this.resId = resId;
	}
}
