/*
 * Robolectric tests that drive the SDK's pay centre from start to finish against the portal
 * reached through `stub`. Each test logs a player in and opens PayCenter through
 * WuYou_PayOperatePanel. It then clicks through one tab's page and checks two things: the
 * parameters the portal recorded, and the toasts, boxes and texts the player sees. A success
 * reaches the test through the WuYou_MemberPayCallBack, which stores the model in `paid`. Orders
 * paid on a web page, by card or by bank card finish by polling: the test waits for the first
 * status query, marks the order paid on `stub`, then reads the box and presses OK. Static fields
 * on PayCenter and PayActionControl carry the discount, the card rules and the current order
 * between the screen and these checks.
 */
package com.evmelor.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.evmelor.SDKTestBase;
import com.evmelor.biz.control.PayActionControl;
import com.evmelor.callback.WuYou_MemberPayCallBack;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.entity.BankInfoEntity;
import com.evmelor.entity.WuYou_PayOrderModel;
import com.evmelor.view.payment.AliPayActivity;
import com.evmelor.view.payment.BankCardFragment;
import com.evmelor.view.payment.CHMoneyFragment;
import com.evmelor.view.payment.CreditCardFragment;
import com.evmelor.view.payment.KaFragment;
import com.evmelor.view.payment.MorePayFragment;
import com.evmelor.view.payment.NextBankCardFragment;
import com.evmelor.view.payment.PayCenter;
import com.evmelor.view.payment.YiBaoPayActivity;
import com.evmelor.view.payment.ZhiFuBaoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


public class PayTest extends SDKTestBase {

	private PayCenter screen;
	/**
	 * Set only by the pay callback, so it stays null until the SDK reports a success;
	 * paidWhilePolling relies on that.
	 */
	private WuYou_PayOrderModel paid;

	/** Logs the player in and opens the pay centre as the game does, once it has the discount and the card rules. */
	private void payCentre(int userMoney, int ylMoney) throws Exception {
		openCentre(userMoney, ylMoney);
		// 0.9f is the discount `stub` serves unless a test changes it, so this wait ends only
		// after the portal's discount answer has been applied.
		waitFor(() -> PayCenter.CardRuleList != null && PayCenter.DisCount == 0.9f);
	}

	/**
	 * Unlike payCentre, this does not wait for the portal's answers, so a test can see a failure
	 * box that appears as the screen opens.
	 */
	private void openCentre(int userMoney, int ylMoney) throws Exception {
		loggedIn("", "");
		player.userMoney = userMoney;
		player.ylMoney = ylMoney;
		// Cleared so that payCentre's wait can only end on rules fetched for this screen, not on a
		// list left by an earlier test.
		PayCenter.CardRuleList = null;
		// The 30 reaches the portal as Money (checked in payThroughThePage) and OUT1001 as
		// OutOrderNo. 30 against 300 is a rate of 10, which the Alipay page applies to the typed
		// amount: 6 shows 60元宝.
		WuYou_SDKInstace.WuYou_PayOperatePanel("OUT1001", "S1", 30, 300, "元宝", new WuYou_MemberPayCallBack() {
			@Override
			public void PaySuccess(WuYou_PayOrderModel model) {
				paid = model;
			}
		});
		screen = open(PayCenter.class);
	}

	/**
	 * Runs the main looper's queued work first, so the fragment transaction posted by a tab click
	 * is committed before container 1116, the one pages are replaced into, is read.
	 */
	private Fragment page() {
		shadowOf(Looper.getMainLooper()).idle();
		return screen.getSupportFragmentManager().findFragmentById(1116);
	}

	/**
	 * Returns the row that holds the text, which is what the tests click to pick an option in the
	 * latest dialog.
	 */
	private static View dialogRow(String text) {
		return (View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).getParent();
	}

	/** The page's own link, as the stand-in serves it. */
	private static String pageLink(String page) throws Exception {
		// The WebView under Robolectric only records the loaded URL, so the page is fetched here
		// over HTTP, and the first href in it is returned.
		HttpURLConnection conn = (HttpURLConnection) new URL(page).openConnection();
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		assertTrue(link.find());
		return link.group(1);
	}

	/** Waits for the first poll, marks the order paid, and returns the box the player sees. */
	private String paidWhilePolling(String query) throws Exception {
		// The app must have polled once while the order was still unpaid. A success seen after
		// markPaid therefore proves that it keeps polling, rather than reading the status once.
		waitFor(() -> !stub.requests(query).isEmpty());
		assertNull(paid);
		// pEntity holds the order the app created, so this marks exactly that order.
		stub.markPaid(PayActionControl.pEntity.OrderNo);
		return messageBox();
	}

