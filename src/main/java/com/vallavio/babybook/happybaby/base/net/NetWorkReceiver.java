/*
 * Reports network availability to a listener each time a broadcast arrives. onReceive ignores the
 * intent and the passed context, and rechecks availability through the application context on
 * every call.
 */
package com.vallavio.babybook.happybaby.base.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.mapapi.NetworkUtil;
import com.vallavio.babybook.BabyBookApplication;

/**
 * @ClassName NetWorkReceiver
 * @Description 网络监听
 */
public class NetWorkReceiver extends BroadcastReceiver {

    private NetReceiverListener mListener;

    public NetWorkReceiver(NetReceiverListener l) {
        mListener = l;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //判断是否有网络
        boolean hasNet = NetworkUtil.isNetworkAvailable(BabyBookApplication.mContext);
        // With a null listener, broadcasts are still received and checked, but nothing is
        // reported.
        if (mListener != null) {
            mListener.netStatus(hasNet);
        }
    }

    public interface NetReceiverListener {
        void netStatus(boolean isNetWork);
    }
}
