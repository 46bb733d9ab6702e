/*
 * Part of the stand-in for the app's HTTP server (see AppServer): the session ticket (ST) issued by
 * the sign-in stand-in, "ST1.<userid>.<h>" with <h> = 8 lowercase hex digits of FNV-1a 32-bit over
 * the UTF-8 bytes of "boxapp-st|<userid>". The IM stand-in checks tickets here too.
 */
package appserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Tickets {

	/** 票据对应的 userid, 原文或 Base64 (可已 URL 解码, '+' 可作 ' ' 或 '*'); 非票据返回 -1 */
	public static long userOf(String st) {
		if (st == null)
			return -1;
		String s = st.trim();
		if (s.isEmpty())
			return -1;
		if (s.indexOf('%') >= 0)
			s = Request.decode(s).trim();
		long id = parse(s);
		if (id >= 0)
			return id;
		String b = s.replace(' ', '+').replace('*', '+').replace('-', '+').replace('_', '/');
		try {
			return parse(new String(Base64.getDecoder().decode(b), StandardCharsets.UTF_8).trim());
		} catch (IllegalArgumentException e) {
			return -1;
		}
	}

	/** 服务端自用: 为 userid 生成票据原文 */
	public static String issue(long userid) {
		return "ST1." + userid + "." + hash(userid);
	}

	/** 票据原文的 Base64 形式 */
	public static String issueBase64(long userid) {
		return Base64.getEncoder().encodeToString(issue(userid).getBytes(StandardCharsets.UTF_8));
	}

	private static long parse(String s) {
		if (!s.startsWith("ST1."))
			return -1;
		int dot = s.indexOf('.', 4);
		if (dot < 0)
			return -1;
		long id;
		try {
			id = Long.parseLong(s.substring(4, dot));
		} catch (NumberFormatException e) {
			return -1;
		}
		return id >= 0 && s.substring(dot + 1).equals(hash(id)) ? id : -1;
	}

	private static String hash(long userid) {
		int h = 0x811C9DC5;
		for (byte b : ("boxapp-st|" + userid).getBytes(StandardCharsets.UTF_8)) {
			h ^= (b & 0xff);
			h *= 0x01000193;
		}
		return String.format("%08x", h);
	}
}
