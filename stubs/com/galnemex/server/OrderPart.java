// Stand-in for the app's own server: orders: passenger requests and the orders they become (shared by the passenger, driver, order-action and pay paths).
package com.galnemex.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderPart implements ShareServer.Part {

	/** The orders by order number, each a map of the fields that the client's order beans read. */
	public final Map<String, Map<String, Object>> orders = new LinkedHashMap<String, Map<String, Object>>();
	private long nextNo = 1;

	/** A new order number. */
	public synchronized String newOrderNo() {
		return String.format("%tY%<tm%<td%05d", System.currentTimeMillis(), nextNo++);
	}

	@Override
	public void register(ShareServer server) {
	}
}
