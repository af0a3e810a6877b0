/*
 * Sends the payment result string to the game engine a second time, from a timer thread, and then
 * stops both itself and its Timer.
 */
package com.teltavik;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxHelper;

final class PayCallbackTask extends TimerTask {
	private UnicomPayResultHandler listener;
	private final Timer timer;

	PayCallbackTask(UnicomPayResultHandler listener, Timer timer) {
		this.listener = listener;
		this.timer = timer;
	}

	@Override
	public final void run() {
		try {
			Log.i(UnicomPayManager.TAG,
					"m_stringPayResultListener!!!!!!!!!!!" + listener.resultBuffer);
			// Reads listener.resultBuffer when the task runs, so it sends whatever
			// UnicomPayResultHandler has built up by then.
			Cocos2dxHelper.payEntryCbJava(0, 0, 0, 0, 0, 0, listener.resultBuffer);//UNICOM
			 cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This sits outside the try, so the timer thread stops even when the engine callback
		// throws.
		timer.cancel();
	}
};
