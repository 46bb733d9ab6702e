/*
 * Defines fixed-layout binary records that the client writes to and reads from a ByteBuffer when
 * talking to a load-balance server and an IM status server, plus several chat, game and profile
 * records. Every record implements BaseStruct: pack appends its fields in wire order at the
 * buffer's position, unPack reads them back in the same order, and getStructSize returns a
 * per-class constant. Most records only move data one way, so one of the two methods is empty.
 * Nested records such as the login info and keep-alive info call the inner record's pack in the
 * middle of their own stream. Only the load-balance request sets a byte order on the buffer; every
 * other record uses whatever order the buffer already has. Two records, UserPayStatusInfo and
 * UnionInfo, read variable-length fields, so the bytes they consume differ from their SIZE
 * constant.
 */
package com.zalvalor.boxapp.im;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * @ClassName: IMPackStructs
 * @Description: 客户端与各个服务器交互的结构体
 */
public class IMPackStructs {

    /**
     * Contract shared by all records: pack and unPack both advance the buffer's position by the
     * bytes they write or read. Running out of room or data raises the standard ByteBuffer
     * overflow or underflow exception mid-record, leaving the position part-way through.
     */
    public interface BaseStruct {
        void pack(ByteBuffer byteBuffer);

        void unPack(ByteBuffer byteBuffer);

        /**
         * Implementations return a class constant rather than measuring the buffer, so a caller
         * that sizes a buffer from this value relies on the constant matching what pack or unPack
         * actually moves.
         */
        int getStructSize();
    }

    /**
     * 客户端Socket连接LoadBalance服务器发送的数据结构体
     */
    public static class LOADBALANCESRV_GETIMSRVINFO_C implements BaseStruct {
        private int mUserId;
        /**
         * 20 is the sum of what pack writes: a 2-byte size, the 4-byte user ID, then 4+4+2+1+1+2
         * bytes of zeros.
         */
        public static final short SIZE = 20;

        public LOADBALANCESRV_GETIMSRVINFO_C(int userId) {
            mUserId = userId;
        }

        @Override
        public void pack(ByteBuffer byteBuffer) {
            // Setting the order changes the caller's buffer object, so any later writes or reads
            // on the same buffer, including other records packed after this one, also become
            // little-endian.
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // The record begins with its own length as a 16-bit value, taken from getStructSize,
            // so it equals 20.
            byteBuffer.putShort((short) getStructSize());
            byteBuffer.putInt(mUserId);
            // From here on only zero placeholders are written, so the server sees nothing but the
            // size and user ID carrying data.
            byteBuffer.putInt(0);
            byteBuffer.putInt(0);
            byteBuffer.putShort((short)0);
            byteBuffer.put((byte)0);
            byteBuffer.put((byte)0);
            byteBuffer.putShort((short)0);
        }

        /**
         * Request-only record: there is nothing to decode, so the buffer position is left
         * unchanged.
         */
        @Override
        public void unPack(ByteBuffer byteBuffer) {

        }

        @Override
        public int getStructSize() {
            return SIZE;
        }
    }

    /**
     * 客户端Socket连接LoadBalance服务器后返回的数据结构体
     */
    public static class IMLOADBALANCESRV_IMSRVINFO_S implements BaseStruct {
        public int userId;                  // 用户ID
        /**
         * Kept as four raw bytes in wire order, unlike imFunctionSrvIp, which is decoded as an int
         * using the buffer's current byte order.
         */
        public byte[] imStatusSrvIp ;       // IMStatusSrv的内网地址
        public int imFunctionSrvIp;         // IMFunctionSrv的内网地址
        public short imStatusSrvPort;       // IMStatusSrv的端口号
        public short imFunctionSrvPort;     // IMFunctionSrv的端口号
        /**
         * 16 bytes read by unPack: 4 (user ID) + 4 (IP bytes) + 4 (IP int) + 2 + 2 (ports), with
         * no padding.
         */
        public static final short SIZE = 16;

        public IMLOADBALANCESRV_IMSRVINFO_S() {
            imStatusSrvIp = new byte[4];
        }

        @Override
        public void pack(ByteBuffer byteBuffer) {

        }

        /**
         * Reads with whatever byte order the buffer has; if the same buffer was used to pack the
         * load-balance request, it is already little-endian.
         */
        @Override
        public void unPack(ByteBuffer byteBuffer) {
            userId = byteBuffer.getInt();
            // Fills exactly the four-byte array allocated in the constructor; if the array is
            // replaced with one of another length, the following fields shift.
            byteBuffer.get(imStatusSrvIp);
            imFunctionSrvIp = byteBuffer.getInt();
            imStatusSrvPort = byteBuffer.getShort();
            imFunctionSrvPort = byteBuffer.getShort();
        }

        @Override
        public int getStructSize() {
            return SIZE;
        }
    }

    /**
     * IMStatus连接数据结构体
     */
    public static class IMSTATUSSRV_USERLOGININFO implements BaseStruct {
        public int dwClientVersion;                             //客户端版本号
        public int dwBeginSendMsgID;                            //客户端期望接收的消息ID
        public int dwUserFriendInfoCheckSum;                    //朋友列表校验号
        public IMSTATUSSRV_USERPERSONINFO userPersonInfo;       //个人详细信息
        Encry_Info encryInfo;                                   //加密信息
        public int dwAvTypeID1;                                 //暂保留
        public int dwAvTypeID2;
        public int dwAvTypeID3;
        /**
         * Byte arrays here are written whole by pack, so their lengths (12 and 128) are part of
         * the layout; assigning a differently sized array changes the record length away from 776.
         */
        public byte[] chrMacAddrInfo;                           //网卡地址 字符串形式 12字节（保留）
        public short nLoginCount;                               //大厅登陆次数，新用户为1,大厅增加
        public short nResvered2;
        public byte[] szSTInfo;
        public int dwAreaID_UserHome;
        public int dwAreaID_UserGame;
        /**
         * 776 is the sum of what pack writes: 8 + 448 (person info) + 4 + 152 (encryption info) +
         * 8 + 12 (MAC) + 4 + 8 (area IDs) + 4 (two shorts) + 128.
         */
        public static final int SIZE = 776;


        public IMSTATUSSRV_USERLOGININFO() {
            userPersonInfo = new IMSTATUSSRV_USERPERSONINFO();
            encryInfo = new Encry_Info();
            chrMacAddrInfo = new byte[12];
            szSTInfo = new byte[128];
        }

