/*
 * Runs the chat features from the chat tab against the test IM server, with the tester signed in
 * and, where a second party is needed, an ImTestClient logged in as another account. start builds
 * each screen and keeps its controller. follow reads the intent a screen started, sends that
 * screen to the background (destroying it if finishing) and builds the next one. back resumes a
 * kept screen, so lifecycle calls come in device order. openChat starts ImService by hand and
 * waits until the friend list is stored.
 */
package com.zalvalor.boxapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvalor.boxapp.Data.LbsMessageRspBean;
import com.zalvalor.boxapp.Data.MessageTypeRsp;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.ScreenTools;
import com.zalvalor.boxapp.TestAccounts;
import com.zalvalor.boxapp.TestServers;
import com.zalvalor.boxapp.Wait;
import com.zalvalor.boxapp.db.MessageDB;
import com.zalvalor.boxapp.db.UserDB;
import com.zalvalor.boxapp.im.Imloadbalancesrv_common;
import com.zalvalor.boxapp.service.ImService;
import com.zalvalor.boxapp.sqlite.PersonDAO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Friends and chat from the chat tab: the IM service logs in to the IM stand-in, and a second
 * client (ImTestClient) plays the other user.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	private Application app;
	/**
	 * Set only by openChat, so tests that never open the chat leave it null, hence the check in
	 * stop.
	 */
	private ServiceController<ImService> im;
	/**
	 * The second party, created only by tests that need one and closed after each test.
	 */
	private ImTestClient other;
	/**
	 * Holds the controller of each screen built by start, keyed by its activity, so follow and
	 * back can drive that screen's lifecycle later. Screens built directly with Robolectric are
	 * not in it.
	 */
	private final Map<Activity, ActivityController<?>> screens = new HashMap<Activity, ActivityController<?>>();

	@Before
	public void signIn() {
		TestServers.start();
		TestAccounts.signInTester();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stop() throws Exception {
		// Both are optional, since not every test opens the chat or creates a client.
		if (other != null)
			other.close();
		if (im != null)
			im.destroy();
	}

	static String texts(Activity a) {
		// Idling the main looper first runs pending posts, so the collected texts show the latest
		// updates. Joining with newlines lets a failed assertion print the whole screen.
		shadowOf(Looper.getMainLooper()).idle();
		return String.join("\n", ScreenTools.visibleTexts(a));
	}

	/** The chat tab as the home screen opens it; the service it starts logs in and stores the friends. */
	private ChatActivity openChat() throws Exception {
		ChatActivity chat = start(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("nummm", 0));
		// Robolectric only records a started service, so the service is built and started here
		// from the intent the chat tab sent, with flags 0 and start id 1.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(ImService.class.getName(), started.getComponent().getClassName());
		im = Robolectric.buildService(ImService.class, started).create().startCommand(0, 1);
		UserDB users = new UserDB(app);
		// A non-empty result for 10001 means the service's login finished and the friend list was
		// written.
		Wait.until("friend list", () -> !users.getaddUser("10001").isEmpty());
		return chat;
	}

	private <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		screens.put(c.get(), c);
		return c.get();
	}

	/** The screen that from starts; from goes to the background (and ends if it finished), as on Android. */
	private <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		ActivityController<?> c = screens.get(from);
		// pause then stop puts the leaving screen in the background, as Android does when another
		// screen starts over it.
		c.pause().stop();
		// Only a finishing screen is destroyed; any other stays in screens for back.
		if (from.isFinishing())
			c.destroy();
		return start(type, next);
	}

	/** The user comes back to a screen in the background. */
	private <T extends Activity> T back(T to) {
		// restart then resume replays what Android calls on returning to a stopped screen. The
		// screen must have come through start, or screens.get returns null.
		screens.get(to).restart().resume();
		return to;
	}

	private ChatFriendActivity openFriends(ChatActivity chat) {
		chat.findViewById(R.id.chatfriend_button).performClick();
		return follow(chat, ChatFriendActivity.class);
	}

	/** Taps the front of the friend's row, as a user opens a conversation. */
	private FriendChatActivity openConversation(ChatFriendActivity friends, String name) {
		ListView list = (ListView) friends.findViewById(R.id.country_lvcountry);
		// populateItems lays out the adapter rows so getChildAt can reach them; without it the
		// list has no children under Robolectric.
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) list.getChildAt(i);
			if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
				// The click goes to the row's last child, not to the row itself.
				row.getChildAt(row.getChildCount() - 1).performClick();
				return follow(friends, FriendChatActivity.class);
			}
		}
		// Fails with the missing name when no laid-out row matches.
		throw new AssertionError("no row " + name);
	}

	private static void type(FriendChatActivity chat, String text) {
		EditText edit = (EditText) chat.findViewById(R.id.et_sendmessage);
		edit.setText(text);
		// Sending goes through the IME send action on the field, and idling afterwards runs the UI
		// updates the send posted.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void friendListComesFromTheImServer() throws Exception {
		ChatFriendActivity friends = openFriends(openChat());
		// The name is matched with its surrounding quotes, as a whole label appears in the joined
		// text.
		assertTrue(texts(friends), texts(friends).contains("\"friend2\""));
	}

	@Test
	public void friendsOpenedAfterSigningOutCloseAndEndCleanly() throws Exception {
		ChatActivity chat = openChat();
		ChatFriendActivity friends = openFriends(chat);
		friends.findViewById(R.id.backmesage_friendAll).performClick();
		// The back button finishes the friends screen, which is then taken to destroy by hand
		// because follow is not used here.
		assertTrue(friends.isFinishing());
		screens.get(friends).pause().stop().destroy();
		back(chat);

		// signed out: no master any more, and the friends screen is opened again
		new PersonDAO(app).delete(TestAccounts.TESTER);
		ChatFriendActivity again = start(ChatFriendActivity.class, new Intent(app, ChatFriendActivity.class));
		assertTrue(again.isFinishing());
		screens.get(again).pause().stop().destroy();
	}

	@Test
	public void messagesGoBothWaysAndShowInHistoryAndRecentList() throws Exception {
		ChatActivity chat = openChat();
		other = new ImTestClient(10002, "friend2");
		UserDB users = new UserDB(app);
		// The conversation header shows the friend's status, so the test waits until the service
		// has stored friend2 as online ("1") before opening it.
		Wait.until("friend2 online", () -> "1".equals(users.queryuserStatus("10002")));
		FriendChatActivity conversation = openConversation(openFriends(chat), "friend2");
		assertTrue(texts(conversation), texts(conversation).contains("friend2-在线"));

		type(conversation, "hello friend2");
		// await blocks until friend2's client receives a RECDATA message, whose data must be the
		// text just sent.
		assertEquals("hello friend2", other.await(MessageTypeRsp.RECDATA).getRecData());
		other.chat(10001, "hi tester");
		Wait.until("answer shown", () -> texts(conversation).contains("hi tester"));
		assertTrue(texts(conversation).contains("\"hello friend2\""));

		// the history is kept: the conversation opened again shows both messages
		conversation.findViewById(R.id.goback_friendall).performClick();
		// Going back from the conversation starts the chat tab, and from there the friends list
		// and the same conversation are opened again.
		FriendChatActivity again = openConversation(openFriends(follow(conversation, ChatActivity.class)), "friend2");
		assertTrue(texts(again).contains("\"hello friend2\"") && texts(again).contains("\"hi tester\""));

		// a message that comes while the conversation is closed waits in the recent list, unread
		again.findViewById(R.id.goback_friendall).performClick();
		follow(again, ChatActivity.class);
		other.chat(10001, "are you there");
		MessageDB messages = new MessageDB(app);
		// Exactly one unread message for 10001 means only the message sent while the conversation
		// was closed is new.
		Wait.until("unread message", () -> messages.getNewCountAll("10001") == 1);
		// A fresh chat tab shows the recent list with friend2, the last message and an unread
		// count of 1.
		String recent = texts(start(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("nummm", 0)));
		assertTrue(recent, recent.contains("\"friend2\"") && recent.contains("\"are you there\"")
				&& recent.contains("@recent_new_num] \"1\""));
	}

	@Test
	public void offlineUserGetsTheMessageWhenLoggingIn() throws Exception {
		// friend2 writes while the tester is away
		other = new ImTestClient(10002, "friend2");
		// The message is sent and the client closed before the tester's service logs in, so the
		// server must hold it until then.
		other.chat(10001, "while you were away");
		other.close();
		ChatActivity chat = openChat();
		MessageDB messages = new MessageDB(app);
		Wait.until("kept message", () -> messages.getNewCountAll("10001") == 1);
		// The first message stored between 10002 and 10001 is the one written while the tester was
		// away.
		assertEquals("while you were away", messages.getMsg("10002", 0, "10001").get(0).getMessage());

		// and the tester writes to friend2, who is away now
		UserDB users = new UserDB(app);
		Wait.until("friend2 offline", () -> "0".equals(users.queryuserStatus("10002")));
		FriendChatActivity conversation = openConversation(openFriends(chat), "friend2");
		assertTrue(texts(conversation).contains("friend2-离线"));
		type(conversation, "see you later");
		// Sleeps briefly after sending, before friend2 logs back in; the new client must then
		// receive the message sent while it was away.
		Thread.sleep(300);
		other = new ImTestClient(10002, "friend2");
		assertEquals("see you later", other.await(MessageTypeRsp.RECDATA).getRecData());
	}

	@Test
	public void friendRequestIsSentAcceptedAndShows() throws Exception {
		ChatActivity chat = openChat();
		// Account 10003 is the one asked to become a friend.
		other = new ImTestClient(10003, "newdevice");
		try {
			chat.findViewById(R.id.addfriend_button).performClick();
			AddFriendActivity add = follow(chat, AddFriendActivity.class);
			EditText search = (EditText) add.findViewById(R.id.edittext_add);
			search.setText("newdevice");
			search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			// The result row with the name appears only once the server's search reply has been
			// handled.
			Wait.until("search result", () -> texts(add).contains("@text_qunXname] \"newdevice\""));
			// Android hands a receiver the activity that registered it as its context (Robolectric
			// hands it the base context, from which the row's startActivity would fail): the reply
			// once more as Android delivers it
			Intent reply = null;
			// Keeps the last broadcast with the im.message action as the reply to hand the
			// receiver again.
			for (Intent i : shadowOf(app).getBroadcastIntents())
				if ("com.zalvalor.boxapp.im.message".equals(i.getAction()))
					reply = i;
			new AddFriendActivity.UpdateUIBroadcastReceiver().onReceive(add, reply);
			add.findViewById(R.id.relat_add_gone).performClick();
			Activityzhanji profile = follow(add, Activityzhanji.class);
			profile.findViewById(R.id.btn_addf).performClick();
			AddFriendValidationActivity request = follow(profile, AddFriendValidationActivity.class);
			((EditText) request.findViewById(R.id.edittext_msg)).setText("hi, tester here");
			request.findViewById(R.id.textview_go).performClick();
			shadowOf(Looper.getMainLooper()).idle();

			// The request reaches 10003 with the tester's name and the typed message, and accept
			// answers it.
			LbsMessageRspBean asked = other.await(MessageTypeRsp.ADDFRIENDMESSAGE);
			assertEquals("tester", asked.getUserName());
			assertEquals("hi, tester here", asked.getData());
			other.accept(asked);
			UserDB users = new UserDB(app);
			// A non-empty name for 10003 shows the accepted friend was stored.
			Wait.until("new friend stored", () -> users.queryuserName("10003") != null && !users.queryuserName("10003").isEmpty());
			assertTrue(texts(back(chat)).contains("newdevice同意了你的好友申请"));
			assertTrue(texts(openFriends(chat)).contains("\"newdevice\""));
		} finally {
			other.delete(10001); // back to the stand-in's friends
		}
	}

	@Test
	public void friendRequestToTheTesterIsAcceptedFromTheSystemMessages() throws Exception {
		ChatActivity chat = openChat();
		other = new ImTestClient(10003, "newdevice");
		try {
			other.requestFriend(10001, "tester", "let us team up");
			// The incoming request must first show on the chat tab as a system message line.
			Wait.until("request shown", () -> texts(chat).contains("newdevice向你发起了好友申请"));
			chat.findViewById(R.id.setmesg).performClick();
			SystemMsgActivity system = follow(chat, SystemMsgActivity.class);
			ListView list = (ListView) system.findViewById(R.id.sys_list);
			shadowOf(list).populateItems();
			// The first row's button_go opens the verification screen for that request.
			list.getChildAt(0).findViewById(R.id.button_go).performClick();
			VerificationMsgActivity verify = follow(system, VerificationMsgActivity.class);
			assertTrue(texts(verify).contains("\"let us team up\""));
			verify.findViewById(R.id.yes_button).performClick();
			shadowOf(Looper.getMainLooper()).idle();

			LbsMessageRspBean answer = other.await(MessageTypeRsp.ADDfriends);
			// After yes_button, the answer received by 10003 carries bAcceptFlag "0".
			assertEquals("0", answer.getbAcceptFlag());
			assertTrue(texts(openFriends(back(chat))).contains("\"newdevice\""));
		} finally {
			other.delete(10001);
		}
	}

	@Test
	public void deletingAFriendFromTheFriendsScreenReachesTheServer() throws Exception {
		ChatFriendActivity friends = openFriends(openChat());
		other = new ImTestClient(10002, "friend2");
		try {
			// the delete request as SortAdapter2 builds it
			friends.delfriend(Imloadbalancesrv_common.friendInfo(new PersonDAO(app).getMaster(), 10002,
					ImTestClient.LOCALHOST, "myfriend", 0, 0));
			// The row disappearing shows the local list was updated after the delete request.
			Wait.until("row removed", () -> !texts(friends).contains("\"friend2\""));
			other.await(0x6028); // the server tells friend2
		} finally {
			// friends again, as the stand-in starts (this login takes the tester's place)
			ImTestClient tester = new ImTestClient(10001, "tester");
			// The tester asks again, friend2 accepts what it receives, and the tester waits for
			// the acceptance, so the friendship is restored before the next test.
			tester.requestFriend(10002, "friend2", "again");
			other.accept(other.await(MessageTypeRsp.ADDFRIENDMESSAGE));
			tester.await(MessageTypeRsp.ADDfriends);
			tester.close();
		}
	}

	@Test
	public void secondLoginOfTheSameUserKicksThisOneOut() throws Exception {
		openChat();
		other = new ImTestClient(10001, "tester");
		// A second login as 10001 must make the service show a dialog, whose text must be the
		// kicked-out notice.
		Wait.until("notice", () -> ShadowDialog.getLatestDialog() != null);
		assertTrue(SystemMessageTest.dialogTexts(ShadowDialog.getLatestDialog()).contains("您已被踢下线,请重新登陆"));
	}

	@Test
	public void nearbyPlayersOpenFromTheFriendsAndShowOnTheMap() throws Exception {
		// the position MyApplication's location listener keeps
		app.getSharedPreferences("location", 0).edit().putString("getLatitude", "39.9")
				.putString("getLongitude", "116.4").commit();
		ChatFriendActivity friends = openFriends(openChat());
		friends.findViewById(R.id.addfriend_city).performClick();
		AddFriendCityActivity nearby = follow(friends, AddFriendCityActivity.class);
		// tv_map opens the map view of the nearby players.
		nearby.findViewById(R.id.tv_map).performClick();
		// the radar stand-in finds no one
		assertTrue(texts(follow(nearby, BaiduMapsActivity.class)).contains("附近的玩家（0）"));
	}
}
