/* Stand-in for the WeChat SDK's sign-in response (obfuscated name kept): a response of type 1 with field e. */
package com.tencent.b.b.e;

public class f extends com.tencent.b.b.d.b {
	public String e;

	@Override
	public int a() {
		return 1;
	}
}
