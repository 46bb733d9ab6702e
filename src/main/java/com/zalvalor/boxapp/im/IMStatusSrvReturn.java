/*
 * Decodes binary packets from the IM status server into LbsMessageRspBean objects and hands each
 * one to ImMessageListener.dealMessage, tagged with a MessageTypeRsp value. revicemsg splits a
 * buffer that may hold several packets by the length in each 8-byte header and passes each packet
 * to tagIMStatusSrvOnlineUserInfo, which picks a handler by command code; login, friend-list,
 * system-message and add-friend parsers are separate public entry points. Every field is read at a
 * fixed byte offset through SocketUtil, and several handlers chain into the next parser for the
 * trailing structure, so only the last parser in a chain dispatches. Static list1 collects
 * friend-list entries across chained packets and is emptied by the login handler; dwClientCheckNum
 * keeps the client check number of the latest login reply.
 */
package com.zalvalor.boxapp.im;

import android.content.Context;
import android.util.Log;

import com.zalvalor.boxapp.Data.LbsMessageRspBean;
import com.zalvalor.boxapp.Data.MessageTypeRsp;
import com.zalvalor.boxapp.box_utils.SysUtils;
import com.zalvalor.boxapp.sqlite.PersonDAO;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qf.sso.LoginInterface;

public class IMStatusSrvReturn {
	/**
	 * Overwritten by every call to IMStatusSrvReturnLoginInfo with the client check number from
	 * that reply.
	 */
	private static int dwClientCheckNum;
	public static String strs = "";

	/**
	 * Ignores m_master and lbsMessageRspBean and always dispatches a freshly built bean.
	 */
	public static void IMStatusSrvReturnLoginInfo(PersonDAO.PersonInfo m_master,
			byte[] byteAll, ImMessageListener messageListener,
			LbsMessageRspBean lbsMessageRspBean) {
		// Body starts after the 8-byte header and runs to the total size in that header, so bytes
		// past the first packet are not read. The body holds six 4-byte values and then three
		// 2-byte values, 30 bytes in all, taken in order at offsets 0 to 28.
		byte[] bytes = SocketUtil.subBytes(byteAll, 8,
				SocketUtil.headMsg(byteAll) - 8);
		byte[] byte1 = SocketUtil.subBytes(bytes, 0, 4);
		byte[] byte2 = SocketUtil.subBytes(bytes, 4, 4);
		byte[] byte3 = SocketUtil.subBytes(bytes, 8, 4);
		byte[] byte4 = SocketUtil.subBytes(bytes, 12, 4);
		byte[] byte5 = SocketUtil.subBytes(bytes, 16, 4);
		byte[] byte6 = SocketUtil.subBytes(bytes, 20, 4);
		byte[] byte7 = SocketUtil.subBytes(bytes, 24, 2);
		byte[] byte8 = SocketUtil.subBytes(bytes, 26, 2);
		byte[] byte9 = SocketUtil.subBytes(bytes, 28, 2);
		int dwLoginFlag = SocketUtil.byteToInt(byte1);
		Log.i("dwLoginFlag", dwLoginFlag + "");
		int dwUserID = SocketUtil.byteToInt(byte2);
		int dwBeginSendMsgID = SocketUtil.byteToInt(byte3);
		int dwSrvCheckNum = SocketUtil.byteToInt(byte4);
		// Stored in the static field as well as on the bean, so it outlives this call.
		dwClientCheckNum = SocketUtil.byteToInt(byte5);
		int dwUserProxyIP = SocketUtil.byteToInt(byte6);
		short nUserProxyPort = SocketUtil.byteToShort(byte7);
		short nHasOfflineMsgFlag = SocketUtil.byteToShort(byte8);
		short nResvered = SocketUtil.byteToShort(byte9);
		// The proxy IP is handed on as a dotted string built by longToIp, not as the raw int.
		String ip1 = SocketUtil.longToIp(dwUserProxyIP);
		LbsMessageRspBean lbsMessageRspBean1 = new LbsMessageRspBean();
		lbsMessageRspBean1.setDwLoginFlag(dwLoginFlag);
		lbsMessageRspBean1.setDwUserIDl(dwUserID);
		lbsMessageRspBean1.setDwBeginSendMsgID(dwBeginSendMsgID);
		lbsMessageRspBean1.setDwSrvCheckNum(dwSrvCheckNum);
		lbsMessageRspBean1.setDwClientCheckNum(dwClientCheckNum);
		lbsMessageRspBean1.setDwUserProxyIP(ip1);
		lbsMessageRspBean1.setnUserProxyPort(nUserProxyPort);
		lbsMessageRspBean1.setnHasOfflineMsgFlag(nHasOfflineMsgFlag);
		lbsMessageRspBean1.setnResvered(nResvered);
		// 登录标志 0 为成功, 其他为拒绝
		lbsMessageRspBean1.setRspType(dwLoginFlag == 0 ? MessageTypeRsp.LoginRsp : MessageTypeRsp.LoginRspNo);
		messageListener.dealMessage(lbsMessageRspBean1);
		// removeAll with the list itself empties list1, so friend-list packets that arrive after a
		// login start from an empty list instead of adding to the entries of an earlier session.
		list1.removeAll(list1);
	}

	/**
	 * Whatever byteAll and lbsMessageRspBean hold, the listener always gets a login-rejected
	 * result with no other fields set.
	 */
	public static void IMStatusSrvReturnLoginInfo1(int byteAll,
			ImMessageListener messageListener, LbsMessageRspBean lbsMessageRspBean) {
		LbsMessageRspBean lbsMessageRspBean1 = new LbsMessageRspBean();
		lbsMessageRspBean1.setRspType(MessageTypeRsp.LoginRspNo);
		messageListener.dealMessage(lbsMessageRspBean1);
	}

	/**
	 * 好友分组信息（通讯录）
	 * 
	 * @param byteAll
	 * @param messageListener
	 * @param lbsMessageRspBead
	 * @throws Exception
	 */
	public static void tagIMStatusSrvFriendInfo_S(byte[] byteAll,
			ImMessageListener messageListener, LbsMessageRspBean lbsMessageRspBead)
			throws Exception {
		// An empty array does nothing. nSize is the total size from this packet's header, and
		// byteAll may also hold further packets after it.
		if (byteAll.length > 0) {
			int nSize = SocketUtil.headMsg(byteAll);
			int nSizeHead = Imloadbalancesrv
					.tagIMStatusSrvConfirmMsgHead(byteAll);
			Log.i("tagIMStatusSrvFriendInfo == ", "好友信息长度 ："
					+ byteAll.length + "Size == " + nSize + ",报头长度  ==="
					+ nSizeHead);
			// 若好友信息长度不小于包的总长度，代表包体完整
			if (byteAll.length - nSize >= 0) {
				// 去掉包头 剩下的就是包体
				byte[] byte_msg = SocketUtil.subBytes(byteAll, 24,
						byteAll.length - 24);
				// Body layout: a 20-byte group name, a 2-byte data length, a 2-byte reserved field
				// and a 4-byte checksum, then nDataLen bytes of friend records starting at offset
				// 28 of the body.
				byte[] byte1 = SocketUtil.subBytes(byte_msg, 0, 20);
				byte[] byte2 = SocketUtil.subBytes(byte_msg, 20, 2);
				byte[] byte3 = SocketUtil.subBytes(byte_msg, 22, 2);
				byte[] byte4 = SocketUtil.subBytes(byte_msg, 24, 4);

				short nDataLen = SocketUtil.byteToShort(byte2);
				short nResvered = SocketUtil.byteToShort(byte3);
				int dwFriendInfoCheckSum = SocketUtil.byteToInt(byte4);

				// Decoded with the platform default charset. trim also drops NUL padding, because
				// NUL is below U+0020.
				String frStr = new String(byte1).trim();

				// Stops when the declared record length is negative or runs past the body.
				// Example: a 116-byte body leaves 88 bytes after the 28-byte fixed part, so
				// nDataLen may be at most 88, which is two 44-byte records.
				if (nDataLen < 0 || nDataLen > byte_msg.length - 28) {
					return;
				}

				Log.i("好友列表s", "好友分组的组名 == " + frStr + "\n" + "chrData部分数据的长度 == "
						+ nDataLen + "\n" + "保留字段 == " + nResvered + "\n"
						+ "好友数据信息的校验码值 ==" + dwFriendInfoCheckSum
						+ "\nbyte_msg.length == " + byte_msg.length);

				// byteAll and nSize are passed on so the record parser can tell whether another
				// friend-list packet follows this one in the same buffer.
				tagIMStatusSrvFriendInfo(frStr, dwFriendInfoCheckSum,
						SocketUtil.subBytes(byte_msg, 28, nDataLen), byteAll,
						nSize, messageListener, lbsMessageRspBead);

			}
		}
	}

	/**
	 * Shared by every friend-list packet in a chain. Each entry is a map with keys nUserId, frStr,
	 * userName, userstatus and dwIMStatusSrvIP, and the list is emptied only by the login handler.
	 */
	private static List<Map<String, Object>> list1 = new ArrayList<Map<String, Object>>();
	private static List<Map<String, Object>> list2 = new ArrayList<Map<String, Object>>();
	private static List<Map<String, Object>> list3 = new ArrayList<Map<String, Object>>();

