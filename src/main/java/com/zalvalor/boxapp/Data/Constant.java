/*
 * Shared compile-time values for the instant-messaging client: the server host strings and ports,
 * the numeric command codes of the status-server protocol, fixed buffer and field lengths, and the
 * string names used for message broadcasts and their payload keys. Because these are static final
 * primitives and strings, every class that uses them gets the value compiled in, so a changed
 * value only takes effect where that code is rebuilt.
 */
package com.zalvalor.boxapp.Data;

public class Constant {
	public static final int LOGINHOST = 6600;
	public static final int LBSHOST = 6605;
	/**
	 * IP and IP1 are plain strings with no port attached; they are paired with LOGINHOST or
	 * LBSHOST wherever a connection is made.
	 */
	public static final String IP = "10.10.1.148";
	public static final String IP1 = "203.0.113.72";

	/**
	 * The command codes run from 0x601F to 0x6043 and are all distinct, with 0x6038 unused; each
	 * _C code is one below its _S partner, for example ADDFRIEND_C 0x6023 and ADDFRIEND_S 0x6024.
	 */
	public static final int IMSTATUSSRV_CMD_KEEPALIVE                     =0x6021;     // 保活
	public static final int IMSTATUSSRV_CMD_SYSTEMMSG                     =0x6022;     // Imstatus 推送系统消息
	public static final int IMSTATUSSRV_CMD_USERLOGIN                     =0x601F;     // 用户登录请求命令
	public static final int IMSTATUSSRV_CMD_RELOGIN                       =0x6030;			// IMSTATUS重登录请求

	public static final int IMSTATUSSRV_CMD_USERLOGOUT                    =0x6020;

	public static final int IMSTATUSSRV_CMD_ADDFRIENDRETURN_C             =0x6025;  //  客户端发送 => 接收方的 FRIENDSRV服务器。

	public static final int IMSTATUSSRV_CMD_ADDFRIENDRETURN_S             =0x6026;  //  FRIENDSRV服务器 => 发送方的 IMSTATUSSRV服务器 。

	public static final int IMSTATUSSRV_CMD_ADDFRIEND_C                     =0x6023;// 客户端发送 => 发送方的 IMSTATUSSRV服务器。

	public static final int IMSTATUSSRV_CMD_ADDFRIEND_S                     =0x6024;// 发送方的 IMSTATUSSRV服务器 => 接收方的 FRIENDSRV服务器 。

	public static final int IMSTATUSSRV_CMD_DELFRIEND_C                   =0x6027;// 客户端 => 接收方的 FRIENDSRV服务器。 用户删除好友。

	public static final int IMSTATUSSRV_CMD_DELFRIEND_S                   =0x6028;// FRIENDSRV服务器  => 发送方的 IMSTATUSSRV服务器。

	public static final int IMSTATUSSRV_CMD_MOVEFRIENDTOOTHERGROUP        =0x6029;// 客户端 => 接收方的 FRIENDSRV服务器。 用户服务将好友移动到其他分组

	public static final int IMSTATUSSRV_CMD_ADDFRIENDGROUP                     =0x602A;// 客户端 => 接收方的 FRIENDSRV服务器。 用户增加分组

	public static final int IMSTATUSSRV_CMD_DELFRIENDGROUP                    =0x602B;// 客户端 => 接收方的 FRIENDSRV服务器。 用户删除分组

	public static final int IMSTATUSSRV_CMD_MODIFYFRIENDGROUPNAME     =0x602C;// 客户端 => 接收方的 FRIENDSRV服务器。 用户更变组名

	public static final int IMSTATUSSRV_CMD_CHATMSG_C                         =0x602D;// 用户聊天信息。

	public static final int IMSTATUSSRV_CMD_CHATMSG_S                         =0x602E;// 用户聊天信息。

	public static final int IMSTATUSSRV_CMD_CHATMSG_CONFIRM_S         =0x602F;// 用户聊天信息。

    public static final int IMSTATUSSRV_CMD_GETFRIENDSGROUPLIST             =0x6032;         // 用户获得好友分组列表。
    public static final int IMSTATUSSRV_CMD_GETFRIENDSLIST                     =0x6031;	        // 用户获得好友列表。
    public static final int IMSTATUSSRV_CMD_FRIENDSTATUS_MODIFY_S          =0x6035;      // 好友状态改变 客户端接收消息
    public static final int IMSTATUSSRV_CMD_BROWSE_USERINFO              =0x6037;     //查看陌生人信息

public static final int IMSTATUSSRV_CMD_OFFLINEMSG                          =0x6033;         // 用户离线消息包。
public static final int IMSTATUSSRV_CMD_OFFLINEMSG_CONFIRM              =0x6034;         // 用户离线消息包确认。


