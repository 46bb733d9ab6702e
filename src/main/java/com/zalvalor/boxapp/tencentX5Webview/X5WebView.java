package com.zalvalor.boxapp.tencentX5Webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The X5 (TBS) web view of WebViewX5Activity, declared in activity_web_view_x5 as
 * com.zalvalor.boxapp.tencentX5Webview.X5WebView. Everything the screen calls is the X5
 * WebView's own; the screen sets its settings and clients itself.
 */
public class X5WebView extends WebView {

	public X5WebView(Context context) {
		super(context);
	}

	public X5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
