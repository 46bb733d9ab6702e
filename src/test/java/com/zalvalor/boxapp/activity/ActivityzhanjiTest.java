/*
 * Checks the friend record screen from start to finish. It opens the conversation with account
 * 10002 using the extras the friend list sends, taps the date view and checks that the started
 * intent names Activityzhanji. It then builds that screen from the intent and waits until the
 * fetched figures and the VIP badge are shown.
 */
package com.zalvalor.boxapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import appserver.Accounts;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.TestAccounts;
import com.zalvalor.boxapp.TestServers;
import com.zalvalor.boxapp.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Match records: a friend's record card, opened from the conversation with that friend. */
@RunWith(RobolectricTestRunner.class)
public class ActivityzhanjiTest {

	/**
	 * Returns the current text of the TextView with this id on the record screen.
	 */
	private static String text(Activityzhanji a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void friendsCardShowsTheFetchedRecord() {
		TestServers.start();
		TestAccounts.signInTester();
		Accounts.Account friend = Accounts.byId(10002);
		int vip = friend.vip;
		// The friend's VIP level is set to 2 on the shared server account so the badge check has a
		// known drawable. The old value kept in vip is restored in finally, so later tests see the
		// account unchanged.
		friend.vip = 2;
		try {
			// the conversation as the friend list opens it (ChatFriendActivity)
			Bundle b = new Bundle();
			b.putInt("userid", 10002);
			b.putInt("userimip", 0x7F000001);
			b.putString("usergroup", "myfriend");
			b.putString("username", "friend2");
			b.putString("status", "0");
			b.putString("byte_image", "");
			FriendChatActivity chat = Robolectric.buildActivity(FriendChatActivity.class,
					new Intent(RuntimeEnvironment.getApplication(), FriendChatActivity.class).putExtras(b)).setup().get();
			chat.findViewById(R.id.userdate_textview).performClick();
			Intent next = shadowOf(chat).getNextStartedActivity();
			assertEquals(Activityzhanji.class.getName(), next.getComponent().getClassName());
			Activityzhanji a = Robolectric.buildActivity(Activityzhanji.class, next).setup().get();
			ImageView badge = a.findViewById(R.id.images_vip);
			// The record arrives after setup returns, so the test polls until both the tl_text
			// value and a badge drawable are present, and only then asserts the other fields.
			Wait.until(() -> "35".equals(text(a, R.id.tl_text)) && badge.getDrawable() != null);
			assertEquals("friend2", text(a, R.id.textName));
			assertEquals("12", text(a, R.id.win_text));
			assertEquals("34%", text(a, R.id.success_text));
			// getCreatedFromResId ties the badge back to vip2, which matches the level 2 set
			// above.
			assertEquals(R.drawable.vip2, shadowOf(badge.getDrawable()).getCreatedFromResId());
		} finally {
			friend.vip = vip;
		}
	}
}
