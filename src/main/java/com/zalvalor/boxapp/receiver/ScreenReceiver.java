package com.zalvalor.boxapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Screen-on receiver of the old home screen (MainActivity registers it for
 * android.intent.action.SCREEN_ON and unregisters it in onDestroy). The code tells nothing more
 * of what it did, so it only logs the broadcast. Written for this project in place of the missing
 * class.
 */
public class ScreenReceiver extends BroadcastReceiver {

	private static final String TAG = "ScreenReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "onReceive " + intent.getAction());
	}
}
