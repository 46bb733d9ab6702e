/*
 * Tests the welfare screen, WelfareFragment built as an activity, and the reward screens it opens,
 * all served by the test servers. openWelfare builds it and waits until the grid holds a view for
 * every adapter item. row then finds a reward's view by its WelaData type, and clickRow taps that
 * row's button and returns the intent it started. The daily pack, the thanksgiving gift and the
 * scratch card in WelfareRegionActivity are each claimed, and their toasts must show success
 * followed by a same-day refusal. open pauses a second after setup so that each screen's requests
 * can answer.
 */
package com.zalvalor.boxapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zalvalor.boxapp.Data.WelaData;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.ScreenTools;
import com.zalvalor.boxapp.TestAccounts;
import com.zalvalor.boxapp.TestServers;
import com.zalvalor.boxapp.Wait;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Welfare (the home's "福利领取" tile / MoreFragment2's welfare button: no extras) and its rewards.
 * Each claiming test uses its own account, as the stand-in lets each reward be claimed once a day.
 */
@RunWith(RobolectricTestRunner.class)
public class WelfareFragmentTest {
	private Context app;

	@Before
	public void setUp() {
		TestServers.start();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void listsTheRewardsAndOpensTheirScreens() {
		// The expected URLs carry the ticket with '+' replaced by '*', the form in which the
		// screen appends st.
		String st = TestAccounts.signInTester().m_st.replace('+', '*');
		WelfareFragment w = openWelfare();
		assertEquals(4, grid(w).getAdapter().getCount());
		String shown = ScreenTools.allText(w);
		assertTrue(shown, shown.contains("盒子每日专属礼包") && shown.contains("感恩回馈，每日可领一次") && shown.contains("夏日活动专区"));
		// Each clickRow consumes one started intent, so every assertion reads the intent of its
		// own click, in order.
		assertEquals(PackageActivity.class.getName(), clickRow(w, "dailyhb").getComponent().getClassName());
		assertEquals(ThanksgivingGiftAvtivty.class.getName(), clickRow(w, "tenyear").getComponent().getClassName());
		Intent page = clickRow(w, "h5url1");
		assertEquals(WebViewActivity2.class.getName(), page.getComponent().getClassName());
		assertEquals("http://act.game.example/h5/summer.html?userId=10001&srvId=30010&st=" + st, page.getStringExtra("url"));
		assertEquals("夏日活动专区", page.getStringExtra("mineZhj"));

		w.findViewById(R.id.img_advertise).performClick();
		page = shadowOf(w).getNextStartedActivity();
		assertEquals("http://www.game.example/app/reward.html?userId=10001&srvId=30010&st=" + st, page.getStringExtra("url"));
		assertEquals("签到领好礼", page.getStringExtra("mineZhj"));
	}

	/** The ad script comes over plain HTTP from the ad host: a link to another host gets no user id or ticket. */
	@Test
	public void adOnAnotherHostGetsNoTicket() throws Exception {
		TestAccounts.signInTester();
		// The site data is reached through reflection on appserver.MiscCommands, and this takes
		// the first ad of slot 1316. Editing this JSON object changes what the server sends.
		JSONObject ad = ((JSONObject) ReflectionHelpers.callStaticMethod(Class.forName("appserver.MiscCommands"), "site"))
				.getJSONObject("adslots").getJSONObject("1316").getJSONArray("data").getJSONObject(0);
		String own = ad.getString("url");
		ad.put("url", "http://ads.other.example/landing.html");
		try {
			WelfareFragment w = openWelfare();
			// The ad image has a click listener only after the ad has loaded, so the test waits
			// for it before tapping.
			Wait.until(() -> w.findViewById(R.id.img_advertise).hasOnClickListeners());
			w.findViewById(R.id.img_advertise).performClick();
			assertEquals("http://ads.other.example/landing.html", shadowOf(w).getNextStartedActivity().getStringExtra("url"));
		} finally {
			// The original URL is put back in finally because the same object is served to later
			// tests.
			ad.put("url", own);
		}
	}

	@Test
	public void scratchCardClaimsOnceAndIsRefusedTheSecondTime() {
		// Account 10002 is used so that this claim is not already spent by the tests that use the
		// tester account.
		TestAccounts.signIn(10002, "friend2");
		// A first visit is opened and left; the row text is read on the second visit without
		// waiting, whereas hufuRowShowsItsStateOnTheFirstVisit waits for it on the first.
		openWelfare();
		WelfareFragment w = openWelfare();
		assertEquals("今日尚未领取", rowText(w, "hufu", R.id.more_tip_text1));
		Intent card = clickRow(w, "hufu");
		// The row's intent carries the card amount, 50, which matches the 50 in the success toast.
		assertEquals(50, card.getIntExtra("num", 0));

		WelfareRegionActivity r = open(WelfareRegionActivity.class, card);
		scratch(r.findViewById(R.id.ggk));
		// The claim reply arrives asynchronously, so the latest toast is polled until it shows
		// success.
		Wait.until(() -> "您已成功领取达人虎符*50，武勋虎符*50".equals(ShadowToast.getTextOfLatestToast()));
		// A new screen is opened with the same intent, so the second scratch sends a fresh claim
		// that must be refused.
		r = open(WelfareRegionActivity.class, card);
		scratch(r.findViewById(R.id.ggk));
		Wait.until(() -> "今日已领取，请明天再来".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void hufuRowShowsItsStateOnTheFirstVisit() {
		TestAccounts.signIn(10002, "friend2");
		WelfareFragment w = openWelfare();
		Wait.until(() -> "今日尚未领取".equals(rowText(w, "hufu", R.id.more_tip_text1)));
	}

	@Test
	public void dailyPackIsClaimedOnce() {
		TestAccounts.signInTester();
		PackageActivity p = open(PackageActivity.class, new Intent(app, PackageActivity.class));
		p.findViewById(R.id.package_button).performClick();
		Wait.until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
		p.findViewById(R.id.package_button).performClick();
		Wait.until(() -> "今日已领取，请明天再来".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void thanksgivingGiftIsClaimedOncePerDay() {
		// A separate account keeps this daily claim apart from those of the other tests.
		TestAccounts.signIn(10003, "newdevice");
		ThanksgivingGiftAvtivty t = open(ThanksgivingGiftAvtivty.class, new Intent(app, ThanksgivingGiftAvtivty.class));
		assertEquals(View.VISIBLE, t.findViewById(R.id.image_receive).getVisibility());
		t.findViewById(R.id.image_receive).performClick();
		Wait.until(() -> "领取成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, t.findViewById(R.id.image_alrreceive).getVisibility());
		t.findViewById(R.id.image_alrreceive).performClick();
		Wait.until(() -> "今日已领取感恩礼包".equals(ShadowToast.getTextOfLatestToast()));
		// the next visit remembers today's claim
		t = open(ThanksgivingGiftAvtivty.class, new Intent(app, ThanksgivingGiftAvtivty.class));
		// GONE on the newly opened screen shows the claimed state is loaded again and not carried
		// over in the first screen's views.
		assertEquals(View.GONE, t.findViewById(R.id.image_receive).getVisibility());
	}

	private WelfareFragment openWelfare() {
		WelfareFragment w = open(WelfareFragment.class,
				new Intent(app, WelfareFragment.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		// A child count equal to the item count means every row has a view, so row can reach any
		// item; while fewer views exist this keeps waiting.
		Wait.until(() -> grid(w).getAdapter() != null && grid(w).getChildCount() == grid(w).getAdapter().getCount());
		return w;
	}

	private static GridView grid(Activity w) {
		return w.findViewById(R.id.welfare_listView3);
	}

	private static View row(Activity w, String type) {
		GridView g = grid(w);
		// GridView holds views only for visible items, so a position becomes a child index by
		// subtracting the first visible position. AssertionError is thrown when no item has the
		// type.
		for (int i = 0; i < g.getAdapter().getCount(); i++)
			if (type.equals(((WelaData) g.getAdapter().getItem(i)).getType()))
				return g.getChildAt(i - g.getFirstVisiblePosition());
		throw new AssertionError("no row " + type);
	}

	private static String rowText(Activity w, String type, int id) {
		return ((TextView) row(w, type).findViewById(id)).getText().toString();
	}

	/** Taps the row's button and returns the screen it starts. */
	private static Intent clickRow(Activity w, String type) {
		row(w, type).findViewById(R.id.bt_get).performClick();
		return shadowOf(w).getNextStartedActivity();
	}

	/** Rubs the whole card, line by line. */
	private static void scratch(View card) {
		int width = card.getWidth(), height = card.getHeight();
		// The card must already be laid out with a size, or the strokes below would cover nothing.
		assertTrue(width > 0 && height > 0);
		long t = SystemClock.uptimeMillis();
		// All events share one time t, and the gesture starts at the top-left corner.
		card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// 21 moves zigzag between the edges while stepping down. With height 200, for example, i=0
		// goes to (width,0), i=1 to (0,10), and i=20 to (width,200), so the strokes sweep the
		// whole card.
		for (int i = 0; i <= 20; i++) {
			float y = height * i / 20f;
			card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, i % 2 == 0 ? width : 0, y, 0));
		}
		// Lifting at the bottom-left ends the gesture.
		card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, height, 0));
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		T a = Robolectric.buildActivity(type, intent).setup().get();
		// A one-second pause gives the screen's requests time to answer before the caller inspects
		// it.
		Wait.pause(1000);
		return a;
	}
}
