/*
 * Keeps one TCP connection to a server on its own thread, reconnecting after a read fails, ends or
 * times out, and splits the incoming bytes into packets using a four-byte little-endian length at
 * a fixed offset in each packet head. run owns the receive loop: it opens the socket, appends
 * reads to a 4096-byte buffer, hands each complete packet to the CallbackInterface with
 * NET_ERROR_SUCC and reports each drop with NET_ERROR_CLOSE. SendData writes on whatever output
 * stream run last opened, while ReConnectSrv and StopThread steer the loop from other threads
 * through the shared socket fields and the exit flag.
 */
package com.zalvalor.boxapp.im;

import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Meant to run on its own Thread; run blocks in the receive loop until StopThread is called and
 * the current read returns.
 */
public class CSocketThread implements Runnable {

    private static final String TAG = "CSocketThread";

    /**
     * Head parsing starts only once this many unparsed bytes are buffered; the constructor
     * replaces the default of 8.
     */
    private int nMinlen_msghead = 8;
    //length of the head info of socket message

    private int ndatalen_remain;
    //length of the remain data

    private int ndatalen_onepackage;
    //length of the whole data of a socket message

    private int nbufferlen_max;

    /**
     * Allocated at 4096 bytes by run; each read appends after the leftover bytes of a partial
     * packet, which are kept at the start of the buffer.
     */
    private byte[] pdatabuffer;
    //buffer of received data

    private boolean bflag_threadexit;

    /**
     * Null means run must build a fresh socket on its next pass; HandleSocketClose sets it to
     * null, which is how every reconnect begins.
     */
    private Socket socket_client;

    /**
     * Read only by run; closing it from another thread makes a blocked read throw, which sends the
     * loop into a reconnect.
     */
    private InputStream stream_input;
    /**
     * Set by run after each connect and nulled by HandleSocketClose; SendData writes nothing and
     * isConnected returns false while it is null.
     */
    private OutputStream stream_output;

    /**
     * Read at each connect, so an address changed through ReConnectSrv is used from the next
     * connection on.
     */
    private String strSrvIP;
    private int nSrvPort;

    /**
     * May be null, in which case packets and close notices are dropped.
     */
    private CallbackInterface interface_callback;

    /**
     * Byte offset of the four-byte packet length within each head.
     */
    private int noffset_msgsizedata = 0;
    private int ndatalen_msgsizedata = 2;
    /**
     * Packet lengths must lie in 1..4095; because the buffer holds 4096 bytes, a partial packet
     * moved to its start always leaves room for the rest of it.
     */
    private int nmaxdatalen_onepackage = 4096;

    /**
     * Socket read timeout in ms; a read that waits longer throws and is handled like a dropped
     * connection.
     */
    private int nmsTimeoutValue;

    /**
     * Only stores settings; nothing connects until run executes. A timeout of zero or less, or of
     * 600000 ms or more, becomes 600000 ms, so 30000 stays 30000 while 0 gives 600000.
     */
    public CSocketThread(String srvIP,
                         int nPort,
                         int nPackDataSizeoffset,
                         int nPackDataSize,
                         int nPackHeadMinsize,
                         CallbackInterface callbackinterface,
                         int msTimeout) {
        strSrvIP = srvIP;
        nSrvPort = nPort;

        noffset_msgsizedata = nPackDataSizeoffset;//包头中记录packagedata的偏移地址
        ndatalen_msgsizedata = nPackDataSize; //包头中用于记录packagedata的值长度
        nMinlen_msghead = nPackHeadMinsize; //包头最小长度
        // Zero here means no head has been parsed and no bytes are buffered; run resets both again
        // for each new socket.
        ndatalen_onepackage = 0;
        ndatalen_remain = 0;
        interface_callback = callbackinterface;
        // 数据接收超时时间
        nmsTimeoutValue = (msTimeout <= 0 || msTimeout >= 600 * 1000) ? 10 * 60 * 1000 : msTimeout;
    }

    /**
     * Stores the new address and drops the current connection; run sees the closed stream on its
     * read, reports NET_ERROR_CLOSE and connects to the new address, so nothing reconnects unless
     * run is executing.
     */
    public void ReConnectSrv(String srvIP, int nPort) {
        strSrvIP = srvIP;
        nSrvPort = nPort;
        HandleSocketClose();
    }

    /**
     * Reads the first four bytes as a little-endian int: {0x0C,0,0,0} gives 12 and {0,0x10,0,0}
     * gives 4096; masking each shifted byte keeps sign extension from setting higher bits.
     */
    public static int byteToInt(byte[] bytes) {
        int addr = bytes[0] & 0xFF;
        addr |= ((bytes[1] << 8) & 0xFF00);
        addr |= ((bytes[2] << 16) & 0xFF0000);
        addr |= ((bytes[3] << 24) & 0xFF000000);
        return addr;
    }

    /**
     * Only sets the flag; run checks it at the top of each pass, so a read already blocked keeps
     * the thread alive until data, end of stream or the read timeout.
     */
    public void StopThread() {
        this.bflag_threadexit = true;
    }

