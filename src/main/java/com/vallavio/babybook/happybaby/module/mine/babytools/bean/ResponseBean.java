package com.vallavio.babybook.happybaby.module.mine.babytools.bean;

/**
 * A plain answer that only says whether the request worked: its code and message.
 */
public class ResponseBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
