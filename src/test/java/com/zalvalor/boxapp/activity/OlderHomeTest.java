/*
 * Drives the older MainActivity home under Robolectric, plus the screens its news button and
 * gesture-password menu open. The first two tests start the test servers, sign the tester in and
 * read what the home and NewsManageActivity show. The third walks the gesture password through
 * StartPwdUpdateInfoActivity, StartPwdLockSetupActivity and StartPwdModifyActivity, and checks the
 * pattern stored in SharedPreferences. The draw helper turns a digit string into one finger
 * gesture on a LockPatternView, and text reads a screen's tip line.
 */
package com.zalvalor.boxapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvalor.boxapp.Data.SubscriptionListDataStruct;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.ScreenTools;
import com.zalvalor.boxapp.TestAccounts;
import com.zalvalor.boxapp.TestServers;
import com.zalvalor.boxapp.Wait;
import com.zalvalor.boxapp.sqlite.MessageTypeDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.boxapp.sqlite.SubscribeDAO;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.ui.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The older home (activity.MainActivity), started directly: its action-bar tabs, and the gesture password its menu opens. */
@RunWith(RobolectricTestRunner.class)
public class OlderHomeTest {

	@Test
	public void opensWithItsTabs() {
		TestServers.start();
		TestAccounts.signInTester();
		// setup() runs create, start and resume, so the action bar, its tabs and the pager exist
		// before the assertions.
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		ActionBar bar = a.getActionBar();
		assertEquals(3, bar.getTabCount());
		assertTrue(ScreenTools.allText(a).contains("安全中心"));
		// the first start of the day pops the check-in; the news button opens the message list
		assertTrue(a.getSupportFragmentManager().findFragmentByTag("CheckInDialog").isAdded());
		a.findViewById(R.id.news_btn).performClick();
		// getNextStartedActivity takes the intent the news button fired off the queue; building it
		// checks that NewsManageActivity can be set up from exactly that intent.
		Robolectric.buildActivity(NewsManageActivity.class, shadowOf(a).getNextStartedActivity()).setup();

		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		// Tab indexes start at zero, so tab 1 should move the pager to page 1, whose page holds
		// the web view.
		bar.selectTab(bar.getTabAt(1));
		assertEquals(1, pager.getCurrentItem());
		assertTrue(a.findViewById(R.id.webview).isShown());
		// the tester has no subscriptions: the subscription tab shows its tip with the subscribe button
		bar.selectTab(bar.getTabAt(2));
		assertEquals(2, pager.getCurrentItem());
		assertTrue(a.findViewById(R.id.subscribe_button).isShown());
		assertFalse(a.findViewById(R.id.news_list_view).isShown());
	}

	/** The message list (the news button's screen) has a row for each subscription of the master. */
	@Test
	public void theMessageListShowsASubscription() {
		TestServers.start();
		PersonDAO.PersonInfo p = TestAccounts.signInTester();
		Context c = RuntimeEnvironment.getApplication();
		// the news categories as the app stores them from the stand-in (2 is 公告), and a subscription to one
		JBossInterface.getSubscrbieTypeAndInfo(c, p);
		// The fetch above returns before category 2 is stored, so the test polls the DAO until it
		// appears; inserting the subscription earlier could leave the row without its title.
		Wait.until(() -> new MessageTypeDAO(c).query(2) != null);
		SubscribeDAO.SubscribeInfo sub = new SubscribeDAO.SubscribeInfo(2, TestAccounts.TESTER);
		sub.m_unread_count = 3;
		new SubscribeDAO(c).insert(sub);
		NewsManageActivity m = Robolectric.buildActivity(NewsManageActivity.class).setup().get();
		ListView list = (ListView) m.findViewById(R.id.news_mgr_list_view);
		assertEquals(1, list.getCount());
		SubscriptionListDataStruct row = (SubscriptionListDataStruct) list.getItemAtPosition(0);
		// The three fields are joined so one assertion checks them all: the title of type 2, the
		// type itself, and the unread count 3 set above.
		assertEquals("公告 2 3", row.m_title + " " + row.m_msg_type + " " + row.m_unread_count);
	}