        /**
         * The write order below is the wire layout and differs from the field declaration order:
         * the friend checksum follows the person info, the MAC bytes come before dwAvTypeID3, and
         * the two area IDs come before the two shorts.
         */
        @Override
        public void pack(ByteBuffer byteBuffer) {
            byteBuffer.putInt(dwClientVersion);
            byteBuffer.putInt(dwBeginSendMsgID);
            // The nested person record is written inline at offset 8 and contributes its full 448
            // bytes before the checksum.
            userPersonInfo.pack(byteBuffer);
            byteBuffer.putInt(dwUserFriendInfoCheckSum);
            // The 152-byte encryption record follows the checksum at offset 460.
            encryInfo.pack(byteBuffer);
            byteBuffer.putInt(dwAvTypeID1);
            byteBuffer.putInt(dwAvTypeID2);
            byteBuffer.put(chrMacAddrInfo);
            byteBuffer.putInt(dwAvTypeID3);
            byteBuffer.putInt(dwAreaID_UserHome);
            byteBuffer.putInt(dwAreaID_UserGame);
            byteBuffer.putShort(nLoginCount);
            byteBuffer.putShort(nResvered2);
            byteBuffer.put(szSTInfo);
        }

        /**
         * Send-only record, so nothing is decoded.
         */
        @Override
        public void unPack(ByteBuffer byteBuffer) {
            // do nothing
        }

        @Override
        public int getStructSize() {
            return SIZE;
        }
    }

    //加密信息
    public static class Encry_Info implements BaseStruct {
        public int dwUserID;
        public int dwExperience;
        public int dwUserFlag;
        public short wBeforEncodeCodeLen;  //加密前字符长度
        public short wAfterEncodeCodeLen;  //加密后字符长度
        public int dwEncryType;            //加密方式
        public int dwNowTime;
        /**
         * Always written as the full array, so its length must stay 128 for the 152-byte total.
         */
        public byte[] chrEncodeBuf;   //加密后MD5密码

        /**
         * 152 = three ints (12) + two shorts (4) + two ints (8) + the 128-byte buffer.
         */
        private static final int SIZE = 152;

        public Encry_Info() {
            chrEncodeBuf = new byte[128];
        }

        @Override
        public void pack(ByteBuffer byteBuffer) {
            byteBuffer.putInt(dwUserID);
            byteBuffer.putInt(dwExperience);
            byteBuffer.putInt(dwUserFlag);
            byteBuffer.putShort(wBeforEncodeCodeLen);
            byteBuffer.putShort(wAfterEncodeCodeLen);
            byteBuffer.putInt(dwEncryType);
            byteBuffer.putInt(dwNowTime);
            byteBuffer.put(chrEncodeBuf);
        }

        @Override
        public void unPack(ByteBuffer byteBuffer) {
            //do nothing
        }

        @Override
        public int getStructSize() {
            return SIZE;
        }
    }

    //登陆
    public static class IMSTATUSSRV_USERPERSONINFO implements BaseStruct {
        public int dwUserID;                       //用户ID
        public int dwUserFlag;                     //用户大厅标志位
        public int dwExperience;                   //用户经验
        public int nUserCredit;
        public int dwUserScore;                    //用户积分
        public int dwUserLocalIP;                  //用户机器的IP
        public byte[] chrUserName;                 //用户登录名
        public byte[] chrUserCityName;             //用户所在城市
        public byte[] chrUserProvinceName;         //用户所在省份
        public short nUserAge;                     //用户年龄
        public byte bUserSex;                      //用户性别，0 - 男，1 - 女
        public byte bUserLoginStatus;              //登录状态 0 - 登录，1 - 隐身，2 - 离去，3 - 忙碌
        public short wUserImageID;                 //用户头像ID
        public short wResvered;
        public byte[] chrNickName;                 //用户昵称
        public byte[] chrUserDetailInfo;           //用户的联系方式
        /**
         * 448 = five ints (20) + name, city and province arrays (32+32+24) + short, two bytes and
         * two shorts (8) + nickname and detail arrays (128+200) + the credit int (4).
         */
        public static final int SIZE = 448;


        public IMSTATUSSRV_USERPERSONINFO() {
            chrUserName = new byte[32];
            chrUserCityName = new byte[32];
            chrUserProvinceName = new byte[24];
            chrNickName = new byte[128];
            chrUserDetailInfo = new byte[200];
        }

        /**
         * Writes nUserCredit last, after both long text arrays, even though it is declared fourth;
         * the wire order here is what the server parses.
         */
        @Override
        public void pack(ByteBuffer byteBuffer) {
            byteBuffer.putInt(dwUserID);
            byteBuffer.putInt(dwUserFlag);
            byteBuffer.putInt(dwExperience);
            byteBuffer.putInt(dwUserScore);
            byteBuffer.putInt(dwUserLocalIP);
            byteBuffer.put(chrUserName);
            byteBuffer.put(chrUserCityName);
            byteBuffer.put(chrUserProvinceName);
            byteBuffer.putShort(nUserAge);
            byteBuffer.put(bUserSex);
            byteBuffer.put(bUserLoginStatus);
            byteBuffer.putShort(wUserImageID);
            byteBuffer.putShort(wResvered);
            byteBuffer.put(chrNickName);
            byteBuffer.put(chrUserDetailInfo);
            byteBuffer.putInt(nUserCredit);
        }

        @Override
        public void unPack(ByteBuffer byteBuffer) {
            //do nothing
        }

        @Override
        public int getStructSize() {
            return SIZE;
        }
    }

    /**
     * Receive-only login reply. 30 bytes = six ints (24) + three shorts (6), read with no
     * alignment padding.
     */
    public static class IMSTATUSSRV_RETURNLOGININFO implements BaseStruct {
        public int dwLoginFlag;
        public int dwUserID;
        public int dwBeginSendMsgID;
        public int dwSrvCheckNum;
        public int dwClientCheckNum;
        public int dwUserProxyIP;
        public short nUserProxyPort;
        public short nHasOfflineMsgFlag;
        public short nResvered;
        private static final int SIZE = 30;

        @Override
        public void pack(ByteBuffer byteBuffer) {
            //do nothing
        }

        /**
         * Reads the fields in declaration order using the buffer's current byte order.
         */
        @Override
        public void unPack(ByteBuffer byteBuffer) {
            dwLoginFlag = byteBuffer.getInt();
            dwUserID = byteBuffer.getInt();
            dwBeginSendMsgID = byteBuffer.getInt();
            dwSrvCheckNum = byteBuffer.getInt();
            dwClientCheckNum = byteBuffer.getInt();
            dwUserProxyIP = byteBuffer.getInt();
            nUserProxyPort = byteBuffer.getShort();
            nHasOfflineMsgFlag = byteBuffer.getShort();
            nResvered = byteBuffer.getShort();
        }

        @Override
        public int getStructSize() {
            return SIZE;
        }
    }

