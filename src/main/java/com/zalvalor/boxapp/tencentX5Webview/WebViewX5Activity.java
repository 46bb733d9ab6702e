/*
 * Shows a web page in an X5 WebView, takes a screenshot of it each time it finishes loading, and
 * connects that page to social sharing and in-app payment. onCreate configures the view, loads the
 * URL from the "url" extra and installs a chrome client whose onProgressChanged renders the page
 * into bmp and calls initShare. Tapping the header share icon then runs initMessage and shearQQ to
 * fill per-platform share content before opening the share panel. MyWebViewClient intercepts
 * navigations that trigger sharing, payment through JBossInterface.buybuybuy, account checks or
 * jumps to other screens. Payment details go into the "oder_spec" preferences so mHandler can
 * later load a callback URL carrying the pay status.
 */
package com.zalvalor.boxapp.tencentX5Webview;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.AddAccountActivity;
import com.zalvalor.boxapp.activity.ListXinWenFragment1;
import com.zalvalor.boxapp.activity.WelfareFragment;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.alipay.sdk.pay.PayResult;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.CustomProgress;
import com.zalvalor.common.ui.ImageFileCache1;
import com.zalvalor.common.ui.ImageGetFromHttp;
import com.zalvalor.common.ui.ImageMemoryCache;
import com.zalvalor.common.utils.BitmapCache;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.xqt.now.paysdk.XqtPay;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Activity whose fields are shared between onCreate, the anonymous WebView callbacks,
 * MyWebViewClient and mHandler, so most state here is written in one callback and read in another.
 */
public class WebViewX5Activity extends Activity {
	private static final String TAG = "";
	/**
	 * The only msg.what value mHandler acts on; any other value falls to the default branch and is
	 * ignored.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int XINWEN_SUM = 10;
	/**
	 * Start page from the intent extras; the header back button compares the current page with it
	 * to decide whether to leave, and the delayed check in onCreate inspects it to choose the
	 * share icon.
	 */
	private String url;
	private List list;
	private List<XinWenBean> cur_xinwens;
	private IWXAPI api;
	private UMSocialService mController;
	private PersonDAO dao;
	private PersonDAO.PersonInfo info;
	private ImageLoader imageLoader;
	private ImageMemoryCache memoryCache;
	private ImageFileCache1 fileCache;
	private Dialog dialog;
	/**
	 * Written when a callappsrv navigation is intercepted (keys url2, paybackurl and spec) and
	 * read back by mHandler to build the payment callback URL.
	 */
	private SharedPreferences oder_spec;
	private SharedPreferences orderIdAll;
	/**
	 * Holds the "welcome" flag; when it is 1, leaving through the header back button opens
	 * ListXinWenFragment1 and resets the flag to 0.
	 */
	private SharedPreferences share2;
	/**
	 * Its "activity_type" entry decides whether a successful payment also loads the callback URL;
	 * mHandler resets it to 0 after using it.
	 */
	private SharedPreferences buyInfo;
	private SharedPreferences isLogin;
	/**
	 * Payment result listener rebuilt on each callappsrv intercept; its callbacks forward to
	 * ResultParsing.
	 */
	private XqtPay.XqtPayListener sqt;
	private ImageView refresh_icon11;
	private TextView title_text23;
	private List<XinWenBean> xinwens;
	/**
	 * Snapshot of share2's "welcome" taken once in onCreate, so a later change to the preference
	 * is not seen by this instance.
	 */
	private int welcome;
	private ListView xinwen_list_view;
	private boolean jump = true;
	private PersonDAO m_person_dao;// 数据库
	private PersonDAO.PersonInfo m_master;// 当前用户
	private String um_content = "2017群雄运势，由你自己把握";// 统一的分享内容
	private RequestQueue queue;
	private ImageView imagevew_s;
	private LinearLayout backmesage;
	private LinearLayout backmesage11;
	private Bitmap bp;
	/**
	 * Latest page screenshot made in onProgressChanged; the share builders use it as the final
	 * share image, and it stays null until a load completes with a non-zero width and height.
	 */
	private Bitmap bmp;
	private View m_view;
	private String spec;
	
	
	/**
	 * Log tag for page-title messages.
	 */
	private final String tag = "WebViewActivity";
	protected MenuItem refreshItem = null;
	private ImageView refreshActionView = null;
	private Menu m_main_menu = null;
	private int cur_page = 0;
	private X5WebView m_webview;
	/**
	 * Suffix under the app files directory; initWebView points the web database and app cache
	 * there and clearWebViewCache deletes the same path.
	 */
	private static final String APP_CACAHE_DIRNAME = "/webcache";
	private String title = "";
	private String titleStr = "";
	/**
	 * Last URL seen by shouldOverrideUrlLoading; initMessage and shearQQ read it when picking
	 * share targets.
	 */
	private String http = "";
	private String http1 = "";
	private String titleStr1 = "";
	private SocializeListeners.SnsPostListener mSnsPostListener;
	private static final String ENCODE = "UTF-8";
	/**
	 * Append-only record: the start URL from onCreate plus every URL passed to
	 * shouldOverrideUrlLoading, including ones the client then handles itself; nothing removes
	 * entries.
	 */
	private ArrayList<String> loadHistoryUrls = new ArrayList<String>();
	private String load_url = "";
	private TextView tv_webbar;
	private String adTxt = "";
	/**
	 * Mirrors the last intercepted URL and is only logged by both back handlers.
	 */
	private String backUrl = "";
	/**
	 * Screenshots waiting to be recycled in onDestroy; the progress callback removes the previous
	 * one before adding a new one, so it keeps at most one entry here itself.
	 */
	private List<Bitmap> bitmapLists = new ArrayList<Bitmap>();

