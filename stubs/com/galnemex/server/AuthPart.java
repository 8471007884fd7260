// Stand-in for the app's own server: passenger ID and driver authentication records. A user's status
// per item lives in its record (UserPart.users) under the client's User field names: idAuth (ID card),
// driverAuth (driving licence and portrait), drivingAuth (vehicle licence and car photo), with the
// codes of LicenseAuthStatus: -1 not submitted, 0 under review, 1 authorised, 2 refused. A submission
// puts its items under review; the server's own review step (approve/refuse, outside the app) decides.
package com.galnemex.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AuthPart implements ShareServer.Part {

	public static final int NOT_SUBMITTED = -1, REVIEWING = 0, AUTHORISED = 1, REFUSED = 2;
	/** The record field of each auth type as the client's DriverAuthors numbers them (1, 2, 3). */
	static final String[] FIELDS = { null, "idAuth", "driverAuth", "drivingAuth" };

	/** What each user sent, by user id: path -> the parameters of its last submission. */
	public final Map<Long, Map<String, Map<String, String>>> submitted = new LinkedHashMap<Long, Map<String, Map<String, String>>>();
	/** Pictures sent to the server's own upload (ID card and licence photos) by their URL. */
	public final Map<String, byte[]> images = new LinkedHashMap<String, byte[]>();
	/** The reason of the last refusal, by user id and auth type. */
	public final Map<Long, Map<Integer, String>> reasons = new LinkedHashMap<Long, Map<Integer, String>>();
	private ShareServer server;

	/** The review step: every item of the user under review is authorised. */
	public void approve(long userId) {
		review(userId, AUTHORISED, null);
	}

	/** The review step: every item of the user under review is refused for the reason given. */
	public void refuse(long userId, String reason) {
		review(userId, REFUSED, reason);
	}

	private synchronized void review(long userId, int status, String reason) {
		Map<String, Object> user = server.part(UserPart.class).users.get(userId);
		for (int type = 1; type < FIELDS.length; type++)
			if (status(user, type) == REVIEWING) {
				user.put(FIELDS[type], status);
				reasons(userId).put(type, reason);
			}
	}

	static int status(Map<String, Object> user, int type) {
		Object value = user.get(FIELDS[type]);
		return value == null ? NOT_SUBMITTED : ((Number) value).intValue();
	}

	private Map<Integer, String> reasons(long userId) {
		Map<Integer, String> map = reasons.get(userId);
		if (map == null)
			reasons.put(userId, map = new LinkedHashMap<Integer, String>());
		return map;
	}

	private void keep(Map<String, Object> user, ShareServer.Call call) {
		Long id = (Long) user.get("usrId");
		if (!submitted.containsKey(id))
			submitted.put(id, new LinkedHashMap<String, Map<String, String>>());
		submitted.get(id).put(call.path, call.params);
	}

	private static boolean has(ShareServer.Call call, String name) {
		String value = call.param(name);
		return value != null && !value.isEmpty();
	}

	@Override
	public void register(ShareServer server) {
		this.server = server;
		UserPart users = server.part(UserPart.class);
		// the server's own picture upload: a multipart form with the file "myFile"; answers its URL
		server.on("/img/common/up", call -> {
			if (users.caller(call) == null)
				return noUser();
			byte[] file = file(call, "myFile");
			if (file == null || file.length == 0)
				return ShareServer.fail(1506, "上传图片失败");
			String url = "/img/" + UUID.randomUUID() + ".jpg";
			synchronized (this) {
				images.put(url, file);
			}
			return ShareServer.ok("imgUrl", url);
		});
		// the status of each item, with the reason of a refusal
		server.on("/auth/carer/queryStatus", call -> {
			Map<String, Object> user = users.caller(call);
			if (user == null)
				return noUser();
			List<Map<String, Object>> auths = new ArrayList<Map<String, Object>>();
			synchronized (this) {
				for (int type = 1; type < FIELDS.length; type++)
					auths.add(StartPart.row("authType", type, "authStatus", status(user, type), "reason",
							status(user, type) == REFUSED ? reasons((Long) user.get("usrId")).get(type) : null));
			}
			return ShareServer.ok("auths", auths);
		});
		// the passenger's ID card photo
		server.on("/usr/caree/upcd", call -> {
			Map<String, Object> user = users.caller(call);
			if (user == null)
				return noUser();
			if (!has(call, "imgCard"))
				return ShareServer.fail(1501, "请上传身份证照片");
			synchronized (this) {
				keep(user, call);
				user.put("idAuth", REVIEWING);
			}
			return ShareServer.ok();
		});
		// become a driver: the driving licence with a portrait, the vehicle licence with a car photo
		// and the car's series, or either of the two; an old driver (usrVersion 0) completing the profile
		// sends no licence, only the portrait and the car photo, and the car goes under review
		server.on("/usr/carer/reg", call -> {
			Map<String, Object> user = users.caller(call);
			if (user == null)
				return noUser();
			boolean driver = has(call, "imgDriver"), car = has(call, "imgDriving");
			boolean old = !driver && !car && has(call, "imgUsr") && has(call, "imgCar")
					&& ((Number) user.getOrDefault("usrVersion", 1)).intValue() == 0;
			if (!driver && !car && !old)
				return ShareServer.fail(1501, "请上传驾驶证或行驶证照片");
			if (driver && !has(call, "imgUsr"))
				return ShareServer.fail(1502, "请上传本人照片");
			if (car && !has(call, "imgCar"))
				return ShareServer.fail(1503, "请上传车辆照片");
			if (car && !isSeries(server, call.longParam("carId", 0)))
				return ShareServer.fail(1504, "请选择车型");
			synchronized (this) {
				keep(user, call);
				if (driver || old)
					user.put("imgUsr", call.param("imgUsr"));
				if (driver)
					user.put("driverAuth", REVIEWING);
				if (car || old) {
					user.put("imgCar", call.param("imgCar"));
					user.put("drivingAuth", REVIEWING);
				}
			}
			return ShareServer.ok();
		});
		// the green channel: the user's details typed in, so that the review goes first; once per side
		// (green: 1 driver, 2 passenger, 3 both)
		server.on("/usr/caree/green", call -> green(users.caller(call), call, 2));
		server.on("/usr/carer/green", call -> green(users.caller(call), call, 1));
	}

	private synchronized Map<String, Object> green(Map<String, Object> user, ShareServer.Call call, int side) {
		if (user == null)
			return noUser();
		int green = user.get("green") == null ? 0 : ((Number) user.get("green")).intValue();
		if ((green & side) != 0)
			return ShareServer.fail(1505, "您已申请过绿色通道");
		keep(user, call);
		user.put("green", green | side);
		return ShareServer.ok();
	}

	/** The bytes of a multipart form's file field, or null. */
	private static byte[] file(ShareServer.Call call, String name) {
		String body = new String(call.body, StandardCharsets.ISO_8859_1), type = String.valueOf(call.headers.get("content-type"));
		int field = body.indexOf("name=\"" + name + "\"");
		int start = field < 0 ? -1 : body.indexOf("\r\n\r\n", field) + 4;
		int end = start < 4 ? -1 : body.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), start);
		return end < 0 ? null : Arrays.copyOfRange(call.body, start, end);
	}

	private static boolean isSeries(ShareServer server, long id) {
		for (Map<String, Object> series : server.part(StartPart.class).series)
			if (((Number) series.get("id")).longValue() == id)
				return true;
		return false;
	}

	private static Map<String, Object> noUser() {
		return ShareServer.fail(902, "请先登录");
	}
}
