package com.zalvalor.boxapp.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvalor.boxapp.TestAccounts;
import com.zalvalor.boxapp.TestServers;
import com.zalvalor.boxapp.Wait;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.utils.UrlUtility;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tester's account as the program holds it when the user reaches the "My" page: signed in, the
 * account details GetUserLoginInfo stores (VIP, mobile, safety flags) and the score the home screen
 * fetches, both through the app's own calls against the stand-in server.
 */
final class Mine {
	private Mine() {
	}

	static PersonDAO.PersonInfo signInTester() {
		return signIn(TestAccounts.TESTER, "tester");
	}

	static PersonDAO.PersonInfo signIn(long userId, String userName) {
		TestServers.start();
		TestAccounts.signIn(userId, userName);
		Context c = RuntimeEnvironment.getApplication();
		PersonDAO dao = new PersonDAO(c);
		JBossInterface.getUserBaseInfo(c, dao.getMaster(), false, 1, UrlUtility.getDeviceId(c), 1);
		JBossInterface.scoreWebAppInit(c);
		Wait.until(() -> dao.getMaster().isMobilePhoto != null
				&& c.getSharedPreferences("score", 0).getInt("tl_info", 0) != 0);
		return dao.getMaster();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the view showing text in the latest dialog (CustomDialog builds its buttons in code). */
	static void clickInLatestDialog(String text) {
		View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		if (v == null)
			fail("no " + text + " in the dialog");
		v.performClick();
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}
}
