package com.vallavio.babybook.happybaby.common.base.event;

/**
 * Base of the EventBus events: a kind (what), a source (fromType), a payload (arg3) and a message.
 */
public class BaseEvent<T, K> {

    private int what;
    private int fromType;
    private T arg3;
    private K msg;
    private int code;

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public T getArg3() {
        return arg3;
    }

    public void setArg3(T arg3) {
        this.arg3 = arg3;
    }

    public K getMsg() {
        return msg;
    }

    public void setMsg(K msg) {
        this.msg = msg;
    }

    /** The result code of the request the event reports. */
    public void setCode(int code) {
        this.code = code;
    }
}
