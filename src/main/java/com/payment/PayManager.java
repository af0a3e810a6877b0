/*
 * Holds the price tables and the per-row app settings, and drives the shared PayClient.
 * GameJNIPlatform.getYunYingShangPayRate() picks the row used in every table. init binds the
 * client to the activity with that row's app id and key. startPay turns a price into a service
 * code and passes an order string to PayClient.pay. buildPayInfo builds a query string from the
 * same tables. getPayCode and findFeeIndex store the matched price slot in selectedIndex, which
 * PayResultHandler later reads to report the fee, so init must run before startPay or release.
 */
package com.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.torbebex.lobby.pmn.GameJNIPlatform;
import com.ffcs.inapppaylib.PayClient;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PayManager {
	private static PayManager instance = null;
	
	private Context context;
	private PayClient payClient;
	private Handler handler;
	static final String TAG = null;
	/**
	 * Slot 0 to 2 of the last matched price or fee. It starts at 0 and keeps its old value when a
	 * lookup finds no match.
	 */
	int selectedIndex = 0;
	public String payEntrance;
	

	/**
	 * The row comes from getYunYingShangPayRate(). The column lines up with the same slot in
	 * amounts, fees and feeNames, so every row needs three entries.
	 */
	public String[][] serviceIds = { 
			{"","",""} ,
			{"","",""}
	};
	/**
	 * Matched against Double.toString output, so each price keeps the ".0" form; fees pairs with
	 * it slot by slot, so "5.0" goes with "500".
	 */
	public String[] amounts = {"5.0", "10.0", "15.0"};
	public String[] fees = {"500", "1000","1500"};
	public String[][] feeNames = {
			{"",  "",  ""},
			 {"", "", ""}
	};
	public String[] appNames = {"","示例游戏"};
	public String[] appIds = {"", ""};
	public String[] appKeys = {"",""};

	/**
	 * Handler() binds to the Looper of the calling thread, so the first getInstance call must come
	 * from a thread that has one, such as the UI thread.
	 */
	public PayManager() {
		this.handler = new PayResultHandler(this);
	}
	
	/**
	 * Creates the one shared instance the first time it is called, then returns that same
	 * instance.
	 */
	public static PayManager getInstance(){
		if(instance==null){
			instance = new PayManager();
		}
		return instance;
	}

	//通过支付价格获取对应的计费编码
	public String getPayCode(String pay_money){
		String total_pay_code = "";
		
		Log.w("!!!!!!!!!ssssssssssspay_money", pay_money);
		
		// Exact string match, so "10.0" finds slot 1, while "10" or "10.00" finds nothing and the
		// empty result is returned.
		for(int i=0;i<3;++i)
		{
			if(this.amounts[i].equals(pay_money))
			{
				// The service code comes from the SDK row and the matched slot, so for slot 1 it
				// is serviceIds[row][1].
				total_pay_code = this.serviceIds[GameJNIPlatform.getYunYingShangPayRate()][i];
				selectedIndex = i;
				Log.w("!!!!!!!!!ssssssssssspay_money", total_pay_code);
				break;
			}
		}
		
		Log.w("!!!!!!!!!ssssssssssstotal_pay_code", total_pay_code);
		return total_pay_code;

	}
	
	//进行支付操作
	public void startPay(long gold_vip_price, double new_pay_money_rate, long new_zizengjia, int new_game_id, int new_pay_Entrance, int new_game_money, String user_openid){
		// Builds a '#'-joined order string; for price 100 and game id 7 it begins
		// "100#game_id=7#mobile_type=android#pay_Entrance=...", and it ends with the order number
		// from getUnipayOrde().
		String m_string = "";
		m_string += gold_vip_price;
		m_string += "#game_id=";
		m_string += new_game_id;
		
		m_string += "#mobile_type=";
		m_string += "android";
		
		m_string += "#pay_Entrance=";
		m_string += new_pay_Entrance;
		
		m_string += "#payment_type=";
		m_string += new_game_money;
		
		m_string += "#channelID=";
		m_string += user_openid;
		
		
		m_string += "#out_trade_no=";
		Log.i(TAG, "m_string+++++++++ Pay_Code(iMoney)" + m_string);
		m_string += GameJNIPlatform.getUnipayOrde();
		
		// For a rate of 10 this gives "10.0", which matches amounts[1], so selectedIndex becomes 1
		// and the service code is taken from column 1.
		String iMoney = Double.toString(new_pay_money_rate);
		// Kept so that PayResultHandler can put the entrance into its success query.
		payEntrance = String.valueOf(new_pay_Entrance);
		
		Log.i(TAG, "m_string+++++++++ Pay_Code(iMoney)" + getPayCode(iMoney));
		// Each call to getPayCode scans the table again and sets selectedIndex again; the SDK is
		// called only when the result is not the empty literal that getPayCode starts from.
		if(getPayCode(iMoney) != "")
		{
			
			Log.i(TAG, "m_string+++++++++ curl" + m_string);
			// The context is the Cocos2dxActivity stored by init and is cast back to Activity; the
			// result messages go to the PayResultHandler.
			this.payClient.pay((Activity)context, getPayCode(iMoney), handler, m_string);   //获取对应的计费编码
			
			Log.i(TAG, "m_string+++++++++ 11111111" + m_string);
		}

	}
	
	//初始化支付SDK
	public void init(Cocos2dxActivity ActivityObject){
		this.context = ActivityObject;
		this.payClient = PayClient.getInstance(this.context);
		// The app id and key come from the same row that later picks the service codes, so both
		// sets of settings must sit in matching rows.
		this.payClient.init(this.appIds[GameJNIPlatform.getYunYingShangPayRate()], this.appKeys[GameJNIPlatform.getYunYingShangPayRate()]);
	}
	
	
	/**
	 * Returns the slot of a matching fee, so "1000" gives 1, while an unmatched fee such as "700"
	 * returns the previous selectedIndex unchanged.
	 */
	public int findFeeIndex(String fee) {
		for(int i=0;i<3;++i)
		{
			if(this.fees[i].equals(fee))
			{
				selectedIndex = i;
				break;
			}
		}
		return selectedIndex;
	}
	
	public void release(){
		// Reaches the client through the context stored by init.
		PayClient.getInstance(this.context).release();
	}
	
	/**
	 * Builds a string of "&key=value" pairs starting with "&". The feename and serviceid entries
	 * use the slot findFeeIndex just set, so a fee with no match reuses the previous selection's
	 * entries.
	 */
	public String buildPayInfo(String payFee){
		findFeeIndex(payFee);
		
		String m_unipay_info = "";
		m_unipay_info += "&appname=";
		m_unipay_info += appNames[GameJNIPlatform.getYunYingShangPayRate()];
		m_unipay_info += "&feename=";
		m_unipay_info += feeNames[GameJNIPlatform.getYunYingShangPayRate()][this.selectedIndex];
		m_unipay_info += "&payfee=";
		m_unipay_info += String.valueOf(payFee);
		m_unipay_info += "&appdeveloper=";
		m_unipay_info += "";
		m_unipay_info += "&appid=";
		m_unipay_info += appIds[GameJNIPlatform.getYunYingShangPayRate()];
		m_unipay_info += "&serviceid=";
		m_unipay_info += serviceIds[GameJNIPlatform.getYunYingShangPayRate()][this.selectedIndex];
		m_unipay_info += "&channelid=";
		m_unipay_info += GameJNIPlatform.getChannelid();
		m_unipay_info += "&cpid=";
		m_unipay_info += "222";
		
		Log.w("!!!!!!!!!getUnicpyQuickInfo m_unipay_info", m_unipay_info);
		
		
		return m_unipay_info;
	}
}
