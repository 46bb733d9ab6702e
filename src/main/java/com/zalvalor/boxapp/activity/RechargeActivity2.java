/*
 * Runs the recharge screen: the user picks a preset or typed amount, an optional voucher and a
 * payment channel, and the server then creates an order that is paid through the Alipay or WeChat
 * SDK. Picking an amount sets the static thirtyNum and the pay button text, then reruns chkvoucher
 * and chkvoucher1. Those fetch the user's vouchers, and calcvoucher asks the server for the
 * discount and rewrites money_nuam and the button. On pay, the channel saved in the
 * alipay_text_pay preferences picks rc "" or "XW", and the voucher fields pick RechargeAlipay or
 * RechargeAlipay1. Alipay results come back through mHandler, while WeChat requests go out through
 * IWXAPI. State moves through activity fields and several SharedPreferences files, so any of these
 * tasks may overwrite what another has set.
 */
package com.zalvalor.boxapp.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;
import com.zalvalor.boxapp.Data.OucherBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.MyRadioGroup;
import com.zalvalor.boxapp.box_utils.MyRadioGroup.OnCheckedChangeListener;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.boxapp.sqlite.MessagesDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO.PersonInfo;
import com.zalvalor.common.alipay.sdk.pay.PayResult;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.CustomProgress;
import com.zalvalor.common.ui.RoundImageView2;
import com.zalvalor.common.utils.BitmapCache;
import com.zalvalor.common.utils.HttpHelper;
import com.zalvalor.common.utils.TimeUtility;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens for its own clicks and for both MyRadioGroup groups (amounts and payment channel). Every
 * AsyncTask below is an inner class that writes straight into this activity's fields and views
 * from onPostExecute on the UI thread.
 */
