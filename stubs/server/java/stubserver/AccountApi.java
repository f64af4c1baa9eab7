// Linli stand-in: start-up, registration, login, account, owner activation.
package stubserver;

import static stubserver.State.*;
import static stubserver.StubServer.*;

import java.util.*;
import java.util.function.Function;

import com.google.gson.*;

public class AccountApi {
	private static final Random RND = new Random();

	static void register(StubServer s) {
		s.on("GetLeadpic", r -> ok(arr(r.state().rows("leadpics").stream().map(o -> obj("id", s(o, "id"), "pic", r.picUrl(s(o, "pic")))).toList())));
		s.on("GetCity", r -> ok(arr(r.state().rows("cities").stream().map(o -> pick(o, "cityid", "cityname")).toList())));
		s.on("GetDistrictByCity", AccountApi::districts);
		s.on("GetAgreement", r -> {
			JsonObject a = r.state().find("agreements", "cate", r.str("cate", "0"));
			return a == null ? fail("1", "没有该协议") : ok(pick(a, "title", "content"));
		});
		s.on("GetVerficationCode", r -> {
			String tel = r.rsa("telephone");
			if (tel == null || !tel.matches("\\d{11}")) return fail("1", "发送失败，手机号不正确");
			String code = String.format("%04d", RND.nextInt(10000));
			r.state().filter("smscodes", "telephone", tel).forEach(o -> r.state().remove("smscodes", o));
			r.state().add("smscodes", obj("telephone", tel, "code", code, "createtime", now()));
			return ok("发送成功", new JsonPrimitive(code));
		});
		s.on("UpDateUserInformation", AccountApi::registerUser);
		s.on("Login", r -> {
			String tel = r.rsa("telephone"), pwd = r.rsa("password");
			JsonObject u = r.state().find("users", "telephone", tel);
			if (u == null || pwd == null || !pwd.equals(s(u, "password"))) return fail("1", "手机号或密码错误");
			return ok("登录成功", profile(r, u));
		});
		s.on("GetInformCount", AccountApi::informCount);
		s.on("RetrievePassword", r -> {
			JsonObject u = r.state().find("users", "telephone", r.rsa("telephone"));
			String pwd = r.rsa("newpassword");
			if (u == null) return fail("2", "用户不存在");
			if (pwd == null) return fail("1", "密码不能为空");
			u.addProperty("password", pwd);
			return ok("修改成功", null);
		});
		s.on("VerifyOldPassword", r -> {
			JsonObject u = r.user();
			if (u == null) return fail("2", "用户不存在");
			return s(u, "password").equals(r.rsa("oldpassword")) ? ok(null) : fail("1", "原密码错误");
		});
		s.on("ModifyUserPassword", r -> {
			JsonObject u = r.user();
			String pwd = r.rsa("newpassword");
			if (u == null) return fail("2", "用户不存在");
			if (pwd == null) return fail("1", "新密码不能为空");
			u.addProperty("password", pwd);
			return ok("修改成功", null);
		});
		s.on("ModifyUserInformation", r -> {
			JsonObject u = r.user();
			if (u == null) return fail("2", "用户不存在");
			String nick = r.rsa("nickname"), pic = r.savePic(r.str("image1"));
			if (nick == null && pic == null) return fail("1", "没有要修改的信息");
			if (nick != null) u.addProperty("nickname", nick);
			if (pic != null) u.addProperty("userurl", pic);
			return ok("修改成功", profile(r, u));
		});
		s.on("SendConfig", r -> {
			JsonObject u = r.user();
			if (u == null) return fail("2", "用户不存在");
			u.addProperty("sendconfig", "0".equals(r.str("sendconfig")) ? "0" : "1");
			return ok("设置成功", null);
		});
		s.on("GetVersion", r -> {
			JsonObject v = r.state().rows("version").get(0);
			return ok(obj("version", s(v, "version"), "url", r.base + "/" + s(v, "url"), "isForced", s(v, "isForced")));
		});
		s.on("ImproveAdvice", r -> {
			String content = r.str("content");
			if (content == null) return fail("1", "内容不能为空");
			JsonObject u = r.user();
			r.state().add("advices", obj("id", r.state().nextId("advices", "id"), "userid", s(u, "userid"),
					"districtid", r.str("districtid", s(u, "districtid")), "content", content, "createtime", time()));
			return ok("提交成功", null);
		});
		// the address tree district → area → floor → unit → room
		s.on("GetAreaByDistrictid", r -> ok(values(addresses(r), o -> List.of(s(o, "areanumber")), "areanumber")));
		s.on("GetFloorByDistrict", r -> ok(values(addresses(r), o -> strs(o, "floors"), "floornumber")));
		s.on("GetUnitsByFloor", r -> ok(values(addresses(r), o -> strs(o, "units"), "unitsnumber")));
		s.on("GetRoomByUnits", r -> ok(values(addresses(r), o -> strs(o, "rooms"), "roomnumber")));
		s.on("ActiveUser", r -> {
			JsonObject u = r.user();
			if (u == null) return fail("2", "用户不存在");
			String[] keys = {"realname", "ownername", "ownertelephone", "areanumber", "floornumber", "unitsnumber", "roomnumber"};
			for (String k : keys) if (r.rsa(k) == null) return fail("1", "请填写完整信息");
			for (String k : keys) u.addProperty(k, r.rsa(k));
			u.addProperty("activestate", "3");
			JsonObject p = profile(r, u);
			p.addProperty("id", s(u, "userid"));
			return ok("提交成功，等待审核", p);
		});
	}

