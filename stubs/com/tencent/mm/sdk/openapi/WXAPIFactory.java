/*
 * Stand-in for the WeChat SDK's WXAPIFactory (billing stand-in). There is no WeChat app here: the
 * IWXAPI it makes does not register and does not send a payment request (sendReq returns false),
 * so nothing is paid and no payment answer ever comes back. Only a test in this package may change
 * the answer, through the package-private field sendReqResult.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

	/** The answer of IWXAPI.sendReq; set only by a test in this package. */
	static boolean sendReqResult = false;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return false;
			}

			@Override
			public boolean sendReq(PayReq req) {
				return sendReqResult;
			}
		};
	}
}
