/* Stand-in for the Telecom carrier billing SDK's pay client (no such billing service here): it keeps the app id
 * and key it is given, calls no address, and a pay answers the handler with message 293 (failure) and a BaseResponse
 * holding failure code -1, unless a test set another code through setResCode. */
package com.ffcs.inapppaylib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.ffcs.inapppaylib.bean.response.BaseResponse;

public class PayClient {
	/** 支付失败 */
	private static final int RESULT_PAY_FAILURE = 293;

	private static PayClient instance = null;
	private static int resCode = -1;

	private String appId;
	private String appKey;

	public static PayClient getInstance(Context context) {
		if (instance == null) {
			instance = new PayClient();
		}
		return instance;
	}

	public void init(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void pay(Activity activity, String payCode, Handler handler, String extra) {
		BaseResponse resp = new BaseResponse();
		resp.setRes_code(resCode);
		resp.setTrade_id("");
		handler.sendMessage(handler.obtainMessage(RESULT_PAY_FAILURE, resp));
	}

	public void release() {
		appId = null;
		appKey = null;
		instance = null;
	}

	/** Tests only: the failure code the next pays answer. */
	public static void setResCode(int code) {
		resCode = code;
	}
}
