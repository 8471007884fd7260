// Stand-in for the app's own server: the message centre (system notices and order messages, paged,
// with unread counts, read and deleted states) and the IM token, which the in-process IM hub
// (io.rong.imkit.RongIM) mints for the caller's mobile number, the IM user id of the app.
package com.galnemex.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;

public class MessagePart implements ShareServer.Part {

	/** Message groups (msgGtype) that the client tells apart. */
	public static final int DRIVER_AUTH = 103, ORDER = 104, ROUTE = 106;
	/** How a message opens (linkType): a pop-up, a screen of the app, a web page. */
	public static final int POP = 0, REDIRECT = 1, WEB = 2;
	/** msgStatus of a message. */
	public static final int UNREAD = 0, READ = 1, DELETED = 2;

	/** Every message, oldest first, a map of the fields of the client's BriefMessage. */
	public final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
	private long nextId = 1;

	public MessagePart() {
		// the IM server starts anew with this one
		RongIM.reset();
	}

	/**
	 * Adds a message for the user (other parts call it, e.g. when an order changes) and answers it.
	 * link: keys and values of the client's BriefMessage.LinkUrl (orderNo, carerId, careeId, isCaree,
	 * url, authResult).
	 */
	public synchronized Map<String, Object> add(long usrId, int gtype, int linkType, String content, Object... link) {
		Map<String, Object> msg = StartPart.row("msgId", String.valueOf(nextId++), "msgType", 1, "msgStatus", UNREAD,
				"msgGtype", gtype, "msgTime", System.currentTimeMillis(), "msgContent", content, "usrId", usrId,
				"linkType", linkType, "linkUrl", StartPart.row(link));
		messages.add(msg);
		return msg;
	}

	/** An order message: order orderNo changed; it opens the driver's or the passenger's order screen. */
	public Map<String, Object> addOrderMessage(long usrId, String orderNo, boolean toDriver, String content) {
		return add(usrId, ORDER, REDIRECT, content, "orderNo", orderNo, toDriver ? "carerId" : "careeId",
				String.valueOf(usrId));
	}

	/** The user's messages that are not deleted, newest first. */
	public synchronized List<Map<String, Object>> of(long usrId) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> msg : messages)
			if (msg.get("usrId").equals(usrId) && !msg.get("msgStatus").equals(DELETED))
				list.add(0, msg);
		return list;
	}

	public synchronized int unread(long usrId) {
		int n = 0;
		for (Map<String, Object> msg : of(usrId))
			if (msg.get("msgStatus").equals(UNREAD))
				n++;
		return n;
	}

	@Override
	public void register(ShareServer server) {
		UserPart users = server.part(UserPart.class);
		server.on("/msg/common/token", call -> {
			Map<String, Object> user = users.caller(call);
			return user == null ? noUser() : ShareServer.ok("token", RongIM.issueToken((String) user.get("mobile")));
		});
		// a page of the messages (pageIndex from 1); the page's messages are read once sent
		server.on("/msg/common/qrymsgs", call -> {
			Map<String, Object> user = users.caller(call);
			if (user == null)
				return noUser();
			synchronized (this) {
				List<Map<String, Object>> all = of((Long) user.get("usrId"));
				int size = (int) call.longParam("pageCount", 10);
				int from = Math.max(0, (int) (call.longParam("pageIndex", 1) - 1) * size);
				List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> msg : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
					page.add(new LinkedHashMap<String, Object>(msg));
					msg.put("msgStatus", READ);
				}
				return ShareServer.ok("count", all.size(), "msgs", page);
			}
		});
		// msgStatus 1 marks the message read, 2 deletes it
		server.on("/msg/common/upmid", call -> {
			Map<String, Object> user = users.caller(call);
			if (user == null)
				return noUser();
			int status = (int) call.longParam("msgStatus", -1);
			synchronized (this) {
				for (Map<String, Object> msg : of((Long) user.get("usrId")))
					if (msg.get("msgId").equals(call.param("msgId")) && (status == READ || status == DELETED)) {
						msg.put("msgStatus", status);
						return ShareServer.ok();
					}
			}
			return ShareServer.fail(1401, "消息不存在");
		});
		// the side menu's counts: unread messages, the wallet's balance, the user's unfinished orders as
		// passenger and as driver, and the requests that the driver's push list offers
		server.on("/auth/common/qryStatus", call -> {
			Map<String, Object> user = users.caller(call);
			if (user == null)
				return noUser();
			long id = (Long) user.get("usrId");
			int caree = 0, carer = 0;
			OrderPart orders = server.part(OrderPart.class);
			synchronized (orders) {
				for (Map<String, Object> order : orders.orders.values()) {
					if (OrderPart.isCaree(order, user) && !OrderPart.isFinishedForCaree(order))
						caree++;
					if (DriverPart.isCarer(order, user) && !DriverPart.isFinished(order))
						carer++;
				}
			}
			return ShareServer.ok("msgUnread", unread(id), "amount", server.part(WalletPart.class).account(id).amount,
					"careeOrder", caree, "carerOrder", carer,
					"pushOrder", DriverPart.isDriver(user) ? server.part(DriverPart.class).pushCount(id) : 0);
		});
	}

	private static Map<String, Object> noUser() {
		return ShareServer.fail(902, "请先登录");
	}
}
