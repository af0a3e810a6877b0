/*
 * Builds a signed order string for one payment, starts a PayThread to run it, and gets the outcome
 * back through AlipayResultHandler, which calls the registered AlipayCallback. pay stores the
 * order number and amount in outTradeNo and payMoney, and the handler reads them later to build
 * the success report. Each pay call replaces those values for any result that arrives after it.
 * setCallback must be called before a result arrives, because the handler calls the callback
 * without a null check.
 */
package com.alipay.android;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class AlipayClient
{
	/** 当前订单号 */
	String	outTradeNo;
	/** 支付金额,单位为元 */
	double	payMoney;
	Activity	activity	= null;
	/** 支付结果回调 */
	AlipayCallback callback = null;
	/** 接收支付结果的Handler */
	Handler	handler	= new AlipayResultHandler(this);
	
	public AlipayClient(Activity activity)
	{
		this.activity = activity;
	}

	/**
	 * Formats the current time with the given pattern, appends a random int (which may carry a
	 * minus sign), and keeps at most the first 15 characters.
	 */
	static String getOutTradeNo()
	{
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("");
		String out_trade_no = format.format(date);
		Random r = new Random();
		out_trade_no = out_trade_no + r.nextInt();
		out_trade_no = out_trade_no.substring(0, Math.min(15, out_trade_no.length()));
		Log.d("alipay-sdk", "outTradeNo: " + out_trade_no);
		return out_trade_no;
	}

	/**
	 * 参数含义： ProductID -产品ID GameID -游戏ID real_money -元为单位 coin_amount
	 * -游戏币数量
	 * 
	 * */
	public void pay(long ProductID, double real_money, long coin_amount,
			int GameID, int pay_Entrance, int coin_type, String channelID)
	{
		try
		{
			StringBuilder sb = new StringBuilder();
			Log.i("alipay-sdk", "gameID!!!!!!!!! = " + GameID);
			Log.i("alipay-sdk", "productID!!!!!!!!! = " + ProductID);
			Log.i("alipay-sdk", "coin!!!!!!!!! = " + coin_amount);
			Log.i("alipay-sdk", "coin!!!!!!!!! = " + real_money);

			sb.append("partner=\"");
			sb.append("");
			sb.append("\"&out_trade_no=\"");
			String out_trade_no = getOutTradeNo();
			this.outTradeNo=out_trade_no;
			sb.append(out_trade_no);
			sb.append("\"&subject=\"");
			sb.append("精彩游戏,畅玩不停");
			sb.append("\"&total_fee=\"");
			sb.append(real_money+"");
			sb.append("\"&notify_url=\"");
			String notifyUrl = "http://pay.example/alipay/alipayPost.do?";
			notifyUrl += "&app_id="+ProductID+"";
			notifyUrl += "&game_id="+GameID+"";
			notifyUrl += "&mobile_type="+"android"+"";
			notifyUrl += "&pay_Entrance=" + pay_Entrance+"";
			notifyUrl += "&channelID=" + channelID;
			// The notify URL and its query parameters are URL-encoded as one value, so their & and
			// = characters do not split the outer order string.
			sb.append(URLEncoder.encode(notifyUrl));
			Log.i("!!!!!!!send", notifyUrl.toString());
			sb.append("\"&service=\"mobile.securitypay.pay");
			sb.append("\"&_input_charset=\"UTF-8");
			sb.append("\"&return_url=\"");
			sb.append(URLEncoder.encode("http://m.alipay.com"));
			sb.append("\"&payment_type=\"1");
			sb.append("\"&seller_id=\"");
			sb.append("");
			sb.append("\"&it_b_pay=\"5m");
			sb.append("\"");
			
			Log.i("send", sb.toString());
			this.payMoney=real_money;

			String info = new String(sb);
			String sign = SignUtils.sign(info, "");
			sign = URLEncoder.encode(sign);

			// The signature covers only the string built above; sign and sign_type are appended
			// after signing, with the signature URL-encoded.
			info += "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
			
			Log.i("ExternalPartner", "start pay");
			Log.i("alipay-sdk", "info = " + info);
			Log.i("alipay-sdk", "!!!!!!m_out_trade_no = " + this.outTradeNo);

			// start the pay.
			new PayThread(this, info).start();
		} catch (Exception ex)
		{
			// Any failure is only logged, so no PayThread starts and the callback is never called.
			ex.printStackTrace();
			Log.e("alipay", "Failure calling remote service");
		}
	}
	public void setCallback(AlipayCallback callback){
		this.callback=callback;
	}
}
