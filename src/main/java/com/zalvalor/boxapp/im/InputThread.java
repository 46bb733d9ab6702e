/*
 * Reads one server reply from a socket and passes it to IMStatusSrvReturn according to the
 * MessageTypeRsp the thread was built with. run waits two seconds, collects the bytes already
 * available, enlarging a 60 KB buffer if needed, and dispatches the collected bytes by type.
 * GetSysMsgRsp instead enters an endless poll that passes each available chunk to imRes. The
 * listener set through setMessageListener is handed to every handler, and setRunning(false) closes
 * the input stream.
 */
package com.zalvalor.boxapp.im;

import android.content.Context;
import android.util.Log;

import com.zalvalor.boxapp.Data.LbsMessageRspBean;
import com.zalvalor.boxapp.Data.MessageTypeRsp;
import com.zalvalor.boxapp.sqlite.PersonDAO;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

public class InputThread extends Thread {
    /**
     * Starting capacity of the receive buffer; run enlarges it with Arrays.copyOf when more bytes
     * are available.
     */
    private final int receiveMaxSize = 1024 * 60;// 接收数据大小(60K)
    private boolean flag = true;// 执行线程循环标记
    private Socket socket;
    private DataInputStream dataInputStream;
    private ImMessageListener messageListener;
    private LbsMessageRspBean lbsMessageRspBean = null;
    private MessageTypeRsp SocketType;
    private PersonDAO.PersonInfo info_dao;
    private Context context;

    /**
     * Wraps the socket's input stream at once; if that fails, the field stays null and run tries
     * again.
     */
    public InputThread(Socket socket, PersonDAO.PersonInfo info_dao, MessageTypeRsp SocketType, Context context) {
        this.socket = socket;
        this.info_dao = info_dao;
        this.SocketType = SocketType;
        this.context = context;
        try {
            dataInputStream = new DataInputStream(socket.getInputStream());
        } catch (Exception e) {

        }
    }

    public void setMessageListener(ImMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * Passing false closes and drops the input stream; passing true only sets the flag.
     */
    public void setRunning(boolean isStart) {
        flag = isStart;
        if (!isStart) {
            try {
                if (dataInputStream != null) {
                    dataInputStream.close();
                }
                dataInputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only when the socket is connected, its input is not shut down and the stream exists.
     */
    public boolean isValidate() {
        boolean isValidate = false;
        if (socket != null && socket.isConnected() && !socket.isInputShutdown() && dataInputStream != null)
            isValidate = true;
        return isValidate;
    }

    @Override
    public void run() {
        super.run();
        try {
            // A closed socket throws here, and the final catch only prints it, so the thread ends
            // without any callback.
            if (socket == null || socket.isClosed())
                throw new Exception("socket closed!");
            byte[] bufIn = new byte[receiveMaxSize];
            int totalCount = 0;
            // Only bytes received during this wait count: available() does not block, so if none
            // have arrived the loop below is skipped and the handler gets an empty array.
            Thread.sleep(2000);
            int bytesLen = 0;
            if (dataInputStream != null)
                bytesLen = dataInputStream.available();
            else {
                dataInputStream = new DataInputStream(socket.getInputStream());
                bytesLen = dataInputStream.available();
            }
            Log.i("SocketTypes",SocketType+"+"+bytesLen);
            // This branch never returns: it reads each available chunk whole, passes it to imRes
            // and checks again immediately when nothing is waiting.
            if (SocketType == MessageTypeRsp.GetSysMsgRsp) {
                while (true) {
                    byte[] buffer1 = new byte[dataInputStream.available()];
                    if (buffer1.length != 0) {
                        dataInputStream.read(buffer1);
                        Log.i("readsadad", Arrays.toString(buffer1) + "");
                        System.out.println("length="+buffer1.length+"\n"+"内容"+Arrays.toString(buffer1));
                        IMStatusSrvReturn.imRes(buffer1, this.messageListener, this.lbsMessageRspBean);
                    }
                }
            }
            // Reads until available() reports 0; for example, 100 bytes read at 0 and then 50 more
            // arriving before the check are read at 100, giving totalCount 150.
            while (bytesLen > 0) {
                try {
                    // Grows the buffer to exactly the needed size: with 61440 bytes held and 100
                    // more available, it becomes 61540.
                    if (totalCount + bytesLen > bufIn.length)
                        bufIn = Arrays.copyOf(bufIn, totalCount + bytesLen);
                    // read may return fewer bytes than requested; totalCount advances only by what
                    // was actually read.
                    bytesLen = dataInputStream.read(bufIn, totalCount, bytesLen);
                    totalCount += bytesLen;
                    bytesLen = dataInputStream.available();
                    byte[] stores = new byte[totalCount];
                    System.arraycopy(bufIn, 0, stores, 0, totalCount);
                    Log.i("lengs", stores.length + "");
                } catch (SocketTimeoutException e) {
                    break;
                }
            }
            byte [] stores = new byte[totalCount];
            System.arraycopy(bufIn, 0, stores, 0, totalCount);
            Log.i("stores", stores.length + "");
            // Each case hands the trimmed bytes to its handler and returns; GetMsgRsp is only
            // logged, and types without a case do nothing.
            switch (SocketType) {
                case LOGIN:
                    // An empty reply, meaning nothing arrived in time, goes to a separate handler
                    // that receives only the length.
                    if (stores.length == 0) {
                        System.out.println("返回字节的长度 == "+stores.length);
                        IMStatusSrvReturn.IMStatusSrvReturnLoginInfo1(stores.length, this.messageListener, this.lbsMessageRspBean);
                        return;
                    }
                    // info_dao is passed only to the login handler.
                    IMStatusSrvReturn.IMStatusSrvReturnLoginInfo(this.info_dao, stores, this.messageListener, this.lbsMessageRspBean);
                    return;
                case SendFriengd:
                    IMStatusSrvReturn.tagIMStatusSrvFriendInfo_S(stores, this.messageListener, this.lbsMessageRspBean);
                    return;
                case CHECHFRIENDS:
                    // CHECHFRIENDS, confirmFriend and KeepAliveRsp all go to revicemsg, the only
                    // handler that also receives the context.
                    IMStatusSrvReturn.revicemsg(stores,this.messageListener,this.lbsMessageRspBean,context);
                    return;
                case confirmFriend:
                    IMStatusSrvReturn.revicemsg(stores,this.messageListener,this.lbsMessageRspBean,context);
                    Log.i("确认好友返回包", Arrays.toString(stores));
                    return;
                case ADDfriends:
                    IMStatusSrvReturn.tagIMStatusSrvAddFriendReturnInfo(stores, this.messageListener, this.lbsMessageRspBean,context);
                    return;
                case deleteFriend:
                    IMStatusSrvReturn.tagIMStatusSrvDelFriendInfo(stores, this.messageListener, this.lbsMessageRspBean);
                    return;
                case GetMsgRsp:
                    Log.d("服务器端转发给用户的被添加为好友的请求信息", stores.length + ".." + Arrays.toString(stores));
                    return;
                case KeepAliveRsp:
                    Log.d("keepAlive", Arrays.toString(stores) + (stores.length));
                    IMStatusSrvReturn.revicemsg(stores,this.messageListener,this.lbsMessageRspBean,context);
                    return;
                case GetSysMsgRsp:
                    Log.d("消息", Arrays.toString(stores) + "");
                    return;
            }
            return;
        } catch (Exception e) {
            // Any failure, including the closed-socket check, is printed and ends the thread
            // without notifying the listener.
            e.printStackTrace();
        }
    }
}