    /**
     * Send-only: three ints totalling 12 bytes, written in declaration order.
     */
    public static class IMSTATUSSRV_CONFIRMMSG_NOHEAD implements BaseStruct {
        public int dwUserID;
        public int dwCheckNum;
        public int dwMsgID;
        private static final int SIZE = 12;

        @Override
        public void pack(ByteBuffer byteBuffer) {
            byteBuffer.putInt(dwUserID);
            byteBuffer.putInt(dwCheckNum);
            byteBuffer.putInt(dwMsgID);
        }

        @Override
        public void unPack(ByteBuffer byteBuffer) {

        }

        @Override
        public int getStructSize() {
            return SIZE;
        }
    }

    /**
     * Receive-only: four ints, 16 bytes, read in declaration order.
     */
    public static class IMSTATUSSRV_MAINTAINPACKAGENOHEAD implements BaseStruct {
        public int dwUserID;
        public int dwBeginPackageNum;
        public int dwCurPackageNum;
        public int nAllPackageCount;
        private static final int SIZE = 16;

        @Override
        public void pack(ByteBuffer byteBuffer) {
            //   do nothing
        }

        @Override
        public void unPack(ByteBuffer byteBuffer) {
            dwUserID = byteBuffer.getInt();
            dwBeginPackageNum = byteBuffer.getInt();
            dwCurPackageNum = byteBuffer.getInt();
            nAllPackageCount = byteBuffer.getInt();
        }

        @Override
        public int getStructSize() {
            return SIZE;
        }
    }

    /**
     * Receive-only header: a 20-byte group name, two shorts and an int, 28 bytes in all.
     */
    public static class IMSTATUSSRV_GETFRIENDSLIST_S implements BaseStruct {
        public byte[] chrFriendGroupName;
        public short nDataLen;
        public short nResvered;
        public int dwFriendInfoCheckSum;
        private static final int SIZE = 28;

        public IMSTATUSSRV_GETFRIENDSLIST_S() {
            chrFriendGroupName = new byte[20];

        }

        @Override
        public void pack(ByteBuffer byteBuffer) {
            //do nothing
        }

        @Override
        public void unPack(ByteBuffer byteBuffer) {
            // Copies exactly 20 bytes into the preallocated array; the array length therefore
            // fixes where nDataLen starts.
            byteBuffer.get(chrFriendGroupName);
            nDataLen = byteBuffer.getShort();
            nResvered = byteBuffer.getShort();
            dwFriendInfoCheckSum = byteBuffer.getInt();
        }

        @Override
        public int getStructSize() {
            return SIZE;
        }
    }

    /**
     * 44 bytes = user ID (4) + raw IP bytes (4) + user name (32) + two single bytes + a trailing
     * short.
     */
    public static class IMSTATUSSRV_FRIENDINFO implements BaseStruct {
        public int dwUserID;
        public byte[] dwIMStatusSrvIP;
        public byte[] chrUserName;
        public byte bFriendStatus;
        public byte bFriendAttribute;
        short nResvered;
        public static final int SIZE = 44;

        public IMSTATUSSRV_FRIENDINFO() {
            dwIMStatusSrvIP = new byte[4];
            chrUserName = new byte[32];
        }

        @Override
        public void pack(ByteBuffer byteBuffer) {
            //do nothing
        }

        @Override
        public void unPack(ByteBuffer byteBuffer) {
            dwUserID = byteBuffer.getInt();
            // The server IP stays as raw bytes in wire order instead of being decoded into an int.
            byteBuffer.get(dwIMStatusSrvIP);
            byteBuffer.get(chrUserName);
            bFriendStatus = byteBuffer.get();
            bFriendAttribute = byteBuffer.get();
            nResvered = byteBuffer.getShort();
        }

        @Override
        public int getStructSize() {
            return SIZE;
        }
    }

    /**
     * Same 12-byte layout and order as IMSTATUSSRV_CONFIRMMSG_NOHEAD: user ID, check number,
     * message ID.
     */
    public static class IMSTATUSSRV_GETFRIENDFINISHEDNOHEAD implements BaseStruct {
        public int dwUserID;
        public int dwCheckNum;
        public int dwMsgID;
        private static final int SIZE = 12;

        @Override
        public void pack(ByteBuffer byteBuffer) {
            byteBuffer.putInt(dwUserID);
            byteBuffer.putInt(dwCheckNum);
            byteBuffer.putInt(dwMsgID);
        }

        @Override
        public void unPack(ByteBuffer byteBuffer) {

        }

        @Override
        public int getStructSize() {
            return SIZE;
        }
    }

    /**
     * 16 bytes = six shorts (12) + four raw IP bytes.
     */
    public static class IMSTATUSSRVTRANSMITDATACEXNOHEAD implements BaseStruct {
        public short nDestUserNum;
        public short nDataLen;
        public byte[] ulDestStatusSrvIP;
        public short nTransmitDataType;
        public short nSize;
        public short nResvered1;
        public short nResvered2;
        private static final int SIZE = 16;

        public IMSTATUSSRVTRANSMITDATACEXNOHEAD() {
            ulDestStatusSrvIP = new byte[4];
        }

        /**
         * nSize is written first even though it is declared later, and pack does not compute it;
         * the caller must set it before packing.
         */
        @Override
        public void pack(ByteBuffer byteBuffer) {
            byteBuffer.putShort(nSize);
            byteBuffer.putShort(nDestUserNum);
            byteBuffer.putShort(nDataLen);
            byteBuffer.putShort(nTransmitDataType);
            byteBuffer.putShort(nResvered1);
            byteBuffer.putShort(nResvered2);
            // The four IP bytes come last, after all six shorts, so the destination IP sits at
            // offset 12.
            byteBuffer.put(ulDestStatusSrvIP);
        }

        @Override
        public void unPack(ByteBuffer byteBuffer) {
            //  do nothing
        }

        @Override
        public int getStructSize() {
            return SIZE;
        }
    }

    /**
     * 24 bytes = two flag bytes + two reserved bytes + two ints (8) + two ports (4) + two raw IPs
     * (8).
     */
    public static class UserGameInfo implements BaseStruct {
        public byte bPlayFlag;              //0-空闲，1-旁观，2-游戏中
        public byte bCreateFireWallType;    //服务器创建类型
        public byte[] bResv;                //字节对齐
        public int dwCreateUserId;          //创建用户ID
        public int dwGameType;              //游戏类型
        public byte[] dwCreateIMSrvIP;      //IMFuncitonSrv的内网IP地址
        public short sCreateIMSrvPort;      //IMFunctionSrv的内网端口号
        public byte[] dwCreateOutIP;        //GameSrv的外网IP地址
        public short sCreateOutPort;        //GameSrv的外网端口号
        private static final int SIZE = 24;

