// Stand-in for the WeChat app under Robolectric: installed as the SDK checks for it, it reads back what the plug-in
// sent and answers through the SDK's channel; its own answer to a payment is unpaid.
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class WeChatApp {
	/**
	 * Unlike the WeChat app, the installed package is only a name, the signature the SDK compares
	 * against and one metadata entry, with no activity behind it, so nothing acts on a request
	 * until received reads it back.
	 */
	public static void install() throws Exception {
		Class<?> comm = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm");
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.mm";
		info.signatures = new Signature[] { new Signature(ReflectionHelpers.<String>getStaticField(comm, "WX_APP_SIGNATURE")) };
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.metaData = new Bundle();
		info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayActivity");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	public static <T extends BaseReq> T received(T req) {
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (!sent.getComponent().getPackageName().equals("com.tencent.mm")) return null;
		req.fromBundle(sent.getExtras());
		return req;
	}

	public static Intent answer(BaseResp resp, int errCode, String entryActivity) {
		resp.errCode = errCode;
		Application app = RuntimeEnvironment.getApplication();
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.targetClassName = args.targetPkgName + ".wxapi." + entryActivity;
		args.bundle = new Bundle();
		resp.toBundle(args.bundle);
		args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
		shadowOf(app).clearNextStartedActivities();
		MMessageActV2.send(app, args);
		return shadowOf(app).getNextStartedActivity();
	}

	public static Intent answerPayment() { // the user cancelled
		return answer(new PayResp(), BaseResp.ErrCode.ERR_USER_CANCEL, "WXPayEntryActivity");
	}
}
