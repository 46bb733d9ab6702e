/*
 * Stand-in for the Umeng push SDK's PushAgent. There is no push service: register() answers
 * onSuccess, on the main thread, with a device token that is a random UUID made once per process;
 * no message or notification is ever delivered. onAppStart() does nothing.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {

	private static final String DEVICE_TOKEN = UUID.randomUUID().toString();
	private static PushAgent instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean registered;
	private boolean debugMode;
	private UmengMessageHandler messageHandler;
	private UmengNotificationClickHandler notificationClickHandler;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void setMessageHandler(UmengMessageHandler messageHandler) {
		this.messageHandler = messageHandler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
		this.notificationClickHandler = notificationClickHandler;
	}

	public void register(final IUmengRegisterCallback callback) {
		registered = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(DEVICE_TOKEN);
			}
		});
	}

	/** Counts an app start for push statistics; nothing to do here. */
	public void onAppStart() {
	}

	/** The device token once register() has been called, else "". */
	public String getRegistrationId() {
		return registered ? DEVICE_TOKEN : "";
	}
}
