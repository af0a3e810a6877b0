package com.alipay.android;

import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;

/**
 * 在后台线程中调用支付并把结果状态发给Handler。
 */
final class e extends Thread
{
	/** 发起支付的对象 */
	private f a;
	/** 已签名的订单信息 */
	private final String b;

	e(f client, String payInfo)
	{
		super();
		this.a = client;
		this.b = payInfo;
	}

	public final void run()
	{
		AliPay payer = new AliPay(a.c, a.b_3);

		String result = payer.pay(b);
		if (result == null)
		{
			return;
		}
		Log.i("alipay-sdk", "result!!!!!!!!! = " + result);

		Message msg = new Message();
		msg.obj = result;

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
		a.b_3.sendMessage(msg);
	}
}
