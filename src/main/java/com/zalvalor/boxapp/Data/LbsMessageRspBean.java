/*
 * Mutable, serializable holder for the values read from the IM and location servers' replies. It
 * covers server addresses and ports, login results, friend and group data, the raw byte forms of
 * several of these, chat message fields, a local row id and a list of key/value rows. It does no
 * parsing of its own, so another part of the code fills the fields it needs through the setters
 * and reads them back, and any field left unset stays at null or zero. Byte arrays and the list
 * are kept as the same objects passed in.
 */
package com.zalvalor.boxapp.Data;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * IM返回数据的封装类
 */
public class LbsMessageRspBean implements Serializable {
    /**
     * The fixed serialVersionUID keeps earlier serialized instances readable; changing it breaks
     * deserializing them.
     */
    private static final long serialVersionUID = -475835309534008007L;

    private int nUserID1;
    private String nUserIP1;//IM 主机ip地址
    private String nUserIP2;//IM 附属ip地址
    /**
     * Ports are stored as Java short, which is signed, so a port above 32767 reads as negative;
     * for example 40000 is stored as -25536, and Short.toUnsignedInt gets 40000 back.
     */
    private short nUserPORT1;//IM 主机端口
    private short nUserPORT2;//IM 附属端口


    /*CMDServerRspBodyInfo命令*/
    private MessageTypeRsp rspType;   // 返回数据数据类型
    private int dwLoginFlag ;         // 登录标志，指明是否登录成功。1:登录成功 0:登录失败。
    private int dwUserIDl ;           // 目前无实际意义。客户端不需要知道这个信息。
    /**
     * dwBeginSendMsgID is kept as it arrives, and nothing here increments or checks it.
     */
    private int dwBeginSendMsgID ;    // 从哪一个ID 开始发送数据，这是一个编号。
    private int dwSrvCheckNum ;       // 服务器端返回的数据，Flag = 1 存在。
    private int dwClientCheckNum ;    // 本数据应该在客户端可以省略这个检查数字。
    private String dwUserProxyIP ;        // 用户登录连接成功之后，如果用户需要建立HLS连接，则这里会有一个IP。
    /**
     * Like the other short ports, this field needs an unsigned conversion before it is used as a
     * port number.
     */
    private short nUserProxyPort ;    // 和上述 IP 一起，组成一个 (IP,Port).
    private short nHasOfflineMsgFlag; // 是否有离线信息。
    /**
     * The reserved field is kept as it was read and only shows up in toString.
     */
    private short nResvered ;
    private int userId;


    private String userName;	// 宿主名称
    /**
     * This IP is an int, while nUserIP1 and dwUserProxyIP are strings and dwUserStatusSrvIP is a
     * byte array; turning it into a dotted address depends on the byte order used by whoever fills
     * it, and this class does not fix that order.
     */
    private int imIp;	// IM服务器ip
    private String frStrg;	//宿主签名

    private String chrFriendGroupName; //宿主分组名字
    private String bAcceptFlag; //是否接收验证信息标记

    private String bFriendStatus; //好友在线状态

    private int dwFriendStatusSrvIP; //好友状态服务器IP

    private int dwFriendProxyIP; //好友代理服务器IP

    /**
     * Signed short again, so use an unsigned conversion to read it as a port.
     */
    private short nFriendProxyPort;// 好友代理服务器端口在上述 IP 一起，组成一个 (IP,Port).

    /**
     * This is a signed short, so a length above 32767 would read as negative.
     */
    private short nRefuseInfoLen; //拒绝验证信息包长度

    private String data; //补充解析数据

    /**
     * The byte-array fields from here down keep raw wire values next to their String or int
     * counterparts, and nothing here keeps the two in step.
     */
    private byte[] dwUserStatusSrvIP;//添加好友服务器返回IP

    private byte[] byte_userid;
    private byte[] byte_username;

    private byte[] bytes;//将string类型转为字节类型

