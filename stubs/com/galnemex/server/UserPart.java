// Stand-in for the app's own server: its users and their access tokens, the SMS and voice codes
// (made at random for each request, kept per phone number, printed to the log), registration,
// login by code or password, password reset and phone change, for both the current client and
// the older one (frame.netapi.NetHTTPClient, whose *.htm paths send their values as a JSON
// "params" field and read the access token from a response header).
package com.galnemex.server;

import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class UserPart implements ShareServer.Part {

	/** Error codes: 1 is the client's ErrorCode.eUpdateFail (wrong code); 902 an invalid token. */
	public static final int WRONG_CODE = 1, UNKNOWN_PHONE = 1002, WRONG_PASSWORD = 1003, PHONE_TAKEN = 1004,
			BAD_INPUT = 1005, NOT_LOGGED_IN = 902;

	/** The users by id: each a map of the fields that the client's User reads. */
	public final Map<Long, Map<String, Object>> users = new LinkedHashMap<Long, Map<String, Object>>();
	/** Access token -> user id. */
	public final Map<String, Long> tokens = new LinkedHashMap<String, Long>();
	/** Phone number -> the last code sent to it and when it expires. */
	private final Map<String, Object[]> codes = new LinkedHashMap<String, Object[]>();
	/** User id -> MD5 of the password. */
	private final Map<Long, String> passwords = new LinkedHashMap<Long, String>();
	/** User id -> the last phone change: previous number and time. */
	private final Map<Long, Map<String, Object>> mobileChanges = new LinkedHashMap<Long, Map<String, Object>>();
	/** How long a code stays valid. */
	public long codeMillis = 5 * 60 * 1000;
	private final SecureRandom random = new SecureRandom();
	private final Gson gson = new Gson();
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

	/** The user with this phone number, or null. */
	public synchronized Map<String, Object> byMobile(String mobile) {
		for (Map<String, Object> user : users.values())
			if (mobile != null && mobile.equals(user.get("mobile")))
				return user;
		return null;
	}

	/** The code last sent to this number (what the person would read on the phone), or null. */
	public synchronized String code(String mobile) {
		Object[] code = codes.get(mobile);
		return code == null ? null : (String) code[0];
	}

	/** Sets the user's password (given in clear, kept as MD5 as the client sends it). */
	public synchronized void setPassword(long userId, String password) {
		passwords.put(userId, md5(password));
	}

	private synchronized Map<String, Object> sendCode(String mobile, String how) {
		if (mobile == null || !mobile.matches("1[0-9]{10}"))
			return ShareServer.fail(BAD_INPUT, "手机号码不正确");
		String code = String.format("%04d", random.nextInt(10000));
		codes.put(mobile, new Object[] { code, System.currentTimeMillis() + codeMillis });
		System.out.println("UserPart: " + how + " code for " + mobile + ": " + code);
		return null;
	}

	/** Null when the code is the one last sent to the number and still valid; else the error answer. */
	private synchronized Map<String, Object> checkCode(String mobile, String code, boolean use) {
		Object[] sent = codes.get(mobile);
		if (sent == null || code == null || !sent[0].equals(code.trim()))
			return ShareServer.fail(WRONG_CODE, "验证码错误");
		if ((Long) sent[1] < System.currentTimeMillis()) {
			codes.remove(mobile);
			return ShareServer.fail(WRONG_CODE, "验证码已过期,请重新获取");
		}
		if (use)
			codes.remove(mobile);
		return null;
	}

	private synchronized Map<String, Object> newUser(String mobile, String name, Object sex, String passwdMd5) {
		Map<String, Object> user = addUser(mobile);
		user.put("name", name);
		user.put("sex", sex);
		user.put("idAuth", -1);
		user.put("driverAuth", -1);
		user.put("drivingAuth", -1);
		user.put("usrVersion", 1);
		user.put("inviteCode", inviteCode());
		if (passwdMd5 != null && !passwdMd5.isEmpty())
			passwords.put((Long) user.get("usrId"), passwdMd5);
		return user;
	}

	private String inviteCode() {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < 6; i++)
			code.append((char) ('a' + random.nextInt(26)));
		return code.toString();
	}

	/** A login answer of the current client: the user and a new token. */
	private Map<String, Object> loggedIn(Map<String, Object> user) {
		return ShareServer.ok("usr", user, "accessToken", issueToken((Long) user.get("usrId")));
	}

	/** A login answer of the older client: the user as "result", the token in a response header. */
	private Map<String, Object> oldLoggedIn(Map<String, Object> user) {
		Map<String, Object> answer = ShareServer.ok("result", user);
		Map<String, Object> headers = new LinkedHashMap<String, Object>();
		headers.put("accessToken", issueToken((Long) user.get("usrId")));
		answer.put(ShareServer.HEADERS, headers);
		return answer;
	}

	/** The older client's values, sent as a JSON object in the field "params". */
	@SuppressWarnings("unchecked")
	private Map<String, Object> old(ShareServer.Call call) {
		String json = call.param("params");
		Map<String, Object> map = json == null ? null : gson.fromJson(json, Map.class);
		return map == null ? new LinkedHashMap<String, Object>() : map;
	}

	private static String str(Object value) {
		return value == null ? null : String.valueOf(value);
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Map<String, Object> or(Map<String, Object> error, Map<String, Object> answer) {
		return error != null ? error : answer;
	}

	private Map<String, Object> unknown() {
		return ShareServer.fail(UNKNOWN_PHONE, "该手机号尚未注册");
	}

	private Map<String, Object> notLoggedIn() {
		return ShareServer.fail(NOT_LOGGED_IN, "请先登录");
	}

	@Override
	public void register(ShareServer server) {
		// ### current client ###
		// Registration code: the answer tells whether the number is registered (reg 1) or not (0).
		server.on("/msg/common/getvc", call -> {
			String mobile = call.param("mobile");
			return or(sendCode(mobile, "SMS"), ShareServer.ok("reg", byMobile(mobile) == null ? 0 : 1));
		});
		server.on("/msg/common/getlivc", call -> byMobile(call.param("mobile")) == null ? unknown()
				: or(sendCode(call.param("mobile"), "SMS"), ShareServer.ok()));
		server.on("/msg/common/getmvc", call -> byMobile(call.param("mobile")) == null ? unknown()
				: or(sendCode(call.param("mobile"), "SMS"), ShareServer.ok()));
		server.on("/msg/common/getchgmbvc", call -> {
			if (caller(call) == null)
				return notLoggedIn();
			if (byMobile(call.param("mobile")) != null)
				return ShareServer.fail(PHONE_TAKEN, "该手机号已被使用");
			return or(sendCode(call.param("mobile"), "SMS"), ShareServer.ok());
		});
		server.on("/msg/common/getvoice", call -> or(sendCode(call.param("mobile"), "voice"), ShareServer.ok()));
		server.on("/usr/common/chkm", call -> or(checkCode(call.param("mobile"), call.param("vcode"), false),
				ShareServer.ok()));
		server.on("/usr/common/chkicode", call -> {
			for (Map<String, Object> user : users.values())
				if (user.get("inviteCode") != null && user.get("inviteCode").equals(call.param("inviteCode")))
					return ShareServer.ok();
			return ShareServer.fail(BAD_INPUT, "邀请码不存在");
		});
		server.on("/usr/caree/reg", call -> {
			String mobile = call.param("mobile");
			if (byMobile(mobile) != null)
				return ShareServer.fail(PHONE_TAKEN, "该手机号已注册");
			Map<String, Object> error = checkCode(mobile, call.param("vcode"), true);
			if (error != null)
				return error;
			Map<String, Object> user = newUser(mobile, call.param("name"), call.longParam("sex", 0), call.param("passwd"));
			user.put("age", call.param("age"));
			user.put("imgUsr", call.param("imgUsr"));
			return loggedIn(user);
		});
		server.on("/usr/common/lgi", call -> {
			Map<String, Object> user = byMobile(call.param("mobile"));
			return user == null ? unknown() : or(checkCode(call.param("mobile"), call.param("vcode"), true), loggedIn(user));
		});
		server.on("/usr/common/fgtpw", call -> {
			Map<String, Object> user = byMobile(call.param("mobile"));
			if (user == null)
				return unknown();
			Map<String, Object> error = checkCode(call.param("mobile"), call.param("vcode"), true);
			if (error == null)
				passwords.put((Long) user.get("usrId"), call.param("passwd"));
			return or(error, loggedIn(user));
		});
		server.on("/usr/common/chgmb", call -> {
			Map<String, Object> user = caller(call);
			String mobile = call.param("mobile");
			if (user == null)
				return notLoggedIn();
			if (byMobile(mobile) != null)
				return ShareServer.fail(PHONE_TAKEN, "该手机号已被使用");
			Map<String, Object> error = checkCode(mobile, call.param("vcode"), true);
			if (error != null)
				return error;
			Map<String, Object> change = ShareServer.ok("mobile", user.get("mobile"), "createTime", System.currentTimeMillis());
			mobileChanges.put((Long) user.get("usrId"), change);
			user.put("mobile", mobile);
			return change;
		});
		server.on("/usr/common/qrychghis", call -> {
			Map<String, Object> user = caller(call);
			if (user == null)
				return notLoggedIn();
			Map<String, Object> change = mobileChanges.get(user.get("usrId"));
			return change != null ? change : ShareServer.ok();
		});
		// ### older client (*.htm) ###
		server.on("/phone_vercode.htm", call -> byMobile(call.param("phoneNum")) != null
				? ShareServer.fail(PHONE_TAKEN, "该手机号已注册") : or(sendCode(call.param("phoneNum"), "SMS"), ShareServer.ok()));
		server.on("/password_vercode.htm", call -> byMobile(call.param("phoneNum")) == null ? unknown()
				: or(sendCode(call.param("phoneNum"), "SMS"), ShareServer.ok()));
		server.on("/bind_phone_vercode.htm", call -> byMobile(call.param("phoneNum")) != null
				? ShareServer.fail(PHONE_TAKEN, "该手机号已被使用") : or(sendCode(call.param("phoneNum"), "SMS"), ShareServer.ok()));
		// A checked registration code comes back as "result"; the registration sends it again.
		server.on("/phone_checkvercode.htm", call -> {
			Map<String, Object> p = old(call);
			return or(checkCode(str(p.get("phoneNum")), str(p.get("verCode")), false),
					ShareServer.ok("result", p.get("verCode")));
		});
		server.on("/password_checkvercode.htm", call -> {
			Map<String, Object> p = old(call);
			return or(checkCode(str(p.get("phoneNum")), str(p.get("verCode")), false), ShareServer.ok());
		});
		server.on("/bind_phonecheckvercode.htm", call -> {
			Map<String, Object> p = old(call), user = caller(call);
			if (user == null)
				return notLoggedIn();
			Map<String, Object> error = checkCode(str(p.get("phoneNum")), str(p.get("verCode")), true);
			if (error == null)
				user.put("mobile", p.get("phoneNum"));
			return or(error, ShareServer.ok());
		});
		server.on("/checkNick.htm", call -> {
			Object nick = old(call).get("nickName");
			for (Map<String, Object> user : users.values())
				if (nick != null && nick.equals(user.get("name")))
					return ShareServer.fail(BAD_INPUT, "该昵称已被使用");
			return ShareServer.ok();
		});
		ShareServer.Path register = call -> {
			Map<String, Object> p = old(call);
			String mobile = str(p.get("mobile"));
			if (byMobile(mobile) != null)
				return ShareServer.fail(PHONE_TAKEN, "该手机号已注册");
			Map<String, Object> error = checkCode(mobile, str(p.get("verCode")), true);
			if (error != null)
				return error;
			Map<String, Object> user = newUser(mobile, str(p.get("nickName")),
					p.get("gender") instanceof Number ? ((Number) p.get("gender")).intValue() : 0, str(p.get("pwd")));
			user.put("birthday", p.get("birthday"));
			if (p.containsKey("carModel"))
				user.put("carType", p.get("carModel"));
			return oldLoggedIn(user);
		};
		server.on("/newRegister.htm", register);
		server.on("/ownerRegister.htm", register);
		server.on("/login.htm", call -> {
			Map<String, Object> p = old(call), user = byMobile(str(p.get("phoneNum")));
			if (user == null)
				return unknown();
			String passwd = passwords.get(user.get("usrId"));
			if (passwd == null || !passwd.equalsIgnoreCase(str(p.get("pwd"))))
				return ShareServer.fail(WRONG_PASSWORD, "密码错误");
			return oldLoggedIn(user);
		});
		server.on("/password_rest.htm", call -> {
			Map<String, Object> p = old(call), user = byMobile(str(p.get("phoneNum")));
			if (user == null)
				return unknown();
			Map<String, Object> error = checkCode(str(p.get("phoneNum")), str(p.get("code")), true);
			if (error != null)
				return error;
			passwords.put((Long) user.get("usrId"), str(p.get("newPassword")));
			return oldLoggedIn(user);
		});
	}
}
