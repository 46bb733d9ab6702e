/*
 * Part of the stand-in for the app's HTTP server (see AppServer): the account commands (sign-in
 * information, new-device check by SMS, security settings, devices, mobile binding, password,
 * security question, registration, feedback, head image, score/VIP, QR sign-in, personal and system messages).
 * SMS codes are not sent anywhere: the server keeps them (tests read Store.lastSmsCode(mobile)).
 * Changes stay in memory for the run; a password changed here (UpdatePWD) or an account made here
 * (RegisterAccount) goes to the run's account file too (Accounts.save), which the native sign-in
 * stand-in reads.
 */
package appserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import appserver.Accounts.Account;

class AccountCommands {

	/** 客户端给密码加密所用的 AES 密钥 (ChangePwdActivity 调用 AES1.Encrypt 时传入的那个) */
	static final String PWD_KEY = "AES_KEY_PLACEHLD";
	/** 登录回复中的 IM 服务器地址 */
	static final String IM_IP = "127.0.0.1";

	static final int SAFE_KEY = 0x100, SAFE_LOGINMSG = 0x200, SAFE_PHONELOGIN = 0x400;

	/** 新设备验证: take -> {userid, devid, devinfo} */
	private static final Map<String, String[]> takes = new ConcurrentHashMap<String, String[]>();
	/** ndvc 发出的验证码: vid -> take */
	private static final Map<Integer, String> takeOfVid = new ConcurrentHashMap<Integer, String>();
	/** 绑定/解绑手机: bid -> {userid, mobile, "bind"|"unbind"} */
	private static final Map<Integer, String[]> binds = new ConcurrentHashMap<Integer, String[]>();
	/** 已回复的确认消息 optid (测试可在 Store 中撤销) */
	private static final Set<Integer> answered = Store.answeredConfirmations;

	static void register() {
		AppServer.on("GetUserLoginInfo", AccountCommands::getUserLoginInfo);
		AppServer.on("ndvc", AccountCommands::ndvc);
		AppServer.on("chkndvc", AccountCommands::chkndvc);
		AppServer.on("appsafercfg", AccountCommands::appsafercfg);
		AppServer.on("switchsms", AccountCommands::switchsms);
		AppServer.on("getdevs", AccountCommands::getdevs);
		AppServer.on("deldev", AccountCommands::deldev);
		AppServer.on("UpdateDevice", AccountCommands::updateDevice);
		AppServer.on("RemoveDevice", AccountCommands::removeDevice);
		AppServer.on("BindMobile", AccountCommands::bindMobile);
		AppServer.on("CheckBindVerificationCode", r -> checkBindCode(r, "bind"));
		AppServer.on("UnbindMobile", AccountCommands::unbindMobile);
		AppServer.on("CheckUnbindVerificationCode", r -> checkBindCode(r, "unbind"));
		AppServer.on("UpdatePWD", AccountCommands::updatePwd);
		AppServer.on("CheckAccountSecPwdByUserId", AccountCommands::checkSecPwd);
		AppServer.on("SetSecurityQuestionByUserId", AccountCommands::setSecurityQuestion);
		AppServer.on("CheckSecurityQuestionByUserId", AccountCommands::checkSecurityQuestion);
		AppServer.on("RegisterAccount", AccountCommands::registerAccount);
		AppServer.on("FeedBack", AccountCommands::feedBack);
		AppServer.on("UploadImageFile", AccountCommands::uploadImageFile);
		AppServer.on("headimgs", AccountCommands::headimgs);
		AppServer.on("qxscore", AccountCommands::qxscore);
		AppServer.on("qxvip", AccountCommands::qxvip);
		AppServer.on("QxAutoLogin", AccountCommands::qxAutoLogin);
		AppServer.on("QueryPersonMsgID", AccountCommands::queryPersonMsgId);
		AppServer.on("GetPersonMsg", AccountCommands::getPersonMsg);
		AppServer.on("QuerySystemMsgID", AccountCommands::querySystemMsgId);
		AppServer.on("GetSystemMsgList", AccountCommands::getSystemMsgList);
		AppServer.on("appchkret", AccountCommands::appchkret);
	}

	/** 票据有效且与 idParam 所指的用户一致时返回该账号, 否则 null (应答 1100) */
	static Account signedIn(Request r, String idParam) {
		Account a = Accounts.byTicket(r);
		if (a == null)
			return null;
		String id = idParam == null ? null : r.param(idParam);
		if (id != null && !id.trim().equals(String.valueOf(a.userid)))
			return null;
		return a;
	}