        public UserGameInfo(){
            bResv = new byte[2];
            dwCreateIMSrvIP = new byte[4];
            dwCreateOutIP = new byte[4];
        }

        /**
         * Writes both ports before both IP arrays, which is not the declaration order; the
         * reserved array keeps the ints after it at offset 4.
         */
        @Override
        public void pack(ByteBuffer byteBuffer) {
            byteBuffer.put(bPlayFlag);
            byteBuffer.put(bCreateFireWallType);
            // bResv must stay two bytes long, since it is written whole and sets the offset of
            // dwCreateUserId.
            byteBuffer.put(bResv);
            byteBuffer.putInt(dwCreateUserId);
            byteBuffer.putInt(dwGameType);
            byteBuffer.putShort(sCreateIMSrvPort);
            byteBuffer.putShort(sCreateOutPort);
            byteBuffer.put(dwCreateIMSrvIP);
            byteBuffer.put(dwCreateOutIP);
        }

        @Override
        public void unPack(ByteBuffer byteBuffer) {
            //  do nothing
        }

        @Override
        public int getStructSize() {
            return SIZE;
        }
    }

    /**
     * 68 bytes = four ints (16) + the nested game info (24) + 2 bytes + short + int + two shorts +
     * 2 bytes + short + two ints + two shorts, with no padding.
     */
    public static class IMSTATUSSRV_KEEPALIVEINFO implements BaseStruct {
        public int dwUserID;
        public int dwSrvCheckNum;
        public int dwUserLastRecvPrivateMsgID;
        public int dwUserLastRecvPublicMsgID;
        public UserGameInfo userGameInfo;
        public byte bUserStatus;                    //用户登陆状态
        public byte bGameCount;                     //游戏状态
        public short nClientProxyPort;
        public int dwClientProxyIP;
        public short wUserImageID;
        public short wResvered;
        public byte nChangePortFlag;
        public byte bResveredValue;                 //低位 为1时，密码类型为MAC验证
        public short nSaveAreaId;                   //服务器ID
        public int dwMsgCount_SendKeepalive;
        public int dwMsgCount_RecvKeepaliveRly;
        public short nResvered1;
        public short nResvered2;
        private static final int SIZE = 68;

        public IMSTATUSSRV_KEEPALIVEINFO(){
            userGameInfo = new UserGameInfo();
        }

        @Override
        public void pack(ByteBuffer byteBuffer) {
            byteBuffer.putInt(dwUserID);
            byteBuffer.putInt(dwSrvCheckNum);
            byteBuffer.putInt(dwUserLastRecvPrivateMsgID);
            byteBuffer.putInt(dwUserLastRecvPublicMsgID);
            // The nested game record is written inline at offset 16, so everything after it shifts
            // if its layout changes.
            userGameInfo.pack(byteBuffer);
            byteBuffer.put(bUserStatus);
            byteBuffer.put(bGameCount);
            byteBuffer.putShort(nClientProxyPort);
            byteBuffer.putInt(dwClientProxyIP);
            byteBuffer.putShort(wUserImageID);
            byteBuffer.putShort(wResvered);
            byteBuffer.put(nChangePortFlag);
            byteBuffer.put(bResveredValue);
            byteBuffer.putShort(nSaveAreaId);
            byteBuffer.putInt(dwMsgCount_SendKeepalive);
            byteBuffer.putInt(dwMsgCount_RecvKeepaliveRly);
            byteBuffer.putShort(nResvered1);
            byteBuffer.putShort(nResvered2);
        }

        @Override
        public void unPack(ByteBuffer byteBuffer) {
            //  do nothing
        }

        @Override
        public int getStructSize() {
            return SIZE;
        }
    }

    /**
     * Receive-only reply of 8 bytes: proxy IP int, proxy port and a reserved short.
     */
    public static class IMSTATUSSRV_KEEPALIVEINFOS implements BaseStruct {
        public int dwClientProxyIP;
        public short nClientProxyPort;
        public short nResvered;
        public static final int SIZE = 8;

        @Override
        public void pack(ByteBuffer byteBuffer) {
            //do nothing
        }

        @Override
        public void unPack(ByteBuffer byteBuffer) {
            dwClientProxyIP = byteBuffer.getInt();
            nClientProxyPort = byteBuffer.getShort();
            nResvered = byteBuffer.getShort();
        }

        @Override
        public int getStructSize() {
            return SIZE;
        }
    }

    /**
     * Message header of 16 bytes: a short size, two type bytes and three ints. pack and unPack
     * mirror each other, so a packed header reads back unchanged with the same byte order.
     */
    public static class P2PMsgHead implements BaseStruct {
        public short sSize;
        public byte bCmdType;
        public byte bDataType;
        public int dwSrcUserId;
        public int dwDestUserId;
        public int dwMsgId;
        public static final int SIZE = 16;

        @Override
        public void pack(ByteBuffer byteBuffer) {
            byteBuffer.putShort(sSize);
            byteBuffer.put(bCmdType);
            byteBuffer.put(bDataType);
            byteBuffer.putInt(dwSrcUserId);
            byteBuffer.putInt(dwDestUserId);
            byteBuffer.putInt(dwMsgId);
        }

        @Override
        public void unPack(ByteBuffer byteBuffer) {
            sSize = byteBuffer.getShort();
            bCmdType = byteBuffer.get();
            bDataType = byteBuffer.get();
            dwSrcUserId = byteBuffer.getInt();
            dwDestUserId = byteBuffer.getInt();
            dwMsgId = byteBuffer.getInt();
        }

        @Override
        public int getStructSize() {
            return SIZE;
        }
    }

    /**
     * 16-byte body of four ints; pack and unPack use the same order.
     */
    public static class P2PMsgContent implements BaseStruct {
        /**
         * Starts at 2 for freshly built records; unPack replaces it with whatever the sender
         * wrote.
         */
        public int memberCount = 2;           // 成员个数
        public int sessionId;
        public int memberId_self;              // 自己ID
        public int memberId_user;             // 好友ID
        public static final int SIZE = 16;

        @Override
        public void pack(ByteBuffer byteBuffer) {
            byteBuffer.putInt(memberCount);
            byteBuffer.putInt(sessionId);
            byteBuffer.putInt(memberId_self);
            byteBuffer.putInt(memberId_user);
        }

        @Override
        public void unPack(ByteBuffer byteBuffer) {
            memberCount = byteBuffer.getInt();
            sessionId = byteBuffer.getInt();
            memberId_self = byteBuffer.getInt();
            memberId_user = byteBuffer.getInt();
        }

        @Override
        public int getStructSize() {
            return SIZE;
        }
    }

