// Linli stand-in, the "mine" tab: my activities (posts of CircleApi), my coupons (user_coupons of DiscountApi),
// my favourites (its favourite table, joined with merchants, coupons, posts and products), my orders, notifications,
// property bills (fees) and the property Q&A (questions).
package stubserver;

import static stubserver.State.*;
import static stubserver.StubServer.*;

import java.util.*;

import com.google.gson.*;

public class MineApi {

	static void register(StubServer s) {
		s.on("GetMyActive", MineApi::myActive);
		// 发布者取消活动（不带 userid）
		s.on("CancelActivity", r -> {
			JsonObject p = CircleApi.post(r);
			if (p == null || !s(p, "cate").equals("0")) return fail("1", "取消失败");
			p.addProperty("status", "1");
			return ok("取消成功", null);
		});
		s.on("GetCouponByUser", MineApi::myCoupons);
		s.on("GetStore", MineApi::favourites);
		// pn 从 0 起的页号，rn 每页条数
		s.on("getmyorder", r -> {
			List<JsonObject> l = r.state().filter("orders", "uid", r.str("uid", ""));
			l.sort(Comparator.comparingLong((JsonObject o) -> num(s(o, "oid"))).reversed());
			int rn = r.num("rn", 10);
			return ok(arr(DiscountApi.page(l, r.num("pn", 0) + 1, rn).stream().map(o -> DiscountApi.order(r, o)).toList()));
		});
		s.on("GetNotification", r -> ok(arr(notifications(r).stream().map(o -> {
			JsonObject n = pick(o, "notificateid", "content", "cate", "sendfrom", "type", "dataid", "activestate");
			n.addProperty("icon", r.picUrl(s(o, "icon")));
			return n;
		}).toList())));
		// cate "0" 删除一条，"1" 全部删除；回复剩下的条数
		s.on("ModifyNotificationState", r -> {
			List<JsonObject> l = notifications(r);
			if (!"1".equals(r.str("cate"))) {
				l.removeIf(o -> !s(o, "notificateid").equals(r.str("notificateid")));
				if (l.isEmpty()) return fail("1", "删除失败");
			}
			l.forEach(o -> o.addProperty("deleted", "1"));
			return ok("删除成功", obj("count", String.valueOf(notifications(r).size())));
		});
		// 物业帐务单：看过后 GetInformCount 的 newfee 变为 "0"
		s.on("GetNotify", r -> {
			JsonObject u = r.state().find("users", "userid", r.str("uid"));
			if (u == null) return fail("2", "用户不存在");
			List<JsonObject> l = r.state().filter("fees", "userid", s(u, "userid"));
			l.sort(Comparator.comparingLong((JsonObject o) -> num(s(o, "time"))).reversed());
			u.addProperty("fees_seen_at", now());
			return ok(arr(l.stream().map(o -> pick(o, "id", "time", "content")).toList()));
		});
		s.on("GetQuestionAnswer", r -> ok(arr(r.state().filter("questions", "districtid", r.str("districtid", "")).stream().map(o -> {
			JsonObject q = pick(o, "noticeid", "noticetitle", "noticecontent", "noticetime");
			q.addProperty("pic", r.picUrl(s(o, "pic")));
			return q;
		}).toList())));
	}

	/** The user's notifications not deleted, newest first. */
	static List<JsonObject> notifications(Req r) {
		List<JsonObject> l = r.state().filter("notifications", o -> s(o, "userid").equals(r.str("userid", "")) && !s(o, "deleted").equals("1"));
		l.sort(Comparator.comparingLong((JsonObject o) -> num(s(o, "createtime"))).thenComparingLong(o -> num(s(o, "notificateid"))).reversed());
		return l;
	}

	// state 1 my activities, 2 the activities I joined, 0 both; shown ones only, newest first, 10 a page
	static JsonObject myActive(Req r) {
		String uid = r.str("userid", ""), st = r.str("state", "0");
		Set<String> joined = new HashSet<>();
		r.state().filter("engagings", "userid", uid).forEach(e -> joined.add(s(e, "activeid")));
		List<JsonObject> l = r.state().filter("posts", p -> s(p, "status").equals("0") && s(p, "cate").equals("0")
				&& (!st.equals("2") && s(p, "publishuserid").equals(uid) || !st.equals("1") && joined.contains(s(p, "freshid"))));
		l.sort(Comparator.comparingLong((JsonObject o) -> num(s(o, "freshid"))).reversed());
		return ok(arr(DiscountApi.page(l, r.num("page", 1), 10).stream().map(p -> {
			JsonObject o = pick(p, "title", "content");
			o.addProperty("activeid", s(p, "freshid"));
			o.addProperty("peplecount", String.valueOf(r.state().filter("engagings", "activeid", s(p, "freshid")).size()));
			o.add("imgurl", DiscountApi.pics(r, p, "images"));
			return o;
		}).toList()));
	}

