/*
 * Part of the stand-in for the app's HTTP server (see AppServer): recharge (pay types, rebates,
 * vouchers, orders), the wallet and the welfare/gift commands, from data/pay-*.json and the state
 * kept in memory for the run. No payment provider runs here: an order stays unpaid unless a test
 * marks it paid with setPaid.
 */
package appserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayCommands {

	static final int ERR_NO_USER = 2601;
	static final int ERR_AMOUNT = 2602;
	static final int ERR_VOUCHER = 2616;
	static final int ERR_NO_ORDER = 2620;
	static final int ERR_UNPAID = 2621;
	static final int ERR_NO_AWARD = 6000;

	/** 一笔充值订单 */
	static class Order {
		final String id;
		final long userid;
		final BigDecimal total;
		final long deposit;
		final String rc;
		final String voucherItemId;
		volatile boolean paid;

		Order(String id, long userid, BigDecimal total, long deposit, String rc, String voucherItemId) {
			this.id = id;
			this.userid = userid;
			this.total = total;
			this.deposit = deposit;
			this.rc = rc;
			this.voucherItemId = voucherItemId;
		}
	}

	private static JSONObject config;
	private static JSONObject awards;
	private static final Map<String, Order> orders = new ConcurrentHashMap<String, Order>();
	private static final AtomicInteger orderSeq = new AtomicInteger(1);
	/** userid -> (ItemTypeId -> 数量) */
	private static final Map<Long, Map<Integer, Long>> wallets = new HashMap<Long, Map<Integer, Long>>();
	/** 已用掉的代金券 ItemId (其订单已支付) */
	private static final Set<String> usedVouchers = ConcurrentHashMap.newKeySet();
	/** 已领取的奖励: "userid|类型|日期" */
	private static final Set<String> claimed = ConcurrentHashMap.newKeySet();

	static void register() {
		AppServer.on("GetAllRechargeType", r -> rechargeTypes());
		AppServer.on("CalRechargeRebate", PayCommands::rebate);
		AppServer.on("QueryUserFirstBonus", PayCommands::firstBonus);
		AppServer.on("chkvoucher", PayCommands::chkvoucher);
		AppServer.on("calcvoucher", PayCommands::calcvoucher);
		AppServer.on("RechargeAlipay_Srv", PayCommands::recharge);
		AppServer.on("CheckRechargeOrderByOrderId", PayCommands::checkOrder);
		AppServer.on("chklucky", PayCommands::chklucky);
		AppServer.on("coins", PayCommands::coins);
		AppServer.on("AwardType", r -> awardTypes());
		AppServer.on("AwardCheck", r -> award(r, false));
		AppServer.on("AwardGet", r -> award(r, true));
		AppServer.on("tygift", PayCommands::tygift);
	}

	private static synchronized void load() {
		if (config != null)
			return;
		config = Data.object("pay-config.json");
		awards = Data.object("pay-awards.json");
		try {
			JSONObject w = config.getJSONObject("wallet");
			for (Iterator<String> it = w.keys(); it.hasNext();) {
				String uid = it.next();
				JSONObject items = w.getJSONObject(uid);
				Map<Integer, Long> m = new LinkedHashMap<Integer, Long>();
				for (Iterator<String> k = items.keys(); k.hasNext();) {
					String t = k.next();
					m.put(Integer.parseInt(t), items.getLong(t));
				}
				wallets.put(Long.parseLong(uid), m);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 测试用: 把订单记为已支付 (这里没有支付渠道); 无此订单返回 false */
	static boolean setPaid(String orderId) {
		Order o = orderId == null ? null : orders.get(orderId);
		if (o == null)
			return false;
		o.paid = true;
		if (!o.voucherItemId.isEmpty())
			usedVouchers.add(o.voucherItemId);
		return true;
	}

	/** 按用户名找账号: 原文, 或其 Base64 (UTF-8 或 UTF-16LE, '+' 可作 ' ' 或 '*') */
	static Accounts.Account byName(String name) {
		if (name == null)
			return null;
		Accounts.Account a = Accounts.byName(name.trim());
		if (a != null)
			return a;
		try {
			byte[] b = Base64.getDecoder().decode(name.trim().replace(' ', '+').replace('*', '+'));
			a = Accounts.byName(new String(b, StandardCharsets.UTF_8));
			return a != null ? a : Accounts.byName(new String(b, StandardCharsets.UTF_16LE));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** 金额的文本: 去掉多余的 0, 如 10 -> "10", 2.50 -> "2.5" */
	private static String num(BigDecimal d) {
		if (d.signum() == 0)
			return "0";
		return d.stripTrailingZeros().toPlainString();
	}

	private static BigDecimal amount(String s) {
		if (s == null)
			return null;
		try {
			return new BigDecimal(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static BigDecimal paidTotal(long userid) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Order o : orders.values())
			if (o.userid == userid && o.paid)
				sum = sum.add(o.total);
		return sum;
	}

	// ---- 充值 ----

	private static Object rechargeTypes() throws JSONException {
		load();
		JSONObject data = new JSONObject().put("info", Data.copy(config.getJSONArray("rechargeTypes")));
		return Reply.ok(new JSONObject().put("data", data));
	}

	private static Object rebate(Request r) throws JSONException {
		load();
		Accounts.Account a = byName(r.param("userName"));
		if (a == null)
			return Reply.error(ERR_NO_USER, "用户不存在");
		BigDecimal total = amount(r.param("total"));
		if (total == null || total.signum() <= 0)
			return Reply.error(ERR_AMOUNT, "充值金额错误");
		double rate = config.getJSONObject("rebate").optDouble(r.param("channel", ""), 0);
		double first = paidTotal(a.userid).signum() == 0 ? config.getDouble("firstBonusRate") : 0;
		JSONObject c = new JSONObject();
		c.put("bonus", total.multiply(BigDecimal.valueOf(rate)).setScale(2, RoundingMode.HALF_UP).doubleValue());
		c.put("firstBonus", total.multiply(BigDecimal.valueOf(first)).setScale(2, RoundingMode.HALF_UP).doubleValue());
		return Reply.ok(c);
	}

	private static Object firstBonus(Request r) throws JSONException {
		load();
		Accounts.Account a = GameCommands.ticketUser(r, "userId");
		if (a == null)
			return GameCommands.badTicket();
		boolean first = paidTotal(a.userid).signum() == 0;
		JSONObject c = new JSONObject();
		c.put("IsFirst", first);
		c.put("FirstBonusRate", first ? config.getDouble("firstBonusRate") : 0);
		return Reply.ok(c);
	}

	// ---- 代金券 ----

	private static JSONObject voucherType(int typeId) throws JSONException {
		JSONArray types = config.getJSONArray("voucherTypes");
		for (int i = 0; i < types.length(); i++)
			if (types.getJSONObject(i).getInt("TypeId") == typeId)
				return types.getJSONObject(i);
		return null;
	}

	/** 该用户未过期的代金券 */
	private static JSONArray vouchers(long userid) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray all = config.getJSONObject("vouchers").optJSONArray(String.valueOf(userid));
		long now = System.currentTimeMillis() / 1000;
		if (all != null)
			for (int i = 0; i < all.length(); i++) {
				JSONObject v = all.getJSONObject(i);
				if (v.getLong("DisableTime") > now && v.getInt("Amount") > 0 && !usedVouchers.contains(v.getString("ItemId")))
					out.put(v);
			}
		return out;
	}

	private static JSONObject voucher(long userid, String itemId) throws JSONException {
		JSONArray vs = vouchers(userid);
		for (int i = 0; i < vs.length(); i++)
			if (vs.getJSONObject(i).getString("ItemId").equals(itemId))
				return vs.getJSONObject(i);
		return null;
	}

	private static boolean holdsType(long userid, int typeId) throws JSONException {
		JSONArray vs = vouchers(userid);
		for (int i = 0; i < vs.length(); i++)
			if (vs.getJSONObject(i).getInt("ItemTypeId") == typeId)
				return true;
		return false;
	}

	/** 该类代金券对金额 money 的优惠额 (未达门槛为 0) */
	private static BigDecimal discount(JSONObject type, BigDecimal money) throws JSONException {
		if (type == null || money.compareTo(BigDecimal.valueOf(type.getDouble("Min"))) < 0)
			return BigDecimal.ZERO;
		if (type.has("Off"))
			return BigDecimal.valueOf(type.getDouble("Off"));
		BigDecimal rate = BigDecimal.valueOf(type.getDouble("Rate"));
		return money.subtract(money.multiply(rate)).setScale(2, RoundingMode.HALF_UP);
	}

	private static Object chkvoucher(Request r) throws JSONException {
		load();
		Accounts.Account a = GameCommands.ticketUser(r, "uid");
		if (a == null)
			return GameCommands.badTicket();
		JSONArray vs = vouchers(a.userid);
		JSONArray infos = new JSONArray();
		for (int i = 0; i < vs.length(); i++) {
			JSONObject v = vs.getJSONObject(i);
			JSONObject o = new JSONObject();
			o.put("ItemTypeId", v.getInt("ItemTypeId"));
			o.put("Amount", v.getInt("Amount"));
			o.put("DisableTime", String.valueOf(v.getLong("DisableTime")));
			o.put("ItemId", v.getString("ItemId"));
			infos.put(o);
		}
		JSONArray types = new JSONArray();
		JSONArray all = config.getJSONArray("voucherTypes");
		for (int i = 0; i < all.length(); i++) {
			JSONObject t = all.getJSONObject(i);
			types.put(new JSONObject().put("TypeId", t.getInt("TypeId")).put("Title", t.getString("Title")).put("Desc",
					t.getString("Desc")));
		}
		JSONObject c = new JSONObject();
		c.put("Cmd", 0);
		// 没有代金券时 Infos 为 JSON null (客户端按 "null" 判断)
		c.put("Infos", infos.length() == 0 ? JSONObject.NULL : infos);
		c.put("ItemCount", infos.length());
		c.put("RowCount", infos.length());
		c.put("UserId", a.userid);
		c.put("QXHZ_VoucherType", types);
		return Reply.ok(c);
	}

	private static Object calcvoucher(Request r) throws JSONException {
		load();
		long uid = r.longParam("uid", -1);
		if (Accounts.byId(uid) == null)
			return Reply.error(ERR_NO_USER, "用户不存在");
		BigDecimal money = amount(r.param("money"));
		if (money == null || money.signum() < 0)
			return Reply.error(ERR_AMOUNT, "充值金额错误");
		int typeId = r.intParam("vouid", 0);
		BigDecimal d = holdsType(uid, typeId) ? discount(voucherType(typeId), money) : BigDecimal.ZERO;
		return Reply.ok(new JSONObject().put("Discount", num(d)));
	}

	// ---- 订单 ----

	private static Object recharge(Request r) throws JSONException {
		load();
		Accounts.Account a = byName(r.param("userName"));
		if (a == null)
			return Reply.error(ERR_NO_USER, "用户不存在");
		BigDecimal total = amount(r.param("total_fee"));
		if (total == null || total.signum() <= 0)
			return Reply.error(ERR_AMOUNT, "充值金额错误");
		total = total.setScale(2, RoundingMode.HALF_UP);
		// 用了代金券时, 到账按优惠前的金额
		BigDecimal base = total;
		String vItem = r.param("voucher_itemid", "");
		if (!vItem.isEmpty()) {
			JSONObject v = voucher(a.userid, vItem);
			if (v == null || v.getInt("ItemTypeId") != r.intParam("voucher_typeid", -1))
				return Reply.error(ERR_VOUCHER, "代金券不可用");
			JSONObject type = voucherType(v.getInt("ItemTypeId"));
			if (type.has("Off"))
				base = total.add(BigDecimal.valueOf(type.getDouble("Off")));
			else
				base = total.divide(BigDecimal.valueOf(type.getDouble("Rate")), 2, RoundingMode.HALF_UP);
			if (discount(type, base).signum() == 0)
				return Reply.error(ERR_VOUCHER, "未达到代金券的使用金额");
		}
		long deposit = base.multiply(BigDecimal.valueOf(config.getInt("depositPerYuan"))).setScale(0, RoundingMode.DOWN).longValue();
		String id = "7FCash" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
				+ String.format("%04d", orderSeq.getAndIncrement());
		String rc = r.param("rc", "");
		orders.put(id, new Order(id, a.userid, total, deposit, rc, vItem));
		String subject = config.getString("subject");
		String fee = total.toPlainString();
		// In this stub the Alipay order string below carries the fixed text STANDIN as its sign.
		// In a real Alipay mobile payment string, sign is the merchant's RSA signature over the
		// parameters before it.
		if (rc.isEmpty()) {
			// 支付宝订单串: 客户端在 out_trade_no=" 与最后一个 "&subject 之间取订单号
			String s = "partner=\"2088000000000000\"&seller_id=\"pay@game.example\"&out_trade_no=\"" + id + "\"&subject=\""
					+ subject + "\"&body=\"" + deposit + subject + "\"&total_fee=\"" + fee
					+ "\"&notify_url=\"http://api.game.example:8380/APPMobileQFInterface/alipay_notify\"&service=\"mobile.securitypay.pay\""
					+ "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"&sign=\"STANDIN\"&sign_type=\"RSA\"";
			return Reply.ok(s);
		}
		long ts = System.currentTimeMillis() / 1000;
		JSONObject wx = new JSONObject();
		wx.put("appid", "wx0000000000000000");
		wx.put("partnerid", "1900000000");
		wx.put("prepayid", "wx" + id.substring(6));
		wx.put("package", "Sign=WXPay");
		wx.put("noncestr", Long.toHexString(ts * 31 + orderSeq.get()));
		wx.put("timestamp", String.valueOf(ts));
		wx.put("sign", "STANDIN");
		wx.put("orderid", id);
		return Reply.ok(wx.toString());
	}

	private static Object checkOrder(Request r) throws JSONException {
		load();
		Order o = orders.get(r.param("orderId", ""));
		if (o == null || o.userid != r.longParam("userId", -1))
			return Reply.error(ERR_NO_ORDER, "订单不存在");
		if (!o.paid)
			return Reply.error(ERR_UNPAID, "订单未支付");
		JSONObject c = new JSONObject();
		c.put("OrderId", o.id);
		c.put("Subject", config.getString("subject"));
		c.put("Total_fee", num(o.total));
		c.put("DepositQty", String.valueOf(o.deposit));
		return Reply.ok(c);
	}

	private static Object chklucky(Request r) throws JSONException {
		load();
		Accounts.Account a = Accounts.byId(r.longParam("uid", -1));
		if (a == null)
			return Reply.error(ERR_NO_USER, "用户不存在");
		BigDecimal step = BigDecimal.valueOf(config.getInt("luckyStep"));
		BigDecimal paid = paidTotal(a.userid);
		BigDecimal[] qr = paid.divideAndRemainder(step);
		JSONObject c = new JSONObject();
		c.put("Code", 0);
		c.put("Obj", qr[0].intValue());
		c.put("Obj1", step.subtract(qr[1]).setScale(0, RoundingMode.UP).intValue());
		return Reply.ok(c);
	}

	// ---- 钱包 ----

	private static Object coins(Request r) throws JSONException {
		load();
		Accounts.Account a = GameCommands.ticketUser(r, "id");
		if (a == null)
			return GameCommands.badTicket();
		JSONArray infos = new JSONArray();
		synchronized (wallets) {
			Map<Integer, Long> w = wallets.get(a.userid);
			if (w != null)
				for (Map.Entry<Integer, Long> e : w.entrySet())
					infos.put(new JSONObject().put("ItemTypeId", e.getKey()).put("Amount", String.valueOf(e.getValue())));
		}
		JSONObject c = new JSONObject();
		c.put("tongbao", String.valueOf(a.tongbao));
		c.put("Infos", infos);
		return Reply.ok(c);
	}

	private static void grant(long userid, JSONObject items) throws JSONException {
		synchronized (wallets) {
			Map<Integer, Long> w = wallets.get(userid);
			if (w == null)
				wallets.put(userid, w = new LinkedHashMap<Integer, Long>());
			for (Iterator<String> it = items.keys(); it.hasNext();) {
				String t = it.next();
				Integer k = Integer.valueOf(t);
				Long old = w.get(k);
				w.put(k, (old == null ? 0 : old) + items.getLong(t));
			}
		}
	}

	// ---- 福利 ----

	private static Object awardTypes() throws JSONException {
		load();
		JSONArray all = awards.getJSONArray("types");
		JSONArray out = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject t = all.getJSONObject(i);
			Object d = t.get("describe");
			if (d instanceof JSONObject) {
				// describe 是 JSON 文本; 图标路径补成完整 URL
				JSONObject dj = Data.copy((JSONObject) d);
				if (dj.has("ico"))
					dj.put("ico", GameCommands.img(dj.getString("ico")));
				d = dj.toString().replace("\\/", "/");
			}
			out.put(new JSONObject().put("type", t.getString("type")).put("name", t.getString("name")).put("describe", d));
		}
		return Reply.ok(new JSONObject().put("types", out));
	}

	private static String claimKey(long userid, String type) {
		return userid + "|" + type + "|" + LocalDate.now();
	}

	/** AwardCheck (get=false) 与 AwardGet (get=true): 每种奖励每天可领一次 */
	private static Object award(Request r, boolean get) throws JSONException {
		load();
		Accounts.Account a = GameCommands.ticketUser(r, "uid");
		if (a == null)
			return GameCommands.badTicket();
		String type = r.param("awardtype", "");
		JSONObject claim = awards.getJSONObject("claims").optJSONObject(type);
		if (claim == null)
			return Reply.error(ERR_NO_AWARD, "奖励类型不存在");
		String key = claimKey(a.userid, type);
		JSONObject c = new JSONObject();
		if (!get) {
			c.put("rst", claimed.contains(key) ? 1 : 0);
			c.put("num", claim.getInt("num"));
			return Reply.ok(c);
		}
		if (!claimed.add(key)) {
			c.put("rst", 1);
			c.put("msg", "今日已领取，请明天再来");
			return Reply.ok(c);
		}
		grant(a.userid, claim.getJSONObject("items"));
		c.put("rst", 0);
		c.put("msg", "领取成功");
		return Reply.ok(c);
	}

	private static Object tygift(Request r) throws JSONException {
		load();
		Accounts.Account a = GameCommands.ticketUser(r, "uid");
		if (a == null)
			return GameCommands.badTicket();
		JSONObject c = new JSONObject();
		if (!claimed.add(claimKey(a.userid, "tygift"))) {
			c.put("ResponseCode", 1);
			c.put("ResponseMessage", "今日已领取感恩礼包");
			return Reply.ok(c);
		}
		grant(a.userid, awards.getJSONObject("tygift").getJSONObject("items"));
		c.put("ResponseCode", 0);
		c.put("ResponseMessage", "领取成功");
		return Reply.ok(c);
	}
}
