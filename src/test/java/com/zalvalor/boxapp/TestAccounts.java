package com.zalvalor.boxapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import appserver.Accounts;
import appserver.Tickets;

import com.zalvalor.boxapp.sqlite.PersonDAO;

import org.robolectric.RuntimeEnvironment;

/**
 * Puts a stand-in account in place as a finished sign-in leaves it (the sign-in tests go through
 * the login screen itself): the master row of PersonDAO with its ticket, and the preferences that
 * GetUserLoginInfo writes.
 */
public final class TestAccounts {
	public static final long TESTER = 10001;

	private TestAccounts() {
	}

	public static PersonDAO.PersonInfo signIn(long userId, String userName) {
		Context context = RuntimeEnvironment.getApplication();
		PersonDAO.PersonInfo p = new PersonDAO.PersonInfo(userId, userName, (short) 1);
		p.m_st = Tickets.issueBase64(userId);
		p.m_user_name_base64 = Base64.encodeToString(userName.getBytes(), Base64.NO_WRAP);
		// GetUserLoginInfo stores Mobile and IsBindMobile ("true"/"false") from baseInfo
		Accounts.Account a = Accounts.byId(userId);
		p.mobilePhoto = a.mobile;
		p.isMobilePhoto = String.valueOf(a.hasMobile());
		p.m_image_url = a.headImageUrl();
		p.m_qfvip = a.vip;
		new PersonDAO(context).insert(p);
		for (String name : new String[] {"myLogin", "SaferFlagShare"}) {
			context.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
					.putLong("user_id", userId).putString("m_st", p.m_st).commit();
		}
		// the ticket as the sign-in screen keeps it for the IM login (ImService.m_st)
		context.getSharedPreferences("m_stshare", Context.MODE_PRIVATE).edit()
				.putString("m_st", p.m_st).putLong("userId", userId).commit();
		context.getSharedPreferences("imipShare", Context.MODE_PRIVATE).edit().putString("imip", "127.0.0.1").commit();
		SharedPreferences isLogins = context.getSharedPreferences("isLogins", Context.MODE_PRIVATE);
		isLogins.edit().putBoolean("isLogins", true).putLong("userId", userId).commit();
		return p;
	}

	public static PersonDAO.PersonInfo signInTester() {
		return signIn(TESTER, "tester");
	}
}
