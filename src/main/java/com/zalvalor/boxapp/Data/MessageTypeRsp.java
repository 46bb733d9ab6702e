/*
 * Enumerates the message kinds this app recognises: a first group named after protocol responses
 * and notifications, an Unknown constant, then app-defined kinds added after it. The constants
 * carry no fields, so each one holds only its identity and its ordinal position.
 */
package com.zalvalor.boxapp.Data;

public enum MessageTypeRsp {
    ADDFRIENDMESSAGE_NotifyInfo_FromOtherTerminal,
    DELFRIENDMESSAGE_NotifyInfo_FromOtherTerminal,
    LbsRsp,
    LoginRsp,
    KeepAliveRsp,
    SendMsgRsp,
    RecvMsgNotifyAck,
    RecvMsgNotify,
    GetOfflineMsgRsp,
    GetSysMsgRsp,
    SysMsgNotify,
    Unknown,

    // 定义应用自己的类型
    LBS,
    LOGIN,
    SendFriengdRsp,
    SendFriengd,
    ADDfriends,
    CHECHFRIENDS,
    confirmFriend,
    deleteFriend,
    GetSysMsgReq,
    GetMsgRsp,
    sendADDfRIEND,
    ADDFRIENDMESSAGE,
    DELSUCCES,
    transmitData,
    RECDATA,
    NEW_MESSAGE_ACTION,
    requestdel,
    friendstatus, //好友在线状态
    Kickline,//踢线


    /**
     * Inserting or reordering constants anywhere changes the ordinal() of every constant after it.
     */
    MESSAGE_CANCLE,
    RECDATACANLE,
    LoginRspNo,

    imStore_LBS,
    imStore_Login,
    imStore_Sendfrind,
    imStore_Recvfrind,
    imStore_Keeplive,

}
