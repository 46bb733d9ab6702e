/*
 * Protocol constants for the IM client. They cover status-server command ids built on
 * CmdBase.IMSTATUSSRV_CMD_BASE, a load-balancer command, server endpoints, string keys, and buffer
 * and field size limits. They also cover peer-to-peer command and message-type bytes, bit flags
 * selecting parts of a user's info, and the two transmit-data addressing modes. All are static
 * final values fixed at compile time, so they are inlined wherever they are used.
 */
package com.zalvalor.boxapp.im;

import static com.zalvalor.boxapp.im.CmdBase.IMSTATUSSRV_CMD_BASE;

public class IMCmd {

    /**
     * Each status command is IMSTATUSSRV_CMD_BASE plus a fixed offset, so USERLOGIN is 0x601E + 1
     * = 0x601F (24607). The offsets run 1 to 37 without gaps. They must stay within
     * CmdBase.IMSTATUSSRV_CMD_MAX (0x60B4), which allows offsets up to 150; the current highest,
     * +37, ends at 0x6043.
     */
    public static final int IMSTATUSSRV_CMD_USERLOGIN                   = (IMSTATUSSRV_CMD_BASE + 1);									//	用户登陆IM 系统
    public static final int IMSTATUSSRV_CMD_USERLOGOUT                  = (IMSTATUSSRV_CMD_BASE + 2);									//  退出IM 注销用户
    public static final int IMSTATUSSRV_CMD_KEEPALIVE                   = (IMSTATUSSRV_CMD_BASE + 3);									//	保持连接
    public static final int IMSTATUSSRV_CMD_SYSTEMMSG                   = (IMSTATUSSRV_CMD_BASE + 4);									//  系统消息
    /**
     * Where both a _C and an _S form exist, they sit at adjacent offsets with the _C id one below
     * its _S partner. Examples are ADDFRIEND +5/+6, ADDFRIENDRETURN +7/+8, DELFRIEND +9/+10,
     * CHATMSG +15/+16 and TRANSMITDATA +27/+28.
     */
    public static final int IMSTATUSSRV_CMD_ADDFRIEND_C                 = (IMSTATUSSRV_CMD_BASE + 5);									//  加好友请求 客户->服务器
    public static final int IMSTATUSSRV_CMD_ADDFRIEND_S                 = (IMSTATUSSRV_CMD_BASE + 6);									//  加好友请求 服务器->客户  帮助信息
    public static final int IMSTATUSSRV_CMD_ADDFRIENDRETURN_C           = (IMSTATUSSRV_CMD_BASE + 7);									//  加好友返回 客户->服务器
    public static final int IMSTATUSSRV_CMD_ADDFRIENDRETURN_S           = (IMSTATUSSRV_CMD_BASE + 8);
    public static final int IMSTATUSSRV_CMD_DELFRIEND_C                 = (IMSTATUSSRV_CMD_BASE + 9);									//  删除好友 客户->服务器
    public static final int IMSTATUSSRV_CMD_DELFRIEND_S                 = (IMSTATUSSRV_CMD_BASE + 10);									//  删除好友 服务器->客户
    public static final int IMSTATUSSRV_CMD_MOVEFRIENDTOOTHERGROUP      = (IMSTATUSSRV_CMD_BASE + 11);
    public static final int IMSTATUSSRV_CMD_ADDFRIENDGROUP              = (IMSTATUSSRV_CMD_BASE + 12);
    public static final int IMSTATUSSRV_CMD_DELFRIENDGROUP              = (IMSTATUSSRV_CMD_BASE + 13);
    public static final int IMSTATUSSRV_CMD_MODIFYFRIENDGROUPNAME       = (IMSTATUSSRV_CMD_BASE + 14);
    public static final int IMSTATUSSRV_CMD_CHATMSG_C                   = (IMSTATUSSRV_CMD_BASE + 15);									//	聊天信息 转发服务器
    public static final int IMSTATUSSRV_CMD_CHATMSG_S                   = (IMSTATUSSRV_CMD_BASE + 16);									//	 服务器 转发客户
    public static final int IMSTATUSSRV_CMD_CHATMSG_CONFIRM_S           = (IMSTATUSSRV_CMD_BASE + 17);									//  聊天消息回应服务器
    public static final int IMSTATUSSRV_CMD_RELOGIN                     = (IMSTATUSSRV_CMD_BASE + 18);									//  用户重新登陆
    public static final int IMSTATUSSRV_CMD_GETFRIENDSLIST              = (IMSTATUSSRV_CMD_BASE + 19);									//	获取朋友列表
    public static final int IMSTATUSSRV_CMD_GETFRIENDSGROUPLIST         = (IMSTATUSSRV_CMD_BASE + 20);
    public static final int IMSTATUSSRV_CMD_OFFLINEMSG                  = (IMSTATUSSRV_CMD_BASE + 21);									//	离线信息
    public static final int IMSTATUSSRV_CMD_OFFLINEMSG_CONFIRM          = (IMSTATUSSRV_CMD_BASE + 22);									//	离线信息回KT
    public static final int IMSTATUSSRV_CMD_FRIENDSTATUS_MODIFY_S       = (IMSTATUSSRV_CMD_BASE + 23);									//	客户状态改变
    public static final int IMSTATUSSRV_CMD_QUERYUSERINFO               = (IMSTATUSSRV_CMD_BASE + 24);									//	营业员信息
    public static final int IMSTATUSSRV_CMD_BROWSE_USERINFO             = (IMSTATUSSRV_CMD_BASE + 25);									//	查看用户信息
    public static final int IMSTATUSSRV_CMD_GETFRIENDSFINISHED          = (IMSTATUSSRV_CMD_BASE + 26);									//  请求好友结束
    public static final int IMSTATUSSRV_CMD_TRANSMITDATA_C              = (IMSTATUSSRV_CMD_BASE + 27);									//	传输数据 客户
    public static final int IMSTATUSSRV_CMD_TRANSMITDATA_S              = (IMSTATUSSRV_CMD_BASE + 28);									//  传输数据 服务器
    public static final int IMSTATUSSRV_CMD_ADDOFFLINEMSG               = (IMSTATUSSRV_CMD_BASE + 29);									//	新增离线信息
    public static final int IMSTATUSSRV_CMD_MODIFYFRIENDATTRIBUTE       = (IMSTATUSSRV_CMD_BASE + 30);									//	修改好友属性
    public static final int IMSTATUSSRV_CMD_KICKUSER                    = (IMSTATUSSRV_CMD_BASE + 31);									//	踢人
    public static final int IMSTATUSSRV_CMD_PUSHTRANSMITDATA            = (IMSTATUSSRV_CMD_BASE + 32);									//	消息推送
    public static final int IMSTATUSSRV_CMD_MODIFY_FRIENDATT_NOTIFY     = (IMSTATUSSRV_CMD_BASE + 33);									//  用户添加好友关系时间变更
    public static final int IMSTATUSSRV_CMD_PUBLICMSG_FROMSTATUSSRV     = (IMSTATUSSRV_CMD_BASE + 34);									//	状态服务下发的资讯消息
    public static final int IMSTATUSSRV_CMD_TRANSMITDATA_C_EX           = (IMSTATUSSRV_CMD_BASE + 35);									//	状态服务下 新的传输数据
    public static final int IMSTATUSSRV_CMD_GETUSER_SAMECITY            = (IMSTATUSSRV_CMD_BASE + 36);									//	获取 同省好友
    public static final int IMSTATUSSRV_CMD_NOTIFYINFO_FROM_OTHERTERMINAL= (IMSTATUSSRV_CMD_BASE + 37);								//	从其他用户获取状态api

