/*
 * Records a new gesture pattern in two rounds and saves it where StartPwdLockActivity reads it.
 * step drives updateView, which sets the tip text and input state, and only onPatternDetected
 * moves step forward. The first pattern of four or more cells is kept in choosePattern and the
 * next one is compared with it. A match is written to the "lock" preferences under "lock_key"
 * before the screen closes.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvalor.boxapp.R;
import com.zalvalor.common.ui.LockPatternView;
import com.zalvalor.common.ui.LockPatternView.Cell;
import com.zalvalor.common.ui.LockPatternView.OnPatternListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class StartPwdLockSetupActivity extends Activity implements
		OnPatternListener, OnClickListener {

	private static final String TAG = "LockSetupActivity";
	private static final int STEP_1 = 1;
	private static final int STEP_2 = 2;
	private static final int STEP_3 = 3;
	private static final int STEP_4 = 4;
	/**
	 * STEP_1 waits for the first pattern, STEP_2 and STEP_3 wait for the confirming one, and
	 * STEP_4 shows the outcome held in confirm.
	 */
	private int step;
	private boolean confirm = false;
	private List<Cell> choosePattern;
	private LockPatternView lockPatternView;
	private TextView tip_text;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startpwd_gesture_setup);
		lockPatternView = (LockPatternView) this.findViewById(R.id.lock_pattern);
		lockPatternView.setOnPatternListener(this);
		this.tip_text = (TextView) StartPwdLockSetupActivity.this.findViewById(R.id.tip_text);
		// Starting at STEP_1 makes updateView reset choosePattern and confirm before any input
		// arrives.
		this.step = STEP_1;
		updateView();
		// getActionBar returns null when the window has no action bar, so the custom title bar
		// with its finishing back control is only set up when one exists.
		ActionBar action_bar = getActionBar();
		if(action_bar!=null){
			action_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			action_bar.setCustomView(R.layout.action_bar1);		
			LinearLayout backmesage = (LinearLayout) action_bar.getCustomView()
					.findViewById(R.id.backmesage);
			TextView title = (TextView) action_bar.getCustomView().findViewById(R.id.title_text23);
			title.setText("手势密码");
			backmesage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
		}	

		PushAgent.getInstance(this).onAppStart();
	}
		
	

	private void updateView() {
		switch (step) {
		case STEP_1:
			tip_text.setText(R.string.gesture_startpasswd_input_passwd);
			// Clearing choosePattern is what makes the next detected pattern count as the first
			// round.
			choosePattern = null;
			confirm = false;
			lockPatternView.clearPattern();
			lockPatternView.enableInput();
			break;
		case STEP_2:
		case STEP_3:
			tip_text.setText(R.string.gesture_startpasswd_input_passwd_stage2);
			lockPatternView.clearPattern();
			lockPatternView.enableInput();
			break;
		case STEP_4:
			// On a match input is disabled and the pattern string is committed. A background
			// thread then finishes the activity about 1300 ms later, so the match message stays
			// readable.
			if (confirm) {
				tip_text.setText(R.string.gesture_startpasswd_passwd_match);
				lockPatternView.disableInput();
				SharedPreferences settings = getSharedPreferences("lock", 0);
				settings.edit()
						.putString("lock_key",
								LockPatternView.patternToString(choosePattern))
						.commit();
				new Thread() {
					public void run() {
						try {
							sleep(1300);
							finish();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					};
				}.start();

			} else {
				// On a mismatch choosePattern is kept and step stays STEP_4, so every later
				// pattern is compared with the first one again. Example: draw A, then B, and the
				// not-match text appears; drawing A again saves it.
				tip_text.setText(R.string.gesture_startpasswd_passwd_not_match);
				lockPatternView.clearPattern();
				lockPatternView.enableInput();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		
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
		// a pattern needs at least four cells
		if (pattern.size() < 4) {
			// Example: a three-cell pattern shows this toast and the Wrong display mode, leaving
			// step and choosePattern unchanged, so the next attempt is handled the same way.
			Toast.makeText(
					this,
					R.string.lockpattern_recording_incorrect_too_short,
					Toast.LENGTH_LONG).show();
			lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
		} else {
			if (choosePattern == null) {
				// Copied into a new ArrayList so choosePattern is not the same list object the
				// view passed in.
				choosePattern = new ArrayList<Cell>(pattern);
				Log.d(TAG, "choosePattern size = " + choosePattern.size());
				step = STEP_2;
				updateView();
			} else {
				Log.d(TAG, "choosePattern size = " + choosePattern.size());
				Log.d(TAG, "pattern size = " + pattern.size());
				// Ordered, element-wise List.equals, so both rounds need the same cells in the
				// same order.
				if (choosePattern.equals(pattern)) {
					Log.d(TAG, "pattern matched");
					confirm = true;
				} else {
					confirm = false;
				}
				step = STEP_4;
				updateView();
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The page name "MainScreen" is shared with StartPwdLockActivity, so both screens are
		// reported under one page name.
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
