/*
 * Part of the stand-in for the app's HTTP server (see AppServer): version check, domain name and
 * the crash/error log upload, from data/site.json.
 */
package appserver;

import org.json.JSONObject;

class MiscCommands {

	static void register() {
		AppServer.on("VersionAndroid", MiscCommands::versionAndroid);
		AppServer.on("GetDomainName", MiscCommands::getDomainName);
		AppServer.on("ADDERRORLOG", MiscCommands::addErrorLog);
	}

	private static JSONObject site;

	static synchronized JSONObject site() {
		if (site == null)
			site = Data.object("site.json");
		return site;
	}

	/**
	 * 没有比客户端更新的版本. 带 curver (版本名) 时 LATEST_VERSION 是该版本名; 不带时是整数版本号
	 * (data/site.json 的 versionCode) 与 MINIMUM_VERSION.
	 */
	static Object versionAndroid(Request r) throws Exception {
		JSONObject v = site().optJSONObject("version");
		JSONObject c = new JSONObject();
		String cur = r.param("curver");
		if (cur != null && !cur.isEmpty() && !cur.equals("null"))
			c.put("LATEST_VERSION", cur);
		else
			c.put("LATEST_VERSION", v.optInt("versionCode"));
		c.put("MINIMUM_VERSION", v.optInt("minimumCode"));
		c.put("APK_NAME", v.optString("apkName"));
		c.put("descri", v.optString("descri"));
		c.put("force", 0);
		return Reply.ok(c);
	}

	static Object getDomainName(Request r) throws Exception {
		return Reply.ok(site().optString("webAuthority"));
	}

	/** 记下错误日志 (content 是未编码的 JSON 文本) */
	static Object addErrorLog(Request r) throws Exception {
		String content = r.param("content");
		if (content == null || content.isEmpty())
			return Reply.error(1001, "日志内容不能为空");
		Store.errorLogs.add(r.param("id", "0") + "\t" + content);
		return Reply.ok("");
	}
}
