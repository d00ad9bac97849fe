package com.vallavio.babybook.happybaby.module.main.fetalmovement.model;

/**
 * The server response to saving a movement record, carrying only a message.
 */
public class SaveMovementBean {
    String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
