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
import java.util.concurrent.ConcurrentHashMap;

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
	/** The game's upgrade package, served at http://api.gameportal.example/Download/game.apk. */
	public volatile byte[] apk = "PK upgrade package".getBytes(StandardCharsets.UTF_8);
	/** Accounts by UserID; a test may add one (an old account has no name yet). */
	public final Map<Long, Account> accounts = new LinkedHashMap<Long, Account>();
	/** Orders by OrderNo; they stay unpaid until a test marks them paid or failed. */
	public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	public volatile float discount = 0.9f;
	/** A test's own answer for a call, given as a faulty portal would give it, in place of the stand-in's. */
	public final Map<String, String> replies = new ConcurrentHashMap<String, String>();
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
		public boolean loggedOut, inGame;
		public String role = "", zone = "";
		public int level;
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

	public static class Order {
		public String orderNo, money, smsCode = "";
		public long userId;
		public int payType;
		/** 0 unpaid, 1 paid, -1 failed. */
		public int status;
		public boolean card;
	}

	/** The billing service reports the order paid; a paid card order tops up the player's balance. */
	public synchronized void markPaid(String orderNo) {
		Order order = orders.get(orderNo);
		order.status = 1;
		if (order.card) {
			accounts.get(order.userId).userMoney += (int) Double.parseDouble(order.money);
		}
	}

	public synchronized void markFailed(String orderNo) {
		orders.get(orderNo).status = -1;
	}

	public synchronized Order lastOrder() {
		Order last = null;
		for (Order order : orders.values()) {
			last = order;
		}
		return last;
	}

	private Order newOrder(Map<String, String> p, String money) {
		Order order = new Order();
		order.orderNo = "WY" + (20261210000L + orders.size() + 1);
		order.userId = Long.valueOf(p.get("PUserID"));
		order.payType = p.containsKey("PayType") ? Integer.parseInt(p.get("PayType")) : 0;
		order.money = money;
		orders.put(order.orderNo, order);
		return order;
	}

	private static final String[] CARD_NAMES = { "移动充值卡", "联通充值卡", "电信充值卡", "无忧一卡通", "骏网一卡通", "盛大卡",
			"征途卡", "Q币卡", "久游一卡通", "网易一卡通", "完美一卡通", "搜狐一卡通", "纵游一卡通", "天下通一卡通", "天宏一卡通" };

	/** Card rules for pay types 4-18: the phone cards take digits only, the game cards any characters. */
	private static String cardRules() {
		StringBuilder json = new StringBuilder("{\"CardRuleList\":[");
		for (int id = 4; id <= 18; id++) {
			boolean phoneCard = id <= 6;
			json.append(id > 4 ? "," : "").append("{\"ID\":").append(id).append(",\"Name\":\"").append(CARD_NAMES[id - 4])
					.append("\",\"CardValue\":\"10,20,30,50,100,300,500\",\"CardNoType\":\"").append(phoneCard ? "Int" : "String")
					.append("\",\"CardNoMinLen\":").append(phoneCard ? 17 : 10).append(",\"CardNoMaxLen\":")
					.append(phoneCard ? 17 : 16).append(",\"CardPwdType\":\"").append(phoneCard ? "Int" : "String")
					.append("\",\"CardPwdMinLen\":").append(phoneCard ? 18 : 8).append(",\"CardPwdMaxLen\":")
					.append(phoneCard ? 18 : 16).append(",\"CardInfo\":\"").append(CARD_NAMES[id - 4]).append("充值说明\"}");
		}
		return json.append("]}").toString();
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
		String answer = null;
		int status = 200;
		if (path.equals("/Download/game.apk")) {
			exchange.sendResponseHeaders(200, apk.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(apk);
			}
			return;
		}
		if (path.startsWith("/Api/") && path.endsWith(".ashx")) {
			String api = path.substring(5, path.length() - 5);
			Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
			params.put("Api", api);
			requests.add(params);
			synchronized (this) {
				answer = replies.containsKey(api) ? replies.get(api)
						: params.containsKey("Sign") && !signed(params) ? "-9|签名错误" : answer(api, params, exchange);
			}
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
		case "EnterGame":
		case "UserUpLevel":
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
			} else if (api.equals("EnterGame")) {
				user.role = p.get("RoleName");
				user.zone = p.get("ServerNo");
				user.inGame = true;
			} else if (api.equals("UserUpLevel")) {
				user.level = Integer.parseInt(p.get("Level"));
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
		case "GetPayDisCount":
			return "1|" + discount;
		case "CardVerifyRule":
			return cardRules();
		case "UserPayAction":
			return Integer.parseInt(p.get("Money")) > 0 ? "1|" + newOrder(p, p.get("Money")).orderNo : "-1|金额错误";
		case "CardPayToAccount":
			Order order = newOrder(p, p.get("PayMoney"));
			order.card = true;
			return "1|" + order.orderNo;
		case "PayByAYLB":
			user = accounts.get(Long.valueOf(p.get("PUserID")));
			int money = Integer.parseInt(p.get("Money"));
			if (money > user.ylMoney + user.userMoney) {
				return "-2|余额不足";
			}
			int fromYL = Math.min(money, user.ylMoney);
			user.ylMoney -= fromYL;
			user.userMoney -= money - fromYL;
			order = newOrder(p, p.get("Money"));
			order.status = 1;
			return "1|" + order.orderNo;
		case "CreditPay":
		case "DebitPay":
			if (p.get("CardNo") == null || p.get("CardNo").isEmpty()) {
				return "0|卡号错误";
			}
			order = newOrder(p, p.get("Money"));
			order.smsCode = String.format("%06d", random.nextInt(1000000));
			return "2|" + order.orderNo;
		case "SendCode":
		case "PaySuccess":
		case "AliQueryOrder":
		case "YeeQueryOrder":
		case "CardQueryOrderToAccount":
		case "QueryOrder":
			order = orders.get(p.get("OrderNo"));
			if (order == null) {
				return "-3|订单不存在";
			}
			if (api.equals("SendCode")) {
				order.smsCode = String.format("%06d", random.nextInt(1000000));
				return "2|验证码已发送";
			}
			if (api.equals("PaySuccess")) {
				return order.smsCode.equals(p.get("MessageCode")) ? "1|验证成功" : "-1|验证码错误";
			}
			return order.status == 1 ? "0|支付成功" : order.status < 0 ? "-1|支付失败" : "1|等待支付";
		case "AliPay":
		case "YeePay":
			String back = api.equals("AliPay") ? "AliCallBack" : "YeeCallBack";
			return "<html><body><a href=\"http://api.gameportal.example/" + back + "?OrderNo=" + p.get("OrderNo")
					+ "\">确认付款</a></body></html>";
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
