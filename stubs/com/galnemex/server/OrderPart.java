// Stand-in for the app's own server: orders: passenger requests and the orders they become (shared by the passenger, driver, order-action and pay paths).
package com.galnemex.server;

import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An order record holds the fields of the client's BaseBriefOrder/Order: id (the clients tell
 * orders apart by it), orderNo, orderStatus,
 * statusDesc, cancelStatus, orderAmount (fen, before coupon), couponAmount, amount (to pay),
 * orderCreateTime, departTime, careeStatus, caree (the passenger's user record), carer and car (set
 * by a driver's grab), and path (the client's OrderRoute: pathId, depart and dest city, address,
 * lat, lon, departTime, careeCount, carLevel, meterCount, orderAmount, pathStatus).
 * orderStatus as the client's OrdersStatus: 0 waiting for a driver (a request just published),
 * 1 a driver took it, to be paid; 3 cancelled, with cancelStatus 12 by the passenger, 13 by the
 * driver; the others (2 paid, 4/5/8 reviewed, ...) are set by the order-action and pay paths.
 * path.pathStatus as PathStatus: 1 open, 0 cancelled, 3 taken by a driver. The passenger's lists
 * add canDel: 1 while no driver took the request (his own route), 2 once one did.
 */
public class OrderPart implements ShareServer.Part {

	/** Fare in fen: START covers the first START_KM km, then PER_KM a km; then times LEVEL_PERCENT of the car level 1..3. */
	public static final long START = 1000, START_KM = 3, PER_KM = 200;
	public static final int[] LEVEL_PERCENT = { 100, 130, 180 };

	/** The orders by order number, each a map of the fields that the client's order beans read. */
	public final Map<String, Map<String, Object>> orders = new LinkedHashMap<String, Map<String, Object>>();
	/** Orders that their passenger took off his finished list. */
	public final Set<String> deletedByCaree = new HashSet<String>();
	private long nextNo = 1;
	private ShareServer server;

	/** A new order number. */
	public synchronized String newOrderNo() {
		return String.format("%tY%<tm%<td%05d", System.currentTimeMillis(), nextNo++);
	}

	/** Road distance in metres, as the map's route search reckons it. */
	public static long metres(double lat1, double lon1, double lat2, double lon2) {
		return Math.round(Places.ROAD_FACTOR * Places.distance(lat1, lon1, lat2, lon2));
	}

	/** The fare in fen of a trip of the given length in car level 1..3. */
	public static long fare(long metres, int level) {
		long km = (metres + 999) / 1000;
		return (START + Math.max(0, km - START_KM) * PER_KM) * LEVEL_PERCENT[Math.max(1, Math.min(3, level)) - 1] / 100;
	}

	/** Whether the city (with or without 市) is one of the open cities the start data lists. */
	public boolean isOpenCity(String city) {
		String name = city == null ? "" : city.replaceAll("市$", "");
		for (Map<String, Object> c : server.part(StartPart.class).cities)
			if (name.equals(c.get("name")) && Integer.valueOf(1).equals(c.get("isValid")))
				return true;
		return false;
	}

	/** Finished for the passenger: the rule of the client's isPassagerOrderFinished. */
	public static boolean isFinishedForCaree(Map<String, Object> order) {
		int status = num(order.get("orderStatus")), cancel = num(order.get("cancelStatus"));
		return status == 4 || status == 8 || status == 10 || status == 12 || status == 3 && (cancel == 12 || cancel == 3);
	}

	/** Whether the order is the user's own request. */
	public static boolean isCaree(Map<String, Object> order, Map<String, Object> user) {
		Object caree = order.get("caree");
		return user != null && caree instanceof Map && user.get("usrId").equals(((Map<?, ?>) caree).get("usrId"));
	}

