/*
 * Turns the code that PayThread puts in msg.what into a status string and an &-joined result
 * string, and passes both to the client's callback. It runs on the thread whose Looper the handler
 * was bound to. On success it reads the order number and amount that pay stored on the client.
 * Other outcomes report an empty order number and amount, with the status repeated as the reason.
 */
package com.alipay.android;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 处理支付结果消息的Handler。
 */
final class AlipayResultHandler extends Handler
{
	/** 发起支付的对象 */
	private AlipayClient client;

	AlipayResultHandler(AlipayClient client)
	{
		super();
		this.client = client;
	}

	public final void handleMessage(Message msg)
	{
		Log.i("alipay-sdk", "!!!!!!!!resultStatus!!!!!!!!! msg.obj= " + msg.obj);
		Log.i("alipay-sdk", "!!!!!!!!resultStatus!!!!!!!!! 222222222 msg.obj= " + msg.obj);
		// PayThread maps status 9000 to 3, 8000 to 4, 4000 to 5, 6001 to 6 and 6002 to 7. Any
		// other status leaves what at 0, which falls to the default branch.
		switch (msg.what)
		{
		// PayThread never sets 2, so this case only logs.
		case 2:
		{
			Log.i("ExternalPartner!!!!!++++!", "start pay!!!!!!!!!++++");
		};break;

		case 3:
		{
			// getOutTradeNo here generates a new number just for the log line; the order's own
			// number is client.outTradeNo.
			Log.i("alipay-sdk", "!!!!!!!!real_money!!!!!!!!! 00000000000 getOutTradeNo()= "
					+ AlipayClient.getOutTradeNo());
			Log.i("alipay-sdk", "!!!!!!!!real_money!!!!!!!!! 00000000000 pay_money()= " + client.payMoney);
			Log.i("alipay-sdk", "!!!!!!!!real_money!!!!!!!!! 00000000000 m_out_trade_no= " + client.outTradeNo);
			//返回:支付类型&输出订单号&交易金额
			String m_string = "";
			String seperator = "&";//分隔符
			m_string = m_string + seperator + "pay_type=11";
			m_string = m_string + seperator + "out_trade_no=" + client.outTradeNo;
			//支付金额,单位为分
			String real_money=Double.toString(client.payMoney); //原始支付金额
			// Converts yuan to fen through a float. For example, payMoney 12.5 gives "12.5", then
			// 12.5f times 100 is 1250.0, which rounds to 1250.
			real_money=String.valueOf(Math.round(Float.parseFloat(real_money)*100));
			Log.i("alipay-sdk", "!!!!!!!!real_money!!!!!!!!! 00000000000 real_money1= " +real_money);
			m_string = m_string + seperator + "total_fee=" + real_money;
			Log.i("alipay-sdk", "PAY_SUCESS   m_string!!!!!!!!! m_string"+m_string);
			// For that example the result string is
			// "&pay_type=11&out_trade_no=<order>&total_fee=1250", with a leading separator. The
			// callback must be set, or this line throws NullPointerException.
			client.callback.callback("9000","total_fee=\"","","",m_string);
		};break;
			
		case 5:
		{
			//支付类型&输出订单号&失败原因&交易金额
			String m_string = "";
			String seperator = "&";//分隔符
			m_string = m_string + seperator + "pay_type=11";
			// On failure the order number and amount are left empty, and the status code is given
			// as the reason.
			m_string = m_string + seperator + "out_trade_no=";
			m_string = m_string + seperator + "reason=" + "4000";
			m_string = m_string + seperator + "total_fee=" ;
			Log.i("alipay-sdk", " PAY_FAILED m_string!!!!!!!!! m_string"+m_string);
			client.callback.callback("4000","","","",m_string);
		};break;
		
		case 6:
		{
			//支付类型&输出订单号&取消原因&交易金额
			String m_string = "";
			String seperator = "&";//分隔符
			m_string = m_string + seperator + "pay_type=11";
			m_string = m_string + seperator + "out_trade_no=";
			m_string = m_string + seperator + "reason=" + "6001";
			m_string = m_string + seperator + "total_fee=" ;
			Log.i("alipay-sdk", "PAY_CANCEL m_string!!!!!!!!! m_string"+m_string);
			client.callback.callback("6001","","","",m_string);
		};break;
			
		case 4:
		{
			//支付类型&输出订单号&处理状态&交易金额
			String m_string = "";
			String seperator = "&";//分隔符
			m_string = m_string + seperator + "pay_type=11";
			m_string = m_string + seperator + "out_trade_no=";
			m_string = m_string + seperator + "reason=" + "8000";
			m_string = m_string + seperator + "total_fee=" ;
			Log.i("alipay-sdk", " RQF_DOING m_string!!!!!!!!! m_string"+m_string);
			client.callback.callback("8000", "","","",m_string);
		};break;
		
		case 7:
		{
			//支付类型&输出订单号&错误原因&交易金额
			String m_string = "";
			String seperator = "&";//分隔符
			m_string = m_string + seperator + "pay_type=11";
			m_string = m_string + seperator + "out_trade_no=";
			m_string = m_string + seperator + "reason=" + "6002";
			m_string = m_string + seperator + "total_fee=" ;
			Log.i("alipay-sdk", "PAY_CONNECT_ERROR m_string!!!!!!!!! m_string"+m_string);
			client.callback.callback("6002","","","",m_string);
		};break;
		
		default:
			Log.i("alipay-sdk", "!!!!!!!!!   m_string!!!!!!!!! m_string" + "");
			break;
		}
	}
}
