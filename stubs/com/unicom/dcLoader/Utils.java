/* Stand-in for the Unicom carrier billing SDK's Utils (no such billing service here): it keeps what it is given, calls
 * no address, and pay() answers the listener with result code 2 (failed), unless a test set another through
 * setPayResultCode. */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	public enum VacMode {
		single
	}

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int resultCode, int subCode, String result);
	}

	private static Utils instance = null;
	private static int payResultCode = 2;

	private Context context;
	private boolean baseInfoFlag1;
	private boolean baseInfoFlag2;
	private String baseInfoUrl;

	public static Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public void setBaseInfo(Context context, boolean flag1, boolean flag2, String url) {
		this.context = context;
		this.baseInfoFlag1 = flag1;
		this.baseInfoFlag2 = flag2;
		this.baseInfoUrl = url;
	}

	public void init(Context context, String appId, String developerId, String cpId, String developerName,
			String servicePhone, String appName, UnipayPayResultListener listener) {
		this.context = context;
	}

	public void pay(Context context, String feeCode, String serviceId, String feeName, String price, String orderId,
			String description, VacMode mode, UnipayPayResultListener listener) {
		listener.PayResult(feeCode, payResultCode, 0, payResultCode == 1 ? "paid" : "not paid");
	}

	/** Tests only: the result code the next pays answer (1 paid, 2 failed). */
	public static void setPayResultCode(int resultCode) {
		payResultCode = resultCode;
	}
}
