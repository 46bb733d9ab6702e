package com.zalvalor.boxapp.im;

import com.blanke.xsocket.tcp.client.helper.stickpackage.AbsStickPackageHelper;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Cuts the IM server's TCP stream into packets for IMLogic: every packet starts with the 8-byte
 * base header (u16 cmd, u16 platId, u32 size), size being the whole packet length, little-endian.
 */
public class IMStickPackageHelper implements AbsStickPackageHelper {
    private static final int HEAD_SIZE = 8;

    @Override
    public byte[] execute(InputStream is) throws IOException {
        byte[] head = new byte[HEAD_SIZE];
        int first = readFully(is, head, 0, HEAD_SIZE);
        if (first == 0) {
            return null; // the stream ended between packets
        }
        if (first < HEAD_SIZE) {
            throw new EOFException("stream ended inside a packet header");
        }
        int size = SocketUtil.headMsg(head);
        if (size < HEAD_SIZE) {
            throw new IOException("bad packet size " + size);
        }
        byte[] packet = new byte[size];
        System.arraycopy(head, 0, packet, 0, HEAD_SIZE);
        if (readFully(is, packet, HEAD_SIZE, size - HEAD_SIZE) < size - HEAD_SIZE) {
            throw new EOFException("stream ended inside a packet");
        }
        return packet;
    }

    /**
     * Reads until len bytes are in or the stream ends; returns how many were read.
     */
    private static int readFully(InputStream is, byte[] buf, int off, int len) throws IOException {
        int done = 0;
        while (done < len) {
            int n = is.read(buf, off + done, len - done);
            if (n < 0) {
                break;
            }
            done += n;
        }
        return done;
    }
}
