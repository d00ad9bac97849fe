/*
 * Single-method callback; implementers supply what runs when loadFinish is called.
 */
package com.vallavio.babybook.happybaby.module.common.callback;

public interface OnWebLoadFinishListener {

    void loadFinish();
}