    private byte[] byte_bFriendStatus;//将string类型 bFriendStatus 转为字节类型

    private byte[] byte_dwFriendProxyIP;//将int类型的IP转为字节类型

    private byte[] byte_nFriendProxyPort;//将端口转为字节类型

    private byte[] byte_otherinfo;

    //DATA	Stru_ChatMsgPacketExData
    private String recData;
    /**
     * Fields from here down describe one received chat message and are independent of the login
     * and friend fields above.
     */
    private int recUserId;
    private String recDate;  //短消息
    private String readtag; //短消息
    private String timeData; //消息时间
    private String type; //短消息种类
    private String head_imgs; //用户头像

    //返回数据解析存储表
    private int _id;

    //获得本地数据
    private List<Map<String, Object>> list;

    /**
     * _id holds the id of a locally stored row, not a server value.
     */
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getHead_imgs() {
        return head_imgs;
    }

    public void setHead_imgs(String head_imgs) {
        this.head_imgs = head_imgs;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the stored array itself, so changes the caller makes are visible to this bean.
     */
    public byte[] getByte_otherinfo() {
        return byte_otherinfo;
    }

    public void setByte_otherinfo(byte[] byte_otherinfo) {
        this.byte_otherinfo = byte_otherinfo;
    }

    public String getTimeData() {
        return timeData;
    }

    public void setTimeData(String timeData) {
        this.timeData = timeData;
    }

    public String getReadtag() {
        return readtag;
    }

    public void setReadtag(String readtag) {
        this.readtag = readtag;
    }

    /**
     * recDate is a plain String and is not parsed or checked as a date.
     */
    public String getRecDate() {
        return recDate;
    }

    public void setRecDate(String recDate) {
        this.recDate = recDate;
    }

    public int getRecUserId() {
        return recUserId;
    }

    public void setRecUserId(int recUserId) {
        this.recUserId = recUserId;
    }

    public String getRecData() {
        return recData;
    }

    public void setRecData(String recData) {
        this.recData = recData;
    }

    public byte[] getByte_dwFriendProxyIP() {
        return byte_dwFriendProxyIP;
    }

    public void setByte_dwFriendProxyIP(byte[] byte_dwFriendProxyIP) {
        this.byte_dwFriendProxyIP = byte_dwFriendProxyIP;
    }

    public byte[] getByte_nFriendProxyPort() {
        return byte_nFriendProxyPort;
    }

    public void setByte_nFriendProxyPort(byte[] byte_nFriendProxyPort) {
        this.byte_nFriendProxyPort = byte_nFriendProxyPort;
    }

    public byte[] getByte_bFriendStatus() {
        return byte_bFriendStatus;
    }

    public void setByte_bFriendStatus(byte[] byte_bFriendStatus) {
        this.byte_bFriendStatus = byte_bFriendStatus;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getByte_userid() {
        return byte_userid;
    }

    public void setByte_userid(byte[] byte_userid) {
        this.byte_userid = byte_userid;
    }

    public byte[] getByte_username() {
        return byte_username;
    }

    public void setByte_username(byte[] byte_username) {
        this.byte_username = byte_username;
    }

    public byte[] getDwUserStatusSrvIP() {
        return dwUserStatusSrvIP;
    }

    public void setDwUserStatusSrvIP(byte[] dwUserStatusSrvIP) {
        this.dwUserStatusSrvIP = dwUserStatusSrvIP;
    }

    public String getChrFriendGroupName() {
        return chrFriendGroupName;
    }

    public void setChrFriendGroupName(String chrFriendGroupName) {
        this.chrFriendGroupName = chrFriendGroupName;
    }

    public String getbAcceptFlag() {
        return bAcceptFlag;
    }

    public void setbAcceptFlag(String bAcceptFlag) {
        this.bAcceptFlag = bAcceptFlag;
    }

    public String getbFriendStatus() {
        return bFriendStatus;
    }

    public void setbFriendStatus(String bFriendStatus) {
        this.bFriendStatus = bFriendStatus;
    }

    public int getDwFriendStatusSrvIP() {
        return dwFriendStatusSrvIP;
    }

    public void setDwFriendStatusSrvIP(int dwFriendStatusSrvIP) {
        this.dwFriendStatusSrvIP = dwFriendStatusSrvIP;
    }

    /**
     * Another int-encoded IP; byte_dwFriendProxyIP holds the same value in byte form once a caller
     * sets it.
     */
    public int getDwFriendProxyIP() {
        return dwFriendProxyIP;
    }

    public void setDwFriendProxyIP(int dwFriendProxyIP) {
        this.dwFriendProxyIP = dwFriendProxyIP;
    }

    public short getnFriendProxyPort() {
        return nFriendProxyPort;
    }

    public void setnFriendProxyPort(short nFriendProxyPort) {
        this.nFriendProxyPort = nFriendProxyPort;
    }

    /**
     * Reads as negative for lengths above 32767, because short is signed.
     */
    public short getnRefuseInfoLen() {
        return nRefuseInfoLen;
    }

    public void setnRefuseInfoLen(short nRefuseInfoLen) {
        this.nRefuseInfoLen = nRefuseInfoLen;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getFrStrg() {
        return frStrg;
    }

    public void setFrStrg(String frStrg) {
        this.frStrg = frStrg;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getImIp() {
        return imIp;
    }

    public void setImIp(int imIp) {
        this.imIp = imIp;
    }

    /**
     * Returns the stored list itself and not a copy, and it is null until setList is called.
     */
    public List<Map<String, Object>> getList() {
        return list;
    }

    public void setList(List<Map<String, Object>> list) {
        this.list = list;
    }

    public int getDwLoginFlag() {
        return dwLoginFlag;
    }

    public void setDwLoginFlag(int dwLoginFlag) {
        this.dwLoginFlag = dwLoginFlag;
    }

    public int getDwUserIDl() {
        return dwUserIDl;
    }

    public void setDwUserIDl(int dwUserIDl) {
        this.dwUserIDl = dwUserIDl;
    }

    public int getDwBeginSendMsgID() {
        return dwBeginSendMsgID;
    }

    public void setDwBeginSendMsgID(int dwBeginSendMsgID) {
        this.dwBeginSendMsgID = dwBeginSendMsgID;
    }

    public int getDwSrvCheckNum() {
        return dwSrvCheckNum;
    }

    public void setDwSrvCheckNum(int dwSrvCheckNum) {
        this.dwSrvCheckNum = dwSrvCheckNum;
    }

    public int getDwClientCheckNum() {
        return dwClientCheckNum;
    }

    public void setDwClientCheckNum(int dwClientCheckNum) {
        this.dwClientCheckNum = dwClientCheckNum;
    }

    public String getDwUserProxyIP() {
        return dwUserProxyIP;
    }

    public void setDwUserProxyIP(String dwUserProxyIP) {
        this.dwUserProxyIP = dwUserProxyIP;
    }

    public short getnUserProxyPort() {
        return nUserProxyPort;
    }

    public void setnUserProxyPort(short nUserProxyPort) {
        this.nUserProxyPort = nUserProxyPort;
    }

    public short getnHasOfflineMsgFlag() {
        return nHasOfflineMsgFlag;
    }

    public void setnHasOfflineMsgFlag(short nHasOfflineMsgFlag) {
        this.nHasOfflineMsgFlag = nHasOfflineMsgFlag;
    }

    public short getnResvered() {
        return nResvered;
    }

    public void setnResvered(short nResvered) {
        this.nResvered = nResvered;
    }

    /**
     * rspType is null until it is set.
     */
    public MessageTypeRsp getRspType() {
        return rspType;
    }

    public void setRspType(MessageTypeRsp rspType) {
        this.rspType = rspType;
    }

    public int getnUserID1() {
        return nUserID1;
    }

    public void setnUserID1(int nUserID1) {
        this.nUserID1 = nUserID1;
    }

    public String getnUserIP1() {
        return nUserIP1;
    }

    public void setnUserIP1(String nUserIP1) {
        this.nUserIP1 = nUserIP1;
    }

    public String getnUserIP2() {
        return nUserIP2;
    }

    public void setnUserIP2(String nUserIP2) {
        this.nUserIP2 = nUserIP2;
    }

    /**
     * Apply Short.toUnsignedInt to the returned value before opening a connection, or ports above
     * 32767 come out negative.
     */
    public short getnUserPORT1() {
        return nUserPORT1;
    }

    public void setnUserPORT1(short nUserPORT1) {
        this.nUserPORT1 = nUserPORT1;
    }

    public short getnUserPORT2() {
        return nUserPORT2;
    }

    public void setnUserPORT2(short nUserPORT2) {
        this.nUserPORT2 = nUserPORT2;
    }

    /**
     * Every field is printed; arrays go through Arrays.toString, so a null array prints null and a
     * long one prints every byte, and the list prints through its own toString.
     */
    @Override
    public String toString() {
        return "LbsMessageRspBean{" +
                "nUserID1=" + nUserID1 +
                ", nUserIP1='" + nUserIP1 + '\'' +
                ", nUserIP2='" + nUserIP2 + '\'' +
                ", nUserPORT1=" + nUserPORT1 +
                ", nUserPORT2=" + nUserPORT2 +
                ", rspType=" + rspType +
                ", dwLoginFlag=" + dwLoginFlag +
                ", dwUserIDl=" + dwUserIDl +
                ", dwBeginSendMsgID=" + dwBeginSendMsgID +
                ", dwSrvCheckNum=" + dwSrvCheckNum +
                ", dwClientCheckNum=" + dwClientCheckNum +
                ", dwUserProxyIP='" + dwUserProxyIP + '\'' +
                ", nUserProxyPort=" + nUserProxyPort +
                ", nHasOfflineMsgFlag=" + nHasOfflineMsgFlag +
                ", nResvered=" + nResvered +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", imIp=" + imIp +
                ", frStrg='" + frStrg + '\'' +
                ", chrFriendGroupName='" + chrFriendGroupName + '\'' +
                ", bAcceptFlag='" + bAcceptFlag + '\'' +
                ", bFriendStatus='" + bFriendStatus + '\'' +
                ", dwFriendStatusSrvIP=" + dwFriendStatusSrvIP +
                ", dwFriendProxyIP=" + dwFriendProxyIP +
                ", nFriendProxyPort=" + nFriendProxyPort +
                ", nRefuseInfoLen=" + nRefuseInfoLen +
                ", data='" + data + '\'' +
                ", dwUserStatusSrvIP=" + Arrays.toString(dwUserStatusSrvIP) +
                ", byte_userid=" + Arrays.toString(byte_userid) +
                ", byte_username=" + Arrays.toString(byte_username) +
                ", bytes=" + Arrays.toString(bytes) +
                ", byte_bFriendStatus=" + Arrays.toString(byte_bFriendStatus) +
                ", byte_dwFriendProxyIP=" + Arrays.toString(byte_dwFriendProxyIP) +
                ", byte_nFriendProxyPort=" + Arrays.toString(byte_nFriendProxyPort) +
                ", byte_otherinfo=" + Arrays.toString(byte_otherinfo) +
                ", recData='" + recData + '\'' +
                ", recUserId=" + recUserId +
                ", recDate='" + recDate + '\'' +
                ", readtag='" + readtag + '\'' +
                ", timeData='" + timeData + '\'' +
                ", type='" + type + '\'' +
                ", head_imgs='" + head_imgs + '\'' +
                ", _id=" + _id +
                ", list=" + list +
                '}';
    }
}
