/*
 * Part of the stand-in for the app's HTTP server (see AppServer): the shipped data set in
 * stubs/appserver/data/, read relative to the working directory (the project root in tests).
 */
package appserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Data {

	/** 本服务提供的图片与页面所用的主机 (经代理仍到本服务) */
	public static final String IMG_AUTHORITY = "http://img.game.example";
	public static final String PAGE_AUTHORITY = "http://www.game.example";

	public static File file(String name) {
		String dir = System.getProperty("appserver.data");
		if (dir != null && !dir.isEmpty())
			return new File(dir, name);
		File f = new File("stubs/appserver/data", name);
		if (!f.exists() && new File("data", name).exists())
			f = new File("data", name);
		return f;
	}

	public static String text(String name) {
		try {
			return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("data: " + file(name).getAbsolutePath(), e);
		}
	}

	public static JSONObject object(String name) {
		try {
			return new JSONObject(text(name));
		} catch (JSONException e) {
			throw new IllegalStateException("data: " + name, e);
		}
	}

	public static JSONArray array(String name) {
		try {
			return new JSONArray(text(name));
		} catch (JSONException e) {
			throw new IllegalStateException("data: " + name, e);
		}
	}

	/** 深拷贝, 使返回给客户端的对象不改动原数据 */
	public static JSONObject copy(JSONObject o) {
		try {
			return new JSONObject(o.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public static JSONArray copy(JSONArray a) {
		try {
			return new JSONArray(a.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 按 page (从 1 起) 与 size 取一页 */
	public static JSONArray page(JSONArray all, int page, int size) {
		JSONArray out = new JSONArray();
		if (page < 1)
			page = 1;
		if (size < 1)
			size = 10;
		int from = (page - 1) * size;
		for (int i = from; i < all.length() && i < from + size; i++)
			out.put(all.opt(i));
		return out;
	}
}
