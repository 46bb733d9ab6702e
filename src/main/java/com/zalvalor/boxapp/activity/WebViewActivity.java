/*
 * Shows the page from the extra "url" in a WebView with a window progress bar,
 * back/forward/refresh/close buttons and an action-bar title taken from the page. The LocalStorage
 * and AppObj JavaScript interfaces are added only when the start page's host belongs to the app
 * (isOwnPage), and they are removed on the first navigation to any other host. Back steps through
 * the page history; at its start, the action-bar back opens ListXinWenFragment1, while the Back
 * key or home item close the screen. The page reloads on every resume, and initWebView turns on
 * DOM storage, database storage and an app cache in a directory under the files dir.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.others.WebViewJSObject;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.utils.LocalStorageJavaScriptInterface;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.List;

public class WebViewActivity extends Activity implements View.OnClickListener {
	private WebView m_webview;
	private View m_view;
	private String url;
	private final String tag = "WebViewActivity";
	protected MenuItem refreshItem = null;
	private ImageView refreshActionView = null;

	private Menu m_main_menu = null;
	private int cur_page = 0;
	private static final int XINWEN_SUM = 10;
	private ListView xinwen_list_view;
	private TextView title_text23;
	private List<XinWenBean> xinwens, cur_xinwens;
	private String title = "";
	/**
	 * This is appended to getFilesDir() to form the directory used for the WebView database and
	 * the app cache. clearWebViewCache deletes the same directory.
	 */
	private static final String APP_CACAHE_DIRNAME = "/webcache";

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, or the window throws. This
		// one enables the progress bar driven from onProgressChanged.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.activity_webview);

		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		// The caller must pass the extra "url". Both the start page and the decision about
		// JavaScript interfaces depend on it.
		url = intent.getExtras().getString("url");
		Log.d("DAWDAWD", url);
		m_webview = (WebView) findViewById(R.id.webview);
		// 本地接口只给应用自己的页面
		if (isOwnPage(url)) {
			m_webview.addJavascriptInterface(new LocalStorageJavaScriptInterface(
					this), "LocalStorage");
			m_webview.addJavascriptInterface(new WebViewJSObject(this), "AppObj");
		}
		WebSettings webSettings = m_webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDatabaseEnabled(true);

		ActionBar action_bar = getActionBar();
		if (action_bar != null) {
			action_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			action_bar.setCustomView(R.layout.action_bar1);
			LinearLayout backmesage = (LinearLayout) action_bar
					.getCustomView().findViewById(R.id.backmesage);
			title_text23 = (TextView) action_bar.getCustomView().findViewById(
					R.id.title_text24);
			// This back first goes one page back. At the start of history it opens
			// ListXinWenFragment1 with "verisons" 1 and closes this screen.
			backmesage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					if (m_webview.canGoBack()) {
						m_webview.goBack();
					} else {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						intent.setClass(WebViewActivity.this,ListXinWenFragment1.class);
						bundle.putInt("verisons", 1);
						intent.putExtras(bundle);
						startActivity(intent);
						WebViewActivity.this.finish();
					}
				}
			});
		}

		m_webview.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// 设置Activity的进度条
				WebViewActivity.this.setProgress(progress * 100);
			}

			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				Log.d(tag, "TITLE=" + title);
				WebViewActivity.this.setTitle(title);
				// The page title is shown both as the activity title and in the custom action-bar
				// text view.
				WebViewActivity.this.title_text23.setText(title);
			}

			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				Log.d(tag, "webview alert:" + message);
				// In debug builds the default alert dialog appears. Otherwise the alert is
				// cancelled, and returning true tells WebView it was handled, so no dialog shows.
				if (GlobalConfig.DEBUG) {
					return super.onJsAlert(view, url, message, result);
				} else {
					result.cancel();
					return true;
				}
			}

		});

		m_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 去往别的站点前收回本地接口，此后不再给回
				if (!isOwnPage(url)) {
					view.removeJavascriptInterface("LocalStorage");
					view.removeJavascriptInterface("AppObj");
				}
				// Returning false lets WebView load every link itself in this view, after the
				// interfaces were dropped for foreign hosts.
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The spinning refresh icon stops as soon as any page finishes loading.
				hideRefreshAnimation();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// The error tip stays until tapped; a tap reloads the page and hides it. Each new
				// error sets a fresh listener on the same view.
				final LinearLayout tip = (LinearLayout) findViewById(R.id.tip);
				tip.setVisibility(View.VISIBLE);
				tip.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						m_webview.reload();
						tip.setVisibility(View.GONE);
					}
				});
			}
		});
		m_webview.loadUrl(url);

		Button back = (Button) this.findViewById(R.id.navigation_back);
		Button forword = (Button) this.findViewById(R.id.navigation_forward);
		Button refresh = (Button) this.findViewById(R.id.navigation_refresh);
		Button cancel = (Button) this.findViewById(R.id.navigation_cancel);
		back.setOnClickListener(this);
		forword.setOnClickListener(this);
		refresh.setOnClickListener(this);
		cancel.setOnClickListener(this);

		infalterInfo();

		PushAgent.getInstance(this).onAppStart();
		initWebView();

	}

	public void onResume() {
		super.onResume();
		// Every return to the screen reloads the current page. On first start this also follows
		// the loadUrl in onCreate.
		m_webview.reload();
	}

	public void onPause() {
		super.onPause();
		// This closes the Umeng "MainScreen" page timing and the session pause for analytics.
		MobclickAgent.onPageEnd("MainScreen");
		MobclickAgent.onPause(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.navigation_back) {
			m_webview.goBack();
		} else if (id == R.id.navigation_forward) {
			m_webview.goForward();
		} else if (id == R.id.navigation_refresh) {
			m_webview.reload();
		} else if (id == R.id.navigation_cancel) {
			this.finish();
		}

		// refreshActionView exists only after showRefreshAnimation has run. Tapping the spinning
		// icon refreshes again through the stored menu.
		if (refreshActionView != null) {
			if (v.getId() == refreshActionView.getId() && m_main_menu != null) {
				showRefreshAnimation(m_main_menu.findItem(R.id.icon_refresh));
			}
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_webview, menu);
		// The menu is kept so that a tap on the refresh action view can find icon_refresh again.
		m_main_menu = menu;

		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The home item steps one page back, or closes the screen at the start of history.
		if (id == android.R.id.home) {
			if (m_webview.canGoBack()) {
				m_webview.goBack();
			} else {
				finish();
			}

			return true;
		} else if (id == R.id.icon_refresh) {
			showRefreshAnimation(item);

			return true;

		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (m_webview.canGoBack()) {
				// After stepping back, the page is reloaded rather than shown from history.
				m_webview.goBack();
				m_webview.reload();
			} else {
				finish();
			}

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void showRefreshAnimation(MenuItem item) {
		// The reload, and hiding any earlier spinner, come first. A second tap therefore replaces
		// the old action view instead of stacking animations.
		m_webview.reload();
		hideRefreshAnimation();

		refreshItem = item;

		// Inflate a custom action view for the spinning refresh icon
		refreshActionView = (ImageView) getLayoutInflater().inflate(
				R.layout.animation_refresh_button, null);
		refreshActionView.setImageResource(R.drawable.icon_refresh);
		refreshItem.setActionView(refreshActionView);

		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.refresh);
		animation.setRepeatMode(Animation.RESTART);
		// A repeat count of 2 means the animation plays three times, unless onPageFinished clears
		// it sooner.
		animation.setRepeatCount(2);
		refreshActionView.startAnimation(animation);

		refreshActionView.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void hideRefreshAnimation() {
		// Before the first refresh there is no item, so nothing is done.
		if (refreshItem != null) {
			View actionView = refreshItem.getActionView();
			if (actionView != null) {
				actionView.clearAnimation();
				refreshItem.setActionView(null);
			}
		}
	}

	/** 应用自己的页面: 主机是 GlobalConfig 里网页地址或接口地址的主机 */
	static boolean isOwnPage(String url) {
		// Uri.getHost returns null for relative or malformed strings, so those never count as the
		// app's own pages. Otherwise the host must equal one of the two configured hosts exactly,
		// so another subdomain does not match.
		String host = Uri.parse(url).getHost();
		return host != null && (host.equals(Uri.parse(GlobalConfig.WEB_AUTHORITY).getHost())
				|| host.equals(Uri.parse(GlobalConfig.JBOSS_AUTHORITY).getHost()));
	}

	private void infalterInfo() {
		m_view = LayoutInflater.from(this).inflate(
				R.layout.fragment_list_xinwen, null);

		xinwen_list_view = (ListView) m_view.findViewById(R.id.xinwen_list);
	}
	
	private void initWebView() {
		m_webview.getSettings().setJavaScriptEnabled(true);
		m_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
		m_webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 按照cache-control控制
		// 开启DOM storage API 功能
		m_webview.getSettings().setDomStorageEnabled(true);
		// 开启database storage API功能
		m_webview.getSettings().setDatabaseEnabled(true);
		// The same directory holds both the database path and the app cache.
		String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
		Log.i("m_webview", "cacheDirPath=" + cacheDirPath);
		// 设置数据库缓存路径
		m_webview.getSettings().setDatabasePath(cacheDirPath);
		// 设置Application Caches 缓存目录
		m_webview.getSettings().setAppCachePath(cacheDirPath);
		// 开启Application Caches 功能
		m_webview.getSettings().setAppCacheEnabled(true);
	}

	/**
	 * Deletes the two WebView databases, then the cache directory under the files dir and
	 * webviewCache under the cache dir, each only if it exists.
	 */
	public void clearWebViewCache() {
		try {
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// WebView 缓存文件
		File appCacheDir = new File(getFilesDir().getAbsolutePath()
				+ APP_CACAHE_DIRNAME);
		Log.e("m_webview", "appCacheDir path=" + appCacheDir.getAbsolutePath());

		File webviewCacheDir = new File(getCacheDir().getAbsolutePath()
				+ "/webviewCache");
		Log.e("m_webview",
				"webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());

		// 删除webview 缓存目录
		if (webviewCacheDir.exists()) {
			deleteFile(webviewCacheDir);
		}
		// 删除webview 缓存 缓存目录
		if (appCacheDir.exists()) {
			deleteFile(appCacheDir);
		}
	}

	/**
	 * 递归删除 文件/文件夹
	 * 
	 * @param file
	 */
	public void deleteFile(File file) {

		Log.i("m_webview", "delete file path=" + file.getAbsolutePath());

		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				// Children are deleted depth-first, because File.delete fails on a directory that
				// is not empty.
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					this.deleteFile(files[i]);
				}
			}
			// This also runs for plain files. Deleting an already removed file just returns false.
			file.delete();
		} else {
			Log.e("m_webview", "delete file no exists " + file.getAbsolutePath());
		}
	}
}
