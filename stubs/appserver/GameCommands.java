/*
 * Part of the stand-in for the app's HTTP server (see AppServer): the game encyclopedia commands
 * (heroes, items and their qx1n forms, soul-device tables) and the user's skins, wings and
 * decorations, answered from data/game-*.json.
 */
package appserver;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GameCommands {

	static final int ERR_TICKET = 1100;
	static final int ERR_NO_HERO = 4001;
	static final int ERR_NO_ITEM = 4002;
	static final int ERR_PARAM = 4003;

	private static JSONArray heroes;
	private static JSONArray items;
	private static JSONObject assets;
	private static JSONObject hunqi;

	static void register() {
		AppServer.on("herolist", r -> Reply.ok(heroList()));
		AppServer.on("qx1nherolist", r -> Reply.ok(heroList2()));
		AppServer.on("heroinfo", GameCommands::heroInfo);
		AppServer.on("qx1nheroinfo", GameCommands::heroInfo2);
		AppServer.on("itemlist", r -> Reply.ok(itemList()));
		AppServer.on("qx1nitemlist", r -> Reply.ok(itemList2()));
		AppServer.on("iteminfo", GameCommands::itemInfo);
		AppServer.on("qx1niteminfo", GameCommands::itemInfo2);
		AppServer.on("hqitems", GameCommands::hqitems);
		AppServer.on("skins", GameCommands::skins);
		AppServer.on("wings", r -> owned(r, "wings", "Wings", "wing"));
		AppServer.on("decos", r -> owned(r, "decos", "Decos", "deco"));
	}

	private static synchronized void load() {
		if (heroes != null)
			return;
		try {
			heroes = Data.object("game-heroes.json").getJSONArray("heroes");
			items = Data.object("game-items.json").getJSONArray("items");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		assets = Data.object("game-assets.json");
		hunqi = Data.object("game-hunqi.json");
	}

	// ---- 共用 (PayCommands/ActivityCommands 也用) ----

	/** 票据有效且与 uidParam 所指用户一致时返回该账号, 否则 null */
	static Accounts.Account ticketUser(Request r, String uidParam) {
		Accounts.Account a = Accounts.byTicket(r);
		if (a == null)
			return null;
		if (uidParam != null) {
			String uid = r.param(uidParam);
			if (uid != null && !uid.trim().equals(String.valueOf(a.userid)))
				return null;
		}
		return a;
	}

	static JSONObject badTicket() {
		return Reply.error(ERR_TICKET, "验证失败,请重新登陆");
	}

	/** 数据中的相对路径补成本服务的图片 URL */
	static String img(String path) {
		if (path == null || path.isEmpty() || path.startsWith("http"))
			return path == null ? "" : path;
		return Data.IMG_AUTHORITY + path;
	}

	/** 客户端读的 "/Date(毫秒)/" 时间格式 */
	static String date(long ms) {
		return "/Date(" + ms + ")/";
	}

	// ---- 英雄 ----

	private static JSONArray heroList() throws JSONException {
		load();
		JSONArray out = new JSONArray();
		for (int i = 0; i < heroes.length(); i++) {
			JSONObject h = heroes.getJSONObject(i);
			JSONObject o = new JSONObject();
			o.put("hid", h.getInt("hid"));
			o.put("hName", h.getString("hName"));
			o.put("hImage", img(h.getString("hImage")));
			o.put("hForces", h.getInt("hForces"));
			o.put("hType", h.getInt("hType"));
			out.put(o);
		}
		return out;
	}

	private static JSONArray heroList2() throws JSONException {
		load();
		JSONArray out = new JSONArray();
		for (int i = 0; i < heroes.length(); i++) {
			JSONObject h = heroes.getJSONObject(i);
			JSONObject o = new JSONObject();
			o.put("name", h.getString("hName"));
			o.put("pos", h.getString("pos"));
			o.put("type", h.getInt("hType"));
			out.put(o);
		}
		return out;
	}

	private static JSONObject hero(String key, String value) throws JSONException {
		load();
		if (value == null)
			return null;
		for (int i = 0; i < heroes.length(); i++) {
			JSONObject h = heroes.getJSONObject(i);
			if (value.trim().equals(h.getString(key)))
				return h;
		}
		return null;
	}

	private static Object heroInfo(Request r) throws JSONException {
		JSONObject h = hero("hid", r.param("heroid"));
		if (h == null)
			return Reply.error(ERR_NO_HERO, "英雄不存在");
		int hid = h.getInt("hid");
		JSONObject info = new JSONObject();
		info.put("hid", hid);
		info.put("hName", h.getString("hName"));
		info.put("hImage", img(h.getString("hImage")));
		info.put("hSyn", h.getString("hSyn"));
		info.put("hInfo", h.getString("hInfo"));
		for (String k : new String[] { "hStrong", "strongAdd", "hAgility", "agilityAdd", "hIntellectual", "intellectualAdd" })
			info.put(k, h.getString(k));
		JSONArray skills = h.getJSONArray("skills");
		for (int i = 0; i < skills.length(); i++) {
			JSONObject s = skills.getJSONObject(i);
			JSONArray lv = s.getJSONArray("lv");
			StringBuilder sb = new StringBuilder(s.getString("intro"));
			sb.append("<br>冷却:").append(s.getString("cd")).append("<br>耗魔:").append(s.getString("sp"));
			for (int j = 0; j < lv.length(); j++)
				if (!lv.getString(j).isEmpty())
					sb.append("<br>").append(j + 1).append("级:").append(lv.getString(j));
			info.put("skName" + (i + 1), s.getString("name"));
			info.put("skImage" + (i + 1), img("/skill/" + hid + "-" + (i + 1) + ".png"));
			info.put("skInfo" + (i + 1), sb.toString());
		}
		JSONObject ls = h.getJSONObject("lskill");
		JSONObject lsInfo = new JSONObject();
		for (String k : new String[] { "lengque", "haomo", "shifang", "shengxiao", "zhudong", "beidong" })
			lsInfo.put(k, ls.getString(k));
		info.put("lskName1", ls.getString("name"));
		info.put("lskImage1", img("/skill/" + hid + "-ling.png"));
		info.put("lskInfo1", lsInfo.toString());
		JSONArray lv = ls.getJSONArray("lv");
		for (int j = 0; j < 4; j++)
			info.put("lsk1L" + (j + 1), j < lv.length() ? lv.getString(j) : "");

		JSONArray rItems = new JSONArray();
		for (int id : recommended(h)) {
			JSONObject it = item("itemId", String.valueOf(id));
			if (it != null)
				rItems.put(itemRef(it));
		}
		JSONObject c = new JSONObject();
		c.put("hinfo", info);
		c.put("rItems", rItems);
		return Reply.ok(c);
	}

	private static Set<Integer> recommended(JSONObject h) throws JSONException {
		Set<Integer> ids = new LinkedHashSet<Integer>();
		for (String k : new String[] { "core", "atk", "def" }) {
			JSONArray a = h.getJSONArray(k);
			for (int i = 0; i < a.length(); i++)
				ids.add(a.getInt(i));
		}
		return ids;
	}

	private static Object heroInfo2(Request r) throws JSONException {
		JSONObject h = hero("hName", r.param("heroname"));
		if (h == null)
			return Reply.error(ERR_NO_HERO, "英雄不存在");
		JSONObject c = new JSONObject();
		c.put("name", h.getString("hName"));
		c.put("pos", h.getString("pos"));
		c.put("type", h.getInt("hType"));
		c.put("info", h.getString("hSyn"));
		c.put("str", h.getString("hStrong"));
		c.put("strup", h.getString("strongAdd"));
		c.put("agi", h.getString("hAgility"));
		c.put("agiup", h.getString("agilityAdd"));
		c.put("intellect", h.getString("hIntellectual"));
		c.put("intup", h.getString("intellectualAdd"));
		JSONArray skills = h.getJSONArray("skills");
		for (int i = 0; i < skills.length(); i++) {
			JSONObject s = skills.getJSONObject(i);
			String p = "skill" + (i + 1) + "_";
			c.put(p + "name", s.getString("name"));
			c.put(p + "intro", s.getString("intro"));
			c.put(p + "cd", s.getString("cd"));
			c.put(p + "sp", s.getString("sp"));
			JSONArray lv = s.getJSONArray("lv");
			for (int j = 0; j < 4; j++)
				c.put(p + "lv" + (j + 1), j < lv.length() ? lv.getString(j) : "");
		}
		JSONObject ls = h.getJSONObject("lskill");
		c.put("skillgs_name", ls.getString("name"));
		// 客户端按 "。" 切分: 前半为被动, 后半为主动
		c.put("skillgs_intro", ls.getString("beidong").replace("。", "") + "。" + ls.getString("zhudong").replace("。", ""));
		c.put("skillgs_cd", ls.getString("lengque"));
		c.put("skillgs_sp", ls.getString("haomo"));
		JSONArray lv = ls.getJSONArray("lv");
		for (int j = 0; j < 4; j++)
			c.put("skillgs_lv" + (j + 1), j < lv.length() ? lv.getString(j) : "");
		c.put("item_core", itemNames(h.getJSONArray("core")));
		c.put("item_atk", itemNames(h.getJSONArray("atk")));
		c.put("item_def", itemNames(h.getJSONArray("def")));
		return Reply.ok(c);
	}

	// ---- 物品 ----

	private static JSONObject item(String key, String value) throws JSONException {
		load();
		if (value == null)
			return null;
		for (int i = 0; i < items.length(); i++) {
			JSONObject it = items.getJSONObject(i);
			if (value.trim().equals(String.valueOf(it.get(key))))
				return it;
		}
		return null;
	}

	private static JSONObject itemRef(JSONObject it) throws JSONException {
		JSONObject o = new JSONObject();
		o.put("itemId", it.getInt("itemId"));
		o.put("iName", it.getString("iName"));
		o.put("iPic", img(it.getString("iPic")));
		return o;
	}

	private static JSONArray itemNames(JSONArray ids) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < ids.length(); i++) {
			JSONObject it = item("itemId", String.valueOf(ids.getInt(i)));
			if (it != null)
				out.put(it.getString("iName"));
		}
		return out;
	}

	/** 以该物品为材料的物品 */
	private static JSONArray parents(JSONObject it) throws JSONException {
		JSONArray out = new JSONArray();
		int id = it.getInt("itemId");
		for (int i = 0; i < items.length(); i++) {
			JSONObject p = items.getJSONObject(i);
			JSONArray parts = p.getJSONArray("parts");
			for (int j = 0; j < parts.length(); j++)
				if (parts.getInt(j) == id) {
					out.put(p);
					break;
				}
		}
		return out;
	}

	private static JSONArray parts(JSONObject it) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray ids = it.getJSONArray("parts");
		for (int i = 0; i < ids.length(); i++) {
			JSONObject p = item("itemId", String.valueOf(ids.getInt(i)));
			if (p != null)
				out.put(p);
		}
		return out;
	}

	private static String join(JSONArray a, String sep) throws JSONException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < a.length(); i++) {
			if (i > 0)
				sb.append(sep);
			sb.append(a.getString(i));
		}
		return sb.toString();
	}

	private static JSONArray itemList() throws JSONException {
		load();
		JSONArray out = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject it = items.getJSONObject(i);
			JSONObject o = itemRef(it);
			for (String k : new String[] { "iType", "iTypeStr", "iShop", "iShopStr" })
				o.put(k, it.get(k));
			out.put(o);
		}
		return out;
	}

	private static JSONArray itemList2() throws JSONException {
		load();
		JSONArray out = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject it = items.getJSONObject(i);
			JSONObject o = new JSONObject();
			o.put("name", it.getString("iName"));
			o.put("type", it.getString("iTypeStr"));
			o.put("shopname", it.getString("iShopStr"));
			out.put(o);
		}
		return out;
	}

	private static Object itemInfo(Request r) throws JSONException {
		JSONObject it = item("itemId", r.param("itemid"));
		if (it == null)
			return Reply.error(ERR_NO_ITEM, "物品不存在");
		JSONObject info = itemRef(it);
		info.put("intro", join(it.getJSONArray("info"), "\n"));
		for (String k : new String[] { "price", "power", "agility", "wisdom", "blood", "magic", "attack", "defence", "mSpeed",
				"aSpeed", "magicAttack", "magicPower", "advi", "iTypeStr", "iShopStr" })
			info.put(k, it.getString(k));
		JSONArray pItems = new JSONArray();
		JSONArray ps = parents(it);
		for (int i = 0; i < ps.length(); i++)
			pItems.put(itemRef(ps.getJSONObject(i)));
		JSONArray cItems = new JSONArray();
		JSONArray cs = parts(it);
		for (int i = 0; i < cs.length(); i++)
			cItems.put(itemRef(cs.getJSONObject(i)));
		JSONObject c = new JSONObject();
		c.put("iteminfo", info);
		c.put("pItems", pItems);
		c.put("cItems", cItems);
		return Reply.ok(c);
	}

	private static Object itemInfo2(Request r) throws JSONException {
		JSONObject it = item("iName", r.param("itemname"));
		if (it == null)
			return Reply.error(ERR_NO_ITEM, "物品不存在");
		JSONArray to = new JSONArray();
		JSONArray ps = parents(it);
		for (int i = 0; i < ps.length(); i++)
			to.put(ps.getJSONObject(i).getString("iName"));
		JSONArray from = new JSONArray();
		JSONArray cs = parts(it);
		for (int i = 0; i < cs.length(); i++)
			from.put(cs.getJSONObject(i).getString("iName"));
		JSONObject c = new JSONObject();
		c.put("name", it.getString("iName"));
		// 客户端把这两项当作 JSON 数组的文本再解析一次
		c.put("mergeto", to.toString());
		c.put("mergefrom", from.toString());
		c.put("info", join(it.getJSONArray("info"), "|"));
		c.put("price", it.getString("price"));
		c.put("shopname", it.getString("iShopStr"));
		c.put("type", it.getString("iTypeStr"));
		return Reply.ok(c);
	}

	// ---- 魂器 ----

	/** 参数名 -> (数据中的表, 回复中的数组名); 参数值是客户端已有的版本 */
	private static final String[][] HQ_TABLES = { { "item", "items", "items" }, { "itemtype", "types", "types" },
			{ "itemquality", "quals", "quals" }, { "attrtype", "attrtypes", "attrtypes" }, { "attr", "attrshow", "attrshow" } };

	private static Object hqitems(Request r) throws JSONException {
		load();
		for (String[] t : HQ_TABLES) {
			String v = r.param(t[0]);
			if (v == null)
				continue;
			int have = r.intParam(t[0], 0);
			int ver = hunqi.getInt("ver");
			JSONObject c = new JSONObject();
			if (have < ver) {
				JSONArray vers = new JSONArray();
				vers.put(new JSONObject().put("name", t[0]).put("ver", ver));
				c.put("vers", vers);
				JSONArray rows = Data.copy(hunqi.getJSONArray(t[1]));
				for (int i = 0; i < rows.length(); i++) {
					JSONObject row = rows.getJSONObject(i);
					if (row.has("icon"))
						row.put("icon", img(row.getString("icon")));
				}
				c.put(t[2], rows);
			}
			return Reply.ok(c);
		}
		return Reply.error(ERR_PARAM, "参数错误");
	}

	// ---- 用户的皮肤、翅膀、装饰 ----

	/** 该用户拥有的某类物品: id -> 到期时间 (秒); 无则空对象 */
	private static JSONObject ownedOf(long userid, String kind) throws JSONException {
		load();
		JSONObject owned = assets.getJSONObject("owned").optJSONObject(String.valueOf(userid));
		JSONObject o = owned == null ? null : owned.optJSONObject(kind);
		return o == null ? new JSONObject() : o;
	}

	private static Object skins(Request r) throws JSONException {
		Accounts.Account a = ticketUser(r, "uid");
		if (a == null)
			return badTicket();
		JSONObject owned = ownedOf(a.userid, "skins");
		JSONArray all = assets.getJSONArray("skins");
		JSONArray out = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject s = Data.copy(all.getJSONObject(i));
			s.put("sImg", img(s.getString("sImg")));
			JSONObject e = new JSONObject();
			e.put("disableTime", owned.optInt(String.valueOf(s.getInt("sId")), 0));
			e.put("skin", s);
			out.put(e);
		}
		return Reply.ok(new JSONObject().put("Skins", out));
	}

	/** wings/decos: 每项 {disableTime, <field>: "{\"ItemId\":id}"} (对象的文本) */
	private static Object owned(Request r, String kind, String listName, String field) throws JSONException {
		Accounts.Account a = ticketUser(r, "uid");
		if (a == null)
			return badTicket();
		JSONObject owned = ownedOf(a.userid, kind);
		JSONArray all = assets.getJSONArray(kind);
		JSONArray out = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			int id = all.getInt(i);
			JSONObject e = new JSONObject();
			e.put("disableTime", owned.optInt(String.valueOf(id), 0));
			e.put(field, new JSONObject().put("ItemId", id).toString());
			out.put(e);
		}
		return Reply.ok(new JSONObject().put(listName, out));
	}
}
