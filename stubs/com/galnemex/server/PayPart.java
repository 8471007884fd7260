// Stand-in for the app's own server: acting on an order (detail for either side, cancel and the answer to
// a cancel, remind to pay, offline payment, complaint; reviews move the order on) and paying for it (pay
// orders, balance payment, coupons for an order). Orders are OrderPart's records, balance and coupons
// WalletPart's, reviews ProfilePart's comments.
package com.galnemex.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PayPart implements ShareServer.Part {

	/** Order statuses (codes of the client's OrdersStatus) in which either side may cancel. */
	public static final List<Integer> CANCELABLE = Arrays.asList(0, 1, 6, 9);
	/** Statuses in which the passenger pays (and the driver reminds or takes cash). */
	public static final List<Integer> PAYABLE = Arrays.asList(1, 6, 7, 9);
	/** Statuses of an ended order, which each side may complain about once. */
	public static final List<Integer> FINISHED = Arrays.asList(3, 4, 5, 8, 10, 11);
	/** Cancel statuses: by the passenger, by the driver, and settled (answered by the other side). */
	public static final int BY_PASSENGER = 12, BY_DRIVER = 13, SETTLED = 3;
	/** The order lists' text of each status that these paths set. */
	static final String[] DESC = { null, null, "已支付", "已取消", "待车主评价", "待乘客评价", null, null, "已完成" };

	/** Complaints as sent, with the sender. */
	public final List<Map<String, Object>> complaints = new ArrayList<Map<String, Object>>();
	/** Pay orders handed to a billing service, by trade number. None is confirmed here: no service answers. */
	public final Map<String, Map<String, Object>> payOrders = new LinkedHashMap<String, Map<String, Object>>();
	/** Reminders to pay, per order number. */
	public final Map<String, Integer> reminders = new LinkedHashMap<String, Integer>();

	private ShareServer server;

	interface Action {
		Map<String, Object> run(Map<String, Object> order, long me, boolean driver) throws Exception;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void register(ShareServer server) {
		this.server = server;
		for (String side : new String[] { "caree", "carer" }) {
			boolean driver = side.equals("carer");
			server.on("/order/" + side + "/qryde", call -> act(call, driver, (order, me, d) -> {
				Map<String, Object> answer = ShareServer.ok("order", view(order, me, d), "account", account(me));
				// A paid ride gives its passenger a red envelope to share: a tenth of the fare, taken by friends as coupons.
				if (!d && Arrays.asList(2, 4, 5, 8).contains(status(order))) {
					long red = num(order.get("orderAmount")) / 10;
					answer.put("amountRd", red);
					answer.put("contentRd", String.format("我在爱拼车坐了顺风车,送你%.2f元拼车红包", red / 100.0));
					answer.put("urlRd", System.getProperty("sharecar.domain") + "/share/rd?orderNo=" + order.get("orderNo"));
				}
				return answer;
			}));
			server.on("/order/" + side + "/cclod", call -> act(call, driver, (order, me, d) -> {
				if (!CANCELABLE.contains(status(order)))
					return ShareServer.fail(1403, status(order) == 3 ? "订单已取消" : "订单当前状态不能取消");
				setStatus(order, 3);
				order.put("cancelStatus", d ? BY_DRIVER : BY_PASSENGER);
				((Map<String, Object>) order.get("path")).put("pathStatus", 0);
				WalletPart wallet = server.part(WalletPart.class);
				WalletPart.Coupon coupon = wallet.coupon(party(order, "caree"), String.valueOf(order.get("couponId")));
				if (coupon != null)
					coupon.used = false;
				if (call.param("reasonId") != null)
					order.put("reasonId", Integer.valueOf(call.param("reasonId")));
				tell(order, !d, d ? "车主已取消订单" : "乘客已取消订单");
				return ShareServer.ok();
			}));
			// The other side answers a cancel: agreed (negotiated before) or not; "not" may later become "agreed", once.
			server.on("/order/" + side + "/cclodag", call -> act(call, driver, (order, me, d) -> {
				boolean agree = "1".equals(call.param("agree"));
				Object cancel = order.get("cancelStatus");
				if (status(order) == 3 && cancel != null && num(cancel) == (d ? BY_PASSENGER : BY_DRIVER)) {
					order.put("cancelStatus", SETTLED);
					if (!agree)
						order.put("unconsulted", me);
				} else if (status(order) == 3 && agree && num(order.get("unconsulted")) == me) {
					order.remove("unconsulted");
				} else
					return ShareServer.fail(1403, "订单协商状态不能修改");
				tell(order, !d, (d ? "车主" : "乘客") + (agree ? "已确认取消经过协商" : "表示取消未经协商"));
				return ShareServer.ok();
			}));
			// The passenger's path complains about the driver, the driver's about the passenger.
			server.on("/usr/" + side + "/complain", call -> act(call, driver, (order, me, d) -> {
				if (!FINISHED.contains(status(order)))
					return ShareServer.fail(1403, "订单未结束,不能投诉");
				if (complained(order, me))
					return ShareServer.fail(1407, "您已投诉过该订单");
				complaints.add(record("orderNo", order.get("orderNo"), "usrFrom", me, "usrTo", other(order, d),
						"msgId", call.param("msgId"), "msg", call.param("msg")));
				return ShareServer.ok();
			}));
		}
		server.on("/order/carer/rmdpay", call -> act(call, true, (order, me, d) -> {
			if (!PAYABLE.contains(status(order)))
				return ShareServer.fail(1403, status(order) == 3 ? "订单已取消" : "订单当前状态不能提醒支付");
			reminders.merge((String) order.get("orderNo"), 1, Integer::sum);
			tell(order, false, "车主提醒您支付订单");
			return ShareServer.ok();
		}));
		// Cash paid to the driver: confirmed by either side.
		server.on("/order/caree/payoff", call -> act(call, null, (order, me, d) -> {
			if (!PAYABLE.contains(status(order)))
				return ShareServer.fail(1403, status(order) == 3 ? "订单已取消" : "订单当前状态不能支付");
			order.put("payType", 0);
			setStatus(order, 2);
			tell(order, !d, d ? "车主已确认收到现金" : "乘客已现金支付");
			return ShareServer.ok();
		}));
		// Pay order of the newer screen: the pay type alone, the amount is the order's less its coupon.
		server.on("/order/caree/npayod", call -> act(call, false, (order, me, d) -> pay(order, me,
				(int) call.longParam("payType", -1), null)));
		// Pay order of the older screens: pay type and a coupon of the passenger's.
		server.on("/order/caree/payod", call -> act(call, false, (order, me, d) -> pay(order, me,
				(int) call.longParam("payType", -1), call.param("couponId"))));
		// The client's own report of a billing service's answer: kept, but only the service could mark the order paid.
		server.on("/order/caree/clientStatus", call -> act(call, false, (order, me, d) -> {
			order.put("clientStatus", call.longParam("orderStatus", -1));
			return ShareServer.ok();
		}));
		server.on("/coupon/caree/listod", call -> act(call, false, (order, me, d) -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			long now = System.currentTimeMillis();
			WalletPart wallet = server.part(WalletPart.class);
			synchronized (wallet) {
				for (WalletPart.Coupon c : wallet.coupons(me))
					if (!c.used && now <= c.expireTime)
						list.add(record("couponId", c.couponId, "title", c.title, "amount", c.amount, "startTime",
								c.startTime, "expireTime", c.expireTime, "valid", c.startTime <= now ? 1 : 0));
			}
			return ShareServer.ok("count", list.size(), "coupons", list);
		}));
	}

	/** Finds the caller and its order, checks that it is the order's passenger or driver (either if null), and acts. */
	private Map<String, Object> act(ShareServer.Call call, Boolean driver, Action action) throws Exception {
		Map<String, Object> user = server.part(UserPart.class).caller(call);
		if (user == null)
			return ShareServer.fail(902, "请先登录");
		long me = num(user.get("usrId"));
		OrderPart orders = server.part(OrderPart.class);
		synchronized (orders) {
			Map<String, Object> order = orders.orders.get(call.param("orderNo"));
			if (order == null)
				return ShareServer.fail(1401, "订单不存在");
			boolean isDriver = me == party(order, "carer");
			if (!(isDriver || me == party(order, "caree")) || (driver != null && driver != isDriver))
				return ShareServer.fail(1402, "无权操作该订单");
			refresh(order);
			return action.run(order, me, isDriver);
		}
	}

	/** A paid order moves on as its passenger and driver review each other (ProfilePart keeps the reviews). */
	private void refresh(Map<String, Object> order) {
		int status = status(order);
		if (status != 2 && status != 4 && status != 5)
			return;
		boolean byPassenger = false, byDriver = false;
		ProfilePart profile = server.part(ProfilePart.class);
		synchronized (profile) {
			for (Map<String, Object> c : profile.comments)
				if (order.get("orderNo").equals(c.get("orderNo"))) {
					byPassenger |= num(c.get("usrFrom")) == party(order, "caree");
					byDriver |= num(c.get("usrFrom")) == party(order, "carer");
				}
		}
		setStatus(order, byPassenger && byDriver ? 8 : byPassenger ? 4 : byDriver ? 5 : 2);
	}

	/** The order as one side sees it: the other party's user info, and that side's complaint status. */
	private Map<String, Object> view(Map<String, Object> order, long me, boolean driver) {
		Map<String, Object> view = new LinkedHashMap<String, Object>(order);
		view.remove(driver ? "carer" : "caree");
		view.put("amount", due(order));
		view.put("complainStatus", complained(order, me) ? 2 : FINISHED.contains(status(order)) ? 1 : 0);
		view.put("canRevert", num(order.get("unconsulted")) == me ? 1 : 0);
		return view;
	}

	private Map<String, Object> account(long me) {
		WalletPart wallet = server.part(WalletPart.class);
		synchronized (wallet) {
			return record("accountId", "A" + me, "amount", wallet.account(me).amount);
		}
	}

	/**
	 * Pays the order: by balance at once (1), or through a billing service (2 Alipay, 3 WeChat, 4 UnionPay;
	 * 12-14 the same with the balance covering what it can), which makes a pay order and leaves the order unpaid.
	 */
	private Map<String, Object> pay(Map<String, Object> order, long me, int type, String couponId) {
		if (!PAYABLE.contains(status(order)))
			return ShareServer.fail(1403, status(order) == 3 ? "订单已取消" : "订单当前状态不能支付");
		WalletPart wallet = server.part(WalletPart.class);
		synchronized (wallet) {
			WalletPart.Coupon coupon = null;
			if (couponId != null && !couponId.isEmpty()) {
				coupon = wallet.coupon(me, couponId);
				if (coupon == null || !coupon.usable(System.currentTimeMillis()))
					return ShareServer.fail(1405, "优惠券不可用");
			}
			long due = Math.max(0, due(order) - (coupon == null ? 0 : coupon.amount));
			long balance = wallet.account(me).amount;
			if (type == 1) {
				if (due > balance)
					return ShareServer.fail(1404, "账户余额不足");
				if (due > 0)
					wallet.charge(me, due, "支付订单" + order.get("orderNo"));
				if (coupon != null) {
					coupon.used = true;
					order.put("couponAmount", num(order.get("couponAmount")) + coupon.amount);
					order.put("amount", due);
				}
				long driver = party(order, "carer");
				wallet.credit(driver, num(order.get("orderAmount")), "订单" + order.get("orderNo") + "收入");
				order.put("payType", 1);
				setStatus(order, 2);
				tell(order, true, "乘客已支付订单");
				return ShareServer.ok();
			}
			if (!Arrays.asList(2, 3, 4, 12, 13, 14).contains(type))
				return ShareServer.fail(1403, "不支持的支付方式");
			String tn = UUID.randomUUID().toString().replace("-", "");
			long byBalance = type > 10 ? Math.min(balance, due) : 0;
			payOrders.put(tn, record("orderNo", order.get("orderNo"), "payType", type, "couponId", couponId,
					"balance", byBalance, "external", due - byBalance));
			String fee = String.format("%.2f", (due - byBalance) / 100.0);
			return ShareServer.ok("zhifubaoOd", "out_trade_no=\"" + tn + "\"&total_fee=\"" + fee + "\"",
					"appId", "sharecar", "partnerId", "sharecar", "prepayId", tn, "nonceStr", tn.substring(0, 16),
					"timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "packageValue", "prepay_id=" + tn,
					"sign", Integer.toHexString((tn + fee).hashCode()), "unionTNNum", tn);
		}
	}

	/** Tells one side of the order (if it has one) of the other's step: an order message that opens the order. */
	private void tell(Map<String, Object> order, boolean toDriver, String text) {
		long to = party(order, toDriver ? "carer" : "caree");
		if (to >= 0)
			server.part(MessagePart.class).addOrderMessage(to, (String) order.get("orderNo"), toDriver, text);
	}

	private boolean complained(Map<String, Object> order, long me) {
		for (Map<String, Object> c : complaints)
			if (c.get("orderNo").equals(order.get("orderNo")) && num(c.get("usrFrom")) == me)
				return true;
		return false;
	}

	/** The amount the passenger pays: the order's less its coupon. */
	private static long due(Map<String, Object> order) {
		return Math.max(0, num(order.get("orderAmount")) - num(order.get("couponAmount")));
	}

	/** The user id of the order's passenger ("caree") or driver ("carer"), or -1 when it has none. */
	private static long party(Map<String, Object> order, String side) {
		Object user = order.get(side);
		return user instanceof Map ? num(((Map<?, ?>) user).get("usrId")) : -1;
	}

	private static long other(Map<String, Object> order, boolean driver) {
		return party(order, driver ? "caree" : "carer");
	}

	static int status(Map<String, Object> order) {
		return (int) num(order.get("orderStatus"));
	}

	private static void setStatus(Map<String, Object> order, int status) {
		order.put("orderStatus", status);
		order.put("statusDesc", DESC[status]);
	}

	private static long num(Object value) {
		return value instanceof Number ? ((Number) value).longValue() : value == null ? 0 : Long.parseLong(value.toString());
	}

	private static Map<String, Object> record(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2)
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return map;
	}
}
