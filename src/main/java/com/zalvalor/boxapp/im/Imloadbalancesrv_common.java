/*
 * Builds the binary request packets this IM client sends to a load-balancing server and a status
 * server. These cover the load-balance lookup, login, keep-alive, logout, friend-list
 * confirmation, adding and deleting friends, user query, and direct and offline chat messages.
 * Each builder encodes its fields through SocketUtil helpers, adds the pieces to a List in wire
 * order and passes that list to SocketUtil.sysCopy to get one array. Public packet methods put a
 * head from BaseMsgHead (sized as body + 8) or iMStatusSrvConfirmMsgHead (body + 20) before the
 * body. The chat builders also run content through LoginInterface and record header values in
 * static ChatMsgHead fields.
 */
package com.zalvalor.boxapp.im;

import android.content.Context;
import android.util.Log;

import com.zalvalor.boxapp.Data.LbsMessageRspBean;
import com.zalvalor.boxapp.service.ImService;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.utils.TimeUtility;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import qf.sso.LoginInterface;

/**
 * Has no instance state; every builder is static and creates new arrays on each call, apart from
 * the ChatMsgHead fields that the chat builders overwrite.
 */
public class Imloadbalancesrv_common {

    //请求获得负责处理用户的IM服务器IP（Load Balance）
    public static byte[] IMLoadbalanceSrvIMrSrvInfo_C(Context context, PersonDAO.PersonInfo personInfo) {
        // Body of the load-balance request. nSize is 20 because all five fields, the three shorts
        // included, are encoded with intToByte. initLbs adds the 8 it counts for the base head to
        // reach the fixed 28 it passes.
        short nSize= 20;
        // The cast narrows the long user id to int and keeps only its low 32 bits; every builder
        // that sends m_user_id uses the same cast.
        int dwUserID= (int) personInfo.m_user_id;
        // The platform, IM and language version numbers are all sent as zero.
        short dwPlatVersionNum=0;
        short dwIMVersionNum=0;
        short nLanguageVersionNum=0;

        // The shorts are widened with intToByte rather than unsignedShortToByte, so each takes the
        // same width as an int field; switching the helper would invalidate both the 20 here and
        // initLbs's 28.
        byte[] byte_nSize=SocketUtil.intToByte(nSize);
        byte[] byte_dwUserID=SocketUtil.intToByte(dwUserID);
        byte[] byte_dwPlatVersionNum=SocketUtil.intToByte(dwPlatVersionNum);
        byte[] byte_dwIMVersionNum=SocketUtil.intToByte(dwIMVersionNum);
        byte[] byte_nLanguageVersionNum=SocketUtil.intToByte(nLanguageVersionNum);

        // The add order is the wire order: size, user id, then the platform, IM and language
        // version numbers.
        List<byte[]> header=new ArrayList<byte[]>();
        header.add(byte_nSize);
        header.add(byte_dwUserID);
        header.add(byte_dwPlatVersionNum);
        header.add(byte_dwIMVersionNum);
        header.add(byte_nLanguageVersionNum);
        byte[] headerByte= SocketUtil.sysCopy(header);
       // Logs the encoded body at error level on every call.
       Log.e("TAG", Arrays.toString(headerByte));
        return  headerByte;

    }

    /**
     * 基础结构 MsgPkgBaseHead_S
     */
    public static byte[]  BaseMsgHead(int nSize,short nCmd){
        // Every base head carries the constant platform id 2.
        short nPlatID=2;
        byte[] byte_nCmd=SocketUtil.unsignedShortToByte(nCmd);
        byte[] byte_nPlatID=SocketUtil.unsignedShortToByte(nPlatID);
        byte[] byte_nSize=SocketUtil.intToByte(nSize);

        // Base head order is command, platform id, size. Callers pass nSize as the whole packet
        // length, body plus the 8 they count for this head, so a 100-byte login body yields nSize
        // 108.
        List<byte[]> header=new ArrayList<byte[]>();
        header.add(byte_nCmd);
        header.add(byte_nPlatID);
        header.add(byte_nSize);

        byte[] headerByte=SocketUtil.sysCopy(header);
        return  headerByte;
    }


    //登录客户端信息 tagIMStatusSrvUserLoginInfo
    public static  byte[]  IMStatusSrvUserLoginInfo(Context context,PersonDAO.PersonInfo personInfo) {
        // The client version and the first message id to send are both zero.
        int dwClientVersion = 0;
        int dwBeginSendMsgID = 0;

        // The whole person block is embedded after the first two ints, so its size sets the offset
        // of every later field in the login body.
        byte[] userPersonInfo = personInfo(context, personInfo);

        int dwUserFriendInfoCheckSum = 0;

        // The encryption block from encry_Info sits directly after the friend-info checksum.
        byte[] encryInfo = encry_Info(context, personInfo);

        int dwAvTypeID1 = 0;
        int dwAvTypeID2 = 0;
        // Placeholder text such as "0" is turned into bytes with getBytes and then passed to
        // bytesTobyteAll with a target width, here 12 for the MAC field.
        char[] chrMacAddrInfo = "0".toCharArray();
        int dwAvTypeID3 = 0;

        int dwAreaID_UserHome = 0;
        int dwAreaID_UserGame = 0;
        short nLoginCount = 0;
        short nResvered2 = 0;
        // The token is read from ImService.m_st() when the packet is built, so login carries
        // whatever that static call returns at that moment; it is given a width of 128 below.
        char[] szSTInfo = ImService.m_st().toCharArray();


        byte[] byted_dwClientVersion = SocketUtil.intToByte(dwClientVersion);
        byte[] byted_dwBeginSendMsgID = SocketUtil.intToByte(dwBeginSendMsgID);
        byte[] byted_dwUserFriendInfoCheckSum = SocketUtil.intToByte(dwUserFriendInfoCheckSum);

        byte[] byted_dwAvTypeID1 = SocketUtil.intToByte(dwAvTypeID1);
        byte[] byted_dwAvTypeID2 = SocketUtil.intToByte(dwAvTypeID2);
        byte[] byted_dwAvTypeID3 = SocketUtil.intToByte(dwAvTypeID3);

        byte[] byted_dwAreaID_UserHome = SocketUtil.intToByte(dwAreaID_UserHome);
        byte[] byted_dwAreaID_UserGame = SocketUtil.intToByte(dwAreaID_UserGame);
        byte[] byte_chrMacAddrInfo = SocketUtil.getBytes(chrMacAddrInfo);
        byte[] byte_szSTInfo = SocketUtil.getBytes(szSTInfo);


        byte[] byte_nResvered2 = SocketUtil.unsignedShortToByte(nResvered2);
        byte[] byte_nLoginCount = SocketUtil.unsignedShortToByte(nLoginCount);
        byte[] byte_chrMacAddrInfo1 = SocketUtil.bytesTobyteAll(byte_chrMacAddrInfo, 12);
        byte[] byte_szSTInfo1 = SocketUtil.bytesTobyteAll(byte_szSTInfo, 128);


        // Wire order: client version, first message id, person block, checksum, encryption block,
        // two AV type ids, MAC, third AV type id, home and game area ids, login count, reserved
        // short, token.
        List<byte[]> header = new ArrayList<byte[]>();
        header.add(byted_dwClientVersion);
        header.add(byted_dwBeginSendMsgID);
        header.add(userPersonInfo);
        header.add(byted_dwUserFriendInfoCheckSum);
        header.add(encryInfo);
        header.add(byted_dwAvTypeID1);
        header.add(byted_dwAvTypeID2);
        header.add(byte_chrMacAddrInfo1);
        header.add(byted_dwAvTypeID3);
        header.add(byted_dwAreaID_UserHome);
        header.add(byted_dwAreaID_UserGame);
        // Login count goes before the reserved short, even though the two are encoded in the
        // opposite order above.
        header.add(byte_nLoginCount);
        header.add(byte_nResvered2);
        header.add(byte_szSTInfo1);

        byte[] headerByte = SocketUtil.sysCopy(header);
        return headerByte;
    }

    //客户端用户加密信息描述  tagIMStatusSrvEncryData
    public static byte[] encry_Info(Context context, PersonDAO.PersonInfo personInfo){
        // The encryption block carries the user id and zeros elsewhere: experience, flag, both
        // code lengths, encryption type and time, then a "0" buffer given width 128.
        int dwUserID = (int) personInfo.m_user_id;
        int dwExperience = 0;
        int dwUserFlag = 0;
        short wBeforEncodeCodeLen = 0;
        short wAfterEncodeCodeLen = 0;
        int dwEncryType = 0;
        int dwNowTime = 0;
        char[] chrEncodeBuf = "0".toCharArray();
        byte[] byte_wBeforEncodeCodeLen = SocketUtil.unsignedShortToByte(wBeforEncodeCodeLen);
        byte[] byte_wAfterEncodeCodeLen = SocketUtil.unsignedShortToByte(wAfterEncodeCodeLen);
        byte[] byted_wUserID = SocketUtil.intToByte(dwUserID);
        byte[] byted_dwExperience = SocketUtil.intToByte(dwExperience);
        byte[] byted_dwUserFlag = SocketUtil.intToByte(dwUserFlag);
        byte[] byted_dwEncryType = SocketUtil.intToByte(dwEncryType);
        byte[] byted_dwNowTime = SocketUtil.intToByte(dwNowTime);
        byte[] byte_chrEncodeBuf = SocketUtil.getBytes(chrEncodeBuf);
        byte[] byte_chrEncodeBuf1 = SocketUtil.bytesTobyteAll(byte_chrEncodeBuf, 128);



        // Order: user id, experience, flag, the before and after lengths as unsigned shorts,
        // encryption type, time, then the 128-wide buffer.
        List<byte[]> header = new ArrayList<byte[]>();
        header.add(byted_wUserID);
        header.add(byted_dwExperience);
        header.add(byted_dwUserFlag);
        header.add(byte_wBeforEncodeCodeLen);
        header.add(byte_wAfterEncodeCodeLen);
        header.add(byted_dwEncryType);
        header.add(byted_dwNowTime);
        header.add(byte_chrEncodeBuf1);

        byte[] headerByte = SocketUtil.sysCopy(header);
        return headerByte;
    }