	static JSONObject relogin() {
		return Reply.error(1100, "登录已失效，请重新登录");
	}

	static JSONObject noUser() {
		return Reply.error(1101, "用户不存在");
	}

	/** 13800138000 -> 138****8000 */
	static String mask(String mobile) {
		if (mobile == null || mobile.length() < 11)
			return mobile;
		return mobile.substring(0, 3) + "****" + mobile.substring(7);
	}

	// ---- 登录信息与新设备验证 ----

	static Object getUserLoginInfo(Request r) throws Exception {
		Account a = signedIn(r, "id");
		if (a == null)
			return relogin();
		String devid = r.param("devid", "");
		String devinfo = r.param("devinfo", "");
		synchronized (a) {
			if ((a.saferFlag & SAFE_KEY) != 0 && a.hasMobile() && !a.devices.contains(devid)) {
				String take = Long.toHexString(Double.doubleToLongBits(Math.random())) + Store.nextId();
				takes.put(take, new String[] { String.valueOf(a.userid), devid, devinfo });
				JSONObject c = new JSONObject();
				c.put("mobile", mask(a.mobile));
				c.put("take", take);
				return Reply.error(7007, "您正在新设备上登录，请验证绑定的手机", c);
			}
			trust(a, devid, devinfo);
		}
		JSONObject base = new JSONObject();
		base.put("UserId", a.userid);
		base.put("UserName", a.username);
		base.put("NickName", a.nickname);
		base.put("UserImage", a.headImageUrl());
		base.put("Mobile", a.mobile);
		base.put("IsBindMobile", String.valueOf(a.hasMobile()));
		base.put("SaferFlag", a.saferFlag);
		base.put("City", a.city);
		JSONObject c = new JSONObject();
		c.put("baseInfo", base);
		c.put("appInfo", new JSONObject().put("userid", a.userid));
		c.put("tongBao", new JSONObject().put("balance", String.valueOf(a.tongbao)));
		c.put("points", new JSONObject().put("balance", String.valueOf(a.points)));
		c.put("qxHunYu", new JSONObject().put("balance", String.valueOf(a.hunyu)));
		c.put("vip7F", new JSONObject().put("level", a.vip));
		c.put("imip", IM_IP);
		return Reply.ok(c);
	}

	private static void trust(Account a, String devid, String devinfo) {
		if (devid == null || devid.isEmpty())
			return;
		a.devices.add(devid);
		if (devinfo != null && !devinfo.isEmpty())
			a.deviceInfo.put(devid, devinfo);
		a.deviceTime.put(devid, System.currentTimeMillis());
	}

	static Object ndvc(Request r) throws Exception {
		String take = r.param("take", "");
		String[] t = takes.get(take);
		Account a = t == null ? null : Accounts.byId(Long.parseLong(t[0]));
		if (a == null || !a.hasMobile())
			return Reply.error(7001, "验证已过期，请重新登录");
		int vid = Store.sendSms(a.mobile);
		takeOfVid.put(vid, take);
		JSONObject c = new JSONObject();
		c.put("vid", vid);
		c.put("sign", Store.smsSign(vid));
		JSONObject o = Reply.ok(c);
		o.put("msg", "验证码已发送");
		return o;
	}

	static Object chkndvc(Request r) throws Exception {
		int vid = r.intParam("vid", 0);
		String take = takeOfVid.get(vid);
		String[] t = take == null ? null : takes.get(take);
		if (t == null)
			return Reply.error(7001, "请先获取验证码");
		if (!Store.smsSign(vid).equals(r.param("sign", "")))
			return Reply.error(7002, "验证信息有误，请重新获取验证码");
		Account a = Accounts.byId(Long.parseLong(t[0]));
		if (a == null || !a.mobile.equals(r.param("mobile", "").trim()))
			return Reply.error(7003, "手机号与绑定的不符");
		if (Store.checkSmsByVid(vid, r.param("vercode")) == null)
			return Reply.error(7000, "验证码错误");
		takeOfVid.remove(vid);
		takes.remove(take);
		synchronized (a) {
			trust(a, t[1], t[2]);
		}
		return okMsg("验证成功");
	}

	static JSONObject okMsg(String msg) throws Exception {
		JSONObject o = Reply.ok("");
		o.put("msg", msg);
		return o;
	}

	// ---- 安全设置 ----

