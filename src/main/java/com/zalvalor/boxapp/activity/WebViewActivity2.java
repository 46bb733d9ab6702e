/*
 * Shows a web page from the launching Intent's "url" extra under a custom action bar titled by the
 * "mineZhj" extra. Each load that reaches full progress is drawn into the bitmap bmp, which the
 * share builders use as the image for chat, Moments, QQ and QZone contents. MyWebViewClient
 * intercepts links: share links open the share panel, and payment links are parsed as JSON, stored
 * in the oder_spec preferences and handed with mHandler to JBossInterface.buybuybuy. Payment
 * results make mHandler load a return page built from those stored values. onDestroy recycles the
 * snapshots and deletes the WebView cache.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
 * The web page, the share builders and the payment handler talk only through fields of this
 * activity. Those fields are bmp, http, titleStr1, info and the oder_spec, buyInfo and share2
 * preferences, so onCreate must assign them before any callback can fire.
 */
public class WebViewActivity2 extends Activity {

    /**
     * The single WebView that the chrome client, the web client, mHandler and the share builders
     * all read. It is assigned in onCreate before any of them is attached.
     */
    private WebView m_webview;
    /**
     * Created and registered in onCreate, and later handed to JBossInterface.buybuybuy with each
     * payment command.
     */
    private IWXAPI api;
    private Dialog dialog;
    private PersonDAO m_person_dao;
    private RequestQueue queue;
    private ImageLoader imageLoader;
    private ImageMemoryCache memoryCache;
    private ImageFileCache1 fileCache;
    /**
     * Holds the negation of judgeIfShowAddAccountView from the last matching link in
     * MyWebViewClient, so it is false when no account was stored at that moment.
     */
    private boolean jump = true;

    // 分享
    private UMSocialService mController;
    private SocializeListeners.SnsPostListener mSnsPostListener;

    private final String tag = "WebViewActivity";

    private LinearLayout backmesage;
    private View m_view;
    private LinearLayout backmesage11;
    private ImageView imagevew_s;
    private ImageView refresh_icon11;
    /**
     * Start address from the "url" extra. onCreate reloads it while the view has no width, the
     * header back area compares the current address with it, and the one-second check looks for
     * substrings in it.
     */
    private String url;
    /**
     * Body text given to all four contents that initMessage2 builds.
     */
    private String um_content = "2017群雄运势，由你自己把握";
    private PersonDAO.PersonInfo info;

    protected MenuItem refreshItem = null;
    private ImageView refreshActionView = null;

    private Menu m_main_menu = null;

    private int cur_page = 0;

    private TextView title_text23;
    /**
     * Address of the last link routed through shouldOverrideUrlLoading. initMessage and shearQQ
     * use it as the target link in their page-link branch.
     */
    private String title = "";
    private String titleStr = "";
    private String http = "";
    private String http1 = "";
    /**
     * Latest page title, set in onReceivedTitle. The share builders read it when a title has to
     * come from the current page.
     */
    private String titleStr1 = "";
    /**
     * The start address followed by every address passed to shouldOverrideUrlLoading, in order,
     * with duplicates kept.
     */
    private ArrayList<String> loadHistoryUrls = new ArrayList<String>();
    private String load_url = "";
    private PersonDAO.PersonInfo m_master;
    private String adTxt = "";
    /**
     * Last intercepted address. It is only written to the log by the header back area and by
     * onKeyDown.
     */
    private String backUrl = "";

    /**
     * Charset name shared by getURLDecoderString and getURLEncoderString.
     */
    private static final String ENCODE = "UTF-8";

    /**
     * Returns the live list, not a copy, so any add or remove made through it changes what
     * onDestroy will recycle.
     */
    public List<Bitmap> getBitmapLists() {
        return bitmapLists;
    }

    /**
     * Page snapshots still held by the activity. onProgressChanged drops the previous one before
     * adding the new one, so normally at most one entry is left for onDestroy to recycle.
     */
    private List<Bitmap> bitmapLists = new ArrayList<>();

    /**
     * The launching Intent must carry extras, since the "url" entry is read from them at once.
     * Setup order matters: the preferences and the DAO come before any listener that reads them,
     * and initWebView runs right after the WebView is found.
     */
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // WeChat API handle. It is not used for sharing here and is passed on to the payment call
        // in MyWebViewClient.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("");
        m_person_dao = new PersonDAO(WebViewActivity2.this);
        m_master = m_person_dao.getMaster();

