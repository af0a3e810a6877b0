/* Stand-in for the Alipay client SDK's AliPay (no such payment service here): pay() charges nothing and answers
 * status 4000 (not paid) for the order it was given, unless a test set another status through setResultStatus. */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
	private static String resultStatus = "4000";

	public AliPay(Activity activity, Handler handler) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={" + resultStatus + "};memo={};result={" + orderInfo + "}";
	}

	/** Tests only: the status the next pays answer. */
	public static void setResultStatus(String status) {
		resultStatus = status;
	}
}
