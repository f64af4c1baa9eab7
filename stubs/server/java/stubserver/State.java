// The Linli stand-in's state: named tables (JsonArray of JsonObject rows) loaded from the seed
// files of every area (resources stubserver/seed/), plus the pictures uploaded since the last load.
package stubserver;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;

import com.google.gson.*;

public class State {
	private final List<String> seeds;
	private final Map<String, JsonArray> tables = new HashMap<>();
	/** Uploaded pictures by name (up1.png …), served at /pics/<name>. */
	final Map<String, byte[]> pics = new HashMap<>();
	int picSeq;

	State(List<String> seeds) { this.seeds = seeds; load(); }

	/** Back to the seed. */
	void load() {
		tables.clear(); pics.clear(); picSeq = 0;
		for (String f : seeds) try (InputStream in = State.class.getResourceAsStream("seed/" + f)) {
			if (in == null) throw new IllegalStateException("seed file missing: " + f);
			JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : o.entrySet()) table(e.getKey()).addAll(e.getValue().getAsJsonArray());
		} catch (IOException e) { throw new UncheckedIOException(e); }
	}

	/** The table (created empty when new). */
	public JsonArray table(String name) { return tables.computeIfAbsent(name, k -> new JsonArray()); }

	public List<JsonObject> rows(String table) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : table(table)) l.add(e.getAsJsonObject());
		return l;
	}

	public List<JsonObject> filter(String table, Predicate<JsonObject> p) {
		List<JsonObject> l = rows(table);
		l.removeIf(p.negate());
		return l;
	}

	/** Rows whose key equals value (compared as text). */
	public List<JsonObject> filter(String table, String key, String value) { return filter(table, o -> s(o, key).equals(value)); }

	/** The first row whose key equals value, or null. */
	public JsonObject find(String table, String key, String value) {
		if (value == null) return null;
		List<JsonObject> l = filter(table, key, value);
		return l.isEmpty() ? null : l.get(0);
	}

	/** One more than the largest numeric key of the table. */
	public String nextId(String table, String key) {
		long max = 0;
		for (JsonObject o : rows(table)) try { max = Math.max(max, Long.parseLong(s(o, key))); } catch (NumberFormatException e) {}
		return String.valueOf(max + 1);
	}

	public JsonObject add(String table, JsonObject row) { table(table).add(row); return row; }

	public boolean remove(String table, JsonObject row) { return table(table).remove(row); }

	// -- helpers for rows and replies

	/** The value as text; "" when missing or null. */
	public static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** A new object holding the keys of the row, each as text ("" when missing). */
	public static JsonObject pick(JsonObject o, String... keys) {
		JsonObject r = new JsonObject();
		for (String k : keys) r.addProperty(k, s(o, k));
		return r;
	}

	public static JsonObject obj(String... kv) {
		JsonObject r = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) r.addProperty(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		return r;
	}

	public static JsonArray arr(Collection<? extends JsonElement> l) {
		JsonArray a = new JsonArray();
		l.forEach(a::add);
		return a;
	}

	/** Now in Unix seconds, as text. */
	public static String now() { return String.valueOf(System.currentTimeMillis() / 1000); }

	/** Now as "yyyy-MM-dd HH:mm:ss". */
	public static String time() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

	public static long num(String v) {
		try { return Long.parseLong(v.trim()); } catch (Exception e) { return 0; }
	}
}
