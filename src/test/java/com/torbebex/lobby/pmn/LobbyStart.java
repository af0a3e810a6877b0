/*
 * Drives the real lobby activity through its whole lifecycle with no assertions, so the test fails
 * only if a lifecycle callback throws.
 */
package com.torbebex.lobby.pmn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 启动大厅：在Robolectric中创建真实的TorbebexLobby，再暂停、销毁。
 * 运行：mvn -q test -Dtest=LobbyStart -Dlobby.log=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class LobbyStart {
	@Test
	public void start() {
		Robolectric.buildActivity(TorbebexLobby.class).setup().pause().stop().destroy();
	}
}
