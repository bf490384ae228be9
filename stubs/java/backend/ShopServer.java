// Stand-in for the shop's REST backend (the real server is not available here); it is NOT part of the app.
// Serves the endpoints the app calls from in-memory data seeded by /shop-seed.json.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

public class ShopServer {
	private static final String SECRET = "stand-in-shop-secret";
	/** SMS codes and the client version live in system properties, so every classloader's copy of this class sees them. */
	private static final String PROP = "backend.ShopServer.";
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
	private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
	private static final SecureRandom RND = new SecureRandom();
	private static final String JSON_TYPE = "application/json; charset=utf-8";

	private static boolean started;
	private static String configBase;
	private static String basePath = "";
	private static byte[] photo;
	private static byte[] apk;

	private static final Map<Integer, JSONObject> goods = new LinkedHashMap<>();
	private static final Map<Integer, JSONObject> warehouses = new HashMap<>();
	private static final Map<String, User> usersByMobile = new LinkedHashMap<>();
	private static final Map<String, User> usersByToken = new HashMap<>();
	private static final List<Order> orders = new ArrayList<>();
	private static JSONArray categories, partitions, posters, keywords, cities, coupons;
	private static JSONObject client;
	private static int nextUserId = 1, nextOrderId = 1, nextAddressId = 1, nextPaymentId = 1;

	static class User {
		int id;
		String mobile, token, invite, created;
		boolean usedInvite;
		final List<Map<String, Object>> shippings = new ArrayList<>();
	}

	static class Order {
		int id, warehouseId;
		String no, status, origin, total, created;
		User user;
		final List<int[]> items = new ArrayList<>();
	}

	static class Reply {
		final int code;
		final String type, text;
		final byte[] bytes;

		Reply(int code, String type, String text, byte[] bytes) {
			this.code = code;
			this.type = type;
			this.text = text;
			this.bytes = bytes;
		}
	}

	// ---------------------------------------------------------------- public API