    /**
     * This is a plain literal, not a derived value. 24951 equals CmdBase.IMLOADBALANCESRV_CMD_BASE
     * (0x6176, 24950) plus 1, but moving that base would not move this id.
     */
    public static final int IMLOADBALANCESRV_GETIMSRVIP                 =       24951;		//  获取IMStatus Server ip


    //正式服务器
    public static final int LOGINHOST    = 6600;
    public static final int LBSHOST    = 6605;

    //服务器地址
    public  static final String IP        = "10.10.0.30";
    public  static final String IP1       = "203.0.113.1";
    public  static final String IP2       = "203.0.113.2";


    public final static String SYSTEMMESSAGE     = "system_message";
    /**
     * Same string as SYSTEMMESSAGE, so the two constants are equal and cannot be told apart when
     * used as keys or actions.
     */
    public final static String ACTION_SYSTEMMESSAGE= SYSTEMMESSAGE;
    public final static String ACTION_MESSAGE1 = "system";
    public final static String MSGKEY1   = "message";
    public final static String IMMESSAGE_KEY   = "immessage.key";
    public final static String NEW_MESSAGE_ACTION = "chat.newmessage";
    public final static String ACTION_MESSAGE = "com.zalvalor.boxapp.im.message";
    public final static String MSGKEY   = "messageRspBean";



    /**
     * Byte counts. The TCP limit is 4096 * 15 = 61440, which is sixty times the 1024-byte UDP
     * limit.
     */
    public final static int MAX_LEN_UDPSOCKETBUFFER  = 1024;
    public final static int MAX_LEN_TCPSOCKETBUFFER  = 4096*15;  //60K
    public final static int MAX_LEN_USERNAME         = 16;
    /**
     * Exactly twice MAX_LEN_USERNAME (2 * 16). It is written as a separate literal, so changing
     * MAX_LEN_USERNAME does not update it.
     */
    public final static int MAX_LEN_USERNAME_DOUBLE  = 32;

