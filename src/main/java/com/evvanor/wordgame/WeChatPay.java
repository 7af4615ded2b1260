/*
 * Builds a WeChat pay request from server-supplied order fields and hands it to the WeChat SDK,
 * reporting whether the send was accepted.
 */
package com.evvanor.wordgame;

import android.content.Context;
import android.widget.Toast;

import com.evvanor.wordgame.config.MyConfig;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPay {
	private IWXAPI api;
	
	public void initWeChat(Context context)
	{
		// initWeChat must run before weChatPayFunc; until then api is null.
		api = WXAPIFactory.createWXAPI(context, MyConfig.APP_ID);
		api.registerApp(MyConfig.APP_ID);
	}
	
	public boolean weChatPayFunc(Context context,String appId, String partnerId,String prepayId,String packageValue,
			String nonceStr,String timeStamp,String sign)
	{
		try
		{
			PayReq request = new PayReq();
			request.appId = appId;
			request.partnerId = partnerId;
			request.prepayId = prepayId;
			request.packageValue = packageValue;
			request.nonceStr = nonceStr;
			request.timeStamp =timeStamp;
			request.sign = sign;
			// Returns the SDK's send result; the final payment outcome arrives later through
			// WXPayEntryActivity.onResp.
			return api.sendReq(request);
		}
		catch(Throwable ex)
		{
			Toast.makeText(context, "支付发生问题："+ex.toString(),Toast.LENGTH_SHORT).show();
			return false;
		}
	}
}
