package com.torbebex.lobby.pmn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.b.b.e.f;
import com.tencent.b.b.g.a;
import com.tencent.b.b.g.b;

public class LiWXEntryActivity extends Activity implements b{

	private a api;
	private Button checkBtn, launchBtn, gotoBtn, payBtn, regBtn, favButton;
	public static LiWXEntryActivity instance = null;
	private static final int TIMELINE_SUPPORTED_VERSION = 553779201;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        instance=this;
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		setIntent(intent);
		if (api != null)
			api.a(intent, this);
	}

	@Override
	public void onReq(com.tencent.b.b.d.a req) {
		Toast.makeText(this, "openid = " + req.b,
				Toast.LENGTH_SHORT).show(); 
		Log.w("!!!!!!!!!sssssssssss  onReq", "22222222");
		switch (req.a()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(com.tencent.b.b.d.b resp) {
		Toast.makeText(this, "openid = " + resp.d,
				Toast.LENGTH_SHORT).show(); 
		Log.w("!!!!!!!!!sssssssssss  onResp", "3333333333333");
		if (resp.a() == 1) {
			Toast.makeText(this, "code = "
					+ ((f) resp).e,
					Toast.LENGTH_SHORT).show(); 
		}
		switch (resp.a) {
		default:
			break;
		}
		Toast.makeText(this, String.valueOf(resp.a),
				Toast.LENGTH_LONG).show();
	}
}