    /**
     * A count of friends, not a byte length like the limits around it.
     */
    public final static int MAX_NUM_USERFRIEND     = 300;
    public final static int MAX_LEN_FRIENDGROUPNAME= 20;
    public final static int MAX_LEN_ADDFRIEND_REQUESTINFO  = 160;
    public final static int MAX_LEN_SYSTEMMSGINFO  = 512;
    public final static int  MAX_LEN_PROVINCE       =  12;
    public final static int  MAX_LEN_CITYNAME       =  16;
    public final static int  MAX_LEN_ONE            =  1;

    public final static String SYSTEMKILL     = "system_kill";
    public final static String SYSTEMKILLMSG  = "system_kill_msg";
    /**
     * The P2P_COMM_* codes are byte values in two runs, 1 to 4 and 23 to 24. They share the values
     * 1, 2 and 3 with the P2P_MSGTYPE_* codes below, so a byte alone does not show which set it
     * belongs to.
     */
    public static final byte P2P_COMM_P2PTEST           = 1;
    public static final byte P2P_COMM_DATA              = 2;
    /**
     * The _RTN code is the request code plus one, 23 and 24.
     */
    public static final byte P2P_COMM_DATA_USER_ALLINFO     = 23;
    public static final byte P2P_COMM_DATA_USER_ALLINFO_RTN = 24;
    public static final byte P2P_COMM_GAMEDATA          = 3;
    public static final byte P2P_COMM_TEMPGROUPDATA     = 4;
    public static final byte P2P_MSGTYPE_CHAT           = 1;
    public static final byte P2P_MSGTYPE_REQINFO        = 2;
    public static final byte P2P_MSGTYPE_QUERYINFO      = 3;
    /**
     * Each P2P_USER_* value is a single-bit mask, and no bit is used twice, so several can be ORed
     * into one int and tested with &. For example, IP | GAME | DETAIL gives 0x7. The listing order
     * is not numeric order: REQUIREINFO (0x20) comes before DETAILGAME (0x10).
     */
    public static final int  P2P_USER_ALLINFO_TYPE_IP                  =            0x00000001;   //  IP信息
    public static final int  P2P_USER_ALLINFO_TYPE_GAME                =            0x00000002;   //  游戏更新信息
    public static final int  P2P_USER_ALLINFO_TYPE_DETAIL              =            0x00000004;   //  用户细节信息
    public static final int  P2P_USER_ALLINFO_TYPE_CHANGE              =            0x00000008;   //  用户修改个人信息
    public static final int  P2P_USER_ALLINFO_TYPE_REQUIREINFO         =            0x00000020;   //  gameid=0发给客户端才有用
    public static final int  P2P_USER_ALLINFO_TYPE_DETAILGAME          =            0x00000010;   //  游戏细节信息
    public static final int  P2P_USER_ALLINFO_TYPE_VERIFY              =            0x00000100;   //  游戏密保信息
    public static final int  P2P_USER_ALLINFO_TYPE_CHANGEINFOEX        =            0x00000080;   //  修改用户信息扩展
    public static final int  P2P_USER_ALLINFO_TYPE_FRIENDBLOCK         =            0x00000040;   // 好友屏蔽帮助
    public static final int  P2P_USER_ALLINFO_TYPE_REQUIRESCORE        =            0x00000200;    // 请求天梯分数
    public static final int  P2P_USER_ALLINFO_TYPE_SCOREINFO           =            0x00000400;   // 分数更新
    public static final int  P2P_USER_ALLINFO_TYPE_UNIONINFO           =            0x00000800;   // 组队信息
    /**
     * VERIFY_RTN uses bit 28 and USERPAYSTATUS uses bit 29. Across the whole set, bits 12 to 16,
     * 20 to 27, 30 and 31 are not used.
     */
    public static final int  P2P_USER_ALLINFO_TYPE_VERIFY_RTN          =            0x10000000;
    /**
     * These three flags use bits 17 to 19 (0x20000, 0x80000, 0x40000), listed out of order and
     * well above bit 11 used by UNIONINFO.
     */
    public static final int  P2P_USER_IMSTATUSIP_INFO                  =            0x00020000;   //  IP信息
    public static final int  P2P_USER_CHECK_DATA                       =            0x00080000;
    public static final int  P2P_USER_ALLINFO_TYPE_HEROSCORE           =            0x00040000;   //  请求英雄战力分数
    public static final int  P2P_USER_ALLINFO_TYPE_USERPAYSTATUS       =            0x20000000;   //  用户付费状态信息

    /**
     * Addressing modes as shorts: 1 addresses by user id and 0 by IP. The Java default of 0 for an
     * unset short therefore matches BYUSERIP.
     */
    public static final short TRANSMITDATA_TYPE_BYUSERID   =    1;
    public static final short TRANSMITDATA_TYPE_BYUSERIP   =    0;

}