	@Test
	public void payCentreOpensOnAlipayAndEachTabOpensItsPage() throws Exception {
		payCentre(0, 0);
		assertTrue(page() instanceof ZhiFuBaoFragment);
		assertEquals("4", stub.requests("GetPayDisCount").get(0).get("PayType"));
		// Parallel arrays: tab i must open pages[i]. The loop ends on the balance page, so the
		// final click on 支付宝 checks that the first page can be shown again.
		String[] tabs = { "银行卡", "话费卡", "更多充值卡", "账户余额" };
		Class<?>[] pages = { BankCardFragment.class, KaFragment.class, MorePayFragment.class, CHMoneyFragment.class };
		for (int i = 0; i < tabs.length; i++) {
			find(screen, tabs[i]).performClick();
			assertTrue(tabs[i], pages[i].isInstance(page()));
		}
		find(screen, "支付宝").performClick();
		assertTrue(page() instanceof ZhiFuBaoFragment);
	}

	private void payThroughThePage(String button, Class<? extends Activity> pageActivity, String api, String query, String type) throws Exception {
		find(screen, button).performClick();
		// OrderNo is filled once UserPayAction has answered, so the first recorded request is that
		// order.
		waitFor(() -> PayActionControl.pEntity.OrderNo != null);
		Map<String, String> order = stub.requests("UserPayAction").get(0);
		assertEquals(type, order.get("PayType"));
		// The amount passed to WuYou_PayOperatePanel in openCentre.
		assertEquals("30", order.get("Money"));
		assertEquals("OUT1001", order.get("OutOrderNo"));
		// The test opens the pay activity itself instead of following a started intent.
		Activity pay = open(pageActivity);
		WebView web = first(pay.getWindow().getDecorView(), WebView.class);
		String url = shadowOf(web).getLastLoadedUrl();
		// The page is requested with the new order number and SDKVersion 1.2 as its query.
		assertEquals("http://api.gameportal.example/Api/" + api + ".ashx?OrderNo=" + PayActionControl.pEntity.OrderNo + "&SDKVersion=1.2", url);
		// Handing the page's link to the WebViewClient stands for the player confirming payment,
		// and the client must then finish the pay activity.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pageLink(url));
		assertTrue(pay.isFinishing());

		assertEquals("支付成功，祝您游戏愉快!", paidWhilePolling(query));
		// OK hands the order to the game's callback and closes the pay centre, and `paid` must
		// carry the newest order number on `stub`.
		pressOk();
		assertNotNull(paid);
		assertEquals(stub.lastOrder().orderNo, paid.OrderNo);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void alipayRefusesTooLittleThenPaysThroughTheOrderPage() throws Exception {
		payCentre(0, 0);
		EditText amount = first(page().getView(), EditText.class);
		// A typed 1 stays as it is: the minimum is applied only on pay, where 3 is refused with a
		// toast and replaced by 6.
		amount.setText("1");
		assertEquals("1", amount.getText().toString());
		amount.setText("3");
		find(screen, "去支付宝付款").performClick();
		assertEquals("充值不能小于6", ShadowToast.getTextOfLatestToast());
		// After the refusal the field holds the minimum 6, shown as 60元宝 at the rate of 10.
		assertEquals("6", amount.getText().toString());
		assertNotNull(find(screen, "60元宝"));
		amount.setText("30");
		assertNotNull(find(screen, "300元宝"));
		payThroughThePage("去支付宝付款", AliPayActivity.class, "AliPay", "AliQueryOrder", "1");
	}

	@Test
	public void bankCardPaysThroughYeePay() throws Exception {
		payCentre(0, 0);
		find(screen, "银行卡").performClick();
		// Only flushes the tab switch, so 下一步 exists before payThroughThePage looks for it.
		page();
		payThroughThePage("下一步", YiBaoPayActivity.class, "YeePay", "YeeQueryOrder", "2");
	}

	@Test
	public void phoneCardChecksTheRuleThenTopsUpTheBalance() throws Exception {
		payCentre(0, 0);
		find(screen, "话费卡").performClick();
		page();
		// Picks 联通卡, opens the face value chooser from the 10元 row and takes 50. At the 0.9
		// discount the page then shows 45元 (50 × 0.9).
		find(screen, "联通卡").performClick();
		((View) find(screen, "10元").getParent()).performClick();
		dialogRow("50").performClick();
		assertNotNull(find(screen, "45元"));
		// Fields are found by their hint texts.
		EditText cardNo = (EditText) find(screen, "请输入卡号");
		EditText cardPwd = (EditText) find(screen, "请输入密码");
		// The number is checked before the password: a 4-digit number is refused first, although
		// the password already has the 18 digits it needs.
		cardNo.setText("1234");
		cardPwd.setText("123456789012345678");
		find(screen, "立即支付").performClick();
		assertEquals("卡号必须为17位纯数字！", ShadowToast.getTextOfLatestToast());
		cardNo.setText("12345678901234567");
		cardPwd.setText("12");
		find(screen, "立即支付").performClick();
		assertEquals("密码必须为18位纯数字！", ShadowToast.getTextOfLatestToast());
		cardPwd.setText("123456789012345678");
		find(screen, "立即支付").performClick();

		// The card tops up the account wallet rather than paying the game order: a
		// CardPayToAccount request with FrpID UNICOM and the chosen 50 as PayMoney.
		waitFor(() -> !stub.requests("CardPayToAccount").isEmpty());
		Map<String, String> card = stub.requests("CardPayToAccount").get(0);
		assertEquals("5", card.get("PayType"));
		assertEquals("UNICOM", card.get("FrpID"));
		assertEquals("50", card.get("PayMoney"));
		// The wallet rises by the card's full face value, 50, not the discounted 45.
		assertEquals("钱包充值成功，您现在可以用账号余额进行游戏充值!", paidWhilePolling("CardQueryOrderToAccount"));
		assertEquals(50, player.userMoney);
		pressOk();
		// OK switches to the balance page instead of closing the centre, and that page reloads the
		// balance until it shows 50元.
		assertTrue(page() instanceof CHMoneyFragment);
		waitFor(() -> find(screen, "50元") != null);
	}

	@Test
	public void moreCardsTabPaysAGameCard() throws Exception {
		payCentre(0, 0);
		// The game-card page opens on 盛大卡. Its row brings up a chooser in which Q币卡 is taken, and
		// clicking view 1523 brings up one in which 20 is taken.
		find(screen, "更多充值卡").performClick();
		page();
		((View) find(screen, "盛大卡").getParent()).performClick();
		dialogRow("Q币卡").performClick();
		screen.findViewById(1523).performClick();
		dialogRow("20").performClick();
		EditText cardNo = (EditText) find(screen, "请输入卡号");
		cardNo.setText("QB123");
		((EditText) find(screen, "请输入密码")).setText("pw+1&2=3");
		// The password holds +, & and =, which must survive URL encoding: the portal must receive
		// it unchanged as CardPWD. QB123 has only 5 characters, so this first attempt is refused.
		find(screen, "立即支付").performClick();
		assertEquals("卡号必须为10-16位！", ShadowToast.getTextOfLatestToast());
		// 10 characters, the lowest length allowed for this card.
		cardNo.setText("QB12345678");
		find(screen, "立即支付").performClick();

		waitFor(() -> !stub.requests("CardPayToAccount").isEmpty());
		Map<String, String> card = stub.requests("CardPayToAccount").get(0);
		// Q币卡 is sent as PayType 11 and FrpID QQCARD. Once paid, the wallet rises by the 20 card
		// amount.
		assertEquals("11", card.get("PayType"));
		assertEquals("QQCARD", card.get("FrpID"));
		assertEquals("20", card.get("CardAmt"));
		assertEquals("pw+1&2=3", card.get("CardPWD"));
		assertEquals("钱包充值成功，您现在可以用账号余额进行游戏充值!", paidWhilePolling("CardQueryOrderToAccount"));
		assertEquals(20, player.userMoney);
	}

	/** Fills the card number and password and pays; returns the card payment the portal received and refused. */
	private Map<String, String> payByCard(String cardNo, String cardPwd) throws Exception {
		// Counts the earlier card requests, so the one returned is the request this call caused.
		int before = stub.requests("CardPayToAccount").size();
		((EditText) find(screen, "请输入卡号")).setText(cardNo);
		((EditText) find(screen, "请输入密码")).setText(cardPwd);
		find(screen, "立即支付").performClick();
		// The calling test fixes a refusal in `replies`, so every card payment ends in this box,
		// which is dismissed.
		assertEquals("原因：卡号或密码错误", messageBox());
		pressOk();
		return stub.requests("CardPayToAccount").get(before);
	}

	@Test
	public void cardPagesStartOverOnTheirFirstCardWhenOpenedAgain() throws Exception {
		// A fixed refusal lets the test read each card request the app sends, without any order
		// being made.
		stub.replies.put("CardPayToAccount", "-1|卡号或密码错误");
		payCentre(0, 0);
		find(screen, "话费卡").performClick();
		page();
		// A different card is chosen on each page, then both pages are opened again. The payments
		// that follow must use each page's first card (SZX with PayType 4, then SNDACARD with
		// PayType 9), not the ones chosen earlier.
		find(screen, "联通卡").performClick();
		find(screen, "更多充值卡").performClick();
		page();
		((View) find(screen, "盛大卡").getParent()).performClick();
		dialogRow("Q币卡").performClick();
		find(screen, "话费卡").performClick();
		page();
		Map<String, String> card = payByCard("12345678901234567", "123456789012345678");
		assertEquals("SZX", card.get("FrpID"));
		assertEquals("4", card.get("PayType"));
		find(screen, "更多充值卡").performClick();
		page();
		card = payByCard("SD12345678", "pw123456");
		assertEquals("SNDACARD", card.get("FrpID"));
		assertEquals("9", card.get("PayType"));
	}

	@Test
	public void unreadableCardRulesCloseThePayCentreWithTheParseError() throws Exception {
		// An empty JSON object holds no card rule list, so the phone card tab can't read its
		// rules, and the centre shows the parse message and closes after OK.
		stub.replies.put("CardVerifyRule", "{}");
		payCentre(0, 0);
		find(screen, "话费卡").performClick();
		assertEquals("亲，解析出现点小问题,休息下再玩吧！", messageBox());
		pressOk();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void discountFailureWithAnEmptyReasonShowsItsBox() throws Exception {
		stub.replies.put("GetPayDisCount", "-1|");
		// openCentre is used because the discount never reaches 0.9 here, so payCentre's wait
		// could not end. '-1|' is a failure with an empty reason, and the box must still appear,
		// titled 提示, with empty text.
		openCentre(0, 0);
		assertEquals("", messageBox());
		assertEquals("提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void balancePaysWhatItCoversAndRefusesMore() throws Exception {
		// 100 in userMoney and 20 in ylMoney, so at most 120 can be paid.
		payCentre(100, 20);
		find(screen, "账户余额").performClick();
		page();
		waitFor(() -> find(screen, "100元") != null);
		assertNotNull(find(screen, "20元"));
		EditText amount = first(page().getView(), EditText.class);
		// An empty amount counts as below the minimum of 6.
		amount.setText("");
		assertEquals("", amount.getText().toString());
		find(screen, "立即支付").performClick();
		assertEquals("充值不能小于6", ShadowToast.getTextOfLatestToast());
		// 150 is more than the 120 held, so it is refused on the device and no PayByAYLB request
		// is sent.
		amount.setText("150");
		find(screen, "立即支付").performClick();
		assertEquals("亲,您的无忧币或余额不足,不能进行此次支付!", ShadowToast.getTextOfLatestToast());
		assertTrue(stub.requests("PayByAYLB").isEmpty());

		// 30 is taken from ylMoney first: its 20 is used up and the other 10 comes from userMoney,
		// leaving 0 and 90. The success box appears with no polling step.
		amount.setText("30");
		find(screen, "立即支付").performClick();
		assertEquals("支付成功，祝您游戏愉快!", messageBox());
		assertEquals(stub.lastOrder().orderNo, paid.OrderNo);
		assertEquals(30, paid.Money);
		assertEquals(0, player.ylMoney);
		assertEquals(90, player.userMoney);
	}

	/** Shows a bank card page in container 1116, as its caller does once it has set the card. */
	private void showBankPage(Fragment bankPage) {
		// The page shows BankName and the payment sends BankNo as CardNo, so bEntity must be set
		// before the page is attached.
		PayActionControl.bEntity = new BankInfoEntity();
		PayActionControl.bEntity.BankName = "招商银行";
		PayActionControl.bEntity.BankNo = "6225880212345678";
		PayActionControl.bEntity.BankType = "1";
		screen.getSupportFragmentManager().beginTransaction().replace(1116, bankPage).commit();
		page();
	}

	/** Fills the three fields with each bad row in turn and checks its message. */
	private void refuses(String[] hints, String[][] rows) {
		// Each row holds the three field values and, at index 3, the toast expected for them. Row
		// 0 also carries, at indexes 4 to 6, the valid values filled in after the loop, and their
		// 下一步 click must go through.
		for (String[] row : rows) {
			for (int i = 0; i < hints.length; i++) {
				((EditText) find(screen, hints[i])).setText(row[i]);
			}
			find(screen, "下一步").performClick();
			assertEquals(row[3], ShadowToast.getTextOfLatestToast());
		}
		for (int i = 0; i < hints.length; i++) {
			((EditText) find(screen, hints[i])).setText(rows[0][i + 4]);
		}
		find(screen, "下一步").performClick();
	}

	private static View smsDialog() throws Exception {
		// The SMS dialog appears only after the card payment request has answered, so the test
		// waits until the latest dialog holds 立即支付.
		waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即支付") != null);
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	@Test
	public void creditCardChecksItsFieldsThenPaysWithTheSmsCode() throws Exception {
		payCentre(0, 0);
		showBankPage(new CreditCardFragment());
		assertNotNull(find(screen, "招商银行 信用卡"));
		refuses(new String[] { "银行预留手机号", "卡有效期(0218)", "卡校验码(124)" }, new String[][] {
				{ "", "0218", "124", "手机号码不能为空", "13812345678", "0218", "124" },
				{ "12345", "0218", "124", "手机号码不正确" },
				{ "13812345678", "", "124", "卡有效期不能为空" },
				{ "13812345678", "02a8", "124", "卡有效期只能是四位数字" },
				{ "13812345678", "0218", "", "校验码不能为空" },
				{ "13812345678", "0218", "12", "校验码只能是三位数字" } });
		View sms = smsDialog();
		Map<String, String> credit = stub.requests("CreditPay").get(0);
		assertEquals("6225880212345678", credit.get("CardNo"));
		assertEquals("124", credit.get("Cvv2"));
		assertEquals("0218", credit.get("Validthru"));
		// The mobile is shown masked, keeping its first three and last four digits: 13812345678
		// becomes 138****5678.
		assertNotNull(find(sms, ".短信验证码已下发至138****5678"));

		// Clicking view 1406 sends exactly one SendCode request, and the dialog shown meanwhile
		// must close.
		sms.findViewById(1406).performClick();
		android.app.Dialog sending = ShadowDialog.getLatestDialog();
		waitFor(() -> !sending.isShowing());
		assertEquals(1, stub.requests("SendCode").size());
		((EditText) find(sms, "请输入短信校验码")).setText(stub.lastOrder().smsCode);
		// The code typed is the one `stub` holds for the order, and it must come back as
		// MessageCode in PaySuccess. Credit payments then poll with QueryOrder.
		find(sms, "立即支付").performClick();
		waitFor(() -> !stub.requests("PaySuccess").isEmpty());
		assertEquals(stub.lastOrder().smsCode, stub.requests("PaySuccess").get(0).get("MessageCode"));
		assertEquals("支付成功，祝您游戏愉快!", paidWhilePolling("QueryOrder"));
		pressOk();
		assertEquals(stub.lastOrder().orderNo, paid.OrderNo);
	}

	@Test
	public void debitCardChecksItsFieldsThenAsksForTheSmsCode() throws Exception {
		payCentre(0, 0);
		showBankPage(new NextBankCardFragment());
		assertNotNull(find(screen, "招商银行 储蓄卡"));
		refuses(new String[] { "请输入持卡人姓名", "请输入持卡人身份证", "银行预留手机号" }, new String[][] {
				{ "", "110101199003071234", "13812345678", "姓名不能为空", "张三", "110101199003071234", "13900001111" },
				{ "zhang", "110101199003071234", "13812345678", "姓名不正确" },
				{ "张三", "", "13812345678", "身份证号码不能为空" },
				{ "张三", "1101", "13812345678", "身份证号码不正确" },
				{ "张三", "110101199003071234", "", "手机号码号码不能为空" },
				{ "张三", "110101199003071234", "1380", "手机号码号码不正确" } });
		View sms = smsDialog();
		Map<String, String> debit = stub.requests("DebitPay").get(0);
		assertEquals("张三", debit.get("owner"));
		assertEquals("110101199003071234", debit.get("idcard"));
		assertEquals("5", debit.get("PayType"));
		// The masked number comes from the valid row's 13900001111, not from the 13812345678 used
		// in the refused rows.
		assertNotNull(find(sms, ".短信验证码已下发至139****1111"));
		((EditText) find(sms, "请输入短信校验码")).setText("12");
		// A two-digit code is refused with a toast.
		find(sms, "立即支付").performClick();
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
	}
}