	static Object appsafercfg(Request r) throws Exception {
		Account a = signedIn(r, "uid");
		if (a == null)
			return relogin();
		int set = r.intParam("set", 0);
		int to = r.intParam("to", -1);
		if ((set != SAFE_KEY && set != SAFE_LOGINMSG && set != SAFE_PHONELOGIN) || (to != 0 && to != 1))
			return Reply.error(1001, "参数错误");
		if ((set == SAFE_KEY || set == SAFE_PHONELOGIN) && to == 1 && !a.hasMobile())
			return Reply.error(3510, "请先绑定手机");
		if (set == SAFE_PHONELOGIN) {
			int vid = r.intParam("vid", 0);
			if (!Store.smsSign(vid).equals(r.param("sign", "")))
				return Reply.error(7002, "请先获取验证码");
			String mobile = Store.checkSmsByVid(vid, r.param("vercode"));
			if (mobile == null || !mobile.equals(a.mobile))
				return Reply.error(7000, "验证码错误");
		}
		synchronized (a) {
			a.saferFlag = to == 1 ? a.saferFlag | set : a.saferFlag & ~set;
		}
		return okMsg("设置成功");
	}

	static Object switchsms(Request r) throws Exception {
		Account a = signedIn(r, "uid");
		if (a == null)
			return relogin();
		if (!a.hasMobile())
			return Reply.error(3510, "请先绑定手机");
		if (!a.mobile.equals(r.param("phone", "").trim()))
			return Reply.error(3511, "手机号与绑定的不符");
		int vid = Store.sendSms(a.mobile);
		JSONObject c = new JSONObject();
		c.put("vid", vid);
		c.put("sign", Store.smsSign(vid));
		JSONObject o = Reply.ok(c);
		o.put("msg", "验证码已发送");
		return o;
	}

	// ---- 设备 ----

	static Object getdevs(Request r) throws Exception {
		Account a = signedIn(r, "uid");
		if (a == null)
			return relogin();
		JSONArray ids = new JSONArray();
		synchronized (a) {
			for (String d : a.devices) {
				JSONObject o = new JSONObject();
				o.put("devid", d);
				Long t = a.deviceTime.get(d);
				o.put("lasttime", String.valueOf(t == null ? 0 : t / 1000)); // 秒, 客户端按秒显示
				String info = a.deviceInfo.get(d);
				o.put("devinfo", info == null ? "未知设备,未知系统,地点不详" : info);
				ids.put(o);
			}
		}
		return Reply.ok(new JSONObject().put("ids", ids));
	}

	static Object deldev(Request r) throws Exception {
		Account a = signedIn(r, "uid");
		if (a == null)
			return relogin();
		String devid = r.param("devid", "");
		synchronized (a) {
			if (!a.devices.remove(devid))
				return Reply.error(1002, "设备不存在");
			a.deviceInfo.remove(devid);
			a.deviceTime.remove(devid);
		}
		return okMsg("删除成功");
	}

	static Object updateDevice(Request r) throws Exception {
		Account a = signedIn(r, "id");
		if (a == null)
			return relogin();
		String token = r.param("token", "");
		if (token.isEmpty())
			return Reply.error(1001, "参数错误");
		synchronized (a) {
			a.pushTokens.add(token);
		}
		return Reply.ok("");
	}

	static Object removeDevice(Request r) throws Exception {
		Account a = Accounts.byId(r.longParam("id", -1));
		if (a == null)
			return noUser();
		synchronized (a) {
			a.pushTokens.remove(r.param("token", ""));
		}
		return Reply.ok("");
	}

	// ---- 手机绑定 ----

	static Object bindMobile(Request r) throws Exception {
		Account a = signedIn(r, "userId");
		if (a == null)
			return relogin();
		String mobile = r.param("mobile", "").trim();
		if (!mobile.matches("1\\d{10}"))
			return Reply.error(3502, "手机号格式错误");
		if (a.hasMobile())
			return Reply.error(3508, "帐号已绑定手机, 请先解绑");
		for (Account o : Accounts.all())
			if (mobile.equals(o.mobile))
				return Reply.error(3507, "手机已经绑定过帐号, 请先解绑该手机");
		int bid = Store.sendSms(mobile);
		binds.put(bid, new String[] { String.valueOf(a.userid), mobile, "bind" });
		JSONObject o = Reply.ok(new JSONObject().put("bid", bid));
		o.put("msg", "验证码已发送");
		return o;
	}

