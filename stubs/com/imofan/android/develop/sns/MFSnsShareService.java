// Stand-in for the maker's SNS SDK class com.imofan.android.develop.sns.MFSnsShareService, written from its callers.
package com.imofan.android.develop.sns;

public class MFSnsShareService {

    private static MFSnsShare share;

    public static synchronized MFSnsShare getMfSnsShare() {
        if (share == null) {
            share = new MFSnsShare();
        }
        return share;
    }
}
