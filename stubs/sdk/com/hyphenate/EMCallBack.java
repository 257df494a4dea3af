// Stand-in for the Hyphenate chat SDK's EMCallBack (its AAR needs native libraries a host JVM can't load).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
