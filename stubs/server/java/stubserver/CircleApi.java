// Linli stand-in: the neighbourhood circle — posts (cate 0 activity / 1 photo post; status 0 shown,
// 1 cancelled, 2 deleted), their participants, comments, report reasons and reports, banned words.
package stubserver;

import static stubserver.State.*;
import static stubserver.StubServer.*;

import java.util.*;

import com.google.gson.*;

public class CircleApi {

	static void register(StubServer s) {
		s.on("GetFreshNews", CircleApi::freshNews);
		s.on("AddActive", CircleApi::addActive);
		s.on("AddMessage", CircleApi::addMessage);
		s.on("JoinComplaint", CircleApi::join);
		s.on("DeleteActive", r -> {
			JsonObject p = post(r), u = r.user();
			if (p == null || u == null) return fail("1", "该内容不存在");
			if (!s(p, "publishuserid").equals(s(u, "userid"))) return fail("1", "只能删除自己发布的内容");
			p.addProperty("status", "2");
			return ok("删除成功", null);
		});
		s.on("GetComplaint", r -> ok(arr(r.state().rows("complaints").stream().map(o -> pick(o, "complaintid", "complaintcontent")).toList())));
		// complaintid 是勾选的举报原因文字，逗号分隔
		s.on("AddComplaintReport", r -> {
			JsonObject p = post(r), u = r.user();
			if (p == null || u == null) return fail("1", "该内容不存在");
			if (r.str("complaintid") == null) return fail("1", "请选择举报原因");
			r.state().add("reports", obj("activeid", s(p, "freshid"), "userid", s(u, "userid"), "complaintid", r.str("complaintid"), "createtime", time()));
			return ok("举报成功", null);
		});
	}

	/** The shown post of activeid (else freshid), or null. */
	public static JsonObject post(Req r) { return shown(r.state().find("posts", "freshid", r.str("activeid", r.str("freshid")))); }

	static JsonObject shown(JsonObject p) { return p != null && s(p, "status").equals("0") ? p : null; }

	/** The first banned word found in the texts, or null. */
	public static String banned(Req r, String... texts) {
		for (JsonObject w : r.state().rows("bannedwords"))
			for (String t : texts) if (t != null && t.contains(s(w, "word"))) return s(w, "word");
		return null;
	}

	// one post (freshid), one author's posts (createid) or the district's, newest first, 10 a page
	static JsonObject freshNews(Req r) {
		JsonObject u = r.user();
		if (r.str("freshid") != null) {
			JsonObject p = shown(r.state().find("posts", "freshid", r.str("freshid")));
			return ok(arr(p == null ? List.of() : List.of(fresh(r, p))));
		}
		String did = r.str("districtid", s(u, "districtid")), author = r.str("createid");
		List<JsonObject> l = r.state().filter("posts", o -> s(o, "status").equals("0") && s(o, "districtid").equals(did)
				&& (author == null || s(o, "publishuserid").equals(author)));
		l.sort(Comparator.comparingLong((JsonObject o) -> num(s(o, "freshid"))).reversed());
		return ok(arr(DiscountApi.page(l, r.num("page", 1), 10).stream().map(p -> fresh(r, p)).toList()));
	}

	/** A post as GetFreshNews sends it, engagingstate and store for the asking userid. */
	public static JsonObject fresh(Req r, JsonObject p) {
		String id = s(p, "freshid"), uid = r.str("userid", "");
		JsonObject o = pick(p, "freshid", "title", "content", "telephone", "starttime", "endtime", "address", "cate", "publishuserid");
		List<JsonObject> joined = r.state().filter("engagings", "activeid", id);
		o.addProperty("engagingstate", joined.stream().anyMatch(e -> s(e, "userid").equals(uid)) ? "1" : "0");
		o.add("images", DiscountApi.pics(r, p, "images"));
		o.add("engagings", arr(joined.stream().map(e -> {
			JsonObject x = r.state().find("users", "userid", s(e, "userid"));
			return obj("userid", s(e, "userid"), "username", s(x, "nickname"), "userimg", r.picUrl(s(x, "userurl")));
		}).toList()));
		o.addProperty("engagingcount", String.valueOf(joined.size()));
		List<JsonObject> msgs = messages(r, id);
		o.add("message", arr(msgs.stream().map(m -> obj("username", s(m, "nickname"), "content", s(m, "content"), "createtime", s(m, "inserttime"), "imgeurl", s(m, "imgeurl"))).toList()));
		o.addProperty("messagecount", String.valueOf(msgs.size()));
		o.addProperty("icon", r.picUrl(s(r.state().find("users", "userid", s(p, "publishuserid")), "userurl")));
		o.addProperty("store", DiscountApi.stored(r, "2", id));
		return o;
	}