	static Object unbindMobile(Request r) throws Exception {
		Account a = signedIn(r, "userId");
		if (a == null)
			return relogin();
		String mobile = r.param("mobile", "").trim();
		if (!a.hasMobile() || !a.mobile.equals(mobile))
			return Reply.error(3509, "解绑失败, 手机号与绑定的不符");
		int bid = Store.sendSms(mobile);
		binds.put(bid, new String[] { String.valueOf(a.userid), mobile, "unbind" });
		JSONObject o = Reply.ok(new JSONObject().put("bid", bid));
		o.put("msg", "验证码已发送");
		return o;
	}

	static Object checkBindCode(Request r, String kind) throws Exception {
		Account a = signedIn(r, "userId");
		if (a == null)
			return relogin();
		int bid = r.intParam("bid", 0);
		String[] b = binds.get(bid);
		if (b == null || !b[0].equals(String.valueOf(a.userid)) || !b[2].equals(kind))
			return Reply.error(3505, "请先获取验证码");
		if (Store.checkSmsByVid(bid, r.param("verificationCode")) == null)
			return Reply.error(3504, "验证码错误");
		binds.remove(bid);
		synchronized (a) {
			if (kind.equals("bind")) {
				a.mobile = b[1];
				return okMsg("绑定成功");
			}
			a.mobile = "";
			a.saferFlag &= ~(SAFE_KEY | SAFE_PHONELOGIN); // 这两项需要手机
			return okMsg("解绑成功");
		}
	}

	// ---- 密码与密保 ----

	static Object updatePwd(Request r) throws Exception {
		Account a = Accounts.byId(r.longParam("UserId", -1));
		if (a == null)
			return noUser();
		String oldPwd = decryptPwd(r.param("OldPwd"));
		String newPwd = decryptPwd(r.param("NewPwd"));
		if (oldPwd == null || newPwd == null)
			return Reply.error(1704, "密码格式错误");
		synchronized (a) {
			if (!oldPwd.equals(a.password))
				return Reply.error(1705, "原密码错误");
			if (newPwd.length() < 6 || newPwd.length() > 15)
				return Reply.error(1706, "密码长度应为6-15位");
			a.password = newPwd;
		}
		Accounts.save();
		return okMsg("密码修改成功");
	}

	/** 解开客户端 AES 加密的密码 (Base64 或十六进制; ECB, 或以密钥为 IV 的 CBC), 不能解开则 null */
	static String decryptPwd(String s) {
		if (s == null || s.trim().isEmpty())
			return null;
		String t = s.trim().replace(' ', '+').replace("\r", "").replace("\n", "");
		byte[] key = PWD_KEY.getBytes(StandardCharsets.UTF_8);
		List<byte[]> inputs = new ArrayList<byte[]>();
		if (t.matches("[0-9a-fA-F]+") && t.length() % 32 == 0) {
			byte[] b = new byte[t.length() / 2];
			for (int i = 0; i < b.length; i++)
				b[i] = (byte) Integer.parseInt(t.substring(2 * i, 2 * i + 2), 16);
			inputs.add(b);
		}
		try {
			inputs.add(Base64.getDecoder().decode(t.replace('-', '+').replace('_', '/')));
		} catch (IllegalArgumentException e) {
		}
		for (byte[] in : inputs) {
			if (in.length == 0 || in.length % 16 != 0)
				continue;
			for (String mode : new String[] { "AES/ECB/PKCS5Padding", "AES/CBC/PKCS5Padding" }) {
				try {
					Cipher c = Cipher.getInstance(mode);
					if (mode.contains("CBC"))
						c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
					else
						c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
					return new String(c.doFinal(in), StandardCharsets.UTF_8);
				} catch (Exception e) {
					// 换下一种方式
				}
			}
		}
		return null;
	}

	static Object checkSecPwd(Request r) throws Exception {
		Account a = Accounts.byId(r.longParam("UserId", -1));
		if (a == null)
			return noUser();
		return Reply.error(1109, "未设置二级密码");
	}

	static Object setSecurityQuestion(Request r) throws Exception {
		Account a = signedIn(r, "id");
		if (a == null)
			return relogin();
		String q = r.param("question", "").trim();
		String ans = r.param("answer", "").trim();
		if (q.isEmpty() || ans.isEmpty())
			return Reply.error(3102, "密保问题和答案不能为空");
		synchronized (a) {
			a.secQuestion = q;
			a.secAnswer = ans;
		}
		return okMsg("设置密保成功");
	}

