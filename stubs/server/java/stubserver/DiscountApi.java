// Linli stand-in: community notices, points goods and cart orders, points coupons
// and their exchange, and AddStore, the one favourite table (userid, cate 0 merchant / 1 coupon / 2 post / 3 product, dataid).
package stubserver;

import static stubserver.State.*;
import static stubserver.StubServer.*;

import java.math.BigDecimal;
import java.util.*;

import com.google.gson.*;

public class DiscountApi {
	private static final Random RND = new Random();

	static void register(StubServer s) {
		s.on("GetNotice", DiscountApi::notices);
		s.on("getPlist", DiscountApi::products);
		s.on("getPinfo", r -> {
			JsonObject p = r.state().find("products", "pid", r.str("pid"));
			return p == null ? fail("1", "商品不存在") : ok(product(r, p));
		});
		s.on("GetCouponList", r -> {
			String did = r.str("districtid", s(r.user(), "districtid"));
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject c : page(r.state().filter("coupons", o -> s(o, "districtid").equals(did) && num(s(o, "endtime")) > num(now())), r.num("page", 1), 10)) {
				JsonObject o = pick(c, "couponid", "couponname", "integral", "price", "remainnum");
				o.add("imgeurl", pics(r, c, "imgeurl"));
				o.addProperty("store", stored(r, "1", s(c, "couponid")));
				l.add(o);
			}
			return ok(arr(l));
		});
		s.on("GetCouponDetail", r -> {
			JsonObject c = r.state().find("coupons", "couponid", r.str("couponid"));
			if (c == null) return fail("1", "优惠券不存在");
			JsonObject o = pick(c, "integral", "price", "orderinfo", "rule", "address", "starttime", "endtime", "remainnum");
			o.addProperty("id", s(c, "couponid"));
			o.addProperty("title", s(c, "couponname"));
			o.addProperty("store", stored(r, "1", s(c, "couponid")));
			o.add("imgeurl", pics(r, c, "imgeurl"));
			return ok(arr(List.of(o)));
		});
		s.on("IntegralExchange", DiscountApi::exchange);
		s.on("StoreProduct", r -> store(r, "3", r.str("pid"), true));
		s.on("UnstoreProduct", r -> store(r, "3", r.str("pid"), false));
		// state 是要做的事："0" 收藏，"1" 取消收藏
		s.on("AddStore", r -> store(r, r.str("cate", "0"), r.str("dataid"), !"1".equals(r.str("state"))));
		s.on("ordercommit", DiscountApi::orderCommit);
		s.on("getorderdetail", r -> {
			JsonObject o = r.state().find("orders", "oid", r.str("oid"));
			return o == null ? fail("1", "订单不存在") : ok(arr(List.of(order(r, o))));
		});
	}

	/** "1" when the user (userid, else uid) has favourited dataid of the cate, else "0" — also read by the other areas. */
	public static String stored(Req r, String cate, String dataid) {
		String uid = r.str("userid", r.str("uid"));
		return uid != null && fav(r, uid, cate, dataid) != null ? "1" : "0";
	}

	static JsonObject fav(Req r, String uid, String cate, String dataid) {
		List<JsonObject> l = r.state().filter("favourite", o -> s(o, "userid").equals(uid) && s(o, "cate").equals(cate) && s(o, "dataid").equals(dataid));
		return l.isEmpty() ? null : l.get(0);
	}

	static JsonObject store(Req r, String cate, String dataid, boolean add) {
		String uid = r.str("userid");
		if (r.state().find("users", "userid", uid) == null) return fail("2", "用户不存在");
		if (dataid == null || !cate.matches("[0-3]")) return fail("1", "参数错误");
		JsonObject f = fav(r, uid, cate, dataid);
		if (add && f == null) r.state().add("favourite", obj("userid", uid, "cate", cate, "dataid", dataid, "createtime", now()));
		if (!add && f != null) r.state().remove("favourite", f);
		return ok(add ? "收藏成功" : "取消收藏", null);
	}

	// the district's notices, newest first; a user who reads them has seen them (GetInformCount newnotice)
	static JsonObject notices(Req r) {
		JsonObject u = r.user();
		String did = r.str("districtid", s(u, "districtid"));
		List<JsonObject> l = r.state().filter("notices", "districtid", did);
		l.sort(Comparator.comparingLong((JsonObject o) -> num(s(o, "noticetime"))).reversed());
		if (u != null) u.addProperty("notices_seen_at", now());
		return ok(arr(l.stream().map(o -> {
			JsonObject n = pick(o, "noticeid", "noticetitle", "noticecontent", "noticetime");
			n.addProperty("pic", r.picUrl(s(o, "pic")));
			return n;
		}).toList()));
	}

	// the district's goods (page of rn) and its cart rules
	static JsonObject products(Req r) {
		String did = r.str("districtid", s(r.user(), "districtid"));
		JsonObject d = r.state().find("districts", "id", did);
		List<JsonObject> all = r.state().filter("products", "districtid", did);
		int page = r.num("page", 1), rn = r.num("rn", 10);
		JsonObject data = obj("hasMore", all.size() > page * rn ? "1" : "0", "subLimit", s(d, "subLimit").isEmpty() ? "100" : s(d, "subLimit"),
				"subAmount", s(d, "subAmount").isEmpty() ? "0" : s(d, "subAmount"), "getGoodsTime", s(d, "getGoodsTime"));
		data.add("list", arr(page(all, page, rn).stream().map(p -> product(r, p)).toList()));
		return ok(data);
	}

	static JsonObject product(Req r, JsonObject p) {
		JsonObject o = pick(p, "pid", "title", "price", "pack", "brand", "content", "expiration");
		o.add("pic", pics(r, p, "pic"));
		o.addProperty("store", stored(r, "3", s(p, "pid")));
		return o;
	}

	// score ≥ integral (else 3), some left (else 1); the user gets the coupon with a code, pays integral and earns 2
	static JsonObject exchange(Req r) {
		JsonObject u = r.user(), c = r.state().find("coupons", "couponid", r.str("couponid"));
		if (u == null || c == null) return fail("2", "兑换失败");
		if (num(s(c, "remainnum")) <= 0) return fail("1", "优惠劵个数不足！");
		long score = num(s(u, "score")), integral = num(s(c, "integral"));
		if (score < integral) return fail("3", "积分不足");
		String code;
		do code = String.format("%08d", RND.nextInt(100000000)); while (r.state().find("user_coupons", "code", code) != null);
		r.state().add("user_coupons", obj("id", r.state().nextId("user_coupons", "id"), "userid", s(u, "userid"), "couponid", s(c, "couponid"),
				"code", code, "linkmantelephone", r.str("linkmantelephone", ""), "state", "0", "usetime", "0", "createtime", now()));
		c.addProperty("remainnum", String.valueOf(num(s(c, "remainnum")) - 1));
		u.addProperty("score", String.valueOf(score - integral + 2));
		return ok("兑换成功", obj("code", code));
	}

	// server prices; total ≥ subLimit of the district takes subAmount off
	static JsonObject orderCommit(Req r) {
		JsonObject u = r.state().find("users", "userid", r.str("uid"));
		if (u == null) return fail("2", "用户不存在");
		String did = r.str("districtid", s(u, "districtid"));
		JsonArray pids;
		try { pids = JsonParser.parseString(r.str("pids", "[]")).getAsJsonArray(); } catch (Exception e) { return fail("1", "商品参数错误"); }
		String oid = r.state().nextId("orders", "oid");
		List<JsonObject> items = new ArrayList<>();
		BigDecimal total = BigDecimal.ZERO;
		for (JsonElement e : pids) {
			JsonObject x = e.getAsJsonObject(), p = r.state().find("products", "pid", s(x, "pid"));
			long n = num(s(x, "num"));
			if (p == null || n <= 0) return fail("1", "商品不存在或数量不对");
			total = total.add(new BigDecimal(s(p, "price")).multiply(BigDecimal.valueOf(n)));
			items.add(obj("oid", oid, "pid", s(p, "pid"), "title", s(p, "title"), "num", String.valueOf(n), "price", s(p, "price")));
		}
		if (items.isEmpty()) return fail("1", "请选择商品");
		JsonObject d = r.state().find("districts", "id", did);
		BigDecimal sub = total.compareTo(new BigDecimal(s(d, "subLimit").isEmpty() ? "100" : s(d, "subLimit"))) >= 0 && !s(d, "subAmount").isEmpty()
				? new BigDecimal(s(d, "subAmount")) : BigDecimal.ZERO;
		JsonObject o = r.state().add("orders", obj("oid", oid, "uid", s(u, "userid"), "uname", r.str("uname", s(u, "nickname")), "districtid", did,
				"create_time", time(), "total", plain(total), "subTotal", plain(sub), "actPrice", plain(total.subtract(sub)), "getGoodsTime", s(d, "getGoodsTime")));
		items.forEach(i -> r.state().add("order_items", i));
		return ok("下单成功", order(r, o));
	}

	/** The order as ordercommit, getorderdetail and getmyorder send it. */
	public static JsonObject order(Req r, JsonObject o) {
		JsonObject x = pick(o, "oid", "create_time", "subTotal", "actPrice");
		x.add("buyInfo", arr(r.state().filter("order_items", "oid", s(o, "oid")).stream().map(i -> pick(i, "title", "num", "price")).toList()));
		return x;
	}

	static String plain(BigDecimal b) { return b.stripTrailingZeros().toPlainString(); }

	static JsonArray pics(Req r, JsonObject o, String key) {
		JsonArray a = new JsonArray();
		if (o.has(key)) o.getAsJsonArray(key).forEach(e -> a.add(r.picUrl(e.getAsString())));
		return a;
	}

	static <T> List<T> page(List<T> l, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		return from >= l.size() ? List.of() : l.subList(from, Math.min(l.size(), from + size));
	}
}
