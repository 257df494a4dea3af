// Stand-in for the Xiaomi MIMC SDK's MIMCConstant (that SDK is served by no registry).
package com.xiaomi.mimc.common;

public class MIMCConstant {
    public enum OnlineStatus {
        ONLINE, OFFLINE
    }
}
