package com.zalvalor.boxapp.activity;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test helpers for the news, video and web page screens: playing the part of the web engine
 * (Robolectric's WebView loads nothing): fetch the page the view was told to load from the stand-in
 * server and hand its title to the screen's clients, as the engine would.
 */
final class WebPageTools {
	private WebPageTools() {
	}

	/** The title of a page as the stand-in server serves it (through the test's proxy settings). */
	static String pageTitle(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		Matcher m = Pattern.compile("<title>(.*?)</title>").matcher(out.toString(StandardCharsets.UTF_8));
		return m.find() ? m.group(1) : null;
	}

	/** The engine's part for the last URL the view loaded: title received, page finished. */
	static String deliverPage(WebView view) throws Exception {
		String url = shadowOf(view).getLastLoadedUrl();
		String title = pageTitle(url);
		shadowOf(view).getWebChromeClient().onReceivedTitle(view, title);
		shadowOf(view).getWebViewClient().onPageFinished(view, url);
		return title;
	}
}
