/*
 * Reads four 4-byte fields at offsets 8, 12, 16 and 20 of a buffer (a user ID and three package
 * counters) and logs them. It returns 24, the offset where the last field ends (20 + 4).
 */
package com.zalvalor.boxapp.im;

import android.util.Log;

public class Imloadbalancesrv
{

    public static int tagIMStatusSrvConfirmMsgHead(byte[] buffer) {
        int nSocketRead = 24;
        byte[] msgHead_nUserID = SocketUtil.subBytes(buffer, 8, 4);
        byte[] msgHead_dwBeginPackageNum = SocketUtil.subBytes(buffer, 12, 4);
        byte[] msgHead_dwCurPackageNum = SocketUtil.subBytes(buffer, 16, 4);
        byte[] msgHead_nAllPackageCount = SocketUtil.subBytes(buffer, 20, 4);

        int nUserID = SocketUtil.byteToInt(msgHead_nUserID);
        int dwBeginPackageNum = SocketUtil.byteToInt(msgHead_dwBeginPackageNum);
        int dwCurPackageNum = SocketUtil.byteToInt(msgHead_dwCurPackageNum);
        int nAllPackageCount = SocketUtil.byteToInt(msgHead_nAllPackageCount);

    Log.e("好友列表 ","nUserID："+nUserID+"\n"+"dwBeginPackageNum :"+dwBeginPackageNum
            +"\n"+"dwCurPackageNum :"+dwCurPackageNum+"\n"+"nAllPackageCount == "+nAllPackageCount);

    return nSocketRead;
}



}
