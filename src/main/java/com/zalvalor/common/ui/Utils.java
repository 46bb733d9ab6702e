/*
 * Static helpers for the chat client: formatting the current time, checking whether a service is
 * running, and showing a friend-verification dialog. The dialog reads the message counters saved
 * under the "messageRspBean" preferences and builds both reply packets up front through
 * Imloadbalancesrv_common. Each button sends its own packet through ImService. Accepting also
 * saves the requester into UserDB, and either choice updates system messages and opens
 * SystemMsgActivity. The last dialog shown is kept in the static noticeDialog.
 */
package com.zalvalor.common.ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalvalor.boxapp.Data.LbsMessageRspBean;
import com.zalvalor.boxapp.Data.MessageTypeRsp;
import com.zalvalor.boxapp.activity.SystemMsgActivity;
import com.zalvalor.boxapp.db.SQLOperateImpl;
import com.zalvalor.boxapp.db.UserDB;
import com.zalvalor.boxapp.im.Imloadbalancesrv_common;
import com.zalvalor.boxapp.im.OutputThread;
import com.zalvalor.boxapp.im.SocketUtil;
import com.zalvalor.boxapp.msgbean.User;
import com.zalvalor.boxapp.service.ImService;
import com.zalvalor.boxapp.sqlite.PersonDAO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {
	private static Dialog noticeDialog;
	private static Context mContext;
	private static OutputThread outputThread = null;
	private static Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	/**
	 * Formats the moment of the call in the device's default locale; a malformed pattern makes
	 * SimpleDateFormat throw IllegalArgumentException.
	 */
	public static String getCurrentTime(String format) {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		String currentTime = sdf.format(date);
		return currentTime;
	}
	public static String getCurrentTime() {
		// The default pattern has two spaces between the date and the time parts.
		return getCurrentTime("yyyy-MM-dd  HH:mm:ss");
	}
	public static void showNoticeDialog(PersonDAO.PersonInfo info1, LbsMessageRspBean info, Context context) {
		// Mode 0 is MODE_PRIVATE. Both counters fall back to 0 when never saved, and they are read
		// once when the dialog is built, not when a button is pressed.
		SharedPreferences mSharedPreferences=context.getSharedPreferences("messageRspBean", 0);
		int dwBeginSendMsgID = mSharedPreferences.getInt("dwBeginSendMsgID", 0);
		int dwSrvCheckNum = mSharedPreferences.getInt("dwSrvCheckNum", 0);
		byte[] byte_accp1 = new byte[] { 0 };
		byte[] byte_accp2 = new byte[] { 1 };
		// The two packets differ only in the flag array: the one built with byte 0 is sent by the
		// positive button, the one with byte 1 by the negative button.
		final byte[] bytes = Imloadbalancesrv_common.returnInfo(info1, dwBeginSendMsgID, dwSrvCheckNum, info, byte_accp1,context);
		final byte[] bytes1 = Imloadbalancesrv_common.returnInfo(info1, dwBeginSendMsgID, dwSrvCheckNum, info, byte_accp2,context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final SQLOperateImpl mgr = new SQLOperateImpl(context);
		builder.setTitle("好友验证");
		
		// 同意操作 
		builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Log.d("bytes.length", Arrays.toString(bytes)+ bytes.length);
				addfriendThread(bytes, info1);
				mgr.update(SQLOperateImpl.UPDATE_SYSTEMMESSAGE_SQL);
				UserDB  mUserDB = new UserDB(context);
				List<User> list_perosn = new ArrayList<User>();
				User persons = new User();
				persons.setMyuserid(String.valueOf(info1.m_user_id));
				persons.setUserId(String.valueOf(info.getDwUserIDl()));
				persons.setUserName(info.getUserName());
				persons.setGroup(info.getChrFriendGroupName());
				// Arrays.toString gives text such as "[1, 2]", so stripping the brackets stores
				// "1, 2", or just "3" for a one-byte array.
				persons.setUserstatus(Arrays.toString(info.getByte_bFriendStatus()).toString().replace("[", "").replace("]", ""));
				persons.setUserip(String.valueOf(SocketUtil
						.byteToInt(info.getDwUserStatusSrvIP())));// 存入服务器ip
				persons.setHeadIcon("");
				list_perosn.add(persons);
				mUserDB.addUser1(list_perosn);
				context.startActivity(new Intent().setClass(context, SystemMsgActivity.class));
			}
		});
		builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				addfriendThread(bytes1, info1);
				 mgr.update(SQLOperateImpl.UPDATE_SYSTEMMESSAGE_SQL);
				context.startActivity(new Intent().setClass(context, SystemMsgActivity.class));
			}
		});
		// Not cancelable, so the dialog closes only through one of its two buttons.
		builder.setCancelable(false);
		noticeDialog = builder.create();
		noticeDialog.show();
	}

	private static void addfriendThread(byte[] bytes,PersonDAO.PersonInfo m_master) {
		ImService.imServiceSendData(bytes, bytes.length);
	}

	private static void initThread(MessageTypeRsp SocketType, byte[] bytes, PersonDAO.PersonInfo m_master) {
		switch (SocketType) {
		default:
			writeMsg(SocketType, bytes);
			break;
		}

	}

	
	private static void writeMsg(MessageTypeRsp SocketType, byte[] bytes) {
		switch (SocketType) {
		case sendADDfRIEND:
			if (outputThread != null) {
				outputThread.sendMessageReqBean(bytes);
				handler.post(outputThread);
			}
			break;
		default:
			break;
		}
	}

	public static boolean isServiceWork(Context mContext, String serviceName) {
		boolean isWork = false;
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// At most 40 running services are returned, so a match further down the system's list is
		// not found.
		List<ActivityManager.RunningServiceInfo> myList = am.getRunningServices(40);
		if (myList.size() <= 0) {
			return false;
		}
		for (int i = 0; i < myList.size(); i++) {
			String mName = myList.get(i).service.getClassName();
			// Compared against each running service's fully qualified class name, so serviceName
			// must be given the same way.
			if (mName.equals(serviceName)) {
				isWork = true;
				break;
			}
		}
		return isWork;
	}
}
