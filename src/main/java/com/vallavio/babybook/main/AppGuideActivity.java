/*
 * First-launch guide that pages through five full-screen images. onCreate reads whether the page
 * was opened from About Us. init builds an AppGuideAdapter over the drawable list and a row of dot
 * indicators, which the page-change and click listeners keep in step with the pager. The flag
 * changes back handling: opened from About Us, back just closes the page; otherwise two presses
 * within two seconds are needed to quit the whole app. The adapter applies the same flag to its
 * last-page button.
 */
package com.vallavio.babybook.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

import java.util.ArrayList;
import java.util.List;

public class AppGuideActivity extends BaseActivity {

    private ViewPager viewPager;
    private LinearLayout pageDot;
    private long exitTime = 0;
    private boolean isFromAboutUs = false; //判断是否来自关于我们

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // topBannerView is a BaseActivity field; the guide hides it before setting its own
        // content.
        topBannerView.setVisibility(View.GONE);
        enableCustomStatusBar(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Keeps the default false when the extra is missing.
            isFromAboutUs = bundle.getBoolean("key_boolean", isFromAboutUs);
        }
        setContentView(R.layout.app_guide_activity);
        init();
    }

    private void init() {
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.app_guide1);
        list.add(R.drawable.app_guide2);
        list.add(R.drawable.app_guide3);
        list.add(R.drawable.app_guide4);
        list.add(R.drawable.app_guide5);
        AppGuideAdapter adapter = new AppGuideAdapter(this, list,isFromAboutUs);
        viewPager = (ViewPager) findViewById(R.id.app_guide_activity_viewpager);
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(adapter);
        pageDot = (LinearLayout) findViewById(R.id.app_guide_page_dot_layout);
        // The dot row is hidden, yet its dots are still created and their selection kept in sync.
        pageDot.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, giving 30 px between neighbouring dots.
        lp.leftMargin = 15;
        lp.rightMargin = 15;
        lp.gravity = Gravity.CENTER_VERTICAL;
        ImageView imageview = null;
        for (int i = 0; i < list.size(); i++) {
            imageview = new ImageView(this);
            imageview.setLayoutParams(lp);
            imageview.setImageResource(R.drawable.guide_activity_dot_bg_selector3);
            // The tag holds the page index, which clickListener reads back.
            imageview.setTag(i);
            imageview.setOnClickListener(clickListener);
            pageDot.addView(imageview);
        }
        // Page 0 is shown first, so its dot starts selected.
        selectDot(0);
    }

    private void selectDot(int index) {
        if (pageDot != null && pageDot.getChildCount() > 0) {
            int n = pageDot.getChildCount();
            ImageView dot = null;
            // Walks indices from count-1 down to 0 and selects only the dot equal to index; an
            // index outside the range clears them all.
            while (n-- > 0) {
                dot = (ImageView) pageDot.getChildAt(n);
                if (index == n) {
                    dot.setSelected(true);
                } else {
                    dot.setSelected(false);
                }
            }
        }
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            selectDot(arg0);//选中点的提示
        }
    };

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag set in init is the page index, so tapping dot i jumps to page i.
            int position = (0 + (Integer) view.getTag());
            viewPager.setCurrentItem(position);
        }
    };

    @Override
    public void onBackPressed() {
        if (isFromAboutUs){
            this.finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else {
            // exitTime starts at 0, so the first press always shows the exit toast; e.g. a press
            // at t stamps t, a second press at t+1500 ms exits, and one at t+2500 ms only toasts
            // again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.show(this.getApplicationContext(), R.drawable.app_toast_failure, getString(R.string.app_exit));
                exitTime = System.currentTimeMillis();
            } else {
                this.finish();
                // System.exit ends the whole process, not just this activity.
                System.exit(0);
            }
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public boolean setFetalFloatShow() {
        return false;
    }

    @Override
    public boolean setFloatViewShow() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports this page to Mofang analytics, paired with the call in onPause.
        Mofang.onResume(this, "启动引导图页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();

    }

}
