/*
 * Drives the launcher's home screen, ListXinWenFragment1, under Robolectric against the servers
 * that TestServers starts, and checks what the screen loads and where its controls lead. Each test
 * launches the home through startHome, or builds it directly, and keeps the controller in the
 * shared field started, which tearDown pauses and stops afterwards. startHome waits until the news
 * list holds its full count, so a late reply does not land in the next test. Navigation is read
 * from the activity's shadow as the next started intent after a click. A test that overrides an
 * AppServer endpoint stops the server in finally and starts TestServers again.
 */
package com.zalvalor.boxapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import appserver.AppServer;
import appserver.Reply;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.ScreenTools;
import com.zalvalor.boxapp.TestAccounts;
import com.zalvalor.boxapp.TestServers;
import com.zalvalor.boxapp.Wait;
import com.zalvalor.boxapp.Data.MessagesInfo;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.homepageicon.HomePageIconDb;
import com.zalvalor.boxapp.sqlite.MessagesDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.boxapp.tencentX5Webview.WebViewX5Activity;
import com.zalvalor.common.ui.RoundImageView2;
import com.zalvalor.common.ui.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/** The home screen as the launcher starts it, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class ListXinWenFragment1Test {
	/**
	 * The application context from Robolectric, set again before each test.
	 */
	private Context context;
	/**
	 * The controller of the home the current test launched. Every test sets it, through startHome
	 * or directly, so tearDown has a controller to pause and stop.
	 */
	private ActivityController<ListXinWenFragment1> started;

	@Before
	public void setUp() {
		// Starts the servers before every test, so each test begins with their default endpoints.
		TestServers.start();
		context = RuntimeEnvironment.getApplication();
	}

	/** Leaves the home as the user does (its unread-count timer stops). */
	@After
	public void tearDown() {
		// Pauses and then stops, in lifecycle order; the activity is never destroyed here.
		started.pause().stop();
	}

	/**
	 * As StartApp does: the manifest's MAIN/LAUNCHER activity, until its news list is in (so that
	 * no reply of this test lands in the next one).
	 */
	private ActivityController<ListXinWenFragment1> startHome() {
		// Holds only the action, the category and the package, so the package manager resolves the
		// launcher entry from the manifest.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		// Takes the first match; if no activity matched, get(0) would throw.
		String name = context.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
		// Fails if the manifest's launcher entry is any class other than the home.
		assertEquals(ListXinWenFragment1.class.getName(), name);
		// Launches the resolved class with the same MAIN intent; setup runs create, start, resume
		// and makes the window visible.
		started = Robolectric.buildActivity(ListXinWenFragment1.class, main.setClassName(context, name)).setup();
		Wait.until(() -> newsLoaded(started.get()));
		return started;
	}

	private static ListAdapter news(ListXinWenFragment1 home) {
		// Returns null until the XListView has an adapter, which newsLoaded allows for.
		return ((XListView) home.findViewById(R.id.news_pager14)).getAdapter();
	}

	/** TopNews then Favors: 12 news (categories 1,2,3,4,9, at most 3 each) and the 3 most liked videos. */
	private static boolean newsLoaded(ListXinWenFragment1 home) {
		ListAdapter a = news(home);
		// The check is exact. It wants 17 rows: the 15 loaded entries and 2 more rows that the
		// list adapter counts. A partial load keeps the wait going.
		return a != null && a.getCount() == 15 + 2;
	}

	@Test
	public void launcherShowsServerNewsAndARowOpensItsPage() throws Exception {
		ListXinWenFragment1 home = startHome().get();
		// Checks a news title anywhere in the screen's text, so the server's news reached the
		// views.
		assertTrue(ScreenTools.allText(home).contains("装备合成路线整理"));
		XListView list = (XListView) home.findViewById(R.id.news_pager14);
		// Reads the entry at list position 13, counted the way the list counts, including its
		// extra rows.
		assertEquals("春季联赛揭幕战", ((XinWenBean) list.getItemAtPosition(13)).getTitle());

		// Clicks position 1 with its child view; the row's page must arrive in WebViewActivity's
		// url extra.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://www.game.example/news/1004.html", next.getStringExtra("url"));
	}

	@Test
	public void pullingTheListDownReloadsTheNews() throws Exception {
		ListXinWenFragment1 home = startHome().get();
		XListView list = (XListView) home.findViewById(R.id.news_pager14);
		ListAdapter before = news(home);
		// All four events share one down time. They drag from y=10 to y=800 over 150 ms (down, two
		// moves, up), far enough for the list to start a reload.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 800, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 800, 0));
		// A reload installs a new adapter, so the wait compares references and also needs the full
		// count again.
		Wait.until(() -> news(home) != before && newsLoaded(home));
		assertNotSame(before, news(home));
	}

	@Test
	public void eachBottomTabOpensItsScreen() throws Exception {
		ListXinWenFragment1 home = startHome().get();
		// the home tab last: it is the checked one at first
		Map<Integer, Class<?>> tabs = new LinkedHashMap<>();
		tabs.put(R.id.activities_radio_button2, InformationActivity.class);
		tabs.put(R.id.video_radio_button2, ChatActivity.class);
		tabs.put(R.id.more_radio_button2, MoreFragment2.class);
		tabs.put(R.id.means_button1, EncyclopediasActivity_News.class);
		tabs.put(R.id.homepage_radio_button2, ListXinWenFragment1.class);
		// The LinkedHashMap keeps the order in which the tabs were added, so the home tab, already
		// checked, is clicked last.
		for (Map.Entry<Integer, Class<?>> tab : tabs.entrySet()) {
			home.findViewById(tab.getKey()).performClick();
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(tab.getValue().getName(), next.getComponent().getClassName());
		}
		// Checked once, after all five clicks.
		assertTrue(home.isFinishing());
	}

	/** When Favors answers with a failure the home's spinner goes, as when it answers the videos. */
	@Test
	public void failedFavorsTakesTheSpinnerAway() throws Exception {
		// Makes every Favors request fail with status 500 until the server is restarted in
		// finally.
		AppServer.on("Favors", r -> Reply.error(500, "busy"));
		try {
			// Built without the launcher intent, and without waiting for the news count, which the
			// failed Favors reply does not fill.
			started = Robolectric.buildActivity(ListXinWenFragment1.class).setup();
			// Wait.forValue polls until the supplier returns something other than null; here that
			// is the first ProgressDialog among the dialogs shown so far.
			ProgressDialog spinner = Wait.forValue(() -> {
				for (android.app.Dialog d : ShadowDialog.getShownDialogs())
					if (d instanceof ProgressDialog)
						return (ProgressDialog) d;
				return null;
			});
			Wait.until("the spinner gone", () -> !spinner.isShowing());
		} finally {
			// the stand-in as it starts, with its own Favors
			AppServer.stop();
			TestServers.start();
		}
	}

	/** The head picture from the gallery, then the crop, as the system answers them; the upload fails. */
	@Test
	public void aFailedHeadPictureUploadSaysSoAndTakesItsSpinnerAway() throws Exception {
		// Signs in first, because without an account the head image is hidden and cannot be
		// clicked.
		TestAccounts.signInTester();
		ListXinWenFragment1 home = startHome().get();
		// The upload endpoint answers with a plain gateway-error text instead of a normal reply.
		AppServer.on("UploadImageFile", r -> "502 Bad Gateway");
		try {
			ShadowActivity sa = shadowOf(home);
			// The head opens a choice sheet; its gallery button starts the picker, which is
			// answered with a content URI; the crop that follows is answered with an 80×80 bitmap
			// in the data extra.
			home.findViewById(R.id.imageHead11).performClick();
			ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.photograph1_button).performClick();
			sa.receiveResult(sa.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
			Bitmap photo = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
			sa.receiveResult(sa.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", photo));
			// Taken right after the crop result, the latest dialog is the upload's spinner.
			android.app.Dialog spinner = ShadowDialog.getLatestDialog();
			Wait.until("the spinner gone", () -> !spinner.isShowing());
			assertEquals(home.getString(R.string.HTTP_FAILED), ShadowToast.getTextOfLatestToast());
		} finally {
			// the stand-in as it starts, with its own UploadImageFile
			AppServer.stop();
			TestServers.start();
		}
	}

	@Test
	public void withNoAccountTheEntriesLeadToAddAccount() throws Exception {
		ListXinWenFragment1 home = startHome().get();
		// With no account, this entry is shown and the head image is hidden.
		View add = home.findViewById(R.id.forget_loginOK223);
		assertEquals(View.VISIBLE, add.getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.imageHead11).getVisibility());
		add.performClick();
		assertEquals(AddAccountActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Without an account, this tile also leads to AddAccountActivity, while the city bar opens
		// FlexibleActivity.
		home.findViewById(R.id.mystery_shop).performClick();
		assertEquals(AddAccountActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.city_inear_search).performClick();
		assertEquals(FlexibleActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signedInTheTilesFromAwardTypeOpenTheirTargets() throws Exception {
		// The ticket with every '+' changed to '*', as it appears in the web tiles' query.
		String st = TestAccounts.signInTester().m_st.replace('+', '*');
		ActivityController<ListXinWenFragment1> controller = startHome();
		ListXinWenFragment1 home = controller.get();
		assertEquals(View.GONE, home.findViewById(R.id.forget_loginOK223).getVisibility());
		RoundImageView2 head = (RoundImageView2) home.findViewById(R.id.imageHead11);
		assertEquals(View.VISIBLE, head.getVisibility());
		// Waits for the head image to load.
		Wait.until(() -> head.getDrawable() != null);
		// the home fetches AwardType into HomePageIconDb; the tiles show it from the next start
		Wait.until(() -> new HomePageIconDb(context).getHomePageIcon().size() == 8);
		// A stop and restart makes the home show the tiles from HomePageIconDb.
		controller.pause().stop().restart().resume();

		// names, icons and pages from the stand-in's AwardType (data/pay-awards.json)
		String web = WebViewActivity2.class.getName() + " ", query = "?userId=10001&srvId=30010&st=" + st;
		Map<String, String> targets = new HashMap<>();
		targets.put("福利领取", WelfareFragment.class.getName());
		targets.put("账号充值", RechargeActivity2.class.getName());
		targets.put("线下活动", XFlexibleActivity.class.getName());
		targets.put("扫码登录", QRCodeActivity.class.getName());
		targets.put("神秘商店", web + "http://www.game.example/app/store.html" + query);
		targets.put("任务中心", web + "http://task.game-portal.example/mobileweb/" + query);
		targets.put("2元礼包", web + "http://www.game.example/app/gift2.html" + query);
		// Base64.DEFAULT ends the encoded key with a newline, so the expected url carries it too.
		targets.put("战绩详情", WebViewX5Activity.class.getName() + " http://score.game.example/scorewebapp/score/index?key="
				+ Base64.encodeToString("10001|3|".getBytes(), Base64.DEFAULT));
		// Eight tiles, matching the eight icons stored in HomePageIconDb.
		int[] tiles = {R.id.scanning_layout1, R.id.recharge_layout1, R.id.message_account, R.id.flexible_inear,
				R.id.jifen_store, R.id.welfare_d, R.id.mystery_shop, R.id.myTasks};
		for (int tile : tiles) {
			View v = home.findViewById(tile);
			// The tile's label, which is also the key into targets.
			String name = nameOf(v);
			v.performClick();
			Intent next = shadowOf(home).getNextStartedActivity();
			String url = next.getStringExtra("url");
			// Either "Class url" or the class name alone when no url extra is set.
			String got = next.getComponent().getClassName() + (url == null ? "" : " " + url);
			// Removing the entry means each label is matched once; a repeated label gets null and
			// fails.
			String want = targets.remove(name);
			assertEquals(name, want, got);
		}
		// Every expected target was reached by some tile.
		assertTrue(targets.isEmpty());
	}

	@Test
	public void signedInStartStoresTheVideoListForTheMaster() throws Exception {
		TestAccounts.signInTester();
		startHome();
		// the start's getvideoListByPage keeps the list in "score", then stores it as a type 3 message
		Wait.until("video list", () -> !context.getSharedPreferences("score", 0).getString("videoListByPage", "").isEmpty());
		String videos = context.getSharedPreferences("score", 0).getString("videoListByPage", "");
		boolean stored = false;
		// Checks the type-3 messages for the tester; with |= one matching value is enough.
		for (MessagesInfo m : new MessagesDAO(context).query(3, TestAccounts.TESTER))
			stored |= videos.equals(m.m_value);
		assertTrue("no type 3 message holds the video list", stored);
	}

	/** A login date a day old or more asks to sign in again when the home starts; a fresh one does not. */
	@Test
	public void anOldLoginDateAsksToSignInAgain() throws Exception {
		// The date format used for both the stored account's dateStr and the "test" preference.
		SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		PersonDAO.PersonInfo p = TestAccounts.signInTester();
		p.dateStr = f.format(new Date());
		new PersonDAO(context).update(p);
		// commit writes synchronously, so the home reads this date when it starts.
		context.getSharedPreferences("test", 0).edit().putString("date", p.dateStr).commit();
		// ProgressDialog extends AlertDialog, so spinners are skipped; only a showing dialog
		// counts.
		Supplier<AlertDialog> asked = () -> {
			for (android.app.Dialog d : ShadowDialog.getShownDialogs())
				if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing())
					return (AlertDialog) d;
			return null;
		};
		ActivityController<ListXinWenFragment1> controller = startHome();
		// A login from just now raises no dialog on start.
		assertNull(asked.get());
		// 3 × 24 × 3600 × 1000 = 259,200,000 ms, three days back; the long factor makes the
		// product a long.
		Date old = new Date(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L);
		context.getSharedPreferences("test", 0).edit().putString("date", f.format(old)).commit();
		// The restart runs the start-up check again with the old date.
		controller.pause().stop().restart().resume();
		asked.get().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Waits for the login screen started after the dialog's negative button.
		Intent login = Wait.forValue(() -> shadowOf(controller.get()).getNextStartedActivity());
		assertEquals(AddAccountActivity.class.getName(), login.getComponent().getClassName());
		// The login screen is handed the signed-in account's name.
		assertEquals("tester", login.getStringExtra("user_name"));
	}

	/**
	 * Returns the text of the first of the eight label ids found inside the tile, or null if the
	 * tile has none of them.
	 */
	private static String nameOf(View tile) {
		for (int id : new int[] {R.id.textview_icon1, R.id.textview_icon2, R.id.textview_icon3, R.id.textview_icon4,
				R.id.textview_icon5, R.id.textview_icon6, R.id.textview_icon7, R.id.textview_icon8}) {
			View t = tile.findViewById(id);
			if (t != null)
				return ((TextView) t).getText().toString();
		}
		return null;
	}
}
