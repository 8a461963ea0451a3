// Stand-in for the AllWinner V3 camera SDK (com.softwinner.un.tool): one command to the device.
package com.softwinner.un.tool.domain;

public class IOCtrlMessage {
    private final int sid;
    private final int ioType;
    private final byte[] payload;

    public IOCtrlMessage(int sid, int ioType, byte[] payload, int payloadSize) {
        this.sid = sid;
        this.ioType = ioType;
        this.payload = java.util.Arrays.copyOf(payload, payloadSize);
    }

    public int getSid() {
        return sid;
    }

    public int getIOCTRLType() {
        return ioType;
    }

    public byte[] getData() {
        return payload;
    }
}