	@Test
	public void menuSetsUpAndChecksTheGesturePassword() {
		Context c = RuntimeEnvironment.getApplication();
		// Clearing the lock preferences first means no pattern exists yet, so the info screen
		// offers creation; the same clear at the end keeps the pattern from reaching later tests.
		c.getSharedPreferences(StartPwdUpdateInfoActivity.LOCK, 0).edit().clear().commit();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(home).clickMenuItem(R.id.gesture_password);
		ActivityController<StartPwdUpdateInfoActivity> info = Robolectric.buildActivity(StartPwdUpdateInfoActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		info.get().findViewById(R.id.create_button).performClick();

		StartPwdLockSetupActivity setup = Robolectric.buildActivity(StartPwdLockSetupActivity.class,
				shadowOf(info.get()).getNextStartedActivity()).setup().get();
		// Three cells are too few, so nothing is stored and only a toast answers; the next three
		// drawings are first entry, a mismatching repeat, and a matching repeat that still pairs
		// with the first entry.
		draw(setup, "012");
		assertEquals("至少连接4个点", ShadowToast.getTextOfLatestToast());
		draw(setup, "0125");
		draw(setup, "0124");
		assertEquals("两次绘制不一致", text(setup));
		draw(setup, "0125");
		assertEquals("手势密码设置成功", text(setup));
		// The stored value is the drawn digit string itself.
		assertEquals("0125", c.getSharedPreferences("lock", 0).getString("lock_key", null));

		// back on the settings screen: modify asks for the old gesture first
		info.pause().resume();
		info.get().findViewById(R.id.gesture_modify).performClick();
		// The request intent is kept so the check screen's result can be handed back to the same
		// request below.
		ShadowActivity.IntentForResult asked = shadowOf(info.get()).getNextStartedActivityForResult();
		StartPwdModifyActivity check = Robolectric.buildActivity(StartPwdModifyActivity.class, asked.intent).setup().get();
		draw(check, "0124");
		assertEquals("手势密码错误", text(check));
		draw(check, "0125");
		assertTrue(check.isFinishing());
		// Delivering the finished check's result code and data lets the settings screen go on to
		// the setup screen for a new pattern.
		shadowOf(info.get()).receiveResult(asked.intent, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
		assertEquals(StartPwdLockSetupActivity.class.getName(),
				shadowOf(info.get()).getNextStartedActivity().getComponent().getClassName());
		c.getSharedPreferences(StartPwdUpdateInfoActivity.LOCK, 0).edit().clear().commit();
	}

	/**
	 * Both the setup and the modify screens show their tip in a view with this id.
	 */
	private static String text(android.app.Activity a) {
		return ((TextView) a.findViewById(R.id.tip_text)).getText().toString();
	}

	/** Draws the cells (digits row * 3 + column) on the screen's pattern view with one finger. */
	private static void draw(android.app.Activity a, String cells) {
		// The cell grid is three by three; a digit d sits at column d % 3 and row d / 3.
		LockPatternView v = (LockPatternView) a.findViewById(R.id.lock_pattern);
		float w = v.getWidth() / 3f, h = v.getHeight() / 3f;
		long t = SystemClock.uptimeMillis();
		// The loop runs one step past the last digit: step 0 is the DOWN, the final step is the UP
		// on the last cell (the min keeps the index in range), and each step between is a MOVE.
		// For "0125" that is DOWN at 0, MOVE to 1, 2 and 5, then UP at 5.
		for (int i = 0; i <= cells.length(); i++) {
			int d = cells.charAt(Math.min(i, cells.length() - 1)) - '0';
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Each event goes to the centre of its cell, one millisecond after the last; digit 5
			// lands at x = 2.5 w, y = 1.5 h.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, (d % 3 + 0.5f) * w, (d / 3 + 0.5f) * h, 0));
		}
		// Running the main looper's queued work lets the screen update its tip or toast before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
