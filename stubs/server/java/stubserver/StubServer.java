// Stand-in for the Linli backend (index.php?g=Api&m=Linli&a=<Method>): an in-memory server on
// com.sun.net.httpserver that answers every method from its state (seed/*.json) and the request.
package stubserver;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import com.google.gson.*;
import com.sun.net.httpserver.*;

public class StubServer {

	/** One method: the reply is computed from the state and the request. */
	public interface Handler { JsonObject handle(Req r) throws Exception; }

	/** An area: its seed file under seed/ (or null) and the class that registers its methods. */
	public record Area(String seed, Consumer<StubServer> register) {}

	/** The areas, one line each. */
	static final List<Area> AREAS = List.of(
		new Area("account.json", AccountApi::register),
		new Area("discount.json", DiscountApi::register),
		new Area("circle.json", CircleApi::register),
		new Area("mine.json", MineApi::register),
		new Area("life.json", LifeApi::register)
	);

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private final Map<String, Handler> handlers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final State state = new State(AREAS.stream().map(Area::seed).filter(Objects::nonNull).toList());
	private HttpServer http;

	public static StubServer start(int port) throws IOException {
		StubServer s = new StubServer();
		for (Area a : AREAS) a.register().accept(s);
		s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.http.createContext("/index.php", s::api);
		s.http.createContext("/pics/", s::pic);
		s.http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; }));
		s.http.start();
		return s;
	}

	public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }
	public void stop() { http.stop(0); }
	public void reset() { synchronized (state) { state.load(); } }
	public State state() { return state; }
	public void on(String method, Handler h) { handlers.put(method, h); }

	public static JsonObject ok(JsonElement data) { return ok("ok", data); }
	public static JsonObject ok(String msg, JsonElement data) {
		JsonObject o = fail("0", msg);
		if (data != null) o.add("data", data);
		return o;
	}
	public static JsonObject fail(String code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg == null ? "" : msg);
		return o;
	}

	private void api(HttpExchange ex) throws IOException {
		JsonObject reply;
		try {
			Map<String, String> p = new LinkedHashMap<>();
			parse(ex.getRequestURI().getRawQuery(), p);
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (body.trim().startsWith("{")) JsonParser.parseString(body).getAsJsonObject().entrySet()
					.forEach(e -> p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
			else parse(body, p);
			String host = ex.getRequestHeaders().getFirst("Host");
			Req r = new Req(this, p, host == null ? url() : "http://" + host);
			Handler h = r.method == null ? null : handlers.get(r.method);
			if (h == null) reply = fail("-1", "未知的方法: " + r.method);
			else synchronized (state) {
				try { reply = h.handle(r); } catch (Exception e) {
					e.printStackTrace();
					reply = fail("-1", "服务器错误: " + e);
				}
			}
		} catch (Exception e) { reply = fail("-1", "请求错误: " + e); }
		send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
	}

	private static void parse(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
			if (!k.isEmpty()) p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	private void pic(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/pics/".length());
		byte[] b;
		synchronized (state) { b = state.pics.get(name); }
		if (b == null && !name.contains("..")) try (InputStream in = StubServer.class.getResourceAsStream("pics/" + name)) {
			if (in != null) b = in.readAllBytes();
		}
		if (b == null) send(ex, 404, "text/plain", "not found".getBytes());
		else send(ex, 200, name.endsWith(".jpg") ? "image/jpeg" : "image/png", b);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length);
		try (OutputStream out = ex.getResponseBody()) { out.write(b); }
	}

	public static void main(String[] args) throws Exception {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Linli stand-in at " + s.url());
		Thread.currentThread().join();
	}
}