	static Object checkSecurityQuestion(Request r) throws Exception {
		Account a = Accounts.byId(r.longParam("id", -1));
		if (a == null)
			return noUser();
		if (a.secQuestion == null)
			return Reply.error(3101, "尚未设置密保问题");
		return okMsg("已设置密保问题");
	}

	static Object registerAccount(Request r) throws Exception {
		String name = r.param("userName", "").trim();
		String pwd = r.param("pwd", "");
		if (name.isEmpty() || pwd.isEmpty())
			return Reply.error(1001, "用户名和密码不能为空");
		if (!pwd.equals(r.param("pwdSec", "")))
			return Reply.error(1107, "两次输入的密码不一致");
		synchronized (Accounts.class) {
			if (Accounts.byName(name) != null)
				return Reply.error(1106, "用户名已存在");
			Account a = Accounts.add(name, pwd, r.param("realName", name));
			return Reply.ok(new JSONObject().put("userid", a.userid));
		}
	}

	// ---- 反馈与头像 ----

	static Object feedBack(Request r) throws Exception {
		Account a = signedIn(r, "id");
		if (a == null)
			return relogin();
		String text;
		try {
			text = new String(Base64.getMimeDecoder().decode(r.param("content", "").replace(' ', '+')), StandardCharsets.UTF_8).trim();
		} catch (IllegalArgumentException e) {
			return Reply.error(1001, "反馈内容有误");
		}
		if (text.isEmpty())
			return Reply.error(1001, "反馈内容不能为空");
		Store.feedback.add(a.userid + "\t" + text);
		return okMsg("感谢您的反馈");
	}

	static Object uploadImageFile(Request r) throws Exception {
		Account a = signedIn(r, "UserId");
		if (a == null)
			return relogin();
		byte[] img = r.anyFile();
		if (img == null) {
			try {
				img = Base64.getMimeDecoder().decode(r.param("data", "").replace(' ', '+'));
			} catch (IllegalArgumentException e) {
				img = null;
			}
		}
		if (img == null || img.length == 0)
			return Reply.error(1001, "图片数据有误");
		String path = Store.putImage("/headimg/" + a.userid + "-" + Store.nextId() + ".jpg", img);
		a.headImg = path;
		JSONObject o = Reply.ok(new JSONObject().put("url", a.headImageUrl()));
		o.put("msg", "头像上传成功");
		return o;
	}

	static Object headimgs(Request r) throws Exception {
		JSONArray out = new JSONArray();
		for (String s : r.param("uids", "").split(",")) {
			Account a;
			try {
				a = Accounts.byId(Long.parseLong(s.trim()));
			} catch (NumberFormatException e) {
				continue;
			}
			if (a != null && !a.headImageUrl().isEmpty())
				out.put(new JSONObject().put("id", a.userid).put("img", a.headImageUrl()));
		}
		return Reply.ok(out);
	}

	// ---- 战绩, VIP ----

	static Object qxscore(Request r) throws Exception {
		Account a = Accounts.byId(r.longParam("uid", -1));
		if (a == null)
			return Reply.ok(new JSONObject().put("error", 1).put("msg", "用户不存在"));
		return Reply.ok(new JSONObject().put("error", 0).put("info", new JSONObject().put("TL", a.tl).put("Win", a.win)));
	}

	static Object qxvip(Request r) throws Exception {
		Account a = Accounts.byId(r.longParam("uid", -1));
		if (a == null)
			return noUser();
		return Reply.ok(a.vip);
	}

	// ---- 扫码登录 ----

	static Object qxAutoLogin(Request r) throws Exception {
		Account a = Accounts.byTicket(r);
		if (a == null)
			return Reply.error(1100, "请先登录");
		String name = r.param("userName", "").replace('*', '+').replace(' ', '+');
		try {
			name = new String(Base64.getDecoder().decode(name), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			// 不是 Base64 时按原文比较
		}
		if (!name.equals(a.username))
			return Reply.error(1100, "请先登录");
		String key = r.param("key", "");
		synchronized (Store.class) {
			int st = Store.qrState(key);
			if (st == -1 || st == Store.QR_USED)
				return Reply.error(1103, "二维码无效");
			if (st == -2)
				return Reply.error(1104, "二维码已过期");
			Store.useQr(key, a.userid);
		}
		return okMsg("登录成功");
	}

	// ---- 个人消息与系统消息 ----

	private static JSONArray personMsgs, systemMsgs;

	private static synchronized void loadMsgs() {
		if (personMsgs == null) {
			JSONObject o = Data.object("messages.json");
			personMsgs = o.optJSONArray("person");
			systemMsgs = o.optJSONArray("system");
		}
	}

	/** 该用户的个人消息 (已回复的确认消息除外), 按 mid 升序 */
	private static List<JSONObject> personOf(long uid) {
		loadMsgs();
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < personMsgs.length(); i++) {
			JSONObject m = personMsgs.optJSONObject(i);
			JSONObject body = m.optJSONObject("msg");
			synchronized (answered) {
				if (m.optLong("uid") == uid && !(body != null && answered.contains(body.optInt("optid", -1))))
					out.add(m);
			}
		}
		return out;
	}

