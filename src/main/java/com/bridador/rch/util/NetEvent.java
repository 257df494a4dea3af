package com.bridador.rch.util;

/**
 * EventBus event: the network came up or went down (NetReceiver), or a list should reload.
 */
public class NetEvent {

    private final boolean isNet;

    public NetEvent(boolean isNet) {
        this.isNet = isNet;
    }

    public boolean isNet() {
        return isNet;
    }
}
