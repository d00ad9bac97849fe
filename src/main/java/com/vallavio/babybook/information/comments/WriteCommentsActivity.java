/*
 * Hosts WriteCommentsFragment as the screen for writing a comment and passes it the launching
 * intent's extras unchanged. The top banner's right button forwards CALL_BACK_COMMIT to the
 * fragment. The banner's back button and the system back key both go through onBackPressed, which
 * lets the fragment veto leaving.
 */
package com.vallavio.babybook.information.comments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

public class WriteCommentsActivity extends BaseActivity {
    private WriteCommentsFragment fragment;
    /** 页面来源类型 **/
    private int pageType;
    /**
     * 回调接口:点击右上角按钮发表评论回调
     */
    public static final String CALL_BACK_COMMIT = "commit";

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        if (topBanner == null) {
            return;
        }

        topBanner.setCentre(null, "评论", null);
        topBanner.setLeft(R.drawable.course_go_back_icon, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        topBanner.setRight(R.drawable.youpin_pinglun_icon0, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fragment != null) {
                    fragment.callBack(CALL_BACK_COMMIT);
                }
            }
        });
        // pageType is read from the key_other extra in onCreate and is used here only for logging.
        LogUtils.d(" pageType    " +pageType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to Mofang under the name 写评论; it is paired with the Mofang.onPause
        // call in onPause.
        Mofang.onResume(this, "写评论");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are required: launching without them throws IllegalArgumentException, and the
        // same Bundle becomes the fragment's arguments.
        Bundle args = getIntent().getExtras();
        if (args == null) {
            throw new IllegalArgumentException("params is null");
        }
        pageType = args.getInt("key_other");
        fragment = (WriteCommentsFragment) Fragment.instantiate(this, WriteCommentsFragment.class
                .getName(), args);
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost of possibly losing it on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (fragment != null) {
            // A false result from the fragment keeps the user on this screen; true lets the
            // default back handling finish the activity.
            boolean state = fragment.onBackPressed();
            if (!state) {
                return;
            }
        }
        super.onBackPressed();
    }
}
