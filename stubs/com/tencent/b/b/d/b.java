/* Stand-in for the WeChat SDK's base response (obfuscated name kept): fields a and d, and a() gives its type. */
package com.tencent.b.b.d;

public abstract class b {
	public int a;
	public String d;

	public abstract int a();
}