    //个人信息
    public static byte[] personInfo(Context context, PersonDAO.PersonInfo personInfo){
        // Only the user id and user name come from personInfo. Scores, IP, age, image id and
        // credit are zero, text fields hold "0", and the login status byte is 1.
        int userID = (int) personInfo.m_user_id;
        int userFlag = 0;
        int dwExperience = 0;
        int dwUserScore = 0;
        int dwUserLocalIP = 0;
        char[] nUserSex = "0".toCharArray();
        // The login status is a one-byte literal array and is added as it is, with no
        // bytesTobyteAll width.
        byte[] byte_bUserLoginStatus = {1};
        short nUserAge = 0;
        short wUserImageID = 0;
        short wResvered = 0;
        char[] chrUserCityName = "0".toCharArray();
        char[] chrUserProvinceName = "0".toCharArray();
        char[] chrNickName = "0".toCharArray();
        char[] chrUserDetailInfo = "0".toCharArray();
        int nUserCredit = 0;
        byte[] byted_userID = SocketUtil.intToByte(userID);
        byte[] byted_userFlag = SocketUtil.intToByte(userFlag);
        byte[] byted_dwExperience = SocketUtil.intToByte(dwExperience);
        byte[] byted_dwUserScore = SocketUtil.intToByte(dwUserScore);

        byte[] byted_dwUserLocalIP = SocketUtil.intToByte(dwUserLocalIP);
        byte[] byte_chrUserName = null;
        try {
            // The name is encoded as UTF-16LE with no terminator. Every Java platform must support
            // that charset, so the catch does not fire in practice, but a null m_user_name throws
            // NullPointerException here.
            byte_chrUserName = personInfo.m_user_name.getBytes("utf-16le");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] byte_chrUserCityName = SocketUtil.getBytes(chrUserCityName);
        byte[] byte_chrUserProvinceName = SocketUtil.getBytes(chrUserProvinceName);
        byte[] byte_nUserAge = SocketUtil.unsignedShortToByte(nUserAge);
        byte[] byted_nUserSex = SocketUtil.getBytes(nUserSex);

        byte[] byte_wUserImageID = SocketUtil.unsignedShortToByte(wUserImageID);
        byte[] byte_wResvered = SocketUtil.unsignedShortToByte(wResvered);

        byte[] byte_chrNickName = SocketUtil.getBytes(chrNickName);
        byte[] byte_chrUserDetailInfo = SocketUtil.getBytes(chrUserDetailInfo);
        byte[] byte_nUserCredit = SocketUtil.intToByte(nUserCredit);

        // Target widths are name 32, city 32, province 24, nickname 128, detail 200 and sex 1.
        // UTF-16LE uses 2 bytes per BMP character, so a name longer than 16 such characters gives
        // more than 32 bytes before widening.
        byte[] byte_chrUserName1 = SocketUtil.bytesTobyteAll(byte_chrUserName, 32);
        byte[] byte_chrUserCityName1 = SocketUtil.bytesTobyteAll(byte_chrUserCityName, 32);
        byte[] byte_chrUserProvinceName1 = SocketUtil.bytesTobyteAll(byte_chrUserProvinceName, 24);
        byte[] byte_chrNickName1 = SocketUtil.bytesTobyteAll(byte_chrNickName, 128);
        byte[] byte_chrUserDetailInfo1 = SocketUtil.bytesTobyteAll(byte_chrUserDetailInfo, 200);
        byte[] byted_nUserSex1 = SocketUtil.bytesTobyteAll(byted_nUserSex, 1);

        // Wire order: user id, flag, experience, score, local IP, name, city, province, age, sex
        // byte, status byte, image id, reserved short, nickname, detail, credit.
        List<byte[]> header = new ArrayList<byte[]>();
        header.add(byted_userID);
        header.add(byted_userFlag);
        header.add(byted_dwExperience);
        header.add(byted_dwUserScore);
        header.add(byted_dwUserLocalIP);


        header.add(byte_chrUserName1);


        header.add(byte_chrUserCityName1);
        header.add(byte_chrUserProvinceName1);
        header.add(byte_nUserAge);

        header.add(byted_nUserSex1);

        header.add(byte_bUserLoginStatus);

        header.add(byte_wUserImageID);
        header.add(byte_wResvered);

        header.add(byte_chrNickName1);
        header.add(byte_chrUserDetailInfo1);
        header.add(byte_nUserCredit);

        byte[] headerByte = SocketUtil.sysCopy(header);
        return headerByte;
    }

    //确认接收好友列表
    public static byte[] getFriendSlistHead(PersonDAO.PersonInfo personInfo,int dwMsgID,int dwCheckNum) {
        // Uses the get-friends-list command. msgHeadSize is found by building a complete confirm
        // head with nSize 20 and taking its length; that head is thrown away.
        short nCmd = (short) IMCmd.IMSTATUSSRV_CMD_GETFRIENDSLIST;
        int msgHeadSize = iMStatusSrvConfirmMsgHead(20, personInfo,dwMsgID,dwCheckNum,nCmd).length;
        int dwUserID = (int) personInfo.m_user_id;

        // The result holds the command, the measured size, the user id and the message id.
        // dwCheckNum is passed only to the measuring call and is not written into this header.
        byte[] byte_nCmd = SocketUtil.unsignedShortToByte(nCmd);
        byte[] byte_msgHeadSize = SocketUtil.intToByte(msgHeadSize);
        byte[] byte_dwUserID = SocketUtil.intToByte(dwUserID);
        byte[] byte_dwMsgID = SocketUtil.intToByte(dwMsgID);

        List<byte[]> header = new ArrayList<byte[]>();
        header.add(byte_nCmd);
        header.add(byte_msgHeadSize);
        header.add(byte_dwUserID);
        header.add(byte_dwMsgID);

        byte[] headerByte = SocketUtil.sysCopy(header);
        // Logs the header followed by the size, user id and message id run together without
        // separators.
        Log.e("TAG", Arrays.toString(headerByte)+msgHeadSize+dwUserID+dwMsgID);
        return headerByte;
    }




