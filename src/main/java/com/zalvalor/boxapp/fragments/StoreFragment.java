/*
 * Shows a store web page inside a WebView and sends every navigation out to a separate
 * WebViewActivity. onCreateView sets up the WebView, exposes two Java objects to the page's
 * scripts and starts loading the store address. onResume asks the page's JSObj to refresh its
 * data, and onPause closes the analytics page that onResume opened. login reads the master account
 * from the local person table and passes it to JSObj.AutoLogin as JSON, or calls JSObj.AutoLogout
 * when the table is empty. The later methods use myWebView, which is only assigned in
 * onCreateView.
 */
package com.zalvalor.boxapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.WebViewActivity;
import com.zalvalor.boxapp.others.WebViewJSObject;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.utils.LocalStorageJavaScriptInterface;
import com.zalvalor.common.utils.SSOVerifyAccount;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreFragment extends Fragment {
	private static final String TAG = "StoreFragment";
	
	private View mRootView;
	private PersonDAO m_person_dao;
	private WebView myWebView;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		Log.d(TAG, "start onCreateView");
		// With no container the fragment gets no view, and the fields below are left unassigned.
		if (container == null) {
			return null;
		}
		m_person_dao = new PersonDAO(getActivity());
		mRootView = inflater.inflate(R.layout.activity_webview, container, false);
		
		/**
		 * webview初始化
		 */
		// 初始化webview控件
		myWebView = (WebView) mRootView.findViewById(R.id.webview);
		// "LocalStorage" and "AppObj" are the global names the page's scripts use to reach these
		// objects.
		myWebView.addJavascriptInterface(new LocalStorageJavaScriptInterface(getActivity()), "LocalStorage");
		myWebView.addJavascriptInterface(new WebViewJSObject(getActivity()), "AppObj");
		
		WebSettings webSettings = myWebView.getSettings(); 
	    // 启动js功能
		webSettings.setJavaScriptEnabled(true);  
		// These let the page keep localStorage and database data between loads.
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// 设置网页加载重定向事件：在新的 WebViewActivity 中打开链接
		myWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every URL the page navigates to is opened in WebViewActivity through the "url"
				// extra. Returning true stops this WebView from loading it, so the store page
				// stays in place. CLEAR_TOP reuses an existing WebViewActivity in the task and
				// drops the activities above it.
				Intent intent = new Intent();
				intent.setClass(getActivity(), WebViewActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				intent.putExtras(bundle);
				startActivity(intent);
				return true;
			}
			@Override
		    public void onPageFinished(WebView view, String url) {
			}
			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl){
				/*
				 * 出错处理：显示提示，点击后重新加载
				 */
				final LinearLayout tip = (LinearLayout) mRootView.findViewById(R.id.tip);
				// The tip comes from the same inflated layout. A tap reloads the page and hides
				// the tip again.
				tip.setVisibility(View.VISIBLE);
				tip.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myWebView.reload();
						tip.setVisibility(View.GONE);
					}
				});
			}
		});
		
		myWebView.setWebChromeClient(new WebChromeClient() {
			@Override
	        public boolean onJsAlert(WebView view, String url, String message,
	                final JsResult result) {
				// 非调试模式下屏蔽网页的 alert 对话框
				Log.d(TAG, "webview alert:" + message);
	        	// In debug mode the default dialog is shown. Otherwise cancel() reports the alert
	        	// as dismissed, and returning true marks it as handled, so no dialog appears.
	        	if(GlobalConfig.DEBUG) return super.onJsAlert(view, url, message, result);
	        	result.cancel();
	        	return true;
	        }
		});
		
		
		/**
		 * 加载网页
		 */
		myWebView.loadUrl(GlobalConfig.web_store_address);
        
		return mRootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "start onResume~~~");
		
		MobclickAgent.onResume(getActivity());
		// 告诉web刷新数据
		String refresh_url = "javascript:JSObj.RefreshData()";
		// A javascript: URL runs the script in the page that is already loaded instead of
		// navigating away.
		myWebView.loadUrl(refresh_url);
    	// "MainScreen" must match the onPageEnd name in onPause so the two calls pair up.
    	MobclickAgent.onPageStart("MainScreen");

	}
	
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}
	
	private void login() {
		// A non-zero count with a null master sends nothing to the page.
		if(m_person_dao.getCount() != 0) {
			PersonDAO.PersonInfo info = m_person_dao.getMaster();
			if(info != null) {
				JSONObject obj = new JSONObject();
				try {
					obj.put("UserID", info.m_user_id);
					obj.put("UserNameUtf32", info.m_user_name_base64);
					// Both name keys get the same base64 field.
					obj.put("UserNameUtf8", info.m_user_name_base64);
					JSONObject st_obj = new JSONObject();
					st_obj.put("STInfo",info.m_st);
					st_obj.put("SrvID",SSOVerifyAccount.ServerID);
					obj.put("st", st_obj);
				} catch (JSONException e) {
					// If put fails, obj keeps the keys added before the failure and is still sent.
					e.printStackTrace();
				}
				// 转义反斜杠和单引号，使 JSON 文本作为 JS 单引号字符串原样传入
				String str = obj.toString().replace("\\", "\\\\").replace("'", "\\'");
				// For example, JSON text {"n":"a'b"} becomes {"n":"a\'b"}, so the JS single-quoted
				// literal gives back the original text.
				String auto_login_url = "javascript:alert('login');JSObj.AutoLogin('" + str + "')";
				myWebView.loadUrl(auto_login_url);
			}
		} else {
			String auto_logout_url = "javascript:JSObj.AutoLogout()";
			myWebView.loadUrl(auto_logout_url);
		}
		
	}
	
}
