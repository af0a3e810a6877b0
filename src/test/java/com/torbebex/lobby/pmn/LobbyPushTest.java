/*
 * Tests JPush alias and message handling, the location known at startup and the two WeChat entry
 * activities. JPushInterface here keeps the alias in a public static field, so the test reads it
 * directly. A push is faked by broadcasting ACTION_MESSAGE_RECEIVED, and results surface as toasts
 * and log lines read through Robolectric.
 */
package com.torbebex.lobby.pmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.torbebex.lobby.pmn.wxapi.LiWXEntryActivity;
import com.torbebex.lobby.pmn.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LobbyPushTest {
	@Test
	public void aliasReachesJPushAndPushedMessageIsShown() {
		// Built through a controller rather than LobbyTesting.start, so the activity can be paused
		// later in the test.
		ActivityController<TorbebexLobby> controller = Robolectric.buildActivity(TorbebexLobby.class).setup();
		TorbebexLobby lobby = controller.get();
		// The alias field is static, so it is cleared to make the asserts below see only what this
		// test set.
		JPushInterface.alias = null;
		// An alias with a space or a hyphen must never reach JPush, while one made of CJK letters,
		// digits and an underscore does.
		lobby.SetUserAlias("bad alias");
		lobby.SetUserAlias("bad-alias");
		LobbyTesting.idle();
		assertNull(JPushInterface.alias);
		lobby.SetUserAlias("玩家_01");
		LobbyTesting.idle();
		assertEquals("玩家_01", JPushInterface.alias);
		// Code 0 is what the JPushInterface used here always answers, and the lobby logs it
		// together with the alias.
		assertTrue(LobbyTesting.logged("JPush", "code = 0, alias = 玩家_01"));

		Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		// The broadcast carries the app's package name as its category. The message and the extra
		// must both appear in the toast.
		push.addCategory(lobby.getPackageName());
		push.putExtra(JPushInterface.EXTRA_MESSAGE, "今晚比赛");
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"room\":7}");
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		LobbyTesting.idle();
		String shown = ShadowToast.getTextOfLatestToast();
		assertTrue(shown, shown.contains("今晚比赛") && shown.contains("{\"room\":7}"));

		int toasts = ShadowToast.shownToastCount();
		// Once the lobby is paused, the same push shows no toast, so the count stays where it was.
		controller.pause();
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		LobbyTesting.idle();
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void lastKnownLocationReachesTheListener() {
		Location last = new Location(LocationManager.GPS_PROVIDER);
		last.setLatitude(24.48);
		last.setLongitude(118.09);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// The last known GPS fix is set before start, so the listener's values must come from
		// startup alone, with no location update sent.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
		TorbebexLobby lobby = LobbyTesting.start();
		assertEquals(24.48, lobby.mMyLocationListener.latitude, 1e-9);
		assertEquals(118.09, lobby.mMyLocationListener.longitude, 1e-9);
	}

	@Test
	public void weChatEntryShowsExtInfoAndLaunchesTheApp() {
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		WXAppExtendObject ext = new WXAppExtendObject();
		ext.extInfo = "room=12";
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = ext;
		// onShowMessageFromWXReq toasts the extInfo of the WXAppExtendObject, while
		// onGetMessageFromWXReq starts TorbebexLobby instead.
		entry.onShowMessageFromWXReq(msg);
		assertEquals("room=12", ShadowToast.getTextOfLatestToast());
		entry.onGetMessageFromWXReq(msg);
		Intent launch = shadowOf(entry).getNextStartedActivity();
		assertEquals(TorbebexLobby.class.getName(), launch.getComponent().getClassName());

		ActivityController<LiWXEntryActivity> login = Robolectric.buildActivity(LiWXEntryActivity.class).setup();
		login.newIntent(new Intent());
		SendAuth.Resp resp = new SendAuth.Resp();
		// -2 is the WeChat SDK's user-cancel code, and the login entry toasts the code as text.
		resp.errCode = -2;
		login.get().onResp(resp);
		assertEquals("-2", ShadowToast.getTextOfLatestToast());
	}
}
