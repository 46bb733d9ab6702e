/*
 * Five distinct int tags, 0 to 4, name which long-connection command a pending request belongs to.
 */
package com.zalvalor.boxapp.Data;

/**
 * IM发送的长连接CMDID的存储类
 */
public class ImStore {

    public static final int imStore_LBS=0;//选择Lb
    public static final int imStore_Login=1;//用户登陆
    public static final int imStore_Sendfrind=2;//添加好友请求
    public static final int imStore_Recvfrind=3;//同意、拒绝加好友请求
    public static final int imStore_Keeplive=4;//IMstatus的保活

}
