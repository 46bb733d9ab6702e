/*
 * Intro screen for QR scanning that records a readme preference. Because flag is always true,
 * onCreate launches QRCodeActivity and finishes before the layout is used. The layout's button
 * does the same launch. The checkbox stores its state under QRCodeActivity's preferences name and
 * key.
 */
package com.zalvalor.boxapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.zalvalor.boxapp.R;
import com.zalvalor.common.utils.AdjustUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class QRCodePreActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	/**
	 * Shared by all instances and passed to AdjustUtil.adjustView on each focus change.
	 */
	private static ViewGroup.LayoutParams tmp = null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Mode 0 is private: only this app can read the file.
		SharedPreferences mPerferences = getSharedPreferences(
				QRCodeActivity.QRCode, 0);
		boolean flag = true;
		if (flag) {
				startQrCodeDetect();
		}
		setContentView(R.layout.activity_barcode_pre);
		Button a_btn = (Button) this.findViewById(R.id.gesture_modify);
		a_btn.setOnClickListener(this);
		CheckBox b_btn = (CheckBox) this.findViewById(R.id.checkBox1);
		b_btn.setOnCheckedChangeListener(this);
		SharedPreferences.Editor mEditor = mPerferences.edit();
		// Marks the readme as seen on every creation. Later checkbox changes overwrite the value.
		mEditor.putBoolean(QRCodeActivity.QRCode_Readme, true);
		mEditor.commit();
		
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();	
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gesture_modify:
			startQrCodeDetect();
			break;
		}
	}
	
	private void startQrCodeDetect()
	{
		Intent in = new Intent();
		in.setClass(this, QRCodeActivity.class);
		// If a QRCodeActivity is already in the task, the activities above it are cleared and that
		// instance is reused.
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in);
		// Finishing here keeps Back on the scan screen from returning to this page.
		finish();
	}

	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		SharedPreferences mPerferences = getSharedPreferences(
				QRCodeActivity.QRCode, 0);
		SharedPreferences.Editor mEditor = mPerferences.edit();
		// commit writes synchronously on the main thread.
		mEditor.putBoolean(QRCodeActivity.QRCode_Readme, arg1);
		mEditor.commit();

	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		//获取CheckBox
		CheckBox check_box = (CheckBox) QRCodePreActivity.this.findViewById(R.id.checkBox1);
		//获取ImageView
		ImageView image = (ImageView) findViewById(R.id.image1);
		
		// Runs on every focus change, both gained and lost.
		AdjustUtil.adjustView(check_box,image,tmp,this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainScreen");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
		MobclickAgent.onPause(this);
	}
}
