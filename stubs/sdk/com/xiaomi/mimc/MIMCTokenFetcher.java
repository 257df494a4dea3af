// Stand-in for the Xiaomi MIMC SDK's MIMCTokenFetcher (that SDK is served by no registry).
package com.xiaomi.mimc;

public interface MIMCTokenFetcher {
    String fetchToken() throws Exception;
}
