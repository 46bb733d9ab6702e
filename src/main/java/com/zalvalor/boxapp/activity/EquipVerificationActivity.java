/*
 * Verifies a device by phone: the user types a phone number and asks for a code, then types the
 * code and confirms. The extras "mobile" and "take" are read in onStart; the typed number is
 * masked and must equal "mobile" before JBossInterface.ndvcAll is called with "take" and a
 * 60-second MyCount countdown starts. Two TextWatchers swap icons and clear buttons while the user
 * types. The confirm button passes the code, the stored master PersonInfo and the typed number to
 * JBossInterface.chkndvcAll. onDestroy cancels any running countdown.
 */
package com.zalvalor.boxapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EquipVerificationActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout gobackmine_equip;
	private TextView textview_mobliphoto;
	private EditText edittext_equip;
	private Button button_equipr,button_cucces;
	private EditText  editview_yz;
	private ImageView imageview_phtot,imageview_verification;
	private ImageView imageview_close,imageview_close1;
	private MyCount mc;
	/**
	 * Holds the "mobile" extra; a typed number is accepted only if its masked form equals this
	 * value.
	 */
	private String mobile1="";
	private String take ;
	private PersonDAO dao;
	private PersonDAO.PersonInfo info;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, otherwise Android throws at
		// runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activty_equipverf);
		initView();
		 dao = new PersonDAO(this);
		 // The master record is loaded once here and is only used when the confirm button is
		 // pressed.
		 info = dao.getMaster();
		
	}

	private void initView() {
		gobackmine_equip = (RelativeLayout) findViewById(R.id.gobackmine_equip);
		textview_mobliphoto=(TextView) findViewById(R.id.textview_mobliphoto);
		edittext_equip = (EditText) findViewById(R.id.edittext_equip);
		button_equipr = (Button) findViewById(R.id.button_equipr);
		button_cucces = (Button) findViewById(R.id.button_cucces);
		editview_yz= (EditText) findViewById(R.id.editview_yz);
		imageview_phtot = (ImageView) findViewById(R.id.imageview_phtot);
		imageview_verification = (ImageView) findViewById(R.id.imageview_verification);
		imageview_close= (ImageView) findViewById(R.id.imageview_close);
		imageview_close1= (ImageView) findViewById(R.id.imageview_close1);

		gobackmine_equip.setOnClickListener(this);
		button_equipr.setOnClickListener(this);
		imageview_close.setOnClickListener(this);
		button_cucces.setOnClickListener(this);
		imageview_close1.setOnClickListener(this);
		
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Extras are read on every start, so mobile1 and take always reflect the intent that
		// started the activity; without a bundle they keep their previous values.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mobile1 = bundle.getString("mobile");
			take = bundle.getString("take");
			textview_mobliphoto.setText(mobile1);
		}
		initEditView();
	}

	@Override
	protected void onDestroy() {
		// Stops the timer so onTick/onFinish cannot touch the button after the activity is gone.
		if (mc != null) {
			mc.cancel();
		}
		super.onDestroy();
	}

	private void initEditView() {
		editview_yz.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Watches the phone field: a non-empty field shows the active icon and its clear
				// button, and an empty one hides them.
				String editview_yzStr = editview_yz.getText().toString();
				boolean isPhone= isMobileNO(editview_yzStr) ;
				if (!editview_yzStr.equals("")) {
					imageview_phtot.setImageResource(R.drawable.moblie_action);
					imageview_close.setVisibility(View.VISIBLE);
				} else {
					imageview_close.setVisibility(View.GONE);
					imageview_phtot.setImageResource(R.drawable.moblie_normal);
				}
				// The request button's colour signals whether the current text is a full valid
				// number, e.g. "1381234567" (10 digits) gives the inactive colour.
				if (isPhone) {
					button_equipr.setBackgroundResource(R.color.ya);
				}else {
					button_equipr.setBackgroundResource(R.color.befor);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		edittext_equip.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Watches the code field and toggles its icon and clear button the same way.
				String edittext_equipsStr = edittext_equip.getText().toString();
				if (!edittext_equipsStr.equals("")) {
					imageview_close1.setVisibility(View.VISIBLE);
					imageview_verification.setImageResource(R.drawable.verification_action);
				} else {
					imageview_close1.setVisibility(View.GONE);
					imageview_verification.setImageResource(R.drawable.verification_normal);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}


	@Override
	public void onClick(View v) {
		// Both fields are read before the switch so every branch works on the same snapshot.
		String secondpasStr1 = edittext_equip.getText().toString();
		String editview_yzStr = editview_yz.getText().toString();
		boolean isPhone= isMobileNO(editview_yzStr) ;
		switch (v.getId()) {
			case R.id.imageview_close:
				if (!editview_yzStr.equals("")) {
					editview_yz.setText("");
				}
			break;
			case R.id.imageview_close1:
				if (!secondpasStr1.equals("")) {
					edittext_equip.setText("");
				}
			break;
			case R.id.button_equipr:
				// A code is requested only if the field is non-empty, passes isMobileNO and, once
				// masked, equals mobile1; each failing check shows the same toast.
				if (!editview_yzStr.equals("")) {
					if (isPhone) {
						// For example "13812345678" becomes "138****5678", which must match the
						// masked "mobile" extra exactly.
						String phoneNumber = new_phone(editview_yzStr);
						if (phoneNumber.equals(mobile1)) {
							JBossInterface.ndvcAll(this,take);
							// 60000 ms with 1000 ms ticks; while it runs, onTick keeps the button
							// unclickable, so a second request waits for onFinish.
							mc = new EquipVerificationActivity.MyCount(60000, 1000);
							mc.start();
						}else {
							SimpleToast.show(this,"请输入正确的手机号码");
						}
					}else {
						SimpleToast.show(this,"请输入正确的手机号码");
					}
				}else {
					SimpleToast.show(this,"请输入正确的手机号码");
				}
				break;
			case R.id.gobackmine_equip:
				// Going back opens AddAccountActivity explicitly and closes this screen.
				startActivity(new Intent().setClass(this,AddAccountActivity.class));
				finish();
			break;
			case R.id.button_cucces:
				// Only the phone field is checked here; the code field is passed as typed, even
				// when empty.
				if (!editview_yzStr.equals("")) {
					JBossInterface.chkndvcAll(this,secondpasStr1,info,editview_yzStr);
				}else {
					SimpleToast.showNoGravity(this,"请输入正确的手机号码");
				}
				break;
			default:
		break;
		}
	}

	/**
	 * Accepts exactly 11 digits, the first being 1 and the second one of 3, 4, 5, 7 or 8;
	 * "13812345678" matches, while "12812345678" and "138123456789" do not.
	 */
	public boolean isMobileNO(String mobiles){
		Pattern p = Pattern.compile("[1][34578]\\d{9}");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * Drives the request button's label and clickability during the countdown after a code
	 * request.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			button_equipr.setText("获取验证码");
			button_equipr.setTextColor(Color.WHITE);
			button_equipr.setClickable(true);
			// Restores the button so a new code can be requested.
			button_equipr.setBackgroundResource(R.color.ya);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left by integer division, e.g. 42500 ms gives "(42秒)".
			button_equipr.setText("(" + millisUntilFinished / 1000 + "秒)");
			button_equipr.setBackgroundResource(R.color.befor);
			button_equipr.setTextColor(Color.WHITE);
			button_equipr.setClickable(false);
		}
	}
	// Masks digits 4-7 of an 11-digit number with '*'
	private String new_phone(String mobile) {
		// Reads indexes 0 through 10 and throws for strings shorter than 11 chars; callers pass it
		// only text that isMobileNO accepted.
		String s = mobile;
		char m1 = s.charAt(3);
		char m2 = s.charAt(4);
		char m3 = s.charAt(5);
		char m4 = s.charAt(6);
		char m5 = s.charAt(0);
		char m6 = s.charAt(1);
		char m7 = s.charAt(2);
		char m8 = s.charAt(7);
		char m9 = s.charAt(8);
		char m10 = s.charAt(9);
		char m11 = s.charAt(10);
		// Replacing the single character with "*" always yields "*", so indexes 3 to 6 are masked
		// whatever digit they held.
		String mm1 = String.valueOf(m1).replace(m1 + "", "*");
		String mm2 = String.valueOf(m2).replace(m2 + "", "*");
		String mm3 = String.valueOf(m3).replace(m3 + "", "*");
		String mm4 = String.valueOf(m4).replace(m4 + "", "*");
		String mm5 = m5 + "";
		String mm6 = m6 + "";
		String mm7 = m7 + "";
		String mm8 = m8 + "";
		String mm9 = m9 + "";
		String mm10 = m10 + "";
		String mm11 = m11 + "";
		// Puts the pieces back in the original order: three leading digits, four stars, last four
		// digits.
		return mm5 + mm6 + mm7  + mm1 + mm2 + mm3 + mm4 + mm8 + mm9
				+ mm10 + mm11;
	}
}
