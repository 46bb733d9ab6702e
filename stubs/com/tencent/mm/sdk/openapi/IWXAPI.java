/*
 * Stand-in for the WeChat SDK's IWXAPI (billing stand-in); WXAPIFactory makes the instance.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

	/** Registers the app id with WeChat; false when there is no WeChat. */
	boolean registerApp(String appId);

	/** Sends a payment request to WeChat; false when it was not sent (nothing is paid). */
	boolean sendReq(PayReq req);
}