	public static final int IMSTATUSSRV_CMD_QUERYUSERINFO                  =0x6036;// 查询用户信息。


	public static final int IMSTATUSSRV_CMD_TRANSMITDATA_C               =0x6039;// 用户传输数据c2c（好友间传输数据）

	public static final int IMSTATUSSRV_CMD_TRANSMITDATA_C_EX            =0x6041;// 用户传输数据c2c（周边城市传输聊天数据）

	public static final int IMSTATUSSRV_CMD_TRANSMITDATA_S                        =0x603A;// 用户传输数据c2c

	public static final int IMSTATUSSRV_CMD_ADDOFFLINEMSG                       =0x603B;


	public static final int IMSTATUSSRV_CMD_MODIFYFRIENDATTRIBUTE     	    =0x603C;      //用户更改自身属性信息


	public static final int IMSTATUSSRV_CMD_KICKUSER                                          =0x603D;      //用户被踢出局

	public static final int IMSTATUSSRV_CMD_PUSHTRANSMITDATA                         =0x603E;       //聊天，数据透传消息

	public static final int IMSTATUSSRV_CMD_MODIFY_FRIENDATT_NOTIFY            =0x603F;		//用户属性更新后，由imstatus 通知在线的手机客户端。



	//周边城市搜索好友
	public static final int IMSTATUSSRV_CMD_GETUSER_SAMECITY                        =0x6042;

	public static final int IMSTATUSSRV_CMD_NOTIFYINFO_FROM_OTHERTERMINAL =0x6043;

	public static final int IMSTATUSSRV_CMD_PUBLICMSG_FROMSTATUSSRV             =0x6040;    //发布系统公告。

	/**
	 * 60 * 1024 gives a TCP buffer of 61440 bytes.
	 */
	public static final int  MAX_LEN_TCPSOCKETBUFFER			=						(60*1024 );

	/**
	 * 512 * 2 gives a UDP buffer of 1024 bytes, much smaller than the TCP one.
	 */
	public static  final  int MAX_LEN_UDPSOCKETBUFFER			=						((512*2)  );



	/**
	 * Length limits are fixed field sizes; MAX_LEN_USERNAME_DOUBLE below is 32, exactly twice this
	 * 16.
	 */
	public static final int  	MAX_LEN_USERNAME			           = 16 ;

	public static final int  	MAX_LEN_FRIENDGROUPNAME             	= 20 ;

	public static final int  	MAX_LEN_ADDFRIEND_REQUESTINFO       	= 160;

	/**
	 * 256 * 2 gives 512.
	 */
	public static final int  	MAX_LEN_SYSTEMMSGINFO    					= (256*2);	//最大系统消息信息


	public static final int MAX_LEN_PROVINCE=      12 ;
	public static final int MAX_LEN_CITYNAME=   16  ;
	public static final int  MAX_LEN_ONE		   							= 1;

	public static final int   MAX_LEN_USERNAME_DOUBLE = 32 ;

	/**
	 * A cap of 300 friends per user.
	 */
	public static final int   MAX_NUM_USERFRIEND = 300;
	public static final String SYSTEMMESSAGE="system_message";
	public static final String SYSTEMKILL="system_kill";
	public static final String SYSTEMKILLMSG="system_kill_msg";


	/**
	 * MSGKEY and IMMESSAGE_KEY are names for extras, while ACTION_MESSAGE has the package-style
	 * form of an action string; senders and receivers must use the same constant.
	 */
	public static final String MSGKEY="messageRspBean";
	public static final String ACTION_MESSAGE="com.zalvalor.boxapp.im.message";
	public static final String IMMESSAGE_KEY="immessage.key";
	/**
	 * This has the same value as SYSTEMMESSAGE, so code matching on either string matches both.
	 */
	public static final String ACTION_SYSTEMMESSAGE="system_message";

	// 新短消息广播
	public static final String ACTION_MESSAGE1="system";
	public static final String MSGKEY1="message";
	public static final String P2P_MSGTYPE_CHAT       = "1";        // 聊天类消息
	public static final String NEW_MESSAGE_ACTION = "chat.newmessage";
}