	/**
	 * Appends one map per 44-byte record to list1, then either dispatches the whole list or
	 * recurses through tagIMStatusSrvFriendInfo_S for the next packet in byteAll. An empty record
	 * array adds nothing but still takes part in that choice.
	 */
	private static void tagIMStatusSrvFriendInfo(String frStr, int fcheck,
			byte[] byte2, byte[] byteAll, int nSize,
			ImMessageListener messageListener, LbsMessageRspBean lbsMessageRspBean)
			throws Exception {
		// 以每44位进行截取 截取成一个结构体
		if (byte2.length != 0) {
			int splitSize = 44;
			// Each record is 44 bytes: 4-byte user ID, 4-byte status-server IP, 32-byte UTF-16LE
			// name (up to 16 characters), a 1-byte status, a byte that is not read, and a 2-byte
			// reserved field.
			Object[] subAry = SocketUtil.splitAry(byte2, splitSize);
			Log.i("subAry", subAry.length + "");
			for (Object obj : subAry) {
				obj = (byte[]) obj;
				byte[] aryItem = (byte[]) obj;
				byte[] byte1 = SocketUtil.subBytes(aryItem, 0, 4);
				byte[] byte2_1 = SocketUtil.subBytes(aryItem, 4, 4);
				byte[] byte3_1 = SocketUtil.subBytes(aryItem, 8, 32);
				byte[] byte4_2 = SocketUtil.subBytes(aryItem, 40, 1);
				byte[] byte5_1 = SocketUtil.subBytes(aryItem, 41, 1);
				byte[] byte6_2 = SocketUtil.subBytes(aryItem, 42, 2);
				int dwUserID = SocketUtil.byteToInt(byte1);
				int dwIMStatusSrvIP = SocketUtil.byteToInt(byte2_1);
				short nResvered1 = SocketUtil.byteToShort(byte6_2);
				String userName = new String(byte3_1, "utf-16le").trim();
				// The status byte is kept as its decimal text with the brackets of Arrays.toString
				// removed, so a byte of 1 becomes "1" and a byte of -1 becomes "-1".
				String userstatus = Arrays.toString(byte4_2)
						.replace("[", "").replace("]", "");
				Log.i("bytes2", frStr + ":" + userName);
				Log.i("byte2", Arrays.toString(byte2_1));
				Log.i("socketrunalbe2", "sendFriend result:" + "\n"
						+ "userName:" + userName + "\n" + "userstatus:"
						+ userstatus + "\n" + "dwIMStatusSrvIP:"
						+ dwIMStatusSrvIP + "\n" + "dwUserID:" + dwUserID);
				// The group name frStr is copied into every record's map, so records from
				// different groups stay distinct even when their user data matches.
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("nUserId", dwUserID);
				map.put("frStr", frStr);
				map.put("userName", userName);
				map.put("userstatus", userstatus);
				map.put("dwIMStatusSrvIP", dwIMStatusSrvIP);

				list1.add(map);
			}
			// Drops duplicates that build up when the same friend arrives again. HashMap equality
			// compares all five entries, so a map is dropped only when every value matches an
			// earlier one.
			List<Map<String, Object>> listss = getNewList(list1);
			list1.clear();
			list1.addAll(listss);
			Log.i("list1ss", list1.toString());
		}
		Log.i("bytes.length", byteAll.length + ":" + nSize);
		// The list is dispatched only when this packet ends exactly at the end of the buffer.
		// Otherwise the rest, starting at nSize, is parsed as the next friend-list packet. If a
		// later packet fails its checks, the chain ends without a dispatch and list1 keeps what it
		// has gathered.
		if (byteAll.length - nSize == 0) {
			LbsMessageRspBean lbsMessageRspBean1 = new LbsMessageRspBean();
			lbsMessageRspBean1.setList(list1);
			lbsMessageRspBean1.setRspType(MessageTypeRsp.SendFriengdRsp);
			messageListener.dealMessage(lbsMessageRspBean1);
		} else {
			byte[] byte_n = SocketUtil.subBytes(byteAll, nSize,
					byteAll.length - nSize);
			tagIMStatusSrvFriendInfo_S(byte_n, messageListener,
					lbsMessageRspBean);
		}
	}

