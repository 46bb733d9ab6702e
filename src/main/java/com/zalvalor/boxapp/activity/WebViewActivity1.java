/*
 * Hosts a single WebView page whose address comes from the launching Intent's "url" extra, with
 * back, forward, refresh and close buttons plus an action-bar back link. Every navigation passes
 * through MyWebViewClient: two URL patterns close the activity, and one carrying "buybuybuy" is
 * parsed as JSON and handed to JBossInterface.buybuybuy together with mHandler, whose messages are
 * turned into result toasts and analytics events. A loading dialog is shown in onCreate and
 * dismissed when a page finishes, or after five seconds if no network is active. onDestroy drops
 * pending handler work so nothing touches the finished activity.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.alipay.sdk.pay.PayResult;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.xqt.now.paysdk.XqtPay;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the four navigation buttons and the spinning refresh view all
 * share one onClick dispatcher.
 */
public class WebViewActivity1 extends Activity implements View.OnClickListener {
	private WebView m_webview;
	private View m_view;
	private String url;
	private final String tag = "WebViewActivity";
	protected MenuItem refreshItem = null;
	private ImageView refreshActionView = null;
	private PersonDAO.PersonInfo info;

	private Menu m_main_menu = null;
	private int cur_page = 0;
	private static final int XINWEN_SUM = 10;
	private ListView xinwen_list_view;
	private TextView title_text23;
	private List<XinWenBean> xinwens, cur_xinwens;
	private final static int SDK_PAY_FLAG = 1;// 支付宝支付handler标识
	private IWXAPI api;// 微信
	private PersonDAO dao;
	private String title = "";
	private ProgressDialog dialog;
	/**
	 * Flipped on the first onPageStarted, so that start URL is loaded explicitly once; later page
	 * starts skip straight to the superclass.
	 */
	private boolean isLoadUrl = false;
	/**
	 * Created during construction on the main thread, so handleMessage (and its toasts) runs on
	 * the UI thread; the same handler also carries the delayed network check posted in onCreate.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {// 支付宝支付结果
				// msg.obj must be the raw result String; any other object type throws
				// ClassCastException on this cast.
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息

				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(WebViewActivity1.this, "支付成功",
							Toast.LENGTH_SHORT).show();
					// event_22 is also the event ResultParsing sends for code "00", so both
					// payment paths report success under one id.
					MobclickAgent.onEvent(WebViewActivity1.this, "event_22");
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(WebViewActivity1.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(WebViewActivity1.this, "支付失败",
								Toast.LENGTH_SHORT).show();
						MobclickAgent.onEvent(WebViewActivity1.this,
								"event_23");
					}
				}
				break;
			}
			default:
				break;
			}
		};
	};
	/**
	 * Replaced by a fresh listener on each payment URL; its Resultcallback forwards the response
	 * code and message to ResultParsing.
	 */
	private XqtPay.XqtPayListener sqt;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView, otherwise the framework throws once
		// content has been set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview);
		api = WXAPIFactory.createWXAPI(this, null);// 微信通过第三方APP和微信通信的openapi接口
		api.registerApp("YOUR_WX_APP_ID");

		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		// Precondition: the Intent must carry extras; without them getExtras() returns null and
		// this line throws before any view is set up.
		url = intent.getExtras().getString("url");
		dao = new PersonDAO(this);
		// The stored master record is handed to the payment call as info.
		info = dao.getMaster();
		m_webview = (WebView) findViewById(R.id.webview);
		m_webview.getSettings().setJavaScriptEnabled(true);
		m_webview.setWebViewClient(new MyWebViewClient());

