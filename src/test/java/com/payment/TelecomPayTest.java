/*
 * Robolectric tests of the strings PayResultHandler sends to the game, read back from the
 * Cocos2dxHelper log tag. Starting TorbebexLobby must bind PayManager's context to the lobby. A
 * paid result is sent twice: first through payEntryCbJava2 at once, then later through
 * payEntryCbJava from another thread, which is why the test polls. Failure codes lead to different
 * reasons, to several messages, or to none.
 */
package com.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.ffcs.inapppaylib.bean.response.BaseResponse;
import com.ffcs.inapppaylib.bean.response.PayResponse;
import com.torbebex.lobby.pmn.TorbebexLobby;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TelecomPayTest {
	private static final String GAME = "Cocos2dxHelper";

	@Test
	public void paidResultReachesTheGameTwice() throws Exception {
		TorbebexLobby lobby = Robolectric.buildActivity(TorbebexLobby.class).setup().get();
		PayManager manager = PayManager.getInstance();
		Field context = PayManager.class.getDeclaredField("context");
		context.setAccessible(true);
		assertSame(lobby, context.get(manager));
		// buildPayInfo puts the fee, here 1000, into the order text after an empty fee name.
		assertTrue(manager.buildPayInfo("1000").startsWith("&appname=示例游戏&feename=&payfee=1000&"));
		PayResponse resp = new PayResponse();
		resp.setOrder_no("T1");
		resp.setTrade_id("TR");
		Handler handler = new PayResultHandler(manager);
		ShadowLog.clear();
		// Message 292 with a PayResponse takes the paid path. It sends the order and trade ids,
		// reason 9999 and the fee given to buildPayInfo.
		handler.handleMessage(handler.obtainMessage(292, resp));
		String first = ShadowLog.getLogsForTag(GAME).get(0).msg;
		assertTrue(first, first.startsWith("payEntryCbJava2: &pay_type=13&out_trade_no=T1&out_trade_id=TR"
				+ "&reason=9999&total_fee=1000&mobile_type=android&pay_Entrance="));
		// Polls up to 100 times at 100 ms, about 10 seconds, for the second, delayed message.
		for (int i = 0; i < 100 && ShadowLog.getLogsForTag(GAME).size() < 2; i++)
			Thread.sleep(100);
		assertEquals(first.replace("Java2", "Java"), ShadowLog.getLogsForTag(GAME).get(1).msg);
	}

	@Test
	public void failuresSendWhatTheirCodesGive() {
		PayManager manager = PayManager.getInstance();
		// Sets the fee that every failure message below carries as total_fee=1500.
		manager.findFeeIndex("1500");
		Handler handler = new PayResultHandler(manager);
		int[][] cases = { { 293, 203 }, { 293, 305 }, { 293, -2 }, { 293, 1 }, { 294, 203 }, { 294, 305 },
				{ 294, -2 }, { 294, -1 } };
		// Each entry joins all the messages for one case, after the shared prefix is removed and
		// the fee is turned into a space. "203 9998" means two messages, reason 203 and then 9998;
		// "" means nothing was sent.
		String[] reasons = { "203 9998", "305 9998", "", "9998", "203 998", "305", "998", "-1 998" };
		String sent = "payEntryCbJava2: &pay_type=13&out_trade_no=TR&reason=";
		for (int i = 0; i < cases.length; i++) {
			BaseResponse resp = new BaseResponse();
			resp.setRes_code(cases[i][1]);
			resp.setTrade_id("TR");
			ShadowLog.clear();
			handler.handleMessage(handler.obtainMessage(cases[i][0], resp));
			StringBuilder found = new StringBuilder();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GAME))
				found.append(item.msg.replace(sent, "").replace("&total_fee=1500", " "));
			assertEquals(cases[i][0] + "/" + cases[i][1], reasons[i], found.toString().trim());
		}
	}
}
