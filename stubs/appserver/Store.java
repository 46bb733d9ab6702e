/*
 * Part of the stand-in for the app's HTTP server (see AppServer): the state it keeps for the run
 * (in memory): SMS codes it has "sent", QR sign-in tokens, uploaded images, feedback, error logs,
 * answered confirmations.
 * Tests read the issued SMS codes with lastSmsCode(mobile) and make QR tokens with issueQrToken().
 */
package appserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {

	/** 扫码登录令牌的状态 */
	public static final int QR_NEW = 0, QR_USED = 1;

	private static final Random random = new Random();
	private static final AtomicInteger ids = new AtomicInteger(1000);
	private static final Map<String, String> smsByMobile = new ConcurrentHashMap<String, String>();
	private static final Map<Integer, String[]> smsByVid = new ConcurrentHashMap<Integer, String[]>();
	private static final Map<String, Long> qrUsers = new ConcurrentHashMap<String, Long>();
	private static final Map<String, Integer> qrTokens = new ConcurrentHashMap<String, Integer>();
	private static final Map<String, Long> qrExpires = new ConcurrentHashMap<String, Long>();
	private static final Map<String, byte[]> images = new ConcurrentHashMap<String, byte[]>();
	/** 收到的意见反馈, 每条 "userid<TAB>正文" */
	public static final List<String> feedback = Collections.synchronizedList(new ArrayList<String>());
	/** 已回复的确认消息 (appchkret) 的 optid; 测试回复后把它移除, 恢复原状 */
	public static final Set<Integer> answeredConfirmations = new HashSet<Integer>();
	/** 收到的错误日志 (ADDERRORLOG), 每条 "userid<TAB>内容" */
	public static final List<String> errorLogs = Collections.synchronizedList(new ArrayList<String>());

	public static int nextId() {
		return ids.incrementAndGet();
	}

	/** 发出一个短信验证码 (6 位) 并记下, 返回 vid */
	public static int sendSms(String mobile) {
		String code = String.valueOf(100000 + random.nextInt(900000)); // 不以 0 开头: 有的调用方按 int 传回
		int vid = nextId();
		smsByMobile.put(mobile, code);
		smsByVid.put(vid, new String[] { mobile, code });
		return vid;
	}

	/** 验证码的签名 (随 vid 发给客户端, 校验时带回) */
	public static String smsSign(int vid) {
		int h = 0x811C9DC5;
		for (byte b : ("boxapp-sms|" + vid).getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
			h ^= (b & 0xff);
			h *= 0x01000193;
		}
		return String.format("%08x", h);
	}

	/** 测试用: 最近发往该手机号的验证码, 无则 null */
	public static String lastSmsCode(String mobile) {
		return mobile == null ? null : smsByMobile.get(mobile);
	}

	/** 按 vid 校验验证码, 返回其手机号, 不符则 null */
	public static String checkSmsByVid(int vid, String code) {
		String[] e = smsByVid.get(vid);
		if (e == null || code == null || !e[1].equals(code.trim()))
			return null;
		smsByVid.remove(vid);
		smsByMobile.remove(e[0]);
		return e[0];
	}

	/** 测试用: 生成一个扫码登录令牌 (二维码的内容), 2 分钟有效 */
	public static String issueQrToken() {
		String t = "qxlogin" + Long.toHexString(random.nextLong() & 0xffffffffffffL);
		qrTokens.put(t, QR_NEW);
		qrExpires.put(t, System.currentTimeMillis() + 120000);
		return t;
	}

	/** 测试用: 令牌过期 */
	public static void expireQrToken(String token) {
		qrExpires.put(token, 0L);
	}

	/** 令牌状态: -1 无此令牌, -2 已过期, 否则 QR_NEW/QR_USED */
	static int qrState(String token) {
		Integer s = token == null ? null : qrTokens.get(token);
		if (s == null)
			return -1;
		if (qrExpires.get(token) < System.currentTimeMillis())
			return -2;
		return s;
	}

	static void useQr(String token, long userid) {
		qrTokens.put(token, QR_USED);
		qrUsers.put(token, userid);
	}

	/** 测试用: 用该令牌扫码登录的 userid, 尚未使用则 -1 */
	public static long qrUser(String token) {
		Long u = token == null ? null : qrUsers.get(token);
		return u == null ? -1 : u;
	}

	/** 记下上传的图片, 返回其在本服务上的路径 */
	public static String putImage(String path, byte[] data) {
		images.put(path, data);
		return path;
	}

	public static byte[] image(String path) {
		return images.get(path);
	}
}