 /**
         * tagIMStatusSrvConfirmMsgHead_S , 回复头部信息
         * */
    public static byte[] iMStatusSrvConfirmMsgHead( int nSize, PersonDAO.PersonInfo personInfo,int dwMsgID ,int dwCheckNum,short nCmd) {
        // The confirm head is the base head followed by user id, check number and message id.
        // Callers pass nSize as body length + 20: 8 for the base head and 12 for these three ints.
        int dwUserID = (int) personInfo.m_user_id;

        byte[] msgHead = BaseMsgHead(nSize, nCmd);
        byte[] bytedwUserID = SocketUtil.intToByte(dwUserID);
        byte[] byte_dwCheckNum = SocketUtil.intToByte(dwCheckNum);
        byte[] byte_dwMsgID = SocketUtil.intToByte(dwMsgID);

        // The order here, user id, check number, message id, differs from getFriendSlistHead,
        // which omits the check number.
        List<byte[]> header = new ArrayList<byte[]>();
        header.add(msgHead);
        header.add(bytedwUserID);
        header.add(byte_dwCheckNum);
        header.add(byte_dwMsgID);

        byte[] headerByte = SocketUtil.sysCopy(header);
        Log.e("TAG", Arrays.toString(headerByte)+dwMsgID+".."+dwCheckNum);
        return headerByte;
    }


/**
 * Keep-alive body: user id, the server check number from the caller, the last received private and
 * public message ids (fixed at 100 and 200), the game-info block, a status byte, then zeroed
 * proxy, image, flag, area, counter and reserved fields.
 */
public static byte[] IMStatusSrvKeepAliveInfo(PersonDAO.PersonInfo personInfo,int dwSrvCheckNum){
    int dwUserID = (int) personInfo.m_user_id;
    int dwUserLastRecvPrivateMsgID = 100;
    int dwUserLastRecvPublicMsgID = 200;
    byte[] userGameInfo = tagIMStatusSrvUserGameInfo();
    // The status comes from the text "2" through getBytes with width 1, so the byte sent depends
    // on that helper's char conversion, not on the number 2.
    char[] bUserStatus = "2".toCharArray();
    byte[] byte_bUserLoginStatus = {2};
    char[] bGameCount = "0".toCharArray();
    short nClientProxyPort = 0;
    int dwClientProxyIP = 0;
    short wUserImageID = 0;
    short wResvered = 0;
    char[] bResveredValue = "0".toCharArray();
    char[] nChangePortFlag = "0".toCharArray();
    short nSaveAreaId = 0;
    int dwMsgCount_SendKeepalive = 0;
    int dwMsgCount_RecvKeepaliveRly = 0;
    short nResvered1 = 0;
    short nResvered2 = 0;

    byte[] byte_dwUserID = SocketUtil.intToByte(dwUserID);
    byte[] byte_dwSrvCheckNum = SocketUtil.intToByte(dwSrvCheckNum);
    byte[] byte_dwUserLastRecvPrivateMsgID = SocketUtil.intToByte(dwUserLastRecvPrivateMsgID);
    byte[] byte_dwUserLastRecvPublicMsgID = SocketUtil.intToByte(dwUserLastRecvPublicMsgID);
    byte[] byted_bUserStatus = SocketUtil.getBytes(bUserStatus);
    byte[] byted_bGameCount = SocketUtil.getBytes(bGameCount);
    byte[] byte_nClientProxyPort = SocketUtil.unsignedShortToByte(nClientProxyPort);
    byte[] byte_dwClientProxyIP = SocketUtil.intToByte(dwClientProxyIP);
    byte[] byte_wUserImageID = SocketUtil.unsignedShortToByte(wUserImageID);
    byte[] byte_wResvered = SocketUtil.unsignedShortToByte(wResvered);
    byte[] byted_nChangePortFlag = SocketUtil.getBytes(nChangePortFlag);
    byte[] byted_bResveredValue = SocketUtil.getBytes(bResveredValue);
    byte[] byte_nSaveAreaId = SocketUtil.unsignedShortToByte(nSaveAreaId);
    byte[] byte_dwMsgCount_SendKeepalive = SocketUtil.intToByte(dwMsgCount_SendKeepalive);
    byte[] byte_dwMsgCount_RecvKeepaliveRly = SocketUtil.intToByte(dwMsgCount_RecvKeepaliveRly);
    byte[] byte_nResvered1 = SocketUtil.unsignedShortToByte(nResvered1);
    byte[] byte_nResvered2 = SocketUtil.unsignedShortToByte(nResvered2);

    // The four single-character fields are each given width 1 by bytesTobyteAll before being
    // added.
    byte[] byted_bUserStatus1 = SocketUtil.bytesTobyteAll(byted_bUserStatus, 1);
    byte[] byted_bGameCount1 = SocketUtil.bytesTobyteAll(byted_bGameCount, 1);
    byte[] byted_bResveredValue1 = SocketUtil.bytesTobyteAll(byted_bResveredValue, 1);
    byte[] byted_nChangePortFlag1 = SocketUtil.bytesTobyteAll(byted_nChangePortFlag, 1);


    // Wire order: user id, check number, last private id, last public id, game block, status, game
    // count, proxy port, proxy IP, image id, reserved, change-port flag, reserved value, area id,
    // send and reply counters, two reserved shorts.
    List<byte[]> header = new ArrayList<byte[]>();
    header.add(byte_dwUserID);
    header.add(byte_dwSrvCheckNum);

    header.add(byte_dwUserLastRecvPrivateMsgID);
    header.add(byte_dwUserLastRecvPublicMsgID);
    header.add(userGameInfo);
    header.add(byted_bUserStatus1);
    header.add(byted_bGameCount1);
    header.add(byte_nClientProxyPort);
    header.add(byte_dwClientProxyIP);
    header.add(byte_wUserImageID);
    header.add(byte_wResvered);
    // The change-port flag comes before the reserved value byte, the reverse of the order in which
    // they were encoded.
    header.add(byted_nChangePortFlag1);
    header.add(byted_bResveredValue1);
    header.add(byte_nSaveAreaId);
    header.add(byte_dwMsgCount_SendKeepalive);
    header.add(byte_dwMsgCount_RecvKeepaliveRly);
    header.add(byte_nResvered1);
    header.add(byte_nResvered2);

    byte[] headerByte = SocketUtil.sysCopy(header);
    return headerByte;
}


    //个人游戏信息
    public static byte[] tagIMStatusSrvUserGameInfo() {
        // Every value in the game-info block is a literal; none is read from the caller or any
        // saved state.
        char[] bResvered = "0".toCharArray();
        char[] bPlayFlag = "0".toCharArray();
        char[] bResv = "0".toCharArray();
        char[] bCreateFireWallType = "0".toCharArray();
        short sGameSrvPort = 300;
        int dwGameSrvIP = 400;
        int dwGameID = 500;
        int dwRoundNum = 600;
        int dwCreateUserId = 700;
        int dwGameType = 800;
        int dwCreateIMSrvIP = 900;
        int dwCreateOutIP = 10;
        short sCreateIMSrvPort = 80;
        short sCreateOutPort = 80;

        byte[] byte_sCreateIMSrvPort = SocketUtil.unsignedShortToByte(sCreateIMSrvPort);
        byte[] byte_sCreateOutPort = SocketUtil.unsignedShortToByte(sCreateOutPort);

        byte[] byte_dwCreateUserId = SocketUtil.intToByte(dwCreateUserId);

        byte[] byte_dwCreateIMSrvIP = SocketUtil.intToByte(dwCreateIMSrvIP);
        byte[] byte_dwCreateOutIP = SocketUtil.intToByte(dwCreateOutIP);

        byte[] byte_dwGameType = SocketUtil.intToByte(dwGameType);

        byte[] byted_bResv = SocketUtil.getBytes(bResv);
        byte[] byted_bResvered = SocketUtil.getBytes(bResvered);
        byte[] byted_bPlayFlag = SocketUtil.getBytes(bPlayFlag);
        byte[] byted_bCreateFireWallType = SocketUtil.getBytes(bCreateFireWallType);


        byte[] byte_sGameSrvPort = SocketUtil.unsignedShortToByte(sGameSrvPort);
        byte[] byte_dwGameSrvIP = SocketUtil.intToByte(dwGameSrvIP);

        byte[] byte_dwGameID = SocketUtil.intToByte(dwGameID);
        byte[] byte_dwRoundNum = SocketUtil.intToByte(dwRoundNum);

        byte[] byted_bResvered1 = SocketUtil.bytesTobyteAll(byted_bResvered, 1);
        byte[] byted_bPlayFlag1 = SocketUtil.bytesTobyteAll(byted_bPlayFlag, 1);
        byte[] byted_bCreateFireWallType1 = SocketUtil.bytesTobyteAll(byted_bCreateFireWallType, 1);
        // This reserved field gets width 2, unlike the single-byte flags next to it.
        byte[] byted_bResv1 = SocketUtil.bytesTobyteAll(byted_bResv, 2);


        // Wire order: play flag, firewall type, 2-wide reserved, creator user id, game type, IM
        // server port, outside port, IM server IP, outside IP.
        List<byte[]> header = new ArrayList<byte[]>();
        header.add(byted_bPlayFlag1);
        header.add(byted_bCreateFireWallType1);
        header.add(byted_bResv1);
        header.add(byte_dwCreateUserId);
        header.add(byte_dwGameType);


        header.add(byte_sCreateIMSrvPort);
        header.add(byte_sCreateOutPort);

        header.add(byte_dwCreateIMSrvIP);
        header.add(byte_dwCreateOutIP);

        byte[] headerByte = SocketUtil.sysCopy(header);
        return headerByte;
    }


