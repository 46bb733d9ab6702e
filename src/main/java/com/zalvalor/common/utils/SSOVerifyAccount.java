/*
 * Checks a user name and password through qf.sso.LoginInterface on the calling thread. It turns
 * the returned info, or the last error text, into a UserInfo and posts it to the current listener
 * on the main looper. Set the listener before verifying, or the result is dropped.
 */
package com.zalvalor.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalvalor.common.global.GlobalConfig;

import qf.sso.LoginInterface;

/**
 * 通过 qf.sso.LoginInterface 校验帐号密码，结果在主线程交给登录监听。
 */
public class SSOVerifyAccount {
	public static int ServerID = GlobalConfig.SSO_LOGIN_SERVER_ID;

	private static SSOVerifyAccount instance;
	private loginListener listener;

	public static class UserInfo {
		public int err_code;
		public String err_msg;
		public long user_id;
		public String user_name;
		public String user_name_base64;
		public String base64_st;
	}

	public interface loginListener {
		void loginCallback(UserInfo user_info);
	}

	/**
	 * Creates the one shared instance on first use; synchronized so that concurrent first calls
	 * make only one.
	 */
	public static synchronized SSOVerifyAccount getInstance() {
		if (instance == null) {
			instance = new SSOVerifyAccount();
		}
		return instance;
	}

	public void setListener(loginListener listener) {
		this.listener = listener;
	}

	/**
	 * Both verifyUser variants run the same verify call, and neither uses the context.
	 */
	public void verifyUser(Context context, String user_name, String password, short platform_id, int server_id) {
		verify(user_name, password, platform_id, server_id);
	}

	/** 平台帐号登录 */
	public void verifyUser1(Context context, String user_name, String password, short platform_id, int server_id) {
		verify(user_name, password, platform_id, server_id);
	}

	private void verify(String user_name, String password, short platform_id, int server_id) {
		LoginInterface login = new LoginInterface();
		login.Initialize(server_id, "", (short) 0, 0);
		qf.sso.UserInfo info = login.VerifySTGetInfo(user_name, platform_id, password, server_id, 0, "", 0, 0, 0, 0);
		final UserInfo result = new UserInfo();
		if (info == null) {
			// The error text is read as "code:message", so "1001:bad password" gives err_code 1001
			// and err_msg "bad password". With no colon, or one at index 0, the whole text is both
			// code and message, and a non-numeric code becomes -1.
			String error = new String(login.GetLastError(), java.nio.charset.StandardCharsets.UTF_8);
			int colon = error.indexOf(':');
			try {
				result.err_code = Integer.parseInt(colon > 0 ? error.substring(0, colon) : error);
			} catch (NumberFormatException e) {
				result.err_code = -1;
			}
			result.err_msg = colon > 0 ? error.substring(colon + 1) : error;
		} else {
			result.err_code = 0;
			result.user_id = info.nUserId;
			result.user_name = new String(info.utf8UserName, java.nio.charset.StandardCharsets.UTF_8);
			result.user_name_base64 = new String(info.utf8Base64UserName, java.nio.charset.StandardCharsets.US_ASCII);
			result.base64_st = new String(info.base64ST, java.nio.charset.StandardCharsets.US_ASCII);
		}
		// Captured now, so a later setListener call does not change who receives this result.
		final loginListener l = listener;
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					l.loginCallback(result);
				}
			});
		}
	}
}
