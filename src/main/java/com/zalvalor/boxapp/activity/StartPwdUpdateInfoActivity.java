/*
 * Lets the user create, change or remove the startup gesture password, and toggle whether the
 * gesture is shown. The stored pattern under LOCK_KEY in the "lock" preferences decides which
 * layout appears. onResume rebuilds the screen each time, so coming back from setup or deletion
 * shows the current state. Modify and clear both first launch StartPwdModifyActivity to verify the
 * old gesture. onActivityResult then opens StartPwdLockSetupActivity for a modify request, or
 * wipes the "lock" preferences for a delete request. The LOCK, LOCK_KEY and GESTURE_VISIBLE names
 * are public so the verification screen reads the same file and keys.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.R;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.global.UserTrackAnalysis;
import com.zalvalor.common.ui.SwitchButton;
import com.zalvalor.common.utils.AdjustUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class StartPwdUpdateInfoActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	public static final String LOCK = "lock";
	public static final String LOCK_KEY = "lock_key";
	public static final String GESTURE_VISIBLE = "gesture_visible";
	/**
	 * Request codes that let onActivityResult tell which button started the verification.
	 */
	private static final int MODIFY_GESTURE_FLAG = 1;
	private static final int DELETE_GESTURE_FLAG = 2;
	private static final String TAG = "MainActivity";
	/**
	 * Static and never assigned in this class, so AdjustUtil.adjustView always receives null from
	 * here.
	 */
	private static ViewGroup.LayoutParams tmp = null;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);     
        // Records a user-track click event named "PatterLockManager" each time the screen is
        // created.
        UserTrackAnalysis.click(this,"PatterLockManager");
        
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

		PushAgent.getInstance(this).onAppStart();
	}
 
	@Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart("MainScreen");
		MobclickAgent.onResume(this);
		
    	// The layout is chosen here rather than in onCreate so it reflects changes made while
    	// another activity was in front, such as a new gesture or a deletion.
    	SharedPreferences mySharedPreferences = getSharedPreferences(LOCK, Activity.MODE_PRIVATE);		
        String lockPattenString = mySharedPreferences.getString(LOCK_KEY, null);        
                
        if(lockPattenString != null)
        {
        	setContentView(R.layout.startpwd_gesture_sel);
        	
        	Button btn = (Button) findViewById(R.id.gesture_modify);
        	btn.setOnClickListener(this);
        	btn = (Button) findViewById(R.id.gesture_clear);
        	btn.setOnClickListener(this);
			SwitchButton switchButton = (SwitchButton) this
			.findViewById(R.id.check_start_pwd);
			// When the flag has never been written the switch starts checked, since the default is
			// true.
			boolean checked = mySharedPreferences.getBoolean(GESTURE_VISIBLE, true);
			switchButton.setChecked(checked);
			switchButton.setOnCheckedChangeListener(this);
        }
        else{
        	// With no gesture stored, only the create button is offered and the modify, clear and
        	// switch views do not exist.
        	setContentView(R.layout.startpwd_update_info);
        	Button btn = (Button) findViewById(R.id.create_button);
        	btn.setOnClickListener(this);
        }
    }
  
    @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
		MobclickAgent.onPause(this);
	}

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retBool;
		switch (item.getItemId()) {
		// The system home or up item closes the screen like the custom back area does.
		case android.R.id.home:
			finish();
			retBool = true;
			break;
		default:
			retBool = super.onOptionsItemSelected(item);
			break;
		}
		return retBool;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.create_button)
		{
			Intent intent = new Intent(StartPwdUpdateInfoActivity.this, StartPwdLockSetupActivity.class);
			startActivity(intent);
		}
		else if(id == R.id.gesture_modify)
		{
			Intent intent = new Intent(StartPwdUpdateInfoActivity.this, StartPwdModifyActivity.class);
			// CLEAR_TOP removes any activities above an existing StartPwdModifyActivity instance
			// before the verification runs.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 	      
			startActivityForResult(intent, MODIFY_GESTURE_FLAG);
		}
		else if(id == R.id.gesture_clear)
		{			
			Intent intent = new Intent(StartPwdUpdateInfoActivity.this, StartPwdModifyActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 	 
			startActivityForResult(intent, DELETE_GESTURE_FLAG);			
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	    switch (requestCode) {
		case MODIFY_GESTURE_FLAG:
			// Backing out of verification returns no intent, so data is null and nothing happens;
			// -1 is the default if the extra were missing.
			if (data != null && data.hasExtra("Result")) {
				int result = data.getIntExtra("Result", -1);
				if(result == 1)
				{									
					// A successful check of the old gesture leads straight to creating the new
					// one; the old one stays stored until setup replaces it.
					Intent intent = new Intent(StartPwdUpdateInfoActivity.this, StartPwdLockSetupActivity.class);
					startActivity(intent);					
				}
			}
			break;
		
		case DELETE_GESTURE_FLAG:
			if (data != null && data.hasExtra("Result")) {
				int result = data.getIntExtra("Result", -1);
				if(result == 1)
				{
					SharedPreferences mySharedPreferences = getSharedPreferences(StartPwdUpdateInfoActivity.LOCK, Activity.MODE_PRIVATE);	
					// Wipes the whole preference file, including GESTURE_VISIBLE, so a later new
					// gesture starts with the switch checked again.
					mySharedPreferences.edit().clear().commit();	
					
					SimpleToast.show(getApplicationContext(), R.string.gesture_startpasswd_havedel);
				}
			}
			break;
		}
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    	// Written on every toggle with a blocking commit, which keeps the flag current even if the
    	// user leaves right away.
    	SharedPreferences mySharedPreferences = getSharedPreferences(LOCK, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean(GESTURE_VISIBLE, isChecked);
    	editor.commit();		
    }

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		View icon_view = this.findViewById(R.id.gesture_icon);
		//底部按钮的位置
		View bottom_view = null;
		SharedPreferences mySharedPreferences = getSharedPreferences(LOCK, Activity.MODE_PRIVATE);	
        String lockPattenString = mySharedPreferences.getString(LOCK_KEY, null);        
                
        // The bottom anchor must match the layout chosen in onResume: gesture_clear exists only in
        // the gesture layout, and create_button only in the setup prompt.
        if(lockPattenString != null)
        	bottom_view = this.findViewById(R.id.gesture_clear);
        else
        	bottom_view = this.findViewById(R.id.create_button);
              	
    	AdjustUtil.adjustView(bottom_view, icon_view, tmp, this);
	}
}
