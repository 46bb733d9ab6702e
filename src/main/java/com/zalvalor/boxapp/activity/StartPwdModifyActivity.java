/*
 * Checks a drawn gesture against the gesture pattern saved in the "lock" preferences and reports
 * success to the activity that launched it. The saved string is decoded once in onCreate. Each
 * completed drawing from LockPatternView arrives in onPatternDetected, which either returns
 * RESULT_OK with a "Result" extra of 1 or resets the view and shows an error. The "forget
 * password" link opens ForgetGestureDialog. Confirming that dialog wipes the stored gesture and
 * every PersonDAO record, then returns the same success result, so the caller cannot tell it apart
 * from a correct drawing.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.Dialog.ForgetGestureDialog;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.ui.LockPatternView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

public class StartPwdModifyActivity extends Activity implements LockPatternView.OnPatternListener, View.OnClickListener,
		ForgetGestureDialog.NoticeDialogListener {

	private LockPatternView lockPatternView;
	/**
	 * Decoded saved pattern; it is the only reference that drawn patterns are compared against.
	 */
	private List<LockPatternView.Cell> lockPattern;
	private static final String TAG = "LockActivity";
	private TextView tip_text;
	
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);     
		
		SharedPreferences mySharedPreferences = getSharedPreferences(StartPwdUpdateInfoActivity.LOCK, Activity.MODE_PRIVATE);	
        String patternString = mySharedPreferences.getString(StartPwdUpdateInfoActivity.LOCK_KEY, null);  
        // Without a saved pattern there is nothing to verify, so the activity closes before any
        // layout or listener is set up, and no result is returned.
        if (patternString == null)
        	finish();
        else{
			// LockPatternView serialises patterns to a string, and this turns the stored string
			// back into the cell list for comparison.
			lockPattern = LockPatternView.stringToPattern(patternString);
			
			setContentView(R.layout.startpwd_gesture_lock);
			lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
			lockPatternView.setOnPatternListener(this);
	        tip_text = (TextView) findViewById(R.id.tip_text);
	        tip_text.setText(R.string.gesture_startpasswd_input_old_passwd);
	        TextView forget_password = (TextView) findViewById(R.id.forget_password);
	        forget_password.setOnClickListener(this);
			
	        //自定义自己的actionbar (含回退按钮)
			ActionBar action_bar = getActionBar();
			if (action_bar != null) {
				action_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
				action_bar.setCustomView(R.layout.action_bar1);
				LinearLayout backmesage = (LinearLayout) action_bar
						.getCustomView().findViewById(R.id.backmesage);
				TextView title_text = (TextView) action_bar.getCustomView()
						.findViewById(R.id.title_text23);
				title_text.setText("手势密码");

				backmesage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
			}
	        
	        // Reports the app start to the Umeng push agent, but only when a pattern exists,
	        // because the null branch has already finished.
	        PushAgent.getInstance(this).onAppStart();
        }
	}

	/**
	 * 开始绘制图案时调用
	 */
	@Override
	public void onPatternStart() {
		Log.d(TAG, "onPatternStart");
	}

	/**
	 * 图案被清除时调用
	 */
	@Override
	public void onPatternCleared() {
		Log.d(TAG, "onPatternCleared");
	}

	/**
	 * 图案中新连上一个单元格时调用
	 * 
	 * @param pattern
	 */
	@Override
	public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
		Log.d(TAG, "onPatternCellAdded");
	}

	/**
	 * 手指离开，一个完整图案绘制完成时调用，并传入当前图案
	 * 
	 * @param pattern
	 */
	@Override
	public void onPatternDetected(List<LockPatternView.Cell> pattern) {
		Log.d(TAG, "onPatternDetected");
		// List.equals compares cells in order, so the same cells drawn in a different sequence
		// count as a mismatch.
		if(pattern.equals(lockPattern))
		{
			// A "Result" extra of 1 is what StartPwdUpdateInfoActivity checks before it either
			// opens setup or deletes the gesture.
			Intent intent = new Intent();
			intent.putExtra("Result", 1);
			this.setResult(RESULT_OK, intent);
			finish();
		}
		else{
			// Clears the wrong drawing and re-enables input so the user can try again immediately;
			// there is no limit on attempts here.
			lockPatternView.clearPattern();
			lockPatternView.enableInput();
			tip_text.setText(R.string.gesture_startpasswd_passwd_wrong);
			tip_text.setTextColor(Color.RED);	
			// Plays the translate animation on the red tip text as a visual shake for the failed
			// attempt.
			Animation mAnimationRight = AnimationUtils.loadAnimation(this, R.anim.translate);
			tip_text.setAnimation(mAnimationRight);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View arg0) {
		// Any click routed here opens the dialog; only the forget_password link registers this
		// listener.
		ForgetGestureDialog dieLogin = new ForgetGestureDialog();
		dieLogin.show(getFragmentManager(), "ForgetGestureDialog");
	}

	
	
	@Override
	public void onDialogPositiveClick() {
		SharedPreferences mySharedPreferences = getSharedPreferences(StartPwdUpdateInfoActivity.LOCK, Activity.MODE_PRIVATE);	
		// Clearing the whole "lock" file removes the pattern together with the GESTURE_VISIBLE
		// flag, not just LOCK_KEY.
		mySharedPreferences.edit().clear().commit();
		
		// 清除所有用户记录
		PersonDAO m_person_dao = new PersonDAO(this);
		m_person_dao.deleteAll();
		
		// Returns the same success signal as a correct drawing, so a caller asking to delete the
		// gesture will also clear preferences and show its toast.
		Intent intent = new Intent();
		intent.putExtra("Result", 1);
		this.setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking for Umeng analytics under the fixed name "MainScreen", paired with
		// onPageEnd in onPause.
		MobclickAgent.onPageStart("MainScreen");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
		MobclickAgent.onPause(this);
	}
}
