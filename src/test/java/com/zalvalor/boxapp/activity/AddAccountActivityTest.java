/*
 * Tests the login screen and the screens that send a user back to it, using the test servers
 * started before each case. login builds AddAccountActivity, fills both fields and taps login, and
 * nextStarted then waits for the screen it opens. Successful cases check what a sign-in leaves
 * behind: the master row in PersonDAO, its ticket, and the copies in several SharedPreferences
 * files. Refused cases check the toast and that nothing was stored or started.
 */
package com.zalvalor.boxapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import appserver.Accounts;
import appserver.Store;
import appserver.Tickets;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.TestAccounts;
import com.zalvalor.boxapp.TestServers;
import com.zalvalor.boxapp.Wait;
import com.zalvalor.boxapp.sqlite.PersonDAO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login screen: sign-in through the native stand-in, refusals, and the new-device SMS check. */
@RunWith(RobolectricTestRunner.class)
public class AddAccountActivityTest {

	@Before
	public void setUp() {
		// Each case talks to the servers, including the ticket and SMS checks, so they are started
		// before every test.
		TestServers.start();
	}

	static Intent nextStarted(Activity a) {
		// Polls through Wait.forValue until getNextStartedActivity returns an intent, because a
		// single read right after the click could find none yet.
		return Wait.forValue(() -> shadowOf(a).getNextStartedActivity());
	}

	static AddAccountActivity login(String user, String pwd) {
		// A fresh activity on each call, so every login starts from empty fields.
		AddAccountActivity a = Robolectric.buildActivity(AddAccountActivity.class).setup().get();
		((EditText) a.findViewById(R.id.username_edit)).setText(user);
		((EditText) a.findViewById(R.id.password_edit)).setText(pwd);
		// Returns without waiting, and callers wait on the toast or on nextStarted as their case
		// needs.
		a.findViewById(R.id.login_button).performClick();
		return a;
	}

