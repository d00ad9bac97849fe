package com.vallavio.babybook.happybaby.common.utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a piece of work on a background thread and hands its result to the main thread.
 */
public class RxjavaUtils<T> {

    public interface OnRxjavaCallBackObserve<T> {
        /**
         * Runs on a background thread; must not return null.
         */
        T onRunThread();

        void onRunFinish(T result);
    }

    public void subscribe(OnRxjavaCallBackObserve<T> callBack) {
        Observable.fromCallable(callBack::onRunThread)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack::onRunFinish, Throwable::printStackTrace);
    }
}
