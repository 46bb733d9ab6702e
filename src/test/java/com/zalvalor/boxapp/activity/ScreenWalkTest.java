package com.zalvalor.boxapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.ScreenTools;
import com.zalvalor.boxapp.TestServers;
import com.zalvalor.boxapp.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

/**
 * The walk from the start on a phone of 360 by 740 dp, by touch alone: the sign-in from the home
 * screen, then every screen and dialog within three touches of the signed-in home. On each, every
 * control (a view with a click listener, a tab, the first row of a list) must have a size, lie on
 * the screen unless a scrolling view holds it, and be the view that a touch at its centre reaches.
 * It signs in as its own account, as the touches change what the server keeps for it.
 * The action bar's own parts are left out: only the custom view that the screen puts there counts.
 * It runs in the other tests' graphics mode: the sign-in screen's native library loads into one
 * Robolectric sandbox a run, and native graphics would need a second.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ScreenWalkTest {
	private final List<String> faults = new ArrayList<>();
	private final Set<String> seen = new HashSet<>();

	@Test
	public void everyControlWithinThreeTouchesOfTheStartHasASizeAndTakesATouch() {
		TestServers.start();
		Context c = RuntimeEnvironment.getApplication();
		Intent launcher = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
		Activity home = open(launcher);
		check(home.getWindow().getDecorView(), "home, signed out");

		Activity login = open(touch(home, home.findViewById(R.id.forget_loginOK223)));
		check(login.getWindow().getDecorView(), "sign-in");
		((EditText) login.findViewById(R.id.username_edit)).setText("walker");
		((EditText) login.findViewById(R.id.password_edit)).setText("walk123");
		touch(login, login.findViewById(R.id.login_button));
		Intent signedIn = Wait.forValue(() -> shadowOf(login).getNextStartedActivity());
		assertEquals(ListXinWenFragment1.class.getName(), signedIn.getComponent().getClassName());

		Queue<Object[]> screens = new ArrayDeque<>();
		screens.add(new Object[] { signedIn, 3, "home" });
		while (!screens.isEmpty()) {
			Object[] s = screens.remove();
			walk((Intent) s[0], (Integer) s[1], (String) s[2], screens);
		}
		assertTrue(seen.size() + " screens walked; faults:\n" + String.join("\n", faults), faults.isEmpty());
	}

	private void walk(Intent intent, int touches, String path, Queue<Object[]> screens) {
		if (!seen.add(intent.getComponent().getClassName()))
			return;
		Activity a = open(intent);
		check(a.getWindow().getDecorView(), path);
		if (touches == 0)
			return;
		for (int i = 0; i < controls(a.getWindow().getDecorView()).size(); i++) {
			if (a.isFinishing())
				a = open(intent);
			List<View> now = controls(a.getWindow().getDecorView());
			if (i >= now.size())
				break;
			Dialog before = ShadowDialog.getLatestDialog();
			View control = now.get(i);
			Intent next = touch(a, control);
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != before && dialog != null && dialog.isShowing()) {
				check(dialog.getWindow().getDecorView(), path + " > dialog of " + name(control));
				dialog.dismiss();
			}
			if (next != null && next.getComponent() != null)
				screens.add(new Object[] { next, touches - 1, path + " > " + name(control) });
		}
	}

	private static Activity open(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity a = Robolectric.buildActivity(type, intent).setup().get();
			// until its server replies have come: its texts stay the same for half a second, or 3 s pass
			String last = null;
			for (int same = 0, waited = 0; same < 5 && waited < 3000; waited += 100) {
				Wait.pause(100);
				String now = ScreenTools.allText(a);
				same = now.equals(last) ? same + 1 : 0;
				last = now;
			}
			return a;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** A tap at the control's centre, through the window as a finger gives it; the screen it starts. */
	private static Intent touch(Activity a, View control) {
		while (shadowOf(a).getNextStartedActivity() != null)
			; // a screen that an earlier touch started late

		int[] at = new int[2];
		control.getLocationOnScreen(at);
		float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		control.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		control.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		Wait.pause(100);
		return shadowOf(a).getNextStartedActivity();
	}

	private void check(View root, String where) {
		Rect window = new Rect();
		root.getGlobalVisibleRect(window);
		for (View v : controls(root)) {
			Rect r = bounds(v);
			String fault = null;
			if (r.isEmpty())
				fault = "is 0 px";
			else if (!scrolled(v) && !window.contains(r))
				fault = "lies off the screen";
			else if (window.contains(r.centerX(), r.centerY())) {
				View taker = taker(root, r.centerX(), r.centerY());
				if (taker == null || !(within(taker, v) || within(v, taker) && taker instanceof AdapterView))
					fault = "is covered: a touch reaches " + (taker == null ? "nothing" : name(taker));
			}
			if (fault != null)
				faults.add(where + ": " + name(v) + " at " + r + " " + fault);
		}
	}

	/** Shown views with a click listener, tabs and check boxes, and the first row of each list. */
	private static List<View> controls(View root) {
		List<View> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<View> out) {
		if (v.getVisibility() != View.VISIBLE || v instanceof EditText)
			return;
		boolean framework = v.getParent() != null && v.getParent().getClass().getName().startsWith("com.android.internal.") && v.getId() == View.NO_ID;
		if (v.isClickable() && (v.hasOnClickListeners() || v instanceof CompoundButton) && !framework)
			out.add(v);
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; i < list.getChildCount() && list.getOnItemClickListener() != null; i++)
				if (list.getChildAt(i).getHeight() > 0) {
					out.add(list.getChildAt(i));
					break;
				}
		} else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** The view that takes a touch at x, y: the topmost clickable one, as the window hands it down. */
	private static View taker(View v, int x, int y) {
		if (v.getVisibility() != View.VISIBLE || !bounds(v).contains(x, y))
			return null;
		if (v instanceof ViewGroup)
			for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
				View t = taker(((ViewGroup) v).getChildAt(i), x, y);
				if (t != null)
					return t;
			}
		return v.isClickable() || v.isLongClickable() ? v : null;
	}

	private static boolean scrolled(View v) {
		for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent())
			if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView
					|| p.getClass().getSimpleName().equals("ViewPager"))
				return true;
		return false;
	}

	private static boolean within(View v, View ancestor) {
		for (Object p = v; p instanceof View; p = ((View) p).getParent())
			if (p == ancestor)
				return true;
		return false;
	}

	private static Rect bounds(View v) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
	}

	private static String name(View v) {
		try {
			return v.getClass().getSimpleName() + " @" + v.getResources().getResourceEntryName(v.getId());
		} catch (Resources.NotFoundException e) {
			return v.getClass().getSimpleName();
		}
	}
}