    /**
     * Two ints, 8 bytes, symmetric between pack and unPack.
     */
    public static class IMChatMsgOtherInfo implements BaseStruct {
        public int dwStamp;
        public int dwMsgId;
        public static final int SIZE = 8;

        @Override
        public void pack(ByteBuffer byteBuffer) {
            byteBuffer.putInt(dwStamp);
            byteBuffer.putInt(dwMsgId);
        }

        @Override
        public void unPack(ByteBuffer byteBuffer) {
            dwStamp = byteBuffer.getInt();
            dwMsgId = byteBuffer.getInt();
        }

        @Override
        public int getStructSize() {
            return SIZE;
        }
    }

    /**
     * 94 bytes = short + two bytes (4) + int (4) + 64-byte font name + two ints (8) + 4-byte time
     * + sender int (4) + four single bytes + the message size short.
     */
    public static class P2PMsgItem implements BaseStruct {
        public short sStruSize;            // 结构体大小
        public byte btType;                // 个性信息类型
        public byte btSubType;             // 子类型
        public int nFontSize;              // 字体大小
        public byte[] szFontName;          // 字体
        public int crFontColor;            // 字体颜色
        public int dwFontStyle;            // 字体风格
        public byte[] timeSend;            // 发送时间
        public int dwSenderID;             // 发送者ID
        public byte bChatMsgType;          // 即时消息类型
        public byte bNoReaded;             // 消息是否被阅读过
        public byte bReserved;             // 保留位
        public byte bSex;                  // 性别
        public short wMsgDataSize;         // 消息体大小
        public static final int SIZE = 94;

        public P2PMsgItem() {
            szFontName = new byte[64];
            timeSend = new byte[4];
        }

        /**
         * The two arrays are written and read whole, so szFontName must stay 64 bytes and timeSend
         * 4 bytes for the 94-byte layout and for offsets after them.
         */
        @Override
        public void pack(ByteBuffer byteBuffer) {
            byteBuffer.putShort(sStruSize);
            byteBuffer.put(btType);
            byteBuffer.put(btSubType);
            byteBuffer.putInt(nFontSize);
            byteBuffer.put(szFontName);
            byteBuffer.putInt(crFontColor);
            byteBuffer.putInt(dwFontStyle);
            byteBuffer.put(timeSend);
            byteBuffer.putInt(dwSenderID);
            byteBuffer.put(bChatMsgType);
            byteBuffer.put(bNoReaded);
            byteBuffer.put(bReserved);
            byteBuffer.put(bSex);
            byteBuffer.putShort(wMsgDataSize);
        }

        @Override
        public void unPack(ByteBuffer byteBuffer) {
            sStruSize = byteBuffer.getShort();
            btType = byteBuffer.get();
            btSubType = byteBuffer.get();
            nFontSize = byteBuffer.getInt();
            byteBuffer.get(szFontName);
            crFontColor = byteBuffer.getInt();
            dwFontStyle = byteBuffer.getInt();
            byteBuffer.get(timeSend);
            dwSenderID = byteBuffer.getInt();
            bChatMsgType = byteBuffer.get();
            bNoReaded = byteBuffer.get();
            bReserved = byteBuffer.get();
            bSex = byteBuffer.get();
            wMsgDataSize = byteBuffer.getShort();
        }

        @Override
        public int getStructSize() {
            return SIZE;
        }
    }


    /**
     * 7 bytes: three single bytes followed directly by an int, with no alignment padding before
     * the int.
     */
    public static class GameDataType implements BaseStruct {
        public byte bHasGame;
        public byte bDataType;
        public byte bParam;
        public int dwParam;
        public static final int SIZE = 7;

        @Override
        public void pack(ByteBuffer byteBuffer) {
            byteBuffer.put(bHasGame);
            byteBuffer.put(bDataType);
            byteBuffer.put(bParam);
            byteBuffer.putInt(dwParam);
        }

        @Override
        public void unPack(ByteBuffer byteBuffer) {
            bHasGame = byteBuffer.get();
            bDataType = byteBuffer.get();
            bParam = byteBuffer.get();
            dwParam = byteBuffer.getInt();
        }

        @Override
        public int getStructSize() {
            return SIZE;
        }
    }

    /**
     * Receive-only profile decoration record. Apart from its leading int, each field arrives as a
     * 2-byte length followed by that many bytes, and small helpers turn each field's bytes into a
     * short, int or single byte.
     */
    public static class UserPayStatusInfo implements BaseStruct {
        int nSize;  //结构体大小
        int dwStyle;      //风格类型ID 不在这里使用
        short wHeadBkgrnd;//headbkgrnd_id
        short wHeadImg;  //headimage_id
        short wHeadBorder;//headborder_id
        short wHeadLeftTop;
        short wHeadRightTop;
        short wHeadLeftBottom;
        short wHeadRightBottom;
        int[] dwStypeResv;   //格式类型保留位
        int crNameColor;     //名字显示颜色
        byte bGamePrepareFlag; //开始游戏前游戏状态提示信息  0:无效
        byte bUnionLevelFlag;
        byte bSexFlag;         //性别旗帜为空 只显示性别图标
        byte bGamePrepareLeftBkgrnd;//游戏左边图标
        byte[] bPropFlagIcon;    //相应道具本身给的状态和扩展状态
        short wChatBkgnd;        // 0是默认背景
        short wBattleAchFlag;
        int uImAchFromWeb;    //成就
        byte[] bImAchParam;   //网页显示使用
        int dwBestTitle;      //著名战绩称号
        byte[] heroRank;      //用户推荐英雄
        int dwFlagEx;         //增加字节通用
        byte bIMTipBkgrnd;    //提示IM背景图片信息 暂时不用 为0
        byte[] bIconToGame;   //是否需要显示图标(战绩达人等)
        int dwCurSelBattleAchId; //选择的某个战绩成就
        byte bMaxBattleAchieve; //战绩成就最大
        byte bBattleStage;
        int dwWuXunShengJiang;//武勋奖章
        byte bJingYing;    //精英等级  1 2 3 4 5 6 7 8 9 10
        byte bShenJiang;   //神将等级  1 2 3 4 5
        int dwPreWuXunScore; //上周武勋
        int dwHeroXZ;        //英雄谢谢展 按照bit 位
        byte bResv;
        byte bGamePrepareMidBkgrnd;//游戏中间图标
        int dwAutumn;            // 个性包装中的秋季战役
        byte bUserCreditGrade;   //  信用等级 0未知， 1 2 3 4 5 红 橙 黄 蓝 紫
        byte bVipLevel;        // Vip等级
        byte bChatQiPao;       // 聊天气泡
        byte bHuoDongFlag;     // 活动标志 用字节中低位表示
        int dwEarldomLv;         // 网页提供的爵位等级 最大为12，0 为无
        short wHeadResv;
        byte bQunXiongTestTeamId;        // 群雄测试赛战队ID
        byte bQunxiongXinshouka;  //群雄 新手卡
        int[] dwResv;

