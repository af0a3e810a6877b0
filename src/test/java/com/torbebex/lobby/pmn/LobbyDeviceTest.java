/*
 * Robolectric tests of the lobby's static device queries and file and launch helpers. The static
 * calls take no context, so each test starts a real TorbebexLobby first. Each test fakes system
 * state through Robolectric shadows and reads it back through the lobby: the battery broadcast,
 * the active network, the SIM state, ANDROID_ID and the installed packages. The static fields uuid
 * and runGamePackname outlive a single test, so they are reset by hand.
 */
package com.torbebex.lobby.pmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class LobbyDeviceTest {
	@Test
	public void deviceStatusForTheGame() {
		TorbebexLobby lobby = LobbyTesting.start();
		// Level 30 of scale 60 must come out as 30 / 60 × 100 = 50 percent, so the lobby divides
		// by the scale and does not report the raw level.
		lobby.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30).putExtra("scale", 60));
		// The broadcast is only delivered once the main looper runs, hence the idle before the
		// value is read.
		LobbyTesting.idle();
		assertEquals(50f, TorbebexLobby.getBatteryPer(), 0);

		ConnectivityManager cm = (ConnectivityManager) lobby.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected mobile network must map to type 2 and count as open. With no active network
		// (null) the type is 0 and IsOpenNetwork is false, so the null case must not throw.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(2, TorbebexLobby.GetNetworkType());
		assertTrue(TorbebexLobby.IsOpenNetwork());
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(0, TorbebexLobby.GetNetworkType());
		assertFalse(TorbebexLobby.IsOpenNetwork());

		TelephonyManager tm = (TelephonyManager) lobby.getSystemService(Context.TELEPHONY_SERVICE);
		// SIM_STATE_READY maps to 1 and SIM_STATE_ABSENT to 0.
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		assertEquals(1, TorbebexLobby.getSimState());
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals(0, TorbebexLobby.getSimState());

		// uuid caches the id in a static field, so it is cleared before and after. That makes
		// GetDeviceID work the id out afresh and leaves no value behind for other tests.
		TorbebexLobby.uuid = null;
		Settings.Secure.putString(lobby.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		// The expected id is the name-based (version 3) UUID of the ANDROID_ID's UTF-8 bytes.
		String id = UUID.nameUUIDFromBytes("a1b2c3".getBytes(StandardCharsets.UTF_8)).toString();
		assertEquals(id, TorbebexLobby.GetDeviceID());
		TorbebexLobby.uuid = null;
		// The first id must still come back after the static cache is cleared and ANDROID_ID is
		// changed, so GetDeviceID has to keep it somewhere besides the uuid field.
		Settings.Secure.putString(lobby.getContentResolver(), Settings.Secure.ANDROID_ID, "d4e5f6");
		assertEquals(id, TorbebexLobby.GetDeviceID());
		TorbebexLobby.uuid = null;
	}

	@Test
	public void lightnessSetIsLightnessRead() {
		LobbyTesting.start();
		// Idling lets anything SetLightness posts to the main looper run before the value is read
		// back. 100 must survive the round trip unchanged.
		TorbebexLobby.SetLightness(100);
		LobbyTesting.idle();
		assertEquals(100, TorbebexLobby.GetLightness());
	}

	@Test
	public void filesReadWhatWasWritten() throws Exception {
		TorbebexLobby lobby = LobbyTesting.start();
		// A bare name is stored under the activity's files directory. The mixed Chinese and ASCII
		// text must read back unchanged.
		TorbebexLobby.WriteFileData("onCancel", "取消 onCancel");
		assertEquals("取消 onCancel", TorbebexLobby.ReadFileData("onCancel"));
		assertTrue(new File(lobby.getFilesDir(), "onCancel").isFile());
		String path = new File(lobby.getCacheDir(), "game.txt").getPath();
		// A full path is used as given, and the second write replaces the content rather than
		// appending to it.
		TorbebexLobby.WriteFileData(path, "a");
		TorbebexLobby.WriteFileData(path, "b");
		assertEquals("b", TorbebexLobby.ReadFileData(path));
		// A file that does not exist reads as an empty string, not as null or an exception.
		assertEquals("", TorbebexLobby.ReadFileData("missing"));
	}

	@Test
	public void singleGameStartsWithTheLoginBundle() {
		TorbebexLobby lobby = LobbyTesting.start();
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.single";
		shadowOf(lobby.getPackageManager()).installPackage(game);
		// passLoginInfo takes 23 strings. The bundle checks below show that the 1st goes to
		// UserAccount, the 3rd to UserAccountPassword, the 18th to ConnectPort and the last to
		// LastServerID.
		TorbebexLobby.passLoginInfo("acc", "nick", "pw", "7", "100", "1", "2", "3", "m", "4", "5", "6", "8", "qq",
				"127.0.0.1", "9000", "av", "sf", "sp", "cp", "cr", "g1", "s1");
		try {
			assertTrue(TorbebexLobby.startSingleGame("com.example.single", ""));
			Intent started = shadowOf(lobby).getNextStartedActivity();
			// The launch is an ACTION_VIEW on a URI whose scheme is the game's package name. It is
			// sent to that package only, flagged StartFromLobby, and carries the login data in the
			// StartBundle extra.
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals(Uri.parse("com.example.single://123123123"), started.getData());
			assertEquals("com.example.single", started.getPackage());
			assertTrue(started.getBooleanExtra("StartFromLobby", false));
			Bundle bundle = started.getBundleExtra("StartBundle");
			assertEquals("acc", bundle.getString("UserAccount"));
			assertEquals("pw", bundle.getString("UserAccountPassword"));
			assertEquals("9000", bundle.getString("ConnectPort"));
			assertEquals("s1", bundle.getString("LastServerID"));

			// A package that is not installed gives false and must start nothing.
			assertFalse(TorbebexLobby.startSingleGame("com.example.unknown", ""));
			assertNull(shadowOf(lobby).getNextStartedActivity());
		} finally {
			// runGamePackname is static, so it is cleared in finally, even when an assertion
			// fails, to keep it from reaching later tests.
			TorbebexLobby.runGamePackname = "";
		}
	}
}
