// Stand-in for the app's own server: logout, feedback, the track that the background location
// recorder uploads, and the "app opened" report (device, push id and city).
package com.galnemex.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SettingPart implements ShareServer.Part {

	/** Feedback received, oldest first: usrId, content, version, img (the client's JSON of picture urls). */
	public final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
	/** Track points received, oldest first: usrId and the point's fields (time, lon, lat, mapType, source). */
	public final List<Map<String, Object>> track = new ArrayList<Map<String, Object>>();
	/** The last "app opened" report of each device (devId): its parameters. */
	public final Map<String, Map<String, String>> devices = new LinkedHashMap<String, Map<String, String>>();

	@Override
	public void register(ShareServer server) {
		UserPart users = server.part(UserPart.class);
		server.on("/usr/common/lgo", call -> {
			synchronized (users) {
				if (users.caller(call) == null)
					return ShareServer.fail(UserPart.NOT_LOGGED_IN, "请先登录");
				users.tokens.remove(call.headers.get("accesstoken"));
			}
			return ShareServer.ok();
		});
		server.on("/msg/common/bk", call -> {
			Map<String, Object> user = users.caller(call);
			if (user == null)
				return ShareServer.fail(UserPart.NOT_LOGGED_IN, "请先登录");
			String content = call.param("content");
			if (content == null || content.trim().isEmpty())
				return ShareServer.fail(UserPart.BAD_INPUT, "请输入反馈内容");
			synchronized (this) {
				feedback.add(StartPart.row("usrId", user.get("usrId"), "content", content,
						"version", call.param("version"), "img", call.param("img")));
			}
			return ShareServer.ok();
		});
		server.on("/usr/common/track", call -> {
			Map<String, Object> user = users.caller(call);
			if (user == null)
				return ShareServer.fail(UserPart.NOT_LOGGED_IN, "请先登录");
			List<Map<String, Object>> points = new Gson().fromJson(call.param("locations"),
					new TypeToken<List<Map<String, Object>>>() {}.getType());
			if (points == null || points.isEmpty())
				return ShareServer.fail(UserPart.BAD_INPUT, "没有位置");
			synchronized (this) {
				for (Map<String, Object> point : points) {
					point.put("usrId", user.get("usrId"));
					track.add(point);
				}
			}
			return ShareServer.ok();
		});
		server.on("/usr/common/opnApp", call -> {
			synchronized (this) {
				devices.put(call.param("devId"), call.params);
			}
			return ShareServer.ok();
		});
	}
}
