/*
 * Shows the post list of one life-circle forum. onCreate reads the forum id and an optional title
 * from the launching intent's extras. It sets the title on the top banner kept by setTopBanner,
 * then places a LifeCircleCategoryFragment into contentLL, passing the same extras as its
 * arguments. Pause and resume are reported to Mofang under a fixed page name. A successful login
 * result for request code 200 opens the post-sending screen for this forum.
 */
package com.vallavio.babybook.circle.lifecircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.lifecircle.post.LifecircleSendPostsActivity;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

/**
 * 生活圈论坛帖子列表页面
 */
public class LifeCircleCategoryActivity extends BaseActivity {
    /**
     * Forum id from the "key_id" extra; onCreate refuses to continue without it, and
     * onActivityResult passes it on when opening the post editor.
     */
    private String id;
    private TopBannerView actionBar;

    /**
     * Request code that onActivityResult matches before it opens the post editor.
     */
    private static final int REQUEST_CODE_LOGIN = 200;

    @Override
    protected void setTopBanner(TopBannerView view) {
        // The banner is stored only when non-null; if actionBar is still null, onCreate skips
        // setting the title.
        if (view != null) {
            view.setLeft(R.drawable.course_go_back_icon, null, new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   LifeCircleCategoryActivity.this.onBackPressed();
               }
            });
            this.actionBar = view;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the Mofang.onResume call below, so the analytics page time closes when the
        // screen leaves the foreground.
        Mofang.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "生活圈论坛帖子列表");
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Missing extras or a missing "key_id" both throw, so the screen cannot start without a
        // forum id.
        if (bundle == null) {
            throw new IllegalArgumentException("forumsId is null!");
        }
        this.id = bundle.getString("key_id");
        if (this.id == null) {
            throw new IllegalArgumentException("forumsId is null!");
        }
        String title = bundle.getString("key_title");
        // The title is applied only if the banner has already been stored by setTopBanner at this
        // point and the extra is present.
        if (this.actionBar != null && title != null) {
            this.actionBar.setCentre(null, title, null);
        }
        // The whole extras bundle becomes the fragment's arguments, so the fragment reads the same
        // "key_id" that was checked above.
        Fragment f = Fragment.instantiate(this, LifeCircleCategoryFragment.class.getName(), bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentLL, f)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code continues to posting; cancelled logins and other
        // request codes just fall through.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK) {
            JumpUtils.toLifecircleSendPostsActivity(this, null, this.id, null, 0, new LifecircleSendPostsActivity.LifeSendPostResultCallback() {
               @Override
               public void onSendSuccess() {
                   Mofang.onEvent(LifeCircleCategoryActivity.this, "post", "生活圈版块发帖");
               }
            });
        }
    }
}
