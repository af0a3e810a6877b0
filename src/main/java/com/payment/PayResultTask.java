/*
 * A timer task that runs once: it sends the query the handler held when the task was built through
 * payEntryCbJava, then stops itself and its timer.
 */
package com.payment;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxHelper;

final class PayResultTask extends TimerTask {
	private final String query;
	private final Timer timer;

	PayResultTask(PayResultHandler handler, Timer timer) {
		this.query = handler.query;
		this.timer = timer;
	}
	@Override public final void run() {
		try {
			Log.i(PayManager.TAG, "m_stringPayResultListener44444444" + query);
			Cocos2dxHelper.payEntryCbJava(0, 0, 0, 0,0, 0, query);
			this.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Placed outside the try, so the timer thread ends even if the callback throws.
		timer.cancel();
	}
}
