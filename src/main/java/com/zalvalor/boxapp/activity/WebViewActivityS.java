/*
 * Hosts a WebView for the URL passed in the intent extras "url" and "mineZhj", and sets up social
 * sharing of the loaded page. onCreate configures the view, installs a chrome client and a page
 * client, and starts loading. When progress reaches 100, the chrome client draws a 16:9 snapshot
 * into the shared field bmp and calls initShare; the initMessage, initMessage2 and shearQQ
 * builders also use bmp as their share image. MyWebViewClient uses isOnLoad to route link clicks:
 * before the first page finishes it checks that an account exists, and afterwards it hands any
 * other URL to WebViewActivity2. mHandler turns payment results into a callback URL loaded into
 * the view, and onDestroy recycles the snapshots and deletes the WebView cache directories.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.ConnectivityManager;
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
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.RoundImageView;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.alipay.sdk.pay.PayResult;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.CustomProgress;
import com.zalvalor.common.ui.ImageFileCache1;
import com.zalvalor.common.ui.ImageGetFromHttp;
import com.zalvalor.common.ui.ImageMemoryCache;
import com.zalvalor.common.utils.BitmapCache;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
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

public class WebViewActivityS extends Activity {
	private static final String ENCODE = "UTF-8";
	private LinearLayout backmesage11;
	private static final int XINWEN_SUM = 10;
	private ImageFileCache1 fileCache;
	private Dialog dialog;
	private ListView xinwen_list_view;
	private RequestQueue queue;
	private PersonDAO dao;
	private PersonDAO.PersonInfo info;
	private ImageLoader imageLoader;
	private ImageMemoryCache memoryCache;
	private TextView title_text23;
	private List<XinWenBean> xinwens;
	private ImageView imagevew_s;
	private ImageView refresh_icon11;
	private List<XinWenBean> cur_xinwens;
	private View m_view;
	private LinearLayout backmesage;
	private TextView tv_webbar;
	private String url;
	/**
	 * Set to true by onPageFinished and never set back to false in this class; it switches
	 * shouldOverrideUrlLoading from the account check to opening a new activity.
	 */
	private boolean isOnLoad = false;
	/**
	 * Holds the negation of judgeIfShowAddAccountView, so it is false exactly when the person
	 * table is empty.
	 */
	private boolean jump = true;
	/**
	 * Appended to getFilesDir(); initWebView uses the result as both the database and the
	 * app-cache path, and clearWebViewCache deletes the same directory.
	 */
	private static final String APP_CACAHE_DIRNAME = "/webcache";
	private SharedPreferences isLogin;
	private RoundImageView btn_exit;
	private SharedPreferences share2;
	private SharedPreferences buyInfo;
	/**
	 * The msg.what value that mHandler treats as a payment result whose obj is the raw result
	 * string.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private String mineZhj;
	private UMSocialService mController;
	/**
	 * Latest 16:9 page snapshot, replaced on each progress-100 callback and used as the share
	 * image by the message builders.
	 */
	private Bitmap bmp;
	private String um_content = "2017群雄运势，由你自己把握";
	private List list;
	private PersonDAO m_person_dao;
	private IWXAPI api;
	private PersonDAO.PersonInfo m_master;
	private SharedPreferences oder_spec;
	private SharedPreferences orderIdAll;
	private int welcome;
	private final String tag = "WebViewActivity";
	protected MenuItem refreshItem = null;
	private ImageView refreshActionView = null;
	private Menu m_main_menu = null;
	private int cur_page = 0;
	private String title = "";
	private String titleStr = "";
	private String http = "";
	private String http1 = "";
	private String titleStr1 = "";
	/**
	 * Receives the starting URL and every URL passed to shouldOverrideUrlLoading; nothing in this
	 * class removes entries.
	 */
	private ArrayList<String> loadHistoryUrls = new ArrayList<String>();
	/**
	 * Starting URL from the extras; after the first page finishes, only a link equal to it stays
	 * in this activity.
	 */
	private String load_url = "";
	private String adTxt = "";
	private String spec;
	private WebView m_webview;
	private String backUrl = "";
	private XqtPay.XqtPayListener sqt;
	private Bitmap bp;
	/**
	 * Bitmaps owned by this activity; onDestroy recycles every entry that is not already recycled,
	 * so a bitmap removed from here is left to the garbage collector.
	 */
	private List<Bitmap> bitmapLists = new ArrayList<Bitmap>();

	/**
	 * Returns the live list rather than a copy, so the chrome client's add and remove calls change
	 * the set that onDestroy recycles.
	 */
	public List<Bitmap> getBitmapLists() {
		return bitmapLists;
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webs);
		api = WXAPIFactory.createWXAPI(this, null);
		api.registerApp("");
		m_person_dao = new PersonDAO(this);
		m_master = m_person_dao.getMaster();
		oder_spec = getSharedPreferences("oder_spec", 0);
		share2 = getSharedPreferences("share2", 0);
		buyInfo = getSharedPreferences("buyInfo", 0);
		final Bundle bundle = this.getIntent().getExtras();
		// url and load_url both start as the same extra; url is what reloads use, and load_url is
		// the comparison value for link routing.
		url = bundle.getString("url");
		load_url = bundle.getString("url");
		mineZhj = bundle.getString("mineZhj");
		Log.i("adTxt3333", mineZhj);
		m_webview = (WebView) findViewById(R.id.webview);
		btn_exit = (RoundImageView) findViewById(R.id.btn_exit);
		imagevew_s = (ImageView) findViewById(R.id.imagevew_s);
		// Dims whatever lies behind this window to half intensity; the dim flag is needed for
		// dimAmount to take effect.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = 0.5f;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		initWebView();
		// The chrome client keeps the page title for sharing and builds the share snapshot once
		// loading completes.
		m_webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				Log.d(tag, "TITLE=" + title);
				// Both title fields take the same value; initShare is passed titleStr, while some
				// share branches read titleStr1.
				titleStr = title;
				titleStr1 = title;
			}

			// Draws the whole content Picture into a bitmap of the Picture's own size, using
			// ARGB_4444 to halve memory against ARGB_8888.
			private Bitmap captureWebView(WebView webView, int heigt, int width) {
				Picture snapShot = webView.capturePicture();
				Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(),
						snapShot.getHeight(), Bitmap.Config.ARGB_4444);
				Canvas canvas = new Canvas(bmp);
				snapShot.draw(canvas);
				return bmp;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Only the 100% callback builds a snapshot, so partial progress updates cost
				// nothing. The callback can arrive more than once per page.
				if (newProgress == 100) {
					Picture picture = view.capturePicture();
					view.setDrawingCacheEnabled(true);
					int width = picture.getWidth();
					int height = picture.getHeight();
					// share thumbnail uses a 16:9 area of the page
					int height1 = width * 9 / 16;
					// A zero width means the content has not been laid out yet, so the else branch
					// reloads url instead of building an empty bitmap.
					if (width > 0 && height1 > 0) {
						// 上一张截图不再留到 onDestroy，没有别处引用时由 GC 回收
						getBitmapLists().remove(bmp);
						System.gc();
						// The next line replaces this value, so the snapshot actually comes from
						// view.draw into a new width-by-height1 bitmap, and the bitmap bounds clip
						// the drawing to that area.
						bmp = view.getDrawingCache();
						bmp = Bitmap.createBitmap(width, height1, Bitmap.Config.ARGB_4444);
						if (bmp != null) {
							// Registering the bitmap here is what lets onDestroy recycle it,
							// unless a later callback removes it first.
							getBitmapLists().add(bmp);
						}
						Canvas canvas = new Canvas(bmp);
						view.draw(canvas);
						if (bundle != null) {
							// initShare runs again on every completed load, so the share handlers
							// and listener are rebuilt with the newest title.
							initShare(mineZhj, titleStr);
						}
					} else {
						// Reloading makes the view report progress again, which gives the layout
						// another chance to produce a non-zero width.
						m_webview.loadUrl(url);
						m_webview.setDrawingCacheEnabled(true);
					}
				}
			}
		});
		m_webview.loadUrl(url);
		m_webview.getSettings().setJavaScriptEnabled(true);
		m_webview.setDrawingCacheEnabled(true);
		// Clears the cache and history after loadUrl has been issued, so the back stack that
		// canGoBack sees starts fresh from this URL.
		m_webview.clearCache(true);
		m_webview.clearHistory();
		loadHistoryUrls.add(url);
		m_webview.setWebViewClient(new MyWebViewClient());
		dao = new PersonDAO(this);
		info = dao.getMaster();
		imageLoader = new ImageLoader(queue, new BitmapCache());
		memoryCache = new ImageMemoryCache(this);
		fileCache = new ImageFileCache1();
		btn_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// The dialog stays up for the fixed one-second delay below; onDestroy also dismisses it.
		dialog = CustomProgress.show(this, "", true, null);
		Handler handler = new Handler();
		// After 1000 ms the runnable checks connectivity, dismisses the dialog in both branches,
		// and either shows a toast or reveals the imagevew_s icon according to substrings of url.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isOpenNetwork()) {
					dialog.dismiss();
					SimpleToast.show(WebViewActivityS.this,
							R.string.network_is_unavailable);
				} else {
					dialog.dismiss();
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
		// Reports the app start to the push service each time this activity is created.
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
	}

	/**
	 * Sets up JavaScript, DOM storage and the database and app cache for the view. LOAD_DEFAULT
	 * uses cached content while it is valid and otherwise goes to the network.
	 */
	private void initWebView() {
		String ua = m_webview.getSettings().getUserAgentString();
		m_webview.getSettings().setUserAgentString(ua + ";\u00a0自定义标记");
		m_webview.getSettings().setUserAgentString("");
		m_webview.getSettings().setJavaScriptEnabled(true);
		m_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		m_webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		m_webview.getSettings().setDomStorageEnabled(true);
		m_webview.getSettings().setDatabaseEnabled(true);
		// The same directory serves both setDatabasePath and setAppCachePath, so clearing it
		// removes both kinds of stored data.
		String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
		Log.i("", "cacheDirPath=" + cacheDirPath);
		m_webview.getSettings().setDatabasePath(cacheDirPath);
		m_webview.getSettings().setAppCachePath(cacheDirPath);
		m_webview.getSettings().setAppCacheEnabled(true);
	}

	/**
	 * Deletes the two WebView database files, then recursively removes the cache directory under
	 * getCacheDir() and the app-cache directory under getFilesDir(). onDestroy calls this, so
	 * nothing cached survives the activity.
	 */
	public void clearWebViewCache() {
		try {
			this.deleteDatabase("webview.db");
			this.deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}
		File appCacheDir = new File(getFilesDir().getAbsolutePath()
				+ APP_CACAHE_DIRNAME);
		Log.e("", "appCacheDir path=" + appCacheDir.getAbsolutePath());

		File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
		Log.e("", "webviewCacheDir path="
				+ webviewCacheDir.getAbsolutePath());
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
	 * Overloads Context.deleteFile(String), which takes a name inside the private files directory;
	 * this version takes a File. It works depth-first, so a directory's children are deleted
	 * before the directory itself, because File.delete fails on a non-empty directory.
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
			file.delete();
		} else {
			Log.e("", "delete file no exists " + file.getAbsolutePath());
		}
	}

	/**
	 * Gets the share controller, sets default text and image, removes four platforms from the
	 * share panel, and then registers the WeChat, WeChat circle, QQ and QZone handlers. The post
	 * listener is stored in mSnsPostListener rather than registered here.
	 */
	private void initShare(String mineZhj, String titleStr) {
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		mController
				.setShareContent("友盟社会化组件（SDK）让移动应用快速整合社交分享功能，http://www.umeng.com/social");
		mController.setShareMedia(new UMImage(this,
				"http://www.umeng.com/images/pic/banner_module_social.png"));
		mController.getConfig().removePlatform(SHARE_MEDIA.RENREN,
				SHARE_MEDIA.DOUBAN);
		mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT,
				SHARE_MEDIA.SINA);
		weixinShear();
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "",
				"");
		qqSsoHandler.addToSocialSDK();
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "", "");
		qZoneSsoHandler.addToSocialSDK();
		mSnsPostListener = new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode,
					SocializeEntity entity) {
				// A status code of 200 means the post went through; any other code takes the
				// second toast.
				if (stCode == 200) {
					Toast.makeText(WebViewActivityS.this, "", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(WebViewActivityS.this, "",
							Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	/**
	 * Teardown order: dismiss the dialog, recycle the snapshots, delete the caches, then pause and
	 * destroy the WebView. Setting m_webview to null drops the reference, so nothing may call into
	 * the view after this point.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dialog.dismiss();
		if (getBitmapLists().size() > 0) {
			for (Bitmap bitmap : getBitmapLists()) {
				// isRecycled guards against touching a bitmap that was already released.
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
		clearWebViewCache();
		m_webview.onPause();
		m_webview.destroy();
		m_webview = null;
		System.gc();
		MobclickAgent.setCatchUncaughtExceptions(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainScreen");
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this, "event_33");
	}

	@Override
	public void onPause() {
		// Reloads the current page every time the activity pauses, so returning to it shows a
		// fresh load rather than the old page state.
		super.onPause();
		m_webview.reload();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		Log.i("load_url2", "backUrl=" + backUrl);
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (m_webview.canGoBack()) {
				m_webview.goBack();
			} else {
				finish();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Holds its own DAO and master record, which shadow the outer fields of the same names.
	 */
	private class MyWebViewClient extends WebViewClient {
		PersonDAO dao;
		PersonDAO.PersonInfo m_master;

		public MyWebViewClient() {
			dao = new PersonDAO(WebViewActivityS.this);
			m_master = dao.getMaster();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urls) {
			loadHistoryUrls.add(urls);
			if (!isOnLoad) {
				Log.i("", urls + "||||" + load_url + "||||" + isOnLoad);
				if (urls.contains("")) {
					jump = !judgeIfShowAddAccountView();
					if (!jump) {
						SimpleToast.show(WebViewActivityS.this, getResources()
								.getString(R.string.please_bind_your_account_first));
						// Clears the stored "logins" value before sending the user to add an
						// account; commit writes it synchronously, so the next activity reads the
						// cleared value.
						SharedPreferences logins = getSharedPreferences("logins", 0);
						SharedPreferences.Editor edit = logins.edit();
						edit.putString("logins", "");
						edit.commit();
						startActivity(new Intent().setClass(WebViewActivityS.this,
								AddAccountActivity.class).setFlags(
								Intent.FLAG_ACTIVITY_CLEAR_TOP));
						// Cancels the WebView load because control moves to the account screen.
						return true;
					}
				}
			} else if (isOnLoad) {
				Log.i("", urls + "||||" + load_url + "||||" + isOnLoad);
				// after the first page has loaded, other links open in a new activity
				if (!load_url.equals(urls)) {
					SharedPreferences.Editor edit = share2.edit();
					// Stores welcome = 1 in share2 before the hand-off, as a flag for other
					// screens to read.
					edit.putInt("welcome", 1);
					edit.commit();
					Intent intent = new Intent();
					intent.setClass(WebViewActivityS.this, WebViewActivity2.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Bundle bundle = new Bundle();
					bundle.putString("url", urls);
					bundle.putString("mineZhj", mineZhj);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
					return true;
				}
			}
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String urls) {
			super.onPageFinished(view, urls);
			isOnLoad = true;
			Log.i("onPageFinished_urls", urls + "\n" + load_url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
	}

	public void onReceivedError() {
	}

	/**
	 * Returns false when there is no active network and otherwise reports that network's
	 * availability; the active network is queried twice, so the two reads can differ.
	 */
	public boolean isOpenNetwork() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager.getActiveNetworkInfo() != null) {
			return connManager.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}

	private SocializeListeners.SnsPostListener mSnsPostListener;

	/**
	 * Registers two handlers with the same credentials; setToCircle(true) makes the second one
	 * target the friends-circle timeline instead of a chat.
	 */
	private void weixinShear() {
		String appID = "";
		String appSecret = "";
		UMWXHandler wxHandler = new UMWXHandler(this, appID,
				appSecret);
		wxHandler.addToSocialSDK();
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appID,
				appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * Builds WeChat, circle, QQ and QZone contents that share the same text, target URL and title,
	 * each with the bmp snapshot as its image, and passes each one to the controller in turn.
	 */
	private void initMessage2(String titleStr, String http1, String bp) {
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

	/**
	 * Chooses the WeChat and circle share text, title and target URL by comparing mineZhj against
	 * a chain of values. After the chain, both contents get the bmp snapshot as their image, so it
	 * replaces any image a branch set.
	 */
	@SuppressLint("NewApi")
	private void initMessage(String mineZhj, String titleStr, String http1,
			Bitmap bp) {
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		Log.d("", mineZhj);
		if (mineZhj.equals("")) {
			// Joins the user id and qfvip with a trailing '|'. For id 42 and qfvip 1 the key
			// "42|1|" encodes to "NDJ8MXw=", and Base64.DEFAULT appends a newline before the
			// result is added to the share URL.
			String key = "" + info.m_user_id + "|" + info.m_qfvip + "|";
			String strBase64 = new String(Base64.encode(key.getBytes(),
					Base64.DEFAULT));
			weixinContent.setTargetUrl(GlobalConfig.web_fag_zhanji
					+ strBase64);
			weixinContent.setTitle(info.m_user_name
					+ "战绩详情 击杀敌将数能绕地球两圈");
			weixinContent
					.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");
		} else if (mineZhj.equals("")) {
			// NO_WRAP keeps the encoded name on one line, and trim removes any edge whitespace
			// before it is appended to the URL.
			String username = Base64.encodeToString(
					info.m_user_name.getBytes(), Base64.NO_WRAP).trim();
			weixinContent.setTargetUrl(GlobalConfig.web_fag_fenx
					+ username);
			weixinContent.setTitle("八年群雄风雨路，千里相随终不悔！");
			weixinContent.setShareContent(info.m_user_name
					+ "斩杀的人头数可绕地球三圈，一将功成万骨枯！感谢有你青春不负！");
			weixinContent.setShareImage(new UMImage(this,
					R.drawable.fenxia_icon));
		} else if (mineZhj.equals("")) {
			Log.d("http", http);
			if (http.contains("")) {
				weixinContent.setTargetUrl(http);
				weixinContent.setTitle(titleStr);
				weixinContent
						.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");
				weixinContent.setShareImage(new UMImage(this,
						R.drawable.fenxia_icon));
			} else if (!http1.equals("")) {
				String urlStr = "";
				if (http1.contains("|")) {
					urlStr = http1.replace("|", ",");
				} else if (http1.contains("")) {
					urlStr = http1.replace("", ",");
				}
				// http1 is read as '|'-separated fields turned into commas: field 1 is the image
				// URL and field 3 the target URL. For "a|img|b|page" the list is [a, img, b,
				// page]. Fewer than four fields throws IndexOutOfBoundsException.
				list = Arrays.asList(urlStr.split(","));
				String querty11 = list.get(1) + "";
				querty11 = querty11.replaceAll("", ":");
				querty11 = querty11.replaceAll("", "/");
				String querty12 = list.get(3) + "";
				querty12 = querty12.replaceAll("", ":");
				querty12 = querty12.replaceAll("", "/");
				querty12 = querty12.replaceAll("", "?");
				querty12 = querty12.replaceAll("", "=");
				weixinContent.setTargetUrl(querty12);
				weixinContent.setTitle(titleStr1);
				weixinContent
						.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");
				weixinContent.setShareImage(new UMImage(this, querty11));
			}
		} else if (mineZhj.equals("")) {
			weixinContent
					.setTargetUrl("http://events.example/WuXunSai/apprank/fourseason");
			weixinContent.setTitle("");
			weixinContent.setShareContent("");
			weixinContent.setShareImage(new UMImage(this,
					R.drawable.fenxia_icon));
		} else if (mineZhj.equals("")) {
			weixinContent.setTargetUrl("");
			weixinContent.setTitle("");
			weixinContent
					.setShareContent("");
			weixinContent.setShareImage(new UMImage(this,
					R.drawable.fenxia_icon));
		}
		// Runs after every branch, so the WeChat image is always the bmp snapshot.
		weixinContent.setShareImage(new UMImage(this, bmp));
		mController.setShareMedia(weixinContent);
		CircleShareContent circleMedia = new CircleShareContent();
		if (mineZhj.equals("")) {
			String key = "" + info.m_user_id + "|" + info.m_qfvip + "|";
			String strBase64 = new String(Base64.encode(key.getBytes(),
					Base64.DEFAULT));
			circleMedia.setTargetUrl(GlobalConfig.web_fag_zhanji
					+ strBase64);
			circleMedia.setTitle(info.m_user_name
					+ "战绩详情 击杀敌将数能绕地球两圈");
			circleMedia
					.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");
			circleMedia.setShareImage(new UMImage(this, bmp));
		} else if (mineZhj.equals("")) {
			String username = Base64.encodeToString(
					info.m_user_name.getBytes(), Base64.NO_WRAP).trim();
			circleMedia.setTargetUrl(GlobalConfig.web_fag_fenx
					+ username);
			circleMedia.setTitle("八年群雄风雨路，千里相随终不悔！");
			circleMedia.setShareContent("斩杀的人头数可绕地球三圈，一将功成万骨枯！感谢有你青春不负！");
			circleMedia.setShareImage(new UMImage(this,
					R.drawable.fenxia_icon));
		} else if (mineZhj.equals("")) {
			if (http.contains("")) {
				circleMedia.setTargetUrl(http);
				circleMedia.setTitle(titleStr);
				circleMedia
						.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子!");
				circleMedia.setShareImage(new UMImage(this,
						R.drawable.fenxia_icon));
			} else if (!http1.equals("")) {
				String urlStr = "";
				if (http1.contains("|")) {
					urlStr = http1.replace("|", ",");
				} else if (http1.contains("")) {
					urlStr = http1.replace("", ",");
				}
				list = Arrays.asList(urlStr.split(","));
				String querty11 = list.get(1) + "";
				querty11 = querty11.replaceAll("", ":");
				querty11 = querty11.replaceAll("", "/");
				String querty12 = list.get(3) + "";
				querty12 = querty12.replaceAll("", ":");
				querty12 = querty12.replaceAll("", "/");
				querty12 = querty12.replaceAll("", "?");
				querty12 = querty12.replaceAll("", "=");
				circleMedia.setTargetUrl(querty12);
				circleMedia.setTitle(titleStr1);
				circleMedia
						.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子!");
				circleMedia.setShareImage(new UMImage(this, querty11));
			}
		} else if (mineZhj.equals("")) {
			circleMedia
					.setTargetUrl("http://events.example/WuXunSai/apprank/fourseason");
			circleMedia.setTitle("八年群雄风雨路，千里相随终不悔！");
			circleMedia.setShareContent("");
			circleMedia.setShareImage(new UMImage(this,
					R.drawable.fenxia_icon));
		} else if (mineZhj.equals("")) {
			circleMedia.setTargetUrl("");
			circleMedia.setTitle("");
			circleMedia.setShareContent("");
			circleMedia.setShareImage(new UMImage(this,
					R.drawable.fenxia_icon));
		}
		m_webview.setDrawingCacheEnabled(true);
		// Runs after every branch, so the circle image is always the bmp snapshot, just as for the
		// WeChat content.
		circleMedia.setShareImage(new UMImage(this, bmp));
		mController.setShareMedia(circleMedia);
	}

	/**
	 * Fills the QQ and QZone contents along the same mineZhj chain as initMessage. After the
	 * chain, both images are set to the bmp snapshot, and QZone is passed to the controller before
	 * QQ.
	 */
	private void shearQQ(String mineZhj, String titleStr, String http1) {
		QQShareContent qqShareContent = new QQShareContent();
		QZoneShareContent qzone = new QZoneShareContent();
		if (mineZhj.equals("")) {
			String key = "" + info.m_user_id + "|" + info.m_qfvip + "|";
			String strBase64 = new String(Base64.encode(key.getBytes(),
					Base64.DEFAULT));
			qzone.setTargetUrl(GlobalConfig.web_fag_zhanji
					+ strBase64);
			qqShareContent.setTargetUrl(GlobalConfig.web_fag_zhanji
					+ strBase64);
			qqShareContent.setTitle(info.m_user_name
					+ "战绩详情 击杀敌将数能绕地球两圈");
			qqShareContent.setShareImage(new UMImage(this, bmp));
			qqShareContent
					.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");
			qzone.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");
			qzone.setTitle(info.m_user_name + "战绩详情 击杀敌将数能绕地球两圈");
		} else if (mineZhj.equals("")) {
			String username = Base64.encodeToString(
					info.m_user_name.getBytes(), Base64.NO_WRAP).trim();
			qzone.setTargetUrl(GlobalConfig.web_fag_fenx
					+ username);
			qqShareContent.setTitle(info.m_user_name + "八年群雄风雨路，千里相随终不悔！");
			qqShareContent.setShareImage(new UMImage(this,
					R.drawable.fenxia_icon));
			qqShareContent
					.setShareContent("斩杀的人头数可绕地球三圈，一将功成万骨枯！感谢有你青春不负！");
			qzone.setShareContent("斩杀的人头数可绕地球三圈，一将功成万骨枯！感谢有你青春不负！");
			qzone.setTitle(info.m_user_name + "八年群雄风雨路，千里相随终不悔！");
		} else if (mineZhj.equals("")) {
			if (http.contains("")) {
				qzone.setTargetUrl(http);
				qqShareContent.setTitle(titleStr1);
				qqShareContent.setShareImage(new UMImage(this,
						R.drawable.fenxia_icon));
				qqShareContent
						.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");
				qzone.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");
				qzone.setTitle(titleStr1);
			} else if (!http1.equals("")) {
				String urlStr = "";
				if (http1.contains("|")) {
					urlStr = http1.replace("|", ",");
				} else if (http1.contains("")) {
					urlStr = http1.replace("", ",");
				}
				list = Arrays.asList(urlStr.split(","));
				String querty11 = list.get(1) + "";
				querty11 = querty11.replaceAll("", ":");
				querty11 = querty11.replaceAll("", "/");
				String querty12 = list.get(3) + "";
				querty12 = querty12.replaceAll("", ":");
				querty12 = querty12.replaceAll("", "/");
				querty12 = querty12.replaceAll("", "?");
				querty12 = querty12.replaceAll("", "=");
				try {
					Log.d("list1", querty11 + "\n" + querty12);
				} catch (Exception e) {
				}
				qzone.setTargetUrl(querty12);
				qqShareContent.setTitle(titleStr);
				qqShareContent.setShareImage(new UMImage(this, querty11));
				qqShareContent
						.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");
				qzone.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");
				qzone.setTitle(titleStr);
			}
		} else if (mineZhj.equals("")) {
			qzone.setTargetUrl("http://events.example/WuXunSai/apprank/fourseason");
			qqShareContent.setTitle("");
			qqShareContent.setShareImage(new UMImage(this,
					R.drawable.fenxia_icon));
			qqShareContent.setShareContent("");
			qzone.setShareContent("");
			qzone.setTitle("");
		} else if (mineZhj.equals("")) {
			qzone.setTargetUrl("");
			qqShareContent.setTitle("");
			qqShareContent.setShareImage(new UMImage(this,
					R.drawable.fenxia_icon));
			qqShareContent.setShareContent("");
			qzone.setShareContent("");
			qzone.setTitle("");
		}
		qqShareContent.setShareImage(new UMImage(this, bmp));
		qzone.setShareImage(new UMImage(this, bmp));
		mController.setShareMedia(qzone);
		mController.setShareMedia(qqShareContent);
	}

	/**
	 * Looks up an image in three tiers: memory cache, then file cache, then the network. A file
	 * hit is copied into memory, and a download is stored in both caches. The method returns null
	 * only when every tier misses, including a failed download.
	 */
	public Bitmap getBitmap(final String url) {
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
		return result;
	}

	/**
	 * Response codes are matched one at a time; "00" counts as success and logs event_22, "01" and
	 * "03" show respMsg to the user, and "02" shows a fixed notice. Only one can match, because
	 * the codes differ.
	 */
	private void ResultParsing(String respCode, String respMsg) {
		if (respCode.equals("00")) {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
			MobclickAgent.onEvent(this, "event_22");
		}
		if (respCode.equals("02")) {
			SimpleToast.showNoGravity(this,"");
		}
		if (respCode.equals("01")) {
			SimpleToast.showNoGravity(this,
					"" + respMsg);
		}
		if (respCode.equals("03")){
			SimpleToast.showNoGravity(this,
					"" + respMsg);
		}

	}

	/**
	 * Handles payment results posted with what = SDK_PAY_FLAG; msg.obj must be the raw result
	 * string that PayResult parses.
	 */
	private Handler mHandler = new Handler() {
		@Override
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(WebViewActivityS.this, "",
							Toast.LENGTH_SHORT).show();
					// 活动充返利
					if (buyInfo.getInt("activity_type", 0) == 1) {
						// 返回活动页面，刷新
						try {
							SharedPreferences.Editor edit = buyInfo.edit();
							edit.putInt("activity_type", 0);
							edit.commit();
							// webview 回调url
							String paybackurl = oder_spec.getString(
									"paybackurl", "");
							if (!"".equals(paybackurl)) {
								String spec = oder_spec.getString("spec", "");
								// webview 传递过去的url 参数串
								String url2 = oder_spec.getString("url2", "");
								StringBuffer s1 = new StringBuffer(
										paybackurl);
								// For paybackurl P, url2 "a=1" and status 9000 this builds
								// "P?content=a=1&paystatus=9000&paytype=alipay"; url2 is appended
								// without URL encoding.
								s1.append("?").append("content=")
										.append(url2).append("&paystatus=")
										.append(resultStatus)
										.append("&paytype=alipay");
								String newUrl = s1.toString();
								Log.i("newUrl22", newUrl);
								m_webview.loadUrl(newUrl);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(WebViewActivityS.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();
						try {
							// webview 回调url
							String paybackurl = oder_spec.getString("paybackurl",
									"");
							if (!"".equals(paybackurl)) {
								String spec = oder_spec.getString("spec", "");
								// webview 传递过去的url 参数串
								String url2 = oder_spec.getString("url2", "");
								StringBuffer s1 = new StringBuffer(
										paybackurl);
								s1.append("?").append("content=")
										.append(url2).append("&paystatus=")
										.append(resultStatus)
										.append("&paytype=alipay");
								String newUrl = s1.toString();
								Log.i("newUrl22", newUrl);
								m_webview.loadUrl(newUrl);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(WebViewActivityS.this, "",
								Toast.LENGTH_SHORT).show();
						try {
							String paybackurl = oder_spec.getString("paybackurl",
									"");
							if (!"".equals(paybackurl)) {

								String spec = oder_spec.getString("spec", "");
								String url2 = oder_spec.getString("url2", "");
								StringBuffer s1 = new StringBuffer(
										paybackurl);
								s1.append("?").append("content=")
										.append(url2).append("&paystatus=")
										.append(resultStatus)
										.append("&paytype=alipay");
								String newUrl = s1.toString();
								Log.i("newUrl22", newUrl);
								m_webview.loadUrl(newUrl);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						MobclickAgent.onEvent(WebViewActivityS.this, "event_23");
					}
				}
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * Returns "" for null input. UTF-8 support is required of every Java platform, so the catch is
	 * not reached in practice. Example: "a%20b+c" decodes to "a b c", because '+' becomes a space.
	 */
	public static String getURLDecoderString(String str) {
		String result = "";
		if (str == null) {
			return "";
		}
		try {
			result = URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns "" for null input. Example: "a b&c" encodes to "a+b%26c", with spaces as '+' rather
	 * than "%20".
	 */
	public static String getURLEncoderString(String str) {
		String result = "";
		if (str == null) {
			return "";
		}
		try {
			result = URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * True when the person table has no rows, meaning no account has been added yet.
	 */
	private boolean judgeIfShowAddAccountView() {
		return m_person_dao.getCount() == 0;
	}
}
