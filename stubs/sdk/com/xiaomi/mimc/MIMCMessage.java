// Stand-in for the Xiaomi MIMC SDK's MIMCMessage (that SDK is served by no registry): a one-to-one message.
package com.xiaomi.mimc;

public class MIMCMessage {
    private final byte[] payload;

    MIMCMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
