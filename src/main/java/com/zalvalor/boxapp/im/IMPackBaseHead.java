/*
 * Writes and reads an 8-byte message header holding a 16-bit command, a 16-bit platform value and
 * a 32-bit length that counts the header plus the body.
 */
package com.zalvalor.boxapp.im;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IMPackBaseHead {
    public static final int SIZE = 8;
    private short mCmd = 0;
    private short mPlatID = 0;
    private int mSize = 0;

    public IMPackBaseHead() {

    }

    public IMPackBaseHead(int cmd, int bodySize) {
        mCmd = (short) cmd;
        // The stored length includes the header, so a 20-byte body gives 28.
        mSize = bodySize + SIZE;
        mPlatID = 2;
    }

    public int getSize() {
        return mSize;
    }

    public short getCmd() {
        return mCmd;
    }

    public void pack(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Always writes from offset 0, over any bytes already at the start.
        buffer.position(0);
        buffer.putShort(mCmd);
        buffer.putShort(mPlatID);
        buffer.putInt(mSize);
    }

    public void unPack(ByteBuffer buffer) {
        mCmd = buffer.getShort();
        mPlatID = buffer.getShort();
        mSize = buffer.getInt();
    }
}