	public static synchronized void ensureStarted() {
		if (started)
			return;
		try {
			Properties p = new Properties();
			InputStream in = ShopServer.class.getResourceAsStream("/config.properties");
			if (in == null)
				in = Thread.currentThread().getContextClassLoader().getResourceAsStream("config.properties");
			if (in == null)
				throw new IllegalStateException("config.properties not on the class path");
			try (InputStream i = in) {
				p.load(i);
			}
			configBase = p.getProperty("tomcat_path").trim();
			URI uri = URI.create(configBase);
			basePath = uri.getPath() == null ? "" : uri.getPath().replaceAll("^/+|/+$", "");
			loadSeed();
			final HttpServer server;
			try {
				server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort()), 50);
			} catch (BindException e) {
				started = true; // another instance already serves this address
				return;
			}
			server.createContext("/", ShopServer::handle);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "ShopServer-worker");
				t.setDaemon(true);
				return t;
			}));
			// Start from a daemon thread: the dispatcher thread inherits its daemon flag, so the JVM can still exit.
			Thread starter = new Thread(server::start, "ShopServer-start");
			starter.setDaemon(true);
			starter.start();
			starter.join();
			started = true;
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException("ShopServer could not start: " + e, e);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		ensureStarted();
		System.out.println("ShopServer listening on " + configBase);
		Thread.currentThread().join();
	}

	public static String lastCode(String mobile) {
		return System.getProperty(PROP + "sms." + mobile);
	}

	public static void setClientVersion(String version) {
		System.setProperty(PROP + "clientVersion", version);
	}

	// ---------------------------------------------------------------- seed

	private static void loadSeed() throws IOException {
		String text;
		try (InputStream in = ShopServer.class.getResourceAsStream("/shop-seed.json")) {
			if (in == null)
				throw new IOException("/shop-seed.json not on the class path");
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		try (InputStream in = ShopServer.class.getResourceAsStream("/photo.png")) {
			photo = in == null ? new byte[0] : in.readAllBytes();
		}
		apk = new byte[200 * 1024];
		for (int i = 0; i < apk.length; i++)
			apk[i] = (byte) (i * 31 + 7);
		apk[0] = 'P';
		apk[1] = 'K';
		JSONObject seed = JSON.parseObject(text, Feature.OrderedField);
		for (Object o : seed.getJSONArray("goods"))
			goods.put(((JSONObject) o).getIntValue("id"), (JSONObject) o);
		categories = seed.getJSONArray("categories");
		partitions = seed.getJSONArray("partitions");
		posters = seed.getJSONArray("posters");
		keywords = seed.getJSONArray("hot_keywords");
		cities = seed.getJSONArray("cities");
		coupons = seed.getJSONArray("coupons");
		client = seed.getJSONObject("client");
		if (System.getProperty(PROP + "clientVersion") == null)
			setClientVersion(client.getString("version"));
		for (Object c : cities)
			for (Object r : ((JSONObject) c).getJSONArray("regions"))
				for (Object w : ((JSONObject) r).getJSONArray("warehouses"))
					warehouses.put(((JSONObject) w).getIntValue("id"), (JSONObject) w);
		for (Object o : seed.getJSONArray("users")) {
			JSONObject s = (JSONObject) o;
			User u = addUser(s.getString("mobile"), s.getString("private_token"), s.getString("invite_code"), s.getString("created_at"));
			u.usedInvite = s.getBooleanValue("used_invite_code");
			for (Object a : s.getJSONArray("shippings")) {
				JSONObject sa = (JSONObject) a;
				nextAddressId = Math.max(nextAddressId, sa.getIntValue("id") + 1);
				u.shippings.add(new LinkedHashMap<>(sa));
			}
			for (Object oo : s.getJSONArray("orders")) {
				JSONObject so = (JSONObject) oo;
				Order od = new Order();
				od.id = so.getIntValue("id");
				nextOrderId = Math.max(nextOrderId, od.id + 1);
				od.no = so.getString("order_no");
				od.status = so.getString("status");
				od.created = so.getString("created_at");
				od.warehouseId = so.getIntValue("warehouse_id");
				od.user = u;
				for (Object g : so.getJSONArray("goods_info"))
					od.items.add(new int[] { ((JSONObject) g).getIntValue("good_id"), ((JSONObject) g).getIntValue("quantity") });
				od.origin = money(origin(od.items));
				applyCoupon(od, so.getInteger("coupon_id"));
				orders.add(od);
			}
		}
	}

	private static User addUser(String mobile, String token, String invite, String created) {
		User u = new User();
		u.id = nextUserId++;
		u.mobile = mobile;
		u.token = token;
		u.invite = invite;
		u.created = created;
		usersByMobile.put(mobile, u);
		usersByToken.put(token, u);
		return u;
	}

	// ---------------------------------------------------------------- HTTP plumbing

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
			if (!basePath.isEmpty() && path.startsWith(basePath + "/"))
				path = path.substring(basePath.length() + 1);
			Map<String, String> q = params(ex);
			Reply r;
			synchronized (ShopServer.class) {
				r = route(ex.getRequestMethod().toUpperCase(), path, q);
			}
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = host == null || host.isEmpty() ? configBase : "http://" + host;
			byte[] body = r.text != null ? r.text.replace("{base}", base).getBytes(StandardCharsets.UTF_8) : r.bytes;
			ex.getResponseHeaders().set("Content-Type", r.type);
			ex.sendResponseHeaders(r.code, body.length == 0 ? -1 : body.length);
			if (body.length > 0)
				ex.getResponseBody().write(body);
		} catch (Exception e) {
			e.printStackTrace();
			byte[] body = JSON.toJSONString(map("error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
			try {
				ex.getResponseHeaders().set("Content-Type", JSON_TYPE);
				ex.sendResponseHeaders(500, body.length);
				ex.getResponseBody().write(body);
			} catch (IOException ignored) {
			}
		} finally {
			ex.close();
		}
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> m = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null)
			parseForm(raw, m);
		byte[] body = ex.getRequestBody().readAllBytes();
		if (body.length > 0)
			parseForm(new String(body, StandardCharsets.UTF_8), m);
		return m;
	}

	private static void parseForm(String s, Map<String, String> m) {
		for (String pair : s.split("&")) {
			if (pair.isEmpty())
				continue;
			int i = pair.indexOf('=');
			m.put(decode(i < 0 ? pair : pair.substring(0, i)), decode(i < 0 ? "" : pair.substring(i + 1)));
		}
	}

	private static String decode(String s) {
		if (s == null)
			return null;
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static Reply json(int code, Object o) {
		return new Reply(code, JSON_TYPE, JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect), null);
	}

	private static Reply ok(Object o) {
		return json(200, o);
	}

	private static Reply error(int code, String msg) {
		return json(code, map("error", msg));
	}

	// ---------------------------------------------------------------- routes

	private static Reply route(String method, String path, Map<String, String> q) {
		switch (path) {
		case "api/partitions.json":
			return ok(groups(partitions));
		case "api/categories.json":
			return ok(groups(categories));
		case "api/goods.json":
			return goodsList(q);
		case "api/goods/search.json": {
			String name = q.getOrDefault("name", "");
			List<Object> out = new ArrayList<>();
			for (JSONObject g : goods.values())
				if (!name.isEmpty() && g.getString("name").contains(name))
					out.add(good(g, 0));
			return ok(out);
		}
		case "api/goods/hot_keywords.json":
			return ok(keywords);
		case "api/posters.json": {
			List<Object> out = new ArrayList<>();
			for (Object o : posters)
				out.add(map("photo_url", ((JSONObject) o).getString("photo_url"), "good", good(goods.get(((JSONObject) o).getIntValue("good_id")), 0)));
			return ok(out);
		}
		case "api/user/send_verfiy_code.json": {
			String mobile = q.getOrDefault("mobile", "");
			if (!mobile.matches("1\\d{10}"))
				return ok(map("success", false));
			String code = String.format("%06d", RND.nextInt(1000000));
			System.setProperty(PROP + "sms." + mobile, code);
			System.out.println("[ShopServer] SMS code for " + mobile + ": " + code);
			return ok(map("success", true));
		}
		case "api/user/login.json":
			return login(q);
		case "api/user/use_invite_code.json": {
			User u = user(q);
			if (u == null)
				return error(401, "token");
			String code = q.getOrDefault("code", "").trim();
			User owner = null;
			for (User o : usersByMobile.values())
				if (o.invite.equalsIgnoreCase(code))
					owner = o;
			if (owner == null || owner == u)
				return ok(map("error", "邀请码错误"));
			Map<String, Object> m = userJson(u);
			if (u.usedInvite) {
				m.put("used_invite_code", false);
				return ok(m);
			}
			u.usedInvite = true;
			return ok(userJson(u));
		}
		case "api/cities.json":
			return ok(cities);
		case "api/cities/search.json":
			for (Object c : cities)
				if (((JSONObject) c).getString("name").equals(q.get("name")))
					return ok(c);
			return error(404, "city not found");
		case "api/user_shippings.json": {
			User u = user(q);
			if (u == null)
				return error(401, "token");
			if (!"POST".equals(method))
				return ok(u.shippings);
			String where = q.get("area") != null ? q.get("area") : q.get("school");
			String address = (where == null ? "" : decode(where) + " ") + decode(q.getOrDefault("address", ""));
			Map<String, Object> a = map("id", nextAddressId++, "name", decode(q.getOrDefault("name", "")), "address", address,
					"mobile", decode(q.getOrDefault("mobile", "")), "defaults", parseInt(q.get("defaults"), 0));
			u.shippings.add(a);
			return ok(a);
		}
		case "api/coupons.json":
			return user(q) == null ? error(401, "token") : ok(coupons);
		case "api/orders.json":
			return "POST".equals(method) ? createOrder(q) : orderList(q);
		case "api/orders/purchase.json":
		case "api/orders/wechat_purchase.json":
			return purchase(path.contains("wechat"), q);
		case "api/client.json":
			return ok(map("version", System.getProperty(PROP + "clientVersion", client.getString("version")), "url", client.getString("url"),
					"content", client.getString("content")));
		case "download/app.apk":
			return new Reply(200, "application/vnd.android.package-archive", null, apk);
		default:
		}
		if (path.startsWith("photos/"))
			return new Reply(200, "image/png", null, photo);
		if (path.matches("goods/\\d+\\.html")) {
			JSONObject g = goods.get(parseInt(path.substring(6, path.length() - 5), -1));
			if (g == null)
				return new Reply(404, "text/html; charset=utf-8", "<html><body>404</body></html>", null);
			return new Reply(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + g.getString("name")
					+ "</title></head><body><h3>" + g.getString("name") + "</h3><p>" + g.getString("description") + "</p><p>¥" + g.getString("price")
					+ "/" + g.getString("unit") + "</p><img src=\"" + g.getString("cover_photo_url") + "\" width=\"100%\"></body></html>", null);
		}
		if (path.matches("api/orders/\\d+\\.json")) {
			User u = user(q);
			if (u == null)
				return error(401, "token");
			int id = parseInt(path.substring(11, path.length() - 5), -1);
			for (Order o : orders)
				if (o.id == id && o.user == u)
					return ok(orderJson(o));
			return error(404, "order not found");
		}
		return error(404, "not found: " + path);
	}

	private static Reply goodsList(Map<String, String> q) {
		int id = parseInt(q.get("category_id"), -1);
		List<Map<String, Object>> out = new ArrayList<>();
		for (JSONArray list : new JSONArray[] { categories, partitions })
			for (Object o : list)
				if (((JSONObject) o).getIntValue("id") == id)
					for (Object gid : ((JSONObject) o).getJSONArray("goods"))
						out.add(good(goods.get(((Number) gid).intValue()), 0));
		sort(out, q.get("by_sales"), Comparator.comparingInt(m -> (Integer) m.get("sales")));
		sort(out, q.get("by_price"), Comparator.comparing(m -> new BigDecimal((String) m.get("price"))));
		return ok(out);
	}

	private static void sort(List<Map<String, Object>> list, String dir, Comparator<Map<String, Object>> c) {
		if ("asc".equalsIgnoreCase(dir))
			list.sort(c);
		else if ("desc".equalsIgnoreCase(dir))
			list.sort(c.reversed());
	}

	private static Reply login(Map<String, String> q) {
		String mobile = q.getOrDefault("mobile", "");
		String code = q.get("verfiy_code");
		if (code == null || !code.equals(lastCode(mobile)))
			return ok(map("error", "验证码错误"));
		User u = usersByMobile.get(mobile);
		if (u == null)
			u = addUser(mobile, hex(16), newInviteCode(), ZonedDateTime.now(ZONE).format(TIME));
		return ok(userJson(u));
	}

	private static Reply orderList(Map<String, String> q) {
		User u = user(q);
		if (u == null)
			return error(401, "token");
		String status = q.get("status");
		boolean all = status == null || status.isEmpty() || "null".equals(status) || "all".equals(status);
		List<Object> out = new ArrayList<>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			Order o = orders.get(i);
			if (o.user == u && (all || o.status.equals(status)))
				out.add(orderJson(o));
		}
		return ok(out);
	}

	private static Reply createOrder(Map<String, String> q) {
		User u = user(q);
		if (u == null)
			return error(401, "token");
		int wid = parseInt(q.get("warehouse_id"), -1);
		if (!warehouses.containsKey(wid))
			return error(422, "unknown warehouse");
		Order o = new Order();
		try {
			JSONArray info = JSON.parseArray(q.getOrDefault("goods_info", ""));
			if (info != null)
				for (Object x : info) {
					JSONObject line = (JSONObject) x;
					int gid = line.getIntValue("good_id"), qty = line.getIntValue("quantity");
					if (!goods.containsKey(gid))
						return error(422, "unknown good " + gid);
					if (qty <= 0)
						return error(422, "bad quantity for good " + gid);
					o.items.add(new int[] { gid, qty });
				}
		} catch (RuntimeException e) {
			return error(422, "bad goods_info");
		}
		if (o.items.isEmpty())
			return error(422, "empty goods_info");
		ZonedDateTime now = ZonedDateTime.now(ZONE);
		o.id = nextOrderId++;
		o.no = now.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%04d", o.id);
		o.status = "pending";
		o.created = now.format(TIME);
		o.warehouseId = wid;
		o.user = u;
		o.origin = money(origin(o.items));
		applyCoupon(o, parseInteger(q.get("coupon_id")));
		orders.add(o);
		return ok(orderJson(o));
	}

	private static Reply purchase(boolean wechat, Map<String, String> q) {
		Order o = null;
		for (Order x : orders)
			if (x.no.equals(q.get("order_no")))
				o = x;
		if (o == null)
			return error(404, "order not found");
		Integer coupon = parseInteger(q.get("coupon_id"));
		if (coupon != null)
			applyCoupon(o, coupon);
		String subject = goods.get(o.items.get(0)[0]).getString("name") + (o.items.size() > 1 ? "等" + o.items.size() + "件商品" : "");
		if (!wechat) {
			String text = "partner=\"2088000000000000\"&seller_id=\"shop@example.com\"&out_trade_no=\"" + o.no + "\"&subject=\"" + subject
					+ "\"&total_fee=\"" + o.total + "\"&service=\"mobile.securitypay.pay\"&_input_charset=\"utf-8\"";
			return ok(map("alipay_mobile_securitypay", text + "&sign=\"" + md5(text + SECRET) + "\"&sign_type=\"MD5\""));
		}
		Map<String, Object> pay = map("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + hex(14),
				"noncestr", hex(16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		String signText = "appid=" + pay.get("appid") + "&noncestr=" + pay.get("noncestr") + "&package=Sign=WXPay&partnerid=" + pay.get("partnerid")
				+ "&prepayid=" + pay.get("prepayid") + "&timestamp=" + pay.get("timestamp") + "&key=" + SECRET;
		pay.put("package", "Sign=WXPay");
		pay.put("sign", md5(signText).toUpperCase());
		int pid = nextPaymentId++;
		return ok(map("id", String.valueOf(pid), "user_id", o.user.id, "payment_no", "P" + o.no + String.format("%03d", pid), "subject", subject,
				"original_amount", o.total, "gateway", "wechat", "wechat_mobile_securitypay", pay));
	}

	// ---------------------------------------------------------------- data helpers

	private static List<Object> groups(JSONArray list) {
		List<Object> out = new ArrayList<>();
		for (Object o : list) {
			JSONObject p = (JSONObject) o;
			List<Object> gl = new ArrayList<>();
			for (Object gid : p.getJSONArray("goods"))
				gl.add(good(goods.get(((Number) gid).intValue()), 0));
			out.add(map("id", p.getIntValue("id"), "name", p.getString("name"), "photo_url", p.getString("photo_url"), "goods", gl));
		}
		return out;
	}

	private static Map<String, Object> good(JSONObject g, int quantity) {
		return map("id", g.getIntValue("id"), "name", g.getString("name"), "price", g.getString("price"), "unit", g.getString("unit"),
				"cover_photo_url", g.getString("cover_photo_url"), "index_photo_url", g.getString("index_photo_url"),
				"photo_urls", g.getJSONArray("photo_urls"), "description_url", "{base}/goods/" + g.getIntValue("id") + ".html",
				"quantity", quantity, "sales", g.getIntValue("sales"));
	}

	private static Map<String, Object> orderJson(Order o) {
		List<Object> gl = new ArrayList<>();
		for (int[] it : o.items)
			gl.add(good(goods.get(it[0]), it[1]));
		return map("id", o.id, "order_no", o.no, "status", o.status, "total_price", o.total, "origin_total_price", o.origin,
				"created_at", o.created, "warehouse", warehouses.get(o.warehouseId), "goods", gl);
	}

	private static Map<String, Object> userJson(User u) {
		return map("mobile", u.mobile, "private_token", u.token, "invite_code", u.invite, "used_invite_code", u.usedInvite,
				"created_at", u.created, "avatar_url", "{base}/photos/avatars/" + u.mobile + ".png",
				"avatar_url_thumb", "{base}/photos/avatars/" + u.mobile + "_thumb.png");
	}

	private static User user(Map<String, String> q) {
		String t = q.get("token");
		return t == null ? null : usersByToken.get(t);
	}

	private static BigDecimal origin(List<int[]> items) {
		BigDecimal sum = BigDecimal.ZERO;
		for (int[] it : items)
			sum = sum.add(new BigDecimal(goods.get(it[0]).getString("price")).multiply(BigDecimal.valueOf(it[1])));
		return sum;
	}

	/** total = origin minus the coupon (when it is one of the seed coupons and origin reaches its minimum), never below 0.01; an unusable coupon changes nothing. */
	private static void applyCoupon(Order o, Integer couponId) {
		BigDecimal origin = new BigDecimal(o.origin);
		if (o.total == null)
			o.total = money(origin);
		if (couponId != null)
			for (Object c : coupons) {
				JSONObject cp = (JSONObject) c;
				if (cp.getIntValue("id") == couponId && origin.compareTo(new BigDecimal(cp.getString("minimum"))) >= 0) {
					o.total = money(origin.subtract(new BigDecimal(cp.getString("price"))).max(new BigDecimal("0.01")));
				}
			}
	}

	private static String money(BigDecimal d) {
		return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static int parseInt(String s, int dflt) {
		Integer i = parseInteger(s);
		return i == null ? dflt : i;
	}

	private static Integer parseInteger(String s) {
		try {
			return s == null ? null : Integer.valueOf(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String newInviteCode() {
		String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		while (true) {
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < 6; i++)
				b.append(chars.charAt(RND.nextInt(chars.length())));
			boolean taken = false;
			for (User u : usersByMobile.values())
				taken |= u.invite.equals(b.toString());
			if (!taken)
				return b.toString();
		}
	}

	private static String hex(int bytes) {
		byte[] b = new byte[bytes];
		RND.nextBytes(b);
		StringBuilder s = new StringBuilder();
		for (byte x : b)
			s.append(String.format("%02x", x));
		return s.toString();
	}

	private static String md5(String s) {
		try {
			StringBuilder out = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				out.append(String.format("%02x", x));
			return out.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
