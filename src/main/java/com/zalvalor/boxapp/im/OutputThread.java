/*
 * Writes one stored byte array to a socket's output stream on whatever thread runs it. A caller
 * builds it with the socket and message kind, stores the bytes with sendMessageReqBean, then runs
 * it. Run wraps the socket's output stream, writes and flushes the bytes, then shows a toast for a
 * friend request or logs otherwise. The wrapper is kept in a field so setRunning(false) can close
 * it and isValidate can check it; a failed write closes and clears it.
 */
package com.zalvalor.boxapp.im;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.zalvalor.boxapp.Data.MessageTypeRsp;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.SimpleToast;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 发送消息的输出流
 */
public class OutputThread implements Runnable {

    /**
     * Created in run and set back to null on a write failure or by setRunning(false); being
     * non-null is one of the isValidate conditions.
     */
    private DataOutputStream dataOutputStream;
    private Socket socket;
    /**
     * Bytes written by run; sendMessageReqBean must be called first, as run writes whatever is
     * stored here.
     */
    private byte[] message;
    private Context context;
    private Handler handler;
    /**
     * Chooses what follows the write in run: ADDfriends shows a toast, any other kind only logs.
     */
    private MessageTypeRsp SocketType;

    /**
     * Keeps the socket, context, message kind and handler; the bytes to send are supplied later
     * through sendMessageReqBean.
     */
    public  OutputThread(
            Socket socket,
            Context context,
            PersonDAO.PersonInfo info_dao,
            MessageTypeRsp SocketType,
            Handler handler){
        this.socket = socket;
        this.context = context;
        this.SocketType = SocketType;
        this.handler = handler;
    }

    /**
     * Same as the other constructor except that handler stays null.
     */
    public  OutputThread(
            Socket socket,
            Context context,
            PersonDAO.PersonInfo info_dao,
            MessageTypeRsp SocketType){
        this.socket = socket;
        this.context = context;
        this.SocketType = SocketType;
    }

    /**
     * Only stores the reference, so nothing is sent until run executes; the log prints the array's
     * identity string, not its bytes.
     */
    public void sendMessageReqBean(byte[] message) {
        Log.i("sendMessageReqBean",""+message);
        this.message = message;

    }

    @Override
    public void run() {
        try {
            // A new wrapper is made on each run around the socket's one output stream.
            dataOutputStream = new DataOutputStream(socket.getOutputStream());
            if (dataOutputStream != null) {
                if (SocketType == MessageTypeRsp.ADDfriends) {
                    dataOutputStream.write(message);
                    dataOutputStream.flush();
                    SimpleToast.show(context, "已发出好友请求");

                }else {
                    dataOutputStream.write(message);
                    dataOutputStream.flush();
                    Log.i("OutputThread","已发出信息请求");
                }

            } else {
                Log.i("OutputThread","发送失败！");

            }
        } catch (Exception e) {
            Log.i("OutputThread","发送失败！输出流被破坏了");
            // 如果发生异常，则说明连接可能已经被重置了，则直接进行资源的关闭
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                dataOutputStream = null;
            }
            e.printStackTrace();
            Log.i("OutputThread","socket 's outputStream broken!");

            return;
        }
    }

    /**
     * 设置是否关闭连接
     *
     * @param isStart
     */
    public void setRunning(boolean isStart) {
        try {
            // Only a false argument acts, and only once run has created the stream; true is a
            // no-op.
            if (!isStart && dataOutputStream != null) {
                dataOutputStream.close();
                dataOutputStream = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isValidate() {
        boolean isValidate = false;
        // All four conditions must hold; for example, before run has executed the stream field is
        // null, so the result is false even on a connected socket.
        if (socket != null && socket.isConnected() && !socket.isOutputShutdown() && dataOutputStream != null) {
            isValidate = true;
            return isValidate;
        }
        return isValidate;
    }

}
