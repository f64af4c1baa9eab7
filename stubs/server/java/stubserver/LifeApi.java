// Linli stand-in: life categories, merchants with their reviews,
// calls and bookings, review tags, property lists, repairs (banned words, one per user in 12 hours), feedback.
package stubserver;

import static stubserver.State.*;
import static stubserver.StubServer.*;

import java.util.*;

import com.google.gson.*;

public class LifeApi {

	static void register(StubServer s) {
		s.on("GetLifeList", r -> ok(arr(r.state().rows("lifecates").stream().map(o -> {
			JsonObject c = pick(o, "lifecateid", "lifecatename");
			c.addProperty("lifecateimge", r.picUrl(s(o, "lifecateimge")));
			return c;
		}).toList())));
		// 分类、小区的商家，每页 10 个
		s.on("GetMerchantByLife", r -> {
			String did = r.str("districtid", s(r.user(), "districtid")), cate = r.str("lifecateid", "");
			List<JsonObject> l = r.state().filter("merchants", o -> s(o, "districtid").equals(did) && s(o, "lifeid").equals(cate));
			return ok(arr(DiscountApi.page(l, r.num("page", 1), 10).stream().map(m -> merchant(r, m)).toList()));
		});
		s.on("GetMerchantInfo", r -> {
			JsonObject m = r.state().find("merchants", "merchantid", r.str("merchantid"));
			if (m == null) return fail("1", "商家不存在");
			JsonObject o = merchant(r, m);
			o.addProperty("lifeid", s(m, "lifeid"));
			o.addProperty("linktelephone", s(m, "linktelephone"));
			o.addProperty("mark", s(m, "mark"));
			List<JsonObject> answers = new ArrayList<>();
			for (JsonObject v : r.state().filter("reviews", "merchantid", s(m, "merchantid"))) {
				JsonObject u = r.state().find("users", "userid", s(v, "userid"));
				answers.add(0, obj("nickname", s(u, "nickname"), "content", s(v, "content"), "imgeurl", r.picUrl(s(u, "userurl")), "createtime", s(v, "createtime")));
			}
			o.add("answers", arr(answers));
			return ok(arr(List.of(o)));
		});
		s.on("DialCount", r -> {
			JsonObject m = r.state().find("merchants", "merchantid", r.str("merchantid"));
			if (m == null) return fail("1", "商家不存在");
			m.addProperty("dialcount", String.valueOf(num(s(m, "dialcount")) + 1));
			return ok(null);
		});
		s.on("OrderMerchant", r -> {
			JsonObject m = r.state().find("merchants", "merchantid", r.str("merchantid")), u = r.user();
			if (m == null || u == null || r.str("time") == null || r.str("abbr") == null || !r.str("phone", "").matches("\\d{11}")) return fail("1", "预约失败");
			r.state().add("appointments", obj("id", r.state().nextId("appointments", "id"), "merchantid", s(m, "merchantid"), "userid", s(u, "userid"),
					"districtid", r.str("districtid", s(u, "districtid")), "time", r.str("time"), "phone", r.str("phone"), "abbr", r.str("abbr"), "createtime", time()));
			return ok("预约成功", null);
		});
		s.on("GetAllEvaluation", r -> ok(arr(r.state().rows("evaluations").stream().map(o -> pick(o, "id", "evaluationname")).toList())));
		s.on("AddLifeEvaluation", LifeApi::review);
		s.on("PropertyList", r -> {
			String cate = r.str("propertyid"), did = r.str("districtid", s(r.user(), "districtid"));
			if (r.state().find("propertycates", "propertycateid", cate) == null) return fail("1", "该分类不存在");
			List<JsonObject> l = r.state().filter("propertylist", o -> s(o, "propertyid").equals(cate) && s(o, "districtid").equals(did));
			return ok(arr(DiscountApi.page(l, r.num("page", 1), 10).stream().map(o -> {
				JsonObject p = pick(o, "id", "address", "createtime", "districtid", "listname", "propertyid", "telephone");
				p.addProperty("image", r.picUrl(s(o, "image")));
				return p;
			}).toList()));
		});
		s.on("AddRepair", LifeApi::repair);
		s.on("AddFeedback", r -> {
			JsonObject u = r.user();
			if (u == null || r.str("content") == null) return fail("1", "反馈失败");
			r.state().add("feedbacks", obj("id", r.state().nextId("feedbacks", "id"), "userid", s(u, "userid"),
					"districtid", r.str("districtid", s(u, "districtid")), "content", r.str("content"), "createtime", time()));
			return ok("反馈成功", null);
		});
	}

