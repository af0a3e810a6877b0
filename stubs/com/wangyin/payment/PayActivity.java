/* Stand-in for the bank's (Wangyin) pay screen (no such payment service here): it takes the order number it is
 * started with and finishes at once, unpaid (RESULT_CANCELED), unless a test set another result through
 * setPayResult. */
package com.wangyin.payment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class PayActivity extends Activity {
	/** The order number extra. */
	public static final String EXTRA_CODE_NO = "code_no";

	private static int payResult = RESULT_CANCELED;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("WangyinPay", "pay screen for order " + getIntent().getStringExtra(EXTRA_CODE_NO));
		setResult(payResult);
		finish();
	}

	/** Tests only: the result the next pay screens finish with. */
	public static void setPayResult(int resultCode) {
		payResult = resultCode;
	}
}
