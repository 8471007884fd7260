// Stand-in for the app's own server: balance, account flows, bank cards, withdraw and coupons.
package com.galnemex.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class WalletPart implements ShareServer.Part {

	/** Flow types: income, withdraw (as AccountFlows.isOutNew reads them) and payment (AccountFlowType's pay-out). */
	public static final int INCOME = 1, WITHDRAW = 2, PAYMENT = 201;
	/** Withdrawals allowed per week. */
	public static final int DRAWS_PER_WEEK = 3;

	/** One user's account; money in fen (1/100 yuan). */
	public static class Account {
		public long amount;   // balance, all of it withdrawable
		public long drawing;  // withdrawn, not yet paid out
		public long input;    // income so far
		public final List<Map<String, Object>> cards = new ArrayList<Map<String, Object>>();
		public final List<Flow> flows = new ArrayList<Flow>(); // newest first
	}

	/** One account flow, with the field names of the client's AccountFlows. */
	public static class Flow {
		public String flowId;
		public int type;
		public String msg;
		public long amount, createTime, accountBalance;
	}

	/** A coupon, with the field names of the client's Coupon; used is the server's own. */
	public static class Coupon {
		public String couponId, title;
		public long amount, startTime, expireTime;
		public transient boolean used;
		public transient String code;

		public boolean usable(long time) {
			return !used && startTime <= time && time <= expireTime;
		}
	}

	public final Map<Long, Account> accounts = new LinkedHashMap<Long, Account>();
	/** Coupons per user id. */
	public final Map<Long, List<Coupon>> coupons = new LinkedHashMap<Long, List<Coupon>>();
	/** Coupon codes that the server knows: code -> the coupon it gives. */
	public final Map<String, Coupon> codes = new LinkedHashMap<String, Coupon>();
	/** The last withdraw code sent, per user id. */
	public final Map<Long, String> drawCodes = new LinkedHashMap<Long, String>();
	private final Random random = new Random();
	private long nextId = 1;

	public synchronized Account account(long userId) {
		Account account = accounts.get(userId);
		if (account == null)
			accounts.put(userId, account = new Account());
		return account;
	}

	public synchronized List<Coupon> coupons(long userId) {
		List<Coupon> list = coupons.get(userId);
		if (list == null)
			coupons.put(userId, list = new ArrayList<Coupon>());
		return list;
	}

	/** Adds income to the balance, with its flow. */
	public synchronized Flow credit(long userId, long amount, String msg) {
		Account account = account(userId);
		account.amount += amount;
		account.input += amount;
		return addFlow(account, INCOME, amount, msg);
	}

	/** Takes a payment from the balance, with its flow; null when the balance is too low. */
	public synchronized Flow charge(long userId, long amount, String msg) {
		Account account = account(userId);
		if (amount <= 0 || amount > account.amount)
			return null;
		account.amount -= amount;
		return addFlow(account, PAYMENT, amount, msg);
	}

	public synchronized Flow addFlow(Account account, int type, long amount, String msg) {
		Flow flow = new Flow();
		flow.flowId = "F" + nextId++;
		flow.type = type;
		flow.msg = msg;
		flow.amount = amount;
		flow.createTime = System.currentTimeMillis();
		flow.accountBalance = account.amount;
		account.flows.add(0, flow);
		return flow;
	}

	/** Binds a card to the user, with the field names of the client's BankCardInfo. */
	public synchronized Map<String, Object> addCard(long userId, String cardNo, String cardUsr, String cardBank, String branchBank) {
		Map<String, Object> card = new LinkedHashMap<String, Object>();
		card.put("id", "B" + nextId++);
		card.put("cardNo", cardNo);
		card.put("cardUsr", cardUsr);
		card.put("cardBank", cardBank);
		card.put("branchBank", branchBank);
		account(userId).cards.add(card);
		return card;
	}

	/** A coupon from the given rules, not yet anyone's. */
	public synchronized Coupon newCoupon(String title, long amount, long startTime, long expireTime) {
		Coupon coupon = new Coupon();
		coupon.couponId = "C" + nextId++;
		coupon.title = title;
		coupon.amount = amount;
		coupon.startTime = startTime;
		coupon.expireTime = expireTime;
		return coupon;
	}

	/** Gives the user a coupon. */
	public synchronized Coupon give(long userId, String title, long amount, long startTime, long expireTime) {
		Coupon coupon = newCoupon(title, amount, startTime, expireTime);
		coupons(userId).add(coupon);
		return coupon;
	}

	/** The user's coupon with this id, or null. */
	public synchronized Coupon coupon(long userId, String couponId) {
		for (Coupon coupon : coupons(userId))
			if (coupon.couponId.equals(couponId))
				return coupon;
		return null;
	}

	/** Withdrawals left this week. */
	public synchronized int drawCount(long userId) {
		Calendar week = Calendar.getInstance();
		week.set(Calendar.DAY_OF_WEEK, week.getFirstDayOfWeek());
		week.set(Calendar.HOUR_OF_DAY, 0);
		week.set(Calendar.MINUTE, 0);
		week.set(Calendar.SECOND, 0);
		int left = DRAWS_PER_WEEK;
		for (Flow flow : account(userId).flows)
			if (flow.type == WITHDRAW && flow.createTime >= week.getTimeInMillis())
				left--;
		return Math.max(left, 0);
	}

	@Override
	public void register(final ShareServer server) {
		server.on("/usr/common/qryac", call -> {
			Long id = userId(server, call);
			if (id == null)
				return noUser();
			synchronized (this) {
				Account account = account(id);
				Map<String, Object> json = new LinkedHashMap<String, Object>();
				json.put("accountId", "A" + id);
				json.put("amount", account.amount);
				json.put("drawAmount", account.drawing);
				json.put("holdAmount", account.amount);
				json.put("input", account.input);
				json.put("usrCards", account.cards);
				int usable = 0;
				for (Coupon coupon : coupons(id))
					if (coupon.usable(System.currentTimeMillis()))
						usable++;
				return ShareServer.ok("account", json, "drawCount", drawCount(id), "couponCount", usable);
			}
		});
		server.on("/usr/common/qryaf", call -> {
			Long id = userId(server, call);
			if (id == null)
				return noUser();
			long type = call.longParam("flowType", 0);
			List<Flow> list = new ArrayList<Flow>();
			synchronized (this) {
				for (Flow flow : account(id).flows)
					if (type == 0 || (type == INCOME) == (flow.type == INCOME))
						list.add(flow);
			}
			return ShareServer.ok("count", list.size(), "flows", page(list, call));
		});
		server.on("/usr/common/addCard", call -> {
			Long id = userId(server, call);
			if (id == null)
				return noUser();
			String no = call.param("cardNo");
			if (no == null || !no.matches("\\d{16,19}"))
				return ShareServer.fail(1301, "银行卡号不正确");
			addCard(id, no, call.param("cardUsr"), call.param("cardBank"), call.param("branchBank"));
			return ShareServer.ok();
		});
		server.on("/usr/common/delCard", call -> {
			Long id = userId(server, call);
			if (id == null)
				return noUser();
			synchronized (this) {
				if (!account(id).cards.remove(card(id, call.param("cardId"))))
					return ShareServer.fail(1302, "银行卡不存在");
			}
			return ShareServer.ok();
		});
		server.on("/msg/common/getdwvc", call -> {
			Long id = userId(server, call);
			if (id == null)
				return noUser();
			synchronized (this) {
				drawCodes.put(id, String.format("%04d", random.nextInt(10000)));
			}
			return ShareServer.ok();
		});
		server.on("/usr/common/dwac", call -> {
			Long id = userId(server, call);
			if (id == null)
				return noUser();
			synchronized (this) {
				Account account = account(id);
				long amount = call.longParam("amount", 0);
				Map<String, Object> card = card(id, call.param("cardId"));
				if (drawCodes.get(id) == null || !drawCodes.get(id).equals(call.param("vcode")))
					return ShareServer.fail(1303, "验证码错误");
				if (card == null)
					return ShareServer.fail(1302, "银行卡不存在");
				if (drawCount(id) <= 0)
					return ShareServer.fail(1304, "本周提现次数已用完");
				if (amount <= 0 || amount > account.amount)
					return ShareServer.fail(1305, "可提现金额不足");
				drawCodes.remove(id);
				account.amount -= amount;
				account.drawing += amount;
				String no = (String) card.get("cardNo");
				addFlow(account, WITHDRAW, amount, "提现到" + card.get("cardBank") + "尾号" + no.substring(no.length() - 4));
			}
			return ShareServer.ok();
		});
		server.on("/coupon/caree/listac", call -> {
			Long id = userId(server, call);
			if (id == null)
				return noUser();
			long now = System.currentTimeMillis();
			List<Coupon> all = new ArrayList<Coupon>();
			synchronized (this) {
				for (Coupon coupon : coupons(id))
					if (coupon.usable(now))
						all.add(coupon);
				int usable = all.size();
				for (Coupon coupon : coupons(id))
					if (!coupon.usable(now))
						all.add(coupon);
				List<Coupon> page = page(all, call), exp = new ArrayList<Coupon>();
				for (Coupon coupon : page)
					if (!coupon.usable(now))
						exp.add(coupon);
				page.removeAll(exp);
				return ShareServer.ok("count", all.size(), "coupons", page, "couponsExp", exp);
			}
		});
		server.on("/coupon/caree/add", call -> {
			Long id = userId(server, call);
			if (id == null)
				return noUser();
			synchronized (this) {
				Coupon known = codes.get(call.param("coupon"));
				if (known == null)
					return ShareServer.fail(1311, "代金券编号不存在");
				if (known.expireTime < System.currentTimeMillis())
					return ShareServer.fail(1312, "代金券已过期");
				for (Coupon coupon : coupons(id))
					if (call.param("coupon").equals(coupon.code))
						return ShareServer.fail(1313, "已添加过该代金券");
				Coupon coupon = give(id, known.title, known.amount, known.startTime, known.expireTime);
				coupon.code = call.param("coupon");
				List<Coupon> added = new ArrayList<Coupon>();
				added.add(coupon);
				return ShareServer.ok("coupons", added);
			}
		});
	}

	private static Long userId(ShareServer server, ShareServer.Call call) {
		Map<String, Object> user = server.part(UserPart.class).caller(call);
		return user == null ? null : (Long) user.get("usrId");
	}

	private static Map<String, Object> noUser() {
		return ShareServer.fail(902, "请先登录");
	}

	private Map<String, Object> card(long userId, String cardId) {
		for (Map<String, Object> card : account(userId).cards)
			if (card.get("id").equals(cardId))
				return card;
		return null;
	}

	/** The page that pageIndex (from 1) and pageCount ask for. */
	private static <T> List<T> page(List<T> list, ShareServer.Call call) {
		int size = (int) call.longParam("pageCount", 10);
		int from = Math.min(list.size(), (int) (call.longParam("pageIndex", 1) - 1) * size);
		return new ArrayList<T>(list.subList(Math.max(from, 0), Math.min(list.size(), Math.max(from, 0) + size)));
	}
}
