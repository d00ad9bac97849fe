/*
 * Generic observer registry contract: register one, unregister one or all, and broadcast data to
 * every observer.
 */
package com.vallavio.babybook.common.observer;

/**
 * 被观察者
 *
 * @param <T>
 */
public interface Observable<T> {
    void registerObserver(T obj);

    void unregisterObserver(T obj);

    void unregisterAll();

    void notifyObservers(Object data);
}