    /**
     * Returns 0 both on success and when nothing is written (length outside 1..4095, or no open
     * stream), and returns -1 after a write failure, which also closes the connection so run
     * reconnects.
     */
    public int SendData(byte[] data, int ndatalen) {
        int nrlt = 0;

        if (ndatalen <= 0 || ndatalen >= 4096) {//数据非法
            return nrlt;
        }

        if (stream_output != null) {
            try {
                stream_output.write(data, 0, ndatalen);
                stream_output.flush();
                Log.d(TAG, "SendData: succ.datalen" + ndatalen);
            } catch (IOException e) {
                Log.d(TAG, "SendData: occour exception.");
                HandleSocketClose();
                nrlt = -1;
                return nrlt;
            }

        }

        return nrlt;
    }


    /**
     * Packets arrive as a fresh array whose length equals ndatalen; close notices pass the receive
     * buffer with length 0.
     */
    private void callback_SocketData(int nErrorcode, byte[] data, int ndatalen) {
        if (interface_callback != null) {

            interface_callback.Callback_Msg(nErrorcode, data, ndatalen);
            Log.i("socketdev", "callback_SocketData: return.datalen:" + ndatalen);
        }
    }

    /**
     * Closes input, output and socket in that order and nulls each field; nulling socket_client is
     * what makes run build a new socket.
     */
    private void HandleSocketClose() {
        try {
            //close all socket

            if (stream_input != null) {
                stream_input.close();
                stream_input = null;
            }

            if (stream_output != null) {
                stream_output.close();
                stream_output = null;
            }

            if (socket_client != null) {
                socket_client.close();
                socket_client = null;
            }

        } catch (IOException e) {
            Log.d(TAG, "HandleSocketClose: occour exception");
        }
    }