    //添加好友
    public  static  byte[] tagIMStatusSrvAddFriend(PersonDAO.PersonInfo personInfo,byte[] dwAddFriendUserID,
                                                   byte[] addFriendUserName, String chrFriendGroupName,
                                                   byte[] dwFriendIMStatusSrvIP, String reqInfo1){
        int dwUserID = (int) personInfo.m_user_id;

        // A NUL is appended before UTF-16LE encoding, so "hi" becomes 6 bytes and nRequestInfoLen
        // counts the terminator too.
        String reqInfo = reqInfo1 + "\0";
        byte[] req_byte = null;
        try {
            req_byte = reqInfo.getBytes("utf-16le");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The (short) cast keeps only the low 16 bits of the byte length.
        short nRequestInfoLen = (short) req_byte.length;
        short nResvered = 0;

        byte[] byte_dwUserID=SocketUtil.intToByte(dwUserID);
        byte[] byte_nRequestInfoLen=SocketUtil.unsignedShortToByte(nRequestInfoLen);
        byte[] byte_nResvered=SocketUtil.unsignedShortToByte(nResvered);

        byte[] byted_chrFriendGroupName1 = null;
        try {
            // The group name uses String.getBytes() with the platform default charset (UTF-8 on
            // Android), unlike the UTF-16LE request text, then width 20. A null name throws inside
            // the try, is caught, and leaves this field null when it is added to the list.
            byted_chrFriendGroupName1 = SocketUtil.bytesTobyteAll(chrFriendGroupName.getBytes(), 20);
        } catch (Exception e) {
            e.printStackTrace();
        }



        // Order: own user id, then the caller's friend id bytes and friend name bytes inserted
        // unchanged, group name, the friend's status-server IP bytes as given, request length,
        // reserved short, and the request text last because its length varies.
        List<byte[]> header=new ArrayList<byte[]>();
        header.add(byte_dwUserID);
        header.add(dwAddFriendUserID);
        header.add(addFriendUserName);
        header.add(byted_chrFriendGroupName1);
        header.add(dwFriendIMStatusSrvIP);
        header.add(byte_nRequestInfoLen);
        header.add(byte_nResvered);
        header.add(req_byte);



        byte[] headerByte=null;
        if(header!=null){
            headerByte=SocketUtil.sysCopy(header);
        }
        return headerByte;
    }

    /**
     * 添加好友返回的信息
     * */
    public  static  byte[]  tagIMStatusSrvAddFriendReturnInfo(PersonDAO.PersonInfo personInfo,
                                                              LbsMessageRspBean info, byte[] acceptFlag, Context context){
        // Builds the reply to an add-friend request from the response bean, with the caller
        // choosing the accept flag bytes.
        char[] bAcceptFlag = new char[2];
        byte[] friendStatusInfo = tagIMStatusSrvFriendStatus_S(info);
        char[] nResvered = "0".toCharArray();
        // Both group-name fields hold the fixed text "myfriend", each widened to 20.
        char[] chrFriendGroupName = "myfriend".toCharArray();
        // The friend name comes from the bean; if getUserName() returns null, toCharArray throws
        // here before anything is built.
        char[] chrFriendUserName = info.getUserName().toCharArray();
        Log.i("userans", info.getUserName());
        char[] chrFriendGroupName_Friend = "myfriend".toCharArray();

        int dwUserID = (int) personInfo.m_user_id;
        int dwClientMsgID = 0;

        byte[] byted_chrFriendGroupName = SocketUtil.getBytes(chrFriendGroupName);
        // The friend name goes through getBytes2 instead of getBytes and then gets width 32.
        byte[] byted_chrFriendUserName = SocketUtil.getBytes2(chrFriendUserName);
        byte[] byted_chrFriendGroupName_Friend = SocketUtil.getBytes(chrFriendGroupName_Friend);
        byte[] byted_bAcceptFlag = SocketUtil.getBytes(bAcceptFlag);

        byte[] byte_dwUserID = SocketUtil.intToByte(dwUserID);
        byte[] byte_dwClientMsgID = SocketUtil.intToByte(dwClientMsgID);
        byte[] byted_nResvered = SocketUtil.getBytes(nResvered);

        // The refuse-info length is zero, so no refuse text follows it.
        short nRefuseInfoLen = 0;
        byte[] byte_nRefuseInfoLen = SocketUtil.unsignedShortToByte(nRefuseInfoLen);
        byte[] byted_chrFriendGroupName1 = SocketUtil.bytesTobyteAll(byted_chrFriendGroupName, 20);
        byte[] byted_chrFriendUserName1= SocketUtil.bytesTobyteAll(byted_chrFriendUserName, 32);
        try {
            // Reads the 32-wide name back as UTF-16LE and trims it, only for the log line that
            // follows.
            String userName = new String(byted_chrFriendUserName1,"utf-16le").trim();
            Log.i("testuserName",userName);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        byte[] byted_chrFriendGroupName_Friend1 = SocketUtil.bytesTobyteAll(byted_chrFriendGroupName_Friend, 20);
        byte[] byted_nResvered1 = SocketUtil.bytesTobyteAll(byted_nResvered, 1);

        // Order: own group name, friend's group name, friend name, own user id, client message id
        // 0, caller's acceptFlag bytes, friend-status block, refuse length, one reserved byte.
        List<byte[]> header = new ArrayList<byte[]>();
        header.add(byted_chrFriendGroupName1);
        header.add(byted_chrFriendGroupName_Friend1);
        header.add(byted_chrFriendUserName1);
        header.add(byte_dwUserID);
        header.add(byte_dwClientMsgID);
        header.add(acceptFlag);
        header.add(friendStatusInfo);
        header.add(byte_nRefuseInfoLen);
        header.add(byted_nResvered1);

        byte[] headerByte = SocketUtil.sysCopy(header);
        Log.d("Arrays",Arrays.toString(friendStatusInfo)+Arrays.toString(acceptFlag));
        return headerByte;
    }

    /**
     * Puts a confirm head with the add-friend-return command in front of the reply body; nSize is
     * body length + 20, and dwMsgID and dwCheckNum go into that head.
     */
    public static byte[] returnInfo(PersonDAO.PersonInfo personInfo, int dwMsgID, int dwCheckNum, LbsMessageRspBean repbean, byte[] acceptFlag, Context context){
        byte[] msg = tagIMStatusSrvAddFriendReturnInfo(personInfo,repbean,acceptFlag,context);
        byte[] head_msg = iMStatusSrvConfirmMsgHead(msg.length + 20, personInfo,dwMsgID ,dwCheckNum,(short) IMCmd.IMSTATUSSRV_CMD_ADDFRIENDRETURN_C);

        List<byte[]> header=new ArrayList<byte[]>();
        header.add(head_msg);
        header.add(msg);
        byte[] headerByte= SocketUtil.sysCopy(header);
        return headerByte;
    }



    /**
     * Only the user id, from getDwUserIDl(), is encoded here. Status, status-server IP, proxy IP
     * and proxy port are inserted as pre-encoded arrays from the bean, followed by one reserved
     * byte of width 1.
     */
    public static  byte[]  tagIMStatusSrvFriendStatus_S(LbsMessageRspBean info){
        int dwUserID = info.getDwUserIDl();
        char[] bFriendStatus = "0".toCharArray();
        int dwFriendStatusSrvIP = 0;
        int dwFriendProxyIP = 0;
        short nFriendProxyPort = 0;

        char[] bResvered = "0".toCharArray();

        byte[] byted_bFriendStatus = SocketUtil.getBytes(bFriendStatus);
        byte[] byted_bResvered = SocketUtil.getBytes(bResvered);

        byte[] byte_dwUserID=SocketUtil.intToByte(dwUserID);
        byte[] byte_dwFriendStatusSrvIP=SocketUtil.intToByte(dwFriendStatusSrvIP);
        byte[] byte_dwFriendProxyIP=SocketUtil.intToByte(dwFriendProxyIP);
        byte[] byte_nFriendProxyPort=SocketUtil.unsignedShortToByte(nFriendProxyPort);

        byte[] byted_bFriendStatus1 = SocketUtil.bytesTobyteAll(byted_bFriendStatus, 1);
        byte[] byted_bResvered1 = SocketUtil.bytesTobyteAll(byted_bResvered, 1);

        List<byte[]> header=new ArrayList<byte[]>();
        header.add(byte_dwUserID);
        header.add(info.getByte_bFriendStatus());
        header.add(info. getDwUserStatusSrvIP());
        header.add(info.getByte_dwFriendProxyIP());
        header.add(info.getByte_nFriendProxyPort());
        header.add(byted_bResvered1);

        byte[] headerByte = SocketUtil.sysCopy(header);
        return headerByte;
    }

    /*
     * 登陆服务器
     */
    public static byte[] login(Context context, PersonDAO.PersonInfo personInfo) {

        // Login packet: a base head with the user-login command and nSize = login body length + 8,
        // then the body from IMStatusSrvUserLoginInfo.
        short nCmd = (short) IMCmd.IMSTATUSSRV_CMD_USERLOGIN;
        byte[] msg = IMStatusSrvUserLoginInfo(context, personInfo);

        byte[] head_msg = BaseMsgHead(msg.length + 8, nCmd);
        List<byte[]> body = new ArrayList<byte[]>();
        body.add(head_msg);
        body.add(msg);
        byte[] bytes= SocketUtil.sysCopy(body);

        return bytes;
    }

    /**
     * 登陆服务器的心跳包
     */
    public static byte[] keepAlive(PersonDAO.PersonInfo personInfo,int dwSrvCheckNum) {
        byte[] keepAlive_bytes = IMStatusSrvKeepAliveInfo(personInfo,dwSrvCheckNum);

        // nSize is the keep-alive body length + 8; the length comes from a second build of the
        // body with the same arguments, and the first build is the one sent.
        byte[] head_msg = BaseMsgHead(IMStatusSrvKeepAliveInfo(personInfo,dwSrvCheckNum).length + 8, (short) IMCmd.IMSTATUSSRV_CMD_KEEPALIVE);
        List<byte[]> body = new ArrayList<byte[]>();
        body.add(head_msg);
        body.add(keepAlive_bytes);
        byte[] bytes= SocketUtil.sysCopy(body);

        // Logs every heartbeat packet in full at debug level.
        Log.d("发送心跳包", Arrays.toString(bytes));

        return bytes;
    }

    public static byte[]  initLbs(Context context, PersonDAO.PersonInfo personInfo){

        // Load-balance lookup: a base head with the fixed size 28, which is the 20-byte body plus
        // the 8 counted for the head, then the body.
        short nCmd= (short) IMCmd.IMLOADBALANCESRV_GETIMSRVIP;
        byte[] msg=IMLoadbalanceSrvIMrSrvInfo_C(context,personInfo);

        byte[] head_msg=BaseMsgHead(28,nCmd);

        List<byte[]> body=new ArrayList<byte[]>();
        body.add(head_msg);
        body.add(msg);
        byte[] bytes= SocketUtil.sysCopy(body);

        return bytes;
    }


    //添加好友
    public static byte[] iMStatusSrvAddFriendInfo(PersonDAO.PersonInfo personInfo, byte[] addFriendUserName, int dwMsgID, int dwCheckNum,short nCmd,byte[] dwAddFriendUserID,String chrFriendGroupName,
                                                  byte[] dwFriendIMStatusSrvIP,String addmsg){
        // The command comes from the caller in nCmd instead of a fixed IMCmd code; the head's
        // nSize is body length + 20.
        byte[] msg=tagIMStatusSrvAddFriend(personInfo,dwAddFriendUserID,addFriendUserName,chrFriendGroupName,dwFriendIMStatusSrvIP,addmsg);

        byte[] head_msg= iMStatusSrvConfirmMsgHead(msg.length + 20,personInfo,dwMsgID,dwCheckNum,nCmd);

        List<byte[]> body=new ArrayList<byte[]>();
        body.add(head_msg);
        body.add(msg);
        byte[] bytes= SocketUtil.sysCopy(body);
        // Logs the whole add-friend packet followed by its length.
        Log.d("addfriends", Arrays.toString(bytes)+"\n"+bytes.length);
        return bytes;
    }


    /*
         * 查询id
         */
    public static byte[] tagIMStatusSrvQueryUserInfo(PersonDAO.PersonInfo personInfo, String userName) {
        // The query body sends the user id, query type 0, a length, and the name bytes.
        char[] chrFriendUserName = new char[16];
        int dwUserID = (int) personInfo.m_user_id;
        short nQueryType = 0;

        byte[] byte_dwUserID = SocketUtil.intToByte(dwUserID);
        byte[] byte_nQueryType = SocketUtil.unsignedShortToByte(nQueryType);
        byte[] byte_chrFriendName = SocketUtil.getBytes(chrFriendUserName);

        byte[] byte_usernaem = null;
        try {
            // The user name is UTF-16LE with no terminator, so "abc" gives a length field of 6
            // followed by 6 name bytes; a null userName throws NullPointerException.
            byte_usernaem = userName.getBytes("utf-16le");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        byte[] bs = {'K', 'm', (byte) 0xD5, (byte) 0x8B, '(', 'u', '7', 'b', '3', 0, '3', 0};

        // The (short) cast keeps only the low 16 bits of the name length.
        short nQueryConditionValueLen11 = (short) byte_usernaem.length;
        byte[] bytenQueryConditionValueLen = SocketUtil.unsignedShortToByte(nQueryConditionValueLen11);


        // Order: user id, query type, name length, name; the name is last because its length
        // varies.
        List<byte[]> header = new ArrayList<byte[]>();
        header.add(byte_dwUserID);
        header.add(byte_nQueryType);
        header.add(bytenQueryConditionValueLen);
        header.add(byte_usernaem);

        byte[] headerByte = SocketUtil.sysCopy(header);

        return headerByte;
    }


    /*
     * 查询包
     */
    public static byte[] iMStatusSrvQueryUserInfo(PersonDAO.PersonInfo personInfo, String userName) {

        // Query packet: a base head with the query-user-info command and nSize = body length + 8.
        short nCmd = (short) IMCmd.IMSTATUSSRV_CMD_QUERYUSERINFO;
        byte[] msg = tagIMStatusSrvQueryUserInfo(personInfo, userName);
        byte[] head_msg = BaseMsgHead(msg.length + 8, nCmd);

        List<byte[]> header = new ArrayList<byte[]>();
        header.add(head_msg);
        header.add(msg);
        byte[] headerByte = SocketUtil.sysCopy(header);

        return headerByte;
    }

    //删除好友 tagIMStatusSrvDelFriendInfo
    public static  byte[]  tagIMStatusSrvDelFriendInfo(PersonDAO.PersonInfo personInfo,
                                                       int dwDelUserID, int dwIMStatusSrvIP_DelUser, String groupName){

        int dwUserID= (int) personInfo.m_user_id;
        char[] chrFriendGroupName;
        // A null groupName becomes "0", so the 20-wide group field is never built from null.
        if(groupName==null){
            chrFriendGroupName="0".toCharArray();
        }else{
            chrFriendGroupName=groupName.toCharArray();
        }

        byte[] byte_dwUserID=SocketUtil.intToByte(dwUserID);
        byte[] byte_dwDelUserID=SocketUtil.intToByte(dwDelUserID);
        byte[] byte_dwIMStatusSrvIP_DelUser=SocketUtil.intToByte(dwIMStatusSrvIP_DelUser);

        byte[] byted_chrFriendGroupName = SocketUtil.getBytes(chrFriendGroupName);
        byte[] byted_chrFriendGroupName1=SocketUtil.bytesTobyteAll(byted_chrFriendGroupName,20);

        // Order: own user id, id of the friend to delete, that friend's status-server IP, then the
        // 20-wide group name.
        List<byte[]> header=new ArrayList<byte[]>();
        header.add(byte_dwUserID);
        header.add(byte_dwDelUserID);
        header.add(byte_dwIMStatusSrvIP_DelUser);
        header.add(byted_chrFriendGroupName1);

        byte[] headerByte= SocketUtil.sysCopy(header);

        Log.i("socketrunalbe2", "delF sendData:"+personInfo.m_user_id+"\n"+dwDelUserID+'\n'+dwIMStatusSrvIP_DelUser+"\n"+groupName);

        return headerByte;
    }

    /*
    * 删除好友
    * */
    public static byte[] friendInfo(PersonDAO.PersonInfo personInfo, int dwDelUserID, int dwIMStatusSrvIP_DelUser,String groupName, int dwMsgID, int dwCheckNum){

        // nSize is the fixed 52: 20 for this head plus 32 for the delete body if each int takes 4
        // bytes (three ints and the 20-wide group name). The body is not measured here, so a
        // change to its layout needs this number changed as well.
        byte[] head_msg=iMStatusSrvConfirmMsgHead(52,personInfo,dwMsgID,dwCheckNum,(short)IMCmd.IMSTATUSSRV_CMD_DELFRIEND_C);

        byte[] msg=tagIMStatusSrvDelFriendInfo(personInfo,dwDelUserID,dwIMStatusSrvIP_DelUser,groupName);

        List<byte[]> header=new ArrayList<byte[]>();
        header.add(head_msg);
        header.add(msg);
        byte[] headerByte= SocketUtil.sysCopy(header);

        return headerByte;
    }


//    用户IP地址port
    public static byte[] tagIMStatusSrvUserAddrInfo() {
        // An address block of all zeros: IP, receiving user id, port and reserved short.
        int dwUserIP = 0;
        int dwRecvUserID = 0;
        short nUserPort = 0;
        short nResvered = 0;

        byte[] byte_dwUserIP = SocketUtil.intToByte(dwUserIP);
        byte[] byte_dwRecvUserID = SocketUtil.intToByte(dwRecvUserID);
        byte[] byte_nUserPort = SocketUtil.unsignedShortToByte(nUserPort);
        byte[] byte_nResvered = SocketUtil.unsignedShortToByte(nResvered);

        List<byte[]> header = new ArrayList<byte[]>();
        header.add(byte_dwUserIP);
        header.add(byte_dwRecvUserID);
        header.add(byte_nUserPort);
        header.add(byte_nResvered);


        byte[] headerByte = SocketUtil.sysCopy(header);
        return headerByte;
    }

    /**
     * 聊天消息头 MobileChatMsgHead_S
     */
    public static byte[] mobileChatMsgHead(String timeData, String msgStr, int recUserID, int sendUserID) {
        // The command code is a literal here rather than an IMCmd constant, and the message id is
        // 0.
        short nCmd = (short) 0x22B8;
        short msgID = 0;
        int nResvered2 = 0;



        // The time text from the caller gets width 32 after getBytes; a null timeData throws here.
        char[] msgTimeData = timeData.toCharArray();

        byte[] byte_nCmd = SocketUtil.unsignedShortToByte(nCmd);
        byte[] byte_msgID = SocketUtil.unsignedShortToByte(msgID);
        byte[] byte_recUserID = SocketUtil.intToByte(recUserID);
        byte[] byte_nResvered2 = SocketUtil.intToByte(nResvered2);
        byte[] byte_sendUserID = SocketUtil.intToByte(sendUserID);
        byte[] byted_msgTimeData = SocketUtil.getBytes(msgTimeData);
        byte[] byted_msgTimeData1 = SocketUtil.bytesTobyteAll(byted_msgTimeData, 32);


        byte[] byte_msgStr = null;
        try {
            // The text is encoded as UTF-8 with no terminator, unlike the UTF-16LE chat builders.
            // nDataInfoLen is its byte count, so "héllo" gives 6.
            byte_msgStr = msgStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int nDataInfoLen = byte_msgStr.length;
        byte[] byte_nDataInfoLen = SocketUtil.intToByte(nDataInfoLen);


        // Order: command, message id, data length, receiver, sender, 32-wide time, text. The text
        // goes last because its length varies; nResvered2 is encoded but not added to the list.
        List<byte[]> header = new ArrayList<byte[]>();
        header.add(byte_nCmd);
        header.add(byte_msgID);
        header.add(byte_nDataInfoLen);

        header.add(byte_recUserID);
        header.add(byte_sendUserID);
        header.add(byted_msgTimeData1);
        header.add(byte_msgStr);


        byte[] headerByte = SocketUtil.sysCopy(header);

        Log.d("header", recUserID+"\n"+sendUserID);

        return headerByte;
    }

    /**
     * Transmit head for one destination with data type 1. nSize 16 is six 2-byte shorts plus the
     * 4-byte destination IP.
     */
    public static byte[] tagIMStatusSrvTransmitData(int msgDataSize, int ulDestStatusSrvIP){
        short nDestUserNum = 1;
        short nTransmitDataType=1;
        short nResvered1=0;
        short nResvered2=0;

        byte[] byte_nDestUserNum=SocketUtil.unsignedShortToByte(nDestUserNum);
        byte[] byte_nTransmitDataType=SocketUtil.unsignedShortToByte(nTransmitDataType);
        byte[] byte_ulDestStatusSrvIP=SocketUtil.intToByte(ulDestStatusSrvIP);

        // The (short) cast keeps only the low 16 bits of msgDataSize.
        short nDataLen = (short) msgDataSize;
        byte[] byte_nDataLen=SocketUtil.unsignedShortToByte(nDataLen);

        short nSize=16;
        byte[] byte_nSize=SocketUtil.unsignedShortToByte(nSize);

        byte[] byte_nResvered1=SocketUtil.unsignedShortToByte(nResvered1);
        byte[] byte_nResvere=SocketUtil.unsignedShortToByte(nResvered2);

        List<byte[]> header=new ArrayList<byte[]>();
        // Order: size, destination count, data length, data type, two reserved shorts, destination
        // status-server IP.
        header.add(byte_nSize);
        header.add(byte_nDestUserNum);
        header.add(byte_nDataLen);
        header.add(byte_nTransmitDataType);
        header.add(byte_nResvered1);
        header.add(byte_nResvere);
        header.add(byte_ulDestStatusSrvIP);

        byte[] headerByte=SocketUtil.sysCopy(header);

        Log.d("userbody", Arrays.toString(headerByte) + headerByte.length);
        Log.d("byte_ulDestStatusSrvIP", Arrays.toString(byte_ulDestStatusSrvIP));
        return  headerByte;

    }

    //客户端请求转发数据包
    public static byte[] byteAll(String msgStr,int userId,int ulDestStatusSrvIP,PersonDAO.PersonInfo personInfo){
        // Puts a base head with the TRANSMITDATA_C_EX command and nSize = body length + 8 in front
        // of the chat body built by dataReq_QueryInLineFriend.
        byte[] msg=dataReq_QueryInLineFriend(msgStr,userId,ulDestStatusSrvIP,personInfo);

        byte[] head_msg=BaseMsgHead(msg.length + 8, (short) IMCmd.IMSTATUSSRV_CMD_TRANSMITDATA_C_EX);

        List<byte[]> header=new ArrayList<byte[]>();
        header.add(head_msg);
        header.add(msg);
        byte[] headerByte= SocketUtil.sysCopy(header);

        Log.d("客户端请求转发数据包的信息", Arrays.toString(headerByte) + headerByte.length);
        return  headerByte;

    }



    /**
     * 用户退出数据结构
     * */
    public static byte[] tagIMStatusSrvUserLogoutInfo(int dwUserID,int dwSrvCheckNum) {
        // The logout reason is 0 and the data length is 0, so no reason text follows.
        short nLogouReason = 0;
        short nszDataLen = 0;

        byte[] byte_dwUserID = SocketUtil.intToByte(dwUserID);
        byte[] byte_dwSrvCheckNum = SocketUtil.intToByte(dwSrvCheckNum);
        byte[] byte_nLogouReason = SocketUtil.unsignedShortToByte(nLogouReason);
        byte[] byte_nszDataLen = SocketUtil.unsignedShortToByte(nszDataLen);

        List<byte[]> header = new ArrayList<byte[]>();
        header.add(byte_dwUserID);
        header.add(byte_dwSrvCheckNum);
        header.add(byte_nLogouReason);
        header.add(byte_nszDataLen);


        byte[] headerByte = SocketUtil.sysCopy(header);

        return headerByte;
    }

    public static byte[] logoutInfo(int dwUserID, int dwSrvCheckNum) {
        // Logout packet: a base head with the user-logout command and nSize = body length + 8,
        // then the logout body.
        byte[] msg = tagIMStatusSrvUserLogoutInfo(dwUserID, dwSrvCheckNum);
        byte[] msg_head = BaseMsgHead(msg.length + 8, (short) IMCmd.IMSTATUSSRV_CMD_USERLOGOUT);
        List<byte[]> header1 = new ArrayList<byte[]>();
        header1.add(msg_head);
        header1.add(msg);

        byte[] headerByte = SocketUtil.sysCopy(header1);

        return headerByte;
    }


    /**
     * Builds a direct chat body in stages. It makes a chat head, a member block holding the text
     * and a time block, then encodes them together with EncodeMsg. A P2P head is sized from the
     * encoded length, a checksum is computed over the receiver id, P2P head, pre-encode size and
     * encoded bytes, and a transmit head goes in front.
     */
    public static byte[] dataReq_QueryInLineFriend(String msgStr,int uesrID,int IPStr, PersonDAO.PersonInfo personInfo){

        //数据内容编码
        byte[] msg_data=null;
        try {
           // A NUL is appended before UTF-16LE encoding, so "hi" becomes 6 bytes and empty text 2.
           // The empty catch would leave msg_data null, but UTF-16LE is always available on the
           // platform.
           msg_data = (msgStr + "\0").getBytes("utf-16le");
        } catch (Exception e) {

        }

		  int msg_data_length=msg_data.length;
        //chatmsg
        int myUserId= (int) personInfo.m_user_id;//用户的ID（发送用户）
        int userId= uesrID; //用户的他的ID（接收用户）
        byte[] byte_msg_data_length=SocketUtil.intToByte(msg_data_length);
        byte[] byte_userId=SocketUtil.intToByte(userId);


        // The chat head takes the terminated text length because its wMsgDataSize field includes
        // the text.
        byte[] byte_chatMsghead= chatMsghead(myUserId,userId,msg_data_length,personInfo);

        byte[] byte_arMsgData= arMsgData((int) personInfo.m_user_id,userId,msg_data);

        byte[] byte_otherInfo =otherInfo_data();

        //计算压缩前的长度
        int nBeforeZip=byte_chatMsghead.length+16+msg_data_length+8;

        // nBeforeZip is chat head + 16 (arMsgData's four ints) + text + 8 (otherInfo_data's two
        // ints). With the 94-byte head and "hi" that is 94 + 16 + 6 + 8 = 124, the size of
        // szZipCintentData before encoding.
        byte[] byte_nBeforeZip=SocketUtil.intToByte(nBeforeZip);

        List<byte[]> header=new ArrayList<byte[]>();
        header.add(byte_chatMsghead);
        header.add(byte_arMsgData);
        header.add(byte_otherInfo);

        byte[] szZipCintentData= SocketUtil.sysCopy(header);



        LoginInterface loginInterface=new LoginInterface();
        // The output length of EncodeMsg, not the input's, is what sizes the P2P head below; each
        // call makes a new LoginInterface.
        byte[] pszOutBuffData=loginInterface.EncodeMsg(szZipCintentData, szZipCintentData.length);
        int niOutSize=pszOutBuffData.length;
        byte[] byte_niOutSize=SocketUtil.intToByte(niOutSize);

        //P2P Msg Head
        byte[] byte_bCmdType={(byte)2};
        byte[] byte_bDataType={(byte)1};
        // These static writes store this message's receiver, sender, size and message id 0 in
        // ChatMsgHead; any later chat build overwrites them.
        ChatMsgHead.dwDestUserId=userId;
        int dwDestUserId=userId; //4
        ChatMsgHead.dwSrcUserId=myUserId;
        int dwSrcUserId=myUserId;   //4
        int len=20;
        // sSize is the encoded length + 20: the 16-byte P2P head (2+1+1+4+4+4) plus the 4-byte
        // nBeforeZip. With 60 encoded bytes it is 80; the (short) cast keeps only the low 16 bits.
        short sSize= (short)(niOutSize+len);
        ChatMsgHead.sSize=sSize;
        ChatMsgHead.dwMsgId=0;
        int dwMsgId=0;   //4
        byte[] byte_dwDestUserId=SocketUtil.intToByte(dwDestUserId);
        byte[] byte_dwSrcUserId=SocketUtil.intToByte(dwSrcUserId);
        byte[] byte_sSize=SocketUtil.unsignedShortToByte(sSize);
        byte[] byte_dwMsgId=SocketUtil.intToByte(dwMsgId);

        // P2P head order: size, command type, data type, source user, destination user, message
        // id.
        List<byte[]> header1=new ArrayList<byte[]>();
        header1.add(byte_sSize);
        header1.add(byte_bCmdType);
        header1.add(byte_bDataType);
        header1.add(byte_dwSrcUserId);
        header1.add(byte_dwDestUserId);
        header1.add(byte_dwMsgId);

        byte[] p2PMsgHead_data=SocketUtil.sysCopy(header1);


        /*** msg body**/
        //用户信息结构
        int msgDataSize=sSize+8;
        byte[] byte_msgDataSize=SocketUtil.intToByte(msgDataSize);

        // msgDataSize is sSize + 8, which covers the leading 4-byte receiver id and the trailing
        // 4-byte checksum; sSize 80 gives 88. The transmit head also carries the destination
        // status-server IP.
        byte[] userBodyData = tagIMStatusSrvTransmitData(msgDataSize, IPStr);

        int nSize=userBodyData.length+8+msgDataSize;
        byte[] byte_nSize=SocketUtil.intToByte(nSize );

        List<byte[]> header2=new ArrayList<byte[]>();
        // Checked data order: receiver id, P2P head, nBeforeZip, encoded bytes. The checksum
        // covers exactly these bytes, so any change to them has to come before GetP2PCheckSum.
        header2.add(byte_userId);
        header2.add(p2PMsgHead_data);
        header2.add(byte_nBeforeZip);
        header2.add(pszOutBuffData);

        byte[] checkData = SocketUtil.sysCopy(header2);

        LoginInterface logininterface=new LoginInterface();
        int chechSum=logininterface.GetP2PCheckSum(checkData,checkData.length);

        byte[] byte_chechSum=SocketUtil.intToByte(chechSum);
        Log.d("chechSum",""+chechSum+">>>");

        //整体拼接
        List<byte[]> header3=new ArrayList<byte[]>();
        // Final layout: transmit head, checked data, then the 4-byte checksum.
        header3.add(userBodyData);
        header3.add(checkData);
        header3.add(byte_chechSum);

        byte[] requsetData= SocketUtil.sysCopy(header3);

        Log.d("报文", Arrays.toString(requsetData) + '\n' + requsetData.length);
        Log.d("压缩后的长度", niOutSize + "\n" + Arrays.toString(pszOutBuffData));
        Log.d("p2p", Arrays.toString(p2PMsgHead_data) + p2PMsgHead_data.length);
        Log.d("压缩前的长度", nBeforeZip + "");
        return  requsetData;
    }

    public static byte[] chatMsghead(int myUserId,int userId,int byte_msg_data_length,PersonDAO.PersonInfo personInfo){


        byte[] byte_username=null;
        try {
            byte_username=personInfo.m_user_name.getBytes("utf-16le");
        } catch (Exception e) {
        }
        //chatmsg Data

        int memberCount=2;
        int sessionID=0;
        int memberID=userId;

        byte[] byte_memberCount= SocketUtil.intToByte(memberCount);
        byte[] byte_sessionID=SocketUtil.intToByte(sessionID);
        byte[] byte_memberID=SocketUtil.intToByte(memberID);

        //chatmsg Head
        int fountSize=9;
        // The font size is 9, the font name is a single zero byte widened to 64, and colour, style
        // and send time are 0. Size, colour, style, sender and data size are also stored in
        // ChatMsgHead.
        ChatMsgHead.nFontSize=fountSize;
        byte[] fountName=new byte[1];
        fountName[0]=(byte)0;
        int fountColor=0;
        ChatMsgHead.crFontColor=fountColor;
        int fountStyle=0;
        ChatMsgHead.dwFontStyle=fountStyle;
        int timeSend=0;
        byte[] bReserved={(byte)0};
        byte[] bChatMsgType={(byte)0};
        byte[] bSex={(byte)0};
        byte[] bNoReaded={(byte)0};

        int senderID=myUserId;
        ChatMsgHead.dwSenderID=senderID;

        // wMsgDataSize is three int encodings + text length + 4, which equals arMsgData's 16-byte
        // member prefix plus the text if ints take 4 bytes; "hi" (6 bytes) gives 22.
        short wMsgDataSize= (short) (byte_memberCount.length+byte_sessionID.length
                +byte_memberID.length+byte_msg_data_length+4);
        ChatMsgHead.wMsgDataSize=wMsgDataSize;
        byte[] byte_wMsgDataSize=SocketUtil.unsignedShortToByte(wMsgDataSize);

        // 94 is the total of the fields below with 4-byte ints and 2-byte shorts:
        // 2+1+1+4+64+4+4+4+4+1+1+1+1+2.
        short sStruSize=94;
        ChatMsgHead.sStruSize=sStruSize;
        byte[] byte_fountName1=SocketUtil.bytesTobyteAll(fountName,64);
        byte[] byte_senderID=SocketUtil.intToByte(senderID);//4
        byte[] byte_sStruSize=SocketUtil.unsignedShortToByte(sStruSize);
        byte[] byte_fountSize= SocketUtil.intToByte(fountSize); //4
        byte[] byte_fountColor=SocketUtil.intToByte(fountColor); //4
        byte[] byte_fountStyle=SocketUtil.intToByte(fountStyle); //4
        byte[] byte_timeSend=SocketUtil.intToByte(timeSend); //4
        byte[] byte_bMsgExt={(byte)0}; //btSubType1
        byte[] byte_btType={(byte)1};

        // Order: struct size, type 1, extension byte, font size, font name, colour, style, send
        // time, sender, message type, unread flag, reserved, sex, data size.
        List<byte[]> header=new ArrayList<byte[]>();
        header.add(byte_sStruSize);
        header.add(byte_btType);
        header.add(byte_bMsgExt);
        header.add(byte_fountSize);
        header.add(byte_fountName1);
        header.add(byte_fountColor);
        header.add(byte_fountStyle);
        header.add(byte_timeSend);
        header.add(byte_senderID);
        header.add(bChatMsgType);
        header.add(bNoReaded);
        header.add(bReserved);
        header.add(bSex);
        header.add(byte_wMsgDataSize);

        byte[] headerByte=SocketUtil.sysCopy(header);

        Log.d("myuserid",Arrays.toString(byte_senderID)+senderID);
        Log.d("headerByte",""+headerByte.length);
        return  headerByte;
    }


    public static byte[] arMsgData(int myUserid,int userId,byte[]   msg_data){

        // Member block: count 2, session 0, sender id, receiver id, then the terminated UTF-16LE
        // text as given.
        int memberCount=2;
        int sessionID=0;
        int memberID_my=myUserid;

        int memberID_user=userId;

        byte[] byte_memberCount= SocketUtil.intToByte(memberCount);
        byte[] byte_sessionID=SocketUtil.intToByte(sessionID);
        byte[] byte_memberID_user=SocketUtil.intToByte(memberID_user);
        byte[] byte_memberID_myuser=SocketUtil.intToByte(memberID_my);



        List<byte[]> header=new ArrayList<byte[]>();
        header.add(byte_memberCount);
        header.add(byte_sessionID);
        header.add(byte_memberID_myuser);
        header.add(byte_memberID_user);
        header.add(msg_data);

        byte[] headerByte=SocketUtil.sysCopy(header);
        return  headerByte;
    }

    //other 	data 8 length
    public static byte[] otherInfo_data(){

        // Reads the current date as text, converts it back to a number with TimeUtility and
        // narrows it to int; it is sent after a zero stamp.
        String time= TimeUtility.getDate();
        int time1= (int) TimeUtility.getStringToDate(time);
        int dwStamp=0;//4
        int dwMsgId_time=time1; //4

        byte[] byte_dwStamp=SocketUtil.intToByte(dwStamp);
        byte[] byte_dwMsgId_time=SocketUtil.intToByte(dwMsgId_time);

        List<byte[]> header=new ArrayList<byte[]>();
        header.add(byte_dwStamp);
        header.add(byte_dwMsgId_time);

        byte[] headerByte=SocketUtil.sysCopy(header);
        Log.d("time", Arrays.toString(headerByte));

        return  headerByte;
    }


    //确认时，将接收到的信息返回
    public static byte[] bytecan(byte[] byte_otherinfo,int userId,int myUserId,int userIP){
        // Puts a base head with TRANSMITDATA_C_EX and nSize = body length + 8 in front of the
        // acknowledgement built by byte_msg from the bytes the caller received.
        byte[] msg=byte_msg(byte_otherinfo,userId,myUserId,userIP);
        byte[] baseMsgHead=BaseMsgHead(msg.length + 8, (short) IMCmd.IMSTATUSSRV_CMD_TRANSMITDATA_C_EX);

        List<byte[]> header=new ArrayList<byte[]>();
        header.add(baseMsgHead);
        header.add(msg);

        byte[] headerByte=SocketUtil.sysCopy(header);
        Log.d("确认返回包", Arrays.toString(headerByte) + headerByte.length);

        return  headerByte;

    }

    /**
     * Encodes the caller's received bytes with EncodeMsg and wraps them the same way as a chat
     * message. Unlike dataReq_QueryInLineFriend it uses data type 2 and sends both the pre-encode
     * and post-encode sizes.
     */
    public static byte[] byte_msg(byte[] byte_otherinfo,int userId,int myUserId,int userIP){

        byte[] szZipCintentData=byte_otherinfo;
        LoginInterface loginInterface=new LoginInterface();
        byte[] pszOutBuffData=loginInterface.EncodeMsg(szZipCintentData, szZipCintentData.length);
        int niOutSize=pszOutBuffData.length;

        int beforeSize=szZipCintentData.length;
        byte[] byte_beforeSize=SocketUtil.intToByte(beforeSize);

        int afterSize=pszOutBuffData.length;
        byte[] byte_afterSize=SocketUtil.intToByte(afterSize);


        //P2P Msg Head
        byte[] byte_bCmdType={(byte)2};
        // Data type 2 marks this as the acknowledgement form of the P2P message.
        byte[] byte_bDataType={(byte)2};
        ChatMsgHead.dwDestUserId=userId;
        int dwDestUserId=userId; //4
        ChatMsgHead.dwSrcUserId=myUserId;
        int dwSrcUserId=myUserId;   //4
        // len is 24: the 16-byte P2P head plus the 4-byte before-size and 4-byte after-size fields
        // that come before the encoded bytes.
        int len=24;
        short sSize= (short)(niOutSize+len);
        ChatMsgHead.sSize=sSize;
        ChatMsgHead.dwMsgId=0;
        int dwMsgId=0;   //4
        byte[] byte_dwDestUserId=SocketUtil.intToByte(dwDestUserId);
        byte[] byte_dwSrcUserId=SocketUtil.intToByte(dwSrcUserId);
        byte[] byte_sSize=SocketUtil.unsignedShortToByte(sSize);
        byte[] byte_dwMsgId=SocketUtil.intToByte(dwMsgId);

        List<byte[]> header1=new ArrayList<byte[]>();
        header1.add(byte_sSize);
        header1.add(byte_bCmdType);
        header1.add(byte_bDataType);
        header1.add(byte_dwSrcUserId);
        header1.add(byte_dwDestUserId);
        header1.add(byte_dwMsgId);


        byte[] p2PMsgHead_data=SocketUtil.sysCopy(header1);

        /*** msg body**/
        //用户信息结构
        int msgDataSize=sSize+8;

        // msgDataSize is again sSize + 8, covering the leading destination id and the trailing
        // checksum.
        byte[] userBodyData = tagIMStatusSrvTransmitData(msgDataSize, userIP);

        List<byte[]> header2=new ArrayList<byte[]>();
        // Checked data order: destination id, P2P head, before size, after size, encoded bytes;
        // the checksum covers these bytes only.
        header2.add(byte_dwDestUserId);
        header2.add(p2PMsgHead_data);
        header2.add(byte_beforeSize);
        header2.add(byte_afterSize);
        header2.add(pszOutBuffData);

        byte[] checkData = SocketUtil.sysCopy(header2);

        LoginInterface logininterface=new LoginInterface();
        int chechSum=logininterface.GetP2PCheckSum(checkData,checkData.length);

        byte[] byte_chechSum=SocketUtil.intToByte(chechSum);

        //整体拼接
        List<byte[]> header3=new ArrayList<byte[]>();
        // Final layout: transmit head, checked data, 4-byte checksum.
        header3.add(userBodyData);
        header3.add(checkData);
        header3.add(byte_chechSum);

        byte[] checkData1= SocketUtil.sysCopy(header3);

        return  checkData1;
    }


    /**
     * Offline variant of dataReq_QueryInLineFriend: it encodes the text, builds the heads and
     * encodes them the same way. The front block comes from userBodyData instead of a transmit
     * head, and the checked data leaves out the leading receiver id.
     */
    public static byte[] dataReq_QueryInLineFriend1(String msgStr,int uesrID,int IPStr, PersonDAO.PersonInfo personInfo){

        //数据内容编码
        byte[] msg_data=null;
        try {
            // A NUL is appended before UTF-16LE encoding, as in the direct variant.
            msg_data=(msgStr+"\0").getBytes("utf-16le");
        } catch (Exception e) {

        }

        int msg_data_length=msg_data.length;

        //chatmsg
         int myUserId= (int) personInfo.m_user_id;//用户的ID（发送用户）
        int userId= uesrID; //用户的他的ID（接收用户）
        byte[] byte_msg_data_length=SocketUtil.intToByte(msg_data_length);
        byte[] byte_userId=SocketUtil.intToByte(userId);


        byte[] byte_chatMsghead= chatMsghead(myUserId,userId,msg_data_length,personInfo);

        byte[] byte_arMsgData= arMsgData((int) personInfo.m_user_id,userId,msg_data);

        byte[] byte_otherInfo =otherInfo_data();

        //计算压缩前的长度
        int nBeforeZip=byte_chatMsghead.length+16+msg_data_length+8;

        // nBeforeZip is the same sum as in the direct variant: chat head + 16 + text + 8.
        byte[] byte_nBeforeZip=SocketUtil.intToByte(nBeforeZip);

        List<byte[]> header=new ArrayList<byte[]>();
        header.add(byte_chatMsghead);
        header.add(byte_arMsgData);
        header.add(byte_otherInfo);

        byte[] szZipCintentData= SocketUtil.sysCopy(header);



        LoginInterface loginInterface=new LoginInterface();
        byte[] pszOutBuffData=loginInterface.EncodeMsg(szZipCintentData, szZipCintentData.length);
        int niOutSize=pszOutBuffData.length;
        byte[] byte_niOutSize=SocketUtil.intToByte(niOutSize);

        //P2P Msg Head
        byte[] byte_bCmdType={(byte)2};
        byte[] byte_bDataType={(byte)1};

        ChatMsgHead.dwDestUserId=userId;
        int dwDestUserId=userId; //4
        ChatMsgHead.dwSrcUserId=myUserId;
        int dwSrcUserId=myUserId;   //4
        int len=20;
        // sSize is the encoded length + 20 (16-byte P2P head plus 4-byte nBeforeZip), narrowed to
        // short.
        short sSize= (short)(niOutSize+len);
        ChatMsgHead.sSize=sSize;
        ChatMsgHead.dwMsgId=0;
        int dwMsgId=0;   //4
        byte[] byte_dwDestUserId=SocketUtil.intToByte(dwDestUserId);
        byte[] byte_dwSrcUserId=SocketUtil.intToByte(dwSrcUserId);
        byte[] byte_sSize=SocketUtil.unsignedShortToByte(sSize);
        byte[] byte_dwMsgId=SocketUtil.intToByte(dwMsgId);

        List<byte[]> header1=new ArrayList<byte[]>();
        header1.add(byte_sSize);
        header1.add(byte_bCmdType);
        header1.add(byte_bDataType);
        header1.add(byte_dwSrcUserId);
        header1.add(byte_dwDestUserId);
        header1.add(byte_dwMsgId);


        byte[] p2PMsgHead_data=SocketUtil.sysCopy(header1);

        /*** msg body**/
        //用户信息结构
        int msgDataSize=sSize+4;
        byte[] byte_msgDataSize=SocketUtil.intToByte(msgDataSize);

        // msgDataSize is sSize + 4 because only the checksum is added; there is no leading
        // receiver id here. It reaches userBodyData as a short and becomes nMsgInfoLen.
        byte[] userBodyData = userBodyData(personInfo, uesrID, msg_data, (short) msgDataSize);

        int nSize=userBodyData.length+8+msgDataSize;
        byte[] byte_nSize=SocketUtil.intToByte(nSize );

        List<byte[]> header2=new ArrayList<byte[]>();
        // Checked data order: P2P head, nBeforeZip, encoded bytes; GetP2PCheckSum runs over
        // exactly this array.
        header2.add(p2PMsgHead_data);
        header2.add(byte_nBeforeZip);
        header2.add(pszOutBuffData);

        byte[] checkData = SocketUtil.sysCopy(header2);

        LoginInterface logininterface=new LoginInterface();
        int chechSum=logininterface.GetP2PCheckSum(checkData,checkData.length);

        byte[] byte_chechSum=SocketUtil.intToByte(chechSum);
        Log.d("chechSum", chechSum + ">>>");

        //整体拼接
        List<byte[]> header3=new ArrayList<byte[]>();
        // Final layout: offline user block, checked data, 4-byte checksum.
        header3.add(userBodyData);
        header3.add(checkData);
        header3.add(byte_chechSum);

        byte[] requsetData= SocketUtil.sysCopy(header3);

           Log.d("报文", Arrays.toString(requsetData) + '\n' + requsetData.length);
         Log.d("压缩后的长度", niOutSize + "\n" + Arrays.toString(pszOutBuffData));
        Log.d("p2p", Arrays.toString(p2PMsgHead_data) + p2PMsgHead_data.length);
        Log.d("压缩前的长度", nBeforeZip + "");

        return  requsetData;
    }

    //用户数据
    private static  byte[] userBodyData(PersonDAO.PersonInfo info,int recUserID,byte[] msgStr_data,short len){
        byte[] byte_username = null;
        try {
            // The sender name is UTF-16LE with no terminator and width 32; a null m_user_name
            // throws NullPointerException before the empty catch matters.
            byte_username = info.m_user_name.getBytes("utf-16le");
        } catch (Exception e) {

        }

        int dwSendUserID = (int) info.m_user_id;//发送用户的ID
        int dwRecvMsgUserID = recUserID; //原始接收消息的用户ID
        // The offline message type and its parameters are both 0.
        short nOfflineMsgType = 0;
        short nOfflineMsgParams = 0;
        short nMsgInfoLen = len;
        short nResvered = 0;

        byte[] byte_dwSendUserID = SocketUtil.intToByte(dwSendUserID);
        byte[] byte_chrSendUserName1 = SocketUtil.bytesTobyteAll(byte_username, 32);
        byte[] byte_dwRecvMsgUserID = SocketUtil.intToByte(dwRecvMsgUserID);
        byte[] byte_nOfflineMsgType = SocketUtil.unsignedShortToByte(nOfflineMsgType);
        byte[] byte_nOfflineMsgParams = SocketUtil.unsignedShortToByte(nOfflineMsgParams);
        byte[] byte_nMsgInfoLen = SocketUtil.unsignedShortToByte(nMsgInfoLen);
        byte[] byte_nResvered = SocketUtil.unsignedShortToByte(nResvered);

        // Order: sender id, 32-wide sender name, original receiver id, offline type, offline
        // params, message length, reserved short.
        List<byte[]> header = new ArrayList<byte[]>();
        header.add(byte_dwSendUserID);
        header.add(byte_chrSendUserName1);
        header.add(byte_dwRecvMsgUserID);
        header.add(byte_nOfflineMsgType);
        header.add(byte_nOfflineMsgParams);
        header.add(byte_nMsgInfoLen);
        header.add(byte_nResvered);

        byte[] headerByte = SocketUtil.sysCopy(header);

        Log.d("客户端请求转发离线数据包的信息", Arrays.toString(headerByte) + headerByte.length);

        return headerByte;

    }

    public static byte[] tagIMStatusSrvOfflineMsgInfo_C(String msgStr,int userId,int ulDestStatusSrvIP,PersonDAO.PersonInfo personInfo
            ,int dwMsgID,int dwCheckNum){
        // Puts a confirm head with the add-offline-message command and nSize = body length + 20 in
        // front of the offline chat body; dwMsgID and dwCheckNum go into that head.
        byte[] msg = dataReq_QueryInLineFriend1(msgStr,userId,ulDestStatusSrvIP,personInfo);

        byte[] baseMsgHead = iMStatusSrvConfirmMsgHead(msg.length + 20, personInfo, dwMsgID, dwCheckNum,(short)IMCmd.IMSTATUSSRV_CMD_ADDOFFLINEMSG);

        List<byte[]> header = new ArrayList<byte[]>();
        header.add(baseMsgHead);
        header.add(msg);

        byte[] headerByte = SocketUtil.sysCopy(header);

        Log.d("客户端请求转发数据包的信息", Arrays.toString(headerByte) + headerByte.length);
        return headerByte;

    }



}
