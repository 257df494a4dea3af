// Stand-in for the Xiaomi MIMC SDK's MIMCServerAck (that SDK is served by no registry); only named as a type.
package com.xiaomi.mimc;

public class MIMCServerAck {
}