public class RechargeActivity2 extends BaseActivity implements
		OnClickListener, OnCheckedChangeListener {

	/**
	 * Value of Message.what that marks an Alipay result; both payment tasks post with it and
	 * mHandler switches on it.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private String payInfo;
	private String TAG = "RechargeActivity2";
	private String par;
	private String balance;
	private String balanceType;
	private String businessType;
	/**
	 * Both bounds are compared with -1 before the watcher uses them; with these values neither is
	 * -1, so the range checks always run.
	 */
	private int MIN_MARK = 0; // 最小充值金额
	private int MAX_MARK = 100000; // 最大充值金额
	private EditText textView_choose6;
	private Button btn_pay;
	private LinearLayout alipayrecharge, weixinpay;
	private MyRadioGroup rb_monney, rb_c;
	private RoundImageView2 imageHead;// 头像
	private TextView text_name;// 账号
	private RequestQueue queue;

	private SharedPreferences sp, mySharedPreferences;
	private RadioButton rb_30, rb_50, rb_100, rb_200;
	/**
	 * Static, so the chosen amount in yuan outlives this activity instance and is shared by every
	 * instance in the process. It starts at 100 and is replaced by a preset radio button or by GO
	 * in the amount field; the voucher queries and the discount arithmetic all read it.
	 */
	private static int thirtyNum = 100;
	private LinearLayout ll_youhui;
	private TextView tv_youhui;
	private TextView tv_tonngbao;
	private ImageView iv_back;
	private View m_view;
	private String selector;
	private SharedPreferences mySharedPreferences1;
	private Editor editor1;
	private SharedPreferences mySharedPreferences2;
	private Editor editor2;
	/**
	 * Amount sent as total_fee when a voucher is used (RechargeAlipay1). chkvoucher and
	 * calcvoucher set it to thirtyNum minus the discount, formatted with two decimals.
	 */
	private String money_nuam = "";
	/**
	 * Voucher selection: an empty itemId together with itemTypeId and amount at 0 means no
	 * voucher, and btn_pay uses exactly that test to pick the plain RechargeAlipay request.
	 */
	private String selector2, itemId = "";
	private String editTextStr2 = "其他金额";
	/**
	 * tenyuanOu holds the selected voucher's title and is saved to the tenyuanOu preferences after
	 * a voucher order succeeds; text_jifen mirrors the price shown on the button and is only
	 * logged.
	 */
	private String tenyuanOu = "", text_jifen = "";
	/**
	 * type_mo comes from the launch extras; calcvoucher clears the voucher fields on a zero
	 * discount only when it is 0.
	 */
	private int itemTypeId = 0, type_mo = 0;
	private int amount = 0;
	/**
	 * Amount sent by RechargeAlipay: it is either the digits after the ￥ on btn_pay or df.format
	 * of a preset.
	 */
	private String money;
	private String text_pay = "";
	private String text_pay1 = "";
	private RadioButton rb_weixin, rb_alipay;
	private PayReq req;
	private IWXAPI api;
	/**
	 * Created with the activity, so each instance carries one locally generated order number,
	 * which is passed to the success screen.
	 */
	private GetNum num = new GetNum();
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView; the framework throws if a window feature is requested
		// after content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge2);
		// The WeChat API object is registered once here; both payment tasks later fill req and
		// send it through api.
		api = WXAPIFactory.createWXAPI(this, null);
		api.registerApp("YOUR_WX_APP_ID");
		// The cb_close_cheked preferences keep the voucher label (selector), the last typed amount
		// (editTextStr) and the chosen preset (btn_selector) between visits.
		sp = getSharedPreferences("cb_close_cheked", Context.MODE_PRIVATE);
		selector = sp.getString("selector", "");
		editTextStr2 = sp.getString("editTextStr", "");

		// Must exist before any amount is formatted; every button price in this class goes through
		// df.
		df = new DecimalFormat("#0.00");
		alipayrecharge = (LinearLayout) findViewById(R.id.qfrecharge_button);
		weixinpay = (LinearLayout) findViewById(R.id.qfrecharge_button1);
		imageHead = (RoundImageView2) findViewById(R.id.imageHead);
		backmesage111 = (LinearLayout) findViewById(R.id.backmesage111);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		rb_weixin = (RadioButton) findViewById(R.id.rb_weixin);
		rb_alipay = (RadioButton) findViewById(R.id.rb_alipay);
		ll_youhui = (LinearLayout) findViewById(R.id.ll_youhui);
		text_name = (TextView) findViewById(R.id.text_name);
		tv_youhui = (TextView) findViewById(R.id.tv_youhui);
		tv_tonngbao = (TextView) findViewById(R.id.tv_tonngbao);
		rb_30 = (RadioButton) findViewById(R.id.rb_30);
		rb_50 = (RadioButton) findViewById(R.id.rb_50);
		rb_100 = (RadioButton) findViewById(R.id.rb_100);
		rb_200 = (RadioButton) findViewById(R.id.rb_200);
		mySharedPreferences1 = getSharedPreferences("tenyuanOu",
				Context.MODE_PRIVATE);
		editor1 = mySharedPreferences1.edit();
		mySharedPreferences2 = getSharedPreferences("postiALL",
				Context.MODE_PRIVATE);
		editor2 = mySharedPreferences2.edit();
		mySharedPreferences = this.getSharedPreferences("alipay_text_pay",
				Context.MODE_PRIVATE);

		// When the alipay extra is present it is saved, so the title and the channel choice
		// survive later launches without it; text_pay1 then reads the saved value back and falls
		// back to an empty title.
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			text_pay = bundle.getString("alipay");
			Editor edit = mySharedPreferences.edit();
			if (text_pay != null) {
				edit.putString("text_pay", text_pay);
				edit.commit();
			}
		}
		text_pay1 = mySharedPreferences.getString("text_pay", "");

		// The title shows the saved channel text, and the custom bar's back area finishes the
		// screen the same way iv_back does.
		ActionBar action_bar = getActionBar();
		if (action_bar != null) {
			action_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			action_bar.setCustomView(R.layout.action_bar1);
			LinearLayout backmesage = (LinearLayout) action_bar.getCustomView()
					.findViewById(R.id.backmesage);
			TextView title_text23 = (TextView) action_bar.getCustomView()
					.findViewById(R.id.title_text23);
			title_text23.setText(text_pay1);

			backmesage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
		}
		// An empty saved selector means no voucher label has been kept yet, so the placeholder
		// text is shown.
		if ("".equals(selector)) {
			tv_youhui.setText("未选择代金券");
		} else {
			tv_youhui.setText(selector);
		}

		rb_monney = (MyRadioGroup) findViewById(R.id.rb_monney);
		textView_choose6 = (EditText) findViewById(R.id.textView_choose6);
		textView_choose6.setText("其他金额");
		tv_tonngbao.setVisibility(View.GONE);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		btn_pay.setOnClickListener(this);

		rb_c = (MyRadioGroup) findViewById(R.id.rb_c);
		if (rb_monney != null)
			rb_monney.setOnCheckedChangeListener(this);
		init();

		if (rb_c != null)
			rb_c.setOnCheckedChangeListener(this);
		init();

		// Seeds money from the layout's initial button text by taking everything after ￥; a button
		// reading "… ￥100.00" gives "100.00".
		StringBuffer strMoney = new StringBuffer(btn_pay.getText().toString());
		money = strMoney.substring(strMoney.indexOf("￥") + 1,
				strMoney.length());

		alipayrecharge.setOnClickListener(this);
		weixinpay.setOnClickListener(this);
		tv_youhui.setOnClickListener(this);
		ll_youhui.setOnClickListener(this);
		// The two voucher queries and the channel query start together. Their onPostExecute calls
		// may land in any order, and both voucher tasks write the voucher label and the button
		// text.
		new chkvoucher(this).execute();
		new chkvoucher1(this).execute();
		new RechargeActivity2.AwardType(this).execute();

		PushAgent.getInstance(this).onAppStart();
	}

	/**
	 * Builds a 14-digit local timestamp and then appends six rounds of a value followed by "1".
	 * The value is abs(nextInt) % 32; since Integer.MIN_VALUE % 32 is 0, it always falls in 0..31.
	 * Rounds yielding 7 and 23 add "71" and "231", so the result is 26 to 32 characters long.
	 */
	public static String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);
		Random r = new SecureRandom();
		for (int i = 0; i < 6; i++) {
			key = key + Math.abs(r.nextInt()) % 32 + "1";
		}
		return key;
	}

	/**
	 * Gets the shared request queue, builds an ImageLoader over BitmapCache and loads the master
	 * profile for the name and avatar. It then sets numeric input and the GO handler on the amount
	 * field and attaches the range watcher and the back button.
	 */
	private void init() {
		queue = getRequstQueue();
		imageLoader = new ImageLoader(queue, new BitmapCache());
		m_person_dao = new PersonDAO(RechargeActivity2.this);
		// The master record is used directly, so a stored master user must exist before this
		// screen opens.
		m_master = m_person_dao.getMaster();
		String m_user_name = m_master.m_user_name;
		text_name.setText(m_master.m_user_name.toString());
		Log.i("s1s11", m_user_name + "11");
		imageHead.setImageUrl(m_master.m_image_url, imageLoader);
		imageHead
				.setDefaultImageResId(R.drawable.touxiang);
		textView_choose6.setInputType(InputType.TYPE_CLASS_NUMBER);
		textView_choose6.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Any editor action clears the preset: btn_selector is emptied and all four amount
				// radios are unchecked before the action id is even checked. Actions other than GO
				// therefore also drop the preset and return false.
				Editor edit1 = sp.edit();
				edit1.putString("btn_selector", "");
				edit1.commit();
				v.setTextColor(getResources().getColor(R.color.eduittxt));
				rb_30.setChecked(false);
				rb_50.setChecked(false);
				rb_100.setChecked(false);
				rb_200.setChecked(false);
				if (actionId == EditorInfo.IME_ACTION_GO) {
					// 关闭软键盘
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
					}
					// The field is trimmed before the empty check, so spaces alone count as no
					// amount and only show the prompt.
					String editTextStr = textView_choose6.getText().toString()
							.trim();
					if (!editTextStr.isEmpty()) {
						v.setTextColor(getResources().getColor(
								R.color.eduittxt));
						StringBuffer result = new StringBuffer(editTextStr);
						// The last character tells whether the unit 元 is already present. Typing
						// "25" gives the field "25元", a label of 2500 with the 通宝 suffix,
						// thirtyNum 25 and a button reading "确认支付 ￥25.00".
						String result1 = result.substring(
								result.length() - 1, result.length());
						if ("元".equals(result1)) {
							textView_choose6.setText(editTextStr);
						} else {
							textView_choose6.setText(editTextStr + "元");
						}
						tv_tonngbao.setVisibility(View.VISIBLE);
						if ("元".equals(result1)) {
							// A lone "元" leaves nothing to parse, so the user is asked for an
							// amount and thirtyNum keeps its previous value.
							if (result.length() > 1) {
								result.deleteCharAt(result.length() - 1);
								String result2 = result.toString();
								tv_tonngbao
										.setText(Integer.parseInt(result2) * 100
												+ "通宝");
								thirtyNum = Integer.parseInt(result2);
							} else {
								SimpleToast.show(RechargeActivity2.this,
										"请输入充值金额");
							}
						} else {
							tv_tonngbao.setText(Integer.parseInt(editTextStr)
									* 100 + "通宝");
							thirtyNum = Integer.parseInt(editTextStr);
						}

						// The voucher queries rerun so the discount follows the new amount. The
						// raw text is stored in editTextStr, and onCreate reads it into
						// editTextStr2, which onResume puts back into the field on a later visit.
						btn_pay.setText("确认支付 ￥" + df.format(thirtyNum));
						new chkvoucher(RechargeActivity2.this).execute();
						new chkvoucher1(RechargeActivity2.this).execute();
						Log.i("test1112", df.format(thirtyNum));
						money_nuam = editTextStr;
						money = editTextStr;

						Editor edit = sp.edit();
						edit.putString("editTextStr", editTextStr);
						edit.commit();
						return true;
					} else {
						SimpleToast.show(RechargeActivity2.this, "请输入充值金额");
					}
				}
				return false;
			}
		});
		setRegion(textView_choose6);
		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	/**
	 * Attaches a watcher that pulls typed amounts above MAX_MARK back to MAX_MARK. It accepts text
	 * with or without a trailing 元.
	 */
	private void setRegion(final EditText et) {
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			/**
			 * s为插入框的内容
			 */
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// start > 1 means the edit begins at the third character or later, so one- and
				// two-character entries are never clamped here. Typing the last 0 of 150000 gives
				// start 5 and balance 150000 > MAX_MARK, so the text becomes "100000". That
				// setText re-enters the watcher with start 0, which skips this block.
				if (start > 1 && MIN_MARK != -1 && MAX_MARK != -1) {
					double balance;
					StringBuffer result = new StringBuffer(s.toString());
					String result1 = result.substring(result.length() - 1,
							result.length());
					try {
						if ("元".equals(result1)) {
							result.deleteCharAt(result.length() - 1);
							String result2 = result.toString();
							balance = Double.parseDouble(result2);
						} else {
							balance = Double.parseDouble(s.toString());
						}
					} catch (NumberFormatException e) {
						// 非数字内容不做限制
						return;
					}
					if (balance > MAX_MARK) {
						String str = String.valueOf(MAX_MARK);
						et.setText(str);
					} else if (balance < MIN_MARK) {
						String str = String.valueOf(MIN_MARK);
					}
				}
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Parses the whole text as an int. Text that carries 元 or the placeholder fails to
				// parse, so f stays 0. Only a pure digit string above MAX_MARK, such as 200000,
				// brings the toast and the reset to 100000.
				if (arg0 != null && !arg0.equals("")) {
					if (MIN_MARK != -1 && MAX_MARK != -1) {
						int f = 0;
						try {
							f = Integer.parseInt(arg0.toString());
						} catch (NumberFormatException e) {
						}

						if (f > MAX_MARK) {

							Toast.makeText(RechargeActivity2.this.getBaseContext(),
									"最大充值金额为100000", Toast.LENGTH_SHORT).show();

							et.setText(String.valueOf(MAX_MARK));
						}  
					}
				}
			}
		});
	}

	private LinearLayout backmesage111;
	private PersonDAO m_person_dao;
	private PersonInfo m_master;
	/**
	 * Runs on the main thread and receives the string that PayTask.pay returned on the background
	 * thread. PayResult splits out the status code that picks the success, pending or failure
	 * branch.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((String) msg.obj);
				/**
				 * 对于支付結果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(RechargeActivity2.this,
							"支付成功", Toast.LENGTH_SHORT).show();
					// On success, opens RecrageSuccessActivity with this instance's num and the
					// business fields; this activity is not finished.
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("businessType", businessType);
					bundle.putString("balance", balance);
					bundle.putString("balanceType", balanceType);
					bundle.putString("par", par);
					bundle.putString("num", num.getNum());
					intent.setClass(RechargeActivity2.this,
							RecrageSuccessActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					MobclickAgent.onEvent(RechargeActivity2.this, "event_22");
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(RechargeActivity2.this,
								"支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(RechargeActivity2.this,
								"支付失败", Toast.LENGTH_SHORT).show();
						// On failure, starts a fresh RechargeActivity2 with no extras and finishes
						// this one, and clears the tenyuanOu preferences. The new instance gets a
						// new num and, lacking extras, takes the no-bundle path in chkvoucher.
						Intent intent = new Intent();
						intent.setClass(RechargeActivity2.this,
								RechargeActivity2.class);
						startActivity(intent);
						finish();
						MobclickAgent.onEvent(RechargeActivity2.this, "event_23");
						editor1.clear().commit();
					}
				}
				break;
			}
			default:
				break;
			}
		}
	};
	private DecimalFormat df;

	@Override
	public void onClick(View arg0) {
		// The two channel rows check the matching radio and save the channel text, ll_youhui opens
		// the voucher list, and btn_pay starts the order request.
		Intent intent = new Intent();
		Editor edit = mySharedPreferences.edit();
		switch (arg0.getId()) {
		case R.id.qfrecharge_button:
			rb_alipay.setChecked(true);
			rb_weixin.setChecked(false);
			edit.putString("text_pay", getResources().getString(R.string.alipayrecharge));
			edit.commit();
			break;
		case R.id.qfrecharge_button1:
			rb_alipay.setChecked(false);
			rb_weixin.setChecked(true);
			edit.putString("text_pay", getResources().getString(R.string.weixin_pay));
			edit.commit();
			break;
		// This default handler opens the voucher list without extras. Once the voucher data has
		// loaded, chkvoucher replaces it with a handler that passes the voucher JSON.
		case R.id.ll_youhui:
			intent.setClass(RechargeActivity2.this,
					OucherActivty2.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_pay:
			// The button is re-enabled only in the finally block of the order task's
			// onPostExecute, so a second tap cannot start another order while one is running.
			btn_pay.setEnabled(false);
			// 支付宝或(微信)
			String text_pays = mySharedPreferences.getString("text_pay", "支付宝支付");
			Log.i("btn_pay", text_pays);
			if (text_pays.equals(getResources().getString(R.string.alipayrecharge))) {
				Log.d("amount", amount + "\n" + itemId + "\n" + itemTypeId);
				// With no voucher, money is refreshed from the button and sent. With a voucher,
				// money_nuam is refreshed instead and itemId is parsed as an int, so a chosen
				// voucher's id must be a numeric string.
				if (itemId.equals("") && (itemTypeId == 0 && amount == 0)) {
					StringBuffer strMoney = new StringBuffer(btn_pay.getText()
							.toString());
					money = strMoney.substring(strMoney.indexOf("￥") + 1,
							strMoney.length());
					new RechargeAlipay(RechargeActivity2.this, "")
							.execute();
				} else {
					StringBuffer strMoney = new StringBuffer(btn_pay.getText()
							.toString());
					money_nuam = strMoney.substring(
							strMoney.indexOf("￥") + 1, strMoney.length());
					new RechargeActivity2.RechargeAlipay1(
							RechargeActivity2.this, itemTypeId,
							Integer.parseInt(itemId), "").execute();
				}
				Log.i("money_nuam", money_nuam);
				Log.i("thirtyNum", thirtyNum + "");
				Log.i("text_jifen", text_jifen);
				MobclickAgent.onEvent(RechargeActivity2.this, "event_4");// 支付宝
			} else {
				// The WeChat path splits on the voucher fields the same way and passes rc "XW". It
				// does not reread the button, so money and money_nuam keep whatever the last
				// selection or calcvoucher set.
				if (itemId.equals("") && (itemTypeId == 0 && amount == 0)) {
					new RechargeActivity2.RechargeAlipay(
							RechargeActivity2.this, "XW").execute();
				} else {// 微信支付数据
					new RechargeActivity2.RechargeAlipay1(
							RechargeActivity2.this, itemTypeId,
							Integer.parseInt(itemId), "XW").execute();
				}
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores the typed amount saved at creation, the voucher label and, from btn_selector,
		// which preset radio is checked. An empty btn_selector, set whenever the amount field is
		// used, leaves all presets unchecked.
		textView_choose6.setText(editTextStr2);
		selector2 = sp.getString("selector", "");
		tv_youhui.setText(selector2);
		String btn_selector = sp.getString("btn_selector", "");
		if (!"".equals(btn_selector)) {
			switch (btn_selector) {
			case "30":
				rb_30.setChecked(true);
				break;
			case "50":
				rb_50.setChecked(true);
				break;
			case "100":
				rb_100.setChecked(true);
				break;
			case "200":
				rb_200.setChecked(true);
				break;
			}
		}
	}

	/**
	 * Returns the process-wide queue from SingleRequestQueue after starting it.
	 */
	private RequestQueue getRequstQueue() {
		queue = SingleRequestQueue
				.getRequestQueue(RechargeActivity2.this.getApplicationContext());
		File cacheDIr = new File(getCacheDir(), "volley");
		DiskBasedCache cache = new DiskBasedCache(cacheDIr);
		queue.start();
		// Each call also queues a request that empties the Volley disk cache under cache/volley,
		// with no completion callback.
		queue.add(new com.android.volley.toolbox.ClearCacheRequest(cache, null));
		return queue;
	}

	@Override
	public void onCheckedChanged(MyRadioGroup group, int checkedId) {
		// For the amount group, a preset sets thirtyNum, money, the button text and btn_selector,
		// then reruns the voucher queries. For example, rb_50 gives thirtyNum 50, money "50.00"
		// and the button "确认支付 ￥50.00". The typed field switches to the eduittxt2 colour.
		group.check(checkedId);
		Editor edit1 = sp.edit();
		if (group.getId() == R.id.rb_monney) {
			if (checkedId == R.id.rb_30) {// 30
				textView_choose6.setTextColor(getResources().getColor(
						R.color.eduittxt2));
				thirtyNum = Integer.parseInt("30");
				money = df.format(thirtyNum);
				btn_pay.setText("确认支付 ￥" + df.format(thirtyNum));
				edit1.putString("btn_selector", "30");
				new chkvoucher(RechargeActivity2.this).execute();
				new chkvoucher1(RechargeActivity2.this).execute();
			} else if (checkedId == R.id.rb_50) {// 50
				textView_choose6.setTextColor(getResources().getColor(
						R.color.eduittxt2));
				thirtyNum = Integer.parseInt("50");
				money = df.format(thirtyNum);
				btn_pay.setText("确认支付 ￥" + df.format(thirtyNum));
				edit1.putString("btn_selector", "50");
				new chkvoucher(RechargeActivity2.this).execute();
				new chkvoucher1(RechargeActivity2.this).execute();
			} else if (checkedId == R.id.rb_100) {// 100
				textView_choose6.setTextColor(getResources().getColor(
						R.color.eduittxt2));
				thirtyNum = Integer.parseInt("100");
				money = df.format(thirtyNum);
				btn_pay.setText("确认支付 ￥" + df.format(thirtyNum));
				edit1.putString("btn_selector", "100");
				new chkvoucher(RechargeActivity2.this).execute();
				new chkvoucher1(RechargeActivity2.this).execute();
			} else if (checkedId == R.id.rb_200) {// 200
				textView_choose6.setTextColor(getResources().getColor(
						R.color.eduittxt2));
				thirtyNum = Integer.parseInt("200");
				money = df.format(thirtyNum);
				btn_pay.setText("确认支付 ￥" + df.format(thirtyNum));
				edit1.putString("btn_selector", "200");
				new chkvoucher(RechargeActivity2.this).execute();
				new chkvoucher1(RechargeActivity2.this).execute();
			}
		} else {
			// The channel group only saves the channel text that btn_pay later reads; ids other
			// than the two radios are ignored.
			if (group.getId() == R.id.rb_c) {
				if (checkedId == R.id.rb_alipay) {
					Editor edit = mySharedPreferences.edit();
					edit.putString("text_pay", getResources().getString(R.string.alipayrecharge));
					edit.commit();
				} else {
					if (checkedId == R.id.rb_weixin) {
						Editor edit = mySharedPreferences.edit();
						edit.putString("text_pay", getResources().getString(R.string.weixin_pay));
						edit.commit();
					}

				}
			}

		}
		// One commit covers btn_selector for the amount group; for the channel group it commits an
		// editor with nothing written.
		edit1.commit();
	}

	/**
	 * Creates an order without a voucher. An empty weixin string means Alipay, and "XW" means
	 * WeChat.
	 */
	private class RechargeAlipay extends AsyncTask<String, Void, String> {
		private Context context;
		private PersonDAO m_person_dao;
		private String weixin;

		public RechargeAlipay(Context context, String weixin) {
			super();
			this.context = context;
			this.m_person_dao = new PersonDAO(context);
			this.weixin = weixin;
		}

		private MessagesDAO m_msg_dao;

		@Override
		protected String doInBackground(String... arg0) {
			String result = null;
			try {
				// The query carries the platform derived from the user id, the user name,
				// total_fee from the money field and the channel in rc. Any exception during the
				// call turns the result into null.
				Log.d("amount", amount + "\n" + itemId + "\n" + itemTypeId);
					PersonInfo master = m_person_dao.getMaster();
					String commond = GlobalConfig.JBOSS_AUTHORITY
							+ "/APPMobileQFInterface/?command=RechargeAlipay_Srv&"
							+ "platform"
							+ "="
							+ String.valueOf(JBossInterface
									.judgePlatform(master.m_user_id))
							+ "&userName"
							+ "="
							+ master.m_user_name
							+ "&total_fee"
							+ "=" + money + "&rc" + "=" + weixin;
					Log.i("resultxx", commond);
					result = HttpHelper.toCallOnServer(commond, "utf-8");
					Log.i("resultxx", result);
			} catch (Exception e) {
				String err = e.getMessage();
				Log.d(TAG, err);
				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// Code 0 means the server returned order data in content; whatever the outcome,
				// the finally block re-enables the pay button.
				JSONObject info = new JSONObject(result);
				int code = info.getInt("code");
				if (code == 0) {
					Log.i("resultxx", result);
					final String content = info.getString("content").trim();
					if (weixin.equals("")) {
						// PayTask.pay blocks until the Alipay flow ends, so it runs on its own
						// thread and hands the raw result to mHandler under SDK_PAY_FLAG.
						Runnable payRunnable = new Runnable() {
							@Override
							public void run() {
								// 构造PayTask 对象
								PayTask alipay = new PayTask(
										RechargeActivity2.this);
								// 调用支付接口，获取支付结果
								String result = alipay.pay(content, true);
								Message msg = new Message();
								msg.what = SDK_PAY_FLAG;
								msg.obj = result;
								mHandler.sendMessage(msg);
							}
						};
						Thread payThread = new Thread(payRunnable);
						payThread.start();
						String temp_orderId82 = null;
						// Cuts from out_trade_no= to the last "&subject, then removes the prefix
						// and the quotes. A content of …out_trade_no="A1"&subject=… gives
						// out_trade_no="A1, then "A1, then A1.
						String orderId = content.substring(
								content.indexOf("out_trade_no="),
								content.lastIndexOf("\"&subject")).replace(
								"out_trade_no=", "");
						temp_orderId82 = orderId.replace("\"", "");
						Editor m_configEditor = getSharedPreferences(
								"orderIdAll", Context.MODE_PRIVATE).edit();
						m_configEditor.putString("orderId", temp_orderId82);
						m_configEditor.commit();
					} else {
						// Removes newline-plus-two-tab runs and then any remaining tabs before
						// parsing. The order id goes under the same orderIdAll key as on the
						// Alipay path, so that key always holds the latest order from either
						// channel.
						final String content1 = content.replaceAll("\n\t\t", "")
								.replaceAll("\t", "");
						JSONObject json = new JSONObject(content1);
						Log.i("jsons", json.toString());
						String appid = json.getString("appid");
						String noncestr = json.getString("noncestr");
						String packageValue = json.getString("package");
						String partnerid = json.getString("partnerid");
						String prepayid = json.getString("prepayid");
						String timestamp = json.getString("timestamp");
						String sign = json.getString("sign");
						final String orderid = json.getString("orderid");

						req = new PayReq();
						req.appId = appid;

						req.partnerId = partnerid;
						req.prepayId = prepayid;
						req.packageValue = packageValue;
						req.nonceStr = noncestr;
						req.timeStamp = timestamp;
						req.sign = sign;
						api.sendReq(req);
						Editor editor = getSharedPreferences("orderIdAll",
								Context.MODE_PRIVATE).edit();
						editor.putString("orderId", orderid);
						editor.commit();
					}

				} else {
					// A non-zero code shows the failure toast, preceded by the amount prompt when
					// money is empty.
					if (money.equals("")) {
						SimpleToast.show(RechargeActivity2.this,
								"请选择充值金额");
					}
					SimpleToast.show(RechargeActivity2.this,
							"充值失败");
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				btn_pay.setEnabled(true);// 按钮设为可用
			}
		}
	}

	/**
	 * Creates an order that uses one voucher. It carries its own itemTypeId and itemId, copied at
	 * construction, alongside the activity's money_nuam.
	 */
	private class RechargeAlipay1 extends AsyncTask<String, Void, String> {
		private Context context;
		private PersonDAO m_person_dao;
		private int itemTypeId;
		private int itemId;
		private String weixin;

		public RechargeAlipay1(Context context, int itemTypeId, int itemId,
				String weixin) {
			super();
			this.context = context;
			this.m_person_dao = new PersonDAO(context);
			this.itemTypeId = itemTypeId;
			this.itemId = itemId;
			this.weixin = weixin;
		}

		private MessagesDAO m_msg_dao;

		@Override
		protected String doInBackground(String... arg0) {
			String result = null;
			try {
				Log.d("amount", amount + "\n" + itemId + "\n" + itemTypeId);
				PersonInfo master = m_person_dao.getMaster();
				// Same command as RechargeAlipay, plus the voucher type and item, a voucher_num
				// fixed at 1, and total_fee taken from money_nuam, the discounted amount.
				String commond = GlobalConfig.JBOSS_AUTHORITY
						+ "/APPMobileQFInterface/?command=RechargeAlipay_Srv&"
						+ "platform"
						+ "="
						+ String.valueOf(JBossInterface
								.judgePlatform(master.m_user_id)) + "&userName"
						+ "=" + master.m_user_name + "&total_fee" + "="
						+ money_nuam + "&voucher_typeid" + "=" + itemTypeId
						+ "&voucher_itemid" + "=" + itemId + "&voucher_num"
						+ "=" + 1 + "&rc" + "=" + weixin;
				result = HttpHelper.toCallOnServer(commond, "utf-8");
				Log.i("resultWX", result);// 支付宝跟微信
			} catch (Exception e) {
				String err = e.getMessage();
				Log.d(TAG, err);
				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject info = new JSONObject(result);
				int code = info.getInt("code");
				if (code == 0) {
					Log.i("resultWX", result);
					final String content = info.getString("content");
					if (weixin.equals("")) {
						Runnable payRunnable = new Runnable() {
							@Override
							public void run() {
								// 构造PayTask 对象
								PayTask alipay = new PayTask(
										RechargeActivity2.this);
								// 调用支付接口，获取支付结果
								String result = alipay.pay(content, true);
								Message msg = new Message();
								msg.what = SDK_PAY_FLAG;
								msg.obj = result;
								mHandler.sendMessage(msg);
							}
						};
						Thread payThread = new Thread(payRunnable);
						payThread.start();
						String orderId = null;
						String temp_orderId = content.substring(
								content.indexOf("out_trade_no="),
								content.lastIndexOf("\"&subject")).replace(
								"out_trade_no=", "");
						orderId = temp_orderId.replace("\"", "");
						Editor m_configEditor = getSharedPreferences(
								"orderIdAll", Context.MODE_PRIVATE).edit();
						m_configEditor.putString("orderId", orderId);
						m_configEditor.commit();
						// The voucher title is saved only after the order is created, and only
						// when one is set; the Alipay failure branch in mHandler clears it again.
						if (!tenyuanOu.equals("")) {
							editor1.putString("tenyuanOu1", tenyuanOu);
							editor1.commit();
						}
					} else {
						final String content1 = content.replaceAll("\n\t\t", "")
								.replaceAll("\t", "");
						JSONObject json = new JSONObject(content1);
						String appid = json.getString("appid");
						String noncestr = json.getString("noncestr");
						String packageValue = json.getString("package");
						String partnerid = json.getString("partnerid");
						String prepayid = json.getString("prepayid");
						String timestamp = json.getString("timestamp");
						String sign = json.getString("sign");
						final String orderid = json.getString("orderid");

						req = new PayReq();
						req.appId = appid;

						req.partnerId = partnerid;
						req.prepayId = prepayid;
						req.packageValue = packageValue;
						req.nonceStr = noncestr;
						req.timeStamp = timestamp;
						req.sign = sign;
						api.sendReq(req);
						Editor editor = getSharedPreferences("orderIdAll",
								Context.MODE_PRIVATE).edit();
						editor.putString("orderId", orderid);
						editor.commit();
						if (!tenyuanOu.equals("")) {
							editor1.putString("tenyuanOu1", tenyuanOu);
							editor1.commit();
						}

					}
				} else if (code == 2616) {
					SimpleToast.showNoGravity(context, info.getString("msg"));
				} else {
					if (money.equals("")) {
						SimpleToast.show(RechargeActivity2.this,
								"请选择充值金额");
					}
					SimpleToast.show(RechargeActivity2.this,
							info.getString("msg"));
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				btn_pay.setEnabled(true);// 按钮设为可用
			}
		}
	}

	/**
	 * Returns true only when an active network exists and reports itself available; with no active
	 * network it returns false.
	 */
	public boolean isOpenNetwork() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager.getActiveNetworkInfo() != null) {
			return connManager.getActiveNetworkInfo().isAvailable();
		}

		return false;
	}

	/**
	 * Loads the user's vouchers, decides which one applies from the launch extras or by expiry,
	 * rewires the voucher row to open the list with the loaded JSON, and then asks calcvoucher for
	 * the discount.
	 */
	public class chkvoucher extends AsyncTask<String, Void, String> {
		private Context context;
		private PersonDAO dao;
		private PersonInfo m_info;
		private Dialog dialog;

		public chkvoucher(Context context) {
			this.context = context;
			this.dao = new PersonDAO(context);
			this.m_info = dao.getMaster();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows a progress dialog. Two seconds later, if there is still no network, it closes
			// the dialog and warns.
			dialog = CustomProgress.show(context, "", true, null);
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isOpenNetwork()) {
						dialog.dismiss();
						SimpleToast
								.show(RechargeActivity2.this,
										getResources()
												.getString(
														R.string.network_is_unavailable));
					}
				}
			}, 2000);
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			String commond;
			try {
				// The query passes the user id, the base64 user name, the SSO server id and the
				// stored ST value from the master record.
				commond = JBossInterface.Authority
						+ "/APPMobileQFInterface/?command=chkvoucher&"
						+ "uid" + "=" + m_info.m_user_id + "&userName" + "="
						+ m_info.m_user_name_base64 + "&srv_id" + "="
						+ GlobalConfig.SSO_LOGIN_SERVER_ID + "&ST" + "="
						+ m_info.m_st;
				result = HttpHelper.downloadUrl2String(commond);
				Log.i("daijinqss", result);
			} catch (Exception e) {
				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// ItemCount, RowCount and UserId are read only through getInt. Their values are
				// dropped, but a missing key throws and the catch ends the rest of this method.
				JSONObject info = new JSONObject(result);
				int code = info.getInt("code");
				if (code == 0) {
					dialog.dismiss();
					JSONObject m_info = info.getJSONObject("content"); // 拿到顶层数据
					final int Cmd = m_info.getInt("Cmd");
					final JSONArray arrays_Infos = m_info.getJSONArray("Infos");
					m_info.getInt("ItemCount");
					m_info.getInt("RowCount");
					m_info.getInt("UserId");
					JSONArray jsonarray_vouch = m_info
							.getJSONArray("QXHZ_VoucherType");
					final String QXHZ_VoucherType = m_info.getJSONArray(
							"QXHZ_VoucherType").toString();
					// Extras are present when the screen is launched with a voucher choice;
					// without them, the else branch picks a voucher automatically.
					Bundle bundle = getIntent().getExtras();
					if (bundle != null) {
						type_mo = bundle.getInt("type_mo");
						// Both tenyuanOu and alreadyChoose present means a voucher choice came in.
						// Unless its title is the no-voucher text, the id, type and amount are
						// taken from the extras.
						if (bundle.getString("tenyuanOu") != null
								&& bundle.getString("alreadyChoose") != null) {
							tenyuanOu = bundle.getString("tenyuanOu");
							Log.i("tenyuanOu", tenyuanOu);
							tv_youhui.setText(tenyuanOu);
							if (!"未选择代金券".equals(tenyuanOu)) {
								itemId = bundle.getString("itemId");
								itemTypeId = bundle.getInt("itemTypeId");
								amount = bundle.getInt("amount");
							}
							ll_youhui.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									Bundle extras = new Bundle();
									extras.putString("arrays_Infos",
											arrays_Infos.toString());
									extras.putString("QXHZ_VoucherType",
											QXHZ_VoucherType);
									intent.setClass(RechargeActivity2.this,
											OucherActivty2.class);
									intent.putExtras(extras);
									startActivity(intent);
									finish();
								}
							});
						} else {
							tv_youhui.setText("未选择代金券");
							ll_youhui.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									Bundle extras = new Bundle();
									extras.putString("arrays_Infos",
											arrays_Infos.toString());
									extras.putString("QXHZ_VoucherType",
											QXHZ_VoucherType);
									extras.putString("show", "显示");
									intent.setClass(RechargeActivity2.this,
											OucherActivty2.class);
									intent.putExtras(extras);
									startActivity(intent);
									finish();
								}
							});
							// Joins each Infos entry with every type entry of the same TypeId,
							// making one bean per match. An entry whose type is absent adds
							// nothing, and a TypeId listed twice adds two beans.
							List<OucherBean> list = new ArrayList<OucherBean>();
							for (int i = 0; i < arrays_Infos.length(); i++) {
								JSONObject json_info = arrays_Infos
										.getJSONObject(i);
								int typeId = json_info.getInt("ItemTypeId");
								int count = json_info.getInt("Amount");
								String disableTime = json_info
										.getString("DisableTime");
								String voucherItemId = json_info
										.getString("ItemId");
								String endtime = TimeUtility
										.getDateToString1(Long
												.parseLong(disableTime));
								for (int j = 0; j < jsonarray_vouch.length(); j++) {
									JSONObject vouch = jsonarray_vouch
											.getJSONObject(j);
									if (vouch.getInt("TypeId") == typeId) {
										String title = vouch.getString("Title");
										String desc = vouch.getString("Desc");
										list.add(new OucherBean(count, endtime,
												voucherItemId, typeId, title,
												desc));
									}
								}
							}
							// collectionsTimes sorts the same list in place, so list and
							// list_after are one object. The loop overwrites the fields each time
							// and leaves the last element's values, which is the voucher expiring
							// soonest. An empty list leaves the fields as they were.
							List<OucherBean> list_after = collectionsTimes(list);
							// 取排序后的最后一张代金券
							for (int i = 0; i < list.size(); i++) {
								tenyuanOu = list.get(i).getTitle();
								itemTypeId = list.get(i).getItemTypeId();
								itemId = list.get(i).getItemId();
								amount = list.get(i).getAmount();
							}
							// The discount is computed for the current thirtyNum and passed the
							// sorted list, so calcvoucher can set the fields again from its last
							// element.
							new calcvoucher(context, thirtyNum, itemTypeId,
									list_after).execute();
						}
						// When a title extra exists, calcvoucher runs again with an empty list.
						// The discount is then applied without its loop changing the voucher
						// fields.
						if (bundle.getString("tenyuanOu") != null) {
							tenyuanOu = bundle.getString("tenyuanOu");
							tv_youhui.setText(tenyuanOu);
							money_nuam = df.format(thirtyNum);
							List<OucherBean> list_after = new ArrayList<OucherBean>();
							new calcvoucher(context, thirtyNum, itemTypeId,
									list_after).execute();
						} else {
							money_nuam = df.format(thirtyNum);
						}
					} else {
						// With no extras, the no-voucher-used label is shown and the
						// soonest-expiring voucher is chosen the same way as above.
						tv_youhui.setText("未使用代金券");
						ll_youhui.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								Bundle extras = new Bundle();
								extras.putString("arrays_Infos",
										arrays_Infos.toString());
								extras.putString("QXHZ_VoucherType",
										QXHZ_VoucherType);
								extras.putString("show", "显示");
								intent.setClass(RechargeActivity2.this,
										OucherActivty2.class);
								intent.putExtras(extras);
								startActivity(intent);
								finish();
							}
						});
						List<OucherBean> list = new ArrayList<OucherBean>();
						for (int i = 0; i < arrays_Infos.length(); i++) {
							JSONObject json_info = arrays_Infos.getJSONObject(i);
							int typeId = json_info.getInt("ItemTypeId");
							int count = json_info.getInt("Amount");
							String disableTime = json_info
									.getString("DisableTime");
							String voucherItemId = json_info.getString("ItemId");
							String endtime = TimeUtility.getDateToString1(Long
									.parseLong(disableTime));
							for (int j = 0; j < jsonarray_vouch.length(); j++) {
								JSONObject vouch = jsonarray_vouch
										.getJSONObject(j);
								if (vouch.getInt("TypeId") == typeId) {
									String title = vouch.getString("Title");
									String desc = vouch.getString("Desc");
									list.add(new OucherBean(count, endtime,
											voucherItemId, typeId, title, desc));
								}
							}
						}
						List<OucherBean> list_after = collectionsTimes(list);
						// 取排序后的最后一张代金券
						for (int i = 0; i < list_after.size(); i++) {
							tenyuanOu = list_after.get(i).getTitle();
							itemTypeId = list_after.get(i).getItemTypeId();
							itemId = list_after.get(i).getItemId();
							amount = list_after.get(i).getAmount();
						}
						new calcvoucher(context, thirtyNum, itemTypeId,
								list_after).execute();
					}
					// Uses money_nuam as it stands right now; calcvoucher overwrites the button
					// when its own result arrives.
					btn_pay.setText("确认支付 ￥" + money_nuam);
					text_jifen = money_nuam;
				} else {

					dialog.dismiss();
				}
			} catch (Exception e) {
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Sends the same chkvoucher request but only handles the case of no vouchers at all. It sets
	 * the no-voucher label, shows the full price on the button and makes the voucher row show a
	 * toast.
	 */
	public class chkvoucher1 extends AsyncTask<String, Void, String> {
		private Context context;
		private PersonDAO dao;
		private PersonInfo m_info;
		private Dialog dialog;

		public chkvoucher1(Context context) {
			this.context = context;
			this.dao = new PersonDAO(context);
			this.m_info = dao.getMaster();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = CustomProgress.show(context, "", true, null);
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isOpenNetwork()) {
						dialog.dismiss();
						SimpleToast
								.show(RechargeActivity2.this,
										getResources()
												.getString(
														R.string.network_is_unavailable));
					}
				}
			}, 2000);
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			String commond;
			try {
				commond = JBossInterface.Authority
						+ "/APPMobileQFInterface/?command=chkvoucher&"
						+ "uid" + "=" + m_info.m_user_id + "&userName" + "="
						+ m_info.m_user_name_base64 + "&srv_id" + "="
						+ GlobalConfig.SSO_LOGIN_SERVER_ID + "&ST" + "="
						+ m_info.m_st;
				result = HttpHelper.downloadUrl2String(commond);
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject info = new JSONObject(result);
				int code = info.getInt("code");
				if (code == 0) {
					dialog.dismiss();
					JSONObject m_info = info.getJSONObject("content"); // 拿到顶层数据
					final int Cmd = m_info.getInt("Cmd");

					final String Infos = m_info.getString("Infos");

					// A JSON null Infos reads back as the string "null". In that case chkvoucher's
					// getJSONArray throws and stops, so this task alone sets up the no-voucher
					// state.
					if (Infos.equals("null")) {
						tv_youhui.setText("无可用");
						btn_pay.setText("确认支付 ￥" + df.format(thirtyNum));
						text_jifen = df.format(thirtyNum);
						ll_youhui.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Toast.makeText(context, "当前账号没有代金券",
										Toast.LENGTH_SHORT).show();
							}
						});
					}

				} else {

					dialog.dismiss();
				}
			} catch (Exception e) {
			}
			super.onPostExecute(result);
		}
	}

	// 计算使用代金券后金额
	public class calcvoucher extends AsyncTask<String, Void, String> {
		private Context context;
		private PersonDAO dao;
		private PersonInfo m_info;
		/**
		 * Amount passed in, usually thirtyNum widened to double. It shadows the activity's money
		 * field and goes into the URL in double form, so 30 becomes 30.0.
		 */
		private double money;
		private int vouid;
		private List<OucherBean> list;
		private Dialog dialog;

		public calcvoucher(Context context, double money, int vouid,
				List<OucherBean> list) {
			this.context = context;
			this.dao = new PersonDAO(context);
			this.m_info = dao.getMaster();
			this.money = money;
			this.vouid = vouid;
			this.list = list;
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				// Sends the user id, the amount and the voucher type id; the reply's
				// content.Discount is the amount to subtract.
				String commond = JBossInterface.Authority
						+ "/APPMobileQFInterface/?" + "command="
						+ "calcvoucher" + "&uid" + "=" + m_info.m_user_id
						+ "&money" + "=" + money + "&vouid" + "=" + vouid;
				result = HttpHelper.downloadUrl2String(commond);
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject info = new JSONObject(result);
				int code = info.getInt("code");
				if (code == 0) {
					JSONObject m_info = info.getJSONObject("content"); // 拿到顶层数据
					String Infos = m_info.getString("Discount");
					// Any value other than the exact string "0" counts as a discount, so "0.00"
					// would also take this branch. The loop leaves the list's last voucher in the
					// fields, and an empty list changes nothing.
					if (!Infos.equals("0")) {
						String endtime = "";
						for (int i = 0; i < list.size(); i++) {
							endtime = list.get(i).getDisableTime();
							tenyuanOu = list.get(i).getTitle();
							itemTypeId = list.get(i).getItemTypeId();
							itemId = list.get(i).getItemId();
							amount = list.get(i).getAmount();
						}
						tv_youhui.setText(tenyuanOu);// 代金券
						// An empty saved selector resets the label to the no-voucher text even
						// though the fields hold a voucher.
						if ("".equals(selector)) {
							tv_youhui.setText("未选择代金券");
						}
						money_nuam = df.format(thirtyNum);
						Log.d("list_after", endtime + "\n" + itemId);
						SharedPreferences mySharedPreferences = getSharedPreferences(
								"postiALL", Context.MODE_PRIVATE);
						Editor editor = mySharedPreferences.edit();
						// Saves the chosen item id in postiALL under postiem.
						editor.putString("postiem", itemId);
						editor.commit();
						double discoun = Double.parseDouble(Infos);
						String Infos2 = df.format(discoun);
						// Price minus discount, both rounded to two decimals: thirtyNum 100 with
						// Discount "10" gives Infos2 "10.00" and money_nuam "90.00".
						money_nuam = df
								.format(thirtyNum - Double.parseDouble(Infos2));
						btn_pay.setText("确认支付 ￥" + money_nuam);// 金额
						text_jifen = money_nuam;

					} else {
						// A zero discount shows the full price, for example "100.00". When type_mo
						// is 0 the voucher fields are cleared, so btn_pay chooses the plain
						// RechargeAlipay request.
						double discoun = Double.parseDouble(Infos);
						String Infos2 = df.format(discoun);
						money_nuam = df
								.format(thirtyNum - Double.parseDouble(Infos2));
						btn_pay.setText("确认支付 ￥" + money_nuam);// 金额
						text_jifen = money_nuam;
						if (type_mo == 0) {
							itemId = "";
							itemTypeId = 0;
							amount = 0;
						}
					}
				} else {
					SimpleToast.showNoGravity(context, info.getString("msg"));
				}
			} catch (Exception e) {
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Holds the order number generated by getOutTradeNo when it is constructed; setNum can replace
	 * it.
	 */
	static class GetNum {
		private String num;

		public GetNum() {
			num = getOutTradeNo();
		}

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}
	}

	/**
	 * Resets the saved channel to Alipay, so a later visit starts with Alipay unless an alipay
	 * extra or a channel pick changes it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Editor edit = mySharedPreferences.edit();
		edit.putString("text_pay", getResources().getString(R.string.alipayrecharge));
		edit.commit();
	}

	/**
	 * Asks the server which payment channels are on offer and shows the matching rows.
	 */
	private class AwardType extends AsyncTask<String, Void, String> {
		private ProgressDialog dialog;
		private Context context;

		public AwardType(Context context) {
			super();
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(context, R.style.loading_dialog);
			dialog.setMessage("请稍后...");
			dialog.show();
			Handler mHandler = new Handler();
			// Same delayed network check as the voucher tasks, but waits three seconds.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isOpenNetwork()) {
						dialog.dismiss();
						SimpleToast
								.show(RechargeActivity2.this,
										getResources()
												.getString(
														R.string.network_is_unavailable));
					}
				}
			}, 3000);
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			String commond;
			try {
				commond = GlobalConfig.JBOSS_AUTHORITY
						+ "/APPMobileQFInterface/?" + "command="
						+ "AwardType";
				result = HttpHelper.downloadUrl2String(commond);
				Log.i("ttttt1131", result.toString());
			} catch (Exception e) {
				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject info = new JSONObject(result);
				int code = info.getInt("code");
				if (code == 0) {
					JSONObject m_info = info.getJSONObject("content"); // 拿到顶层数据
					JSONArray m_info1 = m_info.getJSONArray("types");
					for (int i = 0; i < m_info1.length(); i++) {
						JSONObject m_info2 = m_info1.getJSONObject(i);
						String name = m_info2.getString("name");
						String describe = m_info2.getString("describe");
						String type = m_info2.getString("type");
						// Each type of "alipay" or "weixin" makes its row visible, and other types
						// are ignored. The name and describe values are read but not shown.
						if (type.equals("alipay")) {
							alipayrecharge.setVisibility(View.VISIBLE);
						}
						if (type.equals("weixin")) {
							weixinpay.setVisibility(View.VISIBLE);
						}
					}

					dialog.dismiss();
				} else if (code == 102) {
					SimpleToast.show(context, "远程请求连接失败");
					dialog.dismiss();
				} else if (code == 1100) {
					SimpleToast.show(context, "验证失败,请重新登陆");
					dialog.dismiss();
				} else {
					SimpleToast.show(context, info.getString("msg"));
				}
			} catch (Exception e) {
			}

		}

	}

	/**
	 * Parses text in the pattern yyyy-MM-dd HH:mm using the default locale. Text that does not
	 * match makes parse return null instead of throwing.
	 */
	public static class DateUtil {
		public static Date stringToDate(String strDate) {
			ParsePosition pos = new ParsePosition(0);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date strtodate = formatter.parse(strDate, pos);
			return strtodate;
		}
	}

	/**
	 * Sorts the given list in place and returns it. The comparator returns 1 when the first date
	 * is earlier, so later expiry dates come first and the soonest-expiring voucher ends last,
	 * which the callers rely on. Every getDisableTime value must parse, because the comparator
	 * calls before on both parsed dates.
	 */
	private List<OucherBean> collectionsTimes(List<OucherBean> list) {
		Collections.sort(list, new Comparator<OucherBean>() {
			@Override
			public int compare(OucherBean oucher1, OucherBean oucher2) {
				Date dt1 = DateUtil.stringToDate(oucher1.getDisableTime());
				Date dt2 = DateUtil.stringToDate(oucher2.getDisableTime());
				if (dt1.before(dt2)) {
					return 1;
				} else {
					return -1;
				}
			}
		});
		return list;
	}
}
