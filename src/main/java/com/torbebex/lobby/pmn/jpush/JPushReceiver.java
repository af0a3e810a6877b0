/*
 * Relays custom push messages to the lobby's own broadcast. Messages that arrive while
 * TorbebexLobby.isForeground is false are dropped, not queued. The extras string is attached only
 * when it is non-empty, so listeners see no KEY_EXTRAS for null or empty extras.
 */
package com.torbebex.lobby.pmn.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.torbebex.lobby.pmn.TorbebexLobby;

/**
 * 接收JPush发给本应用的自定义消息；大厅在前台时转发为 MESSAGE_RECEIVED_ACTION，由 MessageReceiver 显示。
 */
public class JPushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) && TorbebexLobby.isForeground) {
			String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
			String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
			Intent msgIntent = new Intent(TorbebexLobby.MESSAGE_RECEIVED_ACTION);
			msgIntent.putExtra(TorbebexLobby.KEY_MESSAGE, message);
			if (!TextUtils.isEmpty(extras)) {
				msgIntent.putExtra(TorbebexLobby.KEY_EXTRAS, extras);
			}
			context.sendBroadcast(msgIntent);
		}
	}
}
