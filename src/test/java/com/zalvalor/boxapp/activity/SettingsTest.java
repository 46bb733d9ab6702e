/*
 * Drives the settings screen and the screens it opens under Robolectric. The first test puts a
 * 2048-byte file in the app cache and checks the size label. It then confirms the clear-cache
 * dialog, expects the file to be gone and the screen restarted, and follows the about entry to its
 * version text. The second test opens feedback, checks that empty content is refused and that the
 * photo sheet starts a picker, then submits text. It waits until that text reaches Store.feedback.
 */
package com.zalvalor.boxapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import appserver.Store;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Settings (opened from the "My" page's settings icon, no extras), about, clearing the cache, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void clearsTheCacheAndShowsAbout() throws Exception {
		Mine.signInTester();
		// The file is written before SettingActivity is built, so the label filled in during setup
		// already counts it: 2048 bytes / 1024 = 2, shown with two decimals as 2.00KB.
		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.cache");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[2048]);
		}
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("2.00KB", ((TextView) a.findViewById(R.id.cachetextview)).getText().toString());

		a.findViewById(R.id.cleanCache).performClick();
		// Fragment transactions commit asynchronously, so pending work is run first; without it
		// the lookup by tag would return null.
		Mine.idle();
		DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("AccountManageDialog");
		// The file is checked straight after this click without waiting, so the deletion is
		// expected to happen within the click itself.
		dialog.getDialog().findViewById(R.id.menu_action_delete).performClick();
		assertFalse(cached.exists());
		// After clearing, the screen starts a fresh SettingActivity and finishes itself, which is
		// why a second instance is built below for the about check.
		assertEquals(SettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());

		SettingActivity b = Robolectric.buildActivity(SettingActivity.class).setup().get();
		b.findViewById(R.id.aboutUs).performClick();
		Intent about = shadowOf(b).getNextStartedActivity();
		assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
		AboutUsActivity us = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
		assertEquals("版本号：1.0", ((TextView) us.findViewById(R.id.textview_version)).getText().toString());
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneRefused() {
		Mine.signInTester();
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		s.findViewById(R.id.more_feedback_button1).performClick();
		Intent open = shadowOf(s).getNextStartedActivity();
		FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class, open).setup().get();

		// Nothing has been typed yet, so this submit must be refused with a toast and no request.
		a.findViewById(R.id.feekButton).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

		// the action bar's photo area opens the photo sheet
		a.getActionBar().getCustomView().findViewById(R.id.linear_phtot).performClick();
		Mine.idle();
		// The sheet is looked up only after idling, for the same reason as the settings dialog;
		// its first button must start a content picker for a result.
		DialogFragment sheet = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ChooseDialog");
		sheet.getDialog().findViewById(R.id.photograph1_button).performClick();
		assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(a).getNextStartedActivityForResult().intent.getAction());

		// The nanoTime suffix makes the text unique to this run, so the contains check cannot
		// match an entry already in the shared list.
		String text = "希望增加战绩分享 " + System.nanoTime();
		((EditText) a.findViewById(R.id.feedback_content)).setText(text);
		a.findViewById(R.id.feekButton).performClick();
		// Entries are stored as the user id, a tab, then the text; 10001 is the id of the
		// signed-in tester.
		String entry = "10001\t" + text;
		try {
			// A successful submit finishes the screen, so the store and the toast are read only
			// after that.
			Wait.until(() -> a.isFinishing());
			assertTrue(Store.feedback.contains(entry));
			assertEquals("反馈提交成功", ShadowToast.getTextOfLatestToast());
		} finally {
			// Removed in finally so the shared feedback list never keeps this entry, even when an
			// assertion above fails.
			Store.feedback.remove(entry);
		}
	}
}
