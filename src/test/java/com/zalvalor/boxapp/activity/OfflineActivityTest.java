/*
 * Covers the offline activities: choosing a city, listing a city's activities, signing up and
 * cancelling, checking in near the venue, claiming a task reward, device records, the "我的活动" list
 * and the organiser's page. setUp starts the servers, and most tests sign in first. A detail
 * screen is reached through detailFromList: it fills the ACache "content_info" entry with
 * actGetAppOAll for the city, opens XFlexibleActivity and clicks the row showing the activity's
 * name. Screens are started with start, which idles the main looper after setup. Rows are matched
 * by the text their views render, as gathered by texts. The location tests pass the position and
 * the venue's geocode through the boxapp.location and boxapp.geocode system properties and clear
 * both in finally.
 */
package com.zalvalor.boxapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.TestAccounts;
import com.zalvalor.boxapp.TestServers;
import com.zalvalor.boxapp.Wait;
import com.zalvalor.boxapp.db.SQLOperateImpl;
import com.zalvalor.boxapp.person.DeviceView;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.ui.ACache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The offline activities (线下活动) and the city choice, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OfflineActivityTest {

	@Before
	public void setUp() {
		// Each test starts with the servers' default data.
		TestServers.start();
	}

	/** City bar → provinces → cities → home shows the city. */
	@Test
	public void choosingACityShowsItOnTheHomeScreen() {
		TestAccounts.signInTester();
		ListXinWenFragment1 home = Robolectric.buildActivity(ListXinWenFragment1.class).setup().get();
		home.findViewById(R.id.city_inear_search).performClick();
		// Each step starts the next screen from the intent the previous screen launched.
		FlexibleActivity provinces = start(FlexibleActivity.class, shadowOf(home).getNextStartedActivity());
		clickRow(provinces, R.id.fex_listview, "广东");
		SubcityActivity cities = start(SubcityActivity.class, shadowOf(provinces).getNextStartedActivity());
		clickRow(cities, R.id.fex_listview, "广州");
		// The city screen launches the home with the chosen city; a new home is built from that
		// intent.
		Intent back = shadowOf(cities).getNextStartedActivity();
		home = start(ListXinWenFragment1.class, back);
		assertEquals("广州", ((TextView) home.findViewById(R.id.search_textView)).getText().toString());
	}

	/** Home with a chosen city fetches that city's activities; the "线下活动" tile's screen lists them. */
	@Test
	public void activitiesTileListsTheCitysActivities() {
		TestAccounts.signInTester();
		// A stored "subcity" city makes the home fetch that city's activities on start.
		RuntimeEnvironment.getApplication().getSharedPreferences("subcity", 0).edit().putString("city", "北京").commit();
		Robolectric.buildActivity(ListXinWenFragment1.class).setup();
		// The home's fetch is done once "content_info" holds a JSON object.
		Wait.until(() -> ACache.get(RuntimeEnvironment.getApplication()).getAsJSONObject("content_info") != null);
		// The list screen reads the cached activities for the city in its extra.
		Activity list = start(XFlexibleActivity.class, new Intent().putExtra("city", "北京"));
		String shown = rows(list, R.id.listview_flex);
		assertTrue(shown, shown.contains("北京城市挑战赛") && shown.contains("北京高校联赛"));
		assertFalse(shown, shown.contains("上海"));
	}

	/** Detail of an open activity: sign-up succeeds, a second is refused, cancelling works. */
	@Test
	public void signUpTwiceThenCancel() {
		TestAccounts.signInTester();
		Intent detail = detailFromList("上海", "上海网咖5V5争霸赛");
		DetailsActivity details = start(DetailsActivity.class, detail);
		Button bm = details.findViewById(R.id.bm_button);
		// The button text comes from the server's status, so the test waits for it.
		Wait.until(() -> "立即报名".contentEquals(bm.getText()));
		bm.performClick();
		Wait.until(() -> "已报名".contentEquals(bm.getText()));
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		// A second tap is answered only by a toast, and the button stays as it is.
		bm.performClick();
		Wait.until(() -> "您已报名该活动，请勿重复报名".equals(ShadowToast.getTextOfLatestToast()));

		// A new detail screen from the same intent reads the signed-up state and offers to cancel.
		DetailsActivity again = start(DetailsActivity.class, detail);
		Button bm2 = again.findViewById(R.id.bm_button);
		Wait.until(() -> "取消报名".contentEquals(bm2.getText()));
		bm2.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// menu_action_cancel12 is the dialog button that confirms the cancel.
		dialog.findViewById(R.id.menu_action_cancel12).performClick();
		Wait.until(() -> "立即报名".contentEquals(bm2.getText()));
		assertEquals("取消报名成功", ShadowToast.getTextOfLatestToast());
	}

	/** Detail of a running activity the tester signed up for: sign-in within 2000 m of the venue. */
	@Test
	public void signInNearTheVenue() {
		TestAccounts.signInTester();
		// The device at 31.2000,121.4400 and the venue at 31.2050,121.4450 differ by 0.005° in
		// each axis. That is about 556 m north and about 476 m east (556 × cos 31.2°), some 730 m
		// in all, inside 2000 m.
		System.setProperty("boxapp.location", "31.2000,121.4400,上海市");
		System.setProperty("boxapp.geocode", "31.2050,121.4450");
		try {
			// the location the home screen requests on start
			((com.zalvalor.boxapp.MyApplication) RuntimeEnvironment.getApplication()).mLocationClient.start();
			DetailsActivity details = start(DetailsActivity.class, detailFromList("上海", "周末开黑赛"));
			Button bm = details.findViewById(R.id.bm_button);
			Wait.until(() -> "活动签到".contentEquals(bm.getText()));
			bm.performClick();
			Wait.until(() -> "已签到".contentEquals(bm.getText()));
			assertEquals("签到成功", ShadowToast.getTextOfLatestToast());

			// the sign-in task's reward is claimed once; a second tap is refused without a request
			ListView tasks = details.findViewById(R.id.task_listView);
			// The task list must show three rows, and row 1's button must offer the reward.
			Wait.until(() -> tasks.getChildCount() == 3 && "领取奖励".contentEquals(((Button) tasks.getChildAt(1).findViewById(R.id.bt_linqu)).getText()));
			tasks.getChildAt(1).findViewById(R.id.bt_linqu).performClick();
			Wait.until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
			// Idling lets the list redraw row 1 with its claimed state.
			shadowOf(Looper.getMainLooper()).idle();
			Button claimed = tasks.getChildAt(1).findViewById(R.id.bt_linqu);
			assertEquals("已领奖", claimed.getText().toString());
			claimed.performClick();
			assertEquals("该奖励已经领取过", ShadowToast.getTextOfLatestToast());
		} finally {
			System.clearProperty("boxapp.location");
			System.clearProperty("boxapp.geocode");
		}
	}

	/** Another account signed in here on this device, the tester only elsewhere: not "已签到", and a tap is refused. */
	@Test
	public void otherAccountsSignInHereIsNotTheTesters() {
		TestAccounts.signInTester();
		Intent detail = detailFromList("上海", "周末开黑赛");
		// The activity id the detail was opened with, from the list row's intent.
		int actId = detail.getIntExtra("actId", 0);
		List<DeviceView> rows = new ArrayList<>();
		// Two device records: account 10002 on this activity, and the tester on the next id; both
		// use device "ABC".
		for (int[] row : new int[][] { { 10002, actId }, { 10001, actId + 1 } }) {
			DeviceView v = new DeviceView();
			v.setMyid(row[0]);
			v.setActid(row[1]);
			v.setDevice("ABC");
			rows.add(v);
		}
		// Writes the records into the app's local database before the detail opens.
		new SQLOperateImpl(RuntimeEnvironment.getApplication()).saveDevice(rows);
		DetailsActivity details = start(DetailsActivity.class, detail);
		Button bm = details.findViewById(R.id.bm_button);
		assertEquals("活动签到", bm.getText().toString());
		bm.performClick();
		// The device already has a check-in for this activity, so the tap is refused.
		assertEquals("该设备已签到过这个活动", ShadowToast.getTextOfLatestToast());
	}

	/** "我的活动" on the My page's grid: the activities the tester signed up for. */
	@Test
	public void myActivitiesListsTheSignedUpOnes() {
		TestAccounts.signInTester();
		MoreFragment2 my = Robolectric.buildActivity(MoreFragment2.class).setup().get();
		android.widget.GridView grid = my.findViewById(R.id.xg_list);
		// Waits for the grid and for the "actGetCreate" cache entry that the list reads.
		Wait.until(() -> grid.getAdapter() != null && ACache.get(my).getAsJSONObject("actGetCreate") != null);
		// Clicks every grid entry with the title, since the loop never stops early.
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if ("我的活动".equals(((com.zalvalor.boxapp.Data.MyItemBean) grid.getAdapter().getItem(i)).getTitle()))
				grid.performItemClick(null, i, i);
		MineFlexActivity mine = start(MineFlexActivity.class, shadowOf(my).getNextStartedActivity());
		String shown = rows(mine, R.id.mineflex_listview);
		assertTrue(shown, shown.contains("周末开黑赛") && shown.contains("北京高校联赛"));
		// An activity that the detail test signed up for and then cancelled does not appear.
		assertFalse(shown, shown.contains("上海网咖5V5争霸赛"));
	}

	/** The organiser's head on a detail opens their page; its rows open the detail with the organiser's id. */
	@Test
	public void organiserPageListsTheirActivities() {
		TestAccounts.signInTester();
		DetailsActivity details = start(DetailsActivity.class, detailFromList("上海", "周末开黑赛"));
		// Waits for the "actGetJoin" entry before tapping the organiser's head.
		Wait.until(() -> ACache.get(details).getAsJSONObject("actGetJoin") != null);
		details.findViewById(R.id.head_imageview).performClick();
		IndividualSpaceActivity page = start(IndividualSpaceActivity.class, shadowOf(details).getNextStartedActivity());
		String shown = rows(page, R.id.listview_ind);
		assertTrue(shown, shown.contains("北京城市挑战赛") && shown.contains("周末开黑赛"));
		assertFalse(shown, shown.contains("北京高校联赛"));
		clickRow(page, R.id.listview_ind, "北京城市挑战赛");
		// Rows on the organiser's page pass the organiser's id, 10002, as userId.
		assertEquals(10002, shadowOf(page).getNextStartedActivity().getIntExtra("userId", 0));
	}

	/** A city with only ended activities lists them as past ones; a city without any lists other cities'. */
	@Test
	public void cityWithoutOpenActivities() {
		TestAccounts.signInTester();
		XFlexibleActivity past = listOf("广州");
		TextView notice = past.findViewById(R.id.textview_response);
		// A city with only ended activities shows this notice above its past rows.
		assertEquals("当前暂无活动，看看以前的活动吧！", notice.getText().toString());
		assertTrue(rows(past, R.id.listview_flex).contains("广州冠军杯"));

		// A city without any activities also shows the notice, and lists another city's
		// activities.
		XFlexibleActivity others = listOf("深圳");
		assertEquals(android.view.View.VISIBLE, others.findViewById(R.id.textview_response).getVisibility());
		assertTrue(rows(others, R.id.listview_flex).contains("北京城市挑战赛"));
	}

	/** Sign-in is sent only within 2000 m of the venue, and not when the address can't be found. */
	@Test
	public void noSignInFarFromTheVenueOrWithoutAPoint() {
		TestAccounts.signInTester();
		// Beijing is roughly a thousand kilometres from the Shanghai venue, far beyond 2000 m.
		System.setProperty("boxapp.location", "39.9000,116.4000,北京市");
		System.setProperty("boxapp.geocode", "31.2050,121.4450");
		try {
			((com.zalvalor.boxapp.MyApplication) RuntimeEnvironment.getApplication()).mLocationClient.start();
			Intent detail = detailFromList("上海", "周末开黑赛");
			DetailsActivity details = start(DetailsActivity.class, detail);
			Button bm = details.findViewById(R.id.bm_button);
			Wait.until(() -> "活动签到".contentEquals(bm.getText()));
			bm.performClick();
			// A fixed pause, since a refused check-in shows nothing to wait for; the button and
			// the toast must be unchanged.
			Wait.pause(500);
			assertEquals("活动签到", bm.getText().toString());
			assertEquals(null, ShadowToast.getTextOfLatestToast());

			// Without a geocode the venue's address has no point, and the tap ends in a toast
			// starting with 定位失败.
			System.clearProperty("boxapp.geocode");
			bm.performClick();
			Wait.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("定位失败"));
			assertEquals("活动签到", bm.getText().toString());
		} finally {
			System.clearProperty("boxapp.location");
			System.clearProperty("boxapp.geocode");
		}
	}

	/** An account without a bound phone is asked to bind one instead of signing up. */
	@Test
	public void signUpWithoutBoundPhoneAsksToBind() {
		// Account 10002 has no bound phone.
		TestAccounts.signIn(10002, "friend2");
		DetailsActivity details = start(DetailsActivity.class, detailFromList("北京", "北京城市挑战赛"));
		Button bm = details.findViewById(R.id.bm_button);
		Wait.until(() -> "立即报名".contentEquals(bm.getText()));
		bm.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Confirming the dialog opens PhotoboundActivity instead of signing up.
		dialog.findViewById(R.id.menu_action_cancel12).performClick();
		assertEquals(PhotoboundActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
	}

	// ---- helpers ----

	/** The home's actgetall for the city, then the activities screen. */
	private static XFlexibleActivity listOf(String city) {
		ACache cache = ACache.get(RuntimeEnvironment.getApplication());
		// Clears the entry first, so the wait passes only on this city's reply; the cast selects
		// the String overload of put.
		cache.put("content_info", (String) null);
		// Fetches the city's activities into the cache, as the home does on start.
		JBossInterface.actGetAppOAll(RuntimeEnvironment.getApplication(), city);
		Wait.until(() -> cache.getAsJSONObject("content_info") != null);
		return start(XFlexibleActivity.class, new Intent().putExtra("city", city));
	}

	/** The row of the city's activities screen: the intent it starts. */
	private static Intent detailFromList(String city, String actName) {
		// Opens the city's list, clicks the named row and returns the intent it launched, failing
		// if none was launched.
		XFlexibleActivity list = listOf(city);
		clickRow(list, R.id.listview_flex, actName);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertNotNull(detail);
		return detail;
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		T a = Robolectric.buildActivity(type, intent).setup().get();
		// Idles the main looper, so work posted during setup has run before the test reads the
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** Clicks the list row whose view shows the text. */
	private static void clickRow(Activity a, int listId, String text) {
		// Builds each row afresh with getView, so rows off screen are found too, and clicks the
		// first row whose text contains the wanted string.
		ListView list = a.findViewById(listId);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			if (texts(row).contains(text)) {
				list.performItemClick(row, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// Reached only when no row shows the text.
		throw new AssertionError("no row shows " + text);
	}

	/** The texts of every row of the list. */
	private static String rows(Activity a, int listId) {
		// Joins the text of every row, built afresh, into one string for contains checks.
		ListView list = a.findViewById(listId);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			sb.append(texts(list.getAdapter().getView(i, null, list)));
		return sb.toString();
	}

	/**
	 * Walks the views depth-first. Each TextView gives its text and a newline, a ViewGroup gives
	 * its children's text in order, and any other view gives an empty string.
	 */
	private static String texts(android.view.View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText() + "\n";
		StringBuilder sb = new StringBuilder();
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}
}
