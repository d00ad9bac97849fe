package com.vallavio.babybook.happybaby.common.libraries.share;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vallavio.babybook.R;

/**
 * Bottom panel that offers WeChat chat and Moments for the entry set by setShareContentEntry, and
 * shares through ShareManager on a tap.
 */
public class ShareDialog extends Dialog {

    private final Activity activity;
    private ShareContentEntry shareContentEntry;

    public ShareDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setShareContentEntry(ShareContentEntry shareContentEntry) {
        this.shareContentEntry = shareContentEntry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.share_wechat).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN));
        findViewById(R.id.share_moments).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN_CIRCLE));
        findViewById(R.id.share_cancel).setOnClickListener(v -> dismiss());
    }

    private void share(SHARE_MEDIA media) {
        dismiss();
        ShareManager.getInstance().toShare(activity, shareContentEntry, media);
    }
}
