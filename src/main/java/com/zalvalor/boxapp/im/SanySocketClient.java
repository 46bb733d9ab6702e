package com.zalvalor.boxapp.im;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A plain TCP client to one IM server address. The constructor only records the address; connect
 * opens the connection and send writes a packet on it.
 */
public class SanySocketClient {
    private static final int CONNECT_TIMEOUT = 5000;

    private final String host;
    private final int port;
    private Socket socket;
    private OutputStream out;

    public SanySocketClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Opens the connection (waiting at most 5 s). Returns whether it is open.
     */
    public synchronized boolean connect() {
        if (socket != null && socket.isConnected() && !socket.isClosed()) {
            return true;
        }
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            socket = s;
            out = s.getOutputStream();
            return true;
        } catch (IOException e) {
            socket = null;
            out = null;
            return false;
        }
    }

    /**
     * Writes the whole packet. Throws when the connection is not open or the write fails.
     */
    public synchronized void send(byte[] data) throws Exception {
        if (out == null) {
            throw new IOException("not connected to " + host + ":" + port);
        }
        out.write(data);
        out.flush();
    }
}
