// Stand-in for the Xiaomi push SDK's MiPushCommandMessage (that SDK is served by no registry): a plain bean.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushCommandMessage implements Serializable {
    /** The register command; its result goes to onReceiveRegisterResult. */
    public static final String COMMAND_REGISTER = "register";

    private String command;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
