/*
 * Stand-in for the app's back-end servers (service.example, api.example, api.server.example, rst.example and
 * server.example, port 8091), which cannot be reached here. It is a small HTTP server on a loopback port that the
 * app reaches as its HTTP proxy (http.proxyHost/http.proxyPort), so it answers every host and path alike and
 * routes by the form parameters (kind, type, code, jybh). It computes each reply from its data file
 * (data/zunyi-server.json) and the request: it checks credentials, changes the stored password and contact fields,
 * filters records by person and period, pages lists by 20, searches by keyword, keeps push bindings, and serves
 * the APK its version reply names and the pictures of its notices.
 */
package com.alrivia.zunyi.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer implements HttpHandler {
	private static final String PORT_PROPERTY = "zunyi.stubserver.port";
	private static final int PAGE = 20;

	private final JSONObject data;
	private final JSONObject tables;
	private final JSONArray people;
	//推送绑定：channelId -> 手机号
	private final Map<String, String> bindings = new HashMap<String, String>();
	private final String base;

	private StubServer(String base) throws IOException, JSONException {
		this.base = base;
		data = new JSONObject(new String(read("zunyi-server.json"), "UTF-8"));
		tables = data.getJSONObject("tables");
		people = data.getJSONArray("people");
	}

	/**
	 * Starts the server once per JVM on a free loopback port and points http.proxyHost/http.proxyPort at it.
	 * Later calls (from any class loader) return the port of the running server.
	 */
	public static synchronized int startOnce() {
		String running = System.getProperty(PORT_PROPERTY);
		if (running != null) {
			return Integer.parseInt(running);
		}
		HttpServer server;
		String host;
		int port;
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			host = server.getAddress().getAddress().getHostAddress();
			port = server.getAddress().getPort();
			server.createContext("/", new StubServer("http://" + host + ":" + port + "/"));
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("stub server did not start", e);
		}
		server.start();
		System.setProperty("http.proxyHost", host);
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty(PORT_PROPERTY, String.valueOf(port));
		return port;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		byte[] body;
		String type = "application/json; charset=UTF-8";
		String path = exchange.getRequestURI().getPath();
		try {
			if (path != null && path.endsWith(".apk")) {
				body = apk();
				type = "application/vnd.android.package-archive";
			} else if (path != null && path.endsWith(".png")) {
				body = read(path.substring(path.lastIndexOf('/') + 1));
				type = "image/png";
			} else {
				body = answer(params(exchange)).toString().getBytes("UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			body = null;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

	//表单参数：GET的查询串与POST的消息体
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String form = (query == null ? "" : query) + "&" + new String(readAll(exchange.getRequestBody()), "UTF-8");
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				params.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
			}
		}
		return params;
	}

	private JSONObject answer(Map<String, String> p) throws JSONException {
		String kind = get(p, "kind"), type = get(p, "type"), code = get(p, "code");
		if (p.containsKey("jybh")) {
			return sheet(get(p, "jybh"), p);
		}
		JSONObject user = person(p.containsKey("gryhm") ? get(p, "gryhm") : get(p, "sfzh"));
		if (kind.equals("B") || kind.equals("A") || kind.equals("C")) {
			return type.equals("A") ? update(user, kind, code, p) : information(user, kind, code);
		}
		if (!kind.equals("APP")) {
			return records(user, kind + code, get(p, "qh"));
		}
		switch (code) {
		case "00":
			if (!type.equalsIgnoreCase("ANDROID")) {
				return fail("暂无该平台的版本");
			}
			JSONObject version = data.getJSONObject("version");
			JSONObject latest = new JSONObject().put("build", version.getString("build"))
					.put("url", base + version.getString("apk"));
			return ok().put("list", new JSONArray().put(latest));
		case "01":
			if (user == null) {
				return fail("该身份证号码未参保");
			} else if (!user.getString("sjhm").equals(get(p, "sjhm"))) {
				return fail("手机号码与身份证号码不符");
			} else if (!user.getString("grmm").equals(get(p, "grmm"))) {
				return fail("查询密码错误");
			}
			return ok();
		case "02":
		case "03":
			if (user == null) {
				return fail("暂无该人员的参保信息");
			}
			JSONObject table = tables.getJSONObject("APP" + code), facts = user.getJSONObject("APP" + code);
			JSONObject values = new JSONObject();
			for (String key : table.getString("sort").split(",")) {
				values.put(key, (facts.has(key) ? facts : user).getString(key));
			}
			return ok().put("sort", table.getString("sort")).put("sortdesc", table.getString("sortdesc"))
					.put("list", values);
		case "09":
			JSONArray news = new JSONArray();
			for (JSONObject row : rows("09")) {
				if (row.remove("type").equals(type)) {
					news.put(row);
				}
			}
			return ok().put("list", news);
		case "10":
			if (user == null) {
				return fail("该身份证号码未参保");
			} else if (!user.getString("grmm").equals(get(p, "ygrmm"))) {
				return fail("原查询密码错误");
			}
			user.put("grmm", get(p, "xgrmm"));
			return ok().put("err", "查询密码修改成功");
		case "11":
		case "12":
		case "16":
		case "17":
			int page = Math.max(1, parse(get(p, "startrow"), 1));
			JSONArray list = new JSONArray();
			List<JSONObject> found = search(rows(code), get(p, "mc"), null);
			for (JSONObject row : found.subList(Math.min((page - 1) * PAGE, found.size()), Math.min(page * PAGE, found.size()))) {
				row.remove("nr");
				list.put(row);
			}
			JSONObject reply = ok().put("list", list);
			return tables.getJSONObject(code).has("sortname") ? withSort(reply, code) : reply;
		case "13":
			for (JSONObject row : rows("12")) {
				if (row.getString("id").equals(get(p, "bh"))) {
					return ok().put("list", new JSONArray().put(new JSONObject().put("nr", row.getString("nr"))));
				}
			}
			return fail("未找到该问题");
		case "14":
		case "15":
			if (get(p, "tel").isEmpty() || get(p, "channelId").isEmpty()) {
				return fail("缺少手机号码或设备标识");
			}
			if (code.equals("14")) {
				bindings.put(get(p, "channelId"), get(p, "tel"));
			} else {
				bindings.remove(get(p, "channelId"));
			}
			return ok();
		default:
			return records(user, kind + code, get(p, "qh"));
		}
	}

	//基本信息(kind B/A/C, type B)：人员信息、该险种的联系方式及该代码的各项
	private JSONObject information(JSONObject user, String kind, String code) throws JSONException {
		JSONObject facts = user == null ? null : user.optJSONObject(kind + code);
		if (facts == null) {
			return new JSONObject().put("cwdm", "N").put("err", "暂无相关信息");
		}
		JSONObject reply = new JSONObject().put("cwdm", "Y");
		for (String key : new String[] { "xm", "xb", "sfzh", "sssbj" }) {
			reply.put(key, user.getString(key));
		}
		copy(user.getJSONObject(kind), reply);
		return copy(facts, reply);
	}

	//信息变更(kind B/A/C, type A, code 22/14/15)：保存该险种已有的联系方式字段
	private JSONObject update(JSONObject user, String kind, String code, Map<String, String> p) throws JSONException {
		if (user == null || !Arrays.asList("B22", "A14", "C15").contains(kind + code) || !user.has(kind)) {
			return new JSONObject().put("cwdm", "N").put("err", "信息变更失败");
		}
		JSONObject contacts = user.getJSONObject(kind);
		for (Iterator<String> keys = contacts.keys(); keys.hasNext();) {
			String key = keys.next();
			if (p.containsKey(key)) {
				contacts.put(key, p.get(key));
			}
		}
		return new JSONObject().put("cwdm", "Y");
	}

	//明细：该人员该类记录中落在qh(yyyy 或 起,止)内的
	private JSONObject records(JSONObject user, String name, String qh) throws JSONException {
		JSONObject table = tables.optJSONObject(name);
		if (table == null || !table.has("sortdesc")) {
			return fail("未知的查询");
		} else if (user == null) {
			return fail("暂无该人员的参保信息");
		}
		JSONArray rows = user.getJSONObject("rec").optJSONArray(name);
		JSONArray list = new JSONArray();
		String[] sort = table.getString("sort").split(",");
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONArray row = new JSONArray(rows.getJSONArray(i).toString());
			row.put(0, shiftYear(row.getString(0)));
			if (!inPeriod(row.getString(0), qh)) {
				continue;
			}
			JSONObject record = new JSONObject();
			for (int k = 0, v = 0; k < sort.length; k++) {
				record.put(sort[k], sort[k].equals("xm") ? user.getString("xm") : row.getString(v++));
			}
			list.put(record);
		}
		return ok().put("sort", table.getString("sort")).put("sortdesc", table.getString("sortdesc")).put("list", list);
	}

	//培训机构的专业(APP0033)与班级(APP0034)：按机构名称过滤，按行号startrow..endrow取
	private JSONObject sheet(String jybh, Map<String, String> p) throws JSONException {
		if (!tables.has(jybh)) {
			return fail("未知的查询");
		}
		List<JSONObject> found = search(rows(jybh), null, get(p, "jgmc"));
		int start = Math.max(1, parse(get(p, "startrow"), 1)), end = Math.min(found.size(), parse(get(p, "endrow"), found.size()));
		JSONArray list = new JSONArray();
		for (int i = start - 1; i < end; i++) {
			list.put(found.get(i));
		}
		return withSort(ok().put("list", list), jybh);
	}

	private JSONObject withSort(JSONObject reply, String name) throws JSONException {
		JSONObject table = tables.getJSONObject(name);
		return reply.put("sort", new JSONArray(Arrays.asList(table.getString("keys").split(","))))
				.put("sortname", new JSONArray(Arrays.asList(table.getString("sortname").split(","))));
	}

	//表格的各行转为对象；相对的图片地址指向本服务
	private List<JSONObject> rows(String name) throws JSONException {
		JSONObject table = tables.getJSONObject(name);
		String[] keys = table.getString("keys").split(",");
		JSONArray rows = table.getJSONArray("rows");
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = new JSONObject();
			for (int k = 0; k < keys.length; k++) {
				String value = rows.getJSONArray(i).getString(k);
				row.put(keys[k], keys[k].equals("picurl") && value.length() > 0 && !value.startsWith("http") ? base + value : value);
			}
			result.add(row);
		}
		return result;
	}

	//关键字：任一字段含有它；机构名称：jgmc含有它
	private static List<JSONObject> search(List<JSONObject> rows, String keyword, String jgmc) throws JSONException {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (JSONObject row : rows) {
			boolean match = keyword == null || keyword.isEmpty();
			for (Iterator<String> keys = row.keys(); !match && keys.hasNext();) {
				match = row.getString(keys.next()).contains(keyword);
			}
			if (match && (jgmc == null || row.getString("jgmc").contains(jgmc))) {
				result.add(row);
			}
		}
		return result;
	}

	//数据的期号以2026年为准，按当前年份平移，使“本年”的查询总有记录；2025年以前的记录(供日期区间查询)不平移
	private static String shiftYear(String date) {
		int year = Integer.parseInt(date.substring(0, 4));
		return year < 2025 ? date : (year + Calendar.getInstance().get(Calendar.YEAR) - 2026) + date.substring(4);
	}

	//期间：qh为"yyyy"取该年；为"起,止"(月、日可不补零)取区间，按月的期号(yyyyMM)与区间的月份比较
	private static boolean inPeriod(String date, String qh) {
		if (qh.trim().isEmpty()) {
			return true;
		}
		String[] range = qh.split(",");
		int day = day(date), from = day(range[0]), to = day(range[range.length - 1]);
		if (range.length == 1) {
			return day / 10000 == from / 10000;
		}
		return date.replaceAll("\\D", "").length() == 6 ? day / 100 >= from / 100 && day / 100 <= to / 100
				: day >= from && day <= to;
	}

	//yyyyMMdd：由"202612"、"20261203"、"2026-12-03"、"2026-1-1"或"2026"得出
	private static int day(String text) {
		String[] f = text.trim().split("\\D+");
		if (f.length == 1 && f[0].length() > 4) {
			return Integer.parseInt(f[0].length() == 6 ? f[0] + "01" : f[0]);
		}
		return Integer.parseInt(f[0]) * 10000 + (f.length > 1 ? Integer.parseInt(f[1]) : 1) * 100
				+ (f.length > 2 ? Integer.parseInt(f[2]) : 1);
	}

	private JSONObject person(String sfzh) throws JSONException {
		for (int i = 0; i < people.length(); i++) {
			if (people.getJSONObject(i).getString("sfzh").equalsIgnoreCase(sfzh)) {
				return people.getJSONObject(i);
			}
		}
		return null;
	}

	//新版本安装包：一个小的zip
	private byte[] apk() throws IOException, JSONException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
		// The archive holds a single AndroidManifest.xml entry containing the plain text
		// "versionCode " followed by the build from the data file. A real APK stores its manifest
		// as binary XML, alongside compiled code and a signature, so this download carries the
		// build number but cannot be installed as an Android package.
		zip.write(("versionCode " + data.getJSONObject("version").getString("build")).getBytes("UTF-8"));
		zip.close();
		return bytes.toByteArray();
	}

	private static JSONObject copy(JSONObject from, JSONObject to) throws JSONException {
		for (Iterator<String> keys = from.keys(); keys.hasNext();) {
			String key = keys.next();
			to.put(key, from.get(key));
		}
		return to;
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("code", 1);
	}

	private static JSONObject fail(String message) throws JSONException {
		return new JSONObject().put("code", 0).put("err", message).put("msg", message);
	}

	private static String get(Map<String, String> p, String key) {
		String value = p.get(key);
		return value == null ? "" : value.trim();
	}

	private static int parse(String text, int fallback) {
		return text.matches("\\d+") ? Integer.parseInt(text) : fallback;
	}

	private static String decode(String text) throws UnsupportedEncodingException {
		return URLDecoder.decode(text, "UTF-8");
	}

	private static byte[] read(String resource) throws IOException {
		InputStream in = StubServer.class.getResourceAsStream("/" + resource);
		if (in == null) {
			throw new IOException("no resource " + resource);
		}
		return readAll(in);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
