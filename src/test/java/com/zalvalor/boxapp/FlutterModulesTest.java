package com.zalvalor.boxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import appserver.Tickets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The Java side the Flutter shell calls: the sign-in and the IM login, with the test as the engine (host). */
@RunWith(RobolectricTestRunner.class)
public class FlutterModulesTest {

	@Test
	public void loginAnswersTheAccountAndRefusesAWrongPassword() throws Exception {
		JSONObject ok = new JSONObject(LoginModule.Login("tester", "test123"));
		assertEquals(0, ok.getInt("code"));
		JSONObject data = ok.getJSONObject("data");
		assertEquals(10001, data.getLong("userid"));
		assertEquals("tester", data.getString("utf8username"));
		assertEquals(10001, Tickets.userOf(data.getString("base64st")));

		JSONObject refused = new JSONObject(LoginModule.Login("tester", "wrong"));
		assertEquals(1002, refused.getInt("code"));
		assertFalse(refused.has("data"));
	}

	@Test
	public void imLoginSendsTheFriendListAsAnEvent() throws Exception {
		TestServers.start();
		List<String> events = new CopyOnWriteArrayList<>();
		// The lambda stands for the event channel: it starts listening at once with a sink that
		// appends each event. CopyOnWriteArrayList is used because the events are added from the
		// IM side while Wait.until reads the list.
		IMLogicModule im = new IMLogicModule((channel, handler) -> handler.onListen(null, e -> events.add((String) e)));
		JSONObject user = new JSONObject(LoginModule.Login("tester", "test123")).getJSONObject("data");
		im.Login("127.0.0.1", user.getInt("userid"), user.getString("unicodebase64username"), user.getString("base64st"));
		try {
			Wait.until("an event", () -> !events.isEmpty());
			JSONObject event = new JSONObject(events.get(0));
			assertEquals("GET_FRIEND_LIST", event.getString("eventType"));
			JSONArray friends = event.getJSONArray("data");
			assertEquals(1, friends.length());
			assertEquals("10002", friends.getJSONObject(0).getString("userId"));
			assertEquals("friend2", friends.getJSONObject(0).getString("userName"));
		} finally {
			// Logging out in finally closes the IM session even when an assertion above fails.
			im.Logout();
		}
	}
}
