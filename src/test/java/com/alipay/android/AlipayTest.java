/*
 * Robolectric tests for the Alipay flow: the result string each pay status gives the callback, RSA
 * signing of order text, and the lobby entry point. Each PayThread is run synchronously, and then
 * the main looper is idled so that queued callback messages arrive before the assertions. reset
 * puts the static AliPay status back to 4000 after each test, so a status set by one test does not
 * carry into the next.
 */
package com.alipay.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;

import com.alipay.android.app.sdk.AliPay;
import com.torbebex.lobby.pmn.TorbebexLobby;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AlipayTest {
	private final List<String> calls = new ArrayList<>();

	private AlipayClient client() {
		AlipayClient client = new AlipayClient(Robolectric.buildActivity(Activity.class).setup().get());
		// The callback records only the status and the result string, for example "9000
		// &pay_type=11&out_trade_no=O1&total_fee=1234".
		client.setCallback((status, arg1, arg2, arg3, result) -> calls.add(status + " " + result));
		return client;
	}

	@After
	public void reset() {
		AliPay.setResultStatus("4000");
	}

	@Test
	public void payAnswerReachesTheCallback() throws Exception {
		AlipayClient client = client();
		client.outTradeNo = "O1";
		client.payMoney = 12.34;
		// This first run uses the status 4000 left by reset.
		new PayThread(client, "order").run();
		AliPay.setResultStatus("9000");
		new PayThread(client, "order").run();
		AliPay.setResultStatus("6001");
		new PayThread(client, "order").run();
		AliPay.setResultStatus("6002");
		new PayThread(client, "order").run();
		shadowOf(Looper.getMainLooper()).idle();
		// Only status 9000 carries the trade number and the fee: 12.34 is sent as 1234, the amount
		// in hundredths. Every other status sends an empty trade number, its own code as the
		// reason and an empty fee.
		assertEquals(List.of("4000 &pay_type=11&out_trade_no=&reason=4000&total_fee=",
				"9000 &pay_type=11&out_trade_no=O1&total_fee=1234",
				"6001 &pay_type=11&out_trade_no=&reason=6001&total_fee=",
				"6002 &pay_type=11&out_trade_no=&reason=6002&total_fee="), calls);
	}

	@Test
	public void signsWithItsKeyAndStopsWithoutOne() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		// The private key is passed as Base64 text of its encoded form. The signature must verify
		// as SHA1withRSA over the UTF-8 bytes of the same text.
		String sign = SignUtils.sign("订单", Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT));
		Signature check = Signature.getInstance("SHA1withRSA");
		check.initVerify(pair.getPublic());
		check.update("订单".getBytes("UTF-8"));
		assertTrue(check.verify(Base64.decode(sign, Base64.DEFAULT)));
		// Key text that cannot be used gives null instead of an exception.
		assertNull(SignUtils.sign("订单", "bad key"));
	}

	@Test
	public void lobbyStartsAPayAndKeepsItsResult() {
		TorbebexLobby lobby = Robolectric.buildActivity(TorbebexLobby.class).setup().get();
		// In Robolectric the call only logs "Failure calling remote service" under "alipay" and
		// never reaches the lobby's callback.
		TorbebexLobby.payWithAlipay(1, 5.0, 100, 2, 3, 4, "ch");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Failure calling remote service", ShadowLog.getLogsForTag("alipay").get(0).msg);
		assertTrue(ShadowLog.getLogsForTag("AlipayCallBack").isEmpty());

		AlipayClient client = new AlipayClient(lobby);
		client.setCallback(lobby);
		client.outTradeNo = "O2";
		client.payMoney = 5.0;
		// Message 3 is sent straight to the client's handler, with the lobby as the callback. The
		// lobby logs the 5.0 payment as total_fee=500.
		client.handler.sendEmptyMessage(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("pay_callback_string = &pay_type=11&out_trade_no=O2&total_fee=500",
				ShadowLog.getLogsForTag("AlipayCallBack").get(0).msg);
	}
}
