/*
 * Drives the "My" page, MoreFragment2, under Robolectric and checks what it shows for an account,
 * where its entries lead, how the avatar upload ends (uploaded, expired ticket, failed server) and
 * how its unread timer follows the lifecycle. Most tests sign in through Mine.signInTester, which
 * starts the servers and waits for the account details and score. They then open the page with
 * open, which waits for its grid and its value. The upload tests go through uploadFromGallery,
 * which answers the gallery pick and then the crop through the activity's shadow. Tests that
 * change server state put it back in finally.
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
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import appserver.Accounts;
import appserver.AppServer;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.TestServers;
import com.zalvalor.boxapp.Wait;
import com.zalvalor.boxapp.homepageicon.HomePageIconDb;
import com.zalvalor.boxapp.sqlite.PersonDAO;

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

import java.util.HashSet;
import java.util.Set;

/** The "My" page (MoreFragment2), opened from the home screen's tab bar without extras. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

	/**
	 * Builds the page and waits for two things: the grid's adapter, and tv_tongbao reading 1200.
	 * No test reads the page before both have arrived.
	 */
	private static MoreFragment2 open() {
		MoreFragment2 a = Robolectric.buildActivity(MoreFragment2.class).setup().get();
		GridView grid = a.findViewById(R.id.xg_list);
		Wait.until(() -> grid.getAdapter() != null && "1200".equals(text(a, R.id.tv_tongbao)));
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Scans the grid's items, read as MyItemBean, and returns the first index with the title. It
	 * throws an AssertionError naming the title when none matches.
	 */
	private static int gridPosition(GridView grid, String title) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (title.equals(((com.zalvalor.boxapp.Data.MyItemBean) grid.getAdapter().getItem(i)).getTitle()))
				return i;
		throw new AssertionError("no grid entry " + title);
	}

	@Test
	public void showsTheAccountAndOpensItsEntries() throws Exception {
		PersonDAO.PersonInfo me = Mine.signInTester();
		MoreFragment2 a = open();
		assertEquals("tester", text(a, R.id.textName));
		assertNotNull(((ImageView) a.findViewById(R.id.images_vip)).getDrawable());
		assertEquals("55%", text(a, R.id.success_text)); // 66 of 120
		assertEquals("120", text(a, R.id.tl_text));
		// AwardType also fills the home screen's tiles
		assertEquals(8, new HomePageIconDb(a).getHomePageIcon().size());

		ShadowActivity sa = shadowOf(a);
		a.findViewById(R.id.iv_setting).performClick();
		assertEquals(SettingActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.accountManagement_button1).performClick();
		assertEquals(AcountMessageActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
		GridView grid = a.findViewById(R.id.xg_list);
		for (String[] entry : new String[][] { { "我的魂玉", MyHunyuActivity.class.getName() },
				{ "我的活动", MineFlexActivity.class.getName() }, { "福利领取", WelfareFragment.class.getName() } }) {
			int pos = gridPosition(grid, entry[0]);
			// Clicks with a null view; the listener receives only the position and id.
			grid.performItemClick(null, pos, pos);
			Intent next = sa.getNextStartedActivity();
			assertEquals(entry[0], entry[1], next.getComponent().getClassName());
			// The MyHunyuActivity intent is also launched, to check that the screen sets up from
			// it.
			if (entry[1].equals(MyHunyuActivity.class.getName()))
				Robolectric.buildActivity(MyHunyuActivity.class, next).setup();
		}
		int task = gridPosition(grid, "我的任务");
		grid.performItemClick(null, task, task);
		String url = sa.getNextStartedActivity().getStringExtra("url");
		// The task page's url ends with the account query, its ticket with '+' changed to '*'.
		assertTrue(url, url.endsWith("?userId=10001&srvId=30010&st=" + me.m_st.replace('+', '*')));
		((RadioButton) a.findViewById(R.id.homepage_radio_button5)).setChecked(true);
		Intent home = sa.getNextStartedActivity();
		assertEquals(ListXinWenFragment1.class.getName(), home.getComponent().getClassName());
		assertEquals(2, home.getIntExtra("verisons", 0));
	}

	@Test
	public void signedOutEntriesLeadToTheLogin() {
		// No sign-in, only the servers, so the page is in its signed-out state.
		TestServers.start();
		MoreFragment2 a = Robolectric.buildActivity(MoreFragment2.class).setup().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.linear_login).getVisibility());
		a.findViewById(R.id.iv_setting).performClick();
		assertEquals(AddAccountActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.accountManagement_button1).performClick();
		assertEquals(AddAccountActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void avatarFromTheGalleryIsUploaded() {
		Mine.signInTester();
		// The server's record of the tester; a successful upload changes its headImg.
		Accounts.Account tester = Accounts.byId(10001);
		String before = tester.headImg;
		try {
			uploadFromGallery(open());
			Wait.until(() -> !before.equals(tester.headImg));
			// The new path starts with "/headimg/10001-".
			assertTrue(tester.headImg, tester.headImg.startsWith("/headimg/10001-"));
		} finally {
			// Puts the old headImg back, so later tests see the record as it was.
			tester.headImg = before;
		}
	}

	@Test
	public void uploadWithAnExpiredTicketAsksToSignInAgain() {
		PersonDAO dao = new PersonDAO(RuntimeEnvironment.getApplication());
		Mine.signInTester();
		SharedPreferences codeAll = RuntimeEnvironment.getApplication().getSharedPreferences("codeAll", 0);
		// Clears "codeAll", so the wait below passes only once the page's own call has written
		// "code".
		codeAll.edit().clear().commit();
		MoreFragment2 a = open();
		Wait.until(() -> codeAll.contains("code")); // the page's own GetUserLoginInfo is back
		PersonDAO.PersonInfo me = dao.getMaster();
		// An expired ticket, so the next upload is refused and the page asks for a new login.
		me.m_st = "expired";
		dao.update(me);
		uploadFromGallery(a);
		Wait.until(() -> reloginDialog() != null);
		Button ok = reloginDialog().getButton(AlertDialog.BUTTON_NEGATIVE);
		// The relogin dialog's negative button is the one labelled 确定.
		assertEquals("确定", ok.getText().toString());
		ok.performClick();
		// Runs the work the button posted to the main looper.
		Mine.idle();
		assertEquals(ListXinWenFragment1.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// After confirming, no account is stored.
		assertEquals(0, dao.getCount());
	}

	@Test
	public void anUploadThatFailsSaysSoAndTakesItsSpinnerAway() {
		Mine.signInTester();
		MoreFragment2 a = open();
		// The upload endpoint answers with a plain gateway-error text until finally restarts the
		// servers.
		AppServer.on("UploadImageFile", r -> "502 Bad Gateway");
		try {
			uploadFromGallery(a);
			// Right after the crop result, the latest dialog is the upload spinner.
			android.app.Dialog spinner = ShadowDialog.getLatestDialog();
			Wait.until("the spinner gone", () -> !spinner.isShowing());
			assertEquals(a.getString(R.string.HTTP_FAILED), ShadowToast.getTextOfLatestToast());
		} finally {
			// the stand-in as it starts, with its own UploadImageFile
			AppServer.stop();
			TestServers.start();
		}
	}

	/** The unread count's timer runs while the page is shown: back from another screen it runs again, left it ends. */
	@Test
	public void theUnreadTimerEndsWhenThePageIsLeft() {
		Mine.signInTester();
		// A snapshot of the timer threads alive before the page exists; later counts leave these
		// out.
		Set<Thread> before = timersBut(new HashSet<>());
		ActivityController<MoreFragment2> c = Robolectric.buildActivity(MoreFragment2.class).setup();
		// The round trip must leave exactly one new timer running, not one per resume.
		c.pause().stop().restart().resume();
		Wait.until("one timer", () -> timersBut(before).size() == 1);
		c.pause().stop();
		// Once the page is paused and stopped, no new timer thread is left.
		Wait.until("no timer", () -> timersBut(before).isEmpty());
	}

	/** The live timer threads but those in old. */
	private static Set<Thread> timersBut(Set<Thread> old) {
		// java.util.Timer names its threads "Timer-" with a number. Only live threads not in old
		// are kept, compared as Thread objects.
		Set<Thread> timers = new HashSet<>();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().startsWith("Timer-") && t.isAlive() && !old.contains(t))
				timers.add(t);
		return timers;
	}

	/** The system let the page go while the gallery was open; backing out of the gallery lands on the new page. */
	@Test
	public void backFromTheGalleryToARecreatedPage() {
		Mine.signInTester();
		ActivityController<MoreFragment2> c = Robolectric.buildActivity(MoreFragment2.class).setup();
		// The head opens the sheet and its gallery button starts the picker.
		c.get().findViewById(R.id.imageHead10).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.photograph1_button).performClick();
		// Recreates the page while the picker is open, as when the system let the page go.
		c.recreate();
		// The cancelled result with request code 2 and no data reaches the new instance, which
		// must stay open.
		c.get().onActivityResult(2, Activity.RESULT_CANCELED, null);
		assertFalse(c.get().isFinishing());
	}

	/**
	 * Returns the first shown AlertDialog whose title is the relogin message, or null.
	 */
	private static AlertDialog reloginDialog() {
		for (android.app.Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && "用户信息获取失败,请重新登陆！".contentEquals(shadowOf((AlertDialog) d).getTitle()))
				return (AlertDialog) d;
		return null;
	}

	/** The avatar sheet's gallery button, then the crop, as the system answers them. */
	private static void uploadFromGallery(MoreFragment2 a) {
		ShadowActivity sa = shadowOf(a);
		a.findViewById(R.id.imageHead10).performClick();
		// Idling shows the sheet dialog before its button is looked up.
		Mine.idle();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.photograph1_button).performClick();
		Intent pick = sa.getNextStartedActivity();
		// The picker is answered with a content URI; the page then starts the crop.
		sa.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = sa.getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop's answer, a 110×110 bitmap in the data extra, starts the upload.
		Bitmap photo = Bitmap.createBitmap(110, 110, Bitmap.Config.ARGB_8888);
		sa.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
	}
}
