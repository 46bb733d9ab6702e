/*
 * Sends one stored byte array through a socket's output stream as an AsyncTask, so the write
 * happens in doInBackground on a background thread once the task is executed. The caller stores
 * the bytes with sendMessageReqBean before executing, because doInBackground writes whatever is in
 * the field at that moment. After writing and flushing it shows a toast for a friend request and
 * logs for any other kind. On a failure it closes and clears the stream, and it always returns an
 * empty string as the task result.
 */
package com.zalvalor.boxapp.im;

import android.content.Context;
import android.os.AsyncTask;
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
public class OutputThread2 extends AsyncTask{

    /**
     * Set in doInBackground and cleared on failure or by setRunning(false); isValidate requires it
     * to be non-null.
     */
    private DataOutputStream dataOutputStream;
    private Socket socket;
    private byte[] message;
    private Context context;
    private Handler handler;
    private MessageTypeRsp SocketType;

    public OutputThread2(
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
     * Leaves handler null; otherwise identical to the five-argument constructor.
     */
    public OutputThread2(
            Socket socket,
            Context context,
            PersonDAO.PersonInfo info_dao,
            MessageTypeRsp SocketType){
        this.socket = socket;
        this.context = context;
        this.SocketType = SocketType;
    }

    /**
     * Must be called before the task executes; no log is written here.
     */
    public void sendMessageReqBean(byte[] message) {
        this.message = message;

    }

    @Override
    protected Object doInBackground(Object[] objects) {
        try {
            // Wraps the socket's shared output stream anew for each execution.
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
        }
        // The result is the same empty string whether the write succeeded or failed, so callers
        // cannot tell the outcome from it.
        return "";
    }


    /**
     * 设置是否关闭连接
     *
     * @param isStart
     */
    public void setRunning(boolean isStart) {
        try {
            // A true argument does nothing; false closes the stream only if doInBackground created
            // it.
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
        // False until doInBackground has created the stream, and again after a failure or
        // setRunning(false).
        if (socket != null && socket.isConnected() && !socket.isOutputShutdown() && dataOutputStream != null) {
            isValidate = true;
            return isValidate;
        }
        return isValidate;
    }

}
