/*
 * Drives sign-out end to end under Robolectric. A tester account is put in place and ImService is
 * reported as running. The test then clicks the settings screen's exit button and confirms in the
 * AccountManageDialog that opens. It checks that the PersonDAO table is empty, the isLogins
 * preference is false and ImService was stopped. It also checks that MoreFragment2 was started
 * and, built from that intent, shows its login area.
 */
package com.zalvalor.boxapp.Dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.TestAccounts;
import com.zalvalor.boxapp.TestServers;
import com.zalvalor.boxapp.activity.MoreFragment2;
import com.zalvalor.boxapp.activity.SettingActivity;
import com.zalvalor.boxapp.service.ImService;
import com.zalvalor.boxapp.sqlite.PersonDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Sign-out: the settings' exit button, the account dialog, back to the signed-out "My" page. */
@RunWith(RobolectricTestRunner.class)
public class AccountManageDialogTest {

	@Test
	public void signOutDeletesTheMaster() {
		TestServers.start();
		TestAccounts.signInTester();
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// the IM service runs, but has no socket yet
		ActivityManager.RunningServiceInfo im = new ActivityManager.RunningServiceInfo();
		im.service = new ComponentName(s, ImService.class);
		// Telling the ActivityManager shadow that ImService runs is what lets the assertion below
		// find ImService among the stopped services.
		shadowOf((ActivityManager) s.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(im));
		s.findViewById(R.id.forget_loginOK3).performClick();
		// The click only posts the dialog fragment's transaction; idling the main looper runs it,
		// so findFragmentByTag can return the dialog.
		shadowOf(Looper.getMainLooper()).idle();
		AccountManageDialog d = (AccountManageDialog) s.getSupportFragmentManager().findFragmentByTag("AccountManageDialog");
		d.getDialog().findViewById(R.id.menu_action_delete).performClick();
		// The confirm click's work is posted too, so the looper is idled again before anything is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, new PersonDAO(s).getCount());
		// The default is true, so this fails both when the key is missing and when it is still
		// true; only an explicit false passes.
		assertFalse(s.getSharedPreferences("isLogins", Context.MODE_PRIVATE).getBoolean("isLogins", true));
		assertEquals(ImService.class.getName(), shadowOf(s).getNextStoppedService().getComponent().getClassName());
		Intent next = shadowOf(s).getNextStartedActivity();
		assertEquals(MoreFragment2.class.getName(), next.getComponent().getClassName());
		// The captured intent is replayed into a fresh MoreFragment2, so the page is checked in
		// the state sign-out sends the user to.
		MoreFragment2 mine = Robolectric.buildActivity(MoreFragment2.class, next).setup().get();
		assertEquals(View.VISIBLE, mine.findViewById(R.id.linear_login).getVisibility());
	}
}
