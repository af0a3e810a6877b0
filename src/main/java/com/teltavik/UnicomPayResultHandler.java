/*
 * Receives the Unicom SDK payment result and reports it to the game engine as a query string. For
 * result codes 1, 2 and 3, it appends pay_type, the order number, a fixed reason code and
 * total_fee. The total_fee comes from the manager's priceAmounts at its current selectedIndex. On
 * success it sends the string at once through payEntryCbJava2, then schedules PayCallbackTask to
 * send it again through payEntryCbJava. On failure it sends once, and code 3 sends nothing.
 */
package com.teltavik;

import android.util.Log;

import com.torbebex.lobby.pmn.GameJNIPlatform;
import com.unicom.dcLoader.Utils.UnipayPayResultListener;

import java.util.Timer;

import org.cocos2dx.lib.Cocos2dxHelper;

public class UnicomPayResultHandler implements UnipayPayResultListener {
	private UnicomPayManager manager;
	/**
	 * This field is package-private so PayCallbackTask can read it. It only grows, so a second
	 * call on one handler appends a second set of fields.
	 */
	String resultBuffer;

	public UnicomPayResultHandler(UnicomPayManager manager) {
		this.manager = manager;
		this.resultBuffer = "";
	}

	@Override
	public void PayResult(String paycode, int resultCode, int subCode, String result) {
		Log.i(UnicomPayManager.TAG, "PayResultListener" + result);
		Log.i(UnicomPayManager.TAG, "!!!!!!!!paycode" + paycode);
		// Result codes other than 1, 2 and 3 do nothing.
		switch (resultCode) {
		//计费成功
		case 1:{
			this.resultBuffer = (this.resultBuffer + "&pay_type=14");
			this.resultBuffer = (this.resultBuffer + "&out_trade_no=");
			this.resultBuffer = (this.resultBuffer + GameJNIPlatform.getUnipayOrde());
			this.resultBuffer = (this.resultBuffer + "&reason=");
			this.resultBuffer = (this.resultBuffer + "9999");
			this.resultBuffer = (this.resultBuffer + "&total_fee=");
			// For example, with selectedIndex 1 the buffer becomes
			// "&pay_type=14&out_trade_no=<order>&reason=9999&total_fee=1000".
			this.resultBuffer = (this.resultBuffer + manager.priceAmounts[manager.selectedIndex]);
			Log.i(UnicomPayManager.TAG, 
					"m_stringPayResultListener" + this.resultBuffer);
			Cocos2dxHelper.payEntryCbJava2(0, 0, 0, 0, 0, 0, this.resultBuffer);
			Timer timer = new Timer();
			// The first run comes after 2000 ms. That run cancels the task and the timer, so the
			// 5000 ms period never repeats.
			timer.schedule(new PayCallbackTask(this, timer), 2000, 5000);
			Log.i("cn.catcap.qhta","联通方式支付成功。。。。");
			break;
		}
		//计费失败
		case 2:{ 
			this.resultBuffer = (this.resultBuffer + "&pay_type=14");
			this.resultBuffer = (this.resultBuffer + "&out_trade_no=");
			this.resultBuffer = (this.resultBuffer + GameJNIPlatform.getUnipayOrde());
			this.resultBuffer = (this.resultBuffer + "&reason=");
			// Only the reason code differs from the success branch.
			this.resultBuffer = (this.resultBuffer + "9998");
			this.resultBuffer = (this.resultBuffer + "&total_fee=");
			this.resultBuffer = (this.resultBuffer + manager.priceAmounts[manager.selectedIndex]);
			Log.i(UnicomPayManager.TAG, 
					"m_string+++++++++ paycode" + paycode);
			Log.i(UnicomPayManager.TAG, 
					"m_stringPayResultListener" + this.resultBuffer);
			Cocos2dxHelper.payEntryCbJava2(0, 0, 0, 0, 0, 0, this.resultBuffer);
			
			Log.i("cn.catcap.qhta","联通方式支付失败。。。。");
			break;
		}
		// This builds the same fields with reason 9997 but never passes them to the engine.
		case 3:{
			this.resultBuffer = (this.resultBuffer + "&pay_type=14");
			this.resultBuffer = (this.resultBuffer + "&out_trade_no=");
			this.resultBuffer = (this.resultBuffer + GameJNIPlatform.getUnipayOrde());
			this.resultBuffer = (this.resultBuffer + "&reason=");
			this.resultBuffer = (this.resultBuffer + "9997");
			this.resultBuffer = (this.resultBuffer + "&total_fee=");
			this.resultBuffer = (this.resultBuffer + manager.priceAmounts[manager.selectedIndex]);
			Log.i(UnicomPayManager.TAG, 
					"m_string+++++++++ paycode" + paycode);
			Log.i(UnicomPayManager.TAG, 
					"m_string!!!!!!!!!! paycode" + paycode);
			break;
		}
		}
	}

}
