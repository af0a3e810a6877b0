/* Stand-in for the WeChat SDK's API interface (obfuscated name kept): a(Intent, b) hands an intent from WeChat to the handler. */
package com.tencent.b.b.g;

import android.content.Intent;

public interface a {
	boolean a(Intent intent, b handler);
}