	/** The user as Login, GetInformCount and ActiveUser send it: every value a string, none missing. */
	public static JsonObject profile(Req r, JsonObject u) {
		JsonObject d = r.state().find("districts", "id", s(u, "districtid"));
		JsonObject p = pick(u, "userid", "nickname", "telephone", "districtid", "realname", "ownername", "areanumber",
				"floornumber", "unitsnumber", "roomnumber", "score", "activestate", "sendconfig");
		p.addProperty("userurl", r.picUrl(s(u, "userurl")));
		p.addProperty("districtname", s(d, "districtname"));
		p.addProperty("propertyphone", s(d, "propertyphone"));
		return p;
	}

	// districts of a city (trailing 市 ignored), searched, with the distance in km from currentlat/currentlon
	static JsonObject districts(Req r) {
		String city = r.str("cityname") == null ? null : stripEnd(r.str("cityname").trim(), "市"), key = r.str("serchcontent");
		double lat, lon;
		try { lat = Double.parseDouble(r.str("currentlat")); lon = Double.parseDouble(r.str("currentlon")); } catch (Exception e) { lat = lon = Double.NaN; }
		Set<String> cities = new HashSet<>();
		for (JsonObject c : r.state().rows("cities")) if (city == null || stripEnd(s(c, "cityname"), "市").equals(city)) cities.add(s(c, "cityid"));
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject d : r.state().filter("districts", x -> cities.contains(s(x, "cityid")))) {
			if (key != null && !s(d, "districtname").contains(key) && !s(d, "postiondetail").contains(key)) continue;
			JsonObject o = pick(d, "id", "districtname", "postiondetail");
			o.addProperty("currentdistance", Double.isNaN(lat) ? "" : String.format(Locale.ROOT, "%.1f", km(lat, lon, dbl(s(d, "lat")), dbl(s(d, "lon")))));
			l.add(o);
		}
		if (!Double.isNaN(lat)) l.sort(Comparator.comparingDouble(o -> Double.parseDouble(s(o, "currentdistance"))));
		return ok(arr(l));
	}

	static double dbl(String v) { try { return Double.parseDouble(v); } catch (Exception e) { return 0; } }

	static double km(double la1, double lo1, double la2, double lo2) {
		double dla = Math.toRadians(la2 - la1), dlo = Math.toRadians(lo2 - lo1);
		double a = Math.pow(Math.sin(dla / 2), 2) + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.pow(Math.sin(dlo / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	// registration
	static JsonObject registerUser(Req r) {
		String tel = r.rsa("telephone"), pwd = r.rsa("password"), did = r.rsa("districtid"), nick = r.rsa("nickname");
		if (tel == null || pwd == null) return fail("1", "手机号和密码不能为空");
		if (r.state().find("users", "telephone", tel) != null) return fail("1", "该手机号已注册");
		if (r.state().find("districts", "id", did) == null) return fail("1", "小区不存在");
		String pic = r.savePic(r.str("image1"));
		JsonObject u = r.state().add("users", obj("userid", r.state().nextId("users", "userid"), "telephone", tel, "password", pwd,
				"nickname", nick != null ? nick : "邻居" + tel.substring(Math.max(0, tel.length() - 4)), "userurl", pic != null ? pic : "pic3.png",
				"districtid", did, "activestate", "0", "score", "0", "realname", "", "ownername", "", "ownertelephone", "", "areanumber", "",
				"floornumber", "", "unitsnumber", "", "roomnumber", "", "sendconfig", "1", "notices_seen_at", "0", "fees_seen_at", "0"));
		return ok("注册成功", profile(r, u));
	}

	// counters from the tables of other areas (notifications, notices, fees) and the profile
	static JsonObject informCount(Req r) {
		JsonObject u = r.user();
		if (u == null) return fail("2", "用户不存在");
		String uid = s(u, "userid");
		long notices = State.num(s(u, "notices_seen_at")), fees = State.num(s(u, "fees_seen_at"));
		JsonObject p = profile(r, u);
		p.addProperty("count", String.valueOf(r.state().filter("notifications", o -> s(o, "userid").equals(uid) && !s(o, "deleted").equals("1")).size()));
		p.addProperty("newnotice", r.state().filter("notices", o -> s(o, "districtid").equals(s(u, "districtid")) && State.num(s(o, "noticetime")) > notices).isEmpty() ? "0" : "1");
		p.addProperty("newfee", r.state().filter("fees", o -> s(o, "userid").equals(uid) && State.num(s(o, "time")) > fees).isEmpty() ? "0" : "1");
		return ok(p);
	}

	// the address rows of the district (districtid, else the user's), narrowed by whatever level was sent
	static List<JsonObject> addresses(Req r) {
		String did = r.str("districtid", s(r.user(), "districtid")), area = r.str("areaid", r.str("areanumber"));
		String floor = stripEnd(r.str("floornumber", ""), "楼"), unit = r.str("unitsnumber");
		return r.state().filter("addresses", o -> s(o, "districtid").equals(did) && (area == null || s(o, "areanumber").equals(area))
				&& (floor.isEmpty() || strs(o, "floors").contains(floor)) && (unit == null || strs(o, "units").contains(unit)));
	}

	static JsonArray values(List<JsonObject> rows, Function<JsonObject, List<String>> f, String key) {
		JsonArray a = new JsonArray();
		new LinkedHashSet<>(rows.stream().flatMap(o -> f.apply(o).stream()).toList()).forEach(v -> a.add(obj(key, v)));
		return a;
	}

	static List<String> strs(JsonObject o, String key) {
		List<String> l = new ArrayList<>();
		if (o.has(key)) o.getAsJsonArray(key).forEach(e -> l.add(e.getAsString()));
		return l;
	}

	static String stripEnd(String v, String suffix) { return v.endsWith(suffix) ? v.substring(0, v.length() - suffix.length()) : v; }
}
