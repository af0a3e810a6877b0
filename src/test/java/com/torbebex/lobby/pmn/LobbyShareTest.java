/*
 * Tests third-party login and sharing through ShareSDK. The Platform class used here answers only
 * according to whether its PlatformDb holds an account with a token, and the account helper stores
 * one. A platform with an account answers onComplete and one without answers onError, both posted
 * to the main looper, hence the idle after each call.
 */
package com.torbebex.lobby.pmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LobbyShareTest {
	private static void account(TorbebexLobby lobby, String name, String id) {
		PlatformDb db = ShareSDK.getPlatform(lobby, name).getDb();
		db.putUserId(id);
		db.putUserName("nick-" + id);
		db.putToken("token-" + id);
	}

	@Test
	public void thirdPartyLoginFillsTheAccount() {
		TorbebexLobby lobby = LobbyTesting.start();
		// These fields are static, so they are cleared first. With no account stored, the platform
		// answers onError and they must stay null.
		TorbebexLobby.ThirdParty_platform = null;
		TorbebexLobby.ThirdParty_user_id = null;
		TorbebexLobby.ThirdPartyLogin(1);
		LobbyTesting.idle();
		assertNull(TorbebexLobby.ThirdParty_platform);
		assertNull(TorbebexLobby.ThirdParty_user_id);

		Platform wechat = ShareSDK.getPlatform(lobby, Wechat.NAME);
		account(lobby, Wechat.NAME, "wx-7");
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("unionid", "union-7");
		res.put("nickname", "阿明");
		// onComplete is called directly with action 8 (ACTION_USER_INFOR). The user id must come
		// from the platform database, while the union id and nickname come from the result map.
		lobby.onComplete(wechat, 8, res);
		assertEquals(Wechat.NAME, TorbebexLobby.ThirdParty_platform);
		assertEquals("wx-7", TorbebexLobby.ThirdParty_user_id);
		assertEquals("union-7", TorbebexLobby.ThirdParty_union_id);
		assertEquals("阿明", TorbebexLobby.ThirdParty_nickname);

		account(lobby, QQ.NAME, "qq-5");
		// Argument 0 picks QQ. Afterwards, no log line may contain the account's token.
		TorbebexLobby.ThirdPartyLogin(0);
		LobbyTesting.idle();
		assertEquals(QQ.NAME, TorbebexLobby.ThirdParty_platform);
		assertEquals("qq-5", TorbebexLobby.ThirdParty_user_id);
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			assertFalse(item.msg, item.msg.contains("token-qq-5"));
	}

	@Test
	public void sharingReachesThePlatformWithTheTexts() {
		TorbebexLobby lobby = LobbyTesting.start();
		account(lobby, Wechat.NAME, "wx-1");
		// The Wechat account is needed because sharing without one answers onError. On success the
		// lobby writes the action, 9 for ACTION_SHARE, into the onComplete file and logs the
		// notice type it was given.
		TorbebexLobby.Share(Wechat.NAME, "http://m.gamesite.example/s/1", "HongBao");
		LobbyTesting.idle();
		assertTrue(LobbyTesting.logged("ShareSDK", "share to Wechat: title = "
				+ lobby.getString(R.string.evenote_title_weChat) + ", text = "
				+ lobby.getString(R.string.evenote_title_weChatFriends)));
		assertEquals("onCompleteonComplete action =9", TorbebexLobby.ReadFileData("onComplete"));
		assertTrue(LobbyTesting.logged("com.hswy.dzlobby", "ShareNoticeType = HongBao"));

		// Argument 2 shares to WechatMoments with the yp_share_content texts; argument 1 is
		// checked only for its notice type.
		TorbebexLobby.openAwardLogSharehand(2);
		LobbyTesting.idle();
		assertTrue(LobbyTesting.logged("ShareSDK", "share to WechatMoments: title = "
				+ lobby.getString(R.string.yp_share_content_title) + ", text = "
				+ lobby.getString(R.string.yp_share_content_2)));
		TorbebexLobby.openAwardLogSharehand(1);
		LobbyTesting.idle();
		assertTrue(LobbyTesting.logged("com.hswy.dzlobby", "ShareNoticeType = oneRoundGetFiveYuan"));
	}
}
