package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

/**
 * Stand-in for the game portal (http://api.gameportal.example), which can't be had here.
 * A plain HTTP server on 127.0.0.1; the app reaches it through the JVM's
 * http.proxyHost/http.proxyPort, so the host name in the code stays as written.
 * It checks each Sign with the app's key and answers in the forms of
 * shared/portal-api.md from the state it keeps; a test's own calls change that state.
 */
public class PortalStub implements HttpHandler {

	/** Every API call received: its name under "Api", then its parameters, URL-decoded. */
	public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	/** SDKInit answers this code (1 unlocks login; 2, 3, 4 or a negative code, with initExtra). */
	public volatile int initCode = 1;
	public volatile String initExtra = "";
	public final List<String> notices = new ArrayList<String>();
	/** Accounts by UserID; a test may add one (an old account has no name yet). */
	public final Map<Long, Account> accounts = new LinkedHashMap<Long, Account>();
	/** The last SMS code sent to each mobile. */
	public final Map<String, String> smsCodes = new HashMap<String, String>();

	private final HttpServer server;
	private final String appKey;
	private final Map<String, Long> devices = new HashMap<String, Long>();
	private final Random random = new Random();

	public static class Account {
		public long id;
		public String name = "", md5 = "", token = "", mobile = "", qq = "", email = "", realName = "", idNum = "",
				quesType = "", answer = "";
		public boolean loggedOut;
		public int userMoney, ylMoney;
	}

