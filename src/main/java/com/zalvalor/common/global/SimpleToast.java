package com.zalvalor.common.global;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts. show centres the toast on the screen, showNoGravity leaves it where the system
 * puts toasts. Callers on worker threads (the IM socket threads, services) are served too: the
 * toast is posted to the main thread.
 */
public class SimpleToast {

	public static void show(Context context, String text) {
		post(context, text, true);
	}

	public static void show(Context context, int resId) {
		show(context, context.getResources().getString(resId));
	}

	public static void showNoGravity(Context context, String text) {
		post(context, text, false);
	}

	private static void post(final Context context, final String text, final boolean center) {
		final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		Runnable r = new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
				if (center) {
					toast.setGravity(Gravity.CENTER, 0, 0);
				}
				toast.show();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}
}
