/*
 * Result callback: onSuccess carries a flag, onFail a message.
 */
package com.pc.privacylibrary.base;

public interface DownInfoSuccessListener {

    void onSuccess(boolean isSuccess);

    void onFail(String message);
}
