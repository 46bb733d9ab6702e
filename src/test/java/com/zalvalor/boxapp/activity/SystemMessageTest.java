/*
 * Checks how the client shows the personal messages served by the test HTTP server. In one path
 * MessageService polls and starts DialigActivity, whose dialog must show the message. In the
 * other, NewsDetailListActivity lists the messages, and must list each one only once after a stop
 * and restart. Before each test the servers start and the tester signs in. dialogTexts walks a
 * dialog's views to gather every TextView's text for substring assertions.
 */
package com.zalvalor.boxapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvalor.boxapp.TestAccounts;
import com.zalvalor.boxapp.TestServers;
import com.zalvalor.boxapp.Wait;
import com.zalvalor.boxapp.service.MessageService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** The personal messages of the HTTP server: polled by MessageService, listed by NewsDetailListActivity. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {
	/**
	 * Application context used to build the intents and to read activities started outside any
	 * activity.
	 */
	private Application app;

	@Before
	public void signIn() {
		TestServers.start();
		TestAccounts.signInTester();
		app = RuntimeEnvironment.getApplication();
	}

	static String dialogTexts(Dialog d) {
		StringBuilder sb = new StringBuilder();
		// Starting at the decor view takes in the title and buttons as well as the content area.
		collect(d.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	/**
	 * Depth-first: a view's own text comes first, then each child in index order. Each text ends
	 * with a newline so that neighbouring texts cannot join into a false match.
	 */
	private static void collect(View v, StringBuilder sb) {
		if (v instanceof TextView)
			sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), sb);
	}

	@Test
	public void personalMessageFromTheMessageServiceOpensItsDialog() throws Exception {
		// the home screen starts the service for a signed-in user
		ServiceController<MessageService> service = Robolectric.buildService(MessageService.class,
				new Intent(app, MessageService.class)).create().startCommand(0, 1);
		// The service is destroyed in finally so its polling stops even when no dialog appears or
		// an assertion fails.
		try {
			Intent[] shown = new Intent[1];
			// getNextStartedActivity removes the intent from the queue, so the one-element array
			// keeps what the lambda polled. It is read from the application because the service
			// has no activity of its own.
			Wait.until("dialog started", () -> (shown[0] = shadowOf(app).getNextStartedActivity()) != null);
			assertEquals(DialigActivity.class.getName(), shown[0].getComponent().getClassName());
			// Building the activity from the captured intent is what shows the dialog that
			// getLatestDialog returns.
			Robolectric.buildActivity(DialigActivity.class, shown[0]).setup();
			String texts = dialogTexts(ShadowDialog.getLatestDialog());
			// The gathered text is the failure message, so a failure prints everything the dialog
			// showed.
			assertTrue(texts, texts.contains("周末双倍积分活动已开始。") && texts.contains("活动通知"));
		} finally {
			service.destroy();
		}
	}

	@Test
	public void systemMessageScreenListsThePersonalMessages() throws Exception {
		// as the "system messages" entry of the account page opens it
		NewsDetailListActivity news = Robolectric.buildActivity(NewsDetailListActivity.class,
				new Intent(app, NewsDetailListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
		// Messages arrive asynchronously, so this polls the screen's text rather than reading it
		// once.
		Wait.until("messages", () -> ChatTest.texts(news).contains("周末双倍积分活动已开始。"));
		assertTrue(ChatTest.texts(news).contains("账号提醒"));
	}

	@Test
	public void returningToTheMessageScreenListsEachMessageOnce() throws Exception {
		ActivityController<NewsDetailListActivity> c = Robolectric.buildActivity(NewsDetailListActivity.class,
				new Intent(app, NewsDetailListActivity.class)).setup();
		NewsDetailListActivity news = c.get();
		Wait.until("messages", () -> ChatTest.texts(news).contains("周末双倍积分活动已开始。"));
		// back from another screen: onStart fetches the messages again
		c.pause().stop().restart().start().resume();
		// Lets the fetch triggered by the restart finish before the list is read.
		Wait.settled(news);
		String texts = ChatTest.texts(news);
		// Equal first and last positions mean the message appears once; a duplicate row from the
		// second fetch would make them differ.
		assertEquals(texts, texts.indexOf("周末双倍积分活动已开始。"), texts.lastIndexOf("周末双倍积分活动已开始。"));
	}
}
