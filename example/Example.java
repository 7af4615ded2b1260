// Plays the game's C# part under Robolectric, with the WeChat stand-in answering.
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Toast;

import com.evvanor.wordgame.WeChatPay;
import com.evvanor.wordgame.WeChatShare;
import com.evvanor.wordgame.config.MyConfig;
import com.evvanor.wordgame.wxapi.WXEntryActivity;
import com.evvanor.wordgame.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import stub.WeChatApp;

/**
 * Each run starts from a fresh Robolectric application, so the toasts and Unity log lines printed
 * at the end come from this play alone.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void play() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// WeChat is installed before either plug-in is set up, as WeChatTest does in its @Before,
		// so the package is present whenever the plug-ins reach the SDK.
		WeChatApp.install();
		WeChatShare share = new WeChatShare();
		share.initWeChat(game, MyConfig.APP_ID);
		System.out.println("shareWeChatText: " + share.shareWeChatText(game, "I found 12 words!", SendMessageToWX.Req.WXSceneSession));
		// Answers the share with errCode 0 and starts the share entry activity, which puts the
		// result into Unity's log.
		Robolectric.buildActivity(WXEntryActivity.class, WeChatApp.answer(new SendMessageToWX.Resp(), 0, "WXEntryActivity")).create();
		WeChatPay pay = new WeChatPay();
		pay.initWeChat(game);
		System.out.println("weChatPayFunc: " + pay.weChatPayFunc(game, MyConfig.APP_ID, MyConfig.PARTNER_ID, "prepay-1",
				"Sign=WXPay", "nonce-1", "1797552000", "sign-1"));
		// answerPayment answers as a cancelled payment, so the pay entry reports
		// "0|支付失败，原因:用户取消支付", as WeChatTest's payResult expects.
		Robolectric.buildActivity(WXPayEntryActivity.class, WeChatApp.answerPayment()).create();
		for (Toast toast : shadowOf(game.getApplication()).getShownToasts())
			System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toast), "text"));
		// Each line under tag Unity is one message the game would have received, written by the
		// UnityPlayer stub as object.method: message.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			System.out.println("Unity received " + item.msg);
	}
}
