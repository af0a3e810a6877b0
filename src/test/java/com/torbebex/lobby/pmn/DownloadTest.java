/*
 * Robolectric tests of the lobby's sub-game APK downloads and content pack downloads against a
 * local HTTP server. The server sends a zip for .zip paths and a 20000-byte array for everything
 * else. Paths containing chunk omit the length. Paths containing slow send half the body, then
 * wait on the release latch before sending the rest, so a test can observe progress at 50.
 * Downloads run on background threads, so await polls static TorbebexLobby state. setUp clears the
 * static FileService, so each test creates one against its own fresh context.
 */
package com.torbebex.lobby.pmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	static final byte[] APK = new byte[20000];
	/**
	 * The checksum given to downloadSubGame in the successful cases; any other value must make the
	 * download fail.
	 */
	static final String MD5 = "b2fe457348de243a579a1591d3815170";
	/**
	 * Counted down by a test or by tearDown to let slow responses finish. After the first
	 * countdown, later slow responses no longer wait.
	 */
	final CountDownLatch release = new CountDownLatch(1);
	HttpServer server;
	String base;
	TorbebexLobby lobby;
	File ext;

	@Before
	public void setUp() throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ext = Environment.getExternalStorageDirectory();
		TorbebexLobby.downloadContentFileService = null;
		lobby = LobbyTesting.start();
		// Port 0 lets the system choose a free port, which is then read back into base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String p = ex.getRequestURI().getPath();
			byte[] b = p.endsWith(".zip") ? zip() : APK;
			// A length of 0 makes the server use chunked encoding, so the client gets no
			// Content-Length.
			ex.sendResponseHeaders(200, p.contains("chunk") ? 0 : b.length);
			// For slow.apk, half is 10000 of 20000 bytes, which is why progress holds at 50 until
			// release.
			int half = p.contains("slow") ? b.length / 2 : 0;
			try (OutputStream o = ex.getResponseBody()) {
				o.write(b, 0, half);
				o.flush();
				// The wait is capped at 5 seconds, so a response that is never released still
				// completes.
				if (half > 0)
					release.await(5, TimeUnit.SECONDS);
				o.write(b, half, b.length - half);
			} catch (InterruptedException e) {
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void tearDown() {
		release.countDown();
		server.stop(0);
	}

	/**
	 * Each entry holds its own name as its content, for example d/b.txt contains "d/b.txt". This
	 * lets tests check both the path and the data.
	 */
	static byte[] zip() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(bytes)) {
			for (String name : new String[] { "content-summary.xml", "a.txt", "d/b.txt" }) {
				z.putNextEntry(new ZipEntry(name));
				z.write(name.getBytes());
			}
		}
		return bytes.toByteArray();
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// Polls up to 500 times at 10 ms, about 5 seconds, and then asserts the condition.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
			Thread.sleep(10);
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void subGameDownloadsAndInstalls() throws Exception {
		String url = null;
		// Both rounds use id g1 with different versions. slow sends a length and shows partial
		// progress; chunk sends no length.
		for (String v : new String[] { "slow", "chunk" }) {
			url = base + v + ".apk";
			TorbebexLobby.downloadPersent = 0;
			TorbebexLobby.downloadSubGame("g1", url, MD5, v);
			assertTrue(TorbebexLobby.haveDownloadTask());
			if (v.equals("slow")) {
				await(() -> TorbebexLobby.downloadPersent == 50);
				assertEquals(50, TorbebexLobby.getDownloadPersent("g1"));
				// An id that has no task reports 0.
				assertEquals(0, TorbebexLobby.getDownloadPersent("g9"));
			}
			release.countDown();
			await(() -> !TorbebexLobby.haveDownloadTask());
			// A successful download ends at 100 whether or not the server sent a length.
			assertEquals(100, TorbebexLobby.downloadPersent);
			assertTrue(TorbebexLobby.IsDownloadSuccess("g1", v, url));
			assertEquals(100, TorbebexLobby.getDownloadPersent("g1"));
		}
		// Installing opens the downloaded file with the package-archive MIME type, and the file's
		// length matches the 20000 bytes served.
		TorbebexLobby.installDownloadedApk("g1", "chunk", url);
		Intent intent = shadowOf(lobby).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertEquals(APK.length, new File(intent.getData().getPath()).length());
	}

	@Test
	public void subGameFailsOnBadMd5AndWithoutNetwork() throws Exception {
		String url = base + "g2.apk";
		// The number of external storage entries is taken here, to show later that the failed
		// download leaves no file behind.
		int files = ext.list().length;
		TorbebexLobby.downloadPersent = 0;
		TorbebexLobby.downloadSubGame("g2", url, "0123", "1");
		await(() -> !TorbebexLobby.haveDownloadTask());
		assertFalse(TorbebexLobby.IsDownloadSuccess("g2", "1", url));
		// A checksum mismatch resets progress to 0 and does not count as success.
		assertEquals(0, TorbebexLobby.downloadPersent);
		assertEquals(0, TorbebexLobby.getDownloadPersent("g2"));
		assertEquals(files, ext.list().length);

		// With no active network, the download is refused up front with a toast, and no task
		// starts.
		shadowOf(lobby.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		TorbebexLobby.downloadSubGame("g3", base + "g3.apk", "", "1");
		LobbyTesting.idle();
		assertEquals("您的手机网络断开了,请先连接网络后再试", ShadowToast.getTextOfLatestToast());
		assertFalse(TorbebexLobby.haveDownloadTask());
	}

	@Test
	public void contentPackDownloadsAndUnpacks() throws Exception {
		String url = base + "pack.zip";
		// Content packs unpack under <external storage>/闽南游/<zip name without extension>.
		File dir = new File(ext, "闽南游/pack");
		assertTrue(TorbebexLobby.isDownContentNeedUpdate("7", url, "2"));
		TorbebexLobby.downloadContentSoundSkin("7", url, "2");
		await(() -> !TorbebexLobby.isDownloadContentWorking("7"));
		assertTrue(TorbebexLobby.getCurrentDownloadTaskSuccessFlags("7"));
		// Once unpacked, the same id, URL and version no longer needs an update, and a different
		// version is reported as not existing.
		assertFalse(TorbebexLobby.isDownContentNeedUpdate("7", url, "2"));
		assertEquals(dir.getAbsolutePath(), TorbebexLobby.downloadContentSettingPath("7", url, "2"));
		assertEquals("d/b.txt", Files.readString(new File(dir, "d/b.txt").toPath()));
		assertTrue(TorbebexLobby.currentVersionIsExist(url, "2"));
		assertFalse(TorbebexLobby.currentVersionIsExist(url, "3"));
		// Progress reads 100 for both values of the last argument once the pack is complete.
		assertEquals(100, TorbebexLobby.getDownloadContentProcess("7", url, "2", "0"));
		assertEquals(100, TorbebexLobby.getDownloadContentProcess("7", url, "2", "1"));

		File local = new File(ext, "local.zip");
		Files.write(local.toPath(), zip());
		// unPackZipFile extracts a local zip into a folder next to it that is named after it, so
		// local.zip goes into local/.
		TorbebexLobby.unPackZipFile(local.getPath());
		assertEquals("a.txt", Files.readString(new File(ext, "local/a.txt").toPath()));
	}

	@Test
	public void secondContentCallStopsTheWorkingOne() {
		String url = base + "slow.zip";
		TorbebexLobby.downloadContentSoundSkin("8", url, "1");
		assertTrue(TorbebexLobby.isDownloadContentWorking("8"));
		// A second call for the same id, while the first is still waiting on the slow response,
		// stops the running task, and the id then reports not working.
		TorbebexLobby.downloadContentSoundSkin("8", url, "1");
		assertFalse(TorbebexLobby.isDownloadContentWorking("8"));
	}
}
