/*
 * Shows a centered dialog whose body is a web page loaded from a configured address, with two
 * JavaScript bridges exposed to that page. The page can close the dialog by calling the "AppObj"
 * bridge, whose listener dismisses it, and the close button dismisses it through onClick. When the
 * page fails to load, a hidden tip is shown; tapping the tip reloads the page and hides the tip
 * again. Bridges, settings and the client are all attached inside onCreateDialog before loadUrl,
 * so they apply to the first page load.
 */
package com.zalvalor.boxapp.Dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.others.WebViewJSObject;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.utils.LocalStorageJavaScriptInterface;

public class CheckInDialog extends DialogFragment implements View.OnClickListener{
	private static final String TAG = "CheckInDialog";
	private WebView m_webview ;
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		
		final Dialog dialog = new Dialog(getActivity(), R.style.checkin_dialog);

		dialog.setContentView(R.layout.dialog_checkin);
		
		m_webview = (WebView) dialog.findViewById(R.id.webview);
		if(m_webview != null){
			// The colour value 0 is fully transparent, so the dialog's own styled background shows
			// through the page.
			m_webview.setBackgroundColor(0);
			m_webview.addJavascriptInterface(new LocalStorageJavaScriptInterface(getActivity()), "LocalStorage");
			
			WebViewJSObject jsobject = new WebViewJSObject(getActivity());
			jsobject.addActionListener(new WebViewJSObject.WebViewJSObjectListener() {
				
				@Override
				public void onCloseRewardViewCalled(String reward_name) {
					Log.d(TAG,"onCloseRewardViewCalled");
					// The reward name is ignored, so any close call from the page simply dismisses
					// the dialog.
					CheckInDialog.this.dismiss();
				}
			});
			m_webview.addJavascriptInterface(jsobject,"AppObj");
			
			WebSettings webSettings = m_webview.getSettings();
			// JavaScript must be enabled for the page to reach either bridge. DOM storage and the
			// database setting let the page keep data between loads.
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDomStorageEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setDatabaseEnabled(true);
			m_webview.setWebViewClient(new WebViewClient(){
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					// The tip is declared final so that the click listener below can hide it again
					// after triggering a reload.
					final LinearLayout tip = (LinearLayout) dialog.findViewById(R.id.tip);
					tip.setVisibility(View.VISIBLE);
					tip.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							m_webview.reload();
							tip.setVisibility(View.GONE);
						}
					});
				}
			});
			// Loaded last so that every setting, the error client and both bridges are already in
			// place.
			m_webview.loadUrl(GlobalConfig.web_checkin_address);
		}
		
		ImageView close_button = (ImageView)dialog.findViewById(R.id.close_button);
		if(close_button != null){
			close_button.setOnClickListener(this);
		}
		Window window = dialog.getWindow();
		
		WindowManager.LayoutParams   wl = window.getAttributes();

		// Centers the dialog window on screen, whatever the style's default position.
		wl.gravity = Gravity.CENTER;
		
		window.setAttributes(wl);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		// Only the close button uses this listener, and it dismisses the dialog just as the page's
		// close call does.
		this.dismiss();		
	}
}
