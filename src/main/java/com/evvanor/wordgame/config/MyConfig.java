/*
 * Shared WeChat identifiers; APP_ID registers the SDK in WeChatPay and both entry activities.
 */
package com.evvanor.wordgame.config;

public class MyConfig {
	public static final String APP_ID = "YOUR_WECHAT_APP_ID"; // 需要替换
	public static final String PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";
}
