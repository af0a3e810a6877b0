package com.payment;

import android.util.Log;

import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxHelper;

final class PayResultTask extends TimerTask {
	private PayResultHandler handler;

	PayResultTask(PayResultHandler handler) {
		this.handler = handler;
	}
	@Override public final void run() {
		try {
			Log.i(PayManager.TAG, "m_stringPayResultListener44444444" + handler.query);
			Cocos2dxHelper.payEntryCbJava(0, 0, 0, 0,0, 0, handler.query);
			this.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.cancel();
	}
}