        /**
         * Nominal size only; unPack never uses it to bound reading, and the bytes actually
         * consumed depend on the length prefixes on the wire.
         */
        public static final int SIZE = 172;

        public UserPayStatusInfo() {
            dwStypeResv = new int[3];
            bPropFlagIcon = new byte[5];
            bImAchParam = new byte[32];
            heroRank = new byte[10];
            bIconToGame = new byte[2];
            dwResv = new int[7];
        }

        @Override
        public void pack(ByteBuffer byteBuffer) {
            //do nothing
        }

        /**
         * The read order below is the wire order, and it differs from declaration order; for
         * example bIMTipBkgrnd is read right after bGamePrepareLeftBkgrnd. Fields that are never
         * read, such as wHeadResv and dwResv, keep their default or constructor values.
         */
        @Override
        public void unPack(ByteBuffer byteBuffer) {

            // Set to the constant rather than read from the buffer, so nothing is consumed for it.
            nSize = 172;
            // The only field read at a fixed 4-byte width with no length prefix; every later read
            // consumes a 2-byte prefix first.
            dwStyle = byteBuffer.getInt();
            // A field's bytes decode to a short only if at least two arrived; a shorter field
            // yields 0, and any bytes past the second are ignored.
            wHeadBkgrnd = byte2short(get_filed_value(byteBuffer));
            wHeadImg = byte2short(get_filed_value(byteBuffer));
            wHeadBorder = byte2short(get_filed_value(byteBuffer));
            wHeadLeftTop = byte2short(get_filed_value(byteBuffer));
            wHeadRightTop = byte2short(get_filed_value(byteBuffer));
            wHeadLeftBottom = byte2short(get_filed_value(byteBuffer));
            wHeadRightBottom = byte2short(get_filed_value(byteBuffer));
            // Colors and most int fields go through byte2int, which treats the 4 bytes as
            // big-endian, while uImAchFromWeb, dwBestTitle and dwPreWuXunScore below use the
            // little-endian byte2Uint.
            crNameColor = byte2int(get_filed_value(byteBuffer));
            // firstByte keeps just the first byte, so a multi-byte field is truncated and an empty
            // field gives 0.
            bGamePrepareFlag = firstByte(get_filed_value(byteBuffer));
            bUnionLevelFlag = firstByte(get_filed_value(byteBuffer));
            bSexFlag = firstByte(get_filed_value(byteBuffer));
            bGamePrepareLeftBkgrnd = firstByte(get_filed_value(byteBuffer));
            bIMTipBkgrnd = firstByte(get_filed_value(byteBuffer));
            bGamePrepareMidBkgrnd = firstByte(get_filed_value(byteBuffer));
            bChatQiPao = firstByte(get_filed_value(byteBuffer));
            bHuoDongFlag = firstByte(get_filed_value(byteBuffer));
            // The constructor's array is replaced by one sized from the wire, so after unPack this
            // array's length is whatever the prefix said (clamped), not 5.
            bPropFlagIcon = get_filed_value(byteBuffer);
            wChatBkgnd = byte2short(get_filed_value(byteBuffer));
            wBattleAchFlag = byte2short(get_filed_value(byteBuffer));
            // Little-endian decode, unlike byte2int; a field of any length other than 4 gives 0.
            uImAchFromWeb = byte2Uint(get_filed_value(byteBuffer));
            bImAchParam = get_filed_value(byteBuffer);
            dwBestTitle = byte2Uint(get_filed_value(byteBuffer));
            heroRank = get_filed_value(byteBuffer);
            dwFlagEx = byte2int(get_filed_value(byteBuffer));
            bIconToGame = get_filed_value(byteBuffer);
            dwCurSelBattleAchId = byte2int(get_filed_value(byteBuffer));
            bMaxBattleAchieve = firstByte(get_filed_value(byteBuffer));
            bBattleStage      = firstByte(get_filed_value(byteBuffer));
            dwWuXunShengJiang = byte2int(get_filed_value(byteBuffer));
            bJingYing         = firstByte(get_filed_value(byteBuffer));
            bShenJiang        = firstByte(get_filed_value(byteBuffer));
            dwPreWuXunScore   = byte2Uint(get_filed_value(byteBuffer));
            dwHeroXZ          = byte2int(get_filed_value(byteBuffer));
            bVipLevel         = firstByte(get_filed_value(byteBuffer));
            dwEarldomLv       = byte2int(get_filed_value(byteBuffer));
        }

        /**
         * Little-endian from the first two bytes: {0x34, 0x12} gives 0x1234. A field of length 0
         * or 1 returns 0.
         */
        public static short byte2short(byte[] a) {
            short result = 0;
            if (a.length >= 2)
                result = (short) ((a[0] & 0xff) | (((a[1] & 0xff) << 8)));
            return result;
        }

        /**
         * Returns 0 for an empty field so a zero-length prefix never throws.
         */
        private static byte firstByte(byte[] a) {
            return a.length > 0 ? a[0] : 0;
        }

        /**
         * Big-endian and only for exactly four bytes: {0x01,0x02,0x03,0x04} gives 0x01020304,
         * while a 3- or 5-byte field gives 0.
         */
        public static int byte2int(byte[] a) {
            int result = 0;
            if (a.length == 4)
                result = (((a[0] & 0xff) << 24) | ((a[1] & 0xff) << 16) | ((a[2] & 0xff) << 8) | (a[3] & 0xff));
            return result;
        }

        /**
         * Same four bytes read little-endian: {0x01,0x02,0x03,0x04} gives 0x04030201. Despite the
         * name the result is a signed Java int, so values with the top bit set come out negative.
         */
        public static int byte2Uint(byte[] a) {
            int result = 0;
            if (a.length == 4)
                result = (((a[3] & 0xff) << 24) | ((a[2] & 0xff) << 16) | ((a[1] & 0xff) << 8) | (a[0] & 0xff));
            return result;
        }

        // 读取一个以2字节长度开头的字段
        public byte[] get_filed_value(ByteBuffer byteBuffer) {
            // The 16-bit prefix is masked to 0..65535 and then capped at the remaining bytes. For
            // example a prefix of 0xFFFF with 10 bytes left yields a 10-byte field. With fewer
            // than two bytes left, getShort itself throws an underflow.
            int filedLength = Math.min(byteBuffer.getShort() & 0xFFFF, byteBuffer.remaining());
            byte[] filedValue = new byte[filedLength];
            // Consumes exactly the clamped length, so a truncated field ends the stream rather
            // than throwing, and later reads see an empty buffer.
            byteBuffer.get(filedValue);
            return filedValue;
        }

