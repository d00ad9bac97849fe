/*
 * Process-wide singleton holding at most one DownInfoListener; notifyListener forwards a URL and a
 * result callback to it, or drops the call when none is registered. The holder class creates the
 * instance on the first getInstance call, relying on JVM class initialization being thread-safe.
 */
package com.pc.privacylibrary.base;

public class PersonInfoDLManager {


    private DownInfoListener downInfoListener;

    private PersonInfoDLManager() {
    }

    public static PersonInfoDLManager getInstance() {
        return PersonInfoDLManagerHolder.instance;
    }

    private static class PersonInfoDLManagerHolder {
        private static final PersonInfoDLManager instance = new PersonInfoDLManager();
    }

    /**
     * Replaces any previously registered listener.
     */
    public void addListener(DownInfoListener downInfoListener) {
        this.downInfoListener = downInfoListener;
    }

    public void removeListener() {
        this.downInfoListener = null;
    }

    public void notifyListener(String url, DownInfoSuccessListener downInfoSuccessListener) {
        if (this.downInfoListener == null) return;
        this.downInfoListener.onClick(url, downInfoSuccessListener);
    }

}
