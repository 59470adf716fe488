// Server replacement (see StubServer): the API's state and endpoints. Every answer is computed from
// this state, which starts from seed.json; nothing is a fixed body.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Api {
	static final int PAGE = 10;
	final Gson gson = new Gson();
	final long start = System.currentTimeMillis();
	final JsonObject seed;
	final List<Item> items = new ArrayList<>();
	final Map<String, User> users = new LinkedHashMap<>(); // key: platform:openid
	final Map<String, String> sms = new HashMap<>();
	final Map<Long, LinkedHashSet<Long>> collects = new HashMap<>();
	final Map<String, Integer> votes = new HashMap<>(); // uid:itemId -> 0 up, 1 down
	final List<Cmt> comments = new ArrayList<>();
	final Map<String, Integer> searches = new HashMap<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	long nextUser = 10001, nextComment = 1001;
	String version = System.getProperty("stub.version", "1.0");
	boolean force = Boolean.getBoolean("stub.force");

	static class Item { long id; int type; String aid, from; JsonObject s; long sort; boolean held; int up, down, visit, shares; List<String> cids = new ArrayList<>(); }
	static class User { long id; String nick, headImg; }
	static class Cmt { long id, uid, time; Item item; String uname, icon, content; int praise; Set<String> praisedBy = new HashSet<>(); }

	Api(JsonObject seed) {
		this.seed = seed;
		for (JsonElement e : seed.getAsJsonArray("items")) {
			JsonObject s = e.getAsJsonObject();
			Item it = new Item();
			it.s = s;
			it.id = s.get("id").getAsLong();
			it.aid = String.valueOf(900000 + it.id);
			it.type = s.get("type").getAsInt();
			it.from = pub(s.get("pub").getAsInt()).get("name").getAsString();
			it.held = s.has("later");
			it.sort = it.held ? 0 : start / 1000 - 60 * s.get("age").getAsLong();
			it.visit = s.get("visit").getAsInt();
			it.up = (int) (it.visit / 20);
			it.down = (int) (it.visit / 200);
			for (JsonElement c : s.getAsJsonArray("cids")) it.cids.add(c.getAsString());
			items.add(it);
		}
		for (JsonElement e : seed.getAsJsonArray("comments")) {
			JsonObject s = e.getAsJsonObject();
			Cmt c = new Cmt();
			c.id = nextComment++;
			c.item = item(s.get("item").getAsString());
			c.uname = s.get("uname").getAsString();
			c.icon = "/img/80x80/95a5a6.png";
			c.content = s.get("content").getAsString();
			c.praise = s.get("praise").getAsInt();
			c.time = start - 60000L * s.get("age").getAsLong();
			comments.add(c);
		}
	}

	JsonObject pub(int i) { return seed.getAsJsonArray("publishers").get(i).getAsJsonObject(); }

	JsonObject pub(String name) {
		for (JsonElement e : seed.getAsJsonArray("publishers"))
			if (e.getAsJsonObject().get("name").getAsString().equals(name)) return e.getAsJsonObject();
		return null;
	}

	/** An item by its numeric id or by its aid (the app sends either). */
	Item item(String key) {
		for (Item it : items) if (String.valueOf(it.id).equals(key) || it.aid.equals(key)) return it;
		return null;
	}

	synchronized String smsCode(String phone) { return sms.get(phone); }

	synchronized void setLatestVersion(String v, boolean f) { version = v; force = f; }

	/** True when version a is older than b, each dotted part compared as a number. */
	static boolean olderVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Long.compare(number(x, i), number(y, i));
			if (d != 0) return d < 0;
		}
		return false;
	}

	private static long number(String[] parts, int i) {
		String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
		return digits.isEmpty() ? 0 : Long.parseLong(digits);
	}

	/** Answers one API call; null for an unknown path. */
	synchronized JsonElement handle(String path, Map<String, String> p, Map<String, byte[]> files, String base) {
		String uid = p.getOrDefault("uid", p.getOrDefault("userid", ""));
		// the comment lists send no uid, only the device: praises are kept under both
		String device = "device " + p.get("device_id"), who = uid.isEmpty() ? device : uid;
		switch (path) {
			case "/rest/api/category/list": return ok("data", channels("channels"));
			case "/rest/api/category/vlist": return ok("data", channels("vchannels"));
			case "/rest/version/check": {
				JsonObject d = new JsonObject();
				d.addProperty("version", version);
				boolean newer = olderVersion(p.getOrDefault("v", ""), version); // as the app compares: part by part as numbers
				d.addProperty("text", newer ? "新版本 " + version + "\n" + seed.getAsJsonObject("version").get("notes").getAsString() : "已是最新版本");
				d.addProperty("download", base + "/download/uuzixun-" + version + ".apk");
				d.addProperty("update", force);
				return ok("data", d);
			}
			case "/rest/api/article/nextlist": {
				String cid = p.get("cid");
				return pageOf(visible(it -> it.cids.contains(cid)), p.get("nexttime"), uid, base);
			}
			case "/rest/api/article/newlist": {
				String cid = p.get("cid");
				long max = items.stream().mapToLong(it -> it.sort).max().orElse(0);
				for (Item it : items) if (it.held && it.cids.contains(cid)) { it.held = false; it.sort = Math.max(System.currentTimeMillis() / 1000, max + 1); break; }
				long after = num(p.get("nexttime"), Long.MAX_VALUE);
				JsonObject r = ok("data", list(visible(it -> it.cids.contains(cid) && it.sort > after), uid, base));
				r.add("next", next("0"));
				return r;
			}
			case "/rest/api/pubart/nextlist": {
				String from = p.get("from");
				return pageOf(visible(it -> it.from.equals(from)), p.get("nexttime"), uid, base);
			}
			case "/ajax/article/ref-video": {
				Item cur = item(p.get("aid"));
				return ok("data", list(visible(it -> it.type == 4 && it != cur), uid, base));
			}
			case "/rest/api/article/search": {
				String sw = p.getOrDefault("sw", "").trim();
				int off = (int) num(p.get("offset"), 0);
				if (off == 0 && !sw.isEmpty()) searches.merge(sw, 1, Integer::sum);
				List<Item> hits = sw.isEmpty() ? new ArrayList<>() : visible(it -> it.s.get("title").getAsString().toLowerCase().contains(sw.toLowerCase()));
				JsonArray data = new JsonArray();
				for (Item it : hits.subList(Math.min(off, hits.size()), Math.min(off + PAGE, hits.size()))) {
					JsonObject n = news(it, uid, base);
					JsonArray ind = new JsonArray();
					String t = it.s.get("title").getAsString().toLowerCase();
					for (int i = t.indexOf(sw.toLowerCase()); i >= 0; i = t.indexOf(sw.toLowerCase(), i + sw.length()))
						ind.add(obj("s", i, "e", i + sw.length()));
					n.add("ind", ind);
					data.add(n);
				}
				JsonObject r = ok("data", data);
				r.addProperty("offset", off + data.size());
				return r;
			}
			case "/rest/api/hotwords": {
				List<String> words = searches.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
						.map(Map.Entry::getKey).collect(Collectors.toList());
				for (JsonElement w : seed.getAsJsonArray("hotwords")) if (!words.contains(w.getAsString())) words.add(w.getAsString());
				return ok("data", gson.toJsonTree(words.subList(0, Math.min(8, words.size()))));
			}
			case "/rest/api/article/photo": {
				Item it = item(p.get("aid"));
				if (it == null) return fail("没有这个图集");
				JsonArray data = new JsonArray();
				if (it.s.has("pics")) {
					int[] wh = it.s.has("big") ? size(it.s, "big") : new int[]{640, 480};
					for (JsonElement e : it.s.getAsJsonArray("pics")) {
						JsonArray pic = e.getAsJsonArray();
						data.add(obj("url", img(base, wh[0], wh[1], pic.get(0).getAsString(), false), "descr", pic.get(1).getAsString()));
					}
				} else {
					data.add(obj("url", news(it, uid, base).get("bigPic").getAsString(), "descr", it.s.get("summary").getAsString()));
				}
				JsonArray refs = new JsonArray();
				for (Item o : visible(o -> o.type == it.type && o != it))
					refs.add(obj("aid", Long.parseLong(o.aid), "pic", news(o, uid, base).get("pic").getAsString(), "title", o.s.get("title").getAsString()));
				JsonObject r = ok("data", data);
				r.add("refs", refs);
				return r;
			}
			case "/rest/api/pub/info": {
				JsonObject pb = pub(p.getOrDefault("from", ""));
				if (pb == null) return fail("没有这个公号");
				return ok("data", obj("info", obj("pic", img(base, 80, 80, pb.get("color").getAsString(), false), "title", pb.get("name").getAsString(), "descr", pb.get("descr").getAsString())));
			}
			case "/rest/api/pub/checkShow": {
				JsonObject pb = pub(p.getOrDefault("from", ""));
				if (pb == null) return obj("showType", 0);
				return obj("showType", pb.get("showType").getAsInt(), "title", pb.get("name").getAsString(),
						"target", pb.has("target") ? base + pb.get("target").getAsString() : "",
						"pic", img(base, 80, 80, pb.get("color").getAsString(), false), "descr", pb.get("descr").getAsString());
			}
			case "/ajax/article/callback": {
				Item it = item(p.get("aid"));
				if (it == null) return fail("没有这篇文章");
				it.shares++;
				return ok("data", obj("shares", it.shares));
			}
			case "/rest/api/collect/add":
			case "/rest/api/collect/cancel": {
				Item it = item(p.get("aid"));
				if (it == null || uid.isEmpty()) return fail("收藏失败");
				LinkedHashSet<Long> set = collects.computeIfAbsent(num(uid, 0), k -> new LinkedHashSet<>());
				set.remove(it.id);
				if (path.endsWith("add")) set.add(it.id);
				return ok();
			}
			case "/rest/api/collect/list": {
				List<Long> ids = new ArrayList<>(collects.getOrDefault(num(uid, 0), new LinkedHashSet<>()));
				Collections.reverse(ids);
				int off = (int) num(p.get("offset"), 0);
				List<Item> page = ids.stream().skip(off).limit(PAGE).map(id -> item(String.valueOf(id))).collect(Collectors.toList());
				JsonObject r = ok("data", list(page, uid, base));
				r.addProperty("offset", off + page.size());
				return r;
			}
			case "/rest/api/collect/ids":
				return ok("data", obj("aids", gson.toJsonTree(collects.getOrDefault(num(uid, 0), new LinkedHashSet<>()))));
			case "/rest/api/updown/up":
			case "/rest/api/updown/down": {
				Item it = item(p.get("aid"));
				if (it == null || uid.isEmpty()) return fail("操作失败");
				if (votes.containsKey(uid + ":" + it.id)) return fail("您已经投过了");
				boolean up = path.endsWith("up");
				votes.put(uid + ":" + it.id, up ? 0 : 1);
				if (up) it.up++; else it.down++;
				return ok();
			}
			case "/rest/api/comment/add": {
				Item it = item(p.get("aid"));
				String content = p.getOrDefault("content", "").trim();
				if (it == null || content.isEmpty()) return fail("评论失败");
				for (Cmt c : comments)
					if (c.item == it && c.uid == num(uid, -1) && c.content.equals(content)) {
						JsonObject d = comment(c, who, base);
						d.addProperty("id", 1); // the app reads id 1 as a repeated comment
						return ok("data", d);
					}
				Cmt c = new Cmt();
				c.id = nextComment++;
				c.uid = num(uid, 0);
				User u = user(c.uid);
				c.uname = u != null ? u.nick : "用户" + uid;
				c.icon = u != null ? u.headImg : "/img/80x80/95a5a6.png";
				c.item = it;
				c.content = content;
				c.time = System.currentTimeMillis();
				comments.add(c);
				return ok("data", comment(c, who, base));
			}
			case "/rest/api/comment/hot": {
				Item it = item(p.get("aid"));
				JsonArray data = new JsonArray();
				comments.stream().filter(c -> c.item == it && c.praise >= 10).sorted((a, b) -> b.praise - a.praise).limit(5)
						.forEach(c -> data.add(comment(c, who, base)));
				JsonObject r = ok("data", data);
				r.add("next", next("0"));
				return r;
			}
			case "/rest/api/comment/newest": {
				Item it = item(p.get("aid"));
				return commentPage(c -> c.item == it, p.get("nexttime"), c -> comment(c, who, base));
			}
			case "/rest/api/comment/mylist": {
				long u = num(uid, -1);
				return commentPage(c -> c.uid == u, p.get("nexttime"), c -> {
					JsonObject n = news(c.item, uid, base), m = comment(c, who, base);
					for (String k : new String[]{"title", "summary", "pic", "bigPic", "cutPic", "videoUrl", "duration", "from", "fromPic", "publishTime",
							"shareUrl", "type", "visitCount", "collectCount", "width", "height", "up", "down", "hasCol", "UDState"})
						m.add(k, n.get(k));
					m.add("downloadPic", n.get("downPic"));
					m.addProperty("docid", c.item.id);
					m.addProperty("aid", Long.parseLong(c.item.aid));
					m.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(c.time)));
					return m;
				}).get("data"); // the screen reads the bare list; its cursor is the last comment's id
			}
			case "/rest/api/comment/del": {
				long u = num(uid, -1), id = num(p.get("id"), -1);
				return comments.removeIf(c -> c.id == id && c.uid == u) ? ok() : fail("删除失败");
			}
			case "/rest/api/comment/praise": {
				for (Cmt c : comments)
					if (c.id == num(p.get("id"), -1)) {
						if (c.praisedBy.add(uid)) c.praise++;
						c.praisedBy.add(device);
						return ok("data", obj("praiseCnt", c.praise));
					}
				return fail("没有这条评论");
			}
			case "/rest/user/loginsms": {
				String phone = p.getOrDefault("phonenumber", "");
				if (!phone.matches("1\\d{10}")) return fail("手机号不正确");
				String code = String.valueOf(1000 + new Random().nextInt(9000));
				sms.put(phone, code);
				System.out.println("[stub SMS] to " + phone + ": your code is " + code);
				return ok();
			}
			case "/rest/user/login": {
				String platform = p.getOrDefault("paltform", ""), openid = p.getOrDefault("openid", "");
				if (openid.isEmpty()) return fail("登录失败");
				if ("2".equals(platform) && !Objects.equals(sms.get(openid), p.get("vercode"))) return fail("验证码错误");
				User u = users.get(platform + ":" + openid);
				if (u == null) {
					u = new User();
					u.id = nextUser++;
					String nick = p.getOrDefault("nick", "");
					u.nick = !nick.isEmpty() ? nick : "用户" + openid.substring(Math.max(0, openid.length() - 4));
					String img = p.getOrDefault("image_url", "");
					u.headImg = !img.isEmpty() ? img : img(base, 120, 120, String.format("%06x", (u.id * 7919) & 0x7f7f7f), false);
					users.put(platform + ":" + openid, u);
				}
				return ok("data", gson.toJsonTree(u));
			}
			case "/rest/user/autologin": {
				User u = user(num(uid, -1));
				return u == null ? fail("用户不存在") : ok("data", gson.toJsonTree(u));
			}
			case "/rest/user/modifyInfo": {
				User u = user(num(uid, -1));
				if (u == null) return fail("用户不存在");
				if (!p.getOrDefault("nickname", "").trim().isEmpty()) u.nick = p.get("nickname").trim();
				byte[] file = files.get("file");
				if (file != null && file.length > 0) {
					String name = "avatar-" + u.id + "-" + (uploads.size() + 1) + ".jpg";
					uploads.put(name, file);
					u.headImg = base + "/upload/" + name;
				}
				return ok("data", gson.toJsonTree(u));
			}
			case "/html/article/content": { // read by the article page (html/article/detail.html)
				Item it = item(p.get("aid"));
				if (it == null) return fail("没有这篇文章");
				it.visit++;
				JsonObject n = news(it, uid, base);
				JsonArray body = new JsonArray();
				body.add(it.s.get("summary").getAsString());
				body.add("本文由" + it.from + "发布于 " + n.get("publishTime").getAsString() + "，已有 " + it.visit + " 人阅读，" + it.up + " 人点赞。");
				JsonArray related = new JsonArray();
				visible(o -> o != it && o.type <= 2 && !Collections.disjoint(o.cids, it.cids)).stream().limit(4).forEach(o -> related.add(news(o, uid, base)));
				JsonArray hot = new JsonArray();
				comments.stream().filter(c -> c.item == it).sorted((a, b) -> b.praise - a.praise).limit(3).forEach(c -> hot.add(comment(c, who, base)));
				return ok("data", obj("article", n, "body", body, "pic", it.s.has("color") && it.type <= 2 ? n.get("pic").getAsString() : "",
						"related", related, "comments", hot, "commentCount", n.get("commentCount").getAsInt()));
			}
			default:
				return null;
		}
	}

	User user(long id) {
		for (User u : users.values()) if (u.id == id) return u;
		return null;
	}

	JsonArray channels(String key) {
		JsonArray a = seed.getAsJsonArray(key).deepCopy();
		for (JsonElement e : a) if (!e.getAsJsonObject().has("sub")) e.getAsJsonObject().add("sub", new JsonArray());
		return a;
	}

	/** Published items that match, newest first. */
	List<Item> visible(Predicate<Item> f) {
		return items.stream().filter(it -> !it.held && f.test(it)).sorted((a, b) -> Long.compare(b.sort, a.sort)).collect(Collectors.toList());
	}

	/** One page older than the cursor ("" for the first page); next_time is the last item's sortTime, "0" when the page is empty. */
	JsonObject pageOf(List<Item> all, String nexttime, String uid, String base) {
		long before = nexttime == null || nexttime.isEmpty() ? Long.MAX_VALUE : num(nexttime, 0);
		List<Item> page = all.stream().filter(it -> it.sort < before).limit(PAGE).collect(Collectors.toList());
		JsonObject r = ok("data", list(page, uid, base));
		r.add("next", next(page.isEmpty() ? "0" : String.valueOf(page.get(page.size() - 1).sort)));
		return r;
	}

	JsonObject commentPage(Predicate<Cmt> f, String nexttime, java.util.function.Function<Cmt, JsonObject> toJson) {
		long before = nexttime == null || nexttime.isEmpty() ? Long.MAX_VALUE : num(nexttime, 0);
		List<Cmt> page = comments.stream().filter(c -> f.test(c) && c.id < before).sorted((a, b) -> Long.compare(b.id, a.id)).limit(PAGE).collect(Collectors.toList());
		JsonArray data = new JsonArray();
		page.forEach(c -> data.add(toJson.apply(c)));
		JsonObject r = ok("data", data);
		r.add("next", next(page.isEmpty() ? "0" : String.valueOf(page.get(page.size() - 1).id)));
		return r;
	}

	JsonArray list(List<Item> l, String uid, String base) {
		JsonArray a = new JsonArray();
		for (Item it : l) a.add(news(it, uid, base));
		return a;
	}

	/** A NewsEntity as the app's lists read it; hasCol and UDState are the asking user's. */
	JsonObject news(Item it, String uid, String base) {
		JsonObject s = it.s, n = new JsonObject();
		String color = s.has("color") ? s.get("color").getAsString() : "95a5a6";
		String pic = "", bigPic = "", cutPic = "", videoUrl = "", duration = "";
		int w = 0, h = 0;
		JsonArray imglist = new JsonArray();
		if (s.has("imgs")) for (JsonElement c : s.getAsJsonArray("imgs")) imglist.add(obj("url", img(base, 160, 120, c.getAsString(), false)));
		if (it.type == 3) for (JsonElement c : s.getAsJsonArray("pics")) if (imglist.size() < 3) imglist.add(obj("url", img(base, 160, 120, c.getAsJsonArray().get(0).getAsString(), false)));
		if (imglist.size() > 0) pic = imglist.get(0).getAsJsonObject().get("url").getAsString();
		else if (it.type == 4) pic = img(base, 320, 180, color, false);
		else if (s.has("color") && it.type != 0) pic = img(base, 160, 120, color, false);
		if (s.has("big")) {
			int[] wh = size(s, "big");
			w = wh[0];
			h = wh[1];
			boolean gif = s.has("gif");
			bigPic = img(base, w, h, color, gif);
			cutPic = h > 3 * w ? img(base, w, 3 * w, color, false) : bigPic;
			if (it.type >= 6) pic = gif ? img(base, w, h, color, false) : bigPic;
		}
		if (it.type == 4) {
			videoUrl = base + "/media/" + it.id + ".mp4";
			duration = s.get("duration").getAsString();
		}
		JsonObject pb = pub(s.get("pub").getAsInt());
		n.addProperty("id", it.id);
		n.addProperty("aid", it.aid);
		n.addProperty("type", it.type);
		n.addProperty("title", s.get("title").getAsString());
		n.addProperty("summary", s.get("summary").getAsString());
		n.addProperty("from", it.from);
		n.addProperty("fromPic", img(base, 80, 80, pb.get("color").getAsString(), false));
		n.addProperty("visitCount", it.visit);
		n.addProperty("commentCount", comments.stream().filter(c -> c.item == it).count());
		n.addProperty("collectCount", collects.values().stream().filter(set -> set.contains(it.id)).count());
		n.addProperty("publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(it.sort * 1000)));
		n.addProperty("sortTime", String.valueOf(it.sort));
		n.addProperty("shareUrl", base + "/html/article/detail.html?aid=" + it.aid);
		n.addProperty("SPUrl", pic.isEmpty() ? img(base, 80, 80, pb.get("color").getAsString(), false) : pic);
		n.addProperty("pic", pic);
		n.addProperty("bigPic", bigPic);
		n.addProperty("cutPic", cutPic);
		n.addProperty("downPic", bigPic);
		n.addProperty("width", w);
		n.addProperty("height", h);
		n.addProperty("videoUrl", videoUrl);
		n.addProperty("duration", duration);
		n.addProperty("tag", s.has("tag") ? s.get("tag").getAsString() : it.type == 4 ? "视频" : it.type == 3 ? "图片" : "");
		n.addProperty("hot", s.has("hot"));
		n.addProperty("imgCount", s.has("count") ? s.get("count").getAsInt() : imglist.size());
		n.add("imglist", imglist);
		n.add("ind", new JsonArray());
		n.addProperty("up", it.up);
		n.addProperty("down", it.down);
		n.addProperty("hasCol", collects.getOrDefault(num(uid, -1), new LinkedHashSet<>()).contains(it.id));
		n.addProperty("UDState", votes.getOrDefault(uid + ":" + it.id, -1));
		return n;
	}

	/** A comment as the lists read it; isPraised is the asking user's (or device's). */
	JsonObject comment(Cmt c, String who, String base) {
		long min = (System.currentTimeMillis() - c.time) / 60000;
		String ago = min < 1 ? "刚刚" : min < 60 ? min + "分钟前" : min < 1440 ? min / 60 + "小时前" : min / 1440 + "天前";
		return obj("id", c.id, "aid", c.item.id, "uname", c.uname, "icon", c.icon.startsWith("/") ? base + c.icon : c.icon,
				"content", c.content, "timedesc", ago, "praiseCnt", c.praise, "isPraised", c.praisedBy.contains(who));
	}

	static String img(String base, int w, int h, String color, boolean gif) {
		return base + "/img/" + w + "x" + h + "/" + color + (gif ? ".gif" : ".png");
	}

	static int[] size(JsonObject s, String key) {
		JsonArray a = s.getAsJsonArray(key);
		return new int[]{a.get(0).getAsInt(), a.get(1).getAsInt()};
	}

	static long num(String s, long def) {
		try {
			return Long.parseLong(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	JsonObject next(String t) { return obj("next_time", t); }

	JsonObject ok(Object... kv) {
		JsonObject o = obj(kv);
		o.add("status", obj("code", "0", "message", ""));
		return o;
	}

	JsonObject fail(String msg) { return obj("status", obj("code", "1", "message", msg)); }

	JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2)
			o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : gson.toJsonTree(kv[i + 1]));
		return o;
	}
}
