package com.bridador.rch.http;

/**
 * Result of an upload through HttpMethods.uploadImage/uploadImages, called on the upload's thread.
 */
public interface RequestWithImageSuccessListener {
    void onSuccess();

    void onFail();
}