	private static List<JSONObject> system() {
		loadMsgs();
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < systemMsgs.length(); i++)
			out.add(systemMsgs.optJSONObject(i));
		return out;
	}

	/** {title: 最新一条的标题, count: mid 之后的条数, maxid: 最新的 mid} */
	private static JSONObject summary(List<JSONObject> msgs, int mid) throws Exception {
		int count = 0, maxid = mid;
		String title = "";
		for (JSONObject m : msgs) {
			if (m.optInt("mid") > mid)
				count++;
			if (m.optInt("mid") >= maxid) {
				maxid = m.optInt("mid");
				title = m.optString("title");
			}
		}
		return new JSONObject().put("title", title).put("count", count).put("maxid", maxid);
	}

	/** 客户端读的消息形式: msg 为 JSON 文本 */
	private static JSONObject wire(JSONObject m) throws Exception {
		JSONObject o = new JSONObject();
		o.put("mid", m.optInt("mid"));
		o.put("subType", m.optInt("subType"));
		o.put("title", m.optString("title"));
		Object body = m.opt("msg");
		o.put("msg", body == null ? "" : body.toString());
		o.put("date", m.optInt("date"));
		return o;
	}

	static Object queryPersonMsgId(Request r) throws Exception {
		Account a = Accounts.byId(r.longParam("uid", -1));
		if (a == null)
			return noUser();
		return Reply.ok(summary(personOf(a.userid), r.intParam("mid", 0)));
	}

	/** mid 及以前的个人消息 (mid<=0 时全部), 新的在前 */
	static Object getPersonMsg(Request r) throws Exception {
		Account a = signedIn(r, "uid");
		if (a == null)
			return relogin();
		int mid = r.intParam("mid", 0);
		JSONArray msgs = new JSONArray();
		List<JSONObject> all = personOf(a.userid);
		for (int i = all.size() - 1; i >= 0; i--)
			if (mid <= 0 || all.get(i).optInt("mid") <= mid)
				msgs.put(wire(all.get(i)));
		return Reply.ok(new JSONObject().put("msgs", msgs));
	}

	static Object querySystemMsgId(Request r) throws Exception {
		return Reply.ok(summary(system(), r.intParam("mid", 0)));
	}

	/** mid 之后的系统消息, 新的在前 */
	static Object getSystemMsgList(Request r) throws Exception {
		int mid = r.intParam("mid", 0);
		JSONArray msgs = new JSONArray();
		List<JSONObject> all = system();
		for (int i = all.size() - 1; i >= 0; i--)
			if (all.get(i).optInt("mid") > mid)
				msgs.put(wire(all.get(i)));
		return Reply.ok(new JSONObject().put("msgs", msgs));
	}

	/** 对确认消息 (subType 13) 的回复: optrst 1 是本人, 2 不是本人 */
	static Object appchkret(Request r) throws Exception {
		Account a = signedIn(r, "uid");
		if (a == null)
			return relogin();
		int optid = r.intParam("optid", 0);
		int rst = r.intParam("optrst", 0);
		if (rst != 1 && rst != 2)
			return Reply.error(1001, "参数错误");
		for (JSONObject m : personOf(a.userid)) {
			JSONObject body = m.optJSONObject("msg");
			if (body != null && body.optInt("optid", -1) == optid) {
				if (!body.optString("optsign").equals(r.param("optsign", "")))
					return Reply.error(1003, "确认信息有误");
				synchronized (answered) {
					answered.add(optid);
				}
				return okMsg(rst == 1 ? "已确认为本人操作" : "已拒绝该操作，建议修改密码");
			}
		}
		return Reply.error(1002, "确认已处理或不存在");
	}
}
