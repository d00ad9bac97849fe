/*
 * Checked exception whose message is always the fixed text 网络异常 (network error).
 */
package com.vallavio.babybook.happybaby.module.common;

/**
 * rx异常
 */
public class RxNullPointerException extends Exception {

    public RxNullPointerException() {
        super("网络异常");
    }
}
