/*
 * Tests the lobby's overlay views, its package and link helpers, and the APK update download. The
 * web view and the QR code image are added to m_kWebLayout and removed again through lobby
 * methods, and their layout is read back through shadows. The update tests run a real download
 * against a local HttpServer or a closed port. They poll for up to 20 seconds, since the download
 * runs off the main thread and only its results come back.
 */
package com.torbebex.lobby.pmn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LobbyWebTest {
	@Test
	public void webViewAndQrCodeComeAndGo() {
		TorbebexLobby lobby = LobbyTesting.start();
		// The arguments become margins and size; the checks confirm a width of 300 and a top
		// margin of 20.
		lobby.DisplayWebView(10, 20, 300, 200, 0);
		WebView web = lobby.m_kWebView;
		assertSame(lobby.m_kWebLayout, web.getParent());
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) web.getLayoutParams();
		assertEquals(300, lp.width);
		assertEquals(20, lp.topMargin);
		lobby.UpdateURL("http://127.0.0.1/a", 0);
		// Only the last URL counts as loaded, so both calls load into the same web view.
		lobby.UpdateURL("http://127.0.0.1/b", 0);
		assertEquals("http://127.0.0.1/b", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).setCanGoBack(true);
		// With history to go back to, the back key is consumed and turned into exactly one goBack.
		assertTrue(lobby.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		// Removing clears the field and detaches the view from the layout.
		lobby.RemoveWebView();
		assertNull(lobby.m_kWebView);
		assertEquals(-1, lobby.m_kWebLayout.indexOfChild(web));

		// The size is scaled: 100 × 1.5 gives a width of 150. The encoded URL is kept as the
		// content description.
		lobby.DisplayQRCode("http://qr.example/7", 5, 6, 100, 1.5f);
		assertSame(lobby.m_kWebLayout, lobby.m_kImageView.getParent());
		assertEquals(150, lobby.m_kImageView.getLayoutParams().width);
		assertEquals("http://qr.example/7", lobby.m_kImageView.getContentDescription());
		lobby.RemoveQRCode();
		assertNull(lobby.m_kImageView);
		assertEquals(0, lobby.m_kWebLayout.getChildCount());
	}

	@Test
	public void packagesAndLinks() {
		TorbebexLobby lobby = LobbyTesting.start();
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.game";
		game.versionName = "2.3";
		shadowOf(lobby.getPackageManager()).installPackage(game);
		ShadowActivity started = shadowOf(lobby);
		assertTrue(TorbebexLobby.isPackageAvilible("com.example.game"));
		assertFalse(TorbebexLobby.isPackageAvilible("com.example.none"));
		assertEquals("2.3", TorbebexLobby.getPackageVersion("com.example.game"));
		// A missing package gives an empty version string, not null.
		assertEquals("", TorbebexLobby.getPackageVersion("com.example.none"));

		// An uninstall request for a package that is not installed starts nothing.
		TorbebexLobby.UnInstallPackage("com.example.none");
		assertNull(started.getNextStartedActivity());
		TorbebexLobby.UnInstallPackage("com.example.game");
		assertIntent(Intent.ACTION_DELETE, "package:com.example.game", started.getNextStartedActivity());
		TorbebexLobby.OpenUrl("http://m.gamesite.example/news");
		assertIntent(Intent.ACTION_VIEW, "http://m.gamesite.example/news", started.getNextStartedActivity());
		// callPhone queues its work on the main looper, so nothing is started until the looper is
		// idled.
		TorbebexLobby.callPhone("10086");
		assertNull(started.getNextStartedActivity());
		LobbyTesting.idle();
		assertIntent(Intent.ACTION_CALL, "tel:10086", started.getNextStartedActivity());
	}

	@Test
	public void updateAndroidDownloadsAndStartsTheInstaller() throws Exception {
		byte[] apk = "PK-new-lobby-apk".getBytes("UTF-8");
		// Port 0 binds a free port, which is read back later through getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/lobby.apk", ex -> {
			ex.sendResponseHeaders(200, apk.length);
			ex.getResponseBody().write(apk);
			ex.close();
		});
		server.start();
		try {
			// The download needs mounted external storage.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			TorbebexLobby lobby = LobbyTesting.start();
			TorbebexLobby.updateAndroid("http://127.0.0.1:" + server.getAddress().getPort() + "/lobby.apk");
			LobbyTesting.idle();
			Intent install = null;
			// 20_000_000_000 ns is 20 seconds. The loop polls every 20 ms until the installer
			// intent appears.
			long end = System.nanoTime() + 20_000_000_000L;
			while (install == null && System.nanoTime() < end) {
				Thread.sleep(20);
				install = shadowOf(lobby).getNextStartedActivity();
			}
			// The APK goes to tempNewVersion.apk in the external storage root, and the install
			// intent views it with the package-archive MIME type.
			File file = new File(Environment.getExternalStorageDirectory(), "tempNewVersion.apk");
			assertIntent(Intent.ACTION_VIEW, Uri.fromFile(file).toString(), install);
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		} finally {
			// The server is stopped in finally, so a failed assertion does not leave it running.
			server.stop(0);
		}
	}

	@Test
	public void updateWithoutStorageUrlOrNetworkLeavesNoDialogOpen() throws Exception {
		TorbebexLobby lobby = LobbyTesting.start();
		// pd is static, and clearing it shows whether this call creates a dialog at all. With
		// storage removed, none is created.
		TorbebexLobby.pd = null;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		TorbebexLobby.updateAndroid("http://127.0.0.1:1/lobby.apk");
		LobbyTesting.idle();
		assertNull(TorbebexLobby.pd);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// This is a new String object, equal to "" only by content, so the empty URL must be
		// caught by content. The progress dialog must not be left as the latest dialog.
		TorbebexLobby.updateAndroid(new String(""));
		LobbyTesting.idle();
		assertNotSame(TorbebexLobby.pd, ShadowDialog.getLatestDialog());

		// Binding port 0 and closing it at once yields a port with no listener, so the download's
		// connection is refused.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		TorbebexLobby.updateAndroid("http://127.0.0.1:" + closed.getLocalPort() + "/lobby.apk");
		LobbyTesting.idle();
		assertSame(TorbebexLobby.pd, ShadowDialog.getLatestDialog());
		long end = System.nanoTime() + 20_000_000_000L;
		// Idling inside the loop lets any dismissal queued on the main looper run. The dialog must
		// close and no installer may start.
		while (TorbebexLobby.pd.isShowing() && System.nanoTime() < end) {
			Thread.sleep(20);
			LobbyTesting.idle();
		}
		assertFalse(TorbebexLobby.pd.isShowing());
		assertNull(shadowOf(lobby).getNextStartedActivity());
	}

	/**
	 * The action doubles as the assertNotNull message, so a missing intent names the action that
	 * was expected.
	 */
	private static void assertIntent(String action, String data, Intent intent) {
		assertNotNull(action, intent);
		assertEquals(action, intent.getAction());
		assertEquals(data, intent.getDataString());
	}
}