	/** A copy of the order as the passenger's lists show it. */
	private static Map<String, Object> row(Map<String, Object> order) {
		Map<String, Object> row = new LinkedHashMap<String, Object>(order);
		row.put("canDel", order.get("carer") == null ? 1 : 2);
		return row;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> path(Map<String, Object> order) {
		return (Map<String, Object>) order.get("path");
	}

	static int num(Object value) {
		return value instanceof Number ? ((Number) value).intValue() : -1;
	}

	private static double dbl(String value) {
		try {
			return Double.parseDouble(value);
		} catch (Exception e) {
			return 0;
		}
	}

	private Map<String, Object> caller(ShareServer.Call call) {
		return server.part(UserPart.class).caller(call);
	}

	@Override
	public void register(ShareServer server) {
		this.server = server;
		server.on("/order/common/calp", call -> {
			if (!isOpenCity(call.param("city")))
				return ShareServer.fail(1201, "该城市暂未开通");
			long metres = metres(dbl(call.param("departLat")), dbl(call.param("departLon")),
					dbl(call.param("destLat")), dbl(call.param("destLon")));
			List<Map<String, Object>> cars = new ArrayList<Map<String, Object>>();
			for (int level = 1; level <= 3; level++)
				cars.add(StartPart.row("carLevel", level, "orderAmount", fare(metres, level)));
			return ShareServer.ok("meterCount", metres, "car", cars);
		});
		server.on("/coupon/caree/getcouevtlist", call -> {
			Map<String, Object> user = caller(call);
			if (user == null)
				return ShareServer.fail(902, "请先登录");
			List<WalletPart.Coupon> coupons = new ArrayList<WalletPart.Coupon>();
			for (WalletPart.Coupon coupon : server.part(WalletPart.class).coupons((Long) user.get("usrId")))
				if (!coupon.used && coupon.expireTime >= System.currentTimeMillis())
					coupons.add(coupon);
			return ShareServer.ok("coupons", coupons);
		});
		server.on("/usr/caree/pubp", this::publish);
		server.on("/order/caree/rtOd", call -> {
			Map<String, Object> user = caller(call), last = null;
			int near = 0;
			synchronized (this) {
				for (Map<String, Object> order : orders.values()) {
					Map<String, Object> path = path(order);
					if (isCaree(order, user) && !isFinishedForCaree(order))
						last = StartPart.row("orderNo", order.get("orderNo"), "orderStatus", order.get("orderStatus"),
								"canDel", order.get("carer") == null ? 1 : 2, "orderDesc", (num(order.get("orderStatus")) == 0
										? "您的行程正在等待车主接单" : "您的订单" + order.get("statusDesc")) + ","
										+ path.get("departAddr") + "→" + path.get("destAddr"));
					else if (num(order.get("orderStatus")) == 0 && Places.distance(dbl(call.param("lat")), dbl(call.param("lon")),
							((Number) path.get("departLat")).doubleValue(), ((Number) path.get("departLon")).doubleValue()) < 5000)
						near++;
				}
			}
			return ShareServer.ok("orderDesc", near == 0 ? "附近暂时没有人约车,快来发布行程吧" : "附近有" + near + "人正在约车",
					"orders", last == null ? new ArrayList<Object>() : Collections.singletonList(last));
		});
		server.on("/order/caree/qryod", call -> {
			Map<String, Object> user = caller(call);
			if (user == null)
				return ShareServer.fail(902, "请先登录");
			boolean finished = "1".equals(call.param("odFnh"));
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			synchronized (this) {
				for (Map<String, Object> order : orders.values())
					if (isCaree(order, user) && isFinishedForCaree(order) == finished
							&& !deletedByCaree.contains(order.get("orderNo")))
						list.add(0, row(order));
			}
			int size = (int) Math.max(1, call.longParam("pageCount", 10));
			int from = (int) Math.max(0, (call.longParam("pageIndex", 1) - 1) * size);
			return ShareServer.ok("orders", list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())),
					"count", list.size());
		});
		server.on("/order/caree/finishoddel", call -> {
			Map<String, Object> order = orders.get(call.param("orderNo"));
			if (order == null || !isCaree(order, caller(call)))
				return ShareServer.fail(1001, "订单不存在");
			if (!isFinishedForCaree(order))
				return ShareServer.fail(1002, "订单未完成,不能删除");
			synchronized (this) {
				deletedByCaree.add((String) order.get("orderNo"));
			}
			return ShareServer.ok();
		});
		server.on("/order/caree/delmyp", this::cancelRequest);
	}

	/** Publishes a request: the fare is worked out here from the points and car level, less the caller's coupon. */
	private Map<String, Object> publish(ShareServer.Call call) {
		Map<String, Object> user = caller(call);
		if (user == null)
			return ShareServer.fail(902, "请先登录");
		String departAddr = call.param("departAddr"), destAddr = call.param("destAddr");
		if (departAddr == null || departAddr.isEmpty() || destAddr == null || destAddr.isEmpty())
			return ShareServer.fail(1202, "请设置出发地和目的地");
		if (!isOpenCity(call.param("departCity")))
			return ShareServer.fail(1201, "该城市暂未开通");
		long departTime = call.longParam("departTime", 0);
		if (departTime < System.currentTimeMillis())
			return ShareServer.fail(1203, "出发时间已过");
		double departLat = dbl(call.param("departLat")), departLon = dbl(call.param("departLon"));
		double destLat = dbl(call.param("destLat")), destLon = dbl(call.param("destLon"));
		long metres = metres(departLat, departLon, destLat, destLon);
		int level = (int) call.longParam("carLevel", 1);
		long amount = fare(metres, level), couponAmount = 0;
		Long usrId = (Long) user.get("usrId");
		WalletPart wallet = server.part(WalletPart.class);
		String no;
		synchronized (this) {
			WalletPart.Coupon coupon = call.param("couponId") == null ? null : wallet.coupon(usrId, call.param("couponId"));
			if (call.param("couponId") != null && (coupon == null || !coupon.usable(departTime)))
				return ShareServer.fail(1204, "代金券不可用");
			if (coupon != null) {
				coupon.used = true;
				couponAmount = Math.min(amount, coupon.amount);
			}
			no = newOrderNo();
			Map<String, Object> path = StartPart.row("pathId", "L" + no, "orderNo", no, "departTime", departTime,
					"departCity", call.param("departCity"), "departAddr", departAddr, "departLat", departLat,
					"departLon", departLon, "destCity", call.param("destCity"), "destAddr", destAddr, "destLat", destLat,
					"destLon", destLon, "careeCount", (int) call.longParam("careeCount", 1), "carLevel", level,
					"meterCount", metres, "orderAmount", amount, "pathStatus", 1);
			orders.put(no, StartPart.row("id", orders.size() + 1L, "orderNo", no, "orderStatus", 0, "statusDesc", "等待车主接单",
					"orderAmount", amount, "couponAmount", couponAmount, "amount", amount - couponAmount,
					"couponId", coupon == null ? null : coupon.couponId, "orderCreateTime", System.currentTimeMillis(),
					"departTime", departTime, "careeStatus", 1, "caree", new LinkedHashMap<String, Object>(user), "path", path));
		}
		int drivers = 0;
		for (Map<String, Object> u : server.part(UserPart.class).users.values())
			if (u != user && DriverPart.isDriver(u))
				drivers++;
		return ShareServer.ok("carerCount", drivers, "orderNo", no);
	}

	/** The passenger cancels his own request (by its pathId) while no driver has taken it; his coupon comes back. */
	private Map<String, Object> cancelRequest(ShareServer.Call call) {
		Map<String, Object> user = caller(call);
		synchronized (this) {
			for (Map<String, Object> order : orders.values()) {
				if (!isCaree(order, user) || !path(order).get("pathId").equals(call.param("pathId")))
					continue;
				if (order.get("carer") != null)
					return ShareServer.fail(1100, "车主已接单,请在订单详情中取消订单");
				if (num(order.get("orderStatus")) != 0)
					return ShareServer.fail(1113, "该订单已失效");
				order.put("orderStatus", 3);
				order.put("cancelStatus", 12);
				order.put("statusDesc", "已取消");
				path(order).put("pathStatus", 0);
				WalletPart.Coupon coupon = order.get("couponId") == null ? null
						: server.part(WalletPart.class).coupon((Long) user.get("usrId"), (String) order.get("couponId"));
				if (coupon != null)
					coupon.used = false;
				return ShareServer.ok();
			}
		}
		return ShareServer.fail(1001, "订单不存在");
	}
}
