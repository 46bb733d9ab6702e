package com.zalvalor.boxapp.im;

/**
 * Names and sizes of a chat message header fields. The constants are message state values.
 */
public class ChatMsgHead
{

	// 消息的state
	public static final int P2P_COMM_P2PTEST = 1; // P2P探测连接
	public static final int P2P_COMM_DATA = 2; // P2P通信
	public static final int P2P_COMM_GAMEDATA = 3; //游戏包
	public static final int P2P_COMM_TEMPGROUTDATA = 4; //临时群组消息

	/**
	 * Every field here is static, so writing one changes it for all users of ChatMsgHead.
	 */
	public static int dwStamp; //头部标示

	public static short sSize; //协议包的大小
	public static short sStruSize;

	public static char[] btType =new char[1]; //消息类型
	public static char[] btSubType =new char[1]; //消息子类型

	public static int dwMsgId; //消息id

	public static int dwSenderID; // Sender ID

	public static int timeSend; //时间

	public static int dwSrcUserId; // UserId of source
	public static int  dwDestUserId; // UserId of Dest

	public static int  dwFontStyle; // Font Style
	public static int nFontSize; // Font size

	public static int crFontColor; // color of font
	public static char[] szFontName =new char[16]; //	 Name of font

	public static char[] bChatMsgType =new char[1];
	public static char[] bNoReaded =new char[1]; //是否未读状态
	public static char[] bReserved =new char[1]; //保留
	public static char[] bSex =new char[1]; //消息是男发的，还是女发的

	public static int dwMsgId_time; //消息id

	public static short wMsgDataSize; //m_pMsgData的字节个数

	public static  char[] arMsgData=new char[0]; // Data

	public static char[] bCmdType =new char[1]; //命令类型
	public static char[] bDataType =new char[1]; //数据类型

}