        @Override
        public int getStructSize() {
            return SIZE;
        }
    }

    /**
     * Every field is static, so all instances share one set of values: unPack on any instance
     * overwrites what every other instance packs or reads.
     */
    public static class NewUserScoreInfo implements BaseStruct {
        /**
         * A single shared array: its four slots are filled by unPack and written by pack for all
         * instances alike.
         */
        public static short[] arRecommendHero = new short[4]; //推荐英雄
        public static short wPianJiang;       //战绩 爱片奖
        public static short wJunYi;           //战绩 君义奖
        public static short wXiSheng;         //战绩 信誉奖
        public static short wPoYing;          //战绩 破营奖
        public static short wFuHao;           //战绩 福豪奖
        public static short wYingHun;         //战绩 英魂奖
        public static int dwEscapeCount;      //逃跑次数
        public static int dwOleRank;          //斗魂排名
        public static short wLevel;        //服务器国家等级
        public static short wExp;          //国家经验值
        public static int dwResv;          //保留
        public static int nExtraSize;      //扩展结构体大小(存放天梯信息)
        public static short cbSize;        //天梯ID个数
        public static byte nTianTiTopHeroCount; //天梯英雄个数得分
        public static byte bResv;          //保留
        public static int dwTianTiScore;      //暂时无用
        public static int dwTianTiTotalNum;   //天梯总局数
        public static int dwTianTiLoseNum;    //天梯失败局数
        public static int dwTianTiWinNum;     //天梯获胜局数
        public static int dwTianTiOfflineNum; //天梯掉线局数
        public static int dwTianTiOtherNum;   //天梯平局或者无效比赛
        public static int[] arrTianTiHeroIds = new int[3];//天梯第一
        public static final int SIZE = 92;

        /**
         * Writes the shared static values in declaration order: four hero shorts, six award
         * shorts, two ints, two shorts, two ints, a short and two bytes, six ints, then three hero
         * IDs.
         */
        @Override
        public void pack(ByteBuffer byteBuffer) {
            byteBuffer.putShort(arRecommendHero[0]);
            byteBuffer.putShort(arRecommendHero[1]);
            byteBuffer.putShort(arRecommendHero[2]);
            byteBuffer.putShort(arRecommendHero[3]);

            byteBuffer.putShort(wPianJiang);
            byteBuffer.putShort(wJunYi);
            byteBuffer.putShort(wXiSheng);
            byteBuffer.putShort(wPoYing);
            byteBuffer.putShort(wFuHao);
            byteBuffer.putShort(wYingHun);

            byteBuffer.putInt(dwEscapeCount);
            byteBuffer.putInt(dwOleRank);

            byteBuffer.putShort(wLevel);
            byteBuffer.putShort(wExp);

            byteBuffer.putInt(dwResv);
            byteBuffer.putInt(nExtraSize);

            byteBuffer.putShort(cbSize);
            byteBuffer.put(nTianTiTopHeroCount);
            byteBuffer.put(bResv);
            byteBuffer.putInt(dwTianTiScore);
            byteBuffer.putInt(dwTianTiTotalNum);
            byteBuffer.putInt(dwTianTiLoseNum);
            byteBuffer.putInt(dwTianTiWinNum);
            byteBuffer.putInt(dwTianTiOfflineNum);
            byteBuffer.putInt(dwTianTiOtherNum);

            byteBuffer.putInt(arrTianTiHeroIds[0]);
            byteBuffer.putInt(arrTianTiHeroIds[1]);
            byteBuffer.putInt(arrTianTiHeroIds[2]);

        }

        /**
         * Reads in the same order pack writes, so a pack followed by unPack with the same byte
         * order restores every value.
         */
        @Override
        public void unPack(ByteBuffer byteBuffer) {
            arRecommendHero[0] = byteBuffer.getShort();
            arRecommendHero[1] = byteBuffer.getShort();
            arRecommendHero[2] = byteBuffer.getShort();
            arRecommendHero[3] = byteBuffer.getShort();

            wPianJiang = byteBuffer.getShort();
            wJunYi = byteBuffer.getShort();
            wXiSheng = byteBuffer.getShort();
            wPoYing = byteBuffer.getShort();
            wFuHao = byteBuffer.getShort();
            wYingHun = byteBuffer.getShort();

            dwEscapeCount = byteBuffer.getInt();
            dwOleRank = byteBuffer.getInt();

            wLevel = byteBuffer.getShort();
            wExp = byteBuffer.getShort();

            dwResv = byteBuffer.getInt();
            nExtraSize = byteBuffer.getInt();

            cbSize = byteBuffer.getShort();
            nTianTiTopHeroCount = byteBuffer.get();
            bResv = byteBuffer.get();
            dwTianTiScore = byteBuffer.getInt();
            dwTianTiTotalNum = byteBuffer.getInt();
            dwTianTiLoseNum = byteBuffer.getInt();
            dwTianTiWinNum = byteBuffer.getInt();
            dwTianTiOfflineNum = byteBuffer.getInt();
            dwTianTiOtherNum = byteBuffer.getInt();

            arrTianTiHeroIds[0] = byteBuffer.getInt();
            arrTianTiHeroIds[1] = byteBuffer.getInt();
            arrTianTiHeroIds[2] = byteBuffer.getInt();
        }

        @Override
        public int getStructSize() {
            return SIZE;
        }
    }

