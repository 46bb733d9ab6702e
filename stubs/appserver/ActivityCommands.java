/*
 * Part of the stand-in for the app's HTTP server (see AppServer): the offline activities (act*):
 * lists by city, by participant and by organiser, sign-up, cancel, check-in and the activity tasks,
 * from data/act-activities.json and the sign-ups kept in memory for the run. An activity's status
 * follows the clock (times in the data are relative to the server start).
 */
package appserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ActivityCommands {

	static final int ERR_NO_ACT = 3001;
	static final int ERR_NO_TASK = 3002;
	static final int ERR_TASK_UNDONE = 3003;
	static final int ERR_TASK_CLAIMED = 3004;

	/** 活动状态: 1 未成团, 2 报名中, 3 已成团, 4 进行中, 5 已结束 */
	static final int NOT_FORMED = 1, SIGN_UP = 2, FORMED = 3, RUNNING = 4, ENDED = 5;

	private static final long HOUR = 3600000L;

	/** 一个活动与它的报名、签到 */
	static class Act {
		final JSONObject data;
		final int id;
		final long create, teamline, start, end;
		final Set<Long> entries = new LinkedHashSet<Long>();
		final Map<Long, Long> signed = new LinkedHashMap<Long, Long>();
		/** 已领奖的任务: "userid|TID" */
		final Set<String> claimed = new LinkedHashSet<String>();

		Act(JSONObject d, long base) throws JSONException {
			data = d;
			id = d.getInt("ActId");
			create = base + (long) (d.getDouble("create") * HOUR);
			teamline = base + (long) (d.getDouble("teamline") * HOUR);
			start = base + (long) (d.getDouble("start") * HOUR);
			end = start + (long) (d.getDouble("hours") * HOUR);
			JSONArray e = d.getJSONArray("entries");
			for (int i = 0; i < e.length(); i++)
				entries.add(e.getLong(i));
			JSONArray s = d.getJSONArray("signed");
			for (int i = 0; i < s.length(); i++)
				signed.put(s.getLong(i), start);
		}

		int status() {
			long now = System.currentTimeMillis();
			boolean formed = entries.size() >= data.optInt("PeopleCount");
			if (now < teamline)
				return SIGN_UP;
			if (now < start)
				return formed ? FORMED : NOT_FORMED;
			if (now < end)
				return formed ? RUNNING : NOT_FORMED;
			return ENDED;
		}
	}

	private static List<Act> acts;
	private static JSONArray tasks;

	static void register() {
		AppServer.on("actgetall", ActivityCommands::getAll);
		AppServer.on("actgetnew", ActivityCommands::getNew);
		AppServer.on("actgetjoin", r -> list(r, false));
		AppServer.on("actgetcreate", r -> list(r, true));
		AppServer.on("actgetsignupinfo", ActivityCommands::signupInfo);
		AppServer.on("actreg", ActivityCommands::signUp);
		AppServer.on("actcancelreg", ActivityCommands::cancel);
		AppServer.on("actsign", ActivityCommands::sign);
		AppServer.on("acttaskstatus", ActivityCommands::taskStatus);
		AppServer.on("actawardtask", ActivityCommands::awardTask);
	}

	private static synchronized List<Act> acts() {
		if (acts == null) {
			JSONObject d = Data.object("act-activities.json");
			long base = System.currentTimeMillis();
			List<Act> l = new ArrayList<Act>();
			try {
				JSONArray a = d.getJSONArray("activities");
				for (int i = 0; i < a.length(); i++)
					l.add(new Act(a.getJSONObject(i), base));
				tasks = d.getJSONArray("tasks");
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			acts = l;
		}
		return acts;
	}

	private static Act act(Request r) {
		int id = r.intParam("actid", -1);
		for (Act a : acts())
			if (a.id == id)
				return a;
		return null;
	}

	/** 城市名的比较形式: 去掉末尾的 "市" (定位给出 "上海市", 数据里省名为 "上海") */
	private static String city(String s) {
		if (s == null)
			return "";
		s = s.trim();
		return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
	}

	private static boolean inCity(Act a, String c) throws JSONException {
		return !c.isEmpty() && (c.equals(city(a.data.getString("Area"))) || c.equals(city(a.data.getString("Province"))));
	}

	private static JSONObject envelope(int code, String msg, Object data) throws JSONException {
		JSONObject c = new JSONObject();
		c.put("ResponseCode", code);
		c.put("ResponseMessage", msg);
		c.put("ResponseData", data == null ? JSONObject.NULL : data);
		return c;
	}

	/** 一条活动记录 {ActInfo, ActivePicList, ActiveAwardList, ActEndPicList}; viewer 为看的用户 (可为 -1) */
	private static JSONObject record(Act a, long viewer) throws JSONException {
		JSONObject d = a.data;
		JSONObject info = new JSONObject();
		info.put("ActId", a.id);
		info.put("ActName", d.getString("ActName"));
		info.put("ActType", d.getInt("ActType"));
		for (String k : new String[] { "Province", "Area", "Address", "InterBarName", "ContactUser", "ContactPhone", "Remark" })
			info.put(k, d.getString(k));
		long owner = d.getLong("UserId");
		Accounts.Account o = Accounts.byId(owner);
		info.put("UserId", owner);
		info.put("DisplayName", o == null ? "" : o.nickname);
		String pic = o == null ? "" : o.headImageUrl();
		info.put("CreateUserPic", pic.isEmpty() ? GameCommands.img("/head/" + owner + ".png") : pic);
		info.put("CreateTime", GameCommands.date(a.create));
		info.put("StartTime", GameCommands.date(a.start));
		info.put("EndTime", GameCommands.date(a.end));
		info.put("TeamDateLine", GameCommands.date(a.teamline));
		info.put("PeopleCount", d.getInt("PeopleCount"));
		info.put("EntryCount", a.entries.size());
		info.put("LocalEntryCount", a.entries.size());
		info.put("AuditStatus", 1);
		info.put("ActStatus", a.status());
		Long signedAt = a.signed.get(viewer);
		info.put("SignInFlag", signedAt != null);
		info.put("SignInTime", signedAt == null ? "" : GameCommands.date(signedAt));
		JSONObject rec = new JSONObject();
		rec.put("ActInfo", info);
		rec.put("ActivePicList", pics(d.getJSONArray("pics")));
		JSONArray awards = Data.copy(d.getJSONArray("awards"));
		for (int i = 0; i < awards.length(); i++)
			awards.getJSONObject(i).put("ActId", a.id);
		rec.put("ActiveAwardList", awards);
		rec.put("ActEndPicList", pics(d.getJSONArray("endPics")));
		return rec;
	}

	private static JSONArray pics(JSONArray src) throws JSONException {
		JSONArray out = Data.copy(src);
		for (int i = 0; i < out.length(); i++)
			out.getJSONObject(i).put("PicUrl", GameCommands.img(out.getJSONObject(i).getString("PicUrl")));
		return out;
	}

	private static JSONArray page(List<Act> list, Request r, long viewer) throws JSONException {
		JSONArray all = new JSONArray();
		for (Act a : list)
			all.put(record(a, viewer));
		return Data.page(all, r.intParam("pi", 1), r.intParam("ps", 10));
	}

	// ---- 列表 ----

	/**
	 * 按城市: 本城有未结束的活动 -> ResponseCode 0 列出它们; 本城只有已结束的 -> 2 列出已结束的;
	 * 本城没有活动 -> 1 列出其他城市未结束的活动.
	 */
	private static Object getAll(Request r) throws JSONException {
		String c = city(r.param("city"));
		List<Act> current = new ArrayList<Act>(), ended = new ArrayList<Act>(), others = new ArrayList<Act>();
		synchronized (ActivityCommands.class) {
			for (Act a : acts()) {
				boolean over = a.status() == ENDED;
				if (inCity(a, c))
					(over ? ended : current).add(a);
				else if (!over)
					others.add(a);
			}
			if (!current.isEmpty())
				return Reply.ok(envelope(0, "", page(current, r, -1)));
			if (!ended.isEmpty())
				return Reply.ok(envelope(2, "当前暂无活动", page(ended, r, -1)));
			return Reply.ok(envelope(1, "您所在的城市暂无活动", page(others, r, -1)));
		}
	}

	/** 本地区报名中、该用户尚未报名的活动数, 及其中最早一场的时间 */
	private static Object getNew(Request r) throws JSONException {
		Accounts.Account u = GameCommands.ticketUser(r, "uid");
		if (u == null)
			return GameCommands.badTicket();
		String c = city(r.param("area"));
		int count = 0;
		Act first = null;
		synchronized (ActivityCommands.class) {
			for (Act a : acts())
				if (inCity(a, c) && a.status() == SIGN_UP && !a.entries.contains(u.userid)) {
					count++;
					if (first == null || a.start < first.start)
						first = a;
				}
		}
		JSONObject d = new JSONObject();
		d.put("StartTime", first == null ? "" : GameCommands.date(first.start));
		d.put("EndTime", first == null ? "" : GameCommands.date(first.end));
		d.put("ExistNewerActCount", count);
		return Reply.ok(envelope(0, "", d));
	}

	/** actgetjoin: uid 报名的活动; actgetcreate: uid 发起的活动. as = 状态 (0 全部) */
	private static Object list(Request r, boolean created) throws JSONException {
		long uid = r.longParam("uid", -1);
		if (Accounts.byId(uid) == null)
			return Reply.error(PayCommands.ERR_NO_USER, "用户不存在");
		int as = r.intParam("as", 0);
		List<Act> l = new ArrayList<Act>();
		synchronized (ActivityCommands.class) {
			for (Act a : acts()) {
				boolean mine = created ? a.data.getLong("UserId") == uid : a.entries.contains(uid);
				if (mine && (as == 0 || a.status() == as))
					l.add(a);
			}
			return Reply.ok(envelope(0, "", page(l, r, uid)));
		}
	}

	// ---- 报名与签到 ----

	/** 未报名时 ResponseData 为 null, 已报名时为 {SignInFlag, ...} */
	private static Object signupInfo(Request r) throws JSONException {
		Act a = act(r);
		if (a == null)
			return Reply.error(ERR_NO_ACT, "活动不存在");
		long uid = r.longParam("uid", -1);
		synchronized (ActivityCommands.class) {
			if (!a.entries.contains(uid))
				return Reply.ok(envelope(0, "", null));
			Long at = a.signed.get(uid);
			JSONObject d = new JSONObject();
			d.put("ActId", a.id);
			d.put("UserId", uid);
			d.put("SignInFlag", at != null);
			d.put("SignInTime", at == null ? "" : GameCommands.date(at));
			return Reply.ok(envelope(0, "", d));
		}
	}

	private static Object signUp(Request r) throws JSONException {
		Accounts.Account u = GameCommands.ticketUser(r, "uid");
		if (u == null)
			return GameCommands.badTicket();
		Act a = act(r);
		if (a == null)
			return Reply.error(ERR_NO_ACT, "活动不存在");
		synchronized (ActivityCommands.class) {
			if (a.entries.contains(u.userid))
				return Reply.ok(envelope(2, "您已报名该活动，请勿重复报名", null));
			if (a.status() != SIGN_UP)
				return Reply.ok(envelope(1, "当前不允许报名", null));
			if (a.entries.size() >= a.data.getInt("PeopleCount"))
				return Reply.ok(envelope(3, "报名人数已满", null));
			a.entries.add(u.userid);
			return Reply.ok(envelope(0, "报名成功", null));
		}
	}

	private static Object cancel(Request r) throws JSONException {
		Accounts.Account u = GameCommands.ticketUser(r, "uid");
		if (u == null)
			return GameCommands.badTicket();
		Act a = act(r);
		if (a == null)
			return Reply.error(ERR_NO_ACT, "活动不存在");
		synchronized (ActivityCommands.class) {
			if (!a.entries.contains(u.userid))
				return Reply.ok(envelope(4, "您尚未报名该活动", null));
			if (a.status() != SIGN_UP)
				return Reply.ok(envelope(1, "报名已截止，不能取消", null));
			a.entries.remove(u.userid);
			return Reply.ok(envelope(0, "取消报名成功", null));
		}
	}

	private static Object sign(Request r) throws JSONException {
		Accounts.Account u = GameCommands.ticketUser(r, "uid");
		if (u == null)
			return GameCommands.badTicket();
		Act a = act(r);
		if (a == null)
			return Reply.error(ERR_NO_ACT, "活动不存在");
		synchronized (ActivityCommands.class) {
			if (!a.entries.contains(u.userid))
				return Reply.ok(envelope(4, "您尚未报名该活动", null));
			if (a.signed.containsKey(u.userid))
				return Reply.ok(envelope(6, "您已签到", null));
			if (a.status() != RUNNING)
				return Reply.ok(envelope(5, "活动未在进行中，不能签到", null));
			a.signed.put(u.userid, System.currentTimeMillis());
			return Reply.ok(envelope(0, "签到成功", null));
		}
	}

	// ---- 活动任务 ----

	/** 任务状态: 1 未完成, 2 可领奖, 3 已领奖 */
	private static int taskState(Act a, long uid, JSONObject t) throws JSONException {
		if (a.claimed.contains(uid + "|" + t.getInt("TID")))
			return 3;
		String done = t.getString("done");
		boolean ok = "reg".equals(done) ? a.entries.contains(uid) : "sign".equals(done) && a.signed.containsKey(uid);
		return ok ? 2 : 1;
	}

	private static Object taskStatus(Request r) throws JSONException {
		Accounts.Account u = GameCommands.ticketUser(r, "uid");
		if (u == null)
			return GameCommands.badTicket();
		Act a = act(r);
		if (a == null)
			return Reply.error(ERR_NO_ACT, "活动不存在");
		JSONArray out = new JSONArray();
		synchronized (ActivityCommands.class) {
			for (int i = 0; i < tasks.length(); i++) {
				JSONObject t = tasks.getJSONObject(i);
				JSONObject o = new JSONObject();
				o.put("TID", t.getInt("TID"));
				o.put("N", t.getString("N"));
				o.put("US", taskState(a, u.userid, t));
				o.put("Award", t.getString("Award"));
				out.put(o);
			}
		}
		// 客户端把 ResponseData 当作数组的文本再解析
		return Reply.ok(envelope(0, "", out.toString()));
	}

	private static Object awardTask(Request r) throws JSONException {
		Accounts.Account u = GameCommands.ticketUser(r, "uid");
		if (u == null)
			return GameCommands.badTicket();
		Act a = act(r);
		if (a == null)
			return Reply.error(ERR_NO_ACT, "活动不存在");
		int tid = r.intParam("taskid", -1);
		synchronized (ActivityCommands.class) {
			for (int i = 0; i < tasks.length(); i++) {
				JSONObject t = tasks.getJSONObject(i);
				if (t.getInt("TID") != tid)
					continue;
				int s = taskState(a, u.userid, t);
				if (s == 1)
					return Reply.error(ERR_TASK_UNDONE, "任务未完成");
				if (s == 3)
					return Reply.error(ERR_TASK_CLAIMED, "该奖励已经领取过");
				a.claimed.add(u.userid + "|" + tid);
				return Reply.ok(envelope(0, "领取成功", null));
			}
		}
		return Reply.error(ERR_NO_TASK, "任务不存在");
	}
}