        // All three preference files are opened before any callback can run. mHandler reads
        // oder_spec and buyInfo, and the header back area reads share2.
        oder_spec = getSharedPreferences("oder_spec", MODE_PRIVATE);
        share2 = getSharedPreferences("share2", MODE_PRIVATE);
        buyInfo = getSharedPreferences("buyInfo", MODE_PRIVATE);

        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("url");
        load_url = bundle.getString("url");
        // Serves both as the action bar title and as the first argument of initShare, so it is
        // also the url value that selects a branch in initMessage and shearQQ.
        String mineZhj = bundle.getString("mineZhj");
        m_webview = (WebView) findViewById(R.id.webview);
        // Settings are applied before the first loadUrl, so the start page already loads with
        // JavaScript, DOM storage and the cache paths in place.
        initWebView();
        m_webview.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d(tag, "TITLE=" + title);
                titleStr = title;
                titleStr1 = title;
            }

            // At full progress the whole page is drawn into a bitmap, not only the visible part.
            // For example, a content height of 2000 at scale 1.5 on a view 1080 pixels wide gives
            // a 1080 x 3000 bitmap.
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {

                    // getScale turns the content height into view pixels, so the bitmap covers the
                    // whole scaled page.
                    float scale = view.getScale();
                    int h = (int) (view.getContentHeight() * scale);
                    int w = view.getWidth();


                    view.setDrawingCacheEnabled(true);
                    // Bitmap.createBitmap throws on a zero or negative size, so a snapshot is
                    // taken only when both sides are positive.
                    if (w > 0 && h > 0) {
                        // 上一张截图不再留到 onDestroy，没有别处引用时由 GC 回收
                        getBitmapLists().remove(bmp);
                        System.gc();
                        bmp = view.getDrawingCache();
                        // ARGB_4444 stores two bytes per pixel, half of what ARGB_8888 needs. The
                        // 1080 x 3000 example therefore takes 6,480,000 bytes.
                        bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
                        if (bmp != null) {
                            // The snapshot is tracked so onDestroy can recycle it if it is still
                            // held when the activity ends.
                            getBitmapLists().add(bmp);
                        }
                        // Drawing the WebView onto a Canvas that wraps bmp fills the snapshot with
                        // the current page.
                        Canvas c = new Canvas(bmp);
                        view.draw(c);
                        if (bundle != null) {
                            // initShare runs again after every completed load. The controller
                            // setup and the share icon listener are rebuilt, and the click picks
                            // up the newest page title.
                            initShare(mineZhj, titleStr);
                        }

                    } else if (w <= 0) {
                        // 只在视图还没有宽度(未排版)时重新加载起始页
                        m_webview.loadUrl(url);
                        m_webview.setDrawingCacheEnabled(true);

                    }
                }
            }
        });
        m_webview.loadUrl(url);
        m_webview.getSettings().setJavaScriptEnabled(true);
        m_webview.setDrawingCacheEnabled(true);

        //代码确保页面不缓存
        m_webview.clearCache(true);
        m_webview.clearHistory();
        // The start address opens the history list. Later entries are added only in
        // shouldOverrideUrlLoading.
        loadHistoryUrls.add(url);
        // The client's field initializers query PersonDAO here, once, when it is built.
        m_webview.setWebViewClient(new MyWebViewClient());
        dao = new PersonDAO(WebViewActivity2.this);
        // info is the master account, read once. initMessage, shearQQ and the payment call read
        // its fields, so getMaster must return a record before any of them runs.
        info = dao.getMaster();
        // -----------初始化----------
        imageLoader = new ImageLoader(queue, new BitmapCache());
        memoryCache = new ImageMemoryCache(this);

        fileCache = new ImageFileCache1();

        // 在actionbar上面自定义标题栏
        ActionBar action_bar = getActionBar();

        // The action bar exists only on themes that provide one. Every header view, the share icon
        // included, is looked up inside this block.
        if (action_bar != null) {
            action_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            action_bar.setCustomView(R.layout.action_bar1);
            backmesage = (LinearLayout) action_bar.getCustomView()
                    .findViewById(R.id.backmesage);
            backmesage11 = (LinearLayout) action_bar.getCustomView()
                    .findViewById(R.id.backmesage11);

            LinearLayout linear_phtot = (LinearLayout) action_bar
                    .getCustomView().findViewById(R.id.linear_phtot);
            imagevew_s = (ImageView) action_bar.getCustomView()
                    .findViewById(R.id.imagevew_s);

            title_text23 = (TextView) action_bar.getCustomView()
                    .findViewById(R.id.title_text23);
            title_text23.setText(mineZhj);
            Log.i("adTxt222", adTxt);
            linear_phtot.setVisibility(View.VISIBLE);
            backmesage11.setVisibility(View.GONE);
            backmesage.setVisibility(View.VISIBLE);
            // welcome is read once here. The back area compares this saved value, not the stored
            // one, even after it resets the stored value.
            welcome = share2.getInt("welcome", 0);
            // Tapping the back area steps back through the page history unless the page is already
            // at the start address. At the start address, or with no history, the activity closes,
            // and when welcome is 1 it first opens ListXinWenFragment1.
            backmesage.setOnClickListener(new View.OnClickListener() {

                @SuppressLint("NewApi")
                @Override
                public void onClick(View arg0) {
                    Log.i("load_url2", "backUrl=" + backUrl);
                    if (m_webview.canGoBack()) {
                        // getUrl can differ from the start address after a redirect. In that case
                        // goBack is taken instead of closing.
                        if (m_webview.getUrl().equals(url)) {
                            imagevew_s.setVisibility(View.GONE);
                            if (welcome == 1) {
                                SharedPreferences.Editor shareee = share2.edit();
                                // MODE_PRIVATE has the int value 0, so this stores welcome as 0
                                // and later screens will not open the list again.
                                shareee.putInt("welcome", MODE_PRIVATE);
                                shareee.commit();
                                Intent intent = new Intent();
                                intent.setClass(WebViewActivity2.this,
                                        ListXinWenFragment1.class);
                                startActivity(intent);
                                finish();
                            } else {
                                WebViewActivity2.this.finish();
                            }
                        } else {
                            m_webview.goBack();
                        }
                    } else {
                        imagevew_s.setVisibility(View.GONE);
                        if (welcome == 1) {
                            SharedPreferences.Editor shareee = share2.edit();
                            shareee.putInt("welcome", MODE_PRIVATE);
                            shareee.commit();
                            Intent intent = new Intent();
                            intent.setClass(WebViewActivity2.this,
                                    ListXinWenFragment1.class);
                            startActivity(intent);
                            finish();
                        } else {
                            WebViewActivity2.this.finish();
                        }

                    }
                }
            });
        }

        // The progress dialog is dismissed by the delayed check below and again in onDestroy.
        dialog = CustomProgress.show(WebViewActivity2.this, "", true, null);
        Handler handler = new Handler();
        // After one second the dialog is hidden. When a network is up, the share icon is shown for
        // start addresses carrying one of the listed markers.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                // With no network only a toast is shown, and the share icon keeps whatever
                // visibility it had.
                if (isOpenNetwork() == false) {
                    dialog.dismiss();
                    SimpleToast.show(WebViewActivity2.this, R.string.network_is_unavailable);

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

        // Reports the app start to the push agent as the last step of setup.
        PushAgent.getInstance(this).onAppStart();

    }

    /**
     * Sets the user agent, JavaScript, render priority, the default cache mode and DOM storage.
     * Database and app cache storage both go under the same directory, which clearWebViewCache
     * deletes later.
     */
    private void initWebView() {

        String ua = m_webview.getSettings().getUserAgentString();
        m_webview.getSettings().setUserAgentString(ua + ";\u00a0自定义标记");

        m_webview.getSettings().setUserAgentString("");
        m_webview.getSettings().setJavaScriptEnabled(true);
        m_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        m_webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        m_webview.getSettings().setDomStorageEnabled(true);

        // 开启database数据存储api功能
        m_webview.getSettings().setDatabaseEnabled(true);
        // For example, this gives the path <files dir>/webcache, built from the same constant that
        // clearWebViewCache uses.
        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        Log.i(TAG, "cacheDirPath=" + cacheDirPath);
        m_webview.getSettings().setDatabasePath(cacheDirPath);
        m_webview.getSettings().setAppCachePath(cacheDirPath);
        m_webview.getSettings().setAppCacheEnabled(true);

    }

    //清理WebView缓存数据的
    public void clearWebViewCache() {

        try {
            //清理Webview缓存数据库
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }


        //WebView 缓存文件
        File appCacheDir = new File(getFilesDir().getAbsolutePath()
                + APP_CACAHE_DIRNAME);
        Log.e("", "appCacheDir path=" + appCacheDir.getAbsolutePath());

        // This directory lives under getCacheDir, apart from the app cache path that initWebView
        // sets under getFilesDir.
        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
        Log.e("", "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());

        //删除webview 缓存目录
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        //删除webview 缓存 缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    /**
     * 递归删除 文件/文件夹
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
     * Latest page snapshot, replaced after each full load. It is the image every share builder
     * ends with, and it stays null until the first snapshot.
     */
    private Bitmap bmp;
    private Bitmap bp;
    /**
     * Tokens of the most recent bm string split by one of the share builders.
     */
    private List list;

    /**
     * Sets default text and image on the social controller and removes four platforms. It then
     * registers the chat, Moments, QQ and QZone handlers and binds the share icon. A tap fills the
     * contents through initMessage and shearQQ, then opens the panel.
     */
    private void initShare(final String mineZhj, final String titleStr) {
        mController = UMServiceFactory
                .getUMSocialService("com.umeng.share");
        // 设置分享内容
        mController
                .setShareContent("友盟社会化组件（SDK）让移动应用快速整合社交分享功能，http://www.umeng.com/social");
        // 设置分享图片, 参数2为图片的url地址
        mController
                .setShareMedia(new UMImage(WebViewActivity2.this,
                        "http://www.umeng.com/images/pic/banner_module_social.png"));

        // With these removed, the panel lists only the platforms whose handlers are added below.
        mController.getConfig().removePlatform(SHARE_MEDIA.RENREN,
                SHARE_MEDIA.DOUBAN);
        mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT,
                SHARE_MEDIA.SINA);
        weixinShear();
        // 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(WebViewActivity2.this,
                "", "");
        qqSsoHandler.addToSocialSDK();

        // 添加QQ空间SSO授权支持
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(WebViewActivity2.this,
                "", "");
        qZoneSsoHandler.addToSocialSDK();

        // The listener is replaced each time initShare runs. The click keeps mineZhj and titleStr
        // as they are now, but reads http1 and bmp only when tapped.
        imagevew_s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Contents must be set before openShare so the panel uses them. shearQQ runs
                // second and sets the QQ and QZone contents.
                initMessage(mineZhj, titleStr, http1, bp);

                shearQQ(mineZhj, titleStr, http1);
                mController.openShare(WebViewActivity2.this, false);

            }
        });

        mSnsPostListener = new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int stCode,
                                   SocializeEntity entity) {
                // Status code 200 takes the first toast, and any other code takes the second.
                if (stCode == 200) {
                    Toast.makeText(WebViewActivity2.this, "", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(WebViewActivity2.this, "", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        };


    }


    /**
     * Holds url2, paybackurl and spec from the last payment command. mHandler reads them back to
     * build the return address.
     */
    private SharedPreferences oder_spec;
    private SharedPreferences orderIdAll;
    private XqtPay.XqtPayListener sqt;
    /**
     * Its activity_type entry decides whether a successful payment loads the return page.
     */
    private SharedPreferences buyInfo;
    /**
     * Value of msg.what for payment results. The message's obj must then be the raw result String.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // A message with what SDK_PAY_FLAG and a non-String obj would throw a
                    // ClassCastException at this cast.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(WebViewActivity2.this, "", Toast.LENGTH_SHORT)
                                .show();

                        // On success the return page loads only when activity_type is 1. The flag
                        // is reset first, so a later success does not load it again.
                        if (buyInfo.getInt("activity_type", 0) == 1) {
                            try {
                                SharedPreferences.Editor edit = buyInfo.edit();
                                edit.putInt("activity_type", 0);
                                edit.commit();
                                String paybackurl = oder_spec.getString(
                                        "paybackurl", "");
                                // An unset paybackurl reads as the empty default, and then nothing
                                // is loaded.
                                if (!paybackurl.equals("")) {

                                    String spec = oder_spec.getString("spec", "");
                                    String url2 = oder_spec.getString("url2", "");
                                    StringBuffer uurrl = new StringBuffer(paybackurl);
                                    // For paybackurl P, url2 U and status 9000 this builds
                                    // P?content=U&paystatus=9000&paytype=alipay. url2 was
                                    // URL-encoded when it was stored, so it is appended unchanged.
                                    uurrl.append("?").append("content=")
                                            .append(url2).append("&paystatus=")
                                            .append(resultStatus)
                                            .append("&paytype=alipay");
                                    String newUrl = uurrl.toString();
                                    Log.i("newUrl22", newUrl);
                                    m_webview.loadUrl(newUrl);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(WebViewActivity2.this, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();
                            // Unlike the success path, this path loads the return page whatever
                            // the activity_type flag holds.
                            try {
                                String paybackurl = oder_spec.getString(
                                        "paybackurl", "");
                                if (!paybackurl.equals("")) {
                                    String spec = oder_spec.getString("spec", "");
                                    String url2 = oder_spec.getString("url2", "");
                                    StringBuffer uurrl = new StringBuffer(paybackurl);
                                    uurrl.append("?").append("content=")
                                            .append(url2).append("&paystatus=")
                                            .append(resultStatus)
                                            .append("&paytype=alipay");
                                    String newUrl = uurrl.toString();
                                    Log.i("newUrl22", newUrl);
                                    m_webview.loadUrl(newUrl);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(WebViewActivity2.this, "", Toast.LENGTH_SHORT)
                                    .show();
                            // The failure path also loads the return page, and then records
                            // analytics event event_23.
                            try {
                                String paybackurl = oder_spec.getString(
                                        "paybackurl", "");
                                if (!paybackurl.equals("")) {
                                    String spec = oder_spec.getString("spec", "");
                                    String url2 = oder_spec.getString("url2", "");
                                    StringBuffer uurrl = new StringBuffer(paybackurl);
                                    uurrl.append("?").append("content=")
                                            .append(url2).append("&paystatus=")
                                            .append(resultStatus)
                                            .append("&paytype=alipay");
                                    String newUrl = uurrl.toString();
                                    Log.i("newUrl22", newUrl);
                                    m_webview.loadUrl(newUrl);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            MobclickAgent.onEvent(WebViewActivity2.this,
                                    "event_23");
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
     * Recycles every tracked snapshot not yet recycled, then deletes the WebView cache. dialog was
     * always shown in onCreate, so it is non-null here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialog.dismiss();
        if (getBitmapLists().size() > 0) {
            for (Bitmap bitmap : getBitmapLists()) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        //清理WebView缓存数据
        clearWebViewCache();
        // Turns off the analytics crash capture when this screen ends.
        MobclickAgent.setCatchUncaughtExceptions(false);
    }

    @SuppressWarnings("deprecation")
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainScreen");
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(WebViewActivity2.this, "event_33");

    }

    public void onPause() {
        super.onPause();

        // Reloads the current page on every pause. Once the reload reaches full progress, a new
        // snapshot is taken and initShare runs again.
        m_webview.reload();

        MobclickAgent.onPause(this);
    }

    protected void onRestart() {
        super.onRestart();
    }

    // 覆写返回事件：网页可回退时回退，否则关闭页面
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("load_url2", "backUrl=" + backUrl);


        boolean result = false;

        // Only the down event of the back key is consumed; other keys and the up event go to the
        // default handler. Unlike the header back area, this never compares with the start address
        // or opens ListXinWenFragment1.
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
     * share2 stores welcome. A value of 1 makes leaving through the header back area open
     * ListXinWenFragment1 first.
     */
    private SharedPreferences share2;
    private int welcome;


    public void onReceivedError() {
    }

    //检测网络是否可用
    public boolean isOpenNetwork() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // No active network gives false. Otherwise the result is that network's isAvailable flag.
        if (connManager.getActiveNetworkInfo() != null) {
            return connManager.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }

    /**
     * Registers two handlers with the same credentials, one for chats and one, set to circle mode,
     * for Moments. They are added before openShare is called so both show up in the panel.
     */
    private void weixinShear() {
        // 添加微信平台
        String appID = "";
        String appSecret = "";
        UMWXHandler wxHandler = new UMWXHandler(WebViewActivity2.this,
                appID, appSecret);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(WebViewActivity2.this,
                appID, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }


    /**
     * Used for wxShareTimeline links. Builds chat, Moments, QQ and QZone contents with um_content
     * as text and the given title and target link. The image always comes from the bmp field.
     */
    private void initMessage2(String titleStr, String http1, String bp) {
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(um_content);
        weixinContent.setTargetUrl(http1);
        weixinContent.setTitle(titleStr);

        weixinContent.setShareImage(new UMImage(WebViewActivity2.this, bmp));

        mController.setShareMedia(weixinContent);

        // 微信平台分享朋友圈
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setTargetUrl(http1);
        circleMedia.setShareContent(um_content);
        circleMedia.setTitle(titleStr);
        m_webview.setDrawingCacheEnabled(true);

        circleMedia.setShareImage(new UMImage(WebViewActivity2.this, bmp));
        mController.setShareMedia(circleMedia);

        QQShareContent qqShareContent = new QQShareContent();

        QZoneShareContent qzone = new QZoneShareContent();

        qqShareContent.setShareContent(um_content);

        qqShareContent.setTargetUrl(http1);
        qqShareContent.setTitle(titleStr);

        qqShareContent.setShareImage(new UMImage(WebViewActivity2.this, bmp));
        mController.setShareMedia(qqShareContent);

        qzone.setShareContent(um_content);
        qzone.setTargetUrl(http1);
        qzone.setTitle(titleStr);
        qzone.setShareImage(new UMImage(WebViewActivity2.this, bmp));

        mController.setShareMedia(qzone);


    }

    private SharedPreferences isLogin;

    @SuppressLint("NewApi")
    private void initMessage(String url, String adContent, String bm, Bitmap cut) {
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        Log.d("", url);
        if (url.equals("")) {
            // Joins user id and vip flag with '|' and appends the Base64 form to
            // GlobalConfig.web_fag_zhanji. For example, user 42 with flag 1 gives "42|1|", which
            // encodes to "NDJ8MXw=".
            String output = "";
            output += info.m_user_id + "|" + info.m_qfvip + "|";

            String encode = new String(Base64.encode(output.getBytes(), Base64.DEFAULT));


            weixinContent.setTargetUrl(GlobalConfig.web_fag_zhanji + encode);
            weixinContent.setTitle(info.m_user_name + "战绩详情 击杀敌将数能绕地球两圈");

            weixinContent
                    .setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");

        } else if (url.equals("")) {
            // NO_WRAP leaves out line breaks, so the name goes onto the link as a single token.
            // For example, "abc" encodes to "YWJj".
            String username = android.util.Base64.encodeToString((info.m_user_name).getBytes(), android.util.Base64.NO_WRAP);
            username = username.trim();
            weixinContent.setTargetUrl(GlobalConfig.web_fag_fenx + username);
            weixinContent.setTitle("八年群雄风雨路，千里相随终不悔！");
            weixinContent.setShareContent(info.m_user_name + "斩杀的人头数可绕地球三圈，一将功成万骨枯！感谢有你青春不负！");
            weixinContent.setShareImage(new UMImage(this, R.drawable.fenxia_icon));
        } else if (url.equals("")) {

            Log.d("http", http);
            if (http.contains("")) {
                weixinContent.setTargetUrl(http);
                weixinContent.setTitle(adContent);
                weixinContent.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");
                weixinContent.setShareImage(new UMImage(this, R.drawable.fenxia_icon));
            } else if (bm.equals("")) {

            } else {

                String urlStr = "";
                // bm's '|' separators become commas before the split.
                if (bm.contains("|")) {

                    urlStr = bm.replace("|", ",");
                } else if (bm.contains("")) {

                    urlStr = bm.replace("", ",");
                }
                // At least four tokens are needed, since index 3 is read. For "a|img|b|link",
                // token 1 "img" is the image and token 3 "link" the target.
                list = Arrays.asList(urlStr.split(","));
                String querty11 = ((String) list.get(1)).replaceAll("", ":").replaceAll("", "/");

                String querty12 = ((String) list.get(3)).replaceAll("", ":").replaceAll("", "/").replaceAll("", "?").replaceAll("", "=");
                weixinContent.setTargetUrl(querty12);
                weixinContent.setTitle(titleStr1);
                weixinContent.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");
                weixinContent.setShareImage(new UMImage(this, querty11));

            }
        } else if (url.equals("")) {

            weixinContent.setTargetUrl("http://share.example/WuXunSai/apprank/fourseason");
            weixinContent.setTitle("");
            weixinContent.setShareContent("");
            weixinContent.setShareImage(new UMImage(this, R.drawable.fenxia_icon));
        } else if (url.equals("")) {

            weixinContent.setTargetUrl("");
            weixinContent.setTitle("");
            weixinContent.setShareContent("");
            weixinContent.setShareImage(new UMImage(this, R.drawable.fenxia_icon));
        }
        // This image replaces any image set by a branch above, so the chat content always shows
        // the page snapshot.
        weixinContent.setShareImage(new UMImage(this, bmp));

        mController.setShareMedia(weixinContent);
        // The Moments content follows the same branches as the chat content, with its own titles
        // and texts.
        CircleShareContent circleMedia = new CircleShareContent();
        if (url.equals("")) {
            String output = "";
            output += info.m_user_id + "|" + info.m_qfvip + "|";

            String encode = new String(Base64.encode(output.getBytes(), Base64.DEFAULT));


            circleMedia.setTargetUrl(GlobalConfig.web_fag_zhanji + encode);
            circleMedia.setTitle(info.m_user_name + "战绩详情 击杀敌将数能绕地球两圈");
            circleMedia
                    .setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");

            circleMedia.setShareImage(new UMImage(this, bmp));
        } else if (url.equals("")) {

            String username = android.util.Base64.encodeToString((info.m_user_name).getBytes(), android.util.Base64.NO_WRAP);
            username = username.trim();
            circleMedia.setTargetUrl(GlobalConfig.web_fag_fenx + username);
            circleMedia.setTitle("八年群雄风雨路，千里相随终不悔！");
            circleMedia.setShareContent("斩杀的人头数可绕地球三圈，一将功成万骨枯！感谢有你青春不负！");
            circleMedia.setShareImage(new UMImage(this, R.drawable.fenxia_icon));
        } else if (url.equals("")) {

            if (http.contains("")) {
                circleMedia.setTargetUrl(http);
                circleMedia.setTitle(adContent);
                circleMedia.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子!");
                circleMedia.setShareImage(new UMImage(this, R.drawable.fenxia_icon));
            } else if (bm.equals("")) {

            } else {

                String urlStr = "";
                if (bm.contains("|")) {

                    urlStr = bm.replace("|", ",");
                } else if (bm.contains("")) {

                    urlStr = bm.replace("", ",");
                }
                list = Arrays.asList(urlStr.split(","));
                String querty11 = ((String) list.get(1)).replaceAll("", ":").replaceAll("", "/");

                String querty12 = ((String) list.get(3)).replaceAll("", ":").replaceAll("", "/").replaceAll("", "?").replaceAll("", "=");
                circleMedia.setTargetUrl(querty12);
                circleMedia.setTitle(titleStr1);
                circleMedia.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子!");
                circleMedia.setShareImage(new UMImage(this, querty11));


            }
        } else if (url.equals("")) {

            circleMedia.setTargetUrl("http://share.example/WuXunSai/apprank/fourseason");
            circleMedia.setTitle("八年群雄风雨路，千里相随终不悔！");
            circleMedia.setShareContent("");
            circleMedia.setShareImage(new UMImage(this, R.drawable.fenxia_icon));
        } else if (url.equals("")) {

            circleMedia.setTargetUrl("");
            circleMedia.setTitle("");
            circleMedia.setShareContent("");
            circleMedia.setShareImage(new UMImage(this, R.drawable.fenxia_icon));
        }
        m_webview.setDrawingCacheEnabled(true);

        // As with the chat content, the snapshot replaces any image set by a branch.
        circleMedia.setShareImage(new UMImage(this, bmp));
        mController.setShareMedia(circleMedia);


    }

    //分享到QQ
    private void shearQQ(String url, String adContent, String bm) {

        QQShareContent qqShareContent = new QQShareContent();
        QZoneShareContent qzone = new QZoneShareContent();
        if (url.equals("")) {
            String output = "";
            output += info.m_user_id + "|" + info.m_qfvip + "|";

            String encode = new String(Base64.encode(output.getBytes(), Base64.DEFAULT));


            qzone.setTargetUrl(GlobalConfig.web_fag_zhanji + encode);
            qqShareContent.setTargetUrl(GlobalConfig.web_fag_zhanji + encode);
            qqShareContent.setTitle(info.m_user_name + "战绩详情 击杀敌将数能绕地球两圈");
            qqShareContent.setShareImage(new UMImage(
                    WebViewActivity2.this, bmp));

            qqShareContent
                    .setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");
            qzone.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");
            qzone.setTitle(info.m_user_name + "战绩详情 击杀敌将数能绕地球两圈");

        } else if (url.equals("")) {

            // Same NO_WRAP encoding as in initMessage, so QZone gets the same link form.
            String username = android.util.Base64.encodeToString((info.m_user_name).getBytes(), android.util.Base64.NO_WRAP);
            username = username.trim();

            qzone.setTargetUrl(GlobalConfig.web_fag_fenx + username);
            qqShareContent.setTitle(info.m_user_name + "八年群雄风雨路，千里相随终不悔！");
            qqShareContent.setShareImage(new UMImage(this, R.drawable.fenxia_icon));
            qqShareContent.setShareContent("斩杀的人头数可绕地球三圈，一将功成万骨枯！感谢有你青春不负！");

            qzone.setShareContent("斩杀的人头数可绕地球三圈，一将功成万骨枯！感谢有你青春不负！");
            qzone.setTitle(info.m_user_name + "八年群雄风雨路，千里相随终不悔！");
        } else if (url.equals("")) {

            if (http.contains("")) {
                qzone.setTargetUrl(http);
                qqShareContent.setTitle(titleStr1);
                qqShareContent.setShareImage(new UMImage(this, R.drawable.fenxia_icon));
                qqShareContent.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");

                qzone.setShareContent("群雄逐鹿专属盒子助手随时随地查看游戏视频、新闻了解武将和道具信息领取每日福利一键扫码登录安全快捷的账号管理体系更多充值优惠尽在群雄盒子");
                qzone.setTitle(titleStr1);
            } else if (bm.equals("")) {

            } else {

                String urlStr = "";
                if (bm.contains("|")) {

                    urlStr = bm.replace("|", ",");
                } else if (bm.contains("")) {

                    urlStr = bm.replace("", ",");
                }
                // Needs at least four tokens, as in initMessage. Token 1 is the image and token 3
                // the QZone target.
                list = Arrays.asList(urlStr.split(","));
                String querty11 = ((String) list.get(1)).replaceAll("", ":").replaceAll("", "/");

                String querty12 = ((String) list.get(3)).replaceAll("", ":").replaceAll("", "/").replaceAll("", "?").replaceAll("", "=");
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
        } else if (url.equals("")) {

            qzone.setTargetUrl("http://share.example/WuXunSai/apprank/fourseason");
            qqShareContent.setTitle("");
            qqShareContent.setShareImage(new UMImage(this, R.drawable.fenxia_icon));
            qqShareContent.setShareContent("");
            qzone.setShareContent("");
            qzone.setTitle("");
        } else if (url.equals("")) {

            qzone.setTargetUrl("");
            qqShareContent.setTitle("");
            qqShareContent.setShareImage(new UMImage(this, R.drawable.fenxia_icon));
            qqShareContent.setShareContent("");
            qzone.setShareContent("");
            qzone.setTitle("");
        }

        // Overrides the branch images, so both contents share the current snapshot.
        qqShareContent.setShareImage(new UMImage(
                WebViewActivity2.this, bmp));


        qzone.setShareImage(new UMImage(WebViewActivity2.this, bmp));

        mController.setShareMedia(qzone);
        mController.setShareMedia(qqShareContent);

    }


    // 加载网络图片：内存缓存 -> 文件缓存 -> 网络

    public Bitmap getBitmap(String url) {
        Bitmap bitmap = memoryCache.getBitmapFromCache(url);
        if (bitmap == null) {
            bitmap = fileCache.getImage(url);
            if (bitmap == null) {
                bitmap = ImageGetFromHttp.downloadBitmap(url);
                if (bitmap != null) {
                    fileCache.saveBitmap(bitmap, url);
                    memoryCache.addBitmapToCache(url, bitmap);
                }
            } else {
                memoryCache.addBitmapToCache(url, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Maps pay result codes: 00 shows a toast and logs event_22, 02 shows a toast, and 01 and 03
     * show resultInfo. Each code is checked on its own, and an unknown code shows nothing.
     */
    private void ResultParsing(String resultCode, String resultInfo) {
        if (resultCode.equals("00")) {

            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            MobclickAgent.onEvent(WebViewActivity2.this, "event_22");
        }
        if (resultCode.equals("02")) {
            SimpleToast.showNoGravity(this, "");
        }

        if (resultCode.equals("01")) {
            SimpleToast.showNoGravity(this, "" + resultInfo);
        }
        if (resultCode.equals("03")) {
            SimpleToast.showNoGravity(this, "" + resultInfo);
        }

    }

    /**
     * initWebView and clearWebViewCache both build paths from this constant, so the cache they set
     * up and the cache they delete stay the same.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    private static final String TAG = "";
    private PersonDAO dao;
    private String spec;
    private TextView tv_webbar;
    private List<XinWenBean> cur_xinwens;
    private List<XinWenBean> xinwens;
    private static final int XINWEN_SUM = 10;
    private ListView xinwen_list_view;

    /**
     * Null gives an empty string. For example, "a%7Cb" decodes to "a|b" and '+' turns into a
     * space.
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
     * Null gives an empty string. For example, "a b|c" encodes to "a+b%7Cc".
     */
    public static String getURLEncoderString(String str) {
        String result = "";
        if (null == str) {
            return "";
        }
        try {
            result = URLEncoder.encode(str, ENCODE);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * With no stored account it shows a toast, opens AddAccountActivity with CLEAR_TOP and returns
     * true. Otherwise it returns false and does nothing.
     */
    private boolean judgeIfShowAddAccountView() {

        if (m_person_dao.getCount() == 0) {
            SimpleToast.show(WebViewActivity2.this, getResources().getString(R.string.please_bind_your_account_first));
            Intent intent = new Intent().setClass(WebViewActivity2.this,
                    AddAccountActivity.class).setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * The field initializers read the master account once, when onCreate builds this client. The
     * account used by the back action set below is fixed from that point on.
     */
    private class MyWebViewClient extends WebViewClient {


        PersonDAO dao = new PersonDAO(WebViewActivity2.this);
        PersonDAO.PersonInfo m_master = dao.getMaster();

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("load_url", url);
            loadHistoryUrls.add(url);
            http = url;
            backUrl = url;


            if (url.contains("")) {
                // Replaces the back listener set in onCreate. From now on the back area opens a
                // new WebViewActivity2 on the account's record page instead of going back.
                backmesage.setOnClickListener(new View.OnClickListener() {

                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(WebViewActivity2.this, WebViewActivity2.class);
                        String url = "";
                        String output = "";
                        output += m_master.m_user_id + "|"
                                + m_master.m_qfvip + "|";

                        String encode = new String(
                                Base64.encode(output.getBytes(),
                                        Base64.DEFAULT));


                        url = GlobalConfig.web_fag_zhanji + encode;

                        bundle.putString("url", url);

                        intent.putExtras(bundle);

                        startActivity(intent);
                    }
                });
            } else if (url.contains("")) {
                imagevew_s.setVisibility(View.VISIBLE);
                imagevew_s.setImageResource(R.drawable.icon_fenxi);

            } else if (url.contains("wxShareTimeline")) {
                // The link is decoded and split on '|', and at least four parts are required. For
                // "x|img|T|L", initMessage2 gets title T, link L and image img, then the panel
                // opens. The link is always consumed.
                Log.i("wxShareTimeline1", http);
                String decoderString = getURLDecoderString(url);
                String[] split = decoderString.split("\\|");
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < split.length; i++) {
                    buffer.append(split[i]);
                }
                // The joined string is used only for the log line below.
                String decoder = buffer.toString();
                Log.i("wxShareTimeline2", decoder);
                if (split.length > 3) {
                    String bp = split[1];
                    String titilestr = split[2];
                    String http1 = split[3];
                    initMessage2(titilestr, http1, bp);
                    mController.openShare(WebViewActivity2.this, false);


                }

                return true;
            } else if (url.contains("callappsrv")) {
                // 解析页面传来的支付参数并发起购买
                Log.i("payurl", url);
                SharedPreferences.Editor edit = oder_spec.edit();
                String s2 = url.replace("objc:callappsrv://content=", "");

                String sss = s2.replaceAll("\\%22", "\"");
                Log.i("payurlsss", sss);
                s2 = url.replace("objc:callappsrv://", "");
                try {

                    String encode = URLEncoder.encode(sss, "");
                    edit.putString("url2", encode);
                    JSONObject jsonObj = new JSONObject(sss);
                    String commandss = jsonObj.getString("command");
                    Log.i("commandss", commandss);

                    int uid = jsonObj.getInt("");

                    int iid = jsonObj.getInt("");

                    int num = jsonObj.getInt("num");
                    String paybackurl = jsonObj.getString("paybackurl");
                    Log.i("paybackurl", paybackurl);
                    String spec = URLEncoder.encode(jsonObj.getString("spec"), "");
                    Log.i("TEST_SPEC", jsonObj.toString());

                    String sign = jsonObj.getString("sign");
                    String rc = jsonObj.getString("");

                    // Committed before the purchase starts so that mHandler finds these values
                    // when the result arrives.
                    edit.putString("paybackurl", paybackurl);
                    edit.putString("spec", spec);
                    edit.commit();

                    JBossInterface.buybuybuy(WebViewActivity2.this, uid, num, iid, spec,
                            sign, rc, mHandler, api, info, commandss);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Result codes reported to this listener go to ResultParsing, and errors are only
                // logged.
                sqt = new XqtPay.XqtPayListener() {

                    @Override
                    public void error(String arg0) {
                        Log.e("", arg0);
                    }

                    @Override
                    public void Resultcallback(String resultCode, String resultInfo) {
                        ResultParsing(resultCode, resultInfo);
                    }
                };

                return true;
            } else if (url.contains("")) {
                // jump is false when no account is stored. The link is then consumed and the
                // account screen is opened.
                jump = !judgeIfShowAddAccountView();
                if (jump == false) {
                    SimpleToast.show(WebViewActivity2.this, getResources().getString(R.string.please_bind_your_account_first));
                    Intent intent = new Intent().setClass(WebViewActivity2.this,
                            AddAccountActivity.class).setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    return true;
                } else {
                    return false;
                }
            } else if (url.contains("returntowelfarelist")) {

                Intent intent = new Intent();
                intent.setClass(WebViewActivity2.this, WelfareFragment.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
            // Links that match no check load normally in the WebView.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            Log.i("onPageFinished_url", url);

        }
    }


}
