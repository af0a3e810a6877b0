/*
 * Holds payment state that the game and the Java side share, in static fields. Every caller sees
 * the same values whether or not it goes through the lazily created, unsynchronized instance. The
 * pay rate is set through the instance, while the channel id is set statically.
 */
package com.torbebex.lobby.pmn;

import android.app.Activity;

/**
 * 游戏与Java平台层共用的支付信息：运营商计费档位、渠道号、当前订单号。
 */
public class GameJNIPlatform {
	private static GameJNIPlatform instance = null;

	/** 运营商计费档位（0 或 1），各支付管理器表格的下标 */
	private static int yunYingShangPayRate = 0;
	/** 渠道号 */
	private static String channelid = "";
	/** 当前运营商支付的订单号，由游戏写入 */
	public static String unipayOrde = "";

	private Activity activity;

	public static GameJNIPlatform getInstance() {
		if (instance == null) {
			instance = new GameJNIPlatform();
		}
		return instance;
	}

	public void init(Activity activity) {
		this.activity = activity;
	}

	public void setYunYingShangPayRate(int rate) {
		yunYingShangPayRate = rate;
	}

	public static int getYunYingShangPayRate() {
		return yunYingShangPayRate;
	}

	public static String getChannelid() {
		return channelid;
	}

	public static void setChannelid(String id) {
		channelid = id;
	}

	public static String getUnipayOrde() {
		return unipayOrde;
	}
}
