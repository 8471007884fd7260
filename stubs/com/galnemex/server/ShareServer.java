// Stand-in for the app's own server, which can't be had: a small HTTP server on 127.0.0.1 with
// in-memory state. Each Part registers the paths of one area and computes every answer from the
// request and its state. The app reaches it through the setting "sharecar.domain".
package com.galnemex.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ShareServer {

	/** One area of the server: registers its paths. */
	public interface Part {
		void register(ShareServer server);
	}

	/** Answers one path: returns the JSON body as a map. */
	public interface Path {
		Map<String, Object> answer(Call call) throws Exception;
	}

	/** One request: its path, form parameters and headers. */
	public static class Call {
		public final String path;
		public final Map<String, String> params;
		public final Map<String, String> headers;
		public final byte[] body;

		Call(String path, Map<String, String> params, Map<String, String> headers, byte[] body) {
			this.path = path;
			this.params = params;
			this.headers = headers;
			this.body = body;
		}

		public String param(String name) {
			return params.get(name);
		}

		public long longParam(String name, long fallback) {
			try {
				return Long.parseLong(params.get(name));
			} catch (Exception e) {
				return fallback;
			}
		}
	}

	/** Key of an answer's map whose value (a map) is sent as response headers, not in the body. */
	public static final String HEADERS = "@headers";

	private static ShareServer instance;

	private final HttpServer http;
	private final Map<String, Path> paths = new HashMap<String, Path>();
	private final Map<Class<?>, Part> parts = new LinkedHashMap<Class<?>, Part>();
	public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	private final Gson gson = new Gson();

	private ShareServer(int port) throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newFixedThreadPool(4));
		for (Part part : Parts.all())
			add(part);
		http.start();
	}

	/** Starts the server once in this process, on the port of the setting sharecar.domain (or a free one). */
	public static synchronized ShareServer start() throws Exception {
		if (instance == null) {
			String domain = System.getProperty("sharecar.domain", "http://127.0.0.1:0");
			int port = Integer.parseInt(domain.substring(domain.lastIndexOf(':') + 1).replaceAll("/.*", ""));
			instance = new ShareServer(port);
			System.setProperty("sharecar.domain", "http://127.0.0.1:" + instance.http.getAddress().getPort());
		}
		return instance;
	}

	public static ShareServer get() {
		return instance;
	}

	/** Forgets all state: every part starts again as new. */
	public synchronized void reset() throws Exception {
		paths.clear();
		parts.clear();
		calls.clear();
		for (Part part : Parts.all())
			add(part);
	}

	public void add(Part part) {
		parts.put(part.getClass(), part);
		part.register(this);
	}

	@SuppressWarnings("unchecked")
	public <T extends Part> T part(Class<T> type) {
		return (T) parts.get(type);
	}

	public void on(String path, Path answer) {
		paths.put(path, answer);
	}

	/** A successful answer: rspCode "00" and the given keys and values. */
	public static Map<String, Object> ok(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("rspCode", "00");
		for (int i = 0; i + 1 < keysAndValues.length; i += 2)
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return map;
	}

	/** A failed answer with the error code and text that the client shows. */
	public static Map<String, Object> fail(int code, String desc) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("rspCode", String.valueOf(code));
		map.put("rspDesc", desc);
		return map;
	}

	private void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] body = readAll(exchange.getRequestBody());
			Map<String, String> params = new LinkedHashMap<String, String>();
			String query = exchange.getRequestURI().getRawQuery();
			if (query != null)
				parseForm(query, params);
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type == null || type.startsWith("application/x-www-form-urlencoded"))
				parseForm(new String(body, StandardCharsets.UTF_8), params);
			Map<String, String> headers = new HashMap<String, String>();
			for (String name : exchange.getRequestHeaders().keySet())
				headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
			calls.add(path);
			Path answer = paths.get(path);
			if (answer == null) {
				System.err.println("ShareServer: no path " + path);
				send(exchange, 404, "{}");
				return;
			}
			Map<String, Object> json = answer.answer(new Call(path, params, headers, body));
			Object extra = json.remove(HEADERS);
			if (extra instanceof Map)
				for (Map.Entry<?, ?> e : ((Map<?, ?>) extra).entrySet())
					exchange.getResponseHeaders().set(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
			send(exchange, 200, gson.toJson(json));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(exchange, 500, "{}");
			} catch (Exception ignored) {
			}
		}
	}

	private static void parseForm(String form, Map<String, String> into) throws Exception {
		for (String pair : form.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String json) throws Exception {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
