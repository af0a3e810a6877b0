/*
 * Shared helpers. start brings the activity up through setup(), idle runs whatever is queued on
 * the main looper, and logged searches the log Robolectric captured for one tag.
 */
package com.torbebex.lobby.pmn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** 测试共用：像启动时一样建立大厅，读日志。 */
final class LobbyTesting {
	private LobbyTesting() {
	}

	static TorbebexLobby start() {
		return Robolectric.buildActivity(TorbebexLobby.class).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// This is a substring match, so the text only needs to appear somewhere in one
			// message.
			if (item.msg.contains(text))
				return true;
		}
		return false;
	}
}
