/*
 * Checks what the lobby's setup builds and how pause, resume and destroy undo it. The content view
 * must hold the Cocos2d-x GL surface first and m_kWebLayout second, and the wake lock is held only
 * while the lobby is resumed. After startup the pay rate reads 1, the lobby is marked foreground,
 * and the JPush init and LocationClient start are logged. Destroy clears the foreground flag.
 */
package com.torbebex.lobby.pmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TorbebexLobbyTest {
	@Test
	public void startBringsTheLobbyUpAndDownAgain() {
		ActivityController<TorbebexLobby> controller = Robolectric.buildActivity(TorbebexLobby.class).setup();
		TorbebexLobby lobby = controller.get();

		ViewGroup content = lobby.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertSame(lobby.m_kWebLayout, content.getChildAt(1));
		assertTrue(lobby.m_Wakelock.isHeld());
		assertEquals(1, GameJNIPlatform.getYunYingShangPayRate());
		assertTrue(TorbebexLobby.isForeground);
		assertTrue(LobbyTesting.logged("JPushInterface", "init"));
		assertTrue(LobbyTesting.logged("LocationClient", "start"));

		controller.pause();
		assertFalse(lobby.m_Wakelock.isHeld());
		controller.resume();
		assertTrue(lobby.m_Wakelock.isHeld());

		controller.pause().stop().destroy();
		assertFalse(TorbebexLobby.isForeground);
		assertFalse(lobby.m_Wakelock.isHeld());
	}
}
