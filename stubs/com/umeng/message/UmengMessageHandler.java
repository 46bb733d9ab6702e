/*
 * Stand-in for the Umeng push SDK's message handler, which the app subclasses. The stand-in push
 * service never delivers a message, so these methods are only called by code that does so itself.
 */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

	/** Called with a custom (non-notification) message. */
	public void dealWithCustomMessage(Context context, UMessage msg) {
	}

	/** Builds the notification for a message; null means the default style. */
	public Notification getNotification(Context context, UMessage msg) {
		return null;
	}
}
