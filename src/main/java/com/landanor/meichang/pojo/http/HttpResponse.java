package com.landanor.meichang.pojo.http;

/**
 * The envelope of every server answer: status tells success, errorCode and message tell why not,
 * data carries the payload.
 */
public class HttpResponse<T> {

    private boolean status;
    private int errorCode;
    private String message;
    private T data;

    public boolean isStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