	/**
	 * Keeps the first copy of each map and preserves order. contains makes this quadratic in the
	 * list size, and an empty input gives an empty list.
	 */
	private static List<Map<String, Object>> getNewList(
			List<Map<String, Object>> li) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < li.size(); i++) {
			Map<String, Object> map = li.get(i);
			if (!list.contains(map)) {
				list.add(map);
			}
		}
		return list;
	}

	/**
	 * 心跳包信息 S
	 * 
	 * @param byteAll
	 */
	@SuppressWarnings("unused")
	private static void tagIMStatusSrvKeeAliveInfoS(byte[] byteAll) {
		// Reads the proxy IP, proxy port and reserved field from the body after the 8-byte header
		// and only logs them; nothing is sent to the listener.
		byte[] byte_msg = SocketUtil.subBytes(byteAll, 8,
				SocketUtil.headMsg(byteAll) - 8);

		byte[] bytes1 = SocketUtil.subBytes(byte_msg, 0, 4);
		byte[] bytes2 = SocketUtil.subBytes(byte_msg, 4, 2);
		byte[] bytes3 = SocketUtil.subBytes(byte_msg, 6, 2);
		int dwClientProxyIP = SocketUtil.byteToInt(bytes1);
		short nClientProxyPort = SocketUtil.byteToShort(bytes2);
		short nResvered = SocketUtil.byteToShort(bytes3);
		Log.d("心跳包", "dwClientProxyIP :" + dwClientProxyIP + "\n"
				+ "nClientProxyPort :" + nClientProxyPort + "\n" + "nResvered :"
				+ nResvered);
	}

	/**
	 * 接收消息信息
	 * 
	 * @param bytes
	 * @param messageListener
	 * @param lbsMessageRspBean
	 */
	public static void revicemsg(byte[] bytes, ImMessageListener messageListener,
			LbsMessageRspBean lbsMessageRspBean, Context context) {
		// Consumes the buffer one packet at a time. Each pass reads the size from the 8-byte
		// header, cuts that many bytes off the front and dispatches them, so two packets of 40 and
		// 60 bytes in a 100-byte buffer take two passes.
		byte[] bytes1 = bytes;
		for (int i = 0; bytes1.length > 0; i++) {
			Log.i("消息接收的测试", Arrays.toString(bytes1) + "\n" + bytes1.length);

			byte[] buffer = new byte[i];
			byte[] byte_msgHead = SocketUtil.subBytes(bytes1, 0, 8);
			byte[] byte1_head = SocketUtil.subBytes(byte_msgHead, 0, 2);
			byte[] byte2_head = SocketUtil.subBytes(byte_msgHead, 2, 2);
			byte[] byte3_head = SocketUtil.subBytes(byte_msgHead, 4, 4);
			short nCmd = SocketUtil.byteToShort(byte1_head);
			short nPlatID = SocketUtil.byteToShort(byte2_head);
			int nSize = SocketUtil.byteToShort(byte3_head);
			Log.i("sub erro", nSize + "+" + bytes1.length);
			// A size of zero or less, or one larger than the bytes left, ends the loop. This
			// covers a truncated trailing packet and also keeps a zero size from looping forever
			// on the same bytes.
			if (nSize <= 0 || nSize > bytes1.length) {
				break;
			}
			// byte_msg keeps its 8-byte header because the dispatcher reads the command code from
			// it.
			byte[] byte_msg = SocketUtil.subBytes(bytes1, 0, nSize);
			byte[] byte_msg1 = SocketUtil.subBytes(bytes1, nSize,
					bytes1.length - nSize);
			bytes1 = byte_msg1;
			// The exception is caught per packet, so a malformed packet is logged and the loop
			// still goes on to the next one.
			try {
				tagIMStatusSrvOnlineUserInfo(byte_msg, messageListener,
						lbsMessageRspBean, context);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 处理好友返回包
	 * 
	 * @param byteAll
	 * @param messageListener
	 * @param lbsMessageRspBean
	 * @throws Exception
	 */
	public static void tagIMStatusSrvOnlineUserInfo(byte[] byteAll,
			ImMessageListener messageListener, LbsMessageRspBean lbsMessageRspBean,
			Context context) throws Exception {
		Log.d("获取返回报文信息", Arrays.toString(byteAll) + "\n" + byteAll.length);
		LbsMessageRspBean lbsMessageRspBean1 = new LbsMessageRspBean();
		// Shorter packets are ignored. Every handler gets the fresh bean lbsMessageRspBean1, not
		// the caller's bean, and commands without a branch below are dropped without a dispatch.
		if (byteAll.length >= 8) {
			byte[] byte_msgHead = SocketUtil.subBytes(byteAll, 0, 8);
			byte[] byte1_head = SocketUtil.subBytes(byte_msgHead, 0, 2);
			byte[] byte2_head = SocketUtil.subBytes(byte_msgHead, 2, 2);
			byte[] byte3_head = SocketUtil.subBytes(byte_msgHead, 4, 4);
			short nCmd = SocketUtil.byteToShort(byte1_head);// 2
			short nPlatID = SocketUtil.byteToShort(byte2_head);// 2
			int nSize = SocketUtil.byteToShort(byte3_head);// 4

			Log.i("包头", "nCmd == " + nCmd + "\n" + "nPlatID == " + nPlatID + "\n"
					+ "nSize == " + nSize + "\n" + 0x6041 + "\n" + "离线"
					+ 0x6033);
			Log.i("包头", "nCmd == " + 0x6035);
			// 查询好友结果
			if (nCmd == IMCmd.IMSTATUSSRV_CMD_QUERYUSERINFO) {
				// User-query body after the 8-byte header: 4-byte ID, 32-byte UTF-16LE name,
				// 4-byte IP, 4-byte status-server IP, 2-byte port, 1-byte status, 2-byte reserved,
				// then game and profile data from offset 49 to the end.
				byte[] byte_msg = SocketUtil.subBytes(byteAll, 8,
						byteAll.length - 8);
				byte[] byte1 = SocketUtil.subBytes(byte_msg, 0, 4);
				byte[] byte2_1 = SocketUtil.subBytes(byte_msg, 4, 32);
				byte[] byte3_1 = SocketUtil.subBytes(byte_msg, 36, 4);
				byte[] byte4_1 = SocketUtil.subBytes(byte_msg, 40, 4);
				byte[] byte5_12 = SocketUtil.subBytes(byte_msg, 44, 2);
				byte[] byte6_12 = SocketUtil.subBytes(byte_msg, 46, 1);
				byte[] byte7_1 = SocketUtil.subBytes(byte_msg, 47, 2);
				byte[] byte8_1 = SocketUtil.subBytes(byte_msg, 49,
						byte_msg.length - 49);
				int userID = SocketUtil.byteToInt(byte1);
				String userName = new String(byte2_1, "utf-16le").trim();
				int ip = SocketUtil.byteToInt(byte3_1);
				int dwUserStatusSrvIP = SocketUtil.byteToInt(byte4_1);
				short port = SocketUtil.byteToShort(byte5_12);
				String userStatus = new String(byte6_12, "utf-16le").trim();
				short nResvered = SocketUtil.byteToShort(byte7_1);
				String imip = SocketUtil.longToIp(dwUserStatusSrvIP);
				Log.i("byte_username", Arrays.toString(byte2_1));
				Log.i("imip", Arrays.toString(byte4_1));
				Log.i("byte1", Arrays.toString(byte1));
				Log.i("socketrunalbe2", "查询好友result：" + "userID == " + userID
						+ "\n" + "userName == " + userName + "\n" + "ip == "
						+ ip + "\n" + "imIp == " + imip + "\n" + "port == "
						+ port + "\n" + "userStatus == " + userStatus + "\n"
						+ "nResvered == " + nResvered);

				lbsMessageRspBean1.setUserId(userID);
				lbsMessageRspBean1.setUserName(userName);
				lbsMessageRspBean1.setImIp(dwUserStatusSrvIP);
				lbsMessageRspBean1.setDwUserStatusSrvIP(byte4_1);
				lbsMessageRspBean1.setByte_userid(byte1);
				lbsMessageRspBean1.setByte_username(byte2_1);
				lbsMessageRspBean1.setRspType(MessageTypeRsp.CHECHFRIENDS);
				// The listener gets the query result before the trailing game data is parsed.
				// userGameInfo only logs, so an exception it throws cannot undo this dispatch.
				messageListener.dealMessage(lbsMessageRspBean1);

				userGameInfo(byte8_1);
			} else if (nCmd == IMCmd.IMSTATUSSRV_CMD_ADDFRIENDRETURN_S) {
				// The two add-friend branches catch their own exceptions. The other handlers let
				// theirs reach the catch in revicemsg.
				try {
					tagIMStatusSrvAddFriendReturnInfo(byteAll, messageListener,
							lbsMessageRspBean1, context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (nCmd == IMCmd.IMSTATUSSRV_CMD_ADDFRIEND_S) {
				try {
					imResponse(byteAll, messageListener, lbsMessageRspBean1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (nCmd == IMCmd.IMSTATUSSRV_CMD_TRANSMITDATA_S) {// p2p
				tagIMStatusSrvMsg(byteAll, messageListener, lbsMessageRspBean1);
			} else if (nCmd == IMCmd.IMSTATUSSRV_CMD_DELFRIEND_C) {
				tagIMStatusSrvDelFriendInfo(byteAll, messageListener,
						lbsMessageRspBean1);
			} else if (nCmd == IMCmd.IMSTATUSSRV_CMD_DELFRIEND_S) {
				tagIMStatusSrvNotifyDelFriendInfo(byteAll, messageListener,
						lbsMessageRspBean1);
			} else if (nCmd == IMCmd.IMSTATUSSRV_CMD_FRIENDSTATUS_MODIFY_S) {
				tagIMStatusSrvFriendStatus1(byteAll, messageListener,
						lbsMessageRspBean1);
			} else if (nCmd == IMCmd.IMSTATUSSRV_CMD_KICKUSER) {
				IMSTATUSSRV_KICKUSERINFO_S(byteAll, messageListener,
						lbsMessageRspBean1);
			} else if (nCmd == IMCmd.IMSTATUSSRV_CMD_OFFLINEMSG) {
				Log.d("接收的离线消息", Arrays.toString(byteAll));
				offlineMmessageInfo(byteAll, messageListener, lbsMessageRspBean1);
			} else if (nCmd == IMCmd.IMSTATUSSRV_CMD_NOTIFYINFO_FROM_OTHERTERMINAL) {
				// 来自其他终端的好友通知信息
				tagIMStatusSrv_NotifyInfo_FromOtherTerminal(byteAll,
						messageListener, lbsMessageRspBean1);
			}

		}

	}

	/**
	 * 离线消息确认信息
	 * 
	 * @param byteAll
	 */
	private static void tagIMStatusSrvOfflineMsgConfirm(byte[] byteAll,
			ImMessageListener messageListener, LbsMessageRspBean lbsMessageRspBean2) {
		// Reads the confirmation fields after a 20-byte prefix, but none of them is copied onto
		// the bean. The listener receives lbsMessageRspBean2 exactly as it was passed in.
		byte[] byte_msg = SocketUtil.subBytes(byteAll, 20,
				byteAll.length - 20);

		byte[] bytes1 = SocketUtil.subBytes(byte_msg, 0, 4);// 通知离线消息的用户ID
		byte[] bytes2 = SocketUtil.subBytes(byte_msg, 4, 1);// 是否有离线消息标志
		byte[] bytes3 = SocketUtil.subBytes(byte_msg, 5, 4);// 发送离线消息的在线状态服务器IP
		byte[] bytes4 = SocketUtil.subBytes(byte_msg, 9, 4);// 发送离线消息的客户端代理IP
		byte[] bytes5 = SocketUtil.subBytes(byte_msg, 13, 1);// 客户端代理Port
		byte[] bytes6 = SocketUtil.subBytes(byte_msg, 14, 2);// 客户端需要在离线消息收满以后发送离线消息
																// ID确认信息的间隔数(如果为0,那么每收到一条都发送确认),便于服务器端把离线消息从数据库删除
		int dwOfflineMsgUserID = SocketUtil.byteToInt(bytes3);
		messageListener.dealMessage(lbsMessageRspBean2);
	}

	/**
	 * 离线消息信息 0x6033
	 * 
	 * @param byteAll
	 */
	@SuppressWarnings("unused")
	private static void offlineMmessageInfo(byte[] byteAll,
			ImMessageListener messageListener, LbsMessageRspBean lbsMessageRspBean) {
		// Expects a 52-byte offline header after the 20-byte prefix, followed by a P2P block. Only
		// sSize and msgDataSize are bounds-checked, so the fixed offsets before those checks
		// assume the packet is long enough to hold them.
		byte[] byte_msg = SocketUtil.subBytes(byteAll, 20,
				byteAll.length - 20);// 去掉包头 去掉区分IP重复性的消息序列号

		byte[] byte1 = SocketUtil.subBytes(byte_msg, 0, 4);// 表示对方用户id
		byte[] byte2 = SocketUtil.subBytes(byte_msg, 4, 32);// 表示对方用户昵称
		byte[] byte3 = SocketUtil.subBytes(byte_msg, 36, 4);// 表示消息发送的时间，从1970
															// 年起到发送时刻的秒数
		byte[] byte4 = SocketUtil.subBytes(byte_msg, 40, 4);// 离线消息ID，用来在客户端
															// 做消息去重判断
		byte[] byte5 = SocketUtil.subBytes(byte_msg, 44, 2);// 离线消息类型
		byte[] byte6 = SocketUtil.subBytes(byte_msg, 46, 2);// 表示离线消息的参数值
		byte[] byte7 = SocketUtil.subBytes(byte_msg, 48, 2);// 表示后面具体消息内容的长度
		byte[] byte8 = SocketUtil.subBytes(byte_msg, 50, 2);// 保留字段
		int dwUserID = SocketUtil.byteToShort(byte1);// 表示对方用户id
		String userName = "";
		try {
			userName = new String(byte2, "utf-16le").trim();// 表示对方用户昵称
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		int time = SocketUtil.byteToShort(byte3);// 表示消息发送的时间，从1970
												// 年起到发送时刻的秒数
		int at = SocketUtil.byteToShort(byte4);// 离线消息ID，用来在客户端做消息去重判断
		short nOfflineMsgType = SocketUtil.byteToShort(byte5);// 离线消息类型
		short nOfflineMsgParams = SocketUtil.byteToShort(byte6);// 表示离线消息的参数值
		short nMsgInfoLen = SocketUtil.byteToShort(byte7);// 表示后面具体消息内容的长度

		Log.d("服务器端返回的离线消息的信息", "对方用户ID：" + dwUserID + "\n" + "用户名：" + userName
				+ "\n" + "时间：" + time + "\n" + "离线消息的ID：" + at + "\n" + "离线消息的类型："
				+ nOfflineMsgType + "\n" + "离线消息的参数值：" + nOfflineMsgParams + "\n"
				+ "具体消息内容的长度：" + nMsgInfoLen);

		byte[] byte_msg1 = SocketUtil.subBytes(byte_msg, 52,
				byte_msg.length - 52);
		Log.d("服务器端返回的离线消息的信息", Arrays.toString(byte_msg1) + ".." + byte_msg1.length);
		// The first 16 bytes of the P2P block are its header: 2-byte total size, 1-byte command
		// type, 1-byte data type, and 4-byte source user, destination user and message IDs.
		byte[] byte_p2p = SocketUtil.subBytes(byte_msg1, 0, 16);// 具体P2P 数据结构内容

		byte[] byte_sSize = SocketUtil.subBytes(byte_p2p, 0, 2);
		byte[] byte_bCmdType = SocketUtil.subBytes(byte_p2p, 2, 1);
		byte[] byte_bDataType = SocketUtil.subBytes(byte_p2p, 3, 1);
		byte[] byte_dwSrcUserId = SocketUtil.subBytes(byte_p2p, 4, 4);
		byte[] byte_dwDestUserId = SocketUtil.subBytes(byte_p2p, 8, 4);
		byte[] byte_dwMsgId = SocketUtil.subBytes(byte_p2p, 12, 4);

		short sSize = SocketUtil.byteToShort(byte_sSize);
		int dwSrcUserId = SocketUtil.byteToInt(byte_dwSrcUserId);
		int dwDestUserId = SocketUtil.byteToInt(byte_dwDestUserId);
		int dwMsgId = SocketUtil.byteToInt(byte_dwMsgId);

		Log.d("服务器端返回的离线消息的信息", "p2p_sSize == " + sSize + "\n" + "bCmdType == "
				+ Arrays.toString(byte_bCmdType) + "\n" + "byte_bDataType == "
				+ Arrays.toString(byte_bDataType) + "\n" + "dwSrcUserId == "
				+ dwSrcUserId + "\n" + "dwDestUserId == " + dwDestUserId + "\n"
				+ "dwMsgId == " + dwMsgId);

		// sSize is the length of the whole P2P block and must fit in the bytes received. Below 20
		// there would be no room for the 16-byte header plus the 4-byte length that comes next.
		if (sSize < 20 || sSize > byte_msg1.length) {
			return;
		}
		// Everything after the 16-byte header is a 4-byte length recorded before compression, then
		// the compressed data. Example: sSize 120 leaves 104 bytes, which is 4 length bytes and
		// 100 compressed bytes.
		byte[] byte_p2psSize = SocketUtil.subBytes(byte_msg1, 0, sSize);
		byte[] byte_niOutSize = SocketUtil.subBytes(byte_p2psSize, 16, sSize
				- 16);
		int nBeforeZip = SocketUtil.byteToShort(SocketUtil.subBytes(
				byte_niOutSize, 0, 4));
		byte[] byte_pszOutBuffData = SocketUtil.subBytes(byte_niOutSize, 4,
				byte_niOutSize.length - 4);

		Log.d("服务器端返回的离线消息的信息", "压缩后数据 == "
				+ Arrays.toString(byte_pszOutBuffData) + ".."
				+ byte_pszOutBuffData.length);

		// arMsgData[]解压处理
		LoginInterface loginInterface = new LoginInterface();
		// LoginInterface.DecodeMsg returns the unpacked message. The stored pre-compression length
		// is only logged here and never compared with the result.
		byte[] pszOutBuffData = loginInterface.DecodeMsg(byte_pszOutBuffData,
				byte_pszOutBuffData.length);

		Log.d("服务器端返回的离线消息的信息", "压缩前数据 == "
				+ Arrays.toString(pszOutBuffData) + ".." + pszOutBuffData.length
				+ "\n" + "压缩前长度 == " + nBeforeZip);

		// sSize
		byte[] byte_sStruSize = SocketUtil.subBytes(pszOutBuffData, 0, 2);
		// bCmdType
		byte[] byte_bCmdType1 = SocketUtil.subBytes(pszOutBuffData, 2, 1);
		// bDataType;
		byte[] byte_bDataType1 = SocketUtil.subBytes(pszOutBuffData, 3, 1);
		// dwSrcUserId
		byte[] byte_dwSrcUserId1 = SocketUtil.subBytes(pszOutBuffData, 4, 4);
		// chrFontName
		byte[] byte_foutName = SocketUtil.subBytes(pszOutBuffData, 8, 64);
		// nFontSize
		byte[] byte_nFontSize = SocketUtil.subBytes(pszOutBuffData, 72, 4);
		// wFontColor
		byte[] byte_wFontColor = SocketUtil.subBytes(pszOutBuffData, 76, 4);
		// wBKColor
		byte[] byte_wBKColor = SocketUtil.subBytes(pszOutBuffData, 80, 4);
		// dwSenderId
		byte[] byte_senderID = SocketUtil.subBytes(pszOutBuffData, 84, 4);
		// nFontStyle
		byte[] byte_nFontStyle = SocketUtil.subBytes(pszOutBuffData, 88, 1);
		// bCharSet
		byte[] byte_bCharSet = SocketUtil.subBytes(pszOutBuffData, 89, 1);
		// bPitchAndFamily
		byte[] byte_bPitchAndFamily = SocketUtil
				.subBytes(pszOutBuffData, 90, 1);
		// bResved
		byte[] byte_bResved = SocketUtil.subBytes(pszOutBuffData, 91, 1);
		// wMsgDataSize
		byte[] byte_msgDataSize = SocketUtil.subBytes(pszOutBuffData, 92, 2);

		// The unpacked data starts with a 94-byte formatting block of font, colour and sender
		// fields. Its 2-byte size at offset 92 gives the length of arMsgData, which starts at
		// offset 94.
		int msgDataSize = SocketUtil.byteToShort(byte_msgDataSize);

		// arMsgData
		byte[] byte_msg2 = SocketUtil.subBytes(pszOutBuffData, 94,
				pszOutBuffData.length - 94);
		// arMsgData needs at least its 16-byte header of protocol tag, social type and from/to
		// user IDs. Example: msgDataSize 40 leaves 24 bytes of UTF-16LE text, which is 12
		// characters.
		if (msgDataSize < 16 || msgDataSize > byte_msg2.length) {
			return;
		}
		byte[] byte_arMsgData = SocketUtil.subBytes(byte_msg2, 0, msgDataSize);
		Log.d("服务器端返回的离线消息的信息", "arMsgData内容 == "
				+ Arrays.toString(byte_arMsgData) + "\n" + byte_arMsgData.length
				+ "\n" + "wMsgDataSize == " + msgDataSize);
		// Any bytes after arMsgData are passed to the listener unparsed as otherinfo.
		byte[] byte_otherinfo = SocketUtil.subBytes(byte_msg2, msgDataSize,
				byte_msg2.length - msgDataSize);
		byte[] byte_ProtoTag = SocketUtil.subBytes(byte_arMsgData, 0, 4);
		byte[] byte_SocialType = SocketUtil.subBytes(byte_arMsgData, 4, 4);
		byte[] byte_dwFromUserID = SocketUtil.subBytes(byte_arMsgData, 8, 4);
		byte[] byte_dwToUserID = SocketUtil.subBytes(byte_arMsgData, 12, 4);
		byte[] byte_msg_data = SocketUtil.subBytes(byte_arMsgData, 16,
				byte_arMsgData.length - 16);
		// 消息内容
		String msg_data = "";
		try {
			msg_data = new String(byte_msg_data, "utf-16le").trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.d("服务器端返回的离线消息的信息", "消息内容 == " + msg_data);
		// The sender stored on the bean comes from the outer P2P header, not from the ID fields
		// inside arMsgData.
		lbsMessageRspBean.setRecData(msg_data);
		lbsMessageRspBean.setRecUserId(dwSrcUserId);
		lbsMessageRspBean.setByte_otherinfo(byte_otherinfo);
		lbsMessageRspBean.setRspType(MessageTypeRsp.RECDATA);
		messageListener.dealMessage(lbsMessageRspBean);
	}

	/**
	 * 踢出用户的提示
	 * 
	 * @param byteAll
	 */
	@SuppressWarnings("unused")
	private static void IMSTATUSSRV_KICKUSERINFO_S(byte[] byteAll,
			ImMessageListener messageListener, LbsMessageRspBean lbsMessageRspBean)  {
		// Kick body after the 8-byte header: 4-byte user ID, then a 2-byte reason. Only the user
		// ID reaches the bean.
		byte[] byte_msg = SocketUtil.subBytes(byteAll, 8,
				byteAll.length - 8);
		byte[] byte_dwUserID = SocketUtil.subBytes(byte_msg, 0, 4);// 用户ID,4位
		byte[] byte_nKickReason = SocketUtil.subBytes(byte_msg, 4, 2);// 踢人原因,2位
		byte[] byte_nResvered = SocketUtil.subBytes(byte_msg, 4, 2);// 保留字段
		int dwUserID = SocketUtil.byteToInt(byte_dwUserID);
		short nKickReason = SocketUtil.byteToShort(byte_nKickReason);
		short nResvered = SocketUtil.byteToShort(byte_nResvered);
		lbsMessageRspBean.setUserId(dwUserID);
		lbsMessageRspBean.setRspType(MessageTypeRsp.Kickline);
		messageListener.dealMessage(lbsMessageRspBean);
	}

	/**
	 * 处理在线好友数据返回
	 * 
	 * @param byteAll
	 */
	@SuppressWarnings("unused")
	private static void tagIMStatusSrvFriendStatus1(byte[] byteAll,
			ImMessageListener messageListener, LbsMessageRspBean lbsMessageRspBean)
			throws Exception {
		// Status-change body after a 20-byte prefix: 4-byte user ID, 1-byte status, 4-byte
		// status-server IP, 4-byte proxy IP, 2-byte proxy port and 1 padding byte, 16 bytes in
		// all.
		byte[] byte_msg = SocketUtil.subBytes(byteAll, 20,
				byteAll.length - 20);
		byte[] byte_dwUserID = SocketUtil.subBytes(byte_msg, 0, 4);// 0-3
		byte[] byte_bFriendStatus = SocketUtil.subBytes(byte_msg, 4, 1);
		byte[] byte_dwFriendStatusSrvIP = SocketUtil.subBytes(byte_msg, 5, 4);
		byte[] byte_dwFriendProxyIP = SocketUtil.subBytes(byte_msg, 9, 4);
		byte[] byte_nFriendProxyPort = SocketUtil.subBytes(byte_msg, 13, 2);
		byte[] byte_nResvered1 = SocketUtil.subBytes(byte_msg, 15, 1);// 保留字段,整个协议结构体的总长度不足4的倍数时使用
		int userId = SocketUtil.byteToInt(byte_dwUserID);
		int dwFriendStatusSrvIP = SocketUtil.byteToInt(byte_dwFriendStatusSrvIP);
		int dwFriendProxyIP = SocketUtil.byteToInt(byte_dwFriendProxyIP);
		short nFriendProxyPort = SocketUtil.byteToShort(byte_nFriendProxyPort);
		String msg = new String(byte_nResvered1, "utf-16le").trim();
		
		// The status goes on the bean as the raw 1-byte array. The decoded reserved string in msg
		// is never used.
		lbsMessageRspBean.setUserId(userId);
		lbsMessageRspBean.setByte_bFriendStatus(byte_bFriendStatus);
		lbsMessageRspBean.setDwFriendStatusSrvIP(dwFriendStatusSrvIP);
		lbsMessageRspBean.setDwFriendProxyIP(dwFriendProxyIP);
		lbsMessageRspBean.setnFriendProxyPort(nFriendProxyPort);
		lbsMessageRspBean.setRspType(MessageTypeRsp.friendstatus);
		messageListener.dealMessage(lbsMessageRspBean);
	}

	/**
	 * 好友删除提示
	 * 
	 * @param byteAll
	 */
	private static void tagIMStatusSrvNotifyDelFriendInfo(byte[] byteAll,
			ImMessageListener messageListener, LbsMessageRspBean lbsMessageRspBean) {
		// Body after the 20-byte prefix holds the requester's ID and then the affected user's ID,
		// 4 bytes each.
		byte[] byte_msg = SocketUtil.subBytes(byteAll, 20,
				byteAll.length - 20);
		byte[] bytes1 = SocketUtil.subBytes(byte_msg, 0, 4);// 请求删除者的ID
		byte[] bytes2 = SocketUtil.subBytes(byte_msg, 4, 4);// 用户ID
		int dwRequestDelUserID = SocketUtil.byteToInt(bytes1);
		int dwUserID = SocketUtil.byteToInt(bytes2);
		// The requester goes into userId and the affected user into dwUserIDl. The group name is
		// set empty because this packet does not carry one.
		lbsMessageRspBean.setUserId(dwRequestDelUserID);
		lbsMessageRspBean.setChrFriendGroupName("");
		lbsMessageRspBean.setDwUserIDl(dwUserID);
		Log.i("tsada2", lbsMessageRspBean.toString());
		lbsMessageRspBean.setRspType(MessageTypeRsp.requestdel);
		messageListener.dealMessage(lbsMessageRspBean);
	}

	/**
	 * 处理p2p 返回 0x603a
	 * 
	 * @param byteAll
	 */
	private static void tagIMStatusSrvMsg(byte[] byteAll,
			ImMessageListener messageListener, LbsMessageRspBean lbsMessageRspBean2) {
		// Needs at least the 8-byte header plus the 16-byte P2P header. Shorter packets produce no
		// dispatch.
		if (byteAll.length >= 24) {
			byte[] byte_headMsg = SocketUtil.subBytes(byteAll, 0, 8);
			int nSize = SocketUtil.headMsg(byte_headMsg);
			byte[] msg = SocketUtil.subBytes(byteAll, 8, byteAll.length - 8);
			byte[] byte_sSize = SocketUtil.subBytes(msg, 0, 2);
			byte[] byte_bCmdType = SocketUtil.subBytes(msg, 2, 1);
			byte[] byte_bDataType = SocketUtil.subBytes(msg, 3, 1);
			byte[] byte_dwSrcUserId = SocketUtil.subBytes(msg, 4, 4);
			byte[] byte_dwDestUserId = SocketUtil.subBytes(msg, 8, 4);
			byte[] byte_dwMsgId = SocketUtil.subBytes(msg, 12, 4);
			short sSize = SocketUtil.byteToShort(byte_sSize);
			String bCmdType = Arrays.toString(byte_bCmdType).replace("[", "")
					.replace("]", "");
			String bDataType = Arrays.toString(byte_bDataType).replace("[", "")
					.replace("]", "");
			int dwSrcUserId = SocketUtil.byteToInt(byte_dwSrcUserId);
			int dwDestUserId = SocketUtil.byteToInt(byte_dwDestUserId);
			int dwMsgId = SocketUtil.byteToShort(byte_dwMsgId);
			Log.d("收到P2P", "sSize  ：" + sSize + "\n" + "bCmdType：" + bCmdType
					+ "\n" + "bDataType：" + bDataType + "\n" + "dwSrcUserId："
					+ dwSrcUserId + "\n" + "dwDestUserId：" + dwDestUserId + "\n"
					+ "dwMsgId：" + dwMsgId);

			// The data type is compared as decimal text: 1 means a message and 2 means a cancel.
			// Any other value is parsed and logged but produces no dispatch.
			if (bDataType.equals("1")) {// 发送消息
				byte[] byte_msg = SocketUtil.subBytes(msg, 16,
						msg.length - 16);
				byte[] byte_length = SocketUtil.subBytes(byte_msg, 0, 4);
				// The message body after the P2P header is a 4-byte unpacked length followed by
				// compressed data that runs to the end of the packet.
				int msg_length = SocketUtil.byteToInt(byte_length);
				byte[] byte_pszOutBuffData = SocketUtil.subBytes(byte_msg, 4,
						byte_msg.length - 4);
				// arMsgData[]解压处理
				LoginInterface loginInterface = new LoginInterface();
				byte[] pszOutBuffData = loginInterface.DecodeMsg(
						byte_pszOutBuffData, byte_pszOutBuffData.length);
				// The message is delivered only when the unpacked size equals the declared length.
				// On a mismatch nothing reaches the listener.
				if (msg_length == pszOutBuffData.length) {

					// sSize
					byte[] byte_sStruSize = SocketUtil.subBytes(pszOutBuffData,
							0, 2);
					// bCmdType
					byte[] byte_bCmdType1 = SocketUtil.subBytes(pszOutBuffData,
							2, 1);
					// bDataType;
					byte[] byte_bDataType1 = SocketUtil.subBytes(
							pszOutBuffData, 3, 1);
					// dwSrcUserId
					byte[] byte_dwSrcUserId1 = SocketUtil.subBytes(
							pszOutBuffData, 4, 4);
					// chrFontName
					byte[] byte_foutName = SocketUtil.subBytes(pszOutBuffData,
							8, 64);
					// nFontSize
					byte[] byte_nFontSize = SocketUtil.subBytes(pszOutBuffData,
							72, 4);
					// wFontColor
					byte[] byte_wFontColor = SocketUtil.subBytes(
							pszOutBuffData, 76, 4);
					// wBKColor
					byte[] byte_wBKColor = SocketUtil.subBytes(pszOutBuffData,
							80, 4);
					// dwSenderId
					byte[] byte_senderID = SocketUtil.subBytes(pszOutBuffData,
							84, 4);
					// nFontStyle
					byte[] byte_nFontStyle = SocketUtil.subBytes(
							pszOutBuffData, 88, 1);
					// bCharSet
					byte[] byte_bCharSet = SocketUtil.subBytes(pszOutBuffData,
							89, 1);
					// bPitchAndFamily
					byte[] byte_bPitchAndFamily = SocketUtil.subBytes(
							pszOutBuffData, 90, 1);
					// bResved
					byte[] byte_bResved = SocketUtil.subBytes(pszOutBuffData,
							91, 1);
					// wMsgDataSize
					byte[] byte_msgDataSize = SocketUtil.subBytes(
							pszOutBuffData, 92, 2);

					short sSize1 = SocketUtil.byteToShort(byte_sStruSize);
					int senderID = SocketUtil.byteToInt(byte_senderID);
					int msgDataSize = SocketUtil.byteToShort(byte_msgDataSize);
					try {
						Log.d("接收内容", "内容长度 == " + sSize1 + "\n" + "字体名称 == "
								+ new String(byte_foutName, "UTF-16le").trim()
								+ "\n" + "发送者ID == " + senderID + "\n"
								+ "arMsgData的长度 == " + msgDataSize + "\n"
								+ "bDataType == " + bDataType);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					// arMsgData
					byte[] byte_msg2 = SocketUtil.subBytes(pszOutBuffData, 94,
							pszOutBuffData.length - 94);
					// Same arMsgData rule as in offline messages: at least 16 header bytes, and no
					// more than what follows the 94-byte formatting block.
					if (msgDataSize < 16 || msgDataSize > byte_msg2.length) {
						return;
					}
					byte[] byte_arMsgData = SocketUtil.subBytes(byte_msg2, 0,
							msgDataSize);
					byte[] byte_ProtoTag = SocketUtil.subBytes(byte_arMsgData,
							0, 4);
					byte[] byte_SocialType = SocketUtil.subBytes(byte_arMsgData,
							4, 4);
					byte[] byte_dwFromUserID = SocketUtil.subBytes(
							byte_arMsgData, 8, 4);
					byte[] byte_dwToUserID = SocketUtil.subBytes(
							byte_arMsgData, 12, 4);
					// The text is UTF-16LE, and trim removes NUL padding along with whitespace.
					byte[] byte_msgdata = SocketUtil.subBytes(byte_arMsgData,
							16, byte_arMsgData.length - 16);
					String recData = "";
					try {
						recData = new String(byte_msgdata, "UTF-16le").trim();
						Log.d("接收的消息", recData);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// The sender comes from the outer P2P header, and any bytes after arMsgData
					// are passed through unparsed as otherinfo.
					byte[] byte_otherinfo = SocketUtil.subBytes(byte_msg2,
							msgDataSize, byte_msg2.length - msgDataSize);
					lbsMessageRspBean2.setRecData(recData);
					lbsMessageRspBean2.setRecUserId(dwSrcUserId);
					lbsMessageRspBean2.setByte_otherinfo(byte_otherinfo);
					lbsMessageRspBean2.setRspType(MessageTypeRsp.RECDATA);
					messageListener.dealMessage(lbsMessageRspBean2);
				}
			} else if (bDataType.equals("2")) {// 取消发送
				// The session ID and the rest are sliced but not stored. The listener gets only
				// the cancel type on an otherwise empty bean.
				byte[] byte_msg = SocketUtil.subBytes(msg, 16,
						msg.length - 16);
				byte[] byte_dwSessionId = SocketUtil.subBytes(byte_msg, 0, 4);
				byte[] byte_wResved = SocketUtil.subBytes(byte_msg, 4, 4);
				byte[] byte_msgInfo = SocketUtil.subBytes(byte_msg, 4,
						byte_msg.length - 4);

				lbsMessageRspBean2.setRspType(MessageTypeRsp.RECDATACANLE);
				messageListener.dealMessage(lbsMessageRspBean2);

			}

		}
	}

	/**
	 * 试听信息头部分 用户游戏信息
	 * 
	 * @param byteAll
	 */
	private static void userGameInfo(byte[] byteAll)
			throws UnsupportedEncodingException {

		// The game header is 16 bytes: reserved, listen flag, port, IP, game ID and round number.
		// Everything after it is the user profile block.
		byte[] byte1 = SocketUtil.subBytes(byteAll, 0, 1);// 保留字段
		byte[] byte2 = SocketUtil.subBytes(byteAll, 1, 1);// 是否可试听标志
		byte[] byte3 = SocketUtil.subBytes(byteAll, 2, 2);// 游戏服务器端口
		byte[] byte4 = SocketUtil.subBytes(byteAll, 4, 4);// 游戏服务器IP
		byte[] byte5 = SocketUtil.subBytes(byteAll, 8, 4);// 游戏ID
		byte[] byte6 = SocketUtil.subBytes(byteAll, 12, 4);// 在游戏中的轮号
		byte[] byte7_1 = SocketUtil.subBytes(byteAll, 16, byteAll.length - 16);// 预留空间
		String bResvered = new String(byte1).trim();// 保留字段
		String bPlayFlag = new String(byte2).trim();// 是否可试听标志
		short sGameSrvPort = SocketUtil.byteToShort(byte3);// 游戏服务器端口
		int dwGameSrvIP = SocketUtil.byteToShort(byte4);// 游戏服务器IP
		int dwGameID = SocketUtil.byteToShort(byte5);// 游戏ID
		int dwRoundNum = SocketUtil.byteToShort(byte6);// 在游戏中的轮号

		Log.d("好友游戏信息包体", "bResvered == " + bResvered + "\n" + "bPlayFlag == "
				+ bPlayFlag + "\n" + "sGameSrvPort == " + sGameSrvPort + "\n"
				+ "dwGameSrvIP == " + dwGameSrvIP + "\n" + "dwGameID == "
				+ dwGameID + "\n" + "dwRoundNum == " + dwRoundNum);

		// Like UserInfo1, this method only logs and returns nothing to the dispatcher.
		UserInfo1(byte7_1);
	}

	/**
	 * 试听信息头部分 用户信息头部分
	 * 
	 * @param userinfo1
	 */
	private static void UserInfo1(byte[] userinfo1)
			throws UnsupportedEncodingException {

		// The profile block has fixed offsets up to byte 346: image ID, reserved field, a 128-byte
		// UTF-16LE nickname (64 characters), a 200-byte UTF-16LE detail text, then credit, sex,
		// experience, reserved and last-login fields.
		byte[] byte8 = SocketUtil.subBytes(userinfo1, 0, 2);// 用户头像信息
		byte[] byte9 = SocketUtil.subBytes(userinfo1, 2, 2);// 保留字段
		byte[] byte10 = SocketUtil.subBytes(userinfo1, 4, 128);// 用户昵称
		byte[] byte11 = SocketUtil.subBytes(userinfo1, 132, 200);// 用户详细信息
		byte[] byte12 = SocketUtil.subBytes(userinfo1, 332, 4);// 用户信用度
		byte[] byte13 = SocketUtil.subBytes(userinfo1, 336, 2);// 用户信息，见:USERINFO_SEX_FLAG
		byte[] byte14 = SocketUtil.subBytes(userinfo1, 338, 4);// 用户经验值
		byte[] byte15 = SocketUtil.subBytes(userinfo1, 340, 2);
		byte[] byte16 = SocketUtil.subBytes(userinfo1, 342, 4);// 用户最后登录时间
		short wUserImageID = SocketUtil.byteToShort(byte8);
		short wResvered = SocketUtil.byteToShort(byte9);
		String nickName = new String(byte10, "utf-16le").trim();
		String userDetailInfo = new String(byte11, "utf-16le").trim();
		int nUserCredit = SocketUtil.byteToShort(byte12);
		short nSexValue = SocketUtil.byteToShort(byte13);
		int dwExperience = SocketUtil.byteToShort(byte14);
		short nResvered2 = SocketUtil.byteToShort(byte15);
		int dwLastLoginTime = SocketUtil.byteToShort(byte16);

		Log.d("好友信息包体", "wUserImageID == " + wUserImageID + "\n"
				+ "wResvered == " + wResvered + "\n" + "nickName == " + nickName
				+ "\n" + "userDetailInfo == " + userDetailInfo + "\n"
				+ "nUserCredit == " + nUserCredit + "\n" + "nSexValue == "
				+ nSexValue + "\n" + "dwExperience == " + dwExperience + "\n"
				+ "nResvered2 == " + nResvered2 + "\n" + "dwLastLoginTime == "
				+ dwLastLoginTime);

	}

	/**
	 * 删除成功后服务器返回
	 * 
	 * @param byteAll
	 */
	public static void tagIMStatusSrvDelFriendInfo(byte[] byteAll,
			ImMessageListener messageListener, LbsMessageRspBean lbsMessageRspBean) {
		// The 20-byte prefix is the 8-byte header plus 12 more bytes. Only the body after it feeds
		// the bean; the prefix values are read but never used.
		byte[] byte_headMsg = SocketUtil.subBytes(byteAll, 0, 20);
		@SuppressWarnings("unused")
		int nSize = SocketUtil.headMsg(byte_headMsg);// 获取消息总长度
		byte[] byte_imIpLen = SocketUtil.subBytes(byte_headMsg, 8, 4);
		byte[] byte_cliPort = SocketUtil.subBytes(byte_headMsg, 8, 4);
		byte[] byte_time = SocketUtil.subBytes(byte_headMsg, 8, 4);
		short imIpLen = SocketUtil.byteToShort(byte_imIpLen);
		short cliPort = SocketUtil.byteToShort(byte_cliPort);
		short time = SocketUtil.byteToShort(byte_time);

		// Body: 4-byte deleted user ID, 20-byte group name, 1-byte success flag and two reserved
		// fields, 28 bytes in all.
		byte[] byte_msg = SocketUtil.subBytes(byteAll, 20,
				byteAll.length - 20);
		byte[] byte1 = SocketUtil.subBytes(byte_msg, 0, 4);// 删除用户ID
		byte[] byte2 = SocketUtil.subBytes(byte_msg, 4, 20);// 群组名称
		byte[] byte3 = SocketUtil.subBytes(byte_msg, 24, 1);// 是否删除成功
		byte[] byte4 = SocketUtil.subBytes(byte_msg, 25, 1);// 保留字段
		byte[] byte5 = SocketUtil.subBytes(byte_msg, 26, 2);// 保留字段
		int dwDelUserID = SocketUtil.byteToInt(byte1);
		// The group name is decoded with the platform default charset, unlike the UTF-16LE user
		// names elsewhere in the file.
		String groupName = new String(byte2).trim();
		String tip = new String(byte4).trim();
		short nResvered = SocketUtil.byteToShort(byte5);
		// The success flag becomes its decimal text, such as "1", and is stored through
		// setbAcceptFlag.
		String bReturnFlag = Arrays.toString(byte3).replace("[", "")
				.replace("]", "");

		lbsMessageRspBean.setChrFriendGroupName(groupName);
		lbsMessageRspBean.setbAcceptFlag(bReturnFlag);
		// The listener is called before the log line, so an exception in dealMessage skips the
		// log.
		lbsMessageRspBean.setRspType(MessageTypeRsp.DELSUCCES);
		lbsMessageRspBean.setDwUserIDl(dwDelUserID);
		messageListener.dealMessage(lbsMessageRspBean);

		Log.i("socketrunalbe2", "服务器返回的删除好友的信息:dwDelUserID == " + dwDelUserID + "\n"
				+ "groupName == " + groupName + "\n" + "bReturnFlag == "
				+ bReturnFlag + "\n" + "bResvered == " + tip + "\n"
				+ "nResvered == " + nResvered);
	}

	/**
	 * 服务器返回的添加好友的结果（当前用户）
	 * 
	 * @param byteAll
	 * @throws Exception
	 */
	public static void tagIMStatusSrvAddFriendReturnInfo(byte[] byteAll,
			ImMessageListener messageListener, LbsMessageRspBean lbsMessageRspBean,
			Context context) throws Exception {
		Log.d("添加好友结果", byteAll.length + "\n" + Arrays.toString(byteAll));
		// Starts a three-step chain: this method reads 53 bytes, tagIMStatusSrvFriendStatus reads
		// a 16-byte status struct, and tagIMStatusSrvAddFriendReturnInfo1 reads the refusal text
		// and makes the only dispatch.
		byte[] byte_headMsg = SocketUtil.subBytes(byteAll, 0, 20);
		int nSize = SocketUtil.headMsg(byte_headMsg);// 获取消息总长度
		byte[] byte_imIpLen = SocketUtil.subBytes(byte_headMsg, 8, 4);
		byte[] byte_cliPort = SocketUtil.subBytes(byte_headMsg, 8, 4);
		byte[] byte_time = SocketUtil.subBytes(byte_headMsg, 8, 4);
		int imIpLen = SocketUtil.byteToShort(byte_imIpLen);
		short cliPort = SocketUtil.byteToShort(byte_cliPort);
		short time = SocketUtil.byteToShort(byte_time);

		byte[] byte_msg = SocketUtil.subBytes(byteAll, 20,
				byteAll.length - 20);
		byte[] byte1 = SocketUtil.subBytes(byte_msg, 0, 20);// 群组名称
		byte[] byte3 = SocketUtil.subBytes(byte_msg, 20, 32);// 被请求者用户昵称
		byte[] byte3_friendname = SocketUtil.subBytes(byte_msg, 20, 32);// 被请求者用户昵称
		// The raw 32-byte name is saved through SysUtils under the key friendname before any
		// dispatch, so it is stored even when the chain later stops without calling the listener.
		SysUtils.saveObj("friendname", byte3_friendname, context);
		byte[] byte4_2 = SocketUtil.subBytes(byte_msg, 52, 1);// 是否接受标志
		String chrFriendGroupName = new String(byte1).trim();// 群组名称
		String chrFriendUserName = new String(byte3, "utf-16le").trim();// 被请求者用户昵称
		String chrFriendUserName1 = new String(byte4_2, "utf-16le").trim();
		// The accept flag becomes decimal text, so a byte of 1 becomes "1".
		String bAcceptFlag = Arrays.toString(byte4_2)
				.replace("[", "").replace("]", "");

		// A new bean is built here, so the bean passed in is never filled or dispatched.
		LbsMessageRspBean lbsMessageRspBean1 = new LbsMessageRspBean();
		lbsMessageRspBean1.setChrFriendGroupName(chrFriendGroupName);
		// The ID stored is the value read at offset 8 of the 20-byte prefix, not a field from the
		// body.
		lbsMessageRspBean1.setDwUserIDl(imIpLen);
		lbsMessageRspBean1.setUserName(chrFriendUserName);
		lbsMessageRspBean1.setbAcceptFlag(bAcceptFlag);

		Log.d("bAcceptFlag", Arrays.toString(byte4_2));
		// Everything after the 53-byte body is the friend status struct and the refusal info,
		// parsed by the next step.
		byte[] bytes_n = SocketUtil.subBytes(byte_msg, 53,
				byte_msg.length - 53);

		tagIMStatusSrvFriendStatus(bytes_n, messageListener, lbsMessageRspBean1);

	}

	/**
	 * 加好友的数据同意
	 * 
	 * @param byteAll
	 */
	@SuppressWarnings("unused")
	private static void tagIMStatusSrvFriendStatus(byte[] byteAll,
			ImMessageListener messageListener, LbsMessageRspBean lbsMessageRspBean)
			throws Exception {
		// Same 16-byte status layout as tagIMStatusSrvFriendStatus1, but here the bytes start at
		// offset 0 because the caller has already removed the prefix and body.
		byte[] byte_dwUserID = SocketUtil.subBytes(byteAll, 0, 4);// 0-3
		byte[] byte_bFriendStatus = SocketUtil.subBytes(byteAll, 4, 1);
		byte[] byte_dwFriendStatusSrvIP = SocketUtil.subBytes(byteAll, 5, 4);
		byte[] byte_dwFriendProxyIP = SocketUtil.subBytes(byteAll, 9, 4);
		byte[] byte_nFriendProxyPort = SocketUtil.subBytes(byteAll, 13, 2);
		byte[] byte_nResvered1 = SocketUtil.subBytes(byteAll, 15, 1);// 保留字段整个结构体不足4的倍数用于补齐
		int userId = SocketUtil.byteToInt(byte_dwUserID);
		// msg and RETURN are built only for the log and never stored on the bean.
		String msg = new String(byte_bFriendStatus, "utf-16le");
		int dwFriendStatusSrvIP = SocketUtil.byteToInt(byte_dwFriendStatusSrvIP);
		Log.i("dwFriendStatusSrvIP", dwFriendStatusSrvIP + "");
		int dwFriendProxyIP = SocketUtil.byteToInt(byte_dwFriendProxyIP);
		short nFriendProxyPort = SocketUtil.byteToShort(byte_nFriendProxyPort);
		String RETURN = new String(byte_nResvered1, "utf-16le");
		lbsMessageRspBean.setUserId(userId);
		lbsMessageRspBean.setByte_bFriendStatus(byte_bFriendStatus);
		lbsMessageRspBean.setDwFriendStatusSrvIP(dwFriendStatusSrvIP);
		lbsMessageRspBean.setDwFriendProxyIP(dwFriendProxyIP);
		lbsMessageRspBean.setnFriendProxyPort(nFriendProxyPort);
		lbsMessageRspBean.setDwUserStatusSrvIP(byte_dwFriendStatusSrvIP);
		Log.i("socketrunalbe3", "加好友同意返回"
				+ Arrays.toString(byte_dwFriendProxyIP) + ">>"
				+ dwFriendStatusSrvIP + ">>>" + userId + ">>>" + msg);

		// The bytes after the 16-byte struct are the refusal info, which receives the bean already
		// filled by this method and its caller.
		byte[] byteSS = SocketUtil.subBytes(byteAll, 16, byteAll.length - 16);
		tagIMStatusSrvAddFriendReturnInfo1(byteSS, messageListener,
				lbsMessageRspBean);
	}

	/**
	 * 服务器转发的错误 响应结构
	 * 
	 * @param byteAll
	 */
	private static void tagIMStatusSrvAddFriendReturnInfo1(byte[] byteAll,
			ImMessageListener messageListener, LbsMessageRspBean lbsMessageRspBean) {
		// The layout is a 2-byte text length and a 2-byte reserved field, then the text.
		byte[] byte_nRefuseInfoLen = SocketUtil.subBytes(byteAll, 0, 2);// 拒绝信息长度
		byte[] byte_nResveredper = SocketUtil.subBytes(byteAll, 2, 2);// 保留字段
		short nRefuseInfoLen = SocketUtil.byteToShort(byte_nRefuseInfoLen);
		short nResveredper = SocketUtil.byteToShort(byte_nResveredper);
		// A negative length, or one past the bytes received, ends the chain with no dispatch. A
		// length of 0 still dispatches with empty data.
		if (nRefuseInfoLen < 0 || nRefuseInfoLen > byteAll.length - 4) {
			return;
		}
		// The refusal text is decoded with the platform default charset and trimmed.
		String data = new String(
				SocketUtil.subBytes(byteAll, 4, nRefuseInfoLen)).trim();
		lbsMessageRspBean.setnRefuseInfoLen(nRefuseInfoLen);
		lbsMessageRspBean.setData(data);
		lbsMessageRspBean.setRspType(MessageTypeRsp.ADDfriends);
		messageListener.dealMessage(lbsMessageRspBean);

	}

	/**
	 * 系统消息返回
	 * 
	 * @param bytes
	 * @param messageListener
	 */
	public static void imRes(byte[] bytes, ImMessageListener messageListener, LbsMessageRspBean lbsMessageRspBean) {
		// Passes the raw system-message bytes on unparsed in a new bean. The bean passed in is
		// ignored.
		LbsMessageRspBean lbsMessageRspBean1 = new LbsMessageRspBean();
		lbsMessageRspBean1.setBytes(bytes);
		lbsMessageRspBean1.setRspType(MessageTypeRsp.GetSysMsgRsp);
		messageListener.dealMessage(lbsMessageRspBean1);
	}

	/**
	 * 0x6024; 被添加为好友的服务器报文
	 * 
	 * @param bytes
	 * @param imListener
	 * @throws Exception
	 */
	public static void imResponse(byte[] bytes, ImMessageListener imListener,
			LbsMessageRspBean lbsMessageRspBean) throws Exception {
		// An empty array does nothing. Reached from the dispatcher, nCmd is always ADDFRIEND_S, so
		// the keep-alive branch runs only when this method is called with other packets.
		if (bytes.length != 0) {
			byte[] msgHead_nCmd = SocketUtil.subBytes(bytes, 0, 2);
			byte[] msgHead_nPlatID = SocketUtil.subBytes(bytes, 2, 2);
			byte[] msgHead_nSize = SocketUtil.subBytes(bytes, 4, 4);
			short nCmd = SocketUtil.byteToShort(msgHead_nCmd);
			short nPlatID = SocketUtil.byteToShort(msgHead_nPlatID);
			int nSize = SocketUtil.byteToInt(msgHead_nSize);
			if (nCmd == IMCmd.IMSTATUSSRV_CMD_KEEPALIVE) {
				// 返回转换服务器端的包信息
				Log.d("LBS返回包", Arrays.toString(bytes));
			} else if (nCmd == IMCmd.IMSTATUSSRV_CMD_ADDFRIEND_S) {
				// 服务器有好友添加自己为好友的服务器报文信息
				byte[] byte_msg = SocketUtil.subBytes(bytes, 20,
						bytes.length - 20);
				// Body after the 20-byte prefix: a 20-byte group name in the default charset, then
				// a 32-byte UTF-16LE requester name.
				String chrFriendGroupName = new String(SocketUtil.subBytes(byte_msg, 0, 20)).trim();
				String chrFriendUserName = new String(SocketUtil.subBytes(byte_msg, 20, 32), "utf-16le").trim();
				Log.d("被添加为好友的请求信息", chrFriendGroupName + "\n"+ chrFriendUserName);

				// This local is a result bean despite its name, while imListener is the real
				// listener.
				LbsMessageRspBean messageListener = new LbsMessageRspBean();
				messageListener.setUserName(chrFriendUserName);
				messageListener.setChrFriendGroupName(chrFriendGroupName);
				// From offset 52 comes the 16-byte status struct and then the request text.
				// friendStatusInfo and tagIMStatusSrvAddFriend fill this bean and make the single
				// dispatch.
				friendStatusInfo(SocketUtil.subBytes(byte_msg, 52,
						byte_msg.length - 52), imListener, messageListener);

			}
		}
	}

	/**
	 * 组合包关于好友信息
	 * 
	 * @param sysbyte
	 * @param messageListener
	 * @throws Exception
	 */
	public static void tagIMStatusSrv_NotifyInfo_FromOtherTerminal(
			byte[] sysbyte, ImMessageListener messageListener, LbsMessageRspBean lbsMessageRspBean)
			throws Exception {

		if (sysbyte.length > 0) {
			// The 12-byte sub-header that follows holds two 2-byte lengths, a 4-byte notify type
			// and a 4-byte sender ID. The lengths are only logged.
			byte[] byte_msg = SocketUtil.subBytes(sysbyte, 12,// 去掉包头及4位消息序列号
					sysbyte.length - 12);
			byte[] bytes1 = SocketUtil.subBytes(byte_msg, 0, 2);// 2位 数据长度
			byte[] bytes2 = SocketUtil.subBytes(byte_msg, 2, 2);// 2位 数据块长度
			byte[] bytes3 = SocketUtil.subBytes(byte_msg, 4, 4);// 4位
																// 通知数据类型
			byte[] bytes4 = SocketUtil.subBytes(byte_msg, 8, 4);// 4位 数据发送者ID

			short nSize = SocketUtil.byteToShort(bytes1);
			short nDataInfoLen = SocketUtil.byteToShort(bytes2);
			int nNotifyType = SocketUtil.byteToInt(bytes3);
			int dwSendUserID = SocketUtil.byteToInt(bytes4);
			// The sender ID is set on the caller's bean, which the dispatcher creates fresh for
			// this packet.
			lbsMessageRspBean.setnUserID1(dwSendUserID);
			byte[] bytes_ssss = SocketUtil.subBytes(byte_msg, 12,
					byte_msg.length - 12);
			Log.i("tagIMStatusSrv_NotifyInfo_FromOtherTerminal", nSize + "\n"
					+ nDataInfoLen + "\n" + nNotifyType + "\n" + dwSendUserID
					+ "\n" + byte_msg.length + "\n" + bytes_ssss.length);

			// The notify type decides which parser runs next, so it is passed along with the
			// remaining bytes.
			tagIMStatusSrv_NotifyModifyFriend_FromOtherTerminal(bytes_ssss,
					messageListener, lbsMessageRspBean, nNotifyType);
		}
	}

	/**
	 * 组合包关于好友信息
	 * 
	 * @param subBytes
	 * @param messageListener
	 * @throws Exception
	 */
	public static void tagIMStatusSrv_NotifyModifyFriend_FromOtherTerminal(
			byte[] subBytes, ImMessageListener messageListener,
			LbsMessageRspBean lbsMessageRspBean, int nNotifyType) throws Exception {
		// Layout: 20-byte group name, 32-byte UTF-16LE name and 4-byte user ID at offset 52, then
		// a 16-byte status struct from offset 56.
		String chrFriendGroupName = new String(SocketUtil.subBytes(subBytes, 0, 20)).trim();
		String chrFriendUserName = new String(SocketUtil.subBytes(subBytes, 20, 32), "utf-16le")
				.trim();
		int dwUserID = SocketUtil.byteToInt(SocketUtil.subBytes(subBytes, 52, 4));
		lbsMessageRspBean.setChrFriendGroupName(chrFriendGroupName);
		lbsMessageRspBean.setUserName(chrFriendUserName);
		lbsMessageRspBean.setDwUserIDl(dwUserID);
		Log.i("tagIMStatusSrv_NotifyModifyFriend_FromOtherTerminal",
				chrFriendGroupName + "\n" + chrFriendUserName + "\n" + dwUserID);

		// Type 0 dispatches an add notice and type 1 a delete notice. Any other type leaves the
		// fields set on the bean but calls no listener.
		if (nNotifyType == 0) {
			// 其他终端添加好友的通知
			friendStatusInfo2(SocketUtil.subBytes(subBytes, 56,
					subBytes.length - 56), messageListener, lbsMessageRspBean);
		} else if (1 == nNotifyType) {
			// 其他终端删除好友的通知
			friendStatusInfo3(SocketUtil.subBytes(subBytes, 56,
					subBytes.length - 56), messageListener, lbsMessageRspBean);
		}

	}

	/**
	 * 删除好友好友信息
	 * 
	 * @param subBytes
	 * @param imListener
	 * @throws Exception
	 */
	@SuppressWarnings("unused")
	private static void friendStatusInfo3(byte[] subBytes,
			ImMessageListener imListener, LbsMessageRspBean lbsMessageRspBean)
			throws Exception {
		// The values parsed into locals are not used. The bean gets the raw byte slices of status,
		// status-server IP, proxy IP and port instead.
		int dwUserID = SocketUtil.byteToInt(SocketUtil.subBytes(subBytes, 0, 4));
		String bFriendStatus = new String(SocketUtil.subBytes(subBytes, 4, 1)).trim();// 用户状态信息
		int dwFriendStatusSrvIP = SocketUtil.byteToInt(SocketUtil.subBytes(subBytes, 5, 4));
		int dwFriendProxyIP = SocketUtil.byteToInt(SocketUtil.subBytes(subBytes, 9, 4));
		short nFriendProxyPort = SocketUtil.byteToShort(SocketUtil.subBytes(subBytes, 13, 2));
		String nReturn = new String(SocketUtil.subBytes(subBytes, 15, 1)).trim();// 保留字段
		lbsMessageRspBean.setByte_bFriendStatus(SocketUtil.subBytes(subBytes, 4, 1));
		lbsMessageRspBean.setDwUserStatusSrvIP(SocketUtil.subBytes(subBytes, 5, 4));
		lbsMessageRspBean.setByte_dwFriendProxyIP(SocketUtil.subBytes(subBytes, 9, 4));
		lbsMessageRspBean.setByte_nFriendProxyPort(SocketUtil.subBytes(subBytes, 13, 2));
		lbsMessageRspBean.setRspType(MessageTypeRsp.DELFRIENDMESSAGE_NotifyInfo_FromOtherTerminal);
		imListener.dealMessage(lbsMessageRspBean);
	}

	/**
	 * 添加好友信息
	 * 
	 * @param subBytes
	 * @param imListener
	 * @throws Exception
	 */
	@SuppressWarnings("unused")
	private static void friendStatusInfo2(byte[] subBytes,
			ImMessageListener imListener, LbsMessageRspBean lbsMessageRspBean)
			throws Exception {
		// Same handling as friendStatusInfo3; only the response type given to the listener
		// differs.
		int dwUserID = SocketUtil.byteToInt(SocketUtil.subBytes(subBytes, 0, 4));
		String bFriendStatus = new String(SocketUtil.subBytes(subBytes, 4, 1)).trim();// 用户状态信息
		int dwFriendStatusSrvIP = SocketUtil.byteToInt(SocketUtil.subBytes(subBytes, 5, 4));
		int dwFriendProxyIP = SocketUtil.byteToInt(SocketUtil.subBytes(subBytes, 9, 4));
		short nFriendProxyPort = SocketUtil.byteToShort(SocketUtil.subBytes(subBytes, 13, 2));
		String nReturn = new String(SocketUtil.subBytes(subBytes, 15, 1)).trim();// 保留字段
		lbsMessageRspBean.setByte_bFriendStatus(SocketUtil.subBytes(subBytes, 4, 1));
		lbsMessageRspBean.setDwUserStatusSrvIP(SocketUtil.subBytes(subBytes, 5, 4));
		lbsMessageRspBean.setByte_dwFriendProxyIP(SocketUtil.subBytes(subBytes, 9, 4));
		lbsMessageRspBean.setByte_nFriendProxyPort(SocketUtil.subBytes(subBytes, 13, 2));
		lbsMessageRspBean.setRspType(MessageTypeRsp.ADDFRIENDMESSAGE_NotifyInfo_FromOtherTerminal);
		imListener.dealMessage(lbsMessageRspBean);
	}

	/**
	 * 服务器有好友添加自己为好友的服务器报文信息
	 * 
	 * @param sysbyte
	 * @param imListener
	 * @throws Exception
	 */
	@SuppressWarnings("unused")
	private static void addfriends(byte[] sysbyte,
			ImMessageListener imListener, LbsMessageRspBean messageListener)
			throws Exception {
		// An empty array only logs. Otherwise it parses the same way as the ADDFRIEND_S branch of
		// imResponse, except that the group name is logged but not put on the bean.
		if (sysbyte.length == 0) {
			Log.d("staticcc", "keepAlive == 0");
		} else {
			Log.d("staticcc", "addfriends1");
			byte[] byte_msg = SocketUtil.subBytes(sysbyte, 20,
					sysbyte.length - 20);
			String chrFriendGroupName = new String(SocketUtil.subBytes(byte_msg,
					0, 20)).trim();
			String chrFriendUserName = new String(SocketUtil.subBytes(byte_msg,
					20, 32), "utf-16le").trim();
			Log.d("被添加为好友的请求信息", chrFriendGroupName + "\n"+ chrFriendUserName);

			// The requester's name goes on a new bean. The bean parameter, named messageListener,
			// is not used.
			LbsMessageRspBean lbsMessageRspBean = new LbsMessageRspBean();
			lbsMessageRspBean.setUserName(chrFriendUserName);
			friendStatusInfo(SocketUtil.subBytes(byte_msg, 52,
					byte_msg.length - 52), imListener, lbsMessageRspBean);
		}
	}

	/**
	 * 被其他人加为好友 的服务器返回信息
	 * 
	 * @param subBytes
	 * @param imListener
	 * @throws Exception
	 */
	@SuppressWarnings("unused")
	private static void friendStatusInfo(byte[] subBytes,
			ImMessageListener imListener, LbsMessageRspBean lbsMessageRspBean)
			throws Exception {
		// Reads the 16-byte status struct; unlike the other two status parsers, this one also
		// stores the user ID as dwUserIDl.
		int dwUserID = SocketUtil.byteToInt(SocketUtil.subBytes(subBytes, 0, 4));
		String bFriendStatus = new String(SocketUtil.subBytes(subBytes, 4, 1)).trim();// 用户状态信息
		int dwFriendStatusSrvIP = SocketUtil.byteToInt(SocketUtil.subBytes(subBytes, 5, 4));
		int dwFriendProxyIP = SocketUtil.byteToInt(SocketUtil.subBytes(subBytes, 9, 4));
		short nFriendProxyPort = SocketUtil.byteToShort(SocketUtil.subBytes(subBytes, 13, 2));
		String nReturn = new String(SocketUtil.subBytes(subBytes, 15, 1)).trim();// 保留字段
		lbsMessageRspBean.setDwUserIDl(dwUserID);
		lbsMessageRspBean.setByte_bFriendStatus(SocketUtil.subBytes(subBytes, 4, 1));
		lbsMessageRspBean.setDwUserStatusSrvIP(SocketUtil.subBytes(subBytes, 5, 4));
		lbsMessageRspBean.setByte_dwFriendProxyIP(SocketUtil.subBytes(subBytes, 9, 4));
		lbsMessageRspBean.setByte_nFriendProxyPort(SocketUtil.subBytes(subBytes, 13, 2));
		Log.d("被添加为好友的请求信息", dwUserID + "\n" + dwFriendStatusSrvIP);
		// The request text comes right after the 16-byte struct.
		tagIMStatusSrvAddFriend(SocketUtil.subBytes(subBytes, 16,
				subBytes.length - 16), imListener, lbsMessageRspBean);
	}

	/**
	 * 添加好友请求结构
	 * 
	 * @param subBytes
	 * @param imListener
	 * @throws Exception
	 */
	private static void tagIMStatusSrvAddFriend(byte[] subBytes,
			ImMessageListener imListener, LbsMessageRspBean lbsMessageRspBean) throws Exception {
		// nRequestInfoLen is only logged. The text below takes every byte after the 4-byte prefix,
		// whatever the declared length.
		short nRequestInfoLen = SocketUtil.byteToShort(SocketUtil.subBytes(subBytes, 0, 2));
		SocketUtil.byteToShort(SocketUtil.subBytes(subBytes, 2, 2));// 保留字段
		// Decoded as UTF-16LE. trim removes the NUL padding, and an odd trailing byte leaves an
		// incomplete character for the decoder to replace.
		String data = new String(SocketUtil.subBytes(subBytes, 4, subBytes.length - 4), "utf-16le").trim();// 请求信息
		Log.d("被添加为好友的请求信息", nRequestInfoLen + "\n" + data);

		// Last step of the add-request chain: the listener gets one bean holding the name,
		// optional group, status slices and request text.
		lbsMessageRspBean.setData(data);
		lbsMessageRspBean.setRspType(MessageTypeRsp.ADDFRIENDMESSAGE);
		imListener.dealMessage(lbsMessageRspBean);
	}

}
