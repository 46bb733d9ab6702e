/*
 * Drives the recharge flow under Robolectric against the test servers, from amount choice through
 * payment to the order check and the wallet. Each test signs the tester in after setUp starts the
 * servers, then opens RechargeActivity2 from the "My" page or directly. The open helper sets each
 * screen up and waits for it to settle, so server answers are in before any assertion. Vouchers
 * are chosen in OucherActivty2, which starts a fresh recharge screen carrying the choice.
 * PayTaskAnswer sets the answer of the alipay SDK's pay task, and orders are followed through the
 * "orderId" key of the "orderIdAll" preferences. PayOrders marks an order paid, after which
 * RecrageSuccessActivity shows the credited amounts.
 */
package com.zalvalor.boxapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import appserver.PayOrders;

import com.alipay.sdk.app.PayTaskAnswer;
import com.zalvalor.boxapp.Data.OucherBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.TestAccounts;
import com.zalvalor.boxapp.TestServers;
import com.zalvalor.boxapp.Wait;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.utils.UrlUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Recharge (from the home tile / MoreFragment2: no extras), vouchers, payment, the order check and the wallet. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivity2Test {
	/**
	 * The application context, taken fresh in setUp and used for intents, preferences and DAOs.
	 */
	private Context app;

	/**
	 * Only the servers start here; each test signs in itself, so voucherRowStartsNoPayment can
	 * change the stored person between sign-in and opening the screen.
	 */
	@Before
	public void setUp() {
		TestServers.start();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void showsPayTypesAndAChosenVoucherChangesTheAmount() {
		TestAccounts.signInTester();
		MoreFragment2 my = Robolectric.buildActivity(MoreFragment2.class).setup().get();
		my.findViewById(R.id.btn_recharge).performClick();
		RechargeActivity2 a = open(RechargeActivity2.class, shadowOf(my).getNextStartedActivity());
		assertEquals(View.VISIBLE, a.findViewById(R.id.qfrecharge_button).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.qfrecharge_button1).getVisibility());
		assertEquals("tester", text(a, R.id.text_name));
		// Picking 50 starts the voucher check; with the voucher it applies by itself, the amount
		// to pay becomes 50 × 0.9 = 45.00.
		a.findViewById(R.id.rb_50).performClick();
		Wait.settled(a);
		// the voucher that expires first (九折, 3002) is applied by itself
		assertEquals("确认支付 ￥45.00", text(a, R.id.btn_pay));

		a.findViewById(R.id.ll_youhui).performClick();
		OucherActivty2 picker = open(OucherActivty2.class, shadowOf(a).getNextStartedActivity());
		ListView list = picker.findViewById(R.id.listview_oucher);
		assertEquals(2, list.getAdapter().getCount());
		// The picker's row order is not fixed, so the row is found by its title; of the two rows,
		// the other one is at 1.
		int row = "10元代金卷".equals(((OucherBean) list.getAdapter().getItem(0)).getTitle()) ? 0 : 1;
		shadowOf(list).performItemClick(row);
		// The picker does not return a result; it starts a new RechargeActivity2 with the choice,
		// and b is that new screen.
		RechargeActivity2 b = open(RechargeActivity2.class, shadowOf(picker).getNextStartedActivity());
		assertEquals("10元代金卷", text(b, R.id.tv_youhui));
		// The chosen voucher replaces the automatic one: 50 − 10 = 40.00.
		assertEquals("确认支付 ￥40.00", text(b, R.id.btn_pay));
	}

	@Test
	public void payingWithAVoucherEndsUnpaid() {
		TestAccounts.signInTester();
		RechargeActivity2 a = open(RechargeActivity2.class, new Intent(app, RechargeActivity2.class));
		a.findViewById(R.id.rb_50).performClick();
		Wait.settled(a);
		a.findViewById(R.id.btn_pay).performClick();
		// Paying with the applied voucher ends in the failure toast; the screen then restarts
		// itself and has already saved an order id with the "7FCash" prefix.
		Wait.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(RechargeActivity2.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		String order = app.getSharedPreferences("orderIdAll", 0).getString("orderId", "");
		assertTrue(order, order.startsWith("7FCash"));
	}

	@Test
	public void weChatPayKeepsTheOrderAndNothingComesBack() {
		TestAccounts.signInTester();
		RechargeActivity2 a = open(RechargeActivity2.class, new Intent(app, RechargeActivity2.class));
		a.findViewById(R.id.rb_weixin).performClick();
		a.findViewById(R.id.btn_pay).performClick();
		// The order id is saved once the order is placed, so the test polls for it before checking
		// that the screen settles with its pay button enabled again and starts no screen.
		Wait.until(() -> app.getSharedPreferences("orderIdAll", 0).getString("orderId", "").startsWith("7FCash"));
		Wait.settled(a);
		assertTrue(a.findViewById(R.id.btn_pay).isEnabled());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void orderCheckSaysUnpaidUntilTheOrderIsPaid() {
		TestAccounts.signInTester();
		// The finally block restores CANCELLED, so no other test sees a paid answer.
		PayTaskAnswer.set(PayTaskAnswer.PAID);
		try {
			RechargeActivity2 a = open(RechargeActivity2.class, new Intent(app, RechargeActivity2.class));
			EditText amount = a.findViewById(R.id.textView_choose6);
			amount.setText("20");
			// The GO action makes the screen take the typed amount: 20 becomes 20.00 to pay and
			// 2000 at 100 per unit.
			amount.onEditorAction(EditorInfo.IME_ACTION_GO);
			Wait.settled(a);
			assertEquals("确认支付 ￥20.00", text(a, R.id.btn_pay));
			assertEquals("2000通宝", text(a, R.id.tv_tonngbao));
			a.findViewById(R.id.btn_pay).performClick();
			// The paid answer comes back after the click returns, so the test polls until the
			// success screen has been started.
			Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
			Intent success = shadowOf(a).getNextStartedActivity();
			assertEquals(RecrageSuccessActivity.class.getName(), success.getComponent().getClassName());

			// The server still holds the order as unpaid, so the success screen's check only
			// toasts.
			open(RecrageSuccessActivity.class, success);
			Wait.until(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));

			assertTrue(PayOrders.markPaid(app.getSharedPreferences("orderIdAll", 0).getString("orderId", "")));
			// The same intent opened again after marking the order paid shows 20, 2000 and 200
			// points, which is 10 per unit.
			RecrageSuccessActivity s = open(RecrageSuccessActivity.class, success);
			Wait.until(() -> "200积分".equals(text(s, R.id.qfjifen_text)));
			assertEquals("20元", text(s, R.id.par_text));
			assertEquals("2000通宝", text(s, R.id.balance_text));
			assertEquals("0元", text(s, R.id.qfoucher_text));
		} finally {
			PayTaskAnswer.set(PayTaskAnswer.CANCELLED);
		}
	}

	/** Before the voucher check answers (here it fails: a stale ticket) the row only opens the picker. */
	@Test
	public void voucherRowStartsNoPayment() {
		PersonDAO.PersonInfo p = TestAccounts.signInTester();
		p.m_st = "ST1.10001.00000000";
		new PersonDAO(app).update(p);
		RechargeActivity2 a = open(RechargeActivity2.class, new Intent(app, RechargeActivity2.class));
		a.findViewById(R.id.ll_youhui).performClick();
		// The pay button stays enabled and only the picker starts, even though the voucher check
		// fails.
		assertTrue(a.findViewById(R.id.btn_pay).isEnabled());
		assertEquals(OucherActivty2.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		Wait.settled(a);
		// No order was placed, so the key was never written.
		assertFalse(app.getSharedPreferences("orderIdAll", 0).contains("orderId"));
	}

	/** The wallet (AcountMessageActivity's wallet button, no extras) shows the balances the "My" page refreshes. */
	@Test
	public void walletShowsTheBalance() {
		PersonDAO.PersonInfo p = TestAccounts.signInTester();
		// Refreshing the base info stores the balances on the master person; the wait covers the
		// answer that arrives later, since the wallet reads what is stored.
		JBossInterface.getUserBaseInfo(app, p, false, 1, UrlUtility.getDeviceId(app), 1);
		Wait.until(() -> !new PersonDAO(app).getMaster().m_tongbao.isEmpty());
		QianbaoActivity w = open(QianbaoActivity.class, new Intent(app, QianbaoActivity.class));
		assertEquals("1200", text(w, R.id.tongbao_text));
		assertEquals("560", text(w, R.id.qxgold_text));
		w.findViewById(R.id.archge_layout).performClick();
		assertEquals(RechargeActivity2.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		T a = Robolectric.buildActivity(type, intent).setup().get();
		// Waiting here means every caller sees the screen after its server answers have come in.
		Wait.settled(a);
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