	// state 0 unused and valid, 1 used or expired (expired: usetime "0"); newest first, 10 a page
	static JsonObject myCoupons(Req r) {
		long now = num(now());
		boolean used = "1".equals(r.str("state"));
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject uc : r.state().filter("user_coupons", "userid", r.str("userid", ""))) {
			JsonObject c = r.state().find("coupons", "couponid", s(uc, "couponid"));
			if (c == null) continue;
			boolean over = s(uc, "state").equals("1") || num(s(c, "endtime")) <= now;
			if (over != used) continue;
			JsonObject o = pick(c, "couponid", "couponname", "integral", "price", "endtime", "remainnum");
			o.add("imgeurl", DiscountApi.pics(r, c, "imgeurl"));
			o.addProperty("remainday", String.valueOf(Math.max(0, (num(s(c, "endtime")) - now + 86399) / 86400)));
			o.addProperty("state", over ? "1" : "0");
			o.addProperty("code", s(uc, "code"));
			o.addProperty("usetime", s(uc, "state").equals("1") ? s(uc, "usetime") : "0");
			l.add(0, o);
		}
		return ok(arr(DiscountApi.page(l, r.num("page", 1), 10)));
	}

	// favourites newest first, 10 a page, each with the keys GetStore's parser reads for its cate; gone ones skipped
	static JsonObject favourites(Req r) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject f : r.state().filter("favourite", "userid", r.str("userid", ""))) {
			JsonObject o = item(r, s(f, "cate"), s(f, "dataid"));
			if (o != null) {
				o.addProperty("cate", s(f, "cate"));
				l.add(0, o);
			}
		}
		return ok(arr(DiscountApi.page(l, r.num("page", 1), 10)));
	}

	static JsonObject item(Req r, String cate, String id) {
		switch (cate) {
		case "0": {
			JsonObject m = r.state().find("merchants", "merchantid", id);
			if (m == null) return null;
			JsonObject o = pick(m, "lifeid", "merchantid", "level", "evaluationcount", "address", "dialcount", "evaluationcontent");
			o.addProperty("name", s(m, "merchantname"));
			o.add("imgeurl", DiscountApi.pics(r, m, "imageurl"));
			return o;
		}
		case "1": {
			JsonObject c = r.state().find("coupons", "couponid", id);
			if (c == null) return null;
			JsonObject o = pick(c, "couponid", "couponname", "integral", "price", "remainnum");
			o.addProperty("state", "0");
			o.add("imgeurl", DiscountApi.pics(r, c, "imgeurl"));
			return o;
		}
		case "2": {
			JsonObject p = CircleApi.shown(r.state().find("posts", "freshid", id));
			if (p == null) return null;
			JsonObject f = CircleApi.fresh(r, p), o = pick(f, "title", "content", "telephone", "starttime", "endtime", "engagingstate", "address",
					"engagingcount", "messagecount", "publishuserid", "icon");
			o.addProperty("activeid", id);
			o.addProperty("type", s(p, "cate"));
			o.add("images", f.get("images"));
			o.add("engagings", f.get("engagings"));
			List<JsonObject> msgs = new ArrayList<>();
			for (JsonObject m : r.state().filter("messages", "activeid", id)) {
				JsonObject u = r.state().find("users", "userid", s(m, "userid"));
				msgs.add(0, obj("userid", s(m, "userid"), "username", s(u, "nickname"), "content", s(m, "content"), "createtime", s(m, "createtime"), "imgeurl", r.picUrl(s(u, "userurl"))));
			}
			o.add("message", arr(msgs));
			return o;
		}
		default: {
			JsonObject p = r.state().find("products", "pid", id);
			return p == null ? null : DiscountApi.product(r, p);
		}
		}
	}
}
