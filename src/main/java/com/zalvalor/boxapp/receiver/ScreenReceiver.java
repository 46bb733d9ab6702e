package com.zalvalor.boxapp.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.zalvalor.boxapp.activity.StartPwdLockActivity;
import com.zalvalor.boxapp.activity.StartPwdUpdateInfoActivity;

/**
 * Screen-on receiver of the old home screen: when the screen comes on and the user has set a
 * gesture password, the gesture lock screen is shown. Written for this project in place of the
 * missing class.
 */
public class ScreenReceiver extends BroadcastReceiver {

	private static final String TAG = "ScreenReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_SCREEN_ON.equals(intent.getAction()))
			return;
		SharedPreferences settings = context.getSharedPreferences(StartPwdUpdateInfoActivity.LOCK, Activity.MODE_PRIVATE);
		if (settings.getString(StartPwdUpdateInfoActivity.LOCK_KEY, null) == null)
			return;
		Log.d(TAG, "screen on, gesture lock");
		Intent lock = new Intent(context, StartPwdLockActivity.class);
		lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(lock);
	}
}
