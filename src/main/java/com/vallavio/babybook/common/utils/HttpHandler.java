/*
 * Turns Messages that carry HTTP results into calls to abstract success and failure callbacks,
 * choosing the callback from msg.what. Subclasses implement the three callbacks and receive them
 * on this Handler's thread.
 */
package com.vallavio.babybook.common.utils;

import android.os.Handler;
import android.os.Message;

/**
 * msg.what is either one of the negative error codes or 200. msg.obj must be non-null for every
 * code handled here except -1 and -2, whose exception message may be null.
 */
public abstract class HttpHandler extends Handler {

    private static final int URL_ERROR = -1;
    private static final int NET_ERROR = -2;
    private static final int STATE_ERROR = -3;
    private static final int PARAMS_ERROR = -4;
    private static final int RESULT_OK = 200;


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtils.d("--handleMessage---msg.what:" + msg.what);
        switch (msg.what) {
            case URL_ERROR:
                // String.valueOf turns a null obj into the text "null" instead of throwing.
                onFailure(String.valueOf(msg.obj));
                break;
            case NET_ERROR:
                onFailure(String.valueOf(msg.obj));
                break;
            case PARAMS_ERROR:
                onFailure(msg.obj.toString());
                break;
            case STATE_ERROR:
                // obj must hold the numeric status, e.g. 404 gives onFailure with that message and
                // state 404.
                onFailure("访问失败", Integer.parseInt(msg.obj.toString()));
                break;
            case RESULT_OK:
                onSuccess(msg.obj.toString());
                break;
            default:
                break;
        }
    }

    public abstract void onSuccess(String result);

    public abstract void onFailure(String errorMsg, int state);

    public abstract void onFailure(String errorMsg);
}
