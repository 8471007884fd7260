// Stand-in for the app's own server: the driver side: open requests by distance, grabbing, driver order lists, common routes and push times.
package com.galnemex.server;

import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DriverPart implements ShareServer.Part {

	/** Near enough for a common route or place to suit a request (metres). */
	static final double SUIT_METRES = 3000, NEARBY_METRES = 50000;
	/** Common routes and places (pathType 1 route, 2 place, 3 long route), each with its owner's usrId. */
	public final List<Map<String, Object>> routes = new ArrayList<Map<String, Object>>();
	/** Do-not-disturb hours by user id: startHour, endHour (equal hours: none). */
	public final Map<Long, Map<String, Object>> noPush = new LinkedHashMap<Long, Map<String, Object>>();
	/** Subject (theme) lists shown at the head of the suited list's first page: subId, subTitle, subPic, subType. */
	public final List<Map<String, Object>> subjects = new ArrayList<Map<String, Object>>();
	/** Order numbers each driver took off his lists. */
	private final Map<Long, Set<String>> hidden = new LinkedHashMap<Long, Set<String>>();
	private long nextPathId = 1;
	private ShareServer server;

	/** The user's common routes and places. */
	public synchronized List<Map<String, Object>> routesOf(long usrId) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> route : routes)
			if (num(route.get("usrId")) == usrId)
				list.add(route);
		return list;
	}

	/** The user's do-not-disturb hours as the client's PushTime reads them. */
	public synchronized Map<String, Object> noPushOf(long usrId) {
		Map<String, Object> time = noPush.get(usrId);
		return time != null ? time : StartPart.row("startHour", 0, "endHour", 0);
	}

	/** Whether the user record is an authorised driver (both licences passed). */
	public static boolean isDriver(Map<String, Object> user) {
		return user != null && num(user.get("driverAuth")) == 1 && num(user.get("drivingAuth")) == 1;
	}

	@Override
	public void register(ShareServer server) {
		this.server = server;
		server.on("/order/carer/prize", call -> ShareServer.ok("prizeDesc", prizeDesc(caller(call))));
		server.on("/order/carer/qryuod", call -> requests(call, null));
		server.on("/order/carer/subuod", call -> requests(call, call.param("subId")));
		server.on("/order/carer/delod", call -> hide(call, false));
		server.on("/order/carer/finishoddel", call -> hide(call, true));
		server.on("/order/carer/qrypde", call -> {
			Map<String, Object> order = orders().get(call.param("orderNo"));
			return order == null ? ShareServer.ok() : ShareServer.ok("order", order);
		});
		server.on("/order/carer/chkod", call -> grab(call, false));
		server.on("/order/carer/gbod", call -> grab(call, true));
		server.on("/order/carer/qryod", this::driverOrders);
		server.on("/usr/carer/qrycp", this::queryRoutes);
		server.on("/usr/carer/upcp", this::saveRoute);
		server.on("/usr/carer/delcp", call -> {
			Map<String, Object> route = ownRoute(caller(call), call.param("pathId"));
			if (route == null)
				return ShareServer.fail(1001, "线路不存在");
			synchronized (this) {
				routes.remove(route);
			}
			return ShareServer.ok();
		});
		server.on("/usr/common/nopush", call -> {
			Map<String, Object> user = caller(call);
			if (user == null)
				return ShareServer.fail(902, "请先登录");
			long start = call.longParam("startHour", -1), end = call.longParam("endHour", -1);
			if (start < 0 || start > 23 || end < 0 || end > 23)
				return ShareServer.fail(1002, "时间不正确");
			synchronized (this) {
				noPush.put(id(user), StartPart.row("startHour", (int) start, "endHour", (int) end));
			}
			return ShareServer.ok();
		});
	}

	private Map<String, Object> caller(ShareServer.Call call) {
		return server.part(UserPart.class).caller(call);
	}

	private Map<String, Map<String, Object>> orders() {
		return server.part(OrderPart.class).orders;
	}

	/** The driver's task: how many requests he took today. */
	private String prizeDesc(Map<String, Object> user) {
		if (!isDriver(user))
			return "";
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		int count = 0;
		synchronized (server.part(OrderPart.class)) {
			for (Map<String, Object> order : orders().values())
				if (isCarer(order, user) && num(order.get("grabTime")) >= today.getTimeInMillis())
					count++;
		}
		return "今日已抢" + count + "单";
	}

	/**
	 * Open requests for a driver at (lon, lat). filter 1: suited to his common routes and places
	 * (all, when he has none) and not departing in his do-not-disturb hours, soonest first;
	 * 2: soonest first; 3: within 50 km, nearest first; other: nearest first. A subject's list
	 * (subId) holds the requests between the cities asked, soonest first.
	 */
	private Map<String, Object> requests(ShareServer.Call call, String subId) {
		Map<String, Object> user = caller(call);
		long me = user == null ? -1 : id(user);
		int filter = (int) call.longParam("filter", -1);
		Map<String, Object> driver = StartPart.row("hereLat", call.param("lat"), "hereLon", call.param("lon"));
		Map<String, Object> subject = null;
		if (subId != null) {
			for (Map<String, Object> s : subjects)
				if (subId.equals(s.get("subId")))
					subject = s;
			if (subject == null)
				return ShareServer.fail(1001, "栏目不存在");
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> mine = routesOf(me);
		synchronized (server.part(OrderPart.class)) {
			for (Map<String, Object> order : orders().values()) {
				Map<String, Object> path = OrderPart.path(order);
				if (!isOpen(order) || hiddenFor(me).contains(order.get("orderNo")))
					continue;
				double distance = metres(driver, "here", path, "depart");
				if (subject != null ? !sameCity(call.param("departCity"), path.get("departCity"))
						|| !sameCity(call.param("destCity"), path.get("destCity"))
						: filter == 1 ? !suits(mine, path) || quiet(noPushOf(me), path)
								: filter == 3 && distance > NEARBY_METRES)
					continue;
				Map<String, Object> row = new LinkedHashMap<String, Object>(order);
				row.put("distance", (int) distance);
				list.add(row);
			}
		}
		String key = filter == 1 || filter == 2 || subId != null ? "departTime" : "distance";
		list.sort(Comparator.comparingDouble(row -> dbl(row.get(key))));
		Map<String, Object> answer = page(call, list);
		answer.put("subjects", subId == null && filter == 1 && call.longParam("pageIndex", 1) == 1
				? subjects : new ArrayList<Object>());
		answer.put("prizeDesc", prizeDesc(user));
		return answer;
	}

	private static boolean sameCity(String wanted, Object city) {
		return wanted == null || wanted.isEmpty() || wanted.equals(city);
	}

	/** A request suits a driver with no routes, or one near a route's both ends or near a place. */
	private static boolean suits(List<Map<String, Object>> mine, Map<String, Object> path) {
		if (mine.isEmpty())
			return true;
		for (Map<String, Object> r : mine)
			if (metres(r, "depart", path, "depart") <= SUIT_METRES
					&& (num(r.get("pathType")) == 2 || metres(r, "dest", path, "dest") <= SUIT_METRES))
				return true;
		return false;
	}

	/** Whether the request departs within the do-not-disturb hours [startHour, endHour), which may wrap midnight. */
	private static boolean quiet(Map<String, Object> time, Map<String, Object> path) {
		long start = num(time.get("startHour")), end = num(time.get("endHour"));
		Calendar depart = Calendar.getInstance();
		depart.setTimeInMillis(num(path.get("departTime")));
		int hour = depart.get(Calendar.HOUR_OF_DAY);
		return start < end ? hour >= start && hour < end : start > end && (hour >= start || hour < end);
	}

	/** How many open requests the push list (filter 1) offers the driver. */
	int pushCount(long me) {
		List<Map<String, Object>> mine = routesOf(me);
		int count = 0;
		synchronized (server.part(OrderPart.class)) {
			for (Map<String, Object> order : orders().values())
				if (isOpen(order) && !hiddenFor(me).contains(order.get("orderNo"))
						&& suits(mine, OrderPart.path(order)) && !quiet(noPushOf(me), OrderPart.path(order)))
					count++;
		}
		return count;
	}

	/** Checks (and with take, does) a grab: an authorised driver takes an open request of another user. */
	private Map<String, Object> grab(ShareServer.Call call, boolean take) {
		Map<String, Object> user = caller(call);
		if (user == null)
			return ShareServer.fail(902, "请先登录");
		if (!isDriver(user))
			return ShareServer.fail(1003, "您还不是认证车主");
		synchronized (server.part(OrderPart.class)) {
			Map<String, Object> order = orders().get(call.param("orderNo"));
			if (order == null || num(order.get("orderStatus")) == 3)
				return ShareServer.fail(1113, "该订单已失效");
			if (!isOpen(order))
				return ShareServer.fail(1100, "该订单已被抢");
			if (OrderPart.isCaree(order, user))
				return ShareServer.fail(1004, "不能抢自己的订单");
			if (take) {
				order.put("carer", new LinkedHashMap<String, Object>(user));
				order.put("car", StartPart.row("carName", user.get("carName"), "carNo", user.get("carNo"), "imgCar", user.get("imgCar")));
				order.put("canDel", 2);
				order.put("orderStatus", 1);
				order.put("statusDesc", "待支付");
				order.put("careeStatus", 0);
				order.put("carerStatus", 0);
				order.put("grabTime", System.currentTimeMillis());
				OrderPart.path(order).put("pathStatus", 3);
				server.part(MessagePart.class).addOrderMessage(num(((Map<?, ?>) order.get("caree")).get("usrId")),
						(String) order.get("orderNo"), false, "车主已接单");
			}
		}
		return ShareServer.ok();
	}

	/** The driver's orders, unfinished (odFnh 0) or finished (odFnh 1), newest first, by page. */
	private Map<String, Object> driverOrders(ShareServer.Call call) {
		Map<String, Object> user = caller(call);
		if (user == null)
			return ShareServer.fail(902, "请先登录");
		boolean finished = call.longParam("odFnh", 0) == 1;
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		synchronized (server.part(OrderPart.class)) {
			for (Map<String, Object> order : orders().values())
				if (isCarer(order, user) && isFinished(order) == finished && !hiddenFor(id(user)).contains(order.get("orderNo")))
					list.add(0, order);
		}
		return page(call, list);
	}

	/** Takes an order off the driver's request list (delod) or, once finished, off his order list (finishoddel). */
	private Map<String, Object> hide(ShareServer.Call call, boolean ownFinished) {
		Map<String, Object> user = caller(call);
		Map<String, Object> order = orders().get(call.param("orderNo"));
		if (user == null)
			return ShareServer.fail(902, "请先登录");
		if (order == null || ownFinished && (!isCarer(order, user) || !isFinished(order)))
			return ShareServer.fail(1001, "订单不存在");
		hiddenFor(id(user)).add((String) order.get("orderNo"));
		return ShareServer.ok();
	}

	private Map<String, Object> queryRoutes(ShareServer.Call call) {
		Map<String, Object> user = caller(call);
		if (user == null)
			return ShareServer.fail(902, "请先登录");
		long type = call.longParam("pathType", 0);
		List<Map<String, Object>> paths = new ArrayList<Map<String, Object>>(), addrs = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> route : routesOf(id(user))) {
			long t = num(route.get("pathType"));
			if (type == 0 || type == t)
				(t == 2 ? addrs : paths).add(route);
		}
		return ShareServer.ok("paths", paths, "addrs", addrs);
	}

	/** Adds a common route or place, or with a pathId changes one of the caller's. */
	private Map<String, Object> saveRoute(ShareServer.Call call) {
		Map<String, Object> user = caller(call);
		if (user == null)
			return ShareServer.fail(902, "请先登录");
		long type = call.longParam("pathType", 0);
		if (type < 1 || type > 3 || empty(call.param("departAddr")) || type != 2 && empty(call.param("destAddr")))
			return ShareServer.fail(1002, "请填写完整的线路");
		String pathId = call.param("pathId");
		Map<String, Object> route = pathId == null ? new LinkedHashMap<String, Object>() : ownRoute(user, pathId);
		if (route == null)
			return ShareServer.fail(1001, "线路不存在");
		synchronized (this) {
			if (pathId == null) {
				pathId = "P" + nextPathId++;
				routes.add(route);
			}
			route.put("pathId", pathId);
			route.put("usrId", id(user));
			route.put("pathType", (int) type);
			for (String key : new String[] { "departCity", "departAddr", "destCity", "destAddr" })
				route.put(key, call.param(key));
			for (String key : new String[] { "departLon", "departLat", "destLon", "destLat" })
				route.put(key, dbl(call.param(key)));
			route.put("departTime", call.longParam("departTime", -1));
		}
		return ShareServer.ok("pathId", pathId);
	}

	private Map<String, Object> ownRoute(Map<String, Object> user, String pathId) {
		if (user != null)
			for (Map<String, Object> route : routesOf(id(user)))
				if (route.get("pathId").equals(pathId))
					return route;
		return null;
	}

	/** One page (pageIndex from 1, pageCount rows) of the list, with the total as count. */
	private static Map<String, Object> page(ShareServer.Call call, List<Map<String, Object>> list) {
		int size = (int) Math.max(1, call.longParam("pageCount", 10));
		int from = (int) Math.max(0, (call.longParam("pageIndex", 1) - 1) * size);
		return ShareServer.ok("orders", list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())),
				"count", list.size());
	}

	/** A request no driver has taken yet: waiting for a driver (status 0). */
	static boolean isOpen(Map<String, Object> order) {
		return num(order.get("orderStatus")) == 0 && order.get("carer") == null;
	}

	/** Finished for the driver: reviewed, closed or cancelled (the rule of the client's isDriverOrderFinished). */
	static boolean isFinished(Map<String, Object> order) {
		long status = num(order.get("orderStatus")), cancel = num(order.get("cancelStatus"));
		return status == 5 || status == 8 || status == 10 || status == 13 || status == 3 && (cancel == 13 || cancel == 3);
	}

	static boolean isCarer(Map<String, Object> order, Map<String, Object> user) {
		Object carer = order.get("carer");
		return user != null && carer instanceof Map && num(((Map<?, ?>) carer).get("usrId")) == id(user);
	}

	private synchronized Set<String> hiddenFor(long usrId) {
		return hidden.computeIfAbsent(usrId, k -> new HashSet<String>());
	}

	private static long id(Map<String, Object> user) {
		return num(user.get("usrId"));
	}

	private static boolean empty(String text) {
		return text == null || text.isEmpty() || text.equals("null");
	}

	static long num(Object value) {
		return (long) dbl(value);
	}

	static double dbl(Object value) {
		try {
			return Double.parseDouble(String.valueOf(value));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** Straight-line distance in metres between the points (lat, lon keys) of two maps, with the given key prefixes. */
	static double metres(Map<String, Object> a, String from, Map<String, Object> b, String to) {
		return Places.distance(dbl(a.get(from + "Lat")), dbl(a.get(from + "Lon")), dbl(b.get(to + "Lat")), dbl(b.get(to + "Lon")));
	}
}
