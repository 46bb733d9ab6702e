/*
 * Callers construct it with the request bytes and target, set the listener, then call start(). The
 * reply is decoded by SocketUtil at fixed offsets, and the listener runs on this thread, not the
 * caller's. udpSocket is shared with other threads through stopUdpTheard and destroySocket, which
 * close it to end a pending receive.
 */
package com.zalvalor.boxapp.im;

import android.content.Context;
import android.util.Log;

import com.zalvalor.boxapp.Data.LbsMessageRspBean;
import com.zalvalor.boxapp.Data.MessageTypeRsp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * One-shot thread. It sends a request from a free local port to ip:port, waits for one reply, parses
 * it into an LbsMessageRspBean and hands that to the listener, then closes its socket.
 */
public class BroadCastUdp extends Thread {


    private static final String TAG = "BroadCastUdp";
    DatagramSocket udpSocket;
    byte[] buffer = null;
    private Context context;
    private String ip;
    private int port;

    private LbsMessageRspBean lbsMessageRspBean = null;
    /**
     * Replies longer than 1024 bytes are cut to this size by receive, and the rest of the datagram
     * is discarded.
     */
    private byte[] bufferIn = new byte[1024];
    /**
     * Read only once, just before the send; setting it false later does not end a receive already
     * waiting, which needs the socket closed.
     */
    private boolean running = true;
    private String dataString;
    private ImMessageListener messageListener;

    /**
     * The buffer is kept by reference and its first 28 bytes are sent. It must be at least 28
     * long, or building the packet in run throws IllegalArgumentException.
     */
    public BroadCastUdp(byte[] buffer, Context context, String ip, int port) {
        this.buffer = buffer;
        this.context = context;
        this.ip = ip;
        this.port = port;
        Log.i("imLBS", "构造");
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /** 结束 */
    public void stopUdpTheard() {
        // Closing makes a blocked receive throw SocketException, which run catches, so the
        // listener is not called. The local copy covers destroySocket nulling the field between
        // the check and the close.
        running = false;
        DatagramSocket s = udpSocket;
        if (s != null) {
            s.close();
        }
    }

    public void setMessageListener(ImMessageListener messageListener){
        this.messageListener = messageListener;
    }

    /** execute socket */

    @Override
    public void run() {

        super.run();
        Log.i("sadaswd", "进来了");
        //创建一个DatagramPacket对象，用于发送数据。
        // 参数一：要发送的信息  参数二：要发送的信息的长度  参数三：发送的目的地
        DatagramPacket dataPacket = null;
        try {
            // 本地端口由系统分配
            udpSocket = new DatagramSocket();
            // If the lookup or socket creation fails here, the error is only logged. dataPacket or
            // udpSocket then stays null, and the send below throws into the outer catch.
            dataPacket = new DatagramPacket(buffer, 28,
                    InetAddress.getByName(ip), port);

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("BroadCastUdp1", e.toString());

        }



        try {



                if (!running) {
                    return;
                }
                //发送数据，并捕捉异常
                udpSocket.send(dataPacket);
                Log.i(TAG, "发送成功！");


                //接收响应包
                //创建接收信息的DatagramPacket数据报
                DatagramPacket dpIn = new DatagramPacket(bufferIn, bufferIn.length);

                // With no reply within 5000 ms, receive throws SocketTimeoutException, which the
                // catch below takes, so the listener gets nothing.
                udpSocket.setSoTimeout(5000);//设置超时时间

                //接收信息
                udpSocket.receive(dpIn);

                Log.i("lengs", dpIn.getLength() + "");

                if (dpIn.getLength() <= 0) {
                    while (dpIn.getLength() > 0) {

                        //发送数据，并捕捉异常
                        udpSocket.send(dataPacket);
                        Log.i(TAG, "发送成功！");
                        //接收响应包
                        //创建接收信息的DatagramPacket数据报
                        dpIn = new DatagramPacket(bufferIn, bufferIn.length);

                        Log.i("dpIn", SocketUtil.byteArrayToString(dpIn.getData(), null));
                        udpSocket.setSoTimeout(5000);//设置超时时间

                        //接收信息
                        udpSocket.receive(dpIn);
                    }
                }

                Log.i("qweq", SocketUtil.byteToInt(dpIn.getData()) + "");

                // Decoding skips the first 8 bytes of the reply. It slices what follows at 0, 4
                // and 8 to read as ints, and at 12 and 14 to read as shorts.
                byte[] byteAll = SocketUtil.getSubByte(dpIn.getData(), 8, 23);

                byte[] byte1 = SocketUtil.subBytes(byteAll, 0, 4);
                byte[] byte2 = SocketUtil.subBytes(byteAll, 4, 4);
                byte[] byte3 = SocketUtil.subBytes(byteAll, 8, 4);
                byte[] byte4 = SocketUtil.subBytes(byteAll, 12, 2);
                byte[] byte5 = SocketUtil.subBytes(byteAll, 14, 2);

                int nUserID1 = SocketUtil.byteToInt(byte1);
                int nUserID2 = SocketUtil.byteToInt(byte2);
                int nUserID3 = SocketUtil.byteToInt(byte3);
                short nUserID4 = SocketUtil.byteToShort(byte4);
                short nUserID5 = SocketUtil.byteToShort(byte5);

                Log.i("bianhao", nUserID1 + "");

                int nUserID22 = -nUserID2;

                // Only nUserID1, this text from nUserID2 and nUserID4 as the port reach the bean;
                // nUserID22, nUserIP2 and nUserID5 are only logged.
                String nUserIP1 = SocketUtil.longToIp2(nUserID2);

                String nUserIP2 = SocketUtil.longToIp(nUserID3);


                Imloadbalancesrv localCSRespMessage = new Imloadbalancesrv();
                lbsMessageRspBean = new LbsMessageRspBean();
                lbsMessageRspBean.setnUserID1(nUserID1);
                lbsMessageRspBean.setnUserIP1(nUserIP1);
                lbsMessageRspBean.setnUserPORT1(nUserID4);
                lbsMessageRspBean.setRspType(MessageTypeRsp.LbsRsp);
                Log.i("testuser2", lbsMessageRspBean.toString());
                Log.i("testuser3", lbsMessageRspBean.getnUserIP1()+"，"+ lbsMessageRspBean.getnUserPORT1());

		   		 // Called without a null check, so setMessageListener must run before start.
		   		 messageListener.dealMessage(lbsMessageRspBean);


		   		Log.i("LBSlogin", ">>>" + nUserID1+ "\n" + nUserID22+ "\n" + nUserID3 + "\n" + nUserID4+ "\n" + nUserID5 + "\n"+ "\n" + nUserIP1 + "\n" + nUserIP2);




        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // 超时或出错时也关闭 (成功时 ImService 已经关闭)
            DatagramSocket s = udpSocket;
            // Runs on every exit, including the early return when running is false and after a
            // timeout.
            if (s != null) {
                s.close();
            }
        }

    }

    /**
     * Unlike stopUdpTheard, it leaves running unchanged and nulls the field, so a later
     * stopUdpTheard finds nothing to close.
     */
    public void destroySocket() throws IOException {
        if (udpSocket != null) {
            udpSocket.close();
            udpSocket = null;
        }
    }

}
