/*
 * Shows the bound phone number of the master account with its middle digits hidden, then opens the
 * rebinding screen. onCreate reads the master record, builds a masked copy that keeps characters
 * 0–3 and 8–10 and puts asterisks in place of 4–7, then displays it. The continue button sends
 * both the masked and the full number to PhotoboundActivity1, and the action-bar back link returns
 * to AcountMessageActivity.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class ChangePhoto extends BaseActivity {
	private PersonDAO dao;
	private PersonDAO.PersonInfo info;
	private Button forget_loginOK032;
	private TextView photot132;
	private String mobile;
	private String mobile1;
	/**
	 * A single Intent is kept in a field and reused on every click; putExtras overwrites the same
	 * two keys each time.
	 */
	private Intent intent = new Intent();
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change);
		dao = new PersonDAO(this);
		// getMaster() is used without a null check, so a master record must exist here, and its
		// mobilePhoto must have at least 11 characters or charAt throws
		// StringIndexOutOfBoundsException.
		info = dao.getMaster();
		forget_loginOK032 = (Button) findViewById(R.id.forget_loginOK032);
		photot132 = (TextView) findViewById(R.id.photot132);
		Bundle bundle = getIntent().getExtras();
		 mobile = info.mobilePhoto;
		char m1 = mobile.charAt(4);
		char m2 = mobile.charAt(5);
		char m3 = mobile.charAt(6);
		char m4 = mobile.charAt(7);
		char m5 = mobile.charAt(0);
		char m6 = mobile.charAt(1);
		char m7 = mobile.charAt(2);
		char m8 = mobile.charAt(3);
		char m9 = mobile.charAt(8);
		char m10 = mobile.charAt(9);
		char m11 = mobile.charAt(10);
		// Replacing a one-character string with "*" always gives "*", so mm1–mm4 are asterisks
		// whatever the digit was.
		String mm1 = String.valueOf(m1).replace(String.valueOf(m1), "*");
		String mm2 = String.valueOf(m2).replace(String.valueOf(m2), "*");
		String mm3 = String.valueOf(m3).replace(String.valueOf(m3), "*");
		String mm4 = String.valueOf(m4).replace(String.valueOf(m4), "*");
		String mm5 = String.valueOf(m5);
		String mm6 = String.valueOf(m6);
		String mm7 = String.valueOf(m7);
		String mm8 = String.valueOf(m8);
		String mm9 = String.valueOf(m9);
		String mm10 = String.valueOf(m10);
		String mm11 = String.valueOf(m11);
		 // Example: "13812345678" gives "1381" + "****" + "678" = "1381****678"; any characters
		 // after index 10 are dropped.
		 mobile1 = mm5+mm6+mm7+mm8+mm1+mm2+mm3+mm4+mm9+mm10+mm11;
		photot132.setText(mobile1);
		Log.d("asd", mm1);
		ActionBar action_bar = getActionBar();
		if (action_bar!=null){
			action_bar.setDisplayOptions((ActionBar.DISPLAY_SHOW_CUSTOM));
			action_bar.setCustomView(R.layout.action_bar1);
			LinearLayout backmesage=(LinearLayout)action_bar.getCustomView().findViewById(R.id.backmesage);
			TextView title=(TextView)action_bar.getCustomView().findViewById(R.id.title_text23);
			title.setText("绑定手机号");
			backmesage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Back goes to AcountMessageActivity explicitly and then finishes, instead of
					// just popping this screen.
					Intent intent = new Intent().setClass(ChangePhoto.this, AcountMessageActivity.class);
					startActivity(intent);
					finish();
				}
			});
		}
		
		forget_loginOK032.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					Bundle bundle = new Bundle();
					intent.setClass(ChangePhoto.this,
							PhotoboundActivity1.class);
					// "mobile" carries the masked number and "mobile1" the full one; the receiving
					// screen reads them by these keys.
					bundle.putString("mobile", mobile1);
					bundle.putString("mobile1", mobile);
					intent.putExtras(bundle);
					startActivity(intent);
					MobclickAgent.onEvent(ChangePhoto.this, "event_18");
			}
		});
		PushAgent.getInstance(this).onAppStart();
	}
	
}
