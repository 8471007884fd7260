// Stand-in for the app's own server: its users and their access tokens.
package com.galnemex.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class UserPart implements ShareServer.Part {

	/** The users by id: each a map of the fields that the client's User reads. */
	public final Map<Long, Map<String, Object>> users = new LinkedHashMap<Long, Map<String, Object>>();
	/** Access token -> user id. */
	public final Map<String, Long> tokens = new LinkedHashMap<String, Long>();
	private long nextId = 1000;

	/** Adds a user with the given mobile number and answers its record. */
	public synchronized Map<String, Object> addUser(String mobile) {
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		long id = nextId++;
		user.put("usrId", id);
		user.put("id", id);
		user.put("mobile", mobile);
		users.put(id, user);
		return user;
	}

	/** Issues a new access token for the user. */
	public synchronized String issueToken(long userId) {
		String token = UUID.randomUUID().toString();
		tokens.put(token, userId);
		return token;
	}

	/** The calling user, known by the access token header, or null. */
	public synchronized Map<String, Object> caller(ShareServer.Call call) {
		Long id = tokens.get(call.headers.get("accesstoken"));
		return id == null ? null : users.get(id);
	}

	@Override
	public void register(ShareServer server) {
	}
}
