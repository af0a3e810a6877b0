/*
 * Runs one payment on its own thread, because it waits for AliPay.pay to return the result string.
 * It then pulls out resultStatus and posts a message whose what code tells AlipayResultHandler the
 * outcome.
 */
package com.alipay.android;

import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;

/**
 * 在后台线程中调用支付并把结果状态发给Handler。
 */
final class PayThread extends Thread
{
	/** 发起支付的对象 */
	private AlipayClient client;
	/** 已签名的订单信息 */
	private final String payInfo;

	PayThread(AlipayClient client, String payInfo)
	{
		super();
		this.client = client;
		this.payInfo = payInfo;
	}

	public final void run()
	{
		AliPay payer = new AliPay(client.activity, client.handler);

		String result = payer.pay(payInfo);
		// A null result posts nothing, so no callback is made.
		if (result == null)
		{
			return;
		}
		Log.i("alipay-sdk", "result!!!!!!!!! = " + result);

		Message msg = new Message();
		msg.obj = result;

		// For "resultStatus={9000};memo={...}", start skips the 14 characters of "resultStatus={"
		// and end stops at "};memo=", which gives "9000".
		int start = result.indexOf("resultStatus=");
		start += "resultStatus={".length();

		int end = result.indexOf("};memo=");
		String tradeStatus = result.substring(start, end);

		if (tradeStatus.equals("9000"))
		{
			msg.what = 3;
			Log.i("alipay-sdk", "++++++!!!!!!!!!tradeStatus = " + tradeStatus);
			Log.i("alipay-sdk", "result!!!!!!!!! = " + result);
		} else if (tradeStatus.equals("8000"))
		{
			msg.what = 4;
			Log.i("alipay-sdk", "" + tradeStatus);
		} else if (tradeStatus.equals("4000"))
		{
			msg.what = 5;
			Log.i("alipay-sdk", "" + tradeStatus);
		} else if (tradeStatus.equals("6001"))
		{
			msg.what = 6;
			Log.i("alipay-sdk", "" + tradeStatus);
		} else if (tradeStatus.equals("6002"))
		{
			msg.what = 7;
			Log.i("alipay-sdk", "" + tradeStatus);
		}
		// A status other than these five leaves what at 0.
		client.handler.sendMessage(msg);
	}
}