	@Test
	public void signsInAndOpensTheHome() throws Exception {
		AddAccountActivity a = login("tester", "test123");
		Intent next = nextStarted(a);
		assertEquals(ListXinWenFragment1.class.getName(), next.getComponent().getClassName());
		// The home screen must receive the extra verisons with value 2, and the default 0 would
		// show that it was missing.
		assertEquals(2, next.getIntExtra("verisons", 0));
		PersonDAO.PersonInfo master = new PersonDAO(a).getMaster();
		assertEquals(10001, master.m_user_id);
		// Tickets.userOf reads the user id back out of the stored ticket, so the ticket must
		// belong to the account that signed in, not just exist.
		assertEquals(10001, Tickets.userOf(master.m_st));
		assertEquals("13800138000", master.mobilePhoto);
		// The same ticket is copied into two preference files, myLogin and m_stshare, and both
		// copies must match the database row.
		assertEquals(master.m_st, a.getSharedPreferences("myLogin", Context.MODE_PRIVATE).getString("m_st", ""));
		assertEquals(master.m_st, a.getSharedPreferences("m_stshare", Context.MODE_PRIVATE).getString("m_st", ""));
		assertEquals(10001, a.getSharedPreferences("isLogins", Context.MODE_PRIVATE).getLong("userId", 0));
		assertEquals("127.0.0.1", a.getSharedPreferences("imipShare", Context.MODE_PRIVATE).getString("imip", ""));
		ListXinWenFragment1 home = Robolectric.buildActivity(ListXinWenFragment1.class, next).setup().get();
		// The test expects the home screen to hide forget_loginOK223 and show imageHead11 once
		// someone is signed in.
		assertEquals(View.GONE, home.findViewById(R.id.forget_loginOK223).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.imageHead11).getVisibility());
	}

	@Test
	public void refusesAWrongPasswordOrAnUnknownAccountAndStoresNothing() throws Exception {
		AddAccountActivity a = login("tester", "wrong");
		assertEquals("密码错误", Wait.forValue(ShadowToast::getTextOfLatestToast));
		// A refused password leaves the PersonDAO table empty and writes no user_name into test1.
		assertEquals(0, new PersonDAO(a).getCount());
		assertNull(a.getSharedPreferences("test1", Context.MODE_PRIVATE).getString("user_name", null));
		assertNull(shadowOf(a).getNextStartedActivity());

		// Resetting clears the earlier toast, so the next Wait.forValue can only return the
		// unknown-account message, not the old one.
		ShadowToast.reset();
		a = login("nobody", "test123");
		assertEquals("帐号不存在", Wait.forValue(ShadowToast::getTextOfLatestToast));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/** The stored account goes only when a sign-in succeeds, and then only the new one is left. */
	@Test
	public void aFailedLoginKeepsTheSignedInAccountAndASuccessfulOneReplacesIt() throws Exception {
		TestAccounts.signIn(10002, "friend2");
		AddAccountActivity a = login("tester", "wrong");
		assertEquals("密码错误", Wait.forValue(ShadowToast::getTextOfLatestToast));
		// The failed try leaves the earlier account 10002 as master.
		assertEquals(10002, new PersonDAO(a).getMaster().m_user_id);
		nextStarted(login("tester", "test123"));
		// A count of 1 shows the successful login replaced the stored row instead of adding a
		// second one.
		assertEquals(1, new PersonDAO(a).getCount());
		assertEquals(10001, new PersonDAO(a).getMaster().m_user_id);
	}

	@Test
	public void refusesAnEmptyField() {
		AddAccountActivity a = login("tester", "");
		// The toast is read at once, without Wait, so the empty-field refusal is expected during
		// the click itself.
		assertEquals(a.getString(R.string.please_type_in_account_and_pwd), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void aNewDevicePassesTheSmsCheck() throws Exception {
		Accounts.Account nd = Accounts.byId(10003);
		// Clearing the known devices makes this sign-in a new device for account 10003, and the
		// change is made while holding the account object's lock.
		synchronized (nd) {
			nd.devices.clear();
		}
		Intent check = nextStarted(login("newdevice", "newdev123"));
		assertEquals(EquipVerificationActivity.class.getName(), check.getComponent().getClassName());
		EquipVerificationActivity e = Robolectric.buildActivity(EquipVerificationActivity.class, check).setup().get();
		// The number is shown masked, keeping its first three and last four digits.
		assertEquals("139****9000", ((TextView) e.findViewById(R.id.textview_mobliphoto)).getText().toString());

		((EditText) e.findViewById(R.id.editview_yz)).setText("13900139000");
		e.findViewById(R.id.button_equipr).performClick();
		String code = Wait.forValue(() -> Store.lastSmsCode("13900139000"));
		// Waiting for the sign entry in vid_sign makes sure the request's reply is stored before
		// any code is submitted.
		Wait.forValue(() -> e.getSharedPreferences("vid_sign", Context.MODE_PRIVATE).getString("sign", null));

		EditText codeEdit = e.findViewById(R.id.edittext_equip);
		// Always a code other than the real one: 654321 if the sent code is 123456, otherwise
		// 123456, so the wrong-code case can never match by chance.
		codeEdit.setText(code.equals("123456") ? "654321" : "123456");
		// Cleared so that the wait below sees only the toast from this click.
		ShadowToast.reset();
		e.findViewById(R.id.button_cucces).performClick();
		assertEquals("验证码错误", Wait.forValue(ShadowToast::getTextOfLatestToast));

		codeEdit.setText(code);
		e.findViewById(R.id.button_cucces).performClick();
		Intent home = nextStarted(e);
		assertEquals(ListXinWenFragment1.class.getName(), home.getComponent().getClassName());
		// A passed check leaves 10003 as the stored master.
		assertEquals(10003, new PersonDAO(e).getMaster().m_user_id);
	}

	@Test
	public void theChatTabOpensTheLoginScreenWhenSignedOut() throws Exception {
		ChatActivity c = Robolectric.buildActivity(ChatActivity.class).setup().get();
		// With no one signed in, forget_login leads to the login screen.
		c.findViewById(R.id.forget_login).performClick();
		assertEquals(AddAccountActivity.class.getName(), nextStarted(c).getComponent().getClassName());
	}

	@Test
	public void aChangedPasswordReturnsToTheLoginScreenWithTheName() throws Exception {
		TestAccounts.signInTester();
		ChangePwdActivity c = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
		((EditText) c.findViewById(R.id.old_pwd_edit)).setText("test123");
		((EditText) c.findViewById(R.id.new_pwd_edit)).setText("test1234");
		((EditText) c.findViewById(R.id.new_pwd_repeat_edit)).setText("test1234");
		// The password is set back on the shared account and saved in finally, so other tests can
		// still sign in with test123 even if an assertion fails.
		try {
			c.findViewById(R.id.change_pwd_btn).performClick();
			Intent login = nextStarted(c);
			assertEquals(AddAccountActivity.class.getName(), login.getComponent().getClassName());
			// A changed password removes the stored account, and the login screen opens with the
			// user name already filled in.
			assertEquals(0, new PersonDAO(c).getCount());
			AddAccountActivity a = Robolectric.buildActivity(AddAccountActivity.class, login).setup().get();
			assertEquals("tester", ((EditText) a.findViewById(R.id.username_edit)).getText().toString());
		} finally {
			Accounts.byId(TestAccounts.TESTER).password = "test123";
			Accounts.save();
		}
	}

	@Test
	public void anExpiredTicketDeletesTheAccountAndOpensTheLoginScreen() throws Exception {
		PersonDAO.PersonInfo p = TestAccounts.signInTester();
		p.m_st = "U1QxLjEwMDAxLjAwMDAwMDAw"; // ST1.10001.00000000
		// The replaced ticket is stored in the database, and MoreFragment2, once opened, must
		// delete the account and start the login screen.
		new PersonDAO(RuntimeEnvironment.getApplication()).update(p);
		MoreFragment2 m = Robolectric.buildActivity(MoreFragment2.class).setup().get();
		Intent login = nextStarted(m);
		assertEquals(AddAccountActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(0, new PersonDAO(m).getCount());
	}
}
