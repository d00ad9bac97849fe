/*
 * Hosts PrivateSendPostsFragment for a new post, a column post or a reply, and forwards the top
 * banner's cancel and confirm actions to it. onCreate reads the send type from the intent extras
 * to pick a page label for Mofang, then hands the same extras to the fragment. A static callback
 * field lets other screens receive the send result.
 */
package com.vallavio.babybook.circle.privatecircle.post;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;

public class PrivateSendPostsActivity extends BaseActivity {

    /**
     * These are the values of the sendType extra. A missing key reads as 0, which is the plain
     * post type.
     */
    public static final int TYPE_SNED = 0;
    private static final int TYPE_COLUMN_SNED = 2;
    private PrivateSendPostsFragment fragment;
    private String pageName;
    public static final String ACTION_COMMIT = "commit";
    public static final int TYPE_REPLY_POSTS = 1;
    String content;
    //0：发帖，1：回帖，2私密圈专栏发帖

    @Override
    protected void setTopBanner(TopBannerView banner) {
        if (banner != null) {
            banner.setLeft(R.drawable.ic_cancel, null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            // The confirm button passes ACTION_COMMIT to the fragment and leaves the commit
            // handling to it.
            banner.setRight(R.drawable.ic_ok, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment != null) {
                        fragment.callBack(ACTION_COMMIT);
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // pageName is chosen before super.onCreate runs. A sendType outside 0, 1 and 2 leaves
        // pageName null, so onResume skips the Mofang call.
        Intent intent = getIntent();
        Bundle args = intent.getExtras();
        if (args != null) {
            int sendType = args.getInt("sendType");
            boolean isPublicColumn = args.getBoolean("key_boolean");
            if (sendType == TYPE_SNED) {
                pageName = "私密圈-发帖";
            } else if (sendType == TYPE_COLUMN_SNED) {
                pageName = "闺蜜专栏-发帖";
            } else if (sendType == TYPE_REPLY_POSTS) {
                // For replies, key_boolean switches the label between a column reply and a private
                // circle reply.
                if (isPublicColumn) {
                    pageName = "回复";
                } else {
                    pageName = "私密圈-回帖";
                }
            }
            content = args.getString("key_string");
        }
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        fragment = new PrivateSendPostsFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, fragment)
                .commitAllowingStateLoss();

    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pageName != null) {
            Mofang.onResume(this, pageName);
        }
    }

    @Override
    public void onBackPressed() {
        // Only a true return from the fragment lets the activity go on with its back handling.
        // With no fragment, the default back behaviour applies.
        if (fragment != null) {
            if (fragment.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    /**
     * This field is static, so it is shared by every instance. Registering a new callback
     * overwrites the previous one.
     */
    public static PrivateSendPostResultCallback privateSendPostResultCallback;

    public static void setOnSendPostResultCallback(PrivateSendPostResultCallback sendPostResultCallback) {
        privateSendPostResultCallback = sendPostResultCallback;
    }

    /**
     * Both onSendSuccess overloads are empty, so a subclass overrides the one it needs and the
     * other does nothing.
     */
    public static class PrivateSendPostResultCallback {

        public void onSendSuccess(String conent){

        }
        public void onSendSuccess() {

        }

    }
}
