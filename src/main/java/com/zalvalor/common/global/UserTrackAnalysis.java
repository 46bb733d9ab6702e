/*
 * Counts feature use and assembles a usage report with device, screen, network and account
 * details. click bumps a per-key counter inside a JSON object kept in preferences under
 * UserTrackData, creating the object with Device and DayTime on first use. reportData reads that
 * object back and adds a hashed device token, device info, and the master account's ID and
 * platform. It then clears the stored counters. The PersonDAO and its master record sit in static
 * fields that each report overwrites.
 */
package com.zalvalor.common.global;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.utils.PreferenceUtility;
import com.zalvalor.common.utils.SystemUtility;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class UserTrackAnalysis {

	private static PersonDAO personDao;
	private static PersonDAO.PersonInfo m_person_dao;

	private static int m_now_date = 0;

	public static final String SafeCenter = "SafeCenter";
	public static final String AccountManager = "AccountManager";
	public static final String AddressManager = "AddressManager";
	public static final String Subscription = "Subscription";
	public static final String Logout = "Logout";
	public static final String SwitchAccount = "SwitchAccount";
	public static final String Recharge = "Recharge";
	public static final String MissionCenter = "MissionCenter";
	public static final String MessageCenter = "MessageCenter";
	public static final String PatterLockManager = "PatterLockManager";
	public static final String QrCode1 = "QrCode1";
	public static final String QrCode2 = "QrCode2";
	public static final String ContentFilter = "ContentFilter";
	public static final String CheckUpdate = "CheckUpdate";
	public static final String HelpCenter = "HelpCenter";
	public static final String FeedBack = "FeedBack";
	public static final String Share = "Share";
	public static final String About = "About";
	public static final String AppLaunch = "AppLaunch";
    public static final String Login = "Login";

	public static void click(Activity context, String key){
		long now = getDayTime();
		addData(context, key, now);
	}

	/**
	 * Read-modify-write of the whole JSON string, so a key counted three times holds 3. DayTime is
	 * only set when the object is created, so later clicks keep the first day.
	 */
	private static void addData(Activity context, String key, long daytime){
		try{
			String data = PreferenceUtility.getStringData(context, "UserTrackData");
			JSONObject object;
			if(data.isEmpty()){
				object = new JSONObject();
				object.put("Device","ANDROID");
				object.put("DayTime", daytime);
			}
			else
			{
				object = new JSONObject(data);
			}
			if(object.has(key)){
				object.put(key, object.getInt(key) + 1);
			}else{
				object.put(key, 1);
			}
			data = object.toString();
			PreferenceUtility.saveData(context, "UserTrackData", data);
		}
		catch(JSONException e){
			e.printStackTrace();
		}
	}

	public static void reportData(Activity context){
		String data = PreferenceUtility.getStringData(context, "UserTrackData");
		try{
			JSONObject object;
			if(data.isEmpty()){
				object = new JSONObject();
				object.put("Device","ANDROID");
				object.put("DayTime", getDayTime());
			}
			else{
				object = new JSONObject(data);
			}
			// The token is stored under a key consisting of a single space.
			object.put(" ", getDeviceToken(context));

			JSONObject deviceInfo = new JSONObject();
			deviceInfo.put("SystemVersion", Build.VERSION.RELEASE);
			Point screenSize = SystemUtility.getScreenSize(context);
			deviceInfo.put("Resolution", "" + screenSize.x + "*" + screenSize.y);

			DisplayMetrics displayMetrics = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

			// The cast applies to the sum before the integer division: xdpi 400.5 and ydpi 401.2
			// give 801 / 2 = 400.
			deviceInfo.put("PPI", (int)(displayMetrics.xdpi + displayMetrics.ydpi) / 2) ;
			// Diagonal in inches from pixel size over density: 1080 px at 400 dpi is 2.7 in, 1920
			// px at 400 dpi is 4.8 in, and sqrt(2.7*2.7 + 4.8*4.8) gives about 5.5.
			deviceInfo.put("ScreenSize", String.format("%.1f", Math.sqrt(screenSize.x / displayMetrics.xdpi * (screenSize.x / displayMetrics.xdpi) +
					screenSize.y / displayMetrics.ydpi * (screenSize.y / displayMetrics.ydpi))));

			ConnectivityManager connectivityManager
					= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

			// No active network is reported as CellularNetwork, as is any network type other than
			// Wi-Fi.
			deviceInfo.put("Network", activeNetInfo != null &&
					activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI ? "Wi-Fi" : "CellularNetwork");

			deviceInfo.put("ClientVersion", SystemUtility.getVersionName(context));

			object.put("DeviceInfo", deviceInfo);

			JSONObject account = new JSONObject();

			personDao= new PersonDAO(context);
			// AccountInfo is added only when the database has rows and a master record exists.
			if(personDao.getCount() != 0) {
				m_person_dao = personDao.getMaster();
				if (m_person_dao != null) {
					account.put("userid", String.valueOf(m_person_dao.m_user_id));
					account.put("platform", String.valueOf(judgePlatform(m_person_dao.m_user_id)));
					object.put("AccountInfo", account);
				}
			}

			data = object.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}

		if(! data.isEmpty())
		{
		}

		// Stored counters are cleared even when building the report throws, so the next click
		// starts a fresh object.
		PreferenceUtility.clearData(context, "UserTrackData");
	}

	public static void sendReport(Activity context){
		reportData(context);
	}
	private static long getDayTime(){
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		// Shifts by the zone offset, then truncates to a whole multiple of 86400 seconds since the
		// epoch, so the day is cut at local midnight in the configured zone.
		long time = (c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 1000;
		// The result is in seconds, not milliseconds: 100000 becomes 86400, the start of that day.
		time /= 86400;
		time *= 86400;
		return time;
	}

	private static String getDeviceToken(Activity context){

		String m_szAndroidID = "";
		String m_szWLANMAC = "";
		String m_szBTMAC = "";
		String m_szImei = "";
		String m_szDevIDShort = "";
		String m_szUniqueID = "";

		try {
			TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				m_szImei = TelephonyMgr.getDeviceId();
			} catch (SecurityException e) {
				e.toString();
			}
			// A pseudo ID of 35 followed by 13 digits, each the last digit of a Build string's
			// length; a 12-character BOARD contributes 2.
			m_szDevIDShort = "35" +
					Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
					Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
					Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 +
					Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 +
					Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 +
					Build.TAGS.length() % 10 + Build.TYPE.length() % 10 +
					Build.USER.length() % 10;

			m_szAndroidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (wm != null) {
				m_szWLANMAC = wm.getConnectionInfo().getMacAddress();
			}

			BluetoothAdapter m_BluetoothAdapter = null;
			m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (m_BluetoothAdapter != null) {
				m_szBTMAC = m_BluetoothAdapter.getAddress();
			}
		}
		catch (Exception e) {
			e.toString();
		}

		try {
			// Any part that was not obtained stays empty, and a null returned by the system
			// concatenates as the text null.
			String m_szLongID = m_szImei + m_szDevIDShort + m_szAndroidID + m_szWLANMAC + m_szBTMAC;
			MessageDigest m = null;
			try {
				m = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
			// get md5 bytes
			byte md5Data[] = m.digest();
			// create a hex string
			for (int i = 0; i < md5Data.length; i++) {
				// MD5 yields 16 bytes, so the loop builds 32 hex characters; a byte of 0x0A
				// becomes 0a through the padding check.
				int b = (0xFF & md5Data[i]);
				// if it is a single digit, make sure it have 0 in front (proper padding)
				if (b <= 0xF) {
					m_szUniqueID += "0";
				}
				// add number to string
				m_szUniqueID += Integer.toHexString(b);
			}
			// hex string to lowercase
			m_szUniqueID = m_szUniqueID.toLowerCase();
		}
		catch (Exception e) {
			e.toString();
		}

		// If hashing fails before the loop starts, the empty string is returned.
		return m_szUniqueID;
	}


	/**
	 * Chooses by ID range: below 300000000 gives QF_PLATFORM_ID (2), below 1300000000 gives
	 * YY_PLATFORM_ID (1), and anything larger gives TT_PLATFORM_ID (3). For example, 500000000
	 * returns 1.
	 */
	public static  int judgePlatform(long userId)
	{
		if (userId< 300000000) {
			return GlobalConfig.QF_PLATFORM_ID;
		}
		if (userId< 1300000000) {
			return GlobalConfig.YY_PLATFORM_ID;
		}
		return GlobalConfig.TT_PLATFORM_ID;
	}

}
