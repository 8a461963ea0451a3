// Stand-in for the AllWinner V3 camera SDK (com.softwinner.un.tool): one reply of the device; its type
// is the request's type + 1.
package com.softwinner.un.tool.domain;

public class IOCtrlReturnMsg {
    private final int ioType;
    private final byte[] data;

    public IOCtrlReturnMsg(int ioType, byte[] data) {
        this.ioType = ioType;
        this.data = data;
    }

    public int getIOCTRLType() {
        return ioType;
    }

    public byte[] getData() {
        return data;
    }
}
