// Stand-in for the app's own server: the start-up data the splash asks for (/app/conf/update):
// open cities, car brands and series, booking and GPS rules, each sent only when it changed after
// the client's lastModifiedTime.
package com.galnemex.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StartPart implements ShareServer.Part {

	/** When the server's data last changed; a client that has it gets no lists. */
	public long modifiedTime = System.currentTimeMillis();
	public final List<Map<String, Object>> cities = new ArrayList<Map<String, Object>>();
	public final List<Map<String, Object>> brands = new ArrayList<Map<String, Object>>();
	public final List<Map<String, Object>> series = new ArrayList<Map<String, Object>>();
	public String launchImg = "";
	/** GPS recording rule: minutes between fixes, metres, points kept before an upload. */
	public final Map<String, Object> gps = row("freqTime", 60, "freqDistance", 100, "upCount", 10);

	public StartPart() {
		cities.add(row("id", 10L, "name", "北京", "py", "beijing", "centerLat", 39.9087, "centerLon", 116.3975, "isValid", 1));
		cities.add(row("id", 21L, "name", "上海", "py", "shanghai", "centerLat", 31.2304, "centerLon", 121.4737, "isValid", 1));
		cities.add(row("id", 20L, "name", "广州", "py", "guangzhou", "centerLat", 23.1291, "centerLon", 113.2644, "isValid", 1));
		long id = 1;
		for (String brand : Arrays.asList("奥迪:A", "大众:D", "丰田:F")) {
			String[] nameHead = brand.split(":");
			brands.add(row("id", id, "name", nameHead[0], "head", nameHead[1], "isValid", 1));
			series.add(row("id", id * 100 + 1, "name", nameHead[0] + "轿车", "brandId", id, "isValid", 1));
			series.add(row("id", id * 100 + 2, "name", nameHead[0] + "SUV", "brandId", id, "isValid", 1));
			id++;
		}
	}

	static Map<String, Object> row(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2)
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return map;
	}

	@Override
	public void register(ShareServer server) {
		server.on("/app/conf/update", call -> {
			Map<String, Object> answer = ShareServer.ok("lastModifiedTime", modifiedTime,
					"launchImg", launchImg, "prizeCarer", "");
			if (call.longParam("lastModifiedTime", 0) < modifiedTime) {
				answer.put("city", cities);
				answer.put("carBrand", brands);
				answer.put("car", series);
				answer.put("book", row("bookMin", 15, "bookMax", 7 * 24 * 60, "interval", 10));
				answer.put("gps", gps);
			}
			return answer;
		});
	}
}
