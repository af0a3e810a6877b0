/*
 * Signs order content with SHA1withRSA using a Base64-encoded PKCS#8 RSA private key. It returns
 * the signature as one-line Base64 (NO_WRAP), or null on any failure, which is only logged.
 */
package com.alipay.android;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 订单签名：SHA1withRSA。
 */
public final class SignUtils
{
	/**
	 * 用 PKCS#8 格式、Base64 编码的私钥对内容签名，返回 Base64 编码的签名；私钥无法读取时返回 null。
	 */
	public static String sign(String content, String key)
	{
		try
		{
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT));
			PrivateKey priKey = KeyFactory.getInstance("RSA").generatePrivate(spec);
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(priKey);
			// The content is signed as UTF-8 bytes, so the verifier must hash the same encoding.
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception ex)
		{
			Log.e("alipay-sdk", "sign failed: " + ex);
			return null;
		}
	}
}
