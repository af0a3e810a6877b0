/*
 * Robolectric tests of the carrier and bank payment paths through TorbebexLobby: how the channel
 * id sets the carrier pay rate, the UnicomPayManager result strings, and the bank result taken
 * from an activity result. Results are checked in logs under the Cocos2dxHelper tag through
 * LobbyTesting. reset restores the static Unicom result code and GameJNIPlatform.unipayOrde after
 * each test, because both outlive a single test.
 */
package com.torbebex.lobby.pmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.teltavik.UnicomPayManager;
import com.unicom.dcLoader.Utils;
import com.wangyin.payment.PayActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class CarrierPayTest {
	private static final String GAME = "Cocos2dxHelper";

	@After
	public void reset() {
		Utils.setPayResultCode(2);
		GameJNIPlatform.unipayOrde = "";
	}

	@Test
	public void channelIdSetsThePayRate() throws Exception {
		GameJNIPlatform.getInstance().setYunYingShangPayRate(0);
		LobbyTesting.start();
		// Starting the lobby sets the rate to 1, even though it was set to 0 just before.
		assertEquals(1, GameJNIPlatform.getYunYingShangPayRate());
		Method load = TorbebexLobby.class.getDeclaredMethod("loadLocalChannelID");
		load.setAccessible(true);
		// Only 1000200030004200 yields rate 1. The id ending in 4100 and the 15-character id both
		// yield 0.
		String[] ids = { "1000200030004100", "100020003000410", "1000200030004200" };
		int[] rates = { 0, 0, 1 };
		for (int i = 0; i < ids.length; i++) {
			// The rate is preset to the opposite value, so the assertion proves that
			// loadLocalChannelID wrote it.
			GameJNIPlatform.getInstance().setYunYingShangPayRate(1 - rates[i]);
			load.invoke(new Channel(ids[i]));
			assertEquals(ids[i], rates[i], GameJNIPlatform.getYunYingShangPayRate());
		}
	}

	/**
	 * A lobby whose asset lookup returns the given id only for ChannelID in text/string.xml and an
	 * empty string otherwise, so loadLocalChannelID can run without real assets.
	 */
	static final class Channel extends TorbebexLobby {
		private final String id;

		Channel(String id) {
			this.id = id;
		}

		@Override
		public String getValueFromAssets(String file, String key) {
			return file.equals("text/string.xml") && key.equals("ChannelID") ? id : "";
		}
	}

	@Test
	public void unicomPayReachesTheGame() throws Exception {
		TorbebexLobby lobby = LobbyTesting.start();
		GameJNIPlatform.unipayOrde = "U1";
		UnicomPayManager unicom = UnicomPayManager.getInstance();
		Field context = UnicomPayManager.class.getDeclaredField("context");
		context.setAccessible(true);
		assertSame(lobby, context.get(unicom));
		assertTrue(unicom.getQuickInfo("1000").contains("&feename=40000积分&payfee=1000&"));
		String sent = "&pay_type=14&out_trade_no=U1&reason=%s&total_fee=500";
		// With result code 2 restored by reset, the pay is reported as 9998. After
		// setPayResultCode(1) it is reported as 9999. In both cases the amount 5.0 is sent as
		// total_fee=500.
		unicom.pay2(1, 5.0, 2, 3, 4, 5, "ch");
		assertTrue(LobbyTesting.logged(GAME, "payEntryCbJava2: " + String.format(sent, 9998)));
		Utils.setPayResultCode(1);
		unicom.pay2(1, 5.0, 2, 3, 4, 5, "ch");
		String paid = String.format(sent, 9999);
		assertTrue(LobbyTesting.logged(GAME, "payEntryCbJava2: " + paid));
		// The paid result also arrives later through payEntryCbJava, so the test polls for it for
		// about 10 seconds.
		for (int i = 0; i < 100 && !LobbyTesting.logged(GAME, "payEntryCbJava: " + paid); i++)
			Thread.sleep(100);
		assertTrue(LobbyTesting.logged(GAME, "payEntryCbJava: " + paid));
	}

	@Test
	public void wangyinPayResultReachesTheGame() {
		TorbebexLobby lobby = LobbyTesting.start();
		TorbebexLobby.payWithWangyinSDK("W1");
		IntentForResult started = shadowOf(lobby).getNextStartedActivityForResult();
		assertEquals(PayActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals("W1", started.intent.getStringExtra(PayActivity.EXTRA_CODE_NO));
		// A result with a different request code must be ignored, so no logged message mentions
		// W1.
		lobby.onActivityResult(started.requestCode + 1, Activity.RESULT_CANCELED, null);
		assertFalse(LobbyTesting.logged(GAME, "W1"));
		// receiveResult replies with the real request code, and a cancelled result is reported as
		// reason 9998.
		shadowOf(lobby).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertTrue(LobbyTesting.logged(GAME, "payEntryCbJava2: &pay_type=15&out_trade_no=W1&reason=9998"));
	}
}
