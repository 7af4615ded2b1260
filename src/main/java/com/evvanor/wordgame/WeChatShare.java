/*
 * Sets up a WeChat API handle and shares plain text to a chosen WeChat scene, showing a toast at
 * each step and on failure. initWeChat must be called first so that api is set, and the share
 * outcome is delivered afterwards to WXEntryActivity.
 */
package com.evvanor.wordgame;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShare {
	private IWXAPI api;
	
	public void initWeChat(Context context,String APP_ID)
	{
		Toast.makeText(context, "哈哈"+APP_ID,Toast.LENGTH_SHORT).show();
		Toast.makeText(context, "哈哈2"+APP_ID,Toast.LENGTH_SHORT).show();
		try
		{
			// The third argument asks the SDK to check the app signature; if creation throws, the
			// error is only shown as a toast and api stays unset.
			api = WXAPIFactory.createWXAPI(context, APP_ID,true);
			Toast.makeText(context, "初始化第一步"+APP_ID,Toast.LENGTH_SHORT).show();
			api.registerApp(APP_ID);
			Toast.makeText(context, "注册成功了:"+APP_ID,Toast.LENGTH_SHORT).show();
		}
		catch(Throwable ex)
		{
			Toast.makeText(context, "注册失败了:"+ex.toString(),Toast.LENGTH_SHORT).show();
		}
	}
	
	public boolean shareWeChatText(Context context,String text,int wxSceneType)
	{
		Toast.makeText(context, "开始分享文字了"+wxSceneType,Toast.LENGTH_SHORT).show();
		try
		{
			//初始化一个 WXTextObject 对象，填写分享的文本内容
	        WXTextObject textObj = new WXTextObject();
	        textObj.text = text;
	        
	        //用 WXTextObject 对象初始化一个 WXMediaMessage 对象，填写描述
	        WXMediaMessage msg = new WXMediaMessage();
	        msg.mediaObject = textObj;
	        // The same text fills both the text object and the message description.
	        msg.description = text;
	        
	        //构造一个Req
	        SendMessageToWX.Req req = new SendMessageToWX.Req();
	        req.transaction = String.valueOf(System.currentTimeMillis());//transaction字段用于唯一标识一个请求
	        req.message = msg;
	        req.scene = wxSceneType;//SendMessageToWX.Req.WXSceneSession  分享到聊天界面; WXSceneTimeline  分享到朋友圈; WXSceneFavorite  分享到收藏
	        
			// If api is still null, the resulting NullPointerException is caught below and false
			// is returned.
			return api.sendReq(req);
		}
		catch(Throwable ex)
		{
			Toast.makeText(context, "分享失败了:"+ex.toString(),Toast.LENGTH_SHORT).show();
			return false;
		}
	}
}
