/*
 * Sets up and starts Unicom payments for the game and builds the order info string. One shared
 * instance holds price tables. Each table has a row chosen by
 * GameJNIPlatform.getYunYingShangPayRate() and a column chosen by selectedIndex, which a price
 * lookup sets. init2 must run before pay2 because it stores the context that pay2 hands to the
 * SDK. UnicomPayResultHandler later reads selectedIndex and priceAmounts back from this object to
 * report the fee.
 */
package com.teltavik;

import android.content.Context;
import android.util.Log;

import com.torbebex.lobby.pmn.GameJNIPlatform;
import com.unicom.dcLoader.Utils;

import org.cocos2dx.lib.Cocos2dxActivity;

public class UnicomPayManager {
	public String extraInfo = "";
	/**
	 * This is the column used by every per-tier table. It is shared mutable state: the lookups
	 * write it, and the result handler reads it when the SDK calls back.
	 */
	int selectedIndex = 0;
	public String cpId = "YOUR_CP_ID";
	/**
	 * These are the same five tiers as priceLabels, scaled by 100: index 0 is "500" here and "5.0"
	 * there.
	 */
	public String []priceAmounts = { "500", "1000", "1500", "2000",
			"3000"};
	/**
	 * Matched against Double.toString(amount), so a tier only matches when the amount prints
	 * exactly this way, such as "5.0" and not "5".
	 */
	public String []priceLabels = { "5.0", "10.0", "15.0",
			"20.0", "30.0" };
	public String[] appNames = { "豆子世界", "豆子世界（圣诞）" };
	public String[] appIds = { "YOUR_APP_ID_0",
			"YOUR_APP_ID_1" };
	/**
	 * All the two-row tables are indexed [rate][selectedIndex], and their five columns line up
	 * with the price tiers.
	 */
	public String[][] serviceIds = {
			{ "YOUR_SERVICE_ID_0_0",
					"YOUR_SERVICE_ID_0_1",
					"YOUR_SERVICE_ID_0_2",
					"YOUR_SERVICE_ID_0_3",
					"YOUR_SERVICE_ID_0_4" },
			{ "YOUR_SERVICE_ID_1_0",
					"YOUR_SERVICE_ID_1_1",
					"YOUR_SERVICE_ID_1_2",
					"YOUR_SERVICE_ID_1_3",
					"YOUR_SERVICE_ID_1_4" } };
	public String[][] scorePoints = {{ "35000积分", "70000积分", "105000积分", "140000积分", "210000积分" },
			{ "20000积分", "40000积分", "60000积分", "80000积分", "120000积分" }};
	public String[][] feeCodes = {{ "YOUR_FEE_CODE_0_0", "YOUR_FEE_CODE_0_1",
			"YOUR_FEE_CODE_0_2", "YOUR_FEE_CODE_0_3", "YOUR_FEE_CODE_0_4" },
			{ "YOUR_FEE_CODE_1_0", "YOUR_FEE_CODE_1_1", "YOUR_FEE_CODE_1_2",
			"YOUR_FEE_CODE_1_3", "YOUR_FEE_CODE_1_4" }};
	
	
	
	static final String TAG = null;
	private static UnicomPayManager instance = null;
	private Context context;

	/**
	 * The instance is created on the first call. The constructor is public, so other instances can
	 * still be made directly.
	 */
	public static UnicomPayManager getInstance() {
		if (instance == null) {
			instance = new UnicomPayManager();
		}
		return instance;
	}

	public UnicomPayManager() {
		}
	



