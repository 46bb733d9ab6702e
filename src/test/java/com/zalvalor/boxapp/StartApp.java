package com.zalvalor.boxapp;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * The start: `mvn -q test -Dtest=StartApp`. Starts the stand-in servers, then the manifest's
 * launcher through MyApplication, prints the texts the screen shows and writes a PNG of it.
 * Its name matches none of surefire's default includes, so a plain `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestServers.start();
		Context context = RuntimeEnvironment.getApplication();
		PackageManager pm = context.getPackageManager();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		List<ResolveInfo> launchers = pm.queryIntentActivities(main, 0);
		String name = System.getProperty("start.activity", launchers.get(0).activityInfo.name);
		System.out.println("starting " + name);
		Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, new Intent(main).setClassName(context, name)).setup().get();
		// real time passes on the main looper too, so delayed posts (Volley's image replies) run
		Wait.pause(2000);
		assertNotNull(activity);
		System.out.println("---- screen of " + name + " ----");
		for (String line : ScreenTools.visibleTexts(activity)) System.out.println(line);
		File png = ScreenTools.writePng(activity, "start-" + type.getSimpleName() + ".png");
		System.out.println("---- screenshot: " + png);
	}
}
