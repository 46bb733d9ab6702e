/*
 * Part of the stand-in for the app's HTTP server (see AppServer): what answers paths that are no
 * command: uploaded images, a small PNG for other image paths, the ad slot scripts
 * (/advSysFiles/AdvSlots/ADV_<n>.js from data/site.json), and a small HTML page with a title for
 * web pages (news and video pages by their item, known pages from data/site.json, else host and path).
 */
package appserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONObject;

public class Fallback {

	static class Page {
		final int status;
		final String type;
		final byte[] body;

		Page(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	/** 16x16 纯色 PNG */
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR4nGPomLmKJMQwqmFUw/DVAADiMssQBwCLowAAAABJRU5ErkJggg==");

	static Page serve(Request r) {
		String path = r.path();
		String lower = path.toLowerCase();
		byte[] img = Store.image(path);
		if (img != null)
			return new Page(200, lower.endsWith(".png") ? "image/png" : "image/jpeg", img);
		if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")
				|| lower.endsWith(".webp") || lower.endsWith(".bmp") || lower.endsWith(".ico"))
			return new Page(200, "image/png", PNG);
		if (lower.startsWith("/advsysfiles/advslots/adv_") && lower.endsWith(".js")) {
			String slot = path.substring("/advSysFiles/AdvSlots/ADV_".length(), path.length() - 3);
			JSONObject ad = MiscCommands.site().optJSONObject("adslots").optJSONObject(slot);
			if (ad == null)
				return new Page(404, "text/plain;charset=UTF-8", "no such slot".getBytes(StandardCharsets.UTF_8));
			return new Page(200, "application/javascript;charset=UTF-8",
					("var YYAD_NO_" + slot + " = " + ad).getBytes(StandardCharsets.UTF_8));
		}
		if (lower.endsWith(".apk"))
			return new Page(404, "text/plain;charset=UTF-8", "no such file".getBytes(StandardCharsets.UTF_8));
		String title = NewsCommands.titleOf(r);
		if ("".equals(title))
			return html(404, "页面不存在");
		if (title == null)
			title = MiscCommands.site().optJSONObject("pages").optString(path, null);
		if (title == null)
			title = r.host() + path;
		return html(200, title);
	}

	static Page html(int status, String title) {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
				+ esc(title) + "</h1></body></html>";
		return new Page(status, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