	/**
	 * Returns the live list rather than a copy, so removals and additions made through it change
	 * what onDestroy recycles.
	 */
	public List<Bitmap> getBitmapLists() {
		return bitmapLists;
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view_x5);
		try {
			// Build.VERSION.SDK is the API level as a string; level 11 and above get hardware
			// acceleration, and any parse failure is only logged.
			if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
				getWindow()
						.setFlags(
								android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
								android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The WeChat API object is kept because buybuybuy receives it when a payment is started.
		api = WXAPIFactory.createWXAPI(this, null);
		api.registerApp("");

		m_person_dao = new PersonDAO(this);
		m_master = m_person_dao.getMaster();

		oder_spec = getSharedPreferences("oder_spec", 0);
		share2 = getSharedPreferences("share2", 0);
		buyInfo = getSharedPreferences("buyInfo", 0);
		Bundle bundle = this.getIntent().getExtras();
		url = bundle.getString("url");
		load_url = bundle.getString("url");
		// Label shown as the header title and used by the share builders to pick which content to
		// share; final because the anonymous listeners capture it.
		final String mineZhj = bundle.getString("mineZhj");

		// 网页
		m_webview = (X5WebView) this.findViewById(R.id.webview);

		initWebView();

		m_webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView webView, String title) {
				// Title is copied into both titleStr and titleStr1; some share branches read the
				// field titleStr1 instead of the captured parameter.
				super.onReceivedTitle(webView, title);
				Log.d(tag, "TITLE=" + title);
				titleStr = title;
				titleStr1 = title;
			}

			@Override
			public void onProgressChanged(final WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Screenshot work waits for 100 percent so the drawn content is the fully loaded
				// page.
				if (newProgress == 100) {
					float scale = view.getScale();// 得到webview的缩放倍比
					// getContentHeight is in CSS pixels, so it is scaled to screen pixels: a
					// content height of 2000 at scale 1.5 gives a 3000 px tall bitmap.
					float webHeight = view.getContentHeight() * scale;
					int view_height = (int) webHeight;
					int view_width = view.getWidth();
					// 开启webview的缓存
					view.setDrawingCacheEnabled(true);
					if (view_height > 0 && view_width > 0) {
						// 上一张截图不再留到 onDestroy，没有别处引用时由 GC 回收
						getBitmapLists().remove(bmp);
						System.gc();
						// 生成的bitmap保存下来，最后一张在onDestroy里面释放内存
						bmp = view.getDrawingCache();
						// ARGB_4444 stores 2 bytes per pixel, so a 1080 by 3000 capture takes
						// about 6.5 MB instead of about 13 MB at ARGB_8888.
						bmp = Bitmap.createBitmap(view_width, view_height, Bitmap.Config.ARGB_4444);
						if (bmp != null) {
							getBitmapLists().add(bmp);
						}
						// Drawing into a canvas sized to the full content height captures the
						// whole page, not just the visible part.
						Canvas canvas = new Canvas(bmp);
						// 把webview绘制到画板上面
						view.draw(canvas);

						if (bundle != null) {
							// Runs on every completed load, so handlers are registered again and
							// the share icon gets a new listener holding the title current at that
							// load.
							initShare(mineZhj, titleStr);
						}

					} else if (view_width <= 0) {
						// 只在视图还没有宽度(未排版)时重新加载起始页
						m_webview.loadUrl(url);
						m_webview.setDrawingCacheEnabled(true);
					}
				}
			}
			
		});

		// initWebView has already turned JavaScript on, so the start page loads with scripts
		// enabled even though the explicit setting follows.
		m_webview.loadUrl(url);

		WebSettings ws = m_webview.getSettings();
		ws.setJavaScriptEnabled(true);
		m_webview.setDrawingCacheEnabled(true);
		// Clearing with true also removes disk cache files, and clearing history right after means
		// canGoBack starts out false.
		m_webview.clearCache(true);
		m_webview.clearHistory();

		// Seeds the history with the start page so it is the first entry.
		loadHistoryUrls.add(url);

		MyWebViewClient myWebViewClient = new MyWebViewClient();
		// 防止链接在外层浏览器中打开
		m_webview.setWebViewClient(myWebViewClient);

		dao = new PersonDAO(this);
		info = dao.getMaster();

		imageLoader = new ImageLoader(queue, new BitmapCache());
		memoryCache = new ImageMemoryCache(this);
		fileCache = new ImageFileCache1();

		// Without an action bar none of the header views are bound, so the back and share icons
		// stay unset.
		ActionBar action_bar = getActionBar();
		if (action_bar != null) {
			action_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			action_bar.setCustomView(R.layout.action_bar1);
			backmesage = (LinearLayout) action_bar.getCustomView().findViewById(R.id.backmesage);
			backmesage11 = (LinearLayout) action_bar.getCustomView().findViewById(R.id.backmesage11);
			LinearLayout linear_phtot = (LinearLayout) action_bar.getCustomView().findViewById(R.id.linear_phtot);
			imagevew_s = (ImageView) action_bar.getCustomView().findViewById(R.id.imagevew_s);

			title_text23 = (TextView) action_bar.getCustomView().findViewById(R.id.title_text23);
			title_text23.setText(mineZhj);

			Log.i("adTxt222", adTxt);

			linear_phtot.setVisibility(View.VISIBLE);
			backmesage11.setVisibility(View.GONE);
			backmesage.setVisibility(View.VISIBLE);
			welcome = share2.getInt("welcome", 0);

			// Header back: if the WebView can go back and is not on the start page it steps back;
			// otherwise it leaves the screen. MyWebViewClient may later replace this listener.
			backmesage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Log.i("load_url2", "backUrl=" + backUrl);
					// 有历史记录时回退
					if (m_webview.canGoBack()) {
						// History can be non-empty while the start page is showing again, so
						// reaching the start URL counts as the exit point instead of going further
						// back.
						if(m_webview.getUrl().equals(url)){
							imagevew_s.setVisibility(View.GONE);	
							if (welcome == 1) {
								// The flag is committed synchronously before the next screen
								// starts, so the next visit to this screen leaves with a plain
								// finish.
								SharedPreferences.Editor edit = share2.edit();
								edit.putInt("welcome", 0);
								edit.commit();
								Intent intent = new Intent();
								intent.setClass(WebViewX5Activity.this, ListXinWenFragment1.class);
								startActivity(intent);
								finish();
							} else {
								finish();
							}
						}else{
							m_webview.goBack();	
						}
					} else {
						imagevew_s.setVisibility(View.GONE);	
						if (welcome == 1) {
							SharedPreferences.Editor edit = share2.edit();
							edit.putInt("welcome", 0);
							edit.commit();
							Intent intent = new Intent();
							intent.setClass(WebViewX5Activity.this, ListXinWenFragment1.class);
							startActivity(intent);
							finish();
						} else {
							finish();
						}
					}

				}
			});
		}


		// 转圈加载页面
		dialog = CustomProgress.show(this, "", true, null);

		// Created on the main thread, so run() executes there and can touch the dialog and views;
		// the spinner closes after 1 s whether or not the page has loaded.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				final Boolean flag = isOpenNetwork();
				if (!flag) {
					// 加载进度条关闭
					dialog.dismiss();
					SimpleToast.show(WebViewX5Activity.this, R.string.network_is_unavailable);
				} else {
					// 加载进度条关闭
					dialog.dismiss();
					// Every matching branch shows the same share icon; the checks differ only in
					// the substring looked for in the start URL.
					if (url.contains("scorewebapp")) {
						imagevew_s.setVisibility(View.VISIBLE);
						imagevew_s.setImageResource(R.drawable.icon_fenxi);
					} else if (url.contains("openSource=apk")) {
						imagevew_s.setVisibility(View.VISIBLE);
						imagevew_s.setImageResource(R.drawable.icon_fenxi);
					} else if (url.contains("fourseason")) {
						imagevew_s.setVisibility(View.VISIBLE);
						imagevew_s.setImageResource(R.drawable.icon_fenxi);
					} else if (url.contains("")) {
						imagevew_s.setVisibility(View.VISIBLE);
						imagevew_s.setImageResource(R.drawable.icon_fenxi);
					}

				}
			}

		}, 1000);

		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
	}

	/**
	 * Turns on JavaScript, DOM storage, the web database and the application cache, all stored
	 * under the files directory plus APP_CACAHE_DIRNAME.
	 */
	private void initWebView() {
		String ua =   m_webview.getSettings().getUserAgentString()  ; 
		m_webview.getSettings().setUserAgentString(ua + ";\u00a0自定义标记");
		
		
		m_webview.getSettings().setUserAgentString("");
		
		m_webview.getSettings().setJavaScriptEnabled(true);

		// 设置缓存模式
		m_webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// 开启DOM storage API功能
		m_webview.getSettings().setDomStorageEnabled(true);
		// 开启database storage API功能
		m_webview.getSettings().setDatabaseEnabled(true);
		// For example, a files directory of /data/data/app/files gives
		// /data/data/app/files/webcache.
		String cacheDirPath = this.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
		Log.i("", "cacheDirPath=" + cacheDirPath);
		// 设置数据库缓存路径
		m_webview.getSettings().setDatabasePath(cacheDirPath);
		// 设置Application Caches缓存目录
		m_webview.getSettings().setAppCachePath(cacheDirPath);
		// 开启Application Caches功能
		m_webview.getSettings().setAppCacheEnabled(true);
	}
	/**
	 * Called from onDestroy; removes the two web databases by name, then the app-cache directory
	 * and a webviewCache directory under the cache directory when they exist.
	 */
	public void clearWebViewCache() {
		// 清理缓存
		try {
			// deleteDatabase returns false for a missing database rather than throwing, so the
			// catch only covers unexpected failures.
			this.deleteDatabase("webview.db");
			this.deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// WebView 缓存文件
		File appCacheDir = new File(this.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);
		Log.e("", "appCacheDir path=" + appCacheDir.getAbsolutePath());

		File webviewCacheDir = new File(this.getCacheDir().getAbsolutePath() + "/webviewCache");
		Log.e("", "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());

		if (webviewCacheDir.exists()) {
			deleteFile(webviewCacheDir);
		}
		if (appCacheDir.exists()) {
			deleteFile(appCacheDir);
		}
	}

	/**
	 * Deletes depth-first: a directory's children are removed before the directory itself, because
	 * File.delete fails on a non-empty directory.
	 */
	public void deleteFile(File file) {
		Log.i("", "delete file path=" + file.getAbsolutePath());
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					this.deleteFile(files[i]);
				}
			}
			// For a directory this removes it once it is empty; for a plain file it repeats the
			// earlier delete and just returns false.
			file.delete();
		} else {
			Log.e("", "delete file no exists " + file.getAbsolutePath());
		}
	}

	/**
	 * Sets up the social share controller: default content and image, removes four platforms,
	 * registers WeChat, Moments, QQ and QZone handlers, binds the share icon and builds
	 * mSnsPostListener.
	 */
	private void initShare(final String mineZhj, final String titleStr) {
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		// 设置分享内容
		mController.setShareContent("友盟社会化组件（SDK）让移动应用快速整合社交分享功能，http://www.umeng.com/social");
		// 设置分享图片

		mController.setShareMedia(new UMImage(this, "http://www.umeng.com/images/pic/banner_module_social.png"));

		// 移除相应平台的分享，如人人网(renren)平台
		mController.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN);
		mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT, SHARE_MEDIA.SINA);

		weixinShear();

		String appId = "";
		String appKey = "";
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
		qqSsoHandler.addToSocialSDK();

		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appId, appKey);
		qZoneSsoHandler.addToSocialSDK();

		// mineZhj and titleStr are captured at the time initShare runs, while http1 and bp are
		// read from the fields on each tap; initMessage and shearQQ must both run before openShare
		// shows the panel.
		imagevew_s.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				initMessage(mineZhj, titleStr, http1, bp);
				shearQQ(mineZhj, titleStr, http1);
				mController.openShare(WebViewX5Activity.this, false);
			}
		});

		// ====================分享平台后 相关的回调函数

		mSnsPostListener = new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
				// Status 200 is treated as a successful post; any other code takes the failure
				// toast.
				if (stCode == 200) {
					Toast.makeText(WebViewX5Activity.this, "", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(WebViewX5Activity.this, "", Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Assumes onCreate reached the line that creates the dialog, since the field is dismissed
		// without a null check.
		dialog.dismiss();
		if (getBitmapLists().size() > 0) {
			// Skips bitmaps already recycled, because recycling twice is not allowed.
			for (final Bitmap bitmap : getBitmapLists()) {
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}

			}
		}
		clearWebViewCache();
		// Turns off the analytics crash catching when this screen goes away.
		MobclickAgent.setCatchUncaughtExceptions(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page and session tracking; onPause closes the session that onResume opens.
		MobclickAgent.onPageStart("MainScreen"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		MobclickAgent.onEvent(this, "event_33");
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page reloads each time the activity is paused, so when the user returns the load
		// runs again and onProgressChanged retakes the screenshot.
		m_webview.reload();
		MobclickAgent.onPause(this);
	}
	

	@Override
	protected void onRestart() {
		super.onRestart();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("load_url2", "backUrl=" + backUrl);
		// Hardware back always steps back when history exists, with no start-URL check or welcome
		// redirect, and consumes the key by returning true.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (m_webview.canGoBack()) {
				m_webview.goBack();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onReceivedError() {
	}

	public boolean isOpenNetwork() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when there is no default network, which counts as offline.
		if (connManager.getActiveNetworkInfo() != null) {
			return connManager.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}

	/**
	 * Routes navigations: returning true means the app handled the URL and the WebView does not
	 * load it; returning false lets the WebView load it.
	 */
	private class MyWebViewClient extends WebViewClient {
		/**
		 * Resolved once when the client is built in onCreate, so later account changes are not
		 * seen; these fields shadow the activity's own dao and m_master.
		 */
		PersonDAO dao = new PersonDAO(WebViewX5Activity.this);
		PersonDAO.PersonInfo m_master = dao.getMaster();

		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {

			Log.i("load_url", url);

			// 保存历史路径
			loadHistoryUrls.add(url);

			http = url;
			backUrl = url;

			if (url.contains("")) {
				
				// Rebinds the header back button to open a new instance of this activity on
				// GlobalConfig.web_fag_zhanji plus Base64 of "id|vip|", with no finish, so this
				// page stays underneath.
				backmesage.setOnClickListener(new View.OnClickListener() {

					@SuppressLint("NewApi")
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						intent.setClass(WebViewX5Activity.this, WebViewX5Activity.class);
						String encode = "" + m_master.m_user_id + "|" + m_master.m_qfvip + "|";
						byte[] bb = encode.getBytes();
						// Base64.DEFAULT adds a line break: "12|0|" encodes to "MTJ8MHw=" followed
						// by a newline, and that newline is part of the URL.
						String strBase64 = new String(Base64.encode(bb, Base64.DEFAULT));

						bundle.putString("url", GlobalConfig.web_fag_zhanji + strBase64);

						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
		}else if (url.contains("")) {
				imagevew_s.setVisibility(View.VISIBLE);
				imagevew_s.setImageResource(R.drawable.icon_fenxi);
		} else if (url.contains("wxShareTimeline")) {

				Log.i("wxShareTimeline1", http);

				// The whole URL is decoded first, so an escaped %7C becomes the | separator used
				// by the split.
				String conent = getURLDecoderString(url);

				String[] contents = conent.split("\\|");

				StringBuffer title = new StringBuffer();
				for (int i = 0; i < contents.length; i++) {
					title.append(contents[i]);
				}
				String titleStr = title.toString();
				
				Log.i("wxShareTimeline2", titleStr);
				
				// Needs at least four parts: index 1 image, 2 title, 3 target URL, e.g.
				// "wxShareTimeline|img|Title|target". With fewer parts nothing is shared, yet the
				// URL is still consumed.
				if(contents.length>3){
				String bp = contents[1];
				String titilestr = contents[2];
				String http1 = contents[3];
				// initMessage2 uses the screenshot bmp as the image, not the image part taken from
				// the URL.
				initMessage2(titilestr, http1, bp);
				mController.openShare(WebViewX5Activity.this, false);
				}
				return true;
			} else if (url.contains("callappsrv")) {

				Log.i("payurl", url);
				SharedPreferences.Editor edit = oder_spec.edit();
				String s1 = new String("objc:callappsrv://content=");
				String url1 = url.replace(s1, "");
				String sss = url1.replaceAll("\\%22", "\"");
				Log.i("payurlsss", sss);
				String s2 = new String("objc:callappsrv://");
				String url2 = url.replace(s2, "");

				try {
					// Everything is staged in the editor and committed only after all fields
					// parse, so a failure anywhere before commit saves nothing from this intercept
					// and no payment starts.
					edit.putString("url2", URLEncoder.encode(sss, ""));
					JSONObject info1 = new JSONObject(sss);
					String command = info1.getString("command");
					Log.i("commandss", command);
					int uid = info1.getInt("");
					int iid = info1.getInt("");
					int num = info1.getInt("num");
					String paybackurl = info1.getString("paybackurl");
					Log.i("paybackurl", paybackurl);
					String spec = URLEncoder.encode(info1.getString("spec"), "");
					Log.i("TEST_SPEC", info1.toString());
					String sign = info1.getString("sign");
					String rc = info1.getString("");

					edit.putString("paybackurl", paybackurl);
					edit.putString("spec", spec);
					// Committed before the payment call so mHandler can read paybackurl, spec and
					// url2 when the result arrives.
					edit.commit();

					// mHandler is passed along so the payment result comes back as an SDK_PAY_FLAG
					// message.
					JBossInterface.buybuybuy(WebViewX5Activity.this, uid, num, iid, spec, sign, rc, mHandler, api, info, command);

				} catch (Exception e) {
					e.printStackTrace();
				}

				sqt = new XqtPay.XqtPayListener() {

					@Override
					public void error(String arg0) {

						Log.e("", arg0);

					}

					@Override
					public void Resultcallback(String respCode, String respMsg) {
						ResultParsing(respCode, respMsg);

					}

				};
				return true;
			}else if (url.contains("")) {

				// jump is true when an account exists; with none the navigation is cancelled and
				// AddAccountActivity opened with CLEAR_TOP, otherwise the WebView loads the URL.
				jump = !judgeIfShowAddAccountView();
				if (!jump) {
					// 帐号没有绑定
					SimpleToast.show(WebViewX5Activity.this, getResources().getString(R.string.please_bind_your_account_first));
					startActivity(new Intent().setClass(WebViewX5Activity.this, AddAccountActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					return true;
				} else {
					
					return false;
				}
			}else  if (url.contains("returntowelfarelist")) {
				Intent intent = new Intent();
				intent.setClass(WebViewX5Activity.this, WelfareFragment.class);
				// FLAG_ACTIVITY_CLEAR_TOP 如果该Activity在stack中存在，将该activity的上边的所有activity都结束掉
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				WebViewX5Activity.this.startActivity(intent);
			}
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Log.i("onPageFinished_url", url);
		}
	}
	
	/**
	 * Registers two WeChat handlers with the same credentials; the second is marked for the
	 * Moments timeline.
	 */
	private void weixinShear() {
		String appId = "";
		String appSecret = "";
		UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
		wxHandler.addToSocialSDK();
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}
	
	/**
	 * Fills WeChat, Moments, QQ and QZone content with the common um_content text, the given title
	 * and target URL, and the screenshot bmp as the image.
	 */
	private void initMessage2(final String titleStr, String http1, String bp) {
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(um_content);
		weixinContent.setTargetUrl(http1);
		weixinContent.setTitle(titleStr);
		weixinContent.setShareImage(new UMImage(this, bmp));
		mController.setShareMedia(weixinContent);

		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTargetUrl(http1);
		circleMedia.setShareContent(um_content);
		circleMedia.setTitle(titleStr);
		m_webview.setDrawingCacheEnabled(true);
		circleMedia.setShareImage(new UMImage(this, bmp));
		mController.setShareMedia(circleMedia);

		QQShareContent qqShareContent = new QQShareContent();
		QZoneShareContent qzone = new QZoneShareContent();
		qqShareContent.setShareContent(um_content);
		qqShareContent.setTargetUrl(http1);
		qqShareContent.setTitle(titleStr);
		qqShareContent.setShareImage(new UMImage(this, bmp));
		mController.setShareMedia(qqShareContent);
		qzone.setShareContent(um_content);
		qzone.setTargetUrl(http1);
		qzone.setTitle(titleStr);
		qzone.setShareImage(new UMImage(this, bmp));
		mController.setShareMedia(qzone);
		
	}

	@SuppressLint("NewApi")
	private void initMessage(final String mineZhj, final String titleStr, String http1, Bitmap bp) {
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		Log.d("", mineZhj);
		if (mineZhj.equals("")) {
			String encode = "" + info.m_user_id + "|" + info.m_qfvip + "|";
			byte[] bb = encode.getBytes();
			// Base64.DEFAULT ends with a line break, which becomes part of the target URL.
			String strBase64 = new String(Base64.encode(bb, Base64.DEFAULT));
			weixinContent.setTargetUrl(GlobalConfig.web_fag_zhanji + strBase64);
			weixinContent.setTitle(info.m_user_name + "战绩详情 击杀敌将数能绕地球两圈");
			weixinContent.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");
		} else if (mineZhj.equals("")) {
			String name = info.m_user_name;
			// Flag 0x2 is Base64.NO_WRAP, so no line break is added: the name "Li" encodes to
			// "TGk=".
			String encode = Base64.encodeToString(name.getBytes(), 0x2);
			String url1 = encode.trim();
			weixinContent.setTargetUrl(GlobalConfig.web_fag_fenx + url1);
			weixinContent.setTitle("八年群雄风雨路，千里相随终不悔！");
			weixinContent.setShareContent(info.m_user_name + "斩杀的人头数可绕地球三圈，一将功成万骨枯！感谢有你青春不负！");
			weixinContent.setShareImage(new UMImage(this, R.drawable.fenxia_icon));
		} else if (mineZhj.equals("")) {
			Log.d("http", http);
			if (http.contains("")) {
				weixinContent.setTargetUrl(http);
				weixinContent.setTitle(titleStr);
				weixinContent.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");
				weixinContent.setShareImage(new UMImage(this, R.drawable.fenxia_icon));
				} else if (!http1.equals("")) {
					String ll ="";
					if(http1.contains("|")){
						ll = http1.replace("|", ",");
					}else if(http1.contains("")){
						ll = http1.replace("", ",");
					}							
					// Pipes become commas before splitting, so "a|img|b|target" yields four parts;
					// index 1 is used as the image and index 3 as the target, and fewer than four
					// parts throws IndexOutOfBoundsException.
					list = Arrays.asList(ll.split(","));
					// 解析Url
					String replace = list.get(1).toString().replaceAll("", ":");
					String replace4 = replace.replaceAll("", "/");
					String querty11 = replace4;
					String replace21 = list.get(3).toString().replaceAll("", ":");
					String replace3  = replace21.replaceAll("", "/");
					String replace5 = replace3.replaceAll("", "?");
					String replace2 = replace5.replaceAll("", "=");
					String querty12 = replace2;
					weixinContent.setTargetUrl(querty12);
					weixinContent.setTitle(titleStr1);
					weixinContent.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");
					weixinContent.setShareImage(new UMImage(this, querty11));
				}
		} else if (mineZhj.equals("")) {
			weixinContent.setTargetUrl("http://act.box.example/WuXunSai/apprank/fourseason");
			weixinContent.setTitle("");
			weixinContent.setShareContent("");
			weixinContent.setShareImage(new UMImage(this, R.drawable.fenxia_icon));
		} else if (mineZhj.equals("")) {
			weixinContent.setTargetUrl("");
			weixinContent.setTitle("");
			weixinContent.setShareContent("");
			weixinContent.setShareImage(new UMImage(this, R.drawable.fenxia_icon));
		}

		// Runs after every branch, so the shared WeChat image is always the latest screenshot,
		// null if none has been taken yet.
		weixinContent.setShareImage(new UMImage(this, bmp));
		mController.setShareMedia(weixinContent);

		/** 分享图标 + 文字 */
		CircleShareContent circleMedia = new CircleShareContent();
		if (mineZhj.equals("")) {
			String encode = "" + info.m_user_id + "|" + info.m_qfvip + "|";
			byte[] bb = encode.getBytes();

			String strBase64 = new String(Base64.encode(bb, Base64.DEFAULT));

			circleMedia.setTargetUrl(GlobalConfig.web_fag_zhanji + strBase64);
			circleMedia.setTitle(info.m_user_name + "战绩详情 击杀敌将数能绕地球两圈");
			circleMedia.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");
			circleMedia.setShareImage(new UMImage(this, bmp));
		} else if (mineZhj.equals("")) {
			String encodeToString = Base64.encodeToString(info.m_user_name.getBytes(), 0x2);
			String url1 = encodeToString.trim();
			circleMedia.setTargetUrl(GlobalConfig.web_fag_fenx + url1);
			circleMedia.setTitle("八年群雄风雨路，千里相随终不悔！");
			circleMedia.setShareContent("斩杀的人头数可绕地球三圈，一将功成万骨枯！感谢有你青春不负！");
			circleMedia.setShareImage(new UMImage(this, R.drawable.fenxia_icon));

		} else if (mineZhj.equals("")) {
			if (http.contains("")) {
				circleMedia.setTargetUrl(http);
				circleMedia.setTitle(titleStr);
				circleMedia.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子!");
				circleMedia.setShareImage(new UMImage(this, R.drawable.fenxia_icon));
			} else if (!http1.equals("")) {
				String ll ="";
				if(http1.contains("|")){
					ll = http1.replace("|", ",");
				}else if(http1.contains("")){
					ll = http1.replace("", ",");
				}				
				// Same four-part layout as the WeChat branch: index 1 feeds the image and index 3
				// the target URL.
				list = Arrays.asList(ll.split(","));
				// 解析Url
				String replace = list.get(1).toString().replaceAll("", ":");
				String replace4 = replace.replaceAll("", "/");
				String querty11 = replace4;
				String replace21 = list.get(3).toString().replaceAll("", ":");
				String replace3  = replace21.replaceAll("", "/");
				String replace5 = replace3.replaceAll("", "?");
				String replace2 = replace5.replaceAll("", "=");
				String querty12 = replace2;
				circleMedia.setTargetUrl(querty12);
				circleMedia.setTitle(titleStr1);
				circleMedia.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子!");
				circleMedia.setShareImage(new UMImage(this, querty11));
			}

		} else if (mineZhj.equals("")) {
			circleMedia.setTargetUrl("http://act.box.example/WuXunSai/apprank/fourseason");
			circleMedia.setTitle("八年群雄风雨路，千里相随终不悔！");
			circleMedia.setShareContent("");
			circleMedia.setShareImage(new UMImage(this, R.drawable.fenxia_icon));
		} else if (mineZhj.equals("")) {
			circleMedia.setTargetUrl("");
			circleMedia.setTitle("");
			circleMedia.setShareContent("");
			circleMedia.setShareImage(new UMImage(this, R.drawable.fenxia_icon));
		}

		m_webview.setDrawingCacheEnabled(true);
		circleMedia.setShareImage(new UMImage(this, bmp));
		mController.setShareMedia(circleMedia);
	}

	/**
	 * QQ and QZone counterpart of initMessage with the same mineZhj branches; in the first two
	 * branches QQ gets no target URL of its own.
	 */
	private void shearQQ(final String mineZhj, final String titleStr, String http1) {

		QQShareContent qqShareContent = new QQShareContent();
		QZoneShareContent qzone = new QZoneShareContent();
		if (mineZhj.equals("")) {
			String encode = "" + info.m_user_id + "|" + info.m_qfvip + "|";
			byte[] bb = encode.getBytes();

			String strBase64 = new String(Base64.encode(bb, Base64.DEFAULT));

			qzone.setTargetUrl(GlobalConfig.web_fag_zhanji + strBase64);
			qqShareContent.setTargetUrl(GlobalConfig.web_fag_zhanji + strBase64);
			qqShareContent.setTitle(info.m_user_name + "战绩详情 击杀敌将数能绕地球两圈");
			qqShareContent.setShareImage(new UMImage(this, bmp));
			qqShareContent.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");
			qzone.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");
			qzone.setTitle(info.m_user_name + "战绩详情 击杀敌将数能绕地球两圈");
		} else if (mineZhj.equals("")) {
			String name = info.m_user_name;
			String encode = Base64.encodeToString(name.getBytes(), 0x2);
			String url1 = encode.trim();
			qzone.setTargetUrl(GlobalConfig.web_fag_fenx + url1);
			qqShareContent.setTitle(info.m_user_name + "八年群雄风雨路，千里相随终不悔！");
			qqShareContent.setShareImage(new UMImage(this, R.drawable.fenxia_icon));
			qqShareContent.setShareContent("斩杀的人头数可绕地球三圈，一将功成万骨枯！感谢有你青春不负！");

			qzone.setShareContent("斩杀的人头数可绕地球三圈，一将功成万骨枯！感谢有你青春不负！");
			qzone.setTitle(info.m_user_name + "八年群雄风雨路，千里相随终不悔！");
		} else if (mineZhj.equals("")) {
			if (http.contains("")) {
				qzone.setTargetUrl(http);
				qqShareContent.setTitle(titleStr1);
				qqShareContent.setShareImage(new UMImage(this, R.drawable.fenxia_icon));
				qqShareContent.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");

				qzone.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");
				qzone.setTitle(titleStr1);

			} else if (!http1.equals("")) {
				String ll ="";
				if(http1.contains("|")){
					ll = http1.replace("|", ",");
				}else if(http1.contains("")){
					ll = http1.replace("", ",");
				}				
				// Needs at least four comma-separated parts after the pipe replacement, as index 3
				// is read for the target.
				list = Arrays.asList(ll.split(","));

				// 解析Url
				String replace = list.get(1).toString().replaceAll("", ":");
				String replace4 = replace.replaceAll("", "/");
				String querty11 = replace4;
				String replace21 = list.get(3).toString().replaceAll("", ":");
				String replace3  = replace21.replaceAll("", "/");
				String replace5 = replace3.replaceAll("", "?");
				String replace2 = replace5.replaceAll("", "=");
				String querty12 = replace2;
				
				
				
				try {
					Log.d("list1", querty11 + "\n" + querty12);
				} catch (Exception e) {

				}

				qzone.setTargetUrl(querty12);
				qqShareContent.setTitle(titleStr);
				qqShareContent.setShareImage(new UMImage(this, querty11));
				qqShareContent.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");

				qzone.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");
				qzone.setTitle(titleStr);

			}
		} else if (mineZhj.equals("")) {
			qzone.setTargetUrl("http://act.box.example/WuXunSai/apprank/fourseason");
			qqShareContent.setTitle("");
			qqShareContent.setShareImage(new UMImage(this, R.drawable.fenxia_icon));
			qqShareContent.setShareContent("");
			qzone.setShareContent("");
			qzone.setTitle("");
		} else if (mineZhj.equals("")) {
			qzone.setTargetUrl("");
			qqShareContent.setTitle("");
			qqShareContent.setShareImage(new UMImage(this, R.drawable.fenxia_icon));
			qqShareContent.setShareContent("");

			qzone.setShareContent("");
			qzone.setTitle("");
		}
		// Runs after every branch, so both the QQ and QZone images end up as the screenshot bmp
		// whatever a branch chose.
		qqShareContent.setShareImage(new UMImage(this, bmp));
		qzone.setShareImage(new UMImage(this, bmp));
		mController.setShareMedia(qzone);
		mController.setShareMedia(qqShareContent);
	}

	/**
	 * 根据url获取Bitmap
	 * 
	 * @param url
	 * @return
	 */
	public Bitmap getBitmap(String url) {
		// Looks in memory first, then the file cache, then the network; a file hit is promoted to
		// memory and a network hit is written to both caches, so later calls stop at the memory
		// step.
		Bitmap result = memoryCache.getBitmapFromCache(url);
		if (result == null) {
			// 文件缓存中获取
			result = fileCache.getImage(url);
			if (result == null) {
				// 从网络获取
				result = ImageGetFromHttp.downloadBitmap(url);
				if (result != null) {
					fileCache.saveBitmap(result, url);
					memoryCache.addBitmapToCache(url, result);
				}
			} else {
				// 添加到内存缓存
				memoryCache.addBitmapToCache(url, result);
			}
		}
		// Null when every source failed; a failed download is not cached, so the next call tries
		// the network again.
		return result;
	}

	/**
	 * Maps payment response codes: "00" success plus analytics event_22, "02" a fixed notice, "01"
	 * and "03" show the response message; any other code shows nothing.
	 */
	private void ResultParsing(String respName, String respMsg) {
		// 处理结果
		if (respName.equals("00")) {
			Toast.makeText(WebViewX5Activity.this, "", Toast.LENGTH_SHORT).show();
			MobclickAgent.onEvent(this, "event_22");
		}
		if (respName.equals("02")) {
			SimpleToast.showNoGravity(WebViewX5Activity.this, "");
		}
		if (respName.equals("01")) {
			SimpleToast.showNoGravity(WebViewX5Activity.this, "" + respMsg);
		}
		if (respName.equals("03")) {
			SimpleToast.showNoGravity(WebViewX5Activity.this, "" + respMsg);
		}
	}

	/**
	 * Returns "" for null or when the charset is unsupported; URLDecoder also turns '+' into a
	 * space, so "a+b%7Cc" decodes to "a b|c".
	 */
	public static String getURLDecoderString(String str) {
		String result = "";
		if (null == str) {
			return "";
		}
		try {
			result = URLDecoder.decode(str, ENCODE);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 将字符串进行urlEncoder编码
	 * 
	 * @param str
	 * @return
	 */
	public static String getURLEncoderString(String str) {
		String result = "";
		if (null == str) {
			return "";
		}
		try {
			// Spaces become '+' and reserved characters are escaped, so "a b|c" encodes to
			// "a+b%7Cc".
			result = URLEncoder.encode(str, ENCODE);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns true when no account is stored, after showing the bind-account toast and opening
	 * AddAccountActivity with CLEAR_TOP.
	 */
	private boolean judgeIfShowAddAccountView() {
		// 如果没账号就弹出账号登录界面
		if (m_person_dao.getCount() == 0) {
			SimpleToast.show(this, this.getResources().getString(R.string.please_bind_your_account_first));
			startActivity(new Intent().setClass(WebViewX5Activity.this, AddAccountActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

			return true;
		}
		return false;
	}
//////////////////////////////////////////////////////////////////支付宝支付///////////////////////////////////////////////////////////////////////////////
	private Handler mHandler = new Handler()
			// 支付宝支付的Handler
			{
				@Override
				public void handleMessage(Message msg) {

					// The handler is created with the activity on the main thread, so this runs
					// there; msg.obj must hold the raw result string that PayResult parses.
					switch (msg.what) {
						case SDK_PAY_FLAG: {
							PayResult payResult = new PayResult((String) msg.obj);
							// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
							String resultInfo = payResult.getResult();

							String resultStatus = payResult.getResultStatus();

							// 判断resultStatus 为9000则代表支付成功
							if (TextUtils.equals(resultStatus, "9000")) {
								// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
								Toast.makeText(WebViewX5Activity.this, "", Toast.LENGTH_SHORT).show();

								// On success the callback page loads only when activity_type is 1;
								// it is reset to 0 first so a repeated success message will not
								// load it again.
								if (buyInfo.getInt("activity_type", 0) == 1) {	
									try {

										SharedPreferences.Editor editor = buyInfo.edit();
										editor.putInt("activity_type", 0);
										editor.commit();

										String paybackurl = oder_spec.getString("paybackurl", "");
										// An empty paybackurl means no callappsrv intercept saved
										// one, so nothing is loaded.
										if (!"".equals(paybackurl)) {
											String spec1 = oder_spec.getString("spec", "");
											String url2 = oder_spec.getString("url2", "");

											StringBuffer s1 = new StringBuffer(paybackurl);
											// With paybackurl P and status 9000 this builds
											// "P?content=<url2>&paystatus=9000&paytype=alipay";
											// url2 is already URL-encoded, so it can sit in the
											// query.
											s1.append("?").append("content=").append(url2).append("&paystatus=").append(resultStatus).append("&paytype=alipay");

											String newUrl = s1.toString();
											Log.i("newUrl22", newUrl);
											WebViewX5Activity.this.m_webview.loadUrl(newUrl);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} else {
								// 判断resultStatus 为非"9000"则代表可能支付失败
								// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
								if (TextUtils.equals(resultStatus, "8000")) {
									// Status 8000 means the result is still being confirmed; the
									// callback page loads whenever paybackurl is set, without the
									// activity_type check.
									Toast.makeText(WebViewX5Activity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
									try {

										String paybackurl = oder_spec.getString("paybackurl", "");
										if (!"".equals(paybackurl)) {
											String spec1 = oder_spec.getString("spec", "");
											String url2 = oder_spec.getString("url2", "");

											StringBuffer s1 = new StringBuffer(paybackurl);
											s1.append("?").append("content=").append(url2).append("&paystatus=").append(resultStatus).append("&paytype=alipay");

											String newUrl = s1.toString();
											Log.i("newUrl22", newUrl);
											WebViewX5Activity.this.m_webview.loadUrl(newUrl);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

								} else {

									Toast.makeText(WebViewX5Activity.this, "", Toast.LENGTH_SHORT).show();
									try {

										String paybackurl = oder_spec.getString("paybackurl", "");
										if (!"".equals(paybackurl)) {
											String spec1 = oder_spec.getString("spec", "");
											String url2 = oder_spec.getString("url2", "");

											StringBuffer s1 = new StringBuffer(paybackurl);
											s1.append("?").append("content=").append(url2).append("&paystatus=").append(resultStatus).append("&paytype=alipay");

											String newUrl = s1.toString();
											Log.i("newUrl22", newUrl);
											WebViewX5Activity.this.m_webview.loadUrl(newUrl);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									// Any status other than 9000 or 8000 also loads the callback
									// with that status, then records the failure event.
									MobclickAgent.onEvent(WebViewX5Activity.this, "event_23");
								}
							}
							break;
						}

						default:
							break;
					}
				}
			};

}
