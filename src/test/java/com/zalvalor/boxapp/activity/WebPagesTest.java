package com.zalvalor.boxapp.activity;

import static com.zalvalor.boxapp.activity.WebPageTools.deliverPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.TestServers;
import com.zalvalor.boxapp.tencentX5Webview.WebViewX5Activity;
import com.zalvalor.common.global.GlobalConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The other web pages, each started with the extras its caller sends. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	@Before
	public void servers() {
		TestServers.start();
	}

	/** The home's advert (ListXinWenFragment1.advertContorrll, no account) and the page it hands on to. */
	@Test
	public void advertPageThenItsLinkWithTheTitle() throws Exception {
		Bundle advert = new Bundle();
		advert.putString("url", "http://act.game.example/h5/summer.html?");
		advert.putString("mineZhj", "盛夏狂欢");
		WebViewActivityS ad = Robolectric.buildActivity(WebViewActivityS.class, new Intent().putExtras(advert))
				.setup().get();
		// the delayed check one second after the start shows the share icon (it crashed here)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(View.VISIBLE, ad.findViewById(R.id.imagevew_s).getVisibility());

		WebView view = ad.findViewById(R.id.webview);
		assertEquals("http://act.game.example/h5/summer.html?", shadowOf(view).getLastLoadedUrl());
		deliverPage(view);
		// once the first page is shown, a link opens in WebViewActivity2 with the advert's title
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://www.game.example/app/reward.html"));
		Intent next = shadowOf(ad).getNextStartedActivity();
		assertEquals(WebViewActivity2.class.getName(), next.getComponent().getClassName());
		assertEquals("http://www.game.example/app/reward.html", next.getStringExtra("url"));
		assertTrue(ad.isFinishing());

		WebViewActivity2 page = Robolectric.buildActivity(WebViewActivity2.class, next).setup().get();
		TextView title = page.getActionBar().getCustomView().findViewById(R.id.title_text23);
		assertEquals("盛夏狂欢", title.getText().toString());
		WebView pageView = page.findViewById(R.id.webview);
		assertEquals("http://www.game.example/app/reward.html", shadowOf(pageView).getLastLoadedUrl());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}

	/** Leaving a page within its first second closes its waiting spinner with it. */
	@Test
	public void leavingAPageAtOnceClosesItsSpinner() throws Exception {
		Bundle bundle = new Bundle();
		bundle.putString("url", "http://act.game.example/h5/summer.html?");
		bundle.putString("mineZhj", "盛夏狂欢");
		for (Class<? extends Activity> page : new Class[] {WebViewActivityS.class, WebViewActivity2.class, WebViewX5Activity.class}) {
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(page, new Intent().putExtras(bundle)).setup();
			Dialog spinner = ShadowDialog.getLatestDialog();
			screen.pause().stop().destroy();
			assertFalse(page.getSimpleName(), spinner.isShowing());
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}

	/** A page that reports no height when it finishes loading stays: the start page is not loaded over it. */
	@Test
	public void aFinishedPageWithNoHeightIsNotReplacedByTheStartPage() throws Exception {
		Bundle bundle = new Bundle();
		bundle.putString("url", "http://www.game.example/app/reward.html");
		bundle.putString("mineZhj", "");
		String later = "http://www.game.example/app/tasks.html";
		WebViewActivity2 page = Robolectric.buildActivity(WebViewActivity2.class, new Intent().putExtras(bundle)).setup().get();
		WebView view = page.findViewById(R.id.webview);
		view.setRight(960); // the width a device's layout gives it (Robolectric's web view lays out nothing)
		view.loadUrl(later); // the engine following a link
		shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
		assertEquals(later, shadowOf(view).getLastLoadedUrl());

		WebViewX5Activity x5 = Robolectric.buildActivity(WebViewX5Activity.class, new Intent().putExtras(bundle)).setup().get();
		com.tencent.smtt.sdk.WebView x5View = x5.findViewById(R.id.webview);
		x5View.loadUrl(later);
		x5View.getWebChromeClient().onProgressChanged(x5View, 100);
		assertEquals(later, x5View.getUrl());
	}

	/** The login screen's "忘记密码" opens the page of AcountMessageActivity's "找回密码": the title comes from the page. */
	@Test
	public void retrievePasswordPage() throws Exception {
		AddAccountActivity login = Robolectric.buildActivity(AddAccountActivity.class).setup().get();
		login.findViewById(R.id.button_textview).performClick();
		WebViewActivity1 page = Robolectric.buildActivity(WebViewActivity1.class, shadowOf(login).getNextStartedActivity()).setup().get();
		WebView view = page.findViewById(R.id.webview);
		assertEquals("http://uc.gamebox.example/h5/retrieve", shadowOf(view).getLastLoadedUrl());
		deliverPage(view);
		assertEquals("找回密码", page.getTitle().toString());
	}

	/** The home's "战绩详情" tile: the X5 page with the user's key. */
	@Test
	public void scoreDetailsOnTheX5Page() throws Exception {
		String key = new String(Base64.encode("10001|3|".getBytes(), Base64.DEFAULT));
		String url = "http://score.game.example/scorewebapp/score/index?key=" + key;
		Bundle bundle = new Bundle();
		bundle.putString("mineZhj", "");
		bundle.putString("url", url);
		WebViewX5Activity page = Robolectric.buildActivity(WebViewX5Activity.class, new Intent().putExtras(bundle))
				.setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		com.tencent.smtt.sdk.WebView view = page.findViewById(R.id.webview);
		assertEquals(url, view.getUrl());
		assertEquals(View.VISIBLE, page.getActionBar().getCustomView().findViewById(R.id.imagevew_s).getVisibility());
	}

	/** The settings' help page in the in-app browser: its bridges are for the app's own pages only. */
	@Test
	public void browserBridgesOnlyOnTheAppsOwnPages() throws Exception {
		WebViewActivity help = Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra("url", GlobalConfig.web_fag_address)).setup().get();
		WebView view = help.findViewById(R.id.webview);
		assertNotNull(shadowOf(view).getJavascriptInterface("AppObj"));
		// a link to another site still opens in the view, without them
		assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://www.umeng.com/social"));
		assertNull(shadowOf(view).getJavascriptInterface("AppObj"));
		assertNull(shadowOf(view).getJavascriptInterface("LocalStorage"));
		// and a page of another site that the screen is started with never gets them
		WebViewActivity other = Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra("url", "http://www.umeng.com/social")).setup().get();
		assertNull(shadowOf((WebView) other.findViewById(R.id.webview)).getJavascriptInterface("AppObj"));
	}
}
