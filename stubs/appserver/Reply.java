/*
 * Part of the stand-in for the app's HTTP server (see AppServer): the reply envelope
 * {code, msg, content} every caller reads.
 */
package appserver;

import org.json.JSONException;
import org.json.JSONObject;

public class Reply {

	public static JSONObject ok(Object content) {
		JSONObject o = new JSONObject();
		try {
			o.put("code", 0);
			o.put("msg", "ok");
			o.put("content", content == null ? JSONObject.NULL : content);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return o;
	}

	public static JSONObject error(int code, String msg) {
		JSONObject o = new JSONObject();
		try {
			o.put("code", code);
			o.put("msg", msg);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return o;
	}

	/** 带 content 的错误 (如 7007 新设备) */
	public static JSONObject error(int code, String msg, Object content) {
		JSONObject o = error(code, msg);
		try {
			o.put("content", content);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return o;
	}
}
