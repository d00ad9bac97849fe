package com.vallavio.babybook.happybaby.common.base;

/**
 * Plain answer of the account interfaces: code and message, or status and desc.
 */
public class BaseResponseBean {

    private int code;
    private String message;
    private int status;
    private String desc;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
