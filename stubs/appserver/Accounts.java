/*
 * Part of the stand-in for the app's HTTP server (see AppServer): the accounts, read from
 * data/accounts.tsv and kept in memory for the run. The run's copy of them is a file under
 * java.io.tmpdir, named by the system property boxapp.accounts, which the sign-in native stand-in
 * reads: save() writes it again after a change (password, registration), so both stand-ins see one
 * account state while the data file in the checkout stays as it is.
 */
package appserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Accounts {

	public static class Account {
		public final long userid;
		public final String username;
		public volatile String password;
		public volatile String nickname;
		public volatile String mobile;
		public volatile int vip;
		public volatile long tongbao;
		public volatile long points;
		public volatile long hunyu;
		public volatile String city;
		/** 安全设置位: 256 新设备验证, 512 登录短信 */
		public volatile int saferFlag;
		/** 头像在本服务上的路径 (如 /headimg/10001.png), 可为空 */
		public volatile String headImg;
		/** 战绩: 场次, 胜场 */
		public volatile int tl, win;
		public volatile String secQuestion;
		public volatile String secAnswer;
		/** 已信任的设备 id */
		public final Set<String> devices = new LinkedHashSet<String>();
		/** 设备 id -> 设备信息 (型号,系统,城市) */
		public final Map<String, String> deviceInfo = new LinkedHashMap<String, String>();
		/** 设备 id -> 最近登录时间 (毫秒) */
		public final Map<String, Long> deviceTime = new LinkedHashMap<String, Long>();
		/** 推送 token (UpdateDevice 登记, RemoveDevice 注销) */
		public final Set<String> pushTokens = new LinkedHashSet<String>();

		Account(String[] f) {
			userid = Long.parseLong(f[0].trim());
			username = f[1];
			password = f[2];
			nickname = f[3];
			mobile = col(f, 4, "");
			vip = (int) num(col(f, 5, "0"));
			tongbao = num(col(f, 6, "0"));
			points = num(col(f, 7, "0"));
			hunyu = num(col(f, 8, "0"));
			city = col(f, 9, "");
			saferFlag = (int) num(col(f, 10, "0"));
			headImg = col(f, 11, "");
			tl = (int) num(col(f, 12, "0"));
			win = (int) num(col(f, 13, "0"));
		}

		public boolean hasMobile() {
			return mobile != null && !mobile.isEmpty();
		}

		/** 头像的完整 URL (无则空串) */
		public String headImageUrl() {
			String h = headImg;
			if (h == null || h.isEmpty())
				return "";
			return h.startsWith("http") ? h : Data.IMG_AUTHORITY + h;
		}
	}

	/** 新注册的账号 (只在内存中) */
	static synchronized Account add(String username, String password, String nickname) {
		load();
		long id = 10001;
		for (long k : byId.keySet())
			id = Math.max(id, k + 1);
		Account a = new Account(new String[] { String.valueOf(id), username, password, nickname, "" });
		byId.put(id, a);
		save();
		return a;
	}

	private static final Map<Long, Account> byId = new LinkedHashMap<Long, Account>();
	private static boolean loaded;
	/** 本次运行的账号文件 (签名登录替代库读它) */
	private static File run;

	static synchronized void load() {
		if (loaded)
			return;
		loaded = true;
		String env = System.getenv("BOXAPP_ACCOUNTS");
		File f = env != null && !env.isEmpty() ? new File(env) : Data.file("accounts.tsv");
		try {
			for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
				if (line.trim().isEmpty() || line.startsWith("#"))
					continue;
				String[] cols = line.split("\t", -1);
				if (cols.length < 4)
					continue;
				Account a = new Account(cols);
				byId.put(a.userid, a);
			}
			run = Files.createTempFile("boxapp-accounts", ".tsv").toFile();
			run.deleteOnExit();
		} catch (IOException e) {
			throw new IllegalStateException("accounts: " + f.getAbsolutePath(), e);
		}
		save();
		System.setProperty("boxapp.accounts", run.getAbsolutePath());
	}

	/** 把内存中的账号写入本次运行的账号文件 (列同 accounts.tsv); 测试改动账号后也调用它 */
	public static synchronized void save() {
		load();
		StringBuilder sb = new StringBuilder();
		for (Account a : byId.values())
			sb.append(String.join("\t", String.valueOf(a.userid), a.username, a.password, a.nickname, a.mobile,
					String.valueOf(a.vip), String.valueOf(a.tongbao), String.valueOf(a.points), String.valueOf(a.hunyu),
					a.city, String.valueOf(a.saferFlag), a.headImg, String.valueOf(a.tl), String.valueOf(a.win))).append('\n');
		try {
			Files.write(run.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("accounts: " + run.getAbsolutePath(), e);
		}
	}

	public static synchronized Account byId(long userid) {
		load();
		return byId.get(userid);
	}

	public static synchronized Account byName(String username) {
		load();
		if (username == null)
			return null;
		for (Account a : byId.values())
			if (a.username.equals(username))
				return a;
		return null;
	}

	public static synchronized List<Account> all() {
		load();
		return new ArrayList<Account>(byId.values());
	}

	/** 请求中的票据 (ST / st / Ticket) 对应的账号; 无效票据返回 null */
	public static Account byTicket(Request r) {
		return byTicket(ticketOf(r));
	}

	public static Account byTicket(String st) {
		long id = Tickets.userOf(st);
		return id < 0 ? null : byId(id);
	}

	static String ticketOf(Request r) {
		String st = r.param("ST");
		if (st == null)
			st = r.param("Ticket");
		return st;
	}

	private static String col(String[] f, int i, String def) {
		return i < f.length ? f[i].trim() : def;
	}

	private static long num(String s) {
		try {
			return s.isEmpty() ? 0 : Long.parseLong(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
