/*
 * Checks the WeChat pay and share plug-ins and their two entry activities under Robolectric, with
 * WeChatApp installed before every test. Requests leave through WeChatPay or WeChatShare and are
 * read back from the next activity started for com.tencent.mm. Answers come back as intents
 * started into WXEntryActivity or WXPayEntryActivity; the outcome is the last message logged under
 * tag Unity, and toasts are checked alongside.
 */
package com.evvanor.wordgame;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.evvanor.wordgame.wxapi.WXEntryActivity;
import com.evvanor.wordgame.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stub.WeChatApp;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
	private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

	@Before
	public void installWeChat() throws Exception {
		WeChatApp.install();
	}

	@Test
	public void callsBeforeInitFail() {
		// Without initWeChat both calls return false and report through a toast, and only the
		// toast's prefix is checked.
		assertFalse(new WeChatPay().weChatPayFunc(game, "a", "p", "w", "v", "n", "1", "s"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付发生问题："));
		assertFalse(new WeChatShare().shareWeChatText(game, "t", 0));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败了:"));
	}

	@Test
	public void pay() throws Exception {
		WeChatPay pay = new WeChatPay();
		pay.initWeChat(game);
		assertTrue(pay.weChatPayFunc(game, "app", "partner", "prepay", "Sign=WXPay", "nonce", "1797552000", "sign"));
		// received parses the intent sent to com.tencent.mm back into a PayReq, and joining its
		// fields shows each argument landed in its own field, in order.
		PayReq req = WeChatApp.received(new PayReq());
		assertEquals("app partner prepay Sign=WXPay nonce 1797552000 sign",
				String.join(" ", req.appId, req.partnerId, req.prepayId, req.packageValue, req.nonceStr, req.timeStamp, req.sign));
	}

	@Test
	public void share() throws Exception {
		WeChatShare share = new WeChatShare();
		share.initWeChat(game, "wx123");
		assertTrue(ShadowToast.showedToast("注册成功了:wx123"));
		assertTrue(share.shareWeChatText(game, "12 words!", SendMessageToWX.Req.WXSceneTimeline));
		SendMessageToWX.Req req = WeChatApp.received(new SendMessageToWX.Req());
		// The shared text goes both into the text object and into the description.
		assertEquals("12 words!", ((WXTextObject) req.message.mediaObject).text);
		assertEquals("12 words!", req.message.description);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
	}

	@Test
	public void shareResult() throws Exception {
		Intent answer = WeChatApp.answer(new SendMessageToWX.Resp(), -2, "WXEntryActivity");
		// The share entry puts the raw code, here -2, into its message and shows the same text as
		// a toast.
		assertEquals("TestSceneManager.OnWeChatShareResult: 分享成功与失败-2", received(WXEntryActivity.class, answer));
		assertEquals("分享成功与失败-2", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payResult() throws Exception {
		// Pay results read "flag|text": code 0 gives 1, the other codes here give 0 with a reason,
		// an unlisted code such as -5 is echoed, and a response that is not a PayResp gets 未知响应
		// even with code 0.
		assertEquals(PAY + "1|支付成功", payResult(new PayResp(), 0));
		assertEquals(PAY + "0|支付失败，原因:用户取消支付", received(WXPayEntryActivity.class, WeChatApp.answerPayment()));
		assertEquals(PAY + "0|支付失败，原因:签名错误", payResult(new PayResp(), -1));
		assertEquals(PAY + "0|支付失败，原因:未知错误码:-5", payResult(new PayResp(), -5));
		assertEquals(PAY + "0|未知响应", payResult(new SendMessageToWX.Resp(), 0));
	}

	private static final String PAY = "WeChatPayManager.OnWeChatPayResult: ";

	private static String payResult(BaseResp resp, int errCode) {
		return received(WXPayEntryActivity.class, WeChatApp.answer(resp, errCode, "WXPayEntryActivity"));
	}

	private static String received(Class<? extends Activity> entry, Intent answer) {
		// The entry activity must have finished itself by the end of create, so its handling
		// happens in onCreate.
		assertTrue(Robolectric.buildActivity(entry, answer).create().get().isFinishing());
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
		// Unity logs pile up within a test, so only the latest entry belongs to this answer.
		return logs.get(logs.size() - 1).msg;
	}
}
