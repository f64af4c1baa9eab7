// One request to the Linli stand-in: its parameters (query string and form body) and helpers.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.*;
import javax.crypto.Cipher;

import com.google.gson.JsonObject;

public class Req {
	public final StubServer server;
	public final Map<String, String> params;
	/** "http://host:port" as the client addressed us. */
	public final String base;
	/** The a= parameter. */
	public final String method;
	private static PrivateKey key;

	Req(StubServer server, Map<String, String> params, String base) {
		this.server = server; this.params = params; this.base = base;
		method = str("a");
	}

	public State state() { return server.state(); }

	/** The value, or null when missing, "" or "null". */
	public String str(String k) { return absent(params.get(k)) ? null : params.get(k); }
	public String str(String k, String def) { String v = str(k); return v == null ? def : v; }
	public int num(String k, int def) {
		try { return Integer.parseInt(str(k).trim()); } catch (Exception e) { return def; }
	}
	static boolean absent(String v) { return v == null || v.isEmpty() || v.equals("null"); }

	/** The RSA-decrypted value (Base64, RSA/ECB/PKCS1Padding, 128-byte blocks), else the plain value. */
	public String rsa(String k) {
		String v = str(k);
		if (v == null) return null;
		try {
			byte[] c = Base64.getMimeDecoder().decode(v.replace(' ', '+'));
			if (c.length == 0 || c.length % 128 != 0) return v;
			Cipher ci = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			ci.init(Cipher.DECRYPT_MODE, key());
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < c.length; i += 128) sb.append(new String(ci.doFinal(c, i, 128), StandardCharsets.UTF_8));
			return absent(sb.toString()) ? null : sb.toString();
		} catch (Exception e) { return v; }
	}

	private static synchronized PrivateKey key() throws Exception {
		if (key == null) {
			String b64 = new String(Req.class.getResourceAsStream("rsa_private.txt").readAllBytes(), StandardCharsets.US_ASCII).trim();
			key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(b64)));
		}
		return key;
	}

	/** The users row of the userid parameter, or null. */
	public JsonObject user() { return state().find("users", "userid", str("userid")); }

	/** Absolute URL of a picture: a name under pics/ (seed or uploaded), or a URL of ours kept in a row. */
	public String picUrl(String name) {
		if (absent(name)) return "";
		int i = name.lastIndexOf("/pics/");
		if (i >= 0) name = name.substring(i + 6);
		else if (name.startsWith("http")) return name;
		return base + "/pics/" + name;
	}

	/** Stores a Base64 picture (line breaks ignored, a space read as the '+' it was) and returns its absolute URL (/pics/upN.png). */
	public String savePic(String b64) {
		if (absent(b64)) return null;
		String s = b64.replace(' ', '+').replaceAll("\\s", "");
		if (s.startsWith("data:")) s = s.substring(s.indexOf(',') + 1);
		byte[] b = Base64.getDecoder().decode(s);
		if (b.length == 0) throw new IllegalArgumentException("图片数据为空");
		State st = state();
		String name = "up" + (++st.picSeq) + ".png";
		st.pics.put(name, b);
		return picUrl(name);
	}
}
