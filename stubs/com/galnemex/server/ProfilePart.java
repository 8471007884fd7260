// Stand-in for the app's own server: profiles, avatars, comments, credit and follows.
// Avatars go to the image store's form upload (UpYun, path /<bucket>), which the setting
// "sharecar.upyun" points here: the bytes are kept under the policy's save-key, which is their URL.
package com.galnemex.server;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProfilePart implements ShareServer.Part {

	/** Uploaded files by their URL (the policy's save-key). */
	public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	/** Comments given, oldest first: usrFrom, usrTo, orderNo, comment, score, createTime, asDriver. */
	public final List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
	/** Credit flows, oldest first: usrId, type (1 as passenger, 2 as driver), typeDesc, point, credit, date. */
	public final List<Map<String, Object>> credits = new ArrayList<Map<String, Object>>();
	/** Reports on users: reportId (who reports), usrId (who is reported), content. */
	public final List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();
	/** User id -> ids of the users that user follows. */
	public final Map<Long, Set<Long>> follows = new LinkedHashMap<Long, Set<Long>>();
	/** User id -> the older client's routes that user follows (added where routes are followed). */
	public final Map<Long, List<Map<String, Object>>> followedRoutes = new LinkedHashMap<Long, List<Map<String, Object>>>();
	/** Credit that every user starts with. */
	public static final int BASE_CREDIT = 100;

	private ShareServer server;

	private Map<Long, Map<String, Object>> users() {
		return server.part(UserPart.class).users;
	}

	private Map<String, Object> caller(ShareServer.Call call) {
		return server.part(UserPart.class).caller(call);
	}

	private static long id(Map<String, Object> user) {
		return ((Number) user.get("usrId")).longValue();
	}

	/** The user id of one side of an order ("carer" or "caree"), -1 if none. */
	private static long party(Map<String, Object> order, String side) {
		Object user = order == null ? null : order.get(side);
		return user instanceof Map ? number(((Map<?, ?>) user).get("usrId")) : -1;
	}

	/** The older client sends its values as JSON in the parameter "params". */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> json(ShareServer.Call call) {
		Map<String, Object> map = new Gson().fromJson(call.param("params"), Map.class);
		return map == null ? new LinkedHashMap<String, Object>() : map;
	}

	private static long number(Object value) {
		return value == null ? 0 : (long) Double.parseDouble(value.toString());
	}

	/** The user's credit now: the base plus every point given. */
	public synchronized int credit(long userId) {
		int credit = BASE_CREDIT;
		for (Map<String, Object> flow : credits)
			if (number(flow.get("usrId")) == userId)
				credit += (Integer) flow.get("point");
		return credit;
	}

	/** Adds a credit flow for the user and answers it. */
	public synchronized Map<String, Object> addCredit(long userId, int type, String desc, int point) {
		Map<String, Object> flow = StartPart.row("usrId", userId, "type", type, "typeDesc", desc, "point", point,
				"credit", credit(userId) + point, "date", System.currentTimeMillis());
		credits.add(flow);
		return flow;
	}

	/** Records a comment on a user; its score (1-5) moves the user's credit by score - 3. */
	public synchronized void addComment(long from, long to, String orderNo, String text, int score, boolean asDriver) {
		comments.add(StartPart.row("usrFrom", from, "usrTo", to, "orderNo", orderNo, "comment", text, "score", score,
				"createTime", System.currentTimeMillis(), "asDriver", asDriver));
		addCredit(to, asDriver ? 2 : 1, "收到" + score + "星评价", score - 3);
	}

	/** Comments on the user, newest first; asDriver null for all; withText for those with text only. */
	private synchronized List<Map<String, Object>> commentsOn(long userId, Boolean asDriver, boolean withText) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : comments)
			if ((Long) c.get("usrTo") == userId && (asDriver == null || asDriver.equals(c.get("asDriver")))
					&& !(withText && (c.get("comment") == null || c.get("comment").toString().trim().isEmpty())))
				list.add(0, c);
		return list;
	}

	private static int average(List<Map<String, Object>> list) {
		int sum = 0;
		for (Map<String, Object> c : list)
			sum += (Integer) c.get("score");
		return list.isEmpty() ? 0 : Math.round((float) sum / list.size());
	}

	/** One page (pageIndex from 1) of the list. */
	private static <T> List<T> page(List<T> list, long index, long count) {
		int from = (int) Math.min(list.size(), Math.max(0, (index - 1) * count));
		return new ArrayList<T>(list.subList(from, (int) Math.min(list.size(), from + count)));
	}

	private Map<String, Object> commentPage(ShareServer.Call call, Boolean asDriver) {
		Map<String, Object> user = users().get(call.longParam("usrId", 0));
		if (user == null)
			return ShareServer.fail(1001, "没有此用户");
		List<Map<String, Object>> all = commentsOn(id(user), asDriver, false);
		List<Map<String, Object>> shown = commentsOn(id(user), asDriver, "2".equals(call.param("filter")));
		List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : page(shown, call.longParam("pageIndex", 1), call.longParam("pageCount", 10)))
			page.add(StartPart.row("score", c.get("score"), "comment", c.get("comment"), "createTime", c.get("createTime"),
					"usr", users().get(c.get("usrFrom"))));
		int good = 0;
		for (Map<String, Object> c : all)
			good += (Integer) c.get("score") >= 4 ? 1 : 0;
		return ShareServer.ok("count", all.size(), "score", average(all), "comments", page,
				"statDesc", all.isEmpty() ? "暂无评价" : all.size() + "条评价，好评率" + good * 100 / all.size() + "%");
	}

	/** The share text and link that invite friends with the user's code. */
	private Map<String, Object> withInvite(Map<String, Object> user) {
		if (user.get("inviteCode") == null)
			user.put("inviteCode", String.valueOf(36 * 36 * 36 + id(user)));
		String url = System.getProperty("sharecar.domain") + "/invite?code=" + user.get("inviteCode");
		Map<String, Object> copy = new LinkedHashMap<String, Object>(user);
		copy.put("usrScore", average(commentsOn(id(user), null, false)));
		copy.put("inviteDesc", "邀请好友注册，好友填写邀请码" + user.get("inviteCode"));
		copy.put("shareDesc", "我在用爱拼车，注册时填我的邀请码" + user.get("inviteCode") + " " + url);
		copy.put("shareUrl", url);
		return copy;
	}

	/** The older client's view of a user, as seen by the viewer (may be null). */
	private synchronized Map<String, Object> older(Map<String, Object> user, Map<String, Object> viewer) {
		Map<String, Object> copy = new LinkedHashMap<String, Object>(user);
		Set<Long> followed = viewer == null ? null : follows.get(id(viewer));
		copy.put("isFollowed", followed != null && followed.contains(id(user)) ? 1 : 0);
		return copy;
	}

	/** Reads a multipart/form-data body into its fields (strings) and its "file" (bytes). */
	private static Map<String, Object> multipart(ShareServer.Call call) {
		Map<String, Object> fields = new LinkedHashMap<String, Object>();
		String type = String.valueOf(call.headers.get("content-type"));
		String mark = "--" + type.substring(type.indexOf("boundary=") + 9);
		String body = new String(call.body, StandardCharsets.ISO_8859_1);
		for (String part : body.split(java.util.regex.Pattern.quote(mark))) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (head < 0 || name < 0 || name > head)
				continue;
			String key = part.substring(name + 6, part.indexOf('"', name + 6));
			String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
			fields.put(key, key.equals("file") ? value.getBytes(StandardCharsets.ISO_8859_1) : value);
		}
		return fields;
	}

	@Override
	public void register(ShareServer server) {
		this.server = server;
		server.on("/usr/common/qryu", call -> {
			Map<String, Object> user = users().get(call.longParam("usrId", 0));
			if (user == null)
				return ShareServer.fail(1001, "没有此用户");
			Map<String, Object> shown = withInvite(user);
			DriverPart driver = server.part(DriverPart.class);
			return ShareServer.ok("usr", shown, "score", shown.get("usrScore"), "shareUrl", shown.get("shareUrl"),
					"creditDesc", credit(id(user)) + "分", "pathCount", driver.routesOf(id(user)).size(),
					"nopush", driver.noPushOf(id(user)));
		});
		server.on("/usr/caree/modify", call -> {
			Map<String, Object> user = caller(call);
			if (user == null)
				return ShareServer.fail(902, "请重新登录");
			for (String key : new String[] { "imgUsr", "age", "name", "homeAddr", "company" })
				if (call.param(key) != null)
					user.put(key, call.param(key));
			if (call.param("sex") != null)
				user.put("sex", Integer.valueOf(call.param("sex")));
			if (call.param("imgUsr") != null)
				user.put("usrVersion", (int) number(user.get("usrVersion")) + 1);
			return ShareServer.ok("usrId", String.valueOf(id(user)));
		});
		server.on("/share-car", call -> {
			Map<String, Object> fields = multipart(call);
			Map<String, Object> answer = new LinkedHashMap<String, Object>();
			try {
				@SuppressWarnings("unchecked")
				Map<String, Object> policy = new Gson().fromJson(
						new String(Base64.getDecoder().decode((String) fields.get("policy")), StandardCharsets.UTF_8), Map.class);
				byte[] file = (byte[]) fields.get("file");
				if (number(policy.get("expiration")) < System.currentTimeMillis() / 1000) {
					answer.put("code", 401);
					answer.put("message", "policy expired");
				} else if (fields.get("signature") == null || file == null || file.length == 0) {
					answer.put("code", 400);
					answer.put("message", "missing signature or file");
				} else {
					// The save-key is stored and returned exactly as sent. UpYun would first
					// expand placeholders in it, such as {year}, so a key containing placeholders
					// stays literal in this stub.
					String key = (String) policy.get("save-key");
					synchronized (this) {
						files.put(key, file);
					}
					answer.put("code", 200);
					answer.put("message", "ok");
					answer.put("url", key);
				}
			} catch (RuntimeException e) {
				answer.put("code", 400);
				answer.put("message", "bad policy");
			}
			return answer;
		});
		server.on("/usr/common/cmtsr", call -> {
			Map<String, Object> from = caller(call);
			Map<String, Object> to = users().get(call.longParam("usrTo", 0));
			if (from == null || to == null)
				return ShareServer.fail(1001, "没有此用户");
			Map<String, Object> order = server.part(OrderPart.class).orders.get(call.param("orderNo"));
			long carer = party(order, "carer"), caree = party(order, "caree");
			if (!(id(from) == carer && id(to) == caree || id(from) == caree && id(to) == carer))
				return ShareServer.fail(1403, "不能评价此用户");
			synchronized (this) {
				for (Map<String, Object> c : comments)
					if (call.param("orderNo").equals(c.get("orderNo")) && (Long) c.get("usrFrom") == id(from))
						return ShareServer.fail(1404, "已经评价过了");
			}
			boolean asDriver = id(to) == carer;
			addComment(id(from), id(to), call.param("orderNo"), call.param("comment"),
					(int) Math.max(1, Math.min(5, call.longParam("score", 5))), asDriver);
			return ShareServer.ok();
		});
		server.on("/usr/common/qrycmt", call -> commentPage(call, null));
		server.on("/usr/carer/qrycmt", call -> commentPage(call, true));
		server.on("/usr/caree/qrycmt", call -> commentPage(call, false));
		server.on("/usr/common/qrycredit", call -> {
			Map<String, Object> user = caller(call);
			if (user == null)
				return ShareServer.fail(902, "请重新登录");
			long type = call.longParam("usrType", 0);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			synchronized (this) {
				for (Map<String, Object> flow : credits)
					if (number(flow.get("usrId")) == id(user) && (type == 0 || number(flow.get("type")) == type))
						list.add(0, flow);
			}
			return ShareServer.ok("count", list.size(), type == 2 ? "carer" : "caree",
					page(list, call.longParam("pageIndex", 1), call.longParam("pageCount", 10)));
		});
		server.on("/usr/common/report", call -> {
			Map<String, Object> user = caller(call);
			if (user == null || !users().containsKey(call.longParam("usrId", 0)))
				return ShareServer.fail(1001, "没有此用户");
			synchronized (this) {
				reports.add(StartPart.row("reportId", id(user), "usrId", call.longParam("usrId", 0), "content",
						call.param("content")));
			}
			return ShareServer.ok();
		});

		// The older client (*.htm): member details, profile update and follows.
		server.on("/member_info.htm", call -> {
			Map<String, Object> user = caller(call);
			return user == null ? ShareServer.fail(902, "请重新登录") : ShareServer.ok("result", older(user, user));
		});
		server.on("/memberDetail.htm", call -> {
			Map<String, Object> user = users().get(call.longParam("memberId", 0));
			return user == null ? ShareServer.fail(1001, "没有此用户") : ShareServer.ok("result", older(user, caller(call)));
		});
		server.on("/member_update.htm", call -> {
			Map<String, Object> user = caller(call);
			if (user == null)
				return ShareServer.fail(902, "请重新登录");
			Map<String, Object> values = json(call);
			String[][] keys = { { "nickName", "name" }, { "birthday", "birthday" }, { "hobbies", "hobby" },
					{ "homeAddress", "homeAddr" }, { "companyAddress", "company" } };
			for (String[] key : keys)
				if (values.get(key[0]) != null)
					user.put(key[1], values.get(key[0]).toString());
			if (values.get("gender") != null && number(values.get("gender")) > 0)
				user.put("sex", (int) number(values.get("gender")));
			if (values.get("businessID") != null)
				user.put("business", number(values.get("businessID")));
			return ShareServer.ok();
		});
		server.on("/collectUser.htm", call -> {
			Map<String, Object> user = caller(call);
			long other = number(json(call).get("userId"));
			if (user == null || !users().containsKey(other) || other == id(user))
				return ShareServer.fail(1001, "不能关注此用户");
			synchronized (this) {
				follows.computeIfAbsent(id(user), k -> new LinkedHashSet<Long>()).add(other);
			}
			return ShareServer.ok();
		});
		server.on("/delCollectUser.htm", call -> {
			Map<String, Object> user = caller(call);
			synchronized (this) {
				Set<Long> set = user == null ? null : follows.get(id(user));
				if (set == null || !set.remove(number(json(call).get("userId"))))
					return ShareServer.fail(1002, "没有关注此用户");
			}
			return ShareServer.ok();
		});
		server.on("/myCollectUserList.htm", call -> {
			Map<String, Object> user = caller(call);
			if (user == null)
				return ShareServer.fail(902, "请重新登录");
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			synchronized (this) {
				for (Long other : follows.getOrDefault(id(user), new LinkedHashSet<Long>())) {
					Map<String, Object> o = users().get(other);
					list.add(StartPart.row("id", other, "gender", o.get("sex"), "nickName", o.get("name"), "birthday",
							o.get("birthday"), "avatar", o.get("imgUsr"), "idcardAuthentication", o.get("idAuth")));
				}
			}
			Map<String, Object> values = json(call);
			return ShareServer.ok("result", StartPart.row("elements",
					page(list, number(values.get("page")), number(values.get("pageSize"))), "total", list.size()));
		});
		server.on("/myCollectPathList.htm", call -> {
			Map<String, Object> user = caller(call);
			if (user == null)
				return ShareServer.fail(902, "请重新登录");
			Map<String, Object> values = json(call);
			List<Map<String, Object>> list;
			synchronized (this) {
				list = new ArrayList<Map<String, Object>>(followedRoutes.getOrDefault(id(user), new ArrayList<Map<String, Object>>()));
			}
			return ShareServer.ok("result", StartPart.row("elements",
					page(list, number(values.get("page")), number(values.get("pageSize"))), "total", list.size()));
		});
		server.on("/delCollectPath.htm", call -> {
			Map<String, Object> user = caller(call);
			long path = number(json(call).get("pathId"));
			synchronized (this) {
				List<Map<String, Object>> list = user == null ? null : followedRoutes.get(id(user));
				if (list == null || !list.removeIf(route -> number(route.get("id")) == path))
					return ShareServer.fail(1002, "没有关注此路线");
			}
			return ShareServer.ok();
		});
	}
}