	private PortalStub(String appKey) throws IOException {
		this.appKey = appKey;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Starts the stand-in with the key of the app's config and points the JVM's HTTP proxy at it. */
	public static PortalStub start() throws IOException {
		Properties config = new Properties();
		try (FileInputStream in = new FileInputStream("src/main/assets/WuYouSDK/Config.properties")) {
			config.load(in);
		}
		PortalStub stub = new PortalStub(config.getProperty("AppKey"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(stub.server.getAddress().getPort()));
		return stub;
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized Account addAccount(String name, String md5) {
		Account account = new Account();
		account.id = 10001 + accounts.size();
		account.name = name;
		account.md5 = md5;
		accounts.put(account.id, account);
		return account;
	}

	public synchronized Account account(String name) {
		for (Account account : accounts.values()) {
			if (account.name.equalsIgnoreCase(name)) {
				return account;
			}
		}
		return null;
	}

	/** The logged-in player a call names by PUserID, if its Token is that player's. */
	private Account player(Map<String, String> p) {
		Account user = accounts.get(Long.valueOf(p.get("PUserID")));
		return user != null && user.token.equals(p.get("Token")) ? user : null;
	}

	/** The requests received for one API call. */
	public List<Map<String, String>> requests(String api) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		synchronized (requests) {
			for (Map<String, String> request : requests) {
				if (api.equals(request.get("Api"))) {
					found.add(request);
				}
			}
		}
		return found;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String answer;
		int status = 200;
		if (path.startsWith("/Api/") && path.endsWith(".ashx")) {
			String api = path.substring(5, path.length() - 5);
			Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
			params.put("Api", api);
			requests.add(params);
			synchronized (this) {
				answer = params.containsKey("Sign") && !signed(params) ? "-9|签名错误"
						: answer(api, params, exchange);
			}
		} else {
			status = 404;
			answer = "";
		}
		if (answer == null) {
			status = 404;
			answer = "";
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String answer(String api, Map<String, String> p, HttpExchange exchange) {
		switch (api) {
		case "SDKInit":
			Long deviceId = devices.get(p.get("DeviceNo"));
			if (deviceId == null) {
				deviceId = 100000L + devices.size() + 1;
				devices.put(p.get("DeviceNo"), deviceId);
			}
			return initCode < 0 ? initCode + "|" + initExtra : initCode + "|" + deviceId + "|" + initExtra;
		case "GetIPUrl":
			return "http://api.gameportal.example/Api/GetIP.ashx";
		case "GetIP":
			return "您的IP:[" + exchange.getRemoteAddress().getAddress().getHostAddress() + "]";
		case "GetNotice":
			StringBuilder json = new StringBuilder("{\"NoticeList\":[");
			for (int i = 0; i < notices.size(); i++) {
				json.append(i > 0 ? "," : "").append("{\"Info\":").append(org.json.JSONObject.quote(notices.get(i))).append("}");
			}
			return json.append("]}").toString();
		case "UserLogin":
			Account user = account(p.get("PUserName"));
			if (user == null) {
				return "-1";
			}
			if (!user.md5.equals(p.get("PassWord"))) {
				return "-2";
			}
			user.token = md5(user.name + random.nextLong());
			return user.id + "|" + user.name + "|" + user.token + "|" + user.qq + "|" + user.email + "|" + user.mobile
					+ "|" + user.realName + "|" + user.idNum + "|" + user.quesType;
		case "UserReg":
			String mobile = p.get("Mobile");
			boolean byPhone = p.get("PassWord").isEmpty() && !mobile.isEmpty();
			String name = byPhone ? mobile : p.get("PUserName");
			if (name.isEmpty() || !byPhone && p.get("PassWord").isEmpty()) {
				return "-3|注册信息不完整";
			}
			if (account(name) != null) {
				return "0";
			}
			user = addAccount(name, byPhone ? md5(String.valueOf(random.nextLong())) : p.get("PassWord"));
			user.mobile = mobile;
			user.token = md5(name + random.nextLong());
			return user.id + "|" + user.name + "|" + user.token + "|" + user.md5;
		case "BindUser":
			user = accounts.get(Long.valueOf(p.get("PUserID")));
			if (user == null) {
				return "-2";
			}
			if (account(p.get("PUserName")) != null) {
				return "-1";
			}
			user.name = p.get("PUserName");
			user.md5 = p.get("PassWord");
			return "1";
		case "SendMsg":
			mobile = p.get("Mobile");
			user = p.containsKey("PUserName") ? account(p.get("PUserName")) : null;
			if (!mobile.matches("1\\d{10}")) {
				return "-3|手机号码错误";
			}
			if (p.get("TypeCode").equals("1") && account(mobile) != null) {
				return "-1|该手机号已注册";
			}
			if (p.get("TypeCode").equals("3") && (user == null || !mobile.equals(user.mobile))) {
				return "-2|手机号与账号不符";
			}
			String code = String.format("%06d", random.nextInt(1000000));
			smsCodes.put(mobile, code);
			return "1|" + code;
		case "UserPassUpdate":
			user = player(p);
			if (user == null) {
				return "-5|登录已失效";
			}
			if (!user.md5.equals(p.get("OldPassWord"))) {
				return "-2|原密码错误";
			}
			user.md5 = p.get("PassWord");
			return "1";
		case "UserMobileUpdate":
		case "UserQuesBind":
		case "UserInfoUpdate":
		case "UserLogout":
			user = player(p);
			if (user == null) {
				return "-5|登录已失效";
			}
			if (api.equals("UserMobileUpdate")) {
				user.mobile = p.get("Mobile");
			} else if (api.equals("UserQuesBind")) {
				user.quesType = p.get("QuesType");
				user.answer = p.get("Answer");
			} else if (api.equals("UserInfoUpdate")) {
				user.qq = p.get("QQ");
				user.email = p.get("Email");
				user.realName = p.get("RealName");
				user.idNum = p.get("IDNum");
			} else {
				user.loggedOut = true;
			}
			return "1";
		case "QuesPassUpdate":
			user = account(p.get("PUserName"));
			if (user == null || user.quesType.isEmpty()) {
				return "-1|未设置密保问题";
			}
			if (!user.quesType.equals(p.get("QuesType")) || !user.answer.equals(p.get("Answer"))) {
				return "-2|密保答案错误";
			}
			user.md5 = p.get("PassWord");
			return "1|密码已重置";
		case "GetUserWealth":
			user = accounts.get(Long.valueOf(p.get("PUserID")));
			return user == null ? "-1|用户不存在" : "1|" + user.userMoney + "|" + user.ylMoney;
		default:
			return null;
		}
	}

	/** Sign = MD5 of the parameter values in query order, then the app's key. */
	private boolean signed(Map<String, String> params) {
		StringBuilder values = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (!entry.getKey().equals("Sign") && !entry.getKey().equals("Api")) {
				values.append(entry.getValue());
			}
		}
		return md5(values + appKey).equals(params.get("Sign"));
	}

	public static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}
}
