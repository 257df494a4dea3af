// Stand-in for the Xiaomi MIMC SDK's MIMCOnlineStatusListener (that SDK is served by no registry).
package com.xiaomi.mimc;

import com.xiaomi.mimc.common.MIMCConstant;

public interface MIMCOnlineStatusListener {
    void statusChange(MIMCConstant.OnlineStatus status, String type, String reason, String desc);
}