	/** A merchant as GetMerchantByLife sends it, store for the asking userid. */
	static JsonObject merchant(Req r, JsonObject m) {
		JsonObject o = pick(m, "merchantid", "merchantname", "level", "evaluationcount", "dialcount", "address", "evaluationcontent");
		o.add("imageurl", DiscountApi.pics(r, m, "imageurl"));
		o.addProperty("store", DiscountApi.stored(r, "0", s(m, "merchantid")));
		return o;
	}

	// level 1–5, tag ids comma-joined; the merchant's level is the average, its tags the three most chosen
	static JsonObject review(Req r) {
		JsonObject m = r.state().find("merchants", "merchantid", r.str("merchantid")), u = r.user();
		int level = r.num("level", 0);
		if (m == null || u == null || level < 1 || level > 5) return fail("1", "评价失败");
		String id = s(m, "merchantid");
		r.state().add("reviews", obj("id", r.state().nextId("reviews", "id"), "merchantid", id, "userid", s(u, "userid"), "level", String.valueOf(level),
				"evaluationid", r.str("evaluationid", ""), "content", r.str("content", ""), "createtime", time()));
		List<JsonObject> all = r.state().filter("reviews", "merchantid", id);
		double avg = all.stream().mapToLong(v -> num(s(v, "level"))).average().orElse(0);
		m.addProperty("level", String.valueOf(Math.round(avg * 10) / 10.0).replaceFirst("\\.0$", ""));
		m.addProperty("evaluationcount", String.valueOf(all.size()));
		Map<String, Integer> tags = new TreeMap<>(Comparator.comparingLong(State::num));
		for (JsonObject v : all) for (String t : s(v, "evaluationid").split(",")) if (r.state().find("evaluations", "id", t) != null) tags.merge(t, 1, Integer::sum);
		m.addProperty("evaluationcontent", String.join(",", tags.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
				.limit(3).map(e -> s(r.state().find("evaluations", "id", e.getKey()), "evaluationname")).toList()));
		return ok("评价成功", null);
	}

	// banned word → 2 (data = the word), a repair by the same user in the last 12 hours → 3
	static JsonObject repair(Req r) {
		JsonObject u = r.user();
		String content = r.str("content");
		if (u == null || content == null || r.str("address") == null || r.str("telephone") == null) return fail("1", "提交报修失败");
		String word = CircleApi.banned(r, content, r.str("address"));
		if (word != null) {
			JsonObject o = fail("2", "内容中含有违禁词");
			o.addProperty("data", word);
			return o;
		}
		long since = num(now()) - 12 * 3600;
		if (r.state().filter("repairs", o -> s(o, "userid").equals(s(u, "userid")) && num(s(o, "createtime")) > since).size() > 0)
			return fail("3", "已报修，12小时内不能重复报修");
		JsonArray pics = new JsonArray();
		try {
			for (JsonElement e : JsonParser.parseString(r.str("pics", "[]")).getAsJsonArray()) pics.add(r.savePic(e.getAsString()));
		} catch (Exception e) { return fail("1", "图片错误"); }
		JsonObject o = obj("id", r.state().nextId("repairs", "id"), "userid", s(u, "userid"), "districtid", r.str("districtid", s(u, "districtid")),
				"content", content, "address", r.str("address"), "telephone", r.str("telephone"), "cometime", r.str("cometime", ""), "createtime", now());
		o.add("pics", pics);
		r.state().add("repairs", o);
		return ok("报修成功", null);
	}
}
