/*
 * Callback that receives a URL and the listener to report its result to.
 */
package com.pc.privacylibrary.base;

public interface DownInfoListener {

    void onClick(String url, DownInfoSuccessListener downInfoSuccessListener);
}