    /**
     * 好友基本信息：
     */
    public static class BasicUserInfo implements BaseStruct {
        /**
         * Unlike the other records, SIZE here is a mutable instance field. Its 347 matches
         * unPack's reads: the fixed fields plus the 32, 64, 24, 32, 64 and 64-byte arrays, with no
         * alignment padding.
         */
        public int SIZE = 347;        // 消息体大小
        byte bNeedUpdate;             // 是否是新更新头像 0-不是，1-是
        byte bUserSex;                // 性别
        int dwUserId;                 // 用户ID
        int dwLaborUion;              // 勋章表
        int dwExperience;             // 经验值
        short wRate;                  // 称号
        short wImage;                 // 头像值
        int dwUserFlag;               // 状态值
        int dwGroupFlag;              // 用户联合体标志 0表示没有任何限制 其他为联合体的ID值
        int dwVirtualMoney;           // 金币数
        int dwAvatarVersion;          // 自定义头像值
        byte[] szUserName;            // 用户名（即注册的ID号）
        byte[] wszNickName;           // 用户昵称
        int dwBirthDate;              // 用户生日(年、月、日各8位)
        byte[] wszProvince;           // 省份信息
        byte[] wszCity;               // 城市信息
        byte[] szUserEmail;           // 邮箱信息
        int nUserStatus;              // 用户状态信息 -1 未知 0 在线；1隐身；2离开;3忙碌,4等待,5游戏
        int dwCredit;                 // 信任度值
        int dwUserAreaId;             // 用户地理位置
        byte bVipRate;                // VIP级别，0表示普通用户，1红，2蓝，3金，4绿
        int dwJuntuanId;              // 联合体ID
        byte bHasMobile;              // 是否拥有手机; 0无，-1有 其余为地区号码，如果为1010840  则说明在北京
        int image;                    // 移动图像ID
        byte[] wszUnionNickName;      //联合体昵称
        byte bUnionNickFlag;          //为NICKFLAG_APPLYED表明在申请中
        int ulUnionRank;            //联合体排名
        byte bUnionLevel;           //联合体级别
        byte bUnionJob;             //联合体职位
        /**
         * The array lengths set here fix the wire layout, because unPack fills each array
         * completely before reading the next field.
         */
        public BasicUserInfo() {
            szUserName = new byte[32];
            wszNickName = new byte[64];
            wszProvince = new byte[24];
            wszCity = new byte[32];
            szUserEmail = new byte[64];
            wszUnionNickName = new byte[64];  //联合体昵称
        }
        @Override
        public void pack(ByteBuffer byteBuffer) {

        }

        /**
         * Receive-only: reads the packed layout in declaration order. Single-byte fields directly
         * precede ints (for example bVipRate then dwJuntuanId), so the server must send it
         * unpadded.
         */
        @Override
        public void unPack(ByteBuffer byteBuffer) {
            bNeedUpdate  = byteBuffer.get();
            bUserSex = byteBuffer.get();
            dwUserId         = byteBuffer.getInt();
            dwLaborUion      = byteBuffer.getInt();    // 勋章表
            dwExperience     = byteBuffer.getInt();
            wRate                =  byteBuffer.getShort();
            wImage             = byteBuffer.getShort();
            dwUserFlag       = byteBuffer.getInt();
            dwGroupFlag      = byteBuffer.getInt();
            dwVirtualMoney   = byteBuffer.getInt();
            dwAvatarVersion  = byteBuffer.getInt();
            byteBuffer.get(szUserName);
            byteBuffer.get(wszNickName);
            dwBirthDate          = byteBuffer.getInt();
            byteBuffer.get(wszProvince);
            byteBuffer.get(wszCity);
            byteBuffer.get(szUserEmail);
            nUserStatus = byteBuffer.getInt();
            dwCredit       = byteBuffer.getInt();
            dwUserAreaId= byteBuffer.getInt();
            bVipRate = byteBuffer.get();
            dwJuntuanId = byteBuffer.getInt();
            bHasMobile = byteBuffer.get();
            image = byteBuffer.getInt();
            byteBuffer.get(wszUnionNickName);
            bUnionNickFlag = byteBuffer.get();
            ulUnionRank = byteBuffer.getInt();
            bUnionLevel = byteBuffer.get();
            bUnionJob = byteBuffer.get();
        }

        @Override
        public int getStructSize() {
            return SIZE;
        }
    }

    /**
     * 联合体信息：
     */
    public static class UnionInfo implements BaseStruct {

        /**
         * 136 is the sum of the in-memory field sizes (32+32+2+1+4+64+1), not the bytes unPack
         * consumes, which depend on the flags and length prefixes.
         */
        public static final int SIZE = 136;        // 消息体大小
        //--通用信息结构
        byte[] wszUnionName = new byte[32];             // 联合体名称 一个联合体可以不止一个名字
        byte[] wszUnionJob = new byte[32];              // 联合体职位
        short sUnionZhiWuType = 0;  // 联合体职位的类型
        //--好友列表特别结构
        byte chUnionLevel = 0;      // 联合体内部级别
        int ulUnionRank = 0;      // 联合体排名
        byte[] wszUnionNickName = new byte[64];   // 联合体昵称
        byte bUnionNickFlag = 0;   //为NICKFLAG_APPLYED表明该玩家已经被工会成员申请

        @Override
        public void pack(ByteBuffer byteBuffer) {
            //do nothing
        }

        /**
         * The record starts with an int bit mask; each set bit says a field is present, and absent
         * fields keep their previous values (zeros for a fresh instance).
         */
        @Override
        public void unPack(ByteBuffer byteBuffer) {
            int flags          = byteBuffer.getInt();
            // The name length is read whether or not bit 0x01 is set; if the bit is clear the
            // length is discarded and no name bytes are skipped, so the sender must then send
            // none.
            short nameLength   = byteBuffer.getShort();
            // Each test compares the masked bit with its own value, so it is a plain presence
            // check for that bit.
            if ((flags & 0x01) == 1) {
                readField(byteBuffer, wszUnionName, nameLength);
            }
            // As with the name, the job length prefix is always consumed; the job bytes are read
            // only when bit 0x02 is set.
            short unionJobLength = byteBuffer.getShort();
            if ((flags & 0x02) == 2) {
                readField(byteBuffer, wszUnionJob, unionJobLength);
            }
            if ((flags & 0x04) == 4) {
                sUnionZhiWuType = byteBuffer.getShort();
            }
            if ((flags & 0x08) == 8) {
                chUnionLevel = byteBuffer.get();
            }
            if ((flags & 0x10) == 16) {
                // Unlike name and job, the nickname's length prefix is present only when bit 0x10
                // is set.
                short unionNickLength    = byteBuffer.getShort();
                readField(byteBuffer, wszUnionNickName, unionNickLength);
            }
            if ((flags & 0x20) == 32) {
                bUnionNickFlag = byteBuffer.get();
            }
            // The rank is read last, after the nickname flag, even though it is declared before
            // the nickname.
            if ((flags & 0x40) == 64) {
                ulUnionRank = byteBuffer.getInt();
            }
        }

        // 读取长度为length的字段，超出目标数组的部分跳过
        private static void readField(ByteBuffer byteBuffer, byte[] dst, short length) {
            // The length is taken as unsigned and capped at the bytes left. For example length 40,
            // destination 32 and 100 bytes remaining gives len 40 and n 32: 32 bytes are copied
            // and 8 skipped.
            int len = Math.min(length & 0xFFFF, byteBuffer.remaining());
            int n = Math.min(len, dst.length);
            // Writes from index 0 without clearing, so a field shorter than the array leaves older
            // bytes after position n.
            byteBuffer.get(dst, 0, n);
            // Skips the part that did not fit in dst, so the next field starts right after the
            // declared length.
            byteBuffer.position(byteBuffer.position() + (len - n));
        }

        @Override
        public int getStructSize() {
            return SIZE;
        }

    }

}
