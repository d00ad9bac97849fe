// Stand-in for the maker's SNS SDK callback com.imofan.android.develop.sns.MFSnsAuthListener, written from its callers.
package com.imofan.android.develop.sns;

import android.content.Context;

/** Result of a platform sign-in. */
public abstract class MFSnsAuthListener {

    public abstract void onSucceeded(Context context, MFSnsUser user);

    public void onFail(Context context, String message) {
    }
}
