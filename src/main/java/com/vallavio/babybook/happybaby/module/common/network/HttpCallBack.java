/*
 * Turns a reactive-streams subscription to a BaseBean-wrapped response into two callbacks:
 * onSuccess with the unwrapped data, and onFail with a code and a message. onNext decides success
 * from the code or status and picks the best available message. onError reuses the last received
 * bean for its code and message, and reports lost connectivity before anything else. The last bean
 * stays readable afterwards through getBaseBean and getDataBean.
 */
package com.vallavio.babybook.happybaby.module.common.network;

import android.text.TextUtils;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.common.utils.NetworkUtils;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class HttpCallBack<T> implements Subscriber<BaseBean<T>> {

    private static final String TAG = "HttpCallBack";

    /**
     * Last value passed to onNext, even a null one; onError and the getters read it.
     */
    private BaseBean<T> baseBean;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean ignoreLoginOtherDevice = false;

    @Override
    public void onSubscribe(Subscription s) {
        // Requests an unbounded number of items, so this subscriber never holds back the
        // publisher.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(BaseBean<T> value) {
        this.baseBean = value;
        if (value == null) {
            // Code 1 is the fallback failure code, which onError also uses when no bean has
            // arrived.
            onFail(1, DisplayUtils.getString(R.string.request_data_fail));
            return;
        }
        // Code 0 or 200 counts as success; failing that, status 0 does too. Example: code 500 with
        // status 0 still calls onSuccess.
        if (value.getCode() == 0 || value.getCode() == 200) {
            onSuccess(value.getData());
        }else if(value.getStatus() == 0){
            onSuccess(value.getData());
        }else {
            String message = value.getMsg();
            String messageOld = value.getMessage();
            // Message priority: msg first, then message, then the generic string resource.
            if (!TextUtils.isEmpty(message)) {
                onFail(value.getCode(), message);
            } else if (!TextUtils.isEmpty(messageOld)){
                onFail(value.getCode(), messageOld);
            }else{
                onFail(value.getCode(), DisplayUtils.getString(R.string.request_data_fail));
            }
        }
    }


    public abstract void onSuccess(T data);

    public abstract void onFail(int errCode, String errMsg);

    @Override
    public void onError(Throwable t) {
        int responseCode = 1;
        if (baseBean != null) {
            responseCode = baseBean.getCode();
        }
        // Connectivity is checked before any bean message, so an offline failure reports -1 with
        // the network text even if a bean with its own code arrived.
        if (!NetworkUtils.isNetworkAvailable(BabyBookApplication.getContext())) {
            onFail(-1, DisplayUtils.getNetString());
            return;
        }
        String responseMsg = null;
        if (baseBean != null) {
            responseMsg = baseBean.getMsg();
        }
        if (!TextUtils.isEmpty(responseMsg)) {
            onFail(responseCode, responseMsg);
        } else {
            onFail(responseCode, DisplayUtils.getString(R.string.request_data_fail));
        }
    }

    @Override
    public void onComplete() {

    }

    protected BaseBean<T> getBaseBean() {
        return baseBean;
    }


    /**
     * 返回结果为data中的数据
     */
    public T getDataBean() {
        // Requires onNext to have stored a non-null bean; before that, baseBean is null.
        return baseBean.getData();
    }

    public boolean isIgnoreLoginOtherDevice() {
        return ignoreLoginOtherDevice;
    }

    public void setIgnoreLoginOtherDevice(boolean aIgnoreLoginOtherDevice) {
        ignoreLoginOtherDevice = aIgnoreLoginOtherDevice;
    }
}
