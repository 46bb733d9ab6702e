/*
 * Stand-in for the Umeng push SDK's notification click handler, which the app subclasses. The
 * stand-in push service shows no notifications, so nothing calls it on its own.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

	/** Called when a notification whose action is "custom" is clicked. */
	public void dealWithCustomAction(Context context, UMessage msg) {
	}
}
