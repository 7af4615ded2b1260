/*
 * Receives WeChat payment results, turns them into a status string and sends it to a Unity object.
 * onCreate passes the launching intent to the SDK, which calls onResp; only pay-type responses are
 * judged on errCode, and anything else is reported as a failure. Messages take the form status, a
 * pipe, then text, where status is PAY_SUCCESS or PAY_FAIL.
 */
package com.evvanor.wordgame.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.evvanor.wordgame.config.MyConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;
    private static final String UNITY_MANAGER = "WeChatPayManager";
    private static final String UNITY_RESULT_FUNC = "OnWeChatPayResult";
    private static final String PAY_SUCCESS = "1";
    private static final String PAY_FAIL = "0";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        api = WXAPIFactory.createWXAPI(this, MyConfig.APP_ID,true);
        api.registerApp(MyConfig.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    public void onReq(BaseReq baseReq) {
    }

    public void onResp(BaseResp resp) {
        try {
        // A null response or any other response type falls to the else branch and is reported with
        // PAY_FAIL.
        if(resp != null && resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX)
        {
        	if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                UnityPlayer.UnitySendMessage(UNITY_MANAGER,UNITY_RESULT_FUNC, PAY_SUCCESS+"|支付成功");
        	} else {
                // For example, a user cancel sends 0, a pipe, the failure text and the cancel
                // reason from getErrorMessage.
                UnityPlayer.UnitySendMessage(UNITY_MANAGER,UNITY_RESULT_FUNC, PAY_FAIL+"|支付失败，原因:"+getErrorMessage(resp.errCode));
            }
            finish();
        }
        else
        {
        	UnityPlayer.UnitySendMessage(UNITY_MANAGER,UNITY_RESULT_FUNC, PAY_FAIL+"|未知响应");
            finish();
        }
        }
        catch(Throwable ex)
        {
        	UnityPlayer.UnitySendMessage(UNITY_MANAGER,UNITY_RESULT_FUNC, PAY_FAIL+"|支付出现错误:"+ex.getMessage());
        }
    }
    
    /**
     * Maps known SDK error codes to reason text; unlisted codes echo the numeric value.
     */
    private String getErrorMessage(int errorCode)
    {
    	switch(errorCode)
    	{
    	case BaseResp.ErrCode.ERR_COMM:return "签名错误";
    	case BaseResp.ErrCode.ERR_USER_CANCEL:return "用户取消支付";
    	default:return "未知错误码:"+errorCode;
    	}
    }
}
