/*
 * Gesture-lock gate that compares a drawn pattern with the one saved in the "lock" preferences
 * under "lock_key". With no saved pattern it finishes at once; otherwise it shows the
 * LockPatternView and gets its callbacks through OnPatternListener. A correct pattern, or
 * confirming the forget dialog, ends the activity with RESULT_OK and a "Result" extra of 1. Back
 * presses are swallowed while it is shown.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.zalvalor.boxapp.Dialog.ForgetGestureDialog;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.ui.LockPatternView;
import com.zalvalor.common.ui.LockPatternView.Cell;
import com.zalvalor.common.ui.LockPatternView.OnPatternListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

public class StartPwdLockActivity extends Activity implements
		OnPatternListener, OnClickListener,
		ForgetGestureDialog.NoticeDialogListener {
	private static final String TAG = "LockActivity";

	private LockPatternView lockPatternView;
	private TextView tip_text;
	private List<Cell> lockPattern;
	private PersonDAO m_person_dao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences settings = getSharedPreferences("lock", 0);
		// A null default marks "no lock configured", which is the only case that skips the gate.
		String readLockPattern = settings.getString("lock_key", null);
		// gesture_visible defaults to true and stealth mode is set to its negation, so the drawn
		// trail is hidden only when the preference is stored as false.
		boolean stealthMode = settings.getBoolean("gesture_visible", true);
		if (readLockPattern == null) {
			// Finishes without calling setResult, and the remaining setup is skipped, so the view
			// fields stay null and no listeners are registered.
			finish();
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Decoded once here; each detected pattern is compared against this list.
			lockPattern = LockPatternView.stringToPattern(readLockPattern);
			setContentView(R.layout.startpwd_gesture_lock);
			lockPatternView = (LockPatternView) this
					.findViewById(R.id.lock_pattern);
			lockPatternView.setOnPatternListener(this);
			lockPatternView.setInStealthMode(!stealthMode);
			tip_text = (TextView) this.findViewById(R.id.tip_text);
			TextView textView = (TextView) this
					.findViewById(R.id.forget_password);
			textView.setOnClickListener(this);
			PushAgent.getInstance(this).onAppStart();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPatternStart() {
		Log.d(TAG, "onPatternStart");

	}

	@Override
	public void onPatternCleared() {
		Log.d(TAG, "onPatternCleared");

	}

	@Override
	public void onPatternCellAdded(List<Cell> pattern) {
		Log.d(TAG, "onPatternCellAdded");
	}

	@Override
	public void onPatternDetected(List<Cell> pattern) {
		Log.d(TAG, "onPatternDetected");

		// List.equals compares cell by cell in order, so the same cells drawn in a different order
		// do not match.
		if (pattern.equals(lockPattern)) {
			Intent intent = new Intent();
			intent.putExtra("Result", 1);
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else {
			// On a wrong pattern the view is cleared and re-enabled, the tip turns red and plays
			// the translate animation; the shown code sets no limit on retries.
			lockPatternView.clearPattern();
			lockPatternView.enableInput();
			tip_text.setText(R.string.gesture_startpasswd_passwd_wrong);
			tip_text.setTextColor(Color.RED);
			Animation mAnimationRight = AnimationUtils.loadAnimation(
					StartPwdLockActivity.this, R.anim.translate);
			tip_text.setAnimation(mAnimationRight);
		}

	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		// Only forget_password is registered for clicks, so any click opens the dialog, whose
		// positive button calls onDialogPositiveClick.
		DialogFragment newFragment = new ForgetGestureDialog();
		newFragment.show(getFragmentManager(), "ForgetGestureDialog");

	}

	@Override
	public void onDialogPositiveClick() {
		// Clearing the "lock" file removes lock_key, so the next launch of this activity finishes
		// at once. PersonDAO.deleteAll then removes its stored records before returning the same
		// OK result as a correct pattern.
		SharedPreferences settings = getSharedPreferences("lock", 0);
		settings.edit().clear().commit();

		m_person_dao = new PersonDAO(StartPwdLockActivity.this);
		m_person_dao.deleteAll();

		Intent intent = new Intent();
		intent.putExtra("Result", 1);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The onPageStart here and the onPageEnd in onPause both use "MainScreen", so each visible
		// period is reported as one page view.
		MobclickAgent.onPageStart("MainScreen");
		MobclickAgent.onResume(this); // 基础指标统计
		
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
		MobclickAgent.onPause(this);
	}

}
