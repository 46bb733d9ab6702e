package com.zalvalor.boxapp.im;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Byte codec of the IM packets built in Imloadbalancesrv_common and read in IMStatusSrvReturn and
 * BroadCastUdp. Every integer is little-endian (lowest byte first), the same order
 * CSocketThread.byteToInt frames the stream with and the IM servers use.
 */
public class SocketUtil {

    /**
     * 4 bytes, lowest first: 0x01020304 gives {4, 3, 2, 1}.
     */
    public static byte[] intToByte(int value) {
        return new byte[] { (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24) };
    }

    /**
     * 2 bytes, lowest first.
     */
    public static byte[] unsignedShortToByte(short value) {
        return new byte[] { (byte) value, (byte) (value >> 8) };
    }

    /**
     * Reads the first 4 bytes, lowest first. Missing bytes of a shorter array count as 0.
     */
    public static int byteToInt(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < 4 && i < bytes.length; i++) {
            value |= (bytes[i] & 0xFF) << (8 * i);
        }
        return value;
    }

    /**
     * Reads the first 2 bytes, lowest first (of a 4-byte array, its low half). A 1-byte array
     * gives that byte.
     */
    public static short byteToShort(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < 2 && i < bytes.length; i++) {
            value |= (bytes[i] & 0xFF) << (8 * i);
        }
        return (short) value;
    }

    /**
     * count bytes of src from begin. Throws when the range does not lie inside src.
     */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }

    /**
     * The bytes of src from start to end, both included: (8, 23) gives 16 bytes.
     */
    public static byte[] getSubByte(byte[] src, int start, int end) {
        return subBytes(src, start, end - start + 1);
    }

    /**
     * The arrays one after another.
     */
    public static byte[] sysCopy(List<byte[]> srcArrays) {
        int len = 0;
        for (byte[] src : srcArrays) {
            len += src.length;
        }
        byte[] dest = new byte[len];
        int pos = 0;
        for (byte[] src : srcArrays) {
            System.arraycopy(src, 0, dest, pos, src.length);
            pos += src.length;
        }
        return dest;
    }

    /**
     * One byte per char (the low 8 bits), for ASCII fields: "0" gives {0x30}.
     */
    public static byte[] getBytes(char[] chars) {
        byte[] bs = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            bs[i] = (byte) chars[i];
        }
        return bs;
    }

    /**
     * UTF-16LE, two bytes per char, no terminator: the encoding of user names.
     */
    public static byte[] getBytes2(char[] chars) {
        return new String(chars).getBytes(Charset.forName("UTF-16LE"));
    }

    /**
     * src cut or zero-padded to len bytes, for a fixed-size field. null gives len zero bytes.
     */
    public static byte[] bytesTobyteAll(byte[] src, int len) {
        byte[] bs = new byte[len];
        if (src != null) {
            System.arraycopy(src, 0, bs, 0, Math.min(src.length, len));
        }
        return bs;
    }

    /**
     * The packet size from the 8-byte base header (u16 cmd, u16 platId, u32 size): the u32 at
     * offset 4, the whole packet length including the header.
     */
    public static int headMsg(byte[] head) {
        return byteToInt(subBytes(head, 4, 4));
    }

    /**
     * src in pieces of size bytes (each a byte[]); the last piece holds what is left.
     */
    public static Object[] splitAry(byte[] src, int size) {
        int n = (src.length + size - 1) / size;
        Object[] pieces = new Object[n];
        for (int i = 0; i < n; i++) {
            int from = i * size;
            pieces[i] = subBytes(src, from, Math.min(size, src.length - from));
        }
        return pieces;
    }

    /**
     * Dotted address with the highest byte first: 0x0A000001 gives "10.0.0.1".
     */
    public static String longToIp(int ip) {
        return ((ip >>> 24) & 0xFF) + "." + ((ip >>> 16) & 0xFF) + "." + ((ip >>> 8) & 0xFF) + "." + (ip & 0xFF);
    }

    /**
     * Dotted address with the lowest byte first. An address sent as the raw bytes a.b.c.d and
     * read with byteToInt comes back as "a.b.c.d".
     */
    public static String longToIp2(int ip) {
        return (ip & 0xFF) + "." + ((ip >>> 8) & 0xFF) + "." + ((ip >>> 16) & 0xFF) + "." + ((ip >>> 24) & 0xFF);
    }

    /**
     * The bytes decoded with the named charset, or the platform default when charsetName is null
     * or unknown.
     */
    public static String byteArrayToString(byte[] bytes, String charsetName) {
        if (charsetName != null) {
            try {
                return new String(bytes, charsetName);
            } catch (UnsupportedEncodingException e) {
                // fall back to the default charset
            }
        }
        return new String(bytes);
    }
}