	/**
	 * Takes an amount in priceAmounts form. For example, "1000" sets selectedIndex to 1, so
	 * feename becomes scorePoints[rate][1].
	 */
	public String getQuickInfo(String pay_money) { 
		selectAmountIndex(pay_money);
		String ret = "";
		ret = ret + "&appname=";
		// The rate is read again for each field, and it must be 0 or 1 because each table has only
		// two rows.
		ret = ret + appNames[GameJNIPlatform.getYunYingShangPayRate()];
		ret = ret + "&feename=";
		ret = ret + scorePoints[GameJNIPlatform.getYunYingShangPayRate()][selectedIndex];
		ret = ret + "&payfee=";
		ret = ret + String.valueOf(pay_money);
		ret = ret + "&appdeveloper=";
		ret = ret + "示例工作室";
		ret = ret + "&appid=";
		ret = ret + appIds[GameJNIPlatform.getYunYingShangPayRate()];
		ret = ret + "&serviceid=";
		ret = ret + serviceIds[GameJNIPlatform.getYunYingShangPayRate()][selectedIndex];
		ret = ret + "&channelid=";
		ret = ret + GameJNIPlatform.getChannelid();
		ret = ret + "&cpid=";
		ret = ret + cpId;
		
		Log.w("!!!!!!!!!getUnicpyQuickInfo m_unipay_info", ret);

		return ret;
	}
	
	/**
	 * Double.toString turns 10 into "10.0", which matches priceLabels[1]. The channel id is set
	 * before any lookup reads it.
	 */
	public void pay2(long web_id, double amount, long category_id, int game_num,
			int game_level, int skill_level, String channelName) {
		String str = Double.toString(amount);
		GameJNIPlatform.setChannelid(channelName);
		Log.i(TAG,
				"m_string+++++++++ Pay_Code(iMoney)" + getPayCodeForPrice(str));
		// The payment only starts when the lookup found a tier, and that lookup has also set
		// selectedIndex for the calls below.
		if(getPayCodeForPrice(str) != ""){
			Log.i(TAG,
					"m_string+++++++++ GameJNIPlatform.getUnipayOrde()" + GameJNIPlatform.getUnipayOrde());
			//支付相关的信息初始化
			Utils.getInstances().setBaseInfo(context,true,false,"http://123.125.219.84/log-app/test");
			Utils.getInstances().pay(context, 
									feeCodes[GameJNIPlatform.getYunYingShangPayRate()][selectedIndex],                       //计费代码（登录联通MM申请）
									serviceIds[GameJNIPlatform.getYunYingShangPayRate()][selectedIndex],					//SDK唯一标识（登录联通MM申请）
									scorePoints[GameJNIPlatform.getYunYingShangPayRate()][selectedIndex],
									str,                                                           //价格：单位:元
									GameJNIPlatform.getUnipayOrde(),                                                       //订单号
									"豆子世界 ",                                 //商品描述
									Utils.VacMode.single,                                    //支付消费类型
									new UnicomPayResultHandler(this));                         //支付结果回调


		}
	}
	
	public void init2(Cocos2dxActivity activity) {
		// pay2 later passes this context to the SDK.
		this.context = activity;
		Utils.getInstances().init(activity, 
								appIds[GameJNIPlatform.getYunYingShangPayRate()],                     //SDK唯一标识（登录联通MM申请）
								"YOUR_DEVELOPER_ID",                     //开发商代码
								cpId,                                                //（登录联通MM申请）
								"示例工作室 ",             //开发者名称(商家名称）
								"400 000 0000",                                      //服务电话
								appNames[GameJNIPlatform.getYunYingShangPayRate()],
								new UnicomPayResultHandler(this));     //游戏SDK初始化，注册登录接口结果返回
	}
	
	public String getPayCodeForPrice(String money){
		String ret = "";
		Log.w("!!!!!!!!!ssssssssssspay_money", money);
		// The loop bound of 5 assumes that priceLabels and each serviceIds row have at least five
		// entries.
		for(int i = 0; i < 5; i++){
			if(priceLabels[i].equals(money)){
				// This returns the service id for the tier, not the fee code.
				ret = serviceIds[GameJNIPlatform.getYunYingShangPayRate()][i];
				selectedIndex = i;
				Log.w("!!!!!!!!!ssssssssssspay_money", ret);
				break;
			}

		}
		Log.w("!!!!!!!!!ssssssssssstotal_pay_code", ret);
		// When no label matches, the result is "" and selectedIndex keeps its earlier value.
		return ret;
	}
	
	/**
	 * When no amount matches, this returns the previous selectedIndex unchanged.
	 */
	public int selectAmountIndex(String money){
		for(int i = 0; i < 5; i++){
			if(priceAmounts[i].equals(money)){
				selectedIndex = i;
				break;
			}
		}
		return selectedIndex;
	}
	
}