	/** The post's comments, newest first, as AddMessage sends them. */
	static List<JsonObject> messages(Req r, String id) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject m : r.state().filter("messages", "activeid", id)) {
			JsonObject x = r.state().find("users", "userid", s(m, "userid"));
			l.add(0, obj("nickname", s(x, "nickname"), "content", s(m, "content"), "inserttime", s(m, "createtime"), "imgeurl", r.picUrl(s(x, "userurl"))));
		}
		return l;
	}

	// type 0 activity (title, 11-digit phone, times, address, content), 1 photo post (content, image1); images optional otherwise
	static JsonObject addActive(Req r) {
		JsonObject u = r.user();
		if (u == null || !s(u, "activestate").equals("1")) return fail("1", "发布失败");
		if (s(u, "muted").equals("1")) return fail("3", "您已经被禁言");
		String type = "0".equals(r.str("type")) ? "0" : "1", content = r.str("content");
		if (content == null || (type.equals("1") ? r.str("image1") == null : r.str("title") == null || r.str("address") == null
				|| r.str("starttime") == null || r.str("endtime") == null || !r.str("telephone", "").matches("\\d{11}"))) return fail("1", "发布失败，信息不完整");
		if (banned(r, r.str("title"), content, r.str("address")) != null) return fail("2", "含有违禁词");
		JsonArray images = new JsonArray();
		for (String k : new String[] {"image1", "image2", "image3"}) if (r.str(k) != null) images.add(r.savePic(r.str(k)));
		JsonObject p = obj("freshid", r.state().nextId("posts", "freshid"), "districtid", r.str("districtid", s(u, "districtid")), "cate", type,
				"title", r.str("title", ""), "content", content, "telephone", r.str("telephone", ""), "starttime", hhmm(r.str("starttime", "")),
				"endtime", hhmm(r.str("endtime", "")), "address", r.str("address", ""), "publishuserid", s(u, "userid"), "status", "0", "createtime", time());
		p.add("images", images);
		r.state().add("posts", p);
		return ok("发布成功", null);
	}

	/** "2015-06-06 9:05" (hour not zero-padded, as the app sends it) → "2015-06-06 09:05". */
	static String hhmm(String t) { return t.replaceFirst(" (\\d):", " 0$1:"); }

	// comment; replies with the post's comments
	static JsonObject addMessage(Req r) {
		JsonObject p = post(r), u = r.user();
		String content = r.str("content");
		if (p == null || u == null || content == null) return fail("1", "留言失败");
		if (s(u, "muted").equals("1")) return fail("3", "您已经被禁言");
		if (banned(r, content) != null) return fail("2", "含有违禁词");
		r.state().add("messages", obj("id", r.state().nextId("messages", "id"), "activeid", s(p, "freshid"), "userid", s(u, "userid"), "content", content, "createtime", time()));
		tell(r, p, u, s(u, "nickname") + " 评论了您发布的新鲜事：" + content);
		return ok(arr(messages(r, s(p, "freshid"))));
	}

	// join an activity, or leave it with state 1; replies with the new count
	static JsonObject join(Req r) {
		JsonObject p = post(r), u = r.user();
		if (p == null || u == null || !s(p, "cate").equals("0")) return fail("1", "操作失败");
		String id = s(p, "freshid"), uid = s(u, "userid");
		List<JsonObject> mine = r.state().filter("engagings", o -> s(o, "activeid").equals(id) && s(o, "userid").equals(uid));
		if ("1".equals(r.str("state"))) mine.forEach(o -> r.state().remove("engagings", o));
		else if (mine.isEmpty()) {
			r.state().add("engagings", obj("activeid", id, "userid", uid, "createtime", time()));
			tell(r, p, u, s(u, "nickname") + " 参加了您的活动“" + s(p, "title") + "”");
		}
		return ok(obj("peoplecount", String.valueOf(r.state().filter("engagings", "activeid", id).size())));
	}

	/** A notification (cate 1, type 1) to the post's author about someone else's doing. */
	static void tell(Req r, JsonObject p, JsonObject from, String content) {
		if (s(p, "publishuserid").equals(s(from, "userid"))) return;
		r.state().add("notifications", obj("notificateid", r.state().nextId("notifications", "notificateid"), "userid", s(p, "publishuserid"),
				"cate", "1", "type", "1", "dataid", s(p, "freshid"), "sendfrom", s(from, "nickname"), "icon", s(from, "userurl"),
				"activestate", "", "content", content, "deleted", "0", "createtime", now()));
	}
}
