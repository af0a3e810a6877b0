/*
 * Shows a short Toast for broadcasts with TorbebexLobby.MESSAGE_RECEIVED_ACTION, built from the
 * message extra and, when present, the extras extra. Other actions are ignored.
 */
package com.torbebex.lobby.pmn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 接收推送的自定义消息（MESSAGE_RECEIVED_ACTION），用 Toast 显示给玩家。
 */
public class MessageReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (TorbebexLobby.MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
			String message = intent.getStringExtra(TorbebexLobby.KEY_MESSAGE);
			String extras = intent.getStringExtra(TorbebexLobby.KEY_EXTRAS);
			StringBuilder showMsg = new StringBuilder();
			showMsg.append(TorbebexLobby.KEY_MESSAGE + " : " + message + "\n");
			// The extras line is added only when extras is non-empty, so a message without extras
			// shows a single line.
			if (!TextUtils.isEmpty(extras)) {
				showMsg.append(TorbebexLobby.KEY_EXTRAS + " : " + extras + "\n");
			}
			Toast.makeText(context, showMsg.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
