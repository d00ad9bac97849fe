package com.vallavio.babybook.happybaby.module.common.network;

/**
 * The common wrapper of the server's answers: a code (or status), a message and the data.
 * Absent code and status stay non-zero, so that only an answer that says 0 counts as success.
 */
public class BaseBean<T> {

    private int code = 1;
    private int status = 1;
    private String msg;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
