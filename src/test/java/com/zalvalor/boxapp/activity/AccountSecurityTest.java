/*
 * Runs the account and security screens end to end under Robolectric, against the servers
 * TestServers starts. The tests read and change the server side's Accounts and Store objects
 * directly. Each test signs a user in, usually opens the hub from the "My" page, then types and
 * clicks its way through the screens. Each started intent is followed into a newly built activity.
 * At the end it checks both what the screen shows and the account's fields on the server side. A
 * test that changes an account puts the old value back in finally, so the next test sees the same
 * account. SMS codes are read from Store.
 */
package com.zalvalor.boxapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import appserver.Accounts;
import appserver.Store;

import com.zalvalor.boxapp.LoginModule;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.ScreenTools;
import com.zalvalor.boxapp.Wait;
import com.zalvalor.boxapp.service.MessageService;
import com.zalvalor.boxapp.sqlite.PersonDAO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.app.DialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Account and security: the hub (AcountMessageActivity, from the "My" page) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

	/**
	 * Waits until from has started an activity, without consuming it, then takes that intent. It
	 * fails at once if the class differs and otherwise builds the next screen from the intent.
	 */
	private static <T extends Activity> T follow(Activity from, Class<T> type) {
		Wait.until(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/**
	 * Each visit to the hub starts from a fresh MoreFragment2 and its account button, rather than
	 * building AcountMessageActivity directly.
	 */
	private static AcountMessageActivity hub() {
		MoreFragment2 my = Robolectric.buildActivity(MoreFragment2.class).setup().get();
		my.findViewById(R.id.accountManagement_button1).performClick();
		return follow(my, AcountMessageActivity.class);
	}

	/**
	 * Sets the text directly; no key events are sent, but the field's text listeners still run.
	 */
	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Whether the app has logged a line under tag holding text: a reply it keeps without showing it. */
	private static boolean logged(String tag, String text) {
		// ShadowLog keeps every log call of the run, so a match may come from any earlier line
		// under tag; an empty text matches any line at all.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
	}

	/** The SMS code the stand-in sends to mobile, once it differs from before. */
	private static String smsCode(String mobile, String before) {
		// before is the code from an earlier send, or null. Waiting for a code different from it
		// stops an older code from being typed as the new one.
		Wait.until(() -> Store.lastSmsCode(mobile) != null && !Store.lastSmsCode(mobile).equals(before));
		return Store.lastSmsCode(mobile);
	}

	@Test
	public void hubShowsTheStateAndSwitchesTheLoginNotice() {
		Mine.signInTester();
		Accounts.Account tester = Accounts.byId(10001);
		int flag = tester.saferFlag;
		try {
			AcountMessageActivity a = hub();
			// Waiting for linear_goneaccount to become visible lets the hub finish filling in the
			// account before its texts are read.
			Wait.until(() -> a.findViewById(R.id.linear_goneaccount).getVisibility() == View.VISIBLE);
			String shown = ScreenTools.allText(a);
			assertTrue(shown, shown.contains("已绑定") && shown.contains("未开启"));
			assertEquals(View.VISIBLE, a.findViewById(R.id.rel_secur).getVisibility());
			a.findViewById(R.id.loginBtn).performClick();
			Wait.until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
			// The click must set bit 0x200 of the account's saferFlag; finally puts back the value
			// read before.
			assertTrue((tester.saferFlag & 0x200) != 0);
		} finally {
			tester.saferFlag = flag;
		}
	}

	@Test
	public void bindsAPhone() {
		// The finally sets this account's mobile back to empty, the state in which the hub shows
		// no bound number and its bind button opens PhotoboundActivity.
		Mine.signIn(10002, "friend2");
		Accounts.Account friend = Accounts.byId(10002);
		try {
			AcountMessageActivity hub = hub();
			assertTrue(ScreenTools.allText(hub).contains("未绑定"));
			hub.findViewById(R.id.boundPhone_button).performClick();
			PhotoboundActivity a = follow(hub, PhotoboundActivity.class);
			type(a, R.id.editText_photo, "12345");
			a.findViewById(R.id.rellayout_code).performClick();
			// The five-digit number is refused with no wait, so this check runs before any
			// request.
			assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

			type(a, R.id.editText_photo, "13700137001");
			a.findViewById(R.id.rellayout_code).performClick();
			String code = smsCode("13700137001", null);
			// The code button shows a countdown in seconds once the send has gone through; the
			// test waits for it before submitting.
			Wait.until(() -> text(a, R.id.rellayout_code).contains("秒"));
			type(a, R.id.editText_code, code);
			a.findViewById(R.id.forget_loginOK0).performClick();
			SuccessActivity done = follow(a, SuccessActivity.class);
			assertEquals("friend2", text(done, R.id.user_name_text));
			assertEquals("13700137001", text(done, R.id.mobile_text));
			assertEquals("13700137001", friend.mobile);
			done.findViewById(R.id.forget_loginOK04).performClick();
			// After a first bind the success screen leads back to the hub; after a change of
			// number (changesTheBoundPhone) it leads to ListXinWenFragment1.
			assertEquals(AcountMessageActivity.class.getName(),
					shadowOf(done).getNextStartedActivity().getComponent().getClassName());
		} finally {
			friend.mobile = "";
		}
	}

	@Test
	public void successScreenShowsTheNumberTheCodeWasSentTo() {
		Mine.signIn(10002, "friend2");
		Accounts.Account friend = Accounts.byId(10002);
		try {
			AcountMessageActivity hub = hub();
			hub.findViewById(R.id.boundPhone_button).performClick();
			PhotoboundActivity a = follow(hub, PhotoboundActivity.class);
			type(a, R.id.editText_photo, "13700137001");
			a.findViewById(R.id.rellayout_code).performClick();
			String code = smsCode("13700137001", null);
			Wait.until(() -> text(a, R.id.rellayout_code).contains("秒"));
			// the number field is edited after the code was sent
			type(a, R.id.editText_photo, "13700137002");
			type(a, R.id.editText_code, code);
			a.findViewById(R.id.forget_loginOK0).performClick();
			SuccessActivity done = follow(a, SuccessActivity.class);
			// Both the account and the success screen must hold 13700137001, the number the code
			// went to, not the 13700137002 typed afterwards.
			assertEquals("13700137001", friend.mobile);
			assertEquals("13700137001", text(done, R.id.mobile_text));
		} finally {
			friend.mobile = "";
		}
	}

	@Test
	public void changesTheBoundPhone() {
		Mine.signInTester();
		Accounts.Account tester = Accounts.byId(10001);
		try {
			AcountMessageActivity hub = hub();
			hub.findViewById(R.id.boundPhone_button).performClick();
			ChangePhoto change = follow(hub, ChangePhoto.class);
			// 13800138000 is shown with its fifth to eighth digits replaced by stars: 1380****000.
			assertEquals("1380****000", text(change, R.id.photot132));
			change.findViewById(R.id.forget_loginOK032).performClick();
			PhotoboundActivity1 unbind = follow(change, PhotoboundActivity1.class);
			assertEquals("1380****000", text(unbind, R.id.editText_photo11));
			type(unbind, R.id.editview_yz, "13800138001");
			unbind.findViewById(R.id.rellayout_code1).performClick();
			assertEquals("请输入您绑定的手机号码", ShadowToast.getTextOfLatestToast());

			// The last code sent to this number, possibly by an earlier test, is kept, so smsCode
			// waits for the code of this send.
			String before = Store.lastSmsCode("13800138000");
			type(unbind, R.id.editview_yz, "13800138000");
			unbind.findViewById(R.id.rellayout_code1).performClick();
			type(unbind, R.id.editText_code1, smsCode("13800138000", before));
			Wait.until(() -> logged("adwd", "")); // the screen holds the reply's bind id
			unbind.findViewById(R.id.forget_loginOK01).performClick();
			PhotoboundActivity bind = follow(unbind, PhotoboundActivity.class);
			// The unbind step leaves the account with no mobile before the new number is bound.
			assertEquals("", tester.mobile);

			type(bind, R.id.editText_photo, "13600136000");
			bind.findViewById(R.id.rellayout_code).performClick();
			type(bind, R.id.editText_code, smsCode("13600136000", null));
			Wait.until(() -> text(bind, R.id.rellayout_code).contains("秒"));
			bind.findViewById(R.id.forget_loginOK0).performClick();
			SuccessActivity done = follow(bind, SuccessActivity.class);
			assertEquals("13600136000", tester.mobile);
			done.findViewById(R.id.forget_loginOK04).performClick();
			assertEquals(ListXinWenFragment1.class.getName(),
					shadowOf(done).getNextStartedActivity().getComponent().getClassName());
		} finally {
			// Puts back the number that the masked "1380****000" checks in this and other tests
			// expect.
			tester.mobile = "13800138000";
		}
	}

	@Test
	public void switchesPhoneLoginAndShowsTheNewState() {
		Mine.signInTester();
		Accounts.Account tester = Accounts.byId(10001);
		int flag = tester.saferFlag;
		try {
			AcountMessageActivity hub = hub();
			hub.findViewById(R.id.securitylogin_button).performClick();
			SecureLoginActivity a = follow(hub, SecureLoginActivity.class);
			assertEquals("未开启", text(a, R.id.notopen_text));
			assertEquals("1380****000", text(a, R.id.phtotbinding_text));
			type(a, R.id.editview_yz, "13900000000");
			a.findViewById(R.id.Obtain_button).performClick();
			// This screen's toast ends with "!", unlike the one on PhotoboundActivity1; both are
			// compared exactly.
			assertEquals("请输入您绑定的手机号码!", ShadowToast.getTextOfLatestToast());
			a.findViewById(R.id.Obtainkq_button).performClick();
			// With no code typed, the switch is refused by toast before anything else happens.
			assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

			String before = Store.lastSmsCode("13800138000");
			type(a, R.id.editview_yz, "13800138000");
			a.findViewById(R.id.Obtain_button).performClick();
			type(a, R.id.editview_yzm, smsCode("13800138000", before));
			Wait.until(() -> logged("result", "\"vid\"")); // the screen holds the reply's vid and sign
			a.findViewById(R.id.Obtainkq_button).performClick();
			MoreFragment2 my = follow(a, MoreFragment2.class);
			assertTrue((tester.saferFlag & 0x400) != 0);
			// The screen finishes itself after starting MoreFragment2.
			assertTrue(a.isFinishing());
			// the "My" page reloads the account (GetUserLoginInfo), which stores the new flags
			Wait.until(() -> (my.getSharedPreferences("SaferFlagShare", 0).getInt("SaferFlag", 0) & 0x400) != 0);

			// A SecureLoginActivity built after the stored flag has bit 0x400 set must show the on
			// state and a button label for turning phone login off.
			SecureLoginActivity again = Robolectric.buildActivity(SecureLoginActivity.class).setup().get();
			assertEquals("已开启", text(again, R.id.notopen_text));
			assertEquals("关闭手机号登录", text(again, R.id.Obtainkq_button));
		} finally {
			tester.saferFlag = flag;
		}
	}

	@Test
	public void setsTheSecurityQuestion() {
		Mine.signInTester();
		Accounts.Account tester = Accounts.byId(10001);
		try {
			CenterActivity center = Robolectric.buildActivity(CenterActivity.class).setup().get();
			center.findViewById(R.id.pswsuss).performClick();
			SetSecurityActivity blank = follow(center, SetSecurityActivity.class);
			blank.findViewById(R.id.tishirelat).performClick();
			// Idling commits the ChooseDialog fragment, so it can be found by its tag.
			Mine.idle();
			DialogFragment questions = (DialogFragment) blank.getSupportFragmentManager().findFragmentByTag("ChooseDialog");
			questions.getDialog().findViewById(R.id.photoText2).performClick();
			// Picking a question starts a second SetSecurityActivity that carries it; blank and a
			// are separate instances.
			SetSecurityActivity a = follow(blank, SetSecurityActivity.class);
			assertEquals("你父亲的生日是？", text(a, R.id.textviewname));

			a.findViewById(R.id.forget_loginOK7).performClick();
			assertEquals("答案不能为空", ShadowToast.getTextOfLatestToast());
			// Seventeen characters is over the answer's length limit, while the 10 characters of
			// 1960-01-01 pass.
			type(a, R.id.password_edit6, "12345678901234567");
			a.findViewById(R.id.forget_loginOK7).performClick();
			assertEquals("答案长度超过最大限制", ShadowToast.getTextOfLatestToast());
			type(a, R.id.password_edit6, "1960-01-01");
			a.findViewById(R.id.forget_loginOK7).performClick();
			follow(a, AcountMessageActivity.class);
			assertEquals("你父亲的生日是？", tester.secQuestion);
			assertEquals("1960-01-01", tester.secAnswer);
		} finally {
			// The account is put back with no question and no answer.
			tester.secQuestion = null;
			tester.secAnswer = null;
		}
	}

	@Test
	public void removesATrustedDevice() {
		Mine.signInTester();
		Accounts.Account tester = Accounts.byId(10001);
		// The device list and both maps are copied first, so finally can put them back after the
		// removal.
		List<String> devices = new ArrayList<String>(tester.devices);
		Map<String, String> info = new HashMap<String, String>(tester.deviceInfo);
		Map<String, Long> time = new HashMap<String, Long>(tester.deviceTime);
		try {
			AcountMessageActivity hub = hub();
			hub.findViewById(R.id.equipment_button).performClick();
			EquipmentActivity a = follow(hub, EquipmentActivity.class);
			ListView list = a.findViewById(R.id.eq_listview);
			Wait.until(() -> list.getAdapter() != null);
			int rows = list.getAdapter().getCount();
			assertEquals(tester.devices.size(), rows);
			// devid of row 0 names the device that the removal below must take off the account.
			String devid = String.valueOf(((Map<?, ?>) list.getAdapter().getItem(0)).get("devid"));

			list.performItemClick(null, 0, 0);
			// The row click opens a dialog whose clear button leads to a second dialog, which is
			// confirmed by its button label.
			ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_clear).performClick();
			Mine.clickInLatestDialog("确认");
			Wait.until(() -> !tester.devices.contains(devid));
			// Besides the account losing the device, the list must show one row fewer.
			Wait.until(() -> list.getAdapter().getCount() == rows - 1);
		} finally {
			synchronized (tester) {
				tester.devices.clear();
				tester.devices.addAll(devices);
				tester.deviceInfo.putAll(info);
				tester.deviceTime.putAll(time);
			}
		}
	}

	@Test
	public void barBackControlShowsAndLeaves() {
		Mine.signInTester();
		AcountMessageActivity hub = hub();
		hub.findViewById(R.id.equipment_button).performClick();
		EquipmentActivity a = follow(hub, EquipmentActivity.class);
		for (Activity screen : new Activity[] { hub, a }) {
			View back = screen.getActionBar().getCustomView().findViewById(R.id.backmesage);
			// Being shown in the view tree is not enough; the back control must also be laid out
			// with a non-zero size.
			assertTrue(back.isShown() && back.getWidth() > 0 && back.getHeight() > 0);
			// allText wraps each text in quotes, so this matches only a view whose whole text is
			// the label.
			assertTrue(ScreenTools.allText(screen).contains("\"返回\""));
		}
		a.getActionBar().getCustomView().findViewById(R.id.backmesage).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void changesThePasswordWithTheCipherTheServerReads() throws Exception {
		Mine.signInTester();
		Accounts.Account tester = Accounts.byId(10001);
		try {
			AcountMessageActivity hub = hub();
			hub.findViewById(R.id.modificationPwd_button).performClick();
			ChangePwdActivity a = follow(hub, ChangePwdActivity.class);
			// Each row holds the new password, its repeat and the string resource of the expected
			// toast: mismatch, all letters, all digits, and too short at 3 characters. The old
			// password field is still empty, and the account keeps test123 after all four.
			Object[][] refused = { { "abc1234", "abc12345", R.string.password_not_same },
					{ "abcdefg", "abcdefg", R.string.password_cant_be_all_letters },
					{ "1234567", "1234567", R.string.password_cant_be_all_numbers },
					{ "ab1", "ab1", R.string.password_length_not_satisfy } };
			for (Object[] r : refused) {
				type(a, R.id.new_pwd_edit, (String) r[0]);
				type(a, R.id.new_pwd_repeat_edit, (String) r[1]);
				a.findViewById(R.id.change_pwd_btn).performClick();
				assertEquals(a.getString((Integer) r[2]), ShadowToast.getTextOfLatestToast());
			}
			assertEquals("test123", tester.password);

			type(a, R.id.old_pwd_edit, "wrong99");
			type(a, R.id.new_pwd_edit, "abc1234");
			type(a, R.id.new_pwd_repeat_edit, "abc1234");
			a.findViewById(R.id.change_pwd_btn).performClick();
			// The wrong old password is reported only after a wait, so the test polls for the
			// toast instead of checking it at once.
			Wait.until(() -> a.getString(R.string.wrong_old_password).equals(ShadowToast.getTextOfLatestToast()));
			// The new password fields keep abc1234 from the refused attempt; only the old one is
			// corrected.
			type(a, R.id.old_pwd_edit, "test123");
			a.findViewById(R.id.change_pwd_btn).performClick();
			Wait.until(() -> "abc1234".equals(tester.password));
			Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
			Intent login = shadowOf(a).getNextStartedActivity();
			assertEquals(AddAccountActivity.class.getName(), login.getComponent().getClassName());
			assertEquals("tester", login.getStringExtra("user_name"));
			// After a successful change the master row is deleted and the login screen opens with
			// the user name filled in.
			assertEquals(0, new PersonDAO(a).getCount());

			// the sign-in stand-in sees the new password: on the login screen that opens and in LoginModule
			AddAccountActivity screen = Robolectric.buildActivity(AddAccountActivity.class, login).setup().get();
			type(screen, R.id.password_edit, "test123");
			screen.findViewById(R.id.login_button).performClick();
			// The old password is refused both on the screen and through LoginModule, while
			// abc1234 is accepted; the two paths see the same account.
			Wait.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(1002, new JSONObject(LoginModule.Login("tester", "test123")).getInt("code"));
			assertEquals(0, new JSONObject(LoginModule.Login("tester", "abc1234")).getInt("code"));
			type(screen, R.id.password_edit, "abc1234");
			screen.findViewById(R.id.login_button).performClick();
			assertEquals(ListXinWenFragment1.class.getName(), AddAccountActivityTest.nextStarted(screen).getComponent().getClassName());
		} finally {
			// Puts test123 back and saves it, since other tests sign this account in with that
			// password.
			tester.password = "test123";
			Accounts.save();
		}
	}

	@Test
	public void answersALoginConfirmationFromTheMessageService() throws Exception {
		Mine.signIn(10002, "friend2");
		Application app = RuntimeEnvironment.getApplication();
		// the home screen starts MessageService for a signed-in user
		Robolectric.buildActivity(ListXinWenFragment1.class).setup();
		// Robolectric only records the home screen's start of MessageService; the service is then
		// built and started by hand from that same intent.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(MessageService.class.getName(), started.getComponent().getClassName());
		ServiceController<MessageService> service = Robolectric.buildService(MessageService.class, started).create().startCommand(0, 1);
		try {
			// forValue polls, idling the main looper, until the service has started an activity,
			// and returns that intent.
			Intent open = Wait.forValue(() -> shadowOf(app).getNextStartedActivity());
			assertEquals(ConfirmationActivity.class.getName(), open.getComponent().getClassName());
			ConfirmationActivity a = Robolectric.buildActivity(ConfirmationActivity.class, open).setup().get();
			assertEquals("有一个新的登录请求，请确认是否本人操作。", text(a, R.id.textview_scene));
			assertEquals("friend2", text(a, R.id.textview_username));

			a.findViewById(R.id.button_confirem).performClick();
			Wait.until(() -> a.isFinishing());
			assertEquals("已确认为本人操作", ShadowToast.getTextOfLatestToast());
			// Store must list 7001 as answered; finally removes it and destroys the service even
			// when a check above fails.
			assertTrue(Store.answeredConfirmations.contains(7001));
		} finally {
			service.destroy();
			Store.answeredConfirmations.remove(7001);
		}
	}
}
