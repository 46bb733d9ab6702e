/*
 * Single-method callback interface that receives one string tag per call.
 */
package com.zalvalor.boxapp.tencentX5Webview;

public interface  WebViewJavaScriptFunction {

	void onJsFunctionCalled(String tag);
}
