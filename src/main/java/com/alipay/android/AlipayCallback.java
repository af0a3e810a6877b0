/*
 * Callback interface through which payment outcomes reach the caller.
 */
package com.alipay.android;

/**
 * 支付结果回调，由发起支付的一方通过 AlipayClient.setCallback 传入。
 */
public interface AlipayCallback
{
	void callback(String resultStatus, String arg1, String arg2, String arg3, String result);
}
