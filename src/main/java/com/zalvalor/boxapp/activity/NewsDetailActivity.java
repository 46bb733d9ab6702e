package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.R;
import com.zalvalor.common.utils.JSONUtil;
import com.umeng.message.PushAgent;

import org.json.JSONObject;

/**
 * One subscribed news item, opened from SubscriptionDetailListAdapter with the extra "value": the
 * item's JSON object as the subscription stores it (title, imageLink, bodyLink, subTime...; see
 * MessagesParser). The title goes in the action bar and the page at bodyLink in the web view.
 */
public class NewsDetailActivity extends BaseActivity {
	private WebView m_webview;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		String title = "";
		String body_link = "";
		// A value that is missing or not a JSON object leaves the title and the page blank.
		try {
			JSONObject obj = new JSONObject(getIntent().getExtras().getString("value"));
			title = JSONUtil.getString(obj, "title", "");
			body_link = JSONUtil.getString(obj, "bodyLink", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		ActionBar action_bar = getActionBar();
		if (action_bar != null) {
			action_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			action_bar.setCustomView(R.layout.action_bar1);
			LinearLayout backmesage = (LinearLayout) action_bar.getCustomView().findViewById(R.id.backmesage);
			TextView title_text = (TextView) action_bar.getCustomView().findViewById(R.id.title_text23);
			title_text.setText(title);
			backmesage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		m_webview = (WebView) findViewById(R.id.webview);
		WebSettings settings = m_webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// Links of the page open in this view.
		m_webview.setWebViewClient(new WebViewClient());
		m_webview.loadUrl(body_link);

		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history first.
		if (keyCode == KeyEvent.KEYCODE_BACK && m_webview.canGoBack()) {
			m_webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
