package com.zalvalor.boxapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Waiting for what the app does on other threads (server replies, the IM socket) and then on the
 * main looper. Real time passes on the main looper too, so delayed posts run as on a device. Every
 * wait gives up after LIMIT: generous, as the machine may be busy.
 */
public final class Wait {
	public static final Duration LIMIT = Duration.ofSeconds(30);
	private static final long STEP = 50;

	private Wait() {
	}

	/** Until done holds. */
	public static void until(BooleanSupplier done) {
		until("condition", done);
	}

	/** Until done holds; what names it in the failure. */
	public static void until(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + LIMIT.toMillis();
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out: " + what);
			step(STEP);
		}
	}

	/** Until what gives a value, which it returns. */
	public static <T> T forValue(Supplier<T> what) {
		AtomicReference<T> value = new AtomicReference<>();
		until(() -> {
			value.set(what.get());
			return value.get() != null;
		});
		return value.get();
	}

	/** Until the screen's texts stay the same for half a second (its server calls have answered). */
	public static void settled(Activity a) {
		long end = System.currentTimeMillis() + LIMIT.toMillis();
		String last = null;
		for (int same = 0; same < 5;) {
			if (System.currentTimeMillis() > end)
				fail("timed out: a steady screen");
			step(100);
			String now = ScreenTools.allText(a);
			same = now.equals(last) ? same + 1 : 0;
			last = now;
		}
	}

	/** Lets ms of time pass, whatever happens meanwhile. */
	public static void pause(long ms) {
		for (long t = 0; t < ms; t += STEP)
			step(STEP);
	}

	private static void step(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
