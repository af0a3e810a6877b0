/*
 * Handles WeChat SDK events in an activity that closes itself as soon as it is created, keeping
 * only a static reference to itself. A new intent is passed to api only when api is set. Requests
 * and responses are shown as toasts with the openid. For a login response the auth code is also
 * shown, and every response shows its error code.
 */
package com.torbebex.lobby.pmn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class LiWXEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;
	private Button checkBtn, launchBtn, gotoBtn, payBtn, regBtn, favButton;
	/**
	 * Set in onCreate and kept after finish().
	 */
	public static LiWXEntryActivity instance = null;
	private static final int TIMELINE_SUPPORTED_VERSION = 553779201;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        instance=this;
		// Ends right after creation, so the activity never shows a screen of its own.
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Makes getIntent() return the newest intent rather than the one that started the
		// activity.
		setIntent(intent);
		if (api != null)
			api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Toast.makeText(this, "openid = " + req.openId,
				Toast.LENGTH_SHORT).show(); 
		Log.w("!!!!!!!!!sssssssssss  onReq", "22222222");
		switch (req.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		Toast.makeText(this, "openid = " + resp.openId,
				Toast.LENGTH_SHORT).show(); 
		Log.w("!!!!!!!!!sssssssssss  onResp", "3333333333333");
		// The cast is only made for COMMAND_SENDAUTH responses, because only those are
		// SendAuth.Resp.
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			Toast.makeText(this, "code = "
					+ ((SendAuth.Resp) resp).code,
					Toast.LENGTH_SHORT).show(); 
		}
		switch (resp.errCode) {
		default:
			break;
		}
		// Shown for every response, whatever its type.
		Toast.makeText(this, String.valueOf(resp.errCode),
				Toast.LENGTH_LONG).show();
	}
}