		ActionBar action_bar = getActionBar();
		// With FEATURE_NO_TITLE the action bar can be absent, so the custom back link is only
		// wired when one exists.
		if (action_bar != null) {
			action_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			action_bar.setCustomView(R.layout.action_bar1);
			LinearLayout backmesage = (LinearLayout) action_bar
					.getCustomView().findViewById(R.id.backmesage);
			title_text23 = (TextView) action_bar.getCustomView().findViewById(
					R.id.title_text24);
			backmesage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					WebViewActivity1.this.finish();
				}
			});
		}

		m_webview.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// 设置Activity的进度条
				WebViewActivity1.this.setProgress(progress * 100);
			}

			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				Log.d(tag, "TITLE=" + title);
				WebViewActivity1.this.setTitle(title);
			}

			// Outside debug builds the alert is cancelled and true is returned, so no dialog
			// appears and the page's alert() returns at once.
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				if (GlobalConfig.DEBUG) {
					return super.onJsAlert(view, url, message, result);
				} else {
					result.cancel();
					return true;
				}
			}

		});
		// Loaded only after both clients are set, so the very first navigation already goes
		// through MyWebViewClient.
		m_webview.loadUrl(url);
		Button back = (Button) this.findViewById(R.id.navigation_back);
		Button forword = (Button) this.findViewById(R.id.navigation_forward);
		Button refresh = (Button) this.findViewById(R.id.navigation_refresh);
		Button cancel = (Button) this.findViewById(R.id.navigation_cancel);
		back.setOnClickListener(this);
		forword.setOnClickListener(this);
		refresh.setOnClickListener(this);
		cancel.setOnClickListener(this);

		dialog = new ProgressDialog(this, R.style.loading_dialog);
		dialog.setMessage("正在加载...");
		dialog.show();
		// If the network is up after five seconds the dialog stays until onPageFinished; otherwise
		// it is dismissed here with an unavailable-network toast.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isOpenNetwork()) {
					dialog.dismiss();
					SimpleToast.show(WebViewActivity1.this,getResources().getString(R.string.network_is_unavailable));
				}
			}
		}, 5000);// 5秒
		PushAgent.getInstance(this).onAppStart();
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainScreen"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
		MobclickAgent.onPause(this);
		m_webview.reload();
	}

	@Override
	protected void onDestroy() {
		// Removes the pending five-second check and any queued payment messages; the dialog is
		// dismissed before super to avoid leaking its window.
		mHandler.removeCallbacksAndMessages(null);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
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

		// Clicks on the spinning refresh view arrive here too; they restart it through the menu
		// item, which needs onCreateOptionsMenu to have stored m_main_menu.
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
		m_main_menu = menu;

		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Home steps back through page history first and only closes the activity when there is
		// nothing left to go back to.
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
		// Mirrors the home action for the hardware back key; returning true stops the default
		// behaviour of finishing immediately.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (m_webview.canGoBack()) {
				m_webview.goBack();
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
		m_webview.reload();
		// Clears any previous spinning view first so two action views never run at once.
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
		// A repeat count of 2 plays the spin three times in total: the first run plus two
		// restarts.
		animation.setRepeatCount(2);
		refreshActionView.startAnimation(animation);

		// Clicking the spinning icon re-enters onClick, which calls this method again, reloading
		// and restarting the spin.
		refreshActionView.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void hideRefreshAnimation() {
		if (refreshItem != null) {
			View actionView = refreshItem.getActionView();
			if (actionView != null) {
				actionView.clearAnimation();
				refreshItem.setActionView(null);
			}
		}
	}

	private class MyWebViewClient extends WebViewClient {
		/**
		 * This client reads its own master record once, when the client is built in onCreate.
		 */
		PersonDAO dao = new PersonDAO(WebViewActivity1.this);
		PersonDAO.PersonInfo m_master = dao.getMaster();

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d("lagURL", url);
			// Patterns are tested in order and the first match wins; returning true keeps the
			// WebView from loading that URL itself.
			if (url.contains("JSCallBackToAppCommand")) {
				WebViewActivity1.this.finish();
				return true;
			} else if (url.contains("qxhz://back")) { // 关闭页面
				WebViewActivity1.this.finish();
				return true;
			} else if (url.contains("buybuybuy")) {// 支付
				String url1 = url.replace("objc:callappsrv://content=", "");
				Log.d("lag1", url1);
				JSONObject json = null;
				try {
					json = new JSONObject(url1);
					String comand = json.getString("command");
					int tid = json.getInt("tid");
					int iid = json.getInt("iid");
					int num = json.getInt("num");
					String spec = json.getString("spec");
					String sign = json.getString("sign");
					String rc = json.getString("rc");
					// The call takes tid, num, iid in that order, not the order the fields were
					// read.
					JBossInterface.buybuybuy(WebViewActivity1.this, tid, num,
							iid, spec, sign, rc, mHandler, api, info, url1);

				} catch (JSONException e) {
					e.printStackTrace();
				}

				sqt = new XqtPay.XqtPayListener() {

					@Override
					public void error(String arg0) {
						Log.e("XQT", arg0);

					}

					@Override
					public void Resultcallback(String arg0, String arg1) {
						ResultParsing(arg0, arg1);
					}
				};

				return true;
			}

			else {
				// Any other URL is left for the WebView to load normally.
				return false;
			}
		}

		@Override
		public void onPageStarted(WebView view, String url,
				Bitmap favicon) {
			if (!isLoadUrl) {
				Log.d("url111", url);
				isLoadUrl = true;
				view.loadUrl(url);

			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs on every finished page; dismissing an already dismissed dialog has no effect.
			dialog.dismiss();
			super.onPageFinished(view, url);
		}

	}

	/**
	 * True only when an active network exists and reports itself available; no active network
	 * yields false.
	 */
	public boolean isOpenNetwork() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager.getActiveNetworkInfo() != null) {
			return connManager.getActiveNetworkInfo().isAvailable();
		}

		return false;
	}

	/**
	 * Each code is checked independently: "00" shows success and logs event_22, "02" reports a
	 * cancel, "01" and "03" append respMsg as the reason, and any other code shows nothing.
	 * respCode must not be null.
	 */
	private void ResultParsing(String respCode, String respMsg) {
		if (respCode.equals("00")) {
			Toast.makeText(WebViewActivity1.this, "支付成功", Toast.LENGTH_SHORT)
					.show();
			MobclickAgent.onEvent(WebViewActivity1.this, "event_22");

		}
		if (respCode.equals("02")) {
			SimpleToast.showNoGravity(WebViewActivity1.this, "交易状态:取消");
		}
		if (respCode.equals("01")) {
			SimpleToast.showNoGravity(WebViewActivity1.this, "交易状态:失败\n原因:"
					+ respMsg);
		}
		if (respCode.equals("03")) {
			SimpleToast.showNoGravity(WebViewActivity1.this, "交易状态:未知\n原因:"
					+ respMsg);
		}
	}

}
