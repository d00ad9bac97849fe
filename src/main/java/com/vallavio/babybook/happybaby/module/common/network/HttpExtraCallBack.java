package com.vallavio.babybook.happybaby.module.common.network;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.common.utils.NetworkUtils;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Hands the whole answer to onSuccess, unpacked by nobody; a failed request reaches onFail with
 * its message and no bean.
 */
public abstract class HttpExtraCallBack<T> implements Subscriber<T> {

    @Override
    public void onSubscribe(Subscription s) {
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);

    public abstract void onFail(String error, T errorBean);

    @Override
    public void onError(Throwable t) {
        if (!NetworkUtils.isNetworkAvailable(BabyBookApplication.getContext())) {
            onFail(DisplayUtils.getNetString(), null);
            return;
        }
        String message = t.getMessage();
        onFail(message != null ? message : DisplayUtils.getString(R.string.request_data_fail), null);
    }

    @Override
    public void onComplete() {

    }
}