    /**
     * Each pass ensures a connected socket, reads, cuts out complete packets and keeps the rest;
     * any failure closes the socket, reports NET_ERROR_CLOSE, waits 20 ms and tries again.
     */
    public void run() {
        // permitAll removes StrictMode penalties for this thread, so its blocking network calls
        // are not flagged.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }


        Log.d(TAG, "run: enter");
        int ndatalen_read;

        ndatalen_onepackage = 0;

        nbufferlen_max = 4096;
        pdatabuffer = new byte[nbufferlen_max];

        if (pdatabuffer == null)
            return;

        ndatalen_remain = 0;
        bflag_threadexit = false;
        // Starting with no socket makes the first pass create and connect one.
        socket_client = null;

        try {
            Log.d(TAG, "run: conncet srv begin.srvip" + this.strSrvIP);

            while (bflag_threadexit != true) {
                try {
                    // A new socket also resets the parse counters, discarding any partial packet
                    // from the old connection.
                    if (socket_client == null) {
                        socket_client = new Socket();    //建立一个Socket对象
                        ndatalen_onepackage = 0;
                        ndatalen_remain = 0;
                    }

                    // Connect waits up to 5000 ms; a failure throws an IOException that the catch
                    // below reports and retries.
                    if (socket_client.isConnected() != true) {
                        socket_client.connect(new InetSocketAddress(strSrvIP, nSrvPort), 5000);
                        socket_client.setSoTimeout(nmsTimeoutValue);
                        stream_input = socket_client.getInputStream();
                        stream_output = socket_client.getOutputStream();
                    } else if (socket_client.isClosed()) {
                        socket_client.connect(new InetSocketAddress(strSrvIP, nSrvPort), 5000);
                        socket_client.setSoTimeout(nmsTimeoutValue);
                        stream_input = socket_client.getInputStream();
                        stream_output = socket_client.getOutputStream();
                    }

                    // Appends after the leftover bytes: with 8 bytes left from the last read, this
                    // read starts at index 8 and takes at most 4088 bytes.
                    ndatalen_read = stream_input.read(pdatabuffer, ndatalen_remain, nbufferlen_max - ndatalen_remain);//使用输入流读取数据
                    // The server closed the stream: report with length 0; socket_client is now
                    // null, so the next pass opens a new connection.
                    if (ndatalen_read <= -1)  //-1代表读取结束
                    {
                        HandleSocketClose();

                        callback_SocketData(CallbackInterface.NET_ERROR_CLOSE,
                                pdatabuffer,
                                0);
                        continue;
                    }

                    // Offset in pdatabuffer of the first byte not yet delivered during this pass.
                    int ndatalen_hasread = 0;
                    int ndatalen_msg = ndatalen_read + ndatalen_remain;

                    ndatalen_remain += ndatalen_read;        //读取的长度加上下载开始的位置就是剩余的数据了

                    // Needs at least nMinlen_msghead bytes, so a buffer holding exactly the head
                    // length is parsed.
                    while (ndatalen_remain >= nMinlen_msghead) {
                        // A head is parsed only when no length is pending; once parsed, the length
                        // is kept across reads while the body is still arriving.
                        if (ndatalen_onepackage == 0) {
                            byte[] byte_packlen = new byte[4];
                            // The length sits noffset_msgsizedata bytes into the packet, so the
                            // head size given to the constructor must be at least
                            // noffset_msgsizedata + 4.
                            System.arraycopy(pdatabuffer, noffset_msgsizedata + ndatalen_hasread, byte_packlen, 0, byte_packlen.length);

                            ndatalen_onepackage = byteToInt(byte_packlen);

                            // A length of zero or less, or of 4096 and up, cannot be framed: the
                            // connection is closed and reported, and the next pass starts a new
                            // one with counters reset.
                            if (ndatalen_onepackage <= 0 ||
                                    ndatalen_onepackage >= nmaxdatalen_onepackage) {//不允许出现这种
                                HandleSocketClose();
                                callback_SocketData(CallbackInterface.NET_ERROR_CLOSE,
                                        pdatabuffer,
                                        0);
                                break;
                            }
                        }

                        // Example with a head length of 8: remain=20 and packet length 12 delivers
                        // one packet and leaves 8 bytes, which are parsed as the next head.
                        if (ndatalen_remain >= ndatalen_onepackage)  //判断是否接受到指定长度的数据
                        {
                            // The length counts the head too, so the packet is copied from its
                            // first head byte.
                            byte[] datatemp = new byte[ndatalen_onepackage];
                            System.arraycopy(pdatabuffer, ndatalen_hasread, datatemp, 0, ndatalen_onepackage);
                            byte[] data_cmd = new byte[2];
                            byte[] data_size = new byte[4];
                            System.arraycopy(datatemp, 0, data_cmd, 0, 2);
                            // The command from bytes 0-1 and the size from bytes 4-7, both decoded
                            // by SocketUtil, are only logged here.
                            System.arraycopy(datatemp, 4, data_size, 0, 4);
                            short scmd_package = SocketUtil.byteToShort(data_cmd);
                            int nsize_package = SocketUtil.byteToInt(data_size);

                            Log.i("socketrunalbe", "Socket run:" +
                                    "[scmd_package:]" + Integer.toHexString(scmd_package) +
                                    "[nsize_package:]" + nsize_package +
                                    " [packlen:]" + ndatalen_onepackage +
                                    " [hasreaddata:]" + ndatalen_hasread +
                                    " [remaindatalen:]" + ndatalen_remain +
                                    " [datalenreaded]" + ndatalen_read
                            );

                            // The callback runs on this thread, so the receive loop waits until it
                            // returns.
                            callback_SocketData(CallbackInterface.NET_ERROR_SUCC,
                                    datatemp,
                                    ndatalen_onepackage);

                            ndatalen_hasread += ndatalen_onepackage;
                            ndatalen_remain -= ndatalen_onepackage;
                            // Reset so the next pass of the inner loop parses a new head.
                            ndatalen_onepackage = 0;

                            Log.i("socketrunalbe", "Socket run callback over: " +
                                    " [packlen:]" + ndatalen_onepackage +
                                    " [hasreaddata:]" + ndatalen_hasread +
                                    " [remaindatalen:]" + ndatalen_remain +
                                    " [datalenreaded]" + ndatalen_read
                            );
                        } else {
                            // Only part of the body is here; the loop exits and the length stays
                            // set until later reads complete the packet.
                            break;
                        }
                    }

                    // Moves the leftover bytes to index 0: with hasread 12 and remain 8, bytes
                    // 12..19 go to 0..7. arraycopy handles the overlapping ranges.
                    if (ndatalen_remain > 0)   //如果有未读取完的数据，就将其放到pdatabuffer中的首部
                        System.arraycopy(pdatabuffer, ndatalen_hasread, pdatabuffer, 0, ndatalen_remain);

                } catch (IOException e) {
                    // IOException also covers connect failures and read timeouts from
                    // setSoTimeout; all of them are reported as a close and retried.
                    callback_SocketData(CallbackInterface.NET_ERROR_CLOSE,
                            pdatabuffer,
                            0);
                    Log.d(TAG, "run: error:" + e.getMessage());
                    HandleSocketClose();

                    // Short pause before retrying; an interrupt here throws out to the outer catch
                    // and ends the thread.
                    Thread.sleep(20);
                } catch (Exception e) {
                    // Runtime failures, such as one thrown by the callback, drop the connection
                    // the same way.
                    HandleSocketClose();

                    callback_SocketData(CallbackInterface.NET_ERROR_CLOSE,
                            pdatabuffer,
                            0);
                    Log.d(TAG, "run: error:" + e.getMessage());

                    Thread.sleep(20);
                }
            }

            // Reached after StopThread; closes whatever connection is still open.
            HandleSocketClose();
        } catch (Exception e) {
            Log.e(TAG, "run: occour exception");
            e.printStackTrace();
        }

    }

    /**
     * True once connected: from then on SendData writes to the server.
     */
    public boolean isConnected() {
        // Tracks the output stream, not the socket state, so it returns false from a failure until
        // run connects again.
        return stream_output != null;
    }

    /**
     * May be null while run is between connections.
     */
    public Socket getSocket() {
        return socket_client;
    }

}
