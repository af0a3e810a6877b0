/* Stand-in for the WeChat SDK's base request (obfuscated name kept): field b, and a() gives its type. */
package com.tencent.b.b.d;

public abstract class a {
	public String b;

	public abstract int a();
}
