/*
 * Opens the bank payment screen for one order and turns that screen's activity result into the
 * payment string the game receives. init must supply the host activity before payWithCodeNo is
 * called. The activity then forwards its onActivityResult here, and the order number reported is
 * the one saved by the most recent payWithCodeNo.
 */
package com.torbebex.lobby.pmn;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.wangyin.payment.PayActivity;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * 网银支付：打开银行的支付界面，并把支付结果交给游戏。
 */
public class WangyinPayController {
	private static final String TAG = "WangyinPay";
	/** 网银支付界面的请求码 */
	private static final int REQUEST_WANGYIN_PAY = 1015;

	/**
	 * One shared instance, created on the first getInstance call.
	 */
	private static WangyinPayController instance = null;
	private Activity activity;
	/** 当前订单号 */
	private String codeNo = "";

	public static WangyinPayController getInstance() {
		if (instance == null) {
			instance = new WangyinPayController();
		}
		return instance;
	}

	public void init(Activity activity) {
		this.activity = activity;
	}

	public void payWithCodeNo(String codeNo) {
		this.codeNo = codeNo;
		Log.i(TAG, "payWithCodeNo " + codeNo);
		Intent intent = new Intent(activity, PayActivity.class);
		intent.putExtra(PayActivity.EXTRA_CODE_NO, codeNo);
		activity.startActivityForResult(intent, REQUEST_WANGYIN_PAY);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes belong to other screens of the same activity, so they
		// are ignored and nothing is sent.
		if (requestCode != REQUEST_WANGYIN_PAY) {
			return;
		}
		//支付类型&订单号&结果
		String m_string = "";
		m_string += "&pay_type=15";
		m_string += "&out_trade_no=";
		m_string += codeNo;
		m_string += "&reason=";
		// Any result other than RESULT_OK, including a cancel, is reported as 9998. For example,
		// order W1 gives &pay_type=15&out_trade_no=W1&reason=9998.
		m_string += (resultCode == Activity.RESULT_OK) ? "9999" : "9998";
		Log.i(TAG, "m_stringPayResultListener " + m_string);
		Cocos2dxHelper.payEntryCbJava2(0, 0, 0, 0, 0, 0, m_string);
	}
}
