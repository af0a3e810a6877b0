/* Stand-in for the WeChat SDK's event handler interface (obfuscated name kept): gets WeChat's requests and responses. */
package com.tencent.b.b.g;

public interface b {
	void onReq(com.tencent.b.b.d.a req);

	void onResp(com.tencent.b.b.d.b resp);
}
