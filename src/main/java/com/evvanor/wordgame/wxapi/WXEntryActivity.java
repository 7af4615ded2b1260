/*
 * Receives WeChat callbacks for this app, turns each response into text holding its error code,
 * shows it, forwards it to Unity and closes.
 */
package com.evvanor.wordgame.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.evvanor.wordgame.config.MyConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, MyConfig.APP_ID,true);
		api.registerApp(MyConfig.APP_ID);
		// Dispatches the launching intent to onReq or onResp on this handler.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		try
		{
			String r = "分享成功与失败未知错误";
			// A null response keeps the fallback text; otherwise errCode is appended, so code 0
			// gives the prefix followed by 0.
			if(resp != null) r = "分享成功与失败"+resp.errCode;
			Toast.makeText(this, r,Toast.LENGTH_SHORT).show();
			UnityPlayer.UnitySendMessage("TestSceneManager","OnWeChatShareResult", r);
		}
		catch(Throwable ex)
		{
			Toast.makeText(this, ex.toString(),Toast.LENGTH_SHORT).show();
		}
		// Runs on both paths, closing the activity once the response is handled.
		finish();
	}
}
