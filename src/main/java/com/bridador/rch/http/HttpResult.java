package com.bridador.rch.http;

/**
 * The server's reply envelope: status 0 is success, message is shown to the user, data holds the
 * reply's content.
 */
public class HttpResult<T> {

    private int status;
    private String message;
    private T data;
    private String servertime;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public String getServertime() {
        return servertime;
    }
}
