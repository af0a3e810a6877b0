/*
 * Takes the pay SDK's result messages and turns each one into an '&'-joined query string. That
 * string is reported to the Cocos2d-x side through Cocos2dxHelper.payEntryCbJava2. The total_fee
 * reported is read from PayManager.fees at the current selectedIndex. The success case also reads
 * the payEntrance value set by startPay. On success the query is kept in a field and a
 * PayResultTask is scheduled to report it again. For the failure cases, the response's result code
 * decides how many reports are sent and with which reason.
 */
package com.payment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torbebex.lobby.pmn.GameJNIPlatform;
import com.ffcs.inapppaylib.bean.response.BaseResponse;
import com.ffcs.inapppaylib.bean.response.PayResponse;

import java.util.Timer;

import org.cocos2dx.lib.Cocos2dxHelper;

final class PayResultHandler extends Handler {
	private PayManager manager;
	/**
	 * The last query built; PayResultTask copies it in its constructor, so the copy taken is the
	 * success query built just before.
	 */
	String query = "";

	PayResultHandler(PayManager manager) {
		this.manager = manager;
	}
	@Override public final void handleMessage(Message msg) {
		PayResponse resp;
		BaseResponse baseresp;
		Log.i(PayManager.TAG, "m_string+++++++++ handleMessagessssssss");
		Log.i(PayManager.TAG, "m_string+++++++++ handleMessage    222222222"+ msg.what);
		switch (msg.what) {
		case 292: // RESULT_PAY_SUCCESS
			Log.i(PayManager.TAG, "m_string+++++++++ RESULT_PAY_SUCCESS    4444444444");
			baseresp = (BaseResponse) msg.obj;
			Log.i(PayManager.TAG, "m_string+++++++++ RESULT_PAY_SUCCESS    55555555555"+ baseresp.getRes_code());
			// On success msg.obj must be a PayResponse, because it is cast to one. The order
			// number is read through PayResponse and the trade id through BaseResponse.
			resp = (PayResponse)msg.obj;

			Log.i(PayManager.TAG, "RESULT_PAY_FAILURE  resp.getRes_code()" + baseresp.getRes_code());
			Log.i(PayManager.TAG, "RESULT_PAY_FAILURE resp.getTrade_id()" + baseresp.getTrade_id());


			Log.i(PayManager.TAG, "RESULT_PAY_SUCCESS m_stringPayResultListener!!!!!!!!!!!" + query);
			// Cleared first, so values from an earlier result do not carry over into this report.
			query = "";
			query += "&pay_type=13";
			query += "&out_trade_no=";
			query += resp.getOrder_no();

			query += "&out_trade_id=";
			query += baseresp.getTrade_id();

			query += "&reason=";
			query += "9999";
			query += "&total_fee=";
			query += manager.fees[manager.selectedIndex];
			query += "&mobile_type=";
			query += "android";
			query += "&pay_Entrance=";
			query += manager.payEntrance;
			
			query += "&channelid=";
			query +=  GameJNIPlatform.getChannelid();
			Log.i(PayManager.TAG, "GameJNIPlatform.getChannelid()!!!!!!!!!!!" + GameJNIPlatform.getChannelid());
			Log.i(PayManager.TAG, "m_stringPayResultListener!!!!!!!!!!!" + query); //支付成功
			// The first success report is sent right away.
			Cocos2dxHelper.payEntryCbJava2(0, 0, 0, 0,0, 0, query);
			Timer timer = new Timer();
			// The 5000 ms period has no effect, because the task cancels its Timer the first time
			// it runs, so only one later report follows.
			timer.schedule(new PayResultTask(this, timer),5000, 5000);   //5秒后再次回调

			break;
		case 293: // RESULT_PAY_FAILURE
			Log.i(PayManager.TAG, "m_string+++++++++ RESULT_PAY_FAILURE    555555555555");
			baseresp = (BaseResponse) msg.obj;
			Log.i(PayManager.TAG, "m_string+++++++++ RESULT_PAY_FAILURE    6666666"+ baseresp.getRes_code());
			Log.i(PayManager.TAG, "RESULT_PAY_FAILURE  resp.getRes_code()" + baseresp.getRes_code());
			Log.i(PayManager.TAG, "RESULT_PAY_FAILURE resp.getTrade_id()" + baseresp.getTrade_id());
			// The failure query carries the result code as its reason, for example "&reason=203".
			query = "";
			query += "&pay_type=13";
			query += "&out_trade_no=";
			query += baseresp.getTrade_id();

			query += "&reason=";
			query += baseresp.getRes_code();
			query += "&total_fee=";
			query += manager.fees[manager.selectedIndex];
			// Tracing the three checks below: code 203 sends the 203 report and then the 9998
			// report, codes 305 and 306 do the same with their own code, other codes send only the
			// 9998 report, and -2 sends nothing.
			if(baseresp.getRes_code() == 203){
				Cocos2dxHelper.payEntryCbJava2(0, 0, 0, 0,0, 0, query);
			}
			
			if(baseresp.getRes_code() == 305 ||baseresp.getRes_code() == 306 ){
			Cocos2dxHelper.payEntryCbJava2(0, 0, 0, 0,0, 0, query);
			} 
			
			// Every code except -2 gets a second query with the fixed reason 9998, built from
			// scratch in place of the first one.
			if(!( baseresp.getRes_code() == -2)){
				query = "";
				query += "&pay_type=13";
				query += "&out_trade_no=";
				query += baseresp.getTrade_id();
				
				query += "&reason=";
				query += "9998";
				query += "&total_fee=";
				query += manager.fees[manager.selectedIndex];
				
				Cocos2dxHelper.payEntryCbJava2(0, 0, 0, 0,0, 0, query);
			}
			
			
			
			break;
		case 294: // RESULT_VALIDATE_FAILURE
			Log.i(PayManager.TAG, "m_string+++++++++ RESULT_VALIDATE_FAILURE    333333");
			baseresp = (BaseResponse) msg.obj;
			Log.i(PayManager.TAG, "m_string+++++++++ RESULT_VALIDATE_FAILURE    4444444444" + baseresp.getRes_code());
			Log.i(PayManager.TAG, "RESULT_PAY_FAILURE  resp.getRes_code()" + baseresp.getRes_code());
			Log.i(PayManager.TAG, "RESULT_PAY_FAILURE resp.getTrade_id()" + baseresp.getTrade_id());
			Log.i(PayManager.TAG, "RESULT_VALIDATE_FAILURE" + baseresp.getRes_code());
			query = "";
			query += "&pay_type=13";
			query += "&out_trade_no=";
			query += baseresp.getTrade_id();
			
			query += "&reason=";
			query += baseresp.getRes_code();
			query += "&total_fee=";
			query += manager.fees[manager.selectedIndex];
			// Code -1 sends the -1 report and then, through the else below, the 998 report; code
			// 203 also sends two.
			if(baseresp.getRes_code() == -1){
				Cocos2dxHelper.payEntryCbJava2(0, 0, 0, 0,0, 0, query);
			}
			if(baseresp.getRes_code() == 203){
				Cocos2dxHelper.payEntryCbJava2(0, 0, 0, 0,0, 0, query);
			}
			
			// This else belongs only to the 305/306 check, so those codes send one report, while
			// every other code, including -1 and 203, also sends the 998 report.
			if(baseresp.getRes_code() == 305 ||baseresp.getRes_code() == 306 ){
			Cocos2dxHelper.payEntryCbJava2(0, 0, 0, 0,0, 0, query);
			}
			 else {
				query = "";
				query += "&pay_type=13";
				query += "&out_trade_no=";
				query += baseresp.getTrade_id();

				query += "&reason=";
				query += "998";
				query += "&total_fee=";
				query += manager.fees[manager.selectedIndex];
			
				Cocos2dxHelper.payEntryCbJava2(0, 0, 0, 0,0, 0, query);
			} 
			
			
			break;
		default:
			// Any other message code is only logged.
			Log.i(PayManager.TAG, "m_string+++++++++ RESULT_PAY_FAILURE    7777777777");
			break;
		}
	}
}
